/*
 * Shows one conversation row for each student in Core.lista_estudantes, in that list's order, and
 * opens ChatActivity for a tapped row. The rows are built once in onCreate, so students added to
 * the shared list later appear only when the screen is created again. An empty list gives an empty
 * screen.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.DividerItemDecoration;
import com.elrilin.escolinhamultinivel.adapters.ItemClickSupport;
import com.elrilin.escolinhamultinivel.adapters.MensagemAdapter;
import com.elrilin.escolinhamultinivel.models.Estudante;
import com.elrilin.escolinhamultinivel.models.Mensagem;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation per child; a row opens the chat with that child's teacher.
 */
public class MensagensActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list is final so the click listener below can read it.
        final List<Mensagem> data = new ArrayList<>();
        for (Estudante estudante : Core.lista_estudantes) {
            data.add(new Mensagem(estudante));
        }

        RecyclerView lista = (RecyclerView) findViewById(R.id.lista);
        lista.setAdapter(new MensagemAdapter(data));
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.addItemDecoration(new DividerItemDecoration(this, 1));

        ItemClickSupport.addTo(lista).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // position indexes data, the same list that was given to the adapter.
                Estudante estudante = data.get(position).getEstudante();
                Intent intent = new Intent(MensagensActivity.this, ChatActivity.class);
                // The student's profile id is passed to ChatActivity under the "filho_id" key.
                intent.putExtra("filho_id", estudante.getProfileid());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
