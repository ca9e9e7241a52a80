// Stand-in for the EasyImage library (not served by any reachable registry): receives the picked image.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    /**
     * There is no error or cancel callback, unlike EasyImage's DefaultCallback.
     */
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);
}
