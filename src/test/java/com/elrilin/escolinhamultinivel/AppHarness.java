package com.elrilin.escolinhamultinivel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.activities.ChatActivity;
import com.elrilin.escolinhamultinivel.activities.ComunicadosActivity;
import com.elrilin.escolinhamultinivel.activities.CoreActivity;
import com.elrilin.escolinhamultinivel.activities.DiarioClasseActivity;
import com.elrilin.escolinhamultinivel.activities.MainActivity;
import com.elrilin.escolinhamultinivel.activities.PerfilBercarioActivity;
import com.elrilin.escolinhamultinivel.models.Pai;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import escola.SchoolApi;

/**
 * Starts the school API stand-in for each test, points the app at it, and drives the app's screens
 * while Ion's and the upload client's callbacks arrive on Robolectric's main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, so a test can tell which picture an image view shows
public abstract class AppHarness {

    protected SchoolApi api;

    @Before
    public void startApi() throws Exception {
        // Each test gets its own server loaded from the same seed file, so changes made in one
        // test never reach the next.
        api = SchoolApi.start(new File("stubs/api/seed.json"));
        // Photo paths are appended straight to URL_PHOTO (see Photo.getFullUrl), so api.url() must
        // end with a slash.
        com.elrilin.escolinhamultinivel.utils.Config.URL_BASE = com.elrilin.escolinhamultinivel.utils.Config.URL_PHOTO = api.url();
        // Static state outlives a test in Robolectric's sandbox: start each test as a new process would.
        Core.pai_atual = new Pai();
        Core.estudante_atual = null;
        Core.lista_estudantes = new ArrayList<>();
        Core.medicamento_atual = null;
        Core.fotos.clear();
        Core.push_userId = "";
        Core.loading = null;
        Core.observer_push = null;
        Core.observer_profile = null;
        Core.observer_profile_father = null;
        ChatActivity.active = DiarioClasseActivity.active = ComunicadosActivity.active = false;
        // Dexter keeps its instance in a static field. Clearing it stops an earlier test's
        // instance from being reused.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Idles the main looper in 10 ms steps so posted and delayed callbacks run. The sleep
        // gives background network threads real time to post their results. await(() -> true)
        // therefore runs exactly one idle pass.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
        }
        // Throws AssertionError, so the calling test fails at this wait.
        fail("timed out");
    }

    public static void awaitToast(String text) throws Exception {
        await(() -> ShadowToast.showedToast(text));
    }

    /** The intent with which the activity has started the screen, or null; the other intents it started are dropped. */
    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        // Each call pops intents off the shadow's queue. A later call no longer sees the intents
        // skipped or returned here.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** The intent with which the given activity started the screen, once it has. */
    public static Intent awaitStarted(Activity activity, Class<? extends Activity> screen) throws Exception {
        Intent[] started = new Intent[1];
        // A lambda can capture only effectively final locals, so the one-element array carries the
        // found intent out.
        await(() -> (started[0] = started(activity, screen)) != null);
        return started[0];
    }

    /** Signs in from the launcher screen as the app's user would and opens the screen it starts. */
    public static CoreActivity signIn(String login, String senha) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.login)).setText(login);
        ((EditText) main.findViewById(R.id.senha)).setText(senha);
        // The button is found by its visible label, not by an id.
        click(main.findViewById(android.R.id.content), "Entrar");
        // Sign-in finishes asynchronously. The main screen is built from the intent MainActivity
        // actually started, once it appears.
        return Robolectric.buildActivity(CoreActivity.class, awaitStarted(main, CoreActivity.class)).setup().get();
    }

    public static CoreActivity signIn() throws Exception {
        return signIn("marta", "1234");
    }

    /** Signs in and taps the day list's profile header. */
    public static PerfilBercarioActivity perfil() throws Exception {
        return perfil(signIn());
    }

    public static PerfilBercarioActivity perfil(CoreActivity core) throws Exception {
        core.findViewById(R.id.perfil).performClick();
        // The profile header starts its screen during the click itself, so no await is needed
        // here.
        return open(shadowOf(core).getNextStartedActivity());
    }

    /** Opens the child's profile and the screen behind its button. */
    public static <T extends Activity> T fromPerfil(String button) throws Exception {
        PerfilBercarioActivity perfil = perfil();
        click(perfil.findViewById(android.R.id.content), button);
        return open(shadowOf(perfil).getNextStartedActivity());
    }

    /** Opens the activity that an intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("no activity started", intent);
        // The class is resolved from the component name, so one method opens any screen. A wrong T
        // fails with ClassCastException at the caller's assignment.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        return activity;
    }

    /** Clicks the visible view below root that shows the text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        view.performClick();
    }

    /** Taps the row of the list that shows the text, as a touch on it would. */
    public static void clickRow(View list, String text) {
        View view = find(list, text);
        assertNotNull("no row shows \"" + text + "\"", view);
        // Climbs to the list's direct child, which is the row, so the row's click listener runs
        // instead of the label's.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Whether the image view shows the picture: the colours at their centres differ by no more than
     * Glide's 16-bit decoding loses.
     */
    public static boolean shows(ImageView view, byte[] picture) {
        // A view with nothing loaded yet counts as not showing, so await keeps polling.
        if (view.getDrawable() == null) {
            return false;
        }
        // getCurrent resolves a drawable that switches between children to the one drawn now.
        Drawable shown = view.getDrawable().getCurrent();
        // The intrinsic size must be positive. createBitmap rejects a width or height of 0 or -1.
        Bitmap drawn = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        shown.draw(new Canvas(drawn));
        Bitmap decoded = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        int expected = decoded.getPixel(decoded.getWidth() / 2, decoded.getHeight() / 2);
        int actual = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        // Compares blue, green and red (shifts 0, 8 and 16) and ignores alpha, allowing 12 per
        // channel. For example, 0xFF8040 against 0xF88A46 differs by 7, 10 and 6 and passes.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > 12) {
                return false;
            }
        }
        return true;
    }

    public static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // findViewsWithText matches substrings and ignores case. equals keeps exact labels
            // only, and isShown skips hidden views.
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }
}
