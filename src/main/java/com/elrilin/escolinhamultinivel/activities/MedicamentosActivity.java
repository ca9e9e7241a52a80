/*
 * Lists the current student's medicines, fetched from the server by the student's profile id, and
 * routes to two forms. The add action and a row tap both launch a form with the same request code;
 * a row tap first stores the chosen medicine in Core.medicamento_atual. When either form finishes
 * with RESULT_OK, onActivityResult runs the same load again, which refills the list the adapter
 * already holds. Other results, such as Back from the form, leave the list as it is.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.DividerItemDecoration;
import com.elrilin.escolinhamultinivel.adapters.ItemClickSupport;
import com.elrilin.escolinhamultinivel.adapters.MedicamentoAdapter;
import com.elrilin.escolinhamultinivel.models.Medicamento;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.util.List;

/**
 * The current student's medicines: the add action and a tapped row open the form, and the list
 * reloads when the form saves.
 */
public class MedicamentosActivity extends AppCompatActivity {
    /**
     * One request code serves both the add form and the edit form, so onActivityResult reloads
     * after either one saves.
     */
    private static final int MEDICAMENTO_REQUEST = 3333;

    /**
     * This is the same list object the adapter holds, so each load changes its contents and never
     * the reference.
     */
    private List<Medicamento> data;
    private MedicamentoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView lista = (RecyclerView) findViewById(R.id.lista);
        // The adapter keeps this list, which each load refills in place.
        data = Medicamento.getSample(0);
        adapter = new MedicamentoAdapter(data);
        lista.setAdapter(adapter);
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.addItemDecoration(new DividerItemDecoration(this, 1));

        // EditMedicamentoActivity edits Core.medicamento_atual.
        ItemClickSupport.addTo(lista).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // ItemClickSupport has already filtered out NO_POSITION, so position indexes data
                // directly. The shared field must be set before the form starts.
                Core.medicamento_atual = data.get(position);
                startActivityForResult(new Intent(MedicamentosActivity.this, EditMedicamentoActivity.class), MEDICAMENTO_REQUEST);
            }
        });

        loadMedicamentos();
    }

    /**
     * Fetches the list asynchronously. It is called once from onCreate and again after a form
     * saves. On success the old rows are dropped, the reply's rows take their place, and the
     * adapter is notified. On failure the current rows stay and a toast is shown.
     */
    private void loadMedicamentos() {
        Ion.with(this)
                .load(Config.URL_BASE + "api/medicine/List/" + Core.getEstudanteAtual().getProfileid())
                .as(new TypeToken<List<Medicamento>>(){})
                .setCallback(new FutureCallback<List<Medicamento>>() {
                    @Override
                    public void onCompleted(Exception e, List<Medicamento> result) {
                        if (e == null) {
                            data.clear();
                            data.addAll(result);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MedicamentosActivity.this, "Erro ao carregar os medicamentos", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled form, or a result for any other request code, triggers no reload.
        if (requestCode == MEDICAMENTO_REQUEST && resultCode == RESULT_OK) {
            loadMedicamentos();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_medicamentos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action opens an empty form; any other item, such as the up arrow, goes back.
        if (item.getItemId() == R.id.action_adicionar) {
            startActivityForResult(new Intent(this, AddMedicamentoActivity.class), MEDICAMENTO_REQUEST);
        } else {
            onBackPressed();
        }
        return true;
    }
}
