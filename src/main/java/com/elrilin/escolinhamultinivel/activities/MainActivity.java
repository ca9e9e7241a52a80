/*
 * Handles parent login. It checks that both fields are filled, posts them to the server, and on
 * success loads the parent's children and opens CoreActivity with the first child selected.
 * Credentials saved in default shared preferences fill the fields and start entrar automatically
 * at launch. The two requests run in a chain: entrar's callback sets Core.pai_atual and calls
 * loadEstudantes, which needs that parent's profile user id. The progress dialog in Core.loading
 * is shown by entrar and closed by whichever callback ends the chain. The menu also opens a
 * password-reset dialog and an about dialog.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.MyApplication;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Estudante;
import com.elrilin.escolinhamultinivel.models.Pai;
import com.elrilin.escolinhamultinivel.utils.AboutDialog;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.onesignal.OneSignal;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.login)
    EditText login;
    @Bind(R.id.senha)
    EditText senha;

    private AwesomeValidation mAwesomeValidation;
    private SharedPreferences mSettings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key returns the empty-string default, which the check below reads as no saved
        // login.
        String login_salvo = mSettings.getString("Login","");
        String senha_salvo = mSettings.getString("Senha","");

        Ion.getDefault(MainActivity.this).configure().setLogging("MyLogs", Log.INFO);

        // Rules are registered before the auto-login below, because entrar validates the fields
        // first.
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        mAwesomeValidation.addValidation(login , Core.NOT_EMPTY, "Preencha o login");
        mAwesomeValidation.addValidation(senha, Core.NOT_EMPTY, "Preencha a senha");

        if(!login_salvo.isEmpty())
        {
            login.setText(login_salvo);
            senha.setText(senha_salvo);

            // Passing null works because entrar never reads its View argument.
            entrar(null);
        }


        try
        {
            // The push user id arrives asynchronously and is kept in Core.push_userId; any
            // exception while registering is caught, so startup goes on.
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {

                    Log.i("PUSH","User:" + userId);

                    Core.push_userId = userId;
                }
            });
        }
        catch (Exception ex)
        {

        }

        // If either requested permission is denied, this listener shows a dialog with this title,
        // message and icon.
        MultiplePermissionsListener dialogMultiplePermissionsListener =
                DialogOnAnyDeniedMultiplePermissionsListener.Builder
                        .withContext(this)
                        .withTitle("Camera permission")
                        .withMessage("Permissão necessária para tira foto")
                        .withButtonText(android.R.string.ok)
                        .withIcon(R.mipmap.ic_launcher)
                        .build();
        try
        {
            // Requests camera and external-storage write permission together on each launch of
            // this screen; exceptions are caught so the login flow is not interrupted.
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(dialogMultiplePermissionsListener)
                    .check();
        }
        catch(Exception ex )
        {

        }
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean returnValue;

        // Both custom items are handled here; any other item, such as the up arrow, goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_esqueci:
                esqueci_senha(null);
                returnValue = true;
                break;
            case R.id.sobre:
                AboutDialog.show(this);
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    /**
     * Does nothing when either field fails its non-empty rule, apart from the errors the validator
     * shows. Otherwise the credentials are sent as JSON with "login" and "password" keys.
     */
    public void entrar(View view) {

        if (mAwesomeValidation.validate())
        {
            // A non-cancelable indeterminate dialog, stored in Core so that the callback in
            // loadEstudantes can close it.
            Core.loading = new MaterialDialog.Builder(this).title(R.string.app_name)
                    .content(R.string.please_wait)
                    .cancelable(false).progress(true, 0).show();

            JsonObject dados = new JsonObject();
            dados.addProperty("login",login.getText().toString());
            dados.addProperty("password",senha.getText().toString());

            Log.i("Dados",login.getText().toString());

            Ion.with(this)
                    .load(Config.URL_BASE+"api/userparents/Login")
                    .setJsonObjectBody(dados)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject> () {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {

                            if(e == null)
                            {
                                Log.i("RETORNO",result.toString());

                                // The server reports failure through the "erro" field; a JSON null
                                // there means the login succeeded.
                                if (result.get("erro").isJsonNull()) {

                                    Gson gson = new Gson();

                                    // Gson maps the whole response object onto Pai, and
                                    // loadEstudantes reads its profile user id next.
                                    Core.pai_atual = gson.fromJson(result, Pai.class);

                                    loadEstudantes();

                                    // Credentials are stored only after a successful login, so the
                                    // next launch logs in by itself. This runs while the children
                                    // request is already in flight.
                                    SharedPreferences.Editor editor = mSettings.edit();

                                    editor.putString("Login",login.getText().toString());
                                    editor.putString("Senha",senha.getText().toString());

                                    editor.commit();
                                } else {
                                    // On a server-side error the dialog is closed here, since
                                    // loadEstudantes will not run, and the server's message is
                                    // shown.
                                    Core.loading.dismiss();
                                    Toast.makeText(MainActivity.this, result.get("erro").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                // A transport or parse failure also has to close the dialog, or
                                // the screen would stay blocked behind it.
                                Core.loading.dismiss();
                                Toast.makeText (MainActivity.this,"Erro ao logar",Toast.LENGTH_LONG).show();
                            }


                        }
                    });
        }
    }

    /**
     * Requires Core.pai_atual to be set. The dialog is dismissed first, so it closes on success,
     * on an empty list and on failure alike.
     */
    private void loadEstudantes() {

        Ion.with(this)
                .load(Config.URL_BASE+"api/profilestudent/ListParentsChildren/"+Core.pai_atual.getProfileuserid())
                .as(new TypeToken<List<Estudante>>(){})
                .setCallback(new FutureCallback<List<Estudante>>() {
                    @Override
                    public void onCompleted(Exception e, List<Estudante> result) {
                        Core.loading.dismiss();
                        if(e == null)
                        {

                            // The same list is stored both on the application object and in Core.
                            MyApplication app = (MyApplication)getApplication();
                            app.setLista_estudantes(result);
                            Core.lista_estudantes = result;

                            // With no children the user stays on the login screen and sees a
                            // message, and no student is selected.
                            if(result.size() == 0)
                            {
                                Toast.makeText(MainActivity.this, "Não existem estudantes atrelados a esse login.", Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                // Tags crash reports with the parent's id and the Config.ESCOLA
                                // name before moving on.
                                Crashlytics.setUserIdentifier(Core.pai_atual.getProfileuserid());
                                Crashlytics.setUserName(Config.ESCOLA);

                                // The first child becomes Core.estudante_atual before CoreActivity
                                // opens.
                                Core.estudante_atual = result.get(0);
                                startActivity(new Intent(MainActivity.this,CoreActivity.class));
                            }
                        }
                        else
                        {
                            Toast.makeText (MainActivity.this,"Não foi possivél carregar os filhos",Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Asks for a login in a dialog and posts it as "login" to the ForgotPassword endpoint. The
     * toast only reflects whether the request completed; the response body is logged but not
     * inspected.
     */
    public void esqueci_senha(View view) {
        new MaterialDialog.Builder(this)
                .title(R.string.esqueci_senha)
                .content(R.string.input_content)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.input_login, R.string.input_senha_vazia, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                        JsonObject dados = new JsonObject();
                        dados.addProperty("login",input.toString());

                        Ion.with(MainActivity.this)
                                .load(Config.URL_BASE+"api/userparents/ForgotPassword")
                                .setJsonObjectBody(dados)
                                .asJsonObject()
                                .setCallback(new FutureCallback<JsonObject> () {
                                    @Override
                                    public void onCompleted(Exception e, JsonObject result) {
                                        if(e == null)
                                        {
                                            Log.i("RETORNO",result.toString());
                                            Toast.makeText(MainActivity.this,"Mensagem enviada",Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            Toast.makeText(MainActivity.this,"Erro ao enviar",Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }
                }).show();
    }
}
