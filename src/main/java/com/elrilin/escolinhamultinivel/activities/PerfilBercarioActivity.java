/*
 * Shows the profile of the child held by Core.getEstudanteAtual (name, class, teacher and photo)
 * and lets the user replace the photo. The camera and gallery buttons hand off to EasyImage. Its
 * result, handled in onActivityResult, stores the picked file in arquivo, previews it and calls
 * uploadImage. uploadImage posts the file as multipart. On success it writes the returned URL into
 * the current child and into its entry in Core.lista_estudantes, and notifies
 * Core.observer_profile when one is set. The call* handlers open other screens from here.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.github.underscore.$;
import com.github.underscore.Optional;
import com.github.underscore.Predicate;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Estudante;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.elrilin.escolinhamultinivel.utils.ExifUtil;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PerfilBercarioActivity extends AppCompatActivity{
    private static final int CAMERA_REQUEST = 1111;
    private static final int GALERIA_REQUEST = 2222;

    @Bind(R.id.profile_image)
    CircleImageView profile_image;

    @Bind(R.id.aluno)
    TextView aluno;

    @Bind(R.id.sala)
    TextView sala;

    @Bind(R.id.professor)
    TextView professor;

    String mCurrentPhotoPath;

    private MaterialDialog dialog;

    private boolean photoIsChange = false;
    /**
     * File chosen by the picker. onImagePicked sets it before calling uploadImage, which reads it,
     * so an upload only makes sense after a pick.
     */
    private File arquivo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil_bercario);

        // Binds the @Bind fields and the @OnClick buttons; every field access below depends on
        // this having run.
        ButterKnife.bind(this);

        profile_image=(CircleImageView)findViewById(R.id.profile_image);

        //se nao tem estudante definido volta
        if(Core.getEstudanteAtual()==null)
        {
            // Without a current child there is nothing to show, so the activity ends. The else
            // branch keeps the fields from being read off a null child.
            this.finish();
        }else {
            aluno.setText(Core.getEstudanteAtual().getName());
            sala.setText(Core.getEstudanteAtual().getStudantClass());
            professor.setText(Core.getEstudanteAtual().getTeacher());

            //carrega a foto
            try {
                // An exception thrown while reading the photo URL or starting the load is
                // swallowed, so the profile keeps the image set in the layout.
                Picasso.with(this)
                        .load(Core.getEstudanteAtual().getPhoto().getFullUrl())
                        .error(R.drawable.profile)
                        .into(profile_image);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Each call* handler takes the clicked View to match an onClick signature and starts exactly
     * one screen. None of them puts extras in the Intent.
     */
    public void callDiario(View v)
    {
        startActivity(new Intent(this, DiarioClasseActivity.class));
    }

    public void callAgenda(View v)
    {
        startActivity(new Intent(this, AgendaActivity.class));
    }

    public void callHorario(View v)
    {
        startActivity(new Intent(this, HorarioActivity.class));
    }

    public void callMateriais(View v)
    {
        startActivity(new Intent(this, MateriaisActivity.class));
    }

    public void callMedicamento(View v)
    {
        startActivity(new Intent(this, MedicamentosActivity.class));
    }

    private void uploadImage() {
        // The indeterminate progress dialog is kept in a field so both HTTP callbacks below can
        // dismiss it.
        dialog = new MaterialDialog.Builder(PerfilBercarioActivity.this)
                .title(R.string.progress_dialog)
                .content(R.string.please_wait)
                .progress(true, 0)
                .show();
        // The server identifies the child by profileid in the query string; a profileid of 42
        // gives URL_BASE + "UploadPhotoProfileChild.ashx?profileid=42".
        String url = Config.URL_BASE+"UploadPhotoProfileChild.ashx?profileid="+ Core.getEstudanteAtual().getProfileid();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        //força o content-type multipart no envio
        params.setForceMultipartEntityContentType(true);
        try {
            // Sends the picked file under the part name blob with an image/jpeg type. put throws
            // FileNotFoundException when the file cannot be opened.
            params.put("blob", arquivo , "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
        client.post(this,url,params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only logs the body and status and tells the user. The child's stored photo URL
                // is left unchanged, although the preview already shows the new image.
                Log.i("Error", String.valueOf(responseString));
                Log.i("statusCode", String.valueOf(statusCode));
                dialog.dismiss();
                Toast.makeText(PerfilBercarioActivity.this, "Problemas no upload da imagem.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();

                //atualiza no objeto local
                //troca o perfil
                Core.getEstudanteAtual().getPhoto().setUrl(responseString);
                if(Core.observer_profile !=null){
                    Core.observer_profile.onUpdate();
                }

                //pego a referencia do estudante na lista e mudo a foto
                Optional<Estudante> filho_da_lista = $.find(Core.lista_estudantes, new Predicate<Estudante>() {
                    @Override
                    public Boolean apply(Estudante arg) {
                        return arg.getProfileid().equals(Core.getEstudanteAtual().getProfileid());
                    }
                });
                if(filho_da_lista.isPresent())
                    filho_da_lista.get().getPhoto().setUrl(responseString);

                Toast.makeText(PerfilBercarioActivity.this, "Atualizado com sucesso.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        Log.i("mCurrentPhotoPath", mCurrentPhotoPath);

        return image;
    }

    /**
     * EasyImage opens the camera app and its result comes back through onActivityResult. The 0 is
     * the type value EasyImage hands back to onImagePicked.
     */
    @OnClick(R.id.bt_tirar)
    public void callFoto(View v)
    {
        EasyImage.openCamera(this,0);
    }

    @OnClick(R.id.bt_galeria)
    public void callGaleria(View v)
    {
        EasyImage.openGallery(this,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage reads the result of the camera or gallery request and calls onImagePicked with
        // the resulting file.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image
                arquivo=imageFile;

                photoIsChange = true;
                Glide.with(PerfilBercarioActivity.this).load(imageFile).centerCrop().error(R.drawable.profile).into(profile_image);
                uploadImage();
            }
        });
    }

    private void exifFix(String mCurrentPhotoPath)
    {
        arquivo = new File(mCurrentPhotoPath);
        //Corrigir o problema de rotação
        String imagePath = arquivo.getAbsolutePath();
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
        Bitmap orientedBitmap = ExifUtil.rotateBitmap(imagePath,myBitmap);
        try {
            FileOutputStream outStream = new FileOutputStream(arquivo);

            orientedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        profile_image.setImageBitmap(orientedBitmap);
    }
}
