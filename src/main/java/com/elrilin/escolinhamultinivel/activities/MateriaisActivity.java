/*
 * Loads the current student's class materials from the server and shows them in a RecyclerView.
 * The screen appears at once with an empty list. An asynchronous Ion request then fetches the
 * materials by the student's class id, and its callback, run when the request finishes, replaces
 * the list contents and tells the adapter to redraw. A failed request leaves the list empty and
 * shows a toast.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.DividerItemDecoration;
import com.elrilin.escolinhamultinivel.adapters.MaterialAdapter;
import com.elrilin.escolinhamultinivel.models.Material;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.util.List;

/**
 * The materials of the current student's class and whether each one is bought.
 */
public class MateriaisActivity extends AppCompatActivity {

    /**
     * This list is shared with the adapter, so it must be changed in place and not reassigned.
     */
    private List<Material> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView lista = (RecyclerView) findViewById(R.id.lista);
        // The adapter keeps this list, which the request below refills in place.
        data = Material.getSample(0);
        final MaterialAdapter adapter = new MaterialAdapter(data);
        lista.setAdapter(adapter);
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.addItemDecoration(new DividerItemDecoration(this, 1));

        // Core.getEstudanteAtual() must already hold a student here. The URL ends in that
        // student's class id, and the JSON reply is parsed into a list of Material through the
        // TypeToken.
        Ion.with(this)
                .load(Config.URL_BASE + "api/material/class/" + Core.getEstudanteAtual().getClassid())
                .as(new TypeToken<List<Material>>(){})
                .setCallback(new FutureCallback<List<Material>>() {
                    @Override
                    public void onCompleted(Exception e, List<Material> result) {
                        if (e == null) {
                            // Clearing before adding keeps old rows from staying next to new ones.
                            // notifyDataSetChanged is needed because the adapter is not told about
                            // in-place edits on its own.
                            data.clear();
                            data.addAll(result);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MateriaisActivity.this, "Erro ao carregar", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, acts as Back.
        onBackPressed();
        return true;
    }
}
