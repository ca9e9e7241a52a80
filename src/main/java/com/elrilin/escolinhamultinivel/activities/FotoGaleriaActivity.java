/*
 * Shows each photo in the shared Core.fotos list as a full-screen slide and lets the user save the
 * photo on screen. onCreate adds one slide per photo in list order, so slide positions and list
 * indices match. It then opens at the index passed in the "posicao" extra. onOptionsItemSelected
 * relies on that match to find the current Photo and passes its full URL to downloadFile, which
 * queues the transfer with the system DownloadManager. Core.fotos must be filled before this
 * activity starts.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Photo;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.io.File;

public class FotoGaleriaActivity extends AppCompatActivity {

    private SliderLayout mDemoSlider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_galeria);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Defaults to 0, so a missing extra opens the first photo.
        int pos = getIntent().getIntExtra("posicao", 0);

        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        
        // Auto-cycling is stopped and the dot indicator hidden, so the pager moves only when the
        // user swipes.
        mDemoSlider.stopAutoCycle();
        mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);


        // Slides are added in list order, which keeps slide index equal to the Core.fotos index
        // used by the download action.
        for (Photo foto : Core.fotos) {
            DefaultSliderView ds = new DefaultSliderView(FotoGaleriaActivity.this);
            ds.setScaleType(BaseSliderView.ScaleType.CenterInside);
            ds.image(foto.getFullUrl());
            Log.i("URL FOTO",foto.getFullUrl());
            mDemoSlider.addSlider(ds);
        }

        // The requested position is applied only when it is a valid index; for example, pos 5 with
        // 3 photos leaves the slider on its first slide.
        if(Core.fotos.size() > pos)
        {
            mDemoSlider.setCurrentPosition(pos);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_foto_galeria, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        boolean returnValue = false;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_download) {

            // The current slide index maps directly into Core.fotos because the slides were added
            // in that list's order.
            Photo foto_atual = Core.fotos.get(mDemoSlider.getCurrentPosition());
            Toast.makeText(FotoGaleriaActivity.this, "Iniciando download", Toast.LENGTH_SHORT).show();
            downloadFile(foto_atual.getFullUrl());

            returnValue = true;
        }
        else if (id == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for the download action; for the home arrow it goes back and then still
        // returns the superclass result.
        return returnValue || super.onOptionsItemSelected(item);
    }

    public void downloadFile(String url) {
        // Makes sure a CeCut14 folder exists at the root of external storage before the request is
        // built.
        File direct = new File(Environment.getExternalStorageDirectory()+"/CeCut14");

        if(!direct.exists())
        {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Allows Wi-Fi or mobile data but not roaming, and saves under the public Pictures
        // directory in a Config.ESCOLA subfolder named by the URL's last path segment. For
        // example, ".../fotos/abc.jpg" becomes Pictures/<ESCOLA>/abc.jpg.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(Config.ESCOLA)
                .setDescription("Foto do Evento.")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, Config.ESCOLA + "/" + downloadUri.getLastPathSegment());

        // enqueue returns at once with a download id that is not kept; the transfer itself runs in
        // the system download service.
        mgr.enqueue(request);



    }
}
