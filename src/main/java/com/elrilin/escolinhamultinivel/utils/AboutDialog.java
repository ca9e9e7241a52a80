/*
 * Shows a dialog with the app's name and the version name read from the installed package info of
 * the given activity.
 */
package com.elrilin.escolinhamultinivel.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.escolinhamultinivel.R;

/**
 * Shows the app's name and version.
 */
public class AboutDialog {

    public static void show(Activity activity) {
        String versao;
        try {
            versao = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versao = "";
        }
        new MaterialDialog.Builder(activity)
                .title(R.string.app_name)
                .content(activity.getString(R.string.versao, versao))
                .positiveText(R.string.ok)
                .show();
    }
}
