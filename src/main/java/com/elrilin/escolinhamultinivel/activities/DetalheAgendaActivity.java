/*
 * Shows one agenda entry received through the launching intent and loads that entry's photo
 * gallery from the server as a row of tappable thumbnails. onCreate fills the text views, puts up
 * a blocking progress dialog held in the static Core.loading and starts an Ion request. Its
 * callback dismisses the dialog, rebuilds the shared list Core.fotos and adds one ImageGallery
 * view per photo. A thumbnail click opens FotoGaleriaActivity with that thumbnail's index, which
 * matches the photo's place in Core.fotos because the same loop fills both.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.models.Agenda;
import com.elrilin.escolinhamultinivel.models.Photo;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.elrilin.escolinhamultinivel.utils.ImageGallery;

import org.parceler.Parcels;

public class DetalheAgendaActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.titulo)
    TextView titulo;
    @Bind(R.id.hora)
    TextView hora;
    @Bind(R.id.texto)
    TextView texto;
    @Bind(R.id.local)
    TextView local;
    @Bind(R.id.titulo_foto)
    TextView titulo_foto;
    @Bind(R.id.lista_fotos)
    LinearLayout lista_fotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_agenda);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, since the views are looked up in the layout set there.
        ButterKnife.bind(this);

        final Gson gson = new Gson();

        // The caller has to put a Parcels-wrapped Agenda under the key "agenda"; every field shown
        // below comes from it.
        Agenda agenda = Parcels.unwrap(getIntent().getParcelableExtra("agenda"));
        Log.i("Recebido", agenda.toString());

        // Empties the thumbnail row so that only the photos added by the callback appear.
        lista_fotos.removeAllViews();

        titulo.setText(agenda.getName());
        local.setText(agenda.getLocation());
        hora.setText(DateHelper.StringDate2DateString(agenda.getDate()));
        texto.setText(agenda.getDescription());

        // Kept in a static field so the callback can reach it; cancelable(false) keeps the dialog
        // up until the request completes.
        Core.loading = new MaterialDialog.Builder(this).title(R.string.app_name)
                .content(R.string.please_wait)
                .cancelable(false)
                .progress(true, 0)
                .show();

        // The path is the gallery id followed by the fixed segments "/1/100", so for gallery id 7
        // it ends in "api/event/gallery/7/1/100".
        Ion.with(this)
                .load(Config.URL_BASE + "api/event/gallery/" + agenda.getGalleryid() + "/1/100")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Dismissed before the error check, so the dialog closes on success and on
                        // failure alike.
                        Core.loading.dismiss();

                        // Cleared before checking e, so after a failed request Core.fotos is empty
                        // instead of holding photos from an earlier screen.
                        Core.fotos.clear();
                        if (e == null){
                            JsonArray photoHighRes = result.get("photoHighRes").getAsJsonArray();

                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            for (int i = 0; i < photoHighRes.size(); i++){
                                Photo fotoHigh = gson.fromJson(photoHighRes.get(i), Photo.class);
                                String url_foto = fotoHigh.getFullUrl();

                                Core.fotos.add(fotoHigh);


                                // Inflated with lista_fotos as parent for its layout params but
                                // not attached, then added below; the root of thumb_diario must be
                                // an ImageGallery or this cast fails.
                                ImageGallery foto = (ImageGallery) inflater.inflate(R.layout.thumb_diario, lista_fotos, false);

                                foto.setUrl(url_foto);
                                // Index i is also this photo's position in Core.fotos, because
                                // both are filled in the same loop in the same order.
                                foto.setPos(i);
                                foto.setOnClickListener(DetalheAgendaActivity.this);

                                lista_fotos.addView(foto);

                                Glide.with(DetalheAgendaActivity.this).load(url_foto).centerCrop().into(foto);
                            }

                            // A count of zero shows "Sem fotos."; any other count shows "Fotos
                            // Anexadas:".
                            titulo_foto.setText((photoHighRes.size() == 0 ? "Sem fotos." : "Fotos Anexadas:"));
                        } else {
                            Toast.makeText(DetalheAgendaActivity.this, "Erro ao carregar as fotos", Toast.LENGTH_LONG).show();
                        }

                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, acts like the Back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The only views given this listener are the ImageGallery thumbnails, so the cast holds.
        ImageGallery image = (ImageGallery) v;

        Log.i("POS", String.valueOf(image.getPos()));

        Intent intent = new Intent(this, FotoGaleriaActivity.class);
            // FotoGaleriaActivity receives only the index under "posicao", so it has to read the
            // photos from Core.fotos, which this screen filled.
            intent.putExtra("posicao", image.getPos());

        startActivity(intent);
    }
}
