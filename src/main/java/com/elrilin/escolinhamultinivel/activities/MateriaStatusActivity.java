/*
 * Shows a fixed list of subjects, built by Materia.getSample(50), in the shared "lista" layout
 * with row dividers. The up arrow or any menu item returns to the previous screen, and nothing is
 * loaded from the server.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.DividerItemDecoration;
import com.elrilin.escolinhamultinivel.adapters.MateriaHomeAdapter;
import com.elrilin.escolinhamultinivel.models.Materia;

/**
 * The subjects with their grades and absences.
 */
public class MateriaStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView lista = (RecyclerView) findViewById(R.id.lista);
        // The data is built once here and nothing later changes it, so the adapter never needs a
        // refresh.
        lista.setAdapter(new MateriaHomeAdapter(Materia.getSample(50)));
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, behaves as Back.
        onBackPressed();
        return true;
    }
}
