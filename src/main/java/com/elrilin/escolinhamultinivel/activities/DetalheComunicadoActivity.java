/*
 * Displays a single notice passed in the intent as a Parcels-wrapped Comunicado under the key
 * "comunicado": its title, its text and its date reformatted by DateHelper. Nothing is loaded from
 * the network.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.models.Comunicado;

import org.parceler.Parcels;

public class DetalheComunicadoActivity extends AppCompatActivity {

    @Bind(R.id.titulo)
    TextView titulo;
    @Bind(R.id.texto)
    TextView texto;
    @Bind(R.id.hora)
    TextView hora;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_comunicado);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Has to follow setContentView so that the three bound views exist.
        ButterKnife.bind(this);

        // If the extra is absent, the calls below have no notice to read.
        Comunicado comunicado = Parcels.unwrap(getIntent().getParcelableExtra("comunicado"));
        Log.i("Recebido", comunicado.toString());

        titulo.setText(comunicado.getTitle());
        texto.setText(comunicado.getText());
        hora.setText(DateHelper.StringDate2DateString(comunicado.getDate()));
    }

        @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow enabled in onCreate, returns to the previous
        // screen.
        onBackPressed();
        return true;
    }


}
