/*
 * Wraps the object whose annotated method asked for permissions. Both permission requests and
 * host-activity lookup dispatch on its runtime type: an Activity, a support Fragment or a platform
 * Fragment. Any other type throws LetException.
 */
package com.canelmas.let;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public final class LetContext {

  private final Object source;

  public LetContext(Object source) {
    this.source = source;
  }

  public void requestPermissions(String[] permissions, int requestCode) {
    if (source instanceof Activity) {
      ActivityCompat.requestPermissions((Activity) source, permissions, requestCode);
    } else if(source instanceof Fragment) {
      ((Fragment) source).requestPermissions(permissions, requestCode);
    } else if(source instanceof android.app.Fragment) {
      ((android.app.Fragment) source).requestPermissions(permissions, requestCode);
    } else {
      throw new LetException("Source type not supported yet!");
    }
  }

  public Activity getActivity() {
    Activity activity;
    if (source instanceof Activity) {
      activity = (Activity) source;
    } else if(source instanceof Fragment) {
      // A fragment's getActivity returns null while it is not attached, so callers may get null
      // here.
      activity = (((Fragment) source).getActivity());
    } else if(source instanceof android.app.Fragment) {
      activity = (((android.app.Fragment) source).getActivity());
    } else {
      throw new LetException("Source type not supported yet!");
    }

    return activity;
  }
}
