/*
 * Shows the message thread for one child and lets the parent post new messages to that child's
 * teacher. onCreate reads the child profile id from the "filho_id" extra, sets up the list with a
 * loading footer and calls loadChat. onClick posts a message and, once the server reports no
 * error, calls loadChat again so the list shows it. Both requests rely on shared Core state: the
 * student list, the current parent and the loading dialog.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.underscore.$;
import com.github.underscore.Predicate;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.ChatAdapter;
import com.elrilin.escolinhamultinivel.models.ChatItem;
import com.elrilin.escolinhamultinivel.models.Estudante;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This is true between onStart and onStop. CoreActivity reads it so that a push arriving while
     * this screen is visible does not open a second chat.
     */
    public static boolean active = false;
    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }
    @Bind(R.id.lista)
    ListView lista;
    @Bind(R.id.etMessage)
    EditText etMessage;
    @Bind(R.id.btSend)
    Button btSend;
    private ChatAdapter adapter;
    private ArrayList<ChatItem> mensagems;
    private String profile_id;
    private MaterialProgressBar progressBarFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The shared dialog is built and dismissed straight away, so onClick can later just call
        // show and dismiss on Core.loading.
        Core.loading = new MaterialDialog.Builder(this).title(R.string.app_name)
                .content(R.string.please_wait).cancelable(false).progress(true, 0).show();
        Core.loading.dismiss();

        // Binding must come after setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        profile_id = getIntent().getStringExtra("filho_id");
        Log.i("profile_id", profile_id);

        //Rodapé da lista com indicador de carregamento
        View footer = getLayoutInflater().inflate(R.layout.progress,null);
        progressBarFooter = (MaterialProgressBar) footer.findViewById(R.id.pbFooterLoading);
        // The footer's progress bar is toggled by showProgressBar and hideProgressBar around each
        // fetch.
        lista.addFooterView(footer);

        mensagems = new ArrayList<>();
        // The adapter holds a reference to mensagems, so loadChat edits this list in place and
        // notifies the adapter instead of replacing the list.
        adapter = new ChatAdapter(this, mensagems);
        lista.setAdapter(adapter);
        btSend.setOnClickListener(this);
        loadChat();
    }

    private void loadChat() {
        // Clearing first means a reload after sending starts from an empty list, so messages are
        // not duplicated when the full set arrives again.
        mensagems.clear();
        adapter.notifyDataSetChanged();
        showProgressBar();
        Ion.with(ChatActivity.this).load(Config.URL_BASE + "api/TextMessages/GetMessagesStudent/" + profile_id + "/1/100").as(new TypeToken<List<ChatItem>>() {
        }).setCallback(new FutureCallback<List<ChatItem>>() {
            @Override
            public void onCompleted(Exception e, List<ChatItem> result) {
                // The footer is hidden on both success and failure.
                hideProgressBar();
                if (e==null){
                    Log.i("Total de Mensagem:",String.valueOf(result.size()));
                    for (ChatItem mensagem:result){
                        mensagems.add(mensagem);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ChatActivity.this,"Erro ao carregar as mensagens",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    public void showProgressBar(){
        progressBarFooter.setVisibility(View.VISIBLE);
    }
    public void hideProgressBar(){
        progressBarFooter.setVisibility(View.GONE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Sends the typed text from the parent to the teacher of this chat's child; an empty text only
     * sets a field error and sends nothing.
     */
    @Override
    public void onClick(View v) {
        String message = etMessage.getText().toString();

        if (message.isEmpty()) etMessage.setError("Preencha a mensagem");
        else {
            // The request body carries the text, marks the parent as sender, and names the child,
            // its teacher and the parent by their profile ids.
            final JsonObject json = new JsonObject();
            json.addProperty("TextMessage",message);
            json.addProperty("SendForParent",true);
            json.addProperty("ProfileChildId",profile_id);
            // The teacher id comes from the entry in Core.lista_estudantes whose profile id equals
            // this chat's child id.
            json.addProperty("ProfileTeacherId", $.find(Core.lista_estudantes, new Predicate<Estudante>() {
                @Override
                public Boolean apply(Estudante arg) {
                    return arg.getProfileid().equals(profile_id);
                }
            }).get().getProfileTeacherId());
            json.addProperty("ProfileParantId",Core.pai_atual.getProfileuserid());
            Core.loading.show();
            Ion.with(this).load(Config.URL_BASE + "api/TextMessages/send").setJsonObjectBody(json).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    Log.i("Dados:",json.toString());
                    Core.loading.dismiss();
                    if (e==null){
                        Log.i("Result:",result.toString());
                        // A successful request can still carry an application error. Error false
                        // means the message was stored, so the thread reloads and the field is
                        // cleared. Otherwise the server's ErrorMessage is shown and the text stays
                        // for another try.
                        if (!result.get("Error").getAsBoolean()){
                            Toast.makeText(ChatActivity.this,"Mensagem enviada",Toast.LENGTH_LONG).show();
                            loadChat();
                            etMessage.setText("");
                        } else {
                            Toast.makeText(ChatActivity.this,result.get("ErrorMessage").getAsString(),Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ChatActivity.this,"Erro ao enviar",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
