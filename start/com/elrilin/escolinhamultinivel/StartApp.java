/*
 * Runs the app once as a program rather than as a check, by way of JUnit and Robolectric. It finds
 * the launcher activity through the package manager, points the app's Config URLs at a local
 * SchoolApi, builds that activity and prints it. With a login property it fills the form and
 * presses Entrar; if the main screen was started, it builds it, waits for its first data and
 * prints it with its drawer open, then prints any toast. At the end it prints the request log and
 * stops the server.
 */
package com.elrilin.escolinhamultinivel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.activities.CoreActivity;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import escola.SchoolApi;

/**
 * Starts the school API stand-in and the app in Robolectric as its host does (MyApplication from
 * the manifest, then the launcher activity) and prints what the screen shows. With a login and a
 * password it signs in and prints the main screen too:
 * mvn -q test -Dtest=StartApp [-Dlogin=marta -Dsenha=1234]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher intent, so the activity started is whichever one the
        // manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        SchoolApi api = SchoolApi.start(new File("stubs/api/seed.json"));
        // Both URLs point at the local server before the activity is built, so its requests and
        // photo loads go there.
        com.elrilin.escolinhamultinivel.utils.Config.URL_BASE = com.elrilin.escolinhamultinivel.utils.Config.URL_PHOTO = api.url();
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        print(main);
        String login = System.getProperty("login");
        if (login != null) {
            ((EditText) main.findViewById(R.id.login)).setText(login);
            ((EditText) main.findViewById(R.id.senha)).setText(System.getProperty("senha", ""));
            AppHarness.click(main.findViewById(android.R.id.content), "Entrar");
            // Login counts as done once a toast appeared or the loading dialog is absent or
            // closed.
            AppHarness.await(() -> ShadowToast.getLatestToast() != null || Core.loading == null || !Core.loading.isShowing());
            // Null when sign-in did not start the main screen. The login screen is then printed
            // again, with any field errors.
            Intent started = AppHarness.started(main, CoreActivity.class);
            if (started != null) {
                CoreActivity core = Robolectric.buildActivity(CoreActivity.class, started).setup().get();
                // The main screen counts as loaded once it has asked for the schedule and its list
                // has rows, or once a toast has appeared.
                AppHarness.await(() -> api.requests().toString().contains("ListScheduleEvaluation"));
                AppHarness.await(() -> ShadowToast.getLatestToast() != null || core.findViewById(R.id.lista) != null
                        && ((ViewGroup) core.findViewById(R.id.lista)).getChildCount() > 0);
                print(core);
                ((DrawerLayout) core.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
                AppHarness.await(() -> core.findViewById(R.id.nav_view).isShown());
                System.out.println("=== menu ===");
                print(core.findViewById(R.id.nav_view));
            } else {
                print(main);
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        System.out.println("=== requests to the stand-in ===");
        api.requests().forEach(System.out::println);
        api.stop();
    }

    /**
     * Prints a heading with the activity's class and title, then its whole view tree.
     */
    static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + activity.getTitle() + " ===");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are tested before TextView because both extend it. An EditText
        // prints as its hint, its text and any error.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(field.getHint() + ": " + field.getText() + (field.getError() == null ? "" : "  <" + field.getError() + ">"));
        } else if (view instanceof Button) {
            System.out.println("[ " + ((Button) view).getText() + " ]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
