/*
 * Lets the current parent, held in `Core.pai_atual`, change their name and password and optionally
 * their profile photo. A photo picked with the camera or gallery through EasyImage is kept in
 * `arquivo` and flagged in `photoIsChange`. `callEditar` sends the form as JSON in a PUT. Only
 * when the server reports no error and a photo was picked does `uploadImage` post that photo as
 * multipart. One progress dialog stays open across both requests, and each ending path dismisses
 * it.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.elrilin.escolinhamultinivel.utils.ExifUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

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

public class EditarPerfilActivity extends AppCompatActivity {

    @Bind(R.id.bt_editar) Button bt_editar;
    @Bind(R.id.bt_galeria) Button bt_galeria;
    @Bind(R.id.bt_tirar) Button bt_tirar;
    @Bind(R.id.profile_image) CircleImageView profile_image;
    @Bind(R.id.nome) MaterialEditText nome;
    @Bind(R.id.senha) MaterialEditText senha;
    @Bind(R.id.senha2) MaterialEditText senha2;

    private static final int GALERIA_REQUEST = 2222;
    private static final int CAMERA_REQUEST = 1111;

    private AwesomeValidation mAwesomeValidation;
    /**
     * Created in `callEditar` and dismissed by whichever callback of the update or the upload ends
     * the flow.
     */
    private MaterialDialog dialog;
    /**
     * Set only when an image is picked; it decides whether a successful profile update goes on to
     * `uploadImage`.
     */
    private boolean photoIsChange;
    /**
     * Holds the picked image that `uploadImage` sends; `exifFix` also replaces it with the file it
     * rewrites.
     */
    private File arquivo = null;
    String mCurrentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_perfil);
        ButterKnife.bind(this);

        //Carrega a foto do pai
        Glide.with(this)
                .load(Core.pai_atual.getPhoto().getFullUrl())
                .centerCrop()
                .error(R.drawable.profile)
                .into(profile_image);

        //Preenche o nome atual
        nome.setText(Core.pai_atual.getName());

        //Inicia o AwesomeValidation
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);

        //Marca os itens que vão ser validados
        mAwesomeValidation.addValidation(nome, Core.NOT_EMPTY, "Preencha o campo");
        // Both password fields are required: `senha` is sent as the current password and `senha2`
        // as the new one.
        mAwesomeValidation.addValidation(senha, Core.NOT_EMPTY, "Preencha o campo");
        mAwesomeValidation.addValidation(senha2, Core.NOT_EMPTY, "Preencha o campo");
    }

    @OnClick(R.id.bt_editar)
    public void callEditar(View view){
        if(mAwesomeValidation.validate()){
            JsonObject json = new JsonObject();
            // The id and login come from the cached parent, so only the name and the two passwords
            // come from the form.
            json.addProperty("profileid",Core.pai_atual.getProfileuserid());
            json.addProperty("name",nome.getText().toString());
            json.addProperty("login",Core.pai_atual.getLogin());
            json.addProperty("password",senha.getText().toString());
            json.addProperty("newpassword",senha2.getText().toString());

            //Mostra o progress
            dialog = new MaterialDialog.Builder(this)
                    .title(R.string.progress_dialog)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .show();

            //Realiza a edicao do pai atual
            Ion.with(this)
                    .load("PUT", Config.URL_BASE + "api/userparents/Update")
                    .setJsonObjectBody(json)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            if (e == null) {
                                Log.i("UPDATE PAI", result.toString());
                                if (!result.get("Error").getAsBoolean()) {
                                    // With a new photo the dialog is left open, and
                                    // `uploadImage`'s callbacks dismiss it and finish.
                                    if (photoIsChange){
                                        uploadImage();
                                    } else {
                                        dialog.dismiss();
                                        Toast.makeText(EditarPerfilActivity.this, "Atualizado com sucesso.", Toast.LENGTH_LONG).show();

                                        // The cached name changes only after the server accepts
                                        // it, so other screens reading `Core.pai_atual` show the
                                        // saved value.
                                        Core.pai_atual.setName(nome.getText().toString());

                                        finish();
                                    }
                                } else {
                                    // On failure the dialog is dismissed; the next callEditar
                                    // creates a fresh dialog.
                                    dialog.dismiss();
                                    Toast.makeText(EditarPerfilActivity.this, result.get("ErrorMessage").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                dialog.dismiss();
                                Toast.makeText(EditarPerfilActivity.this, "Erro ao editar o professor", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

    private void uploadImage(){
        // The parent's token is passed in the query string of the upload address.
        String url = Config.URL_BASE + "UploadPhotoProfileParents.ashx?token=" + Core.pai_atual.getToken();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // Forces a multipart body so the file goes as a form part.
        params.setForceMultipartEntityContentType(true);
        try{
            // Sends the file as a part named `photo` with the `image/jpeg` type.
            params.put("photo", arquivo, "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
        client.post(this, url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("Error",String.valueOf(responseString));
                Log.i("statusCode",String.valueOf(statusCode));
                dialog.dismiss();
                // The profile itself was already saved, so the cached parent takes the new name.
                Core.pai_atual.setName(nome.getText().toString());
                Toast.makeText(EditarPerfilActivity.this, "Problemas no upload da imagem.", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();

                // The upload reply body is stored as the parent's new photo URL.
                Core.pai_atual.getPhoto().setUrl(responseString);
                Core.pai_atual.setName(nome.getText().toString());

                Toast.makeText(EditarPerfilActivity.this, "Atualizado com sucesso.", Toast.LENGTH_LONG).show();

                // Only this path notifies `observer_profile_father`; the path without a photo
                // finishes without notifying it.
                if(Core.observer_profile_father != null) {
                    Core.observer_profile_father.onUpdate();
                }
                finish();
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

    @OnClick(R.id.bt_tirar)
    public void callFoto(View view){
        // Opens the camera through EasyImage; the result arrives in `onActivityResult`.
        EasyImage.openCamera(this, 0);
    }

    @OnClick(R.id.bt_galeria)
    public void callGaleria(View view){
        // Opens the gallery through EasyImage; the result arrives in `onActivityResult` like the
        // camera's.
        EasyImage.openGallery(this, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage recognizes its own results and hands the picked file to `onImagePicked`. The
        // photo is only previewed here; it is uploaded later by `callEditar` through
        // `uploadImage`.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image
                arquivo = imageFile;
                photoIsChange = true;
                Glide.with(EditarPerfilActivity.this)
                        .load(imageFile)
                        .centerCrop()
                        .error(R.drawable.profile)
                        .into(profile_image);
            }
        });
    }

    //Corrige a orientação da imagem
    private void exifFix(String mCurrentPhotoPath ) {
        // Decodes the file, passes it through `ExifUtil.rotateBitmap`, and writes the result back
        // into the same file as PNG, so a later upload of `arquivo` sends the rewritten image,
        // which is also shown in `profile_image`.
        arquivo = new File(mCurrentPhotoPath);
        String imagePath = arquivo.getAbsolutePath();
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
        Bitmap orientedBitmap = ExifUtil.rotateBitmap(imagePath, myBitmap);
        try
        {
            FileOutputStream outStream = new FileOutputStream(arquivo);
            orientedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        profile_image.setImageBitmap(orientedBitmap);
    }

}
