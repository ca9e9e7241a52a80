/*
 * Reads the EXIF orientation tag from the image file at src and returns a copy of the bitmap
 * redrawn through a matrix that undoes that orientation. When the file can't be read, or the tag
 * is normal or unknown, the same bitmap object is returned unchanged.
 */
package com.elrilin.escolinhamultinivel.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a bitmap upright by the EXIF orientation of the file it was read from.
 */
public class ExifUtil {

    public static Bitmap rotateBitmap(String src, Bitmap bitmap) {
        int orientation;
        try {
            // A missing tag defaults to ORIENTATION_NORMAL, which reaches the default branch and
            // returns the input as it is.
            orientation = new ExifInterface(src).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // postScale applies the mirror after the rotation, so rotate-then-flip gives the
                // transpose; swapping the order would give a different result.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // createBitmap sizes the result to the transformed bounds, so for the 90-degree cases a
        // 400x300 source comes back as 300x400; filtering is on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
