/*
 * Shows a scrolling list of generated activity entries that scale in as they appear, and opens the
 * agenda detail screen when a row is tapped. The list is built once in onCreate and is never
 * fetched from a server.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.AtividadeAdapter;
import com.elrilin.escolinhamultinivel.adapters.ItemClickSupport;
import com.elrilin.escolinhamultinivel.models.Atividade;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class AtividadesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atividades);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final RecyclerView lista = (RecyclerView) findViewById(R.id.lista);

        // The adapter gets fifteen generated sample items. It is wrapped rather than set directly
        // so that rows get the scale animation.
        AtividadeAdapter adapter = new AtividadeAdapter(Atividade.getSample(15));
        lista.setHasFixedSize(true);

        ScaleInAnimationAdapter animation = new ScaleInAnimationAdapter(adapter);
        animation.setInterpolator(new OvershootInterpolator());
        // With first-only off, rows animate every time they are bound while scrolling, not just
        // the first time they appear.
        animation.setFirstOnly(false);

        lista.setAdapter(animation);
        lista.setLayoutManager(new LinearLayoutManager(this));



        ItemClickSupport.addTo(lista)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The tapped position is ignored, so every row opens the same detail
                        // screen with no extras.
                        startActivity(new Intent(AtividadesActivity.this, DetalheAgendaActivity.class));
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the toolbar's up arrow, acts like the back button.
        onBackPressed();
        return true;
    }

}
