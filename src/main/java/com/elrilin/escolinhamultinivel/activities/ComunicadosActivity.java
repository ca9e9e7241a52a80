/*
 * Lists the school's general communications for the current year and opens a detail screen for the
 * tapped one. The adapter is attached at once, and a request by year later replaces the contents
 * of that same list in place. The static active flag lets CoreActivity avoid reopening this screen
 * from a push.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.ComunicadoAdapter;
import com.elrilin.escolinhamultinivel.adapters.DividerItemDecoration;
import com.elrilin.escolinhamultinivel.adapters.ItemClickSupport;
import com.elrilin.escolinhamultinivel.models.Comunicado;
import com.elrilin.escolinhamultinivel.utils.Config;

import java.util.Calendar;
import java.util.List;

import org.parceler.Parcels;

public class ComunicadosActivity extends AppCompatActivity {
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

    /**
     * The adapter and the click handler share this list, so both see the same items after the
     * fetch fills it.
     */
    private List<Comunicado> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comunicados);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final RecyclerView lista = (RecyclerView) findViewById(R.id.lista);
        // These starting contents are dropped by data.clear() when the fetch succeeds.
        data = Comunicado.getSample(0);
        final ComunicadoAdapter adapter = new ComunicadoAdapter(data);
        lista.setAdapter(adapter);

        lista.setHasFixedSize(false);

        lista.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        lista.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(lista)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The position indexes data directly, which matches the adapter because
                        // both hold the same list.
                        Comunicado comunicado = data.get(position);
                        Intent intent = new Intent(ComunicadosActivity.this,DetalheComunicadoActivity.class);
                        // The item is wrapped with Parceler and passed to the detail screen under
                        // the "comunicado" key.
                        intent.putExtra("comunicado", Parcels.wrap(comunicado));
                        startActivity(intent);
                    }
                });
        // Only the current calendar year is requested, so communications from earlier years are
        // not listed.
        int ano = Calendar.getInstance().get(Calendar.YEAR);

        Ion.with(this).load(Config.URL_BASE + "api/GeneralCommunication/ListGeneralCommunicationYear/" + ano)
                .as(new TypeToken<List<Comunicado>>(){})
                .setCallback(new FutureCallback<List<Comunicado>>() {
                    @Override
                    public void onCompleted(Exception e, List<Comunicado> result) {
                        if (e==null){
                            // The existing list is cleared and refilled rather than replaced with
                            // a new one. This keeps the adapter and the click handler pointing at
                            // the loaded items.
                            data.clear();
                            for (Comunicado comunicado:result){
                                data.add(comunicado);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ComunicadosActivity.this,"Erro ao carregar",Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

}
