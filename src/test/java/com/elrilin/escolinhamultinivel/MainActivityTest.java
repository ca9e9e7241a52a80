/*
 * Robolectric tests of the login screen, MainActivity, and of what app startup sets up: crash
 * reporting, push tags, sign-in with saved credentials, login error paths, automatic sign-in,
 * password recovery, the about dialog and the permission request at start. Tests start
 * MainActivity directly or through signIn. They read results from views, shared preferences,
 * Core's static fields and the harness's api.
 */
package com.elrilin.escolinhamultinivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.elrilin.escolinhamultinivel.activities.CoreActivity;
import com.elrilin.escolinhamultinivel.activities.MainActivity;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.karumi.dexter.DexterActivity;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppHarness {

    @Test
    public void appStartSetsUpCrashReportingAndTagsThePushInstall() throws Exception {
        // App startup has registered Crashlytics as the first Fabric kit and tagged the push
        // install with the school and a parent type.
        assertTrue(Fabric.getKits().get(0) instanceof Crashlytics);
        assertEquals(Config.ESCOLA, OneSignal.getTags().getString("ESCOLA"));
        assertEquals("PAI", OneSignal.getTags().getString("TIPO"));
    }

    @Test
    public void loginLoadsTheChildrenSavesTheLoginAndOpensTheMainScreen() throws Exception {
        CoreActivity core = signIn("marta", "1234");

        // Marta's two children are loaded and the first becomes the current student.
        assertEquals(2, Core.lista_estudantes.size());
        assertEquals("Lia Ribeiro", Core.estudante_atual.getName());
        // Login and password are kept in default shared preferences under these keys, which the
        // saved-login test relies on.
        assertEquals("marta", PreferenceManager.getDefaultSharedPreferences(core).getString("Login", ""));
        assertEquals("1234", PreferenceManager.getDefaultSharedPreferences(core).getString("Senha", ""));
        // Crash reports are tagged with the parent's profile id.
        assertEquals("p1", Crashlytics.getUserIdentifier());
    }

    @Test
    public void loginErrorsAreShownAndOpenNothing() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EditText login = (EditText) main.findViewById(R.id.login);
        EditText senha = (EditText) main.findViewById(R.id.senha);

        senha.setText("1234");
        click(main.findViewById(android.R.id.content), "Entrar");
        // With the login empty, the app stops at the field error: no loading dialog and not a
        // single request to the server.
        assertEquals("Preencha o login", login.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(api.requests().isEmpty());

        login.setText("marta");
        senha.setText("errada");
        click(main.findViewById(android.R.id.content), "Entrar");
        // A wrong password reaches the server, and its error answer is shown as a toast.
        awaitToast("Login ou senha inválidos.");

        login.setText("paulo");
        senha.setText("abcd");
        click(main.findViewById(android.R.id.content), "Entrar");
        // The server accepts this login but has no children for it, so the app shows this toast
        // and starts nothing.
        awaitToast("Não existem estudantes atrelados a esse login.");
        assertNull(started(main, CoreActivity.class));
    }

    @Test
    public void savedLoginSignsInByItself() throws Exception {
        // commit writes synchronously, so the credentials are stored before the activity is
        // created and reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Login", "marta").putString("Senha", "1234").commit();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        // No field is touched: the stored credentials alone lead to the main screen.
        awaitStarted(main, CoreActivity.class);
    }

    @Test
    public void forgotPasswordSendsTheLogin() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_esqueci));
        // The forgot-password item opens a dialog with a text input, and its positive button sends
        // the typed login.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("marta");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        awaitToast("Mensagem enviada");
        // The api records in this array each login it accepted for recovery.
        assertEquals("marta", api.data().getAsJsonArray("forgotPassword").get(0).getAsString());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.sobre));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        assertEquals("Escolinha Multinível", dialog.getTitleView().getText().toString());
        assertEquals("Versão 1.0", dialog.getContentView().getText().toString());
    }

    @Test
    public void cameraPermissionIsAskedAndItsDenialExplained() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // At start, the login screen asks Dexter for permissions, and Dexter runs as its own
        // activity.
        Intent dexter = awaitStarted(main, DexterActivity.class);

        DexterActivity request = open(dexter);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(asked.length, shadowOf(request).getLastRequestedPermission().requestedPermissions.length);
        // Camera is denied and storage granted, in the same order as they were requested.
        request.onRequestPermissionsResult(shadowOf(request).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissão necessária para tira foto", shadowOf(denied).getMessage().toString());
        // The denial only shows an explanation, and the login screen stays in place.
        assertTrue(main.findViewById(R.id.login).isShown());
    }
}
