/*
 * Shows one class diary entry received in the intent under the key "diario" and loads its photo
 * gallery as clickable thumbnails. onCreate sets the date and text, shows a non-cancelable dialog
 * stored in Core.loading, then requests the gallery with Ion. The callback closes the dialog,
 * refills the shared Core.fotos and adds one ImageGallery per photo, tagging each with its loop
 * index. Tapping a thumbnail opens FotoGaleriaActivity at that index, which lines up with
 * Core.fotos because both are filled together.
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
import com.elrilin.escolinhamultinivel.models.DiarioClasse;
import com.elrilin.escolinhamultinivel.models.Photo;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.elrilin.escolinhamultinivel.utils.ImageGallery;

import org.parceler.Parcels;

public class DetalheDiarioActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.hora)
    TextView hora;
    @Bind(R.id.texto)
    TextView texto;
    @Bind(R.id.titulo_foto)
    TextView titulo_foto;
    @Bind(R.id.lista_fotos)
    LinearLayout lista_fotos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_diario);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding needs the layout from setContentView to be in place first.
        ButterKnife.bind(this);

        final Gson gson = new Gson();

        // Expects a Parcels-wrapped DiarioClasse from the caller; DiarioClasseActivity sends the
        // tapped row this way.
        DiarioClasse diario = Parcels.unwrap(getIntent().getParcelableExtra("diario"));
        Log.i("Recebido", diario.toString());

        // Starts the photo row empty so that only thumbnails from this request are shown.
        lista_fotos.removeAllViews();

        hora.setText(DateHelper.StringDate2DateString(diario.getDateDaily()));
        texto.setText(diario.getTextDaily());


        // Static so the anonymous callback can dismiss it; since it cannot be cancelled, the
        // request's completion is what closes it.
        Core.loading = new MaterialDialog.Builder(this).title(R.string.app_name)
                .content(R.string.please_wait)
                .cancelable(false)
                .progress(true, 0)
                .show();

        // Builds the gallery path from the diary's gallery id plus "/1/100"; a gallery id of 42
        // gives "api/event/gallery/42/1/100".
        Ion.with(this)
                .load(Config.URL_BASE + "api/event/gallery/" + diario.getGalleryid() + "/1/100")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Runs first in both outcomes so the dialog never stays open.
                        Core.loading.dismiss();

                        // Clearing before the error check leaves Core.fotos empty after a failure
                        // rather than holding photos from a previous screen.
                        Core.fotos.clear();

                        if (e == null){
                            // Only the photoHighRes array of the response is used; each element is
                            // mapped to a Photo with the Gson instance created in onCreate.
                            JsonArray photoHighRes = result.get("photoHighRes").getAsJsonArray();

                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            for (int i = 0; i < photoHighRes.size(); i++){
                                Photo fotoHigh = gson.fromJson(photoHighRes.get(i), Photo.class);
                                String url_foto = fotoHigh.getFullUrl();

                                Core.fotos.add(fotoHigh);


                                // The thumbnail is inflated unattached with lista_fotos supplying
                                // its layout params, and thumb_diario's root must be an
                                // ImageGallery for the cast.
                                ImageGallery foto = (ImageGallery) inflater.inflate(R.layout.thumb_diario, lista_fotos, false);

                                foto.setUrl(url_foto);
                                // The stored position equals the index of this photo in
                                // Core.fotos.
                                foto.setPos(i);
                                foto.setOnClickListener(DetalheDiarioActivity.this);
                                lista_fotos.addView(foto);

                                Glide.with(DetalheDiarioActivity.this).load(url_foto).centerCrop().into(foto);

                            }

                            // Shows "Sem fotos." only when the array is empty, otherwise "Fotos
                            // Anexadas:".
                            titulo_foto.setText((photoHighRes.size() == 0 ? "Sem fotos." : "Fotos Anexadas:"));

                        } else {
                            Toast.makeText(DetalheDiarioActivity.this, "Erro ao carregar as fotos", Toast.LENGTH_LONG).show();
                        }

                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu selection, the up arrow included, is handled as Back.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only thumbnails are registered with this listener, so every clicked view is an
        // ImageGallery.
        ImageGallery image = (ImageGallery) v;

        Log.i("POS", String.valueOf(image.getPos()));

        Intent intent = new Intent(this, FotoGaleriaActivity.class);
            // The receiving screen gets just the index under "posicao" and relies on Core.fotos
            // for the photos.
            intent.putExtra("posicao", image.getPos());

        startActivity(intent);
    }
}
