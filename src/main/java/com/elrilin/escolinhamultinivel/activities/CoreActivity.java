/*
 * Hosts a navigation drawer with three parts: a header for the current parent, fixed entries that
 * open other screens, and one entry per child that shows that child's listing fragment. onCreate
 * fills the header, registers the push id with the server and installs Core observers for profile
 * updates and incoming pushes. It then builds the child entries from the application's student
 * list and shows the first child. The fragment on screen is kept in lista_atual, so the toolbar's
 * date filter can pass the picked day to it through onDateSet.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.MyApplication;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.fragments.ListagemBercarioFragment;
import com.elrilin.escolinhamultinivel.fragments.ListagemNotasFragment;
import com.elrilin.escolinhamultinivel.interfaces.IListaAtividades;
import com.elrilin.escolinhamultinivel.models.Estudante;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CoreActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * Taken from the NavigationView in onCreate; its submenu holds the per-child entries.
     */
    private Menu menu_lateral;

    private ListagemBercarioFragment listagemBercarioFragment;
    private ListagemNotasFragment listagemNotasFragment;
    /**
     * The listing on screen, which receives the date chosen in onDateSet. It is replaced each time
     * a child is selected and stays null until a listing fragment is created.
     */
    private IListaAtividades lista_atual;

    private SubMenu sub_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerLayout = navigationView.getHeaderView(0);
        final TextView nome = (TextView) headerLayout.findViewById(R.id.nome);
        final TextView email = (TextView) headerLayout.findViewById(R.id.email);
        final CircleImageView profile_image = (CircleImageView) headerLayout.findViewById(R.id.profile_image);

        nome.setText(Core.pai_atual.getName());
        email.setText("Usuário: " + Core.pai_atual.getLogin());

        // Glide falls back to the bundled profile drawable when the photo URL fails to load.
        Glide.with(this)
                .load(Core.pai_atual.getPhoto().getFullUrl())
                .centerCrop()
                .error(R.drawable.profile)
                .into(profile_image);

        // The observer reloads the header photo from Core.pai_atual each time Core calls onUpdate,
        // without recreating the activity.
        Core.setObserverProfileFather(new Core.ObserverUpdateProfileFather() {
            @Override
            public void onUpdate() {
                Glide.with(CoreActivity.this)
                        .load(Core.pai_atual.getPhoto().getFullUrl())
                        .centerCrop()
                        .error(R.drawable.profile)
                        .into(profile_image);
            }
        });

        menu_lateral = navigationView.getMenu();
        sub_menu = menu_lateral.addSubMenu("Filhos");

        // The push id is sent only when one is known. The server's answer is only logged, and a
        // failed request is ignored.
        if (!Core.push_userId.isEmpty()){
            final JsonObject dados = new JsonObject();
            dados.addProperty("profileid", Core.pai_atual.getProfileuserid());
            dados.addProperty("pushid",Core.push_userId);
            Ion.with(this).load(Config.URL_BASE + "api/userparents/native_push").setJsonObjectBody(dados).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    if (e==null){
                        Log.i("DADOS PUSH",dados.toString());
                        Log.i("RETORNO PUSH",result.toString());
                    }
                }
            });
        }

        // On a push, a toast and a dialog show the message. Choosing to view opens the screen for
        // the push type, unless that screen's static active flag says it is already visible. Type
        // 2 opens the chat for the child id in the "id" field of the extra data, 3 opens the class
        // diary and 4 opens the communications list; any other type does nothing.
        Core.setObserverPush(new Core.ObserverPush() {
            @Override
            public void onPush(String message,final int type,final JSONObject additionalData) {
                Toast.makeText(CoreActivity.this,message,Toast.LENGTH_SHORT).show();
                new MaterialDialog.Builder(CoreActivity.this).title(R.string.app_name)
                        .content(message)
                        .positiveText(R.string.visualizar)
                        .negativeText(R.string.cancelar)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                switch (type){
                                    case 2:
                                        //Abre o chat se ele ainda não estiver visível
                                        if (!ChatActivity.active) {
                                            try {
                                                Intent intent = new Intent(CoreActivity.this,ChatActivity.class);
                                                // If the extra data has no "id" string, getString
                                                // throws, the exception is printed and no chat is
                                                // opened.
                                                intent.putExtra("filho_id",additionalData.getString("id"));
                                                startActivity(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    case 3:
                                        //Abre o diário de classe se ele ainda não estiver visível
                                        if (!DiarioClasseActivity.active) {
                                            Intent intent = new Intent(CoreActivity.this,DiarioClasseActivity.class);
                                            startActivity(intent);
                                        }
                                        break;
                                    case 4:
                                        if (!ComunicadosActivity.active){
                                            Intent intent = new Intent(CoreActivity.this,ComunicadosActivity.class);
                                            startActivity(intent);
                                        }
                                        break;

                                }
                            }
                        }).show();
            }
        });
        Log.i("Pai", Core.pai_atual.toString());
        MyApplication app = (MyApplication) getApplication();
        // The student list is copied into Core so other screens, such as the chat's teacher
        // lookup, read the same list.
        Core.lista_estudantes = app.getLista_estudantes();
        int count = 0;
        for (Estudante estudante : Core.lista_estudantes) {
            Log.i("Estudante",estudante.getName());
            // Each child entry gets its list index as its item id, starting at 0, and
            // onNavigationItemSelected uses that id to look the child up again. For three children
            // the ids are 0, 1 and 2.
            sub_menu.add(0, count, 0, estudante.getName()).setIcon(R.drawable.ic_person_black_24dp);
            count++;
        }
        try {
            // An empty student list makes get(0) throw, and the activity then finishes without
            // adding a fragment.
            Core.estudante_atual = Core.lista_estudantes.get(0);
        }catch (Exception e){
            finish();
            return;
        }

        // The first listing fragment is created only when Core reports a current student.
        if (Core.getEstudanteAtual() != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            listagemBercarioFragment = new ListagemBercarioFragment();
            lista_atual = listagemBercarioFragment;
            ft.replace(R.id.core, listagemBercarioFragment);
            ft.commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Back first closes an open drawer. Only when the drawer is already closed does it ask for
        // confirmation before finishing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new MaterialDialog.Builder(this).title(R.string.app_name)
                    .content("Deseja sair ?")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancelar)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.core, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The filter opens a date picker set to today. This activity is the picker's listener, so
        // the chosen date arrives in onDateSet.
        if (id == R.id.action_filtro) {
            Calendar calendario = Calendar.getInstance();
            int ano = calendario.get(Calendar.YEAR);
            int mes = calendario.get(Calendar.MONTH);
            int dia = calendario.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(this, this, ano, mes, dia);
            dialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The fixed drawer entries are tested first, so their resource ids are matched before the
        // child range. Any other id below the student count is a child index assigned in onCreate.
        if (id == R.id.nav_editar_perfil) {
            Intent intent = new Intent(this, EditarPerfilActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_termos_uso) {
            Intent intent = new Intent(this, TermosActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_mensagens) {
            Intent intent = new Intent(this, MensagensActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_comunicados) {
            Intent intent = new Intent(this, ComunicadosActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_financeiro) {
            Intent intent = new Intent(this, FinanceiroActivity.class);
            startActivity(intent);
        } else if (id < Core.lista_estudantes.size()) {
            // Selecting a child makes it Core's current student and swaps in a new listing
            // fragment with a fade. That fragment also becomes the target of later date filters.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            Core.estudante_atual = Core.lista_estudantes.get(id);
            listagemBercarioFragment = new ListagemBercarioFragment();
            lista_atual = listagemBercarioFragment;
            ft.replace(R.id.core, listagemBercarioFragment);
            ft.commit();
        }

        // The drawer closes for every selection, including ones that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The date is forwarded only while the picker's view is on screen.
        if (view.isShown()) {
            // The month is zero-based and padded to two digits, while the day is not padded:
            // monthOfYear 0 and dayOfMonth 5 give year-01-5.
            lista_atual.showAtividade(year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + dayOfMonth);
        }
    }
}
