// Stand-in for the EasyImage library (not served by any reachable registry): starts the camera or
// the gallery picker for a result and hands the image back as a file in the app's cache.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the requested type in private preferences, starts the camera or gallery for a result, then
 * copies the returned image into a cache file and passes it to the callback along with that saved
 * type.
 */
public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    private static final int REQUEST_CAMERA = 0x4a10;
    private static final int REQUEST_GALLERY = 0x4a11;
    private static final String PREFERENCES = "easyimage";
    private static final String TYPE = "type";

    public static void openCamera(Activity activity, int type) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA, type);
    }

    public static void openGallery(Activity activity, int type) {
        start(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY, type);
    }

    private static void start(Activity activity, Intent intent, int requestCode, int type) {
        activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE).edit().putInt(TYPE, type).apply();
        activity.startActivityForResult(intent, requestCode);
    }

    /** Camera results carry the picture as the "data" bitmap, gallery results as a content uri. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        // Cancelled picks return silently here, and I/O errors are only printed below, whereas the
        // library reports both through its callback's cancel and error methods.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        int type = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE).getInt(TYPE, 0);
        try {
            File file = File.createTempFile("easyimage", ".jpg", activity.getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                if (requestCode == REQUEST_CAMERA) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    InputStream in = activity.getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
            } finally {
                out.close();
            }
            callback.onImagePicked(file, requestCode == REQUEST_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
