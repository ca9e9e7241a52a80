/*
 * Robolectric tests of the screens that the navigation drawer of CoreActivity opens: profile
 * editing, terms of use, messages and chat, communications and finance. Each test signs in, fires
 * a drawer item, opens the activity that item started, then drives its views and checks both what
 * the screen shows and what the harness's api stored or logged. Server answers arrive on other
 * threads, so results are polled with await and awaitToast rather than read right after a click.
 * Several checks also read static state in Core, such as the current student and parent, which a
 * screen must update or must leave alone.
 */
package com.elrilin.escolinhamultinivel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.activities.ChatActivity;
import com.elrilin.escolinhamultinivel.activities.CoreActivity;
import com.elrilin.escolinhamultinivel.activities.DetalheComunicadoActivity;
import com.elrilin.escolinhamultinivel.activities.EditarPerfilActivity;
import com.elrilin.escolinhamultinivel.activities.MensagensActivity;
import com.elrilin.escolinhamultinivel.helpers.DateTimeHelper;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class DrawerScreensTest extends AppHarness {

    /** Signs in and opens the drawer item with the given id. */
    private static <T extends Activity> T fromDrawer(int item) throws Exception {
        return fromDrawer(signIn(), item);
    }

    /**
     * Performs the drawer menu action as a tap would, then takes the intent that action queued.
     * getNextStartedActivity also removes it from the queue, so a later call sees only later
     * starts. The type T comes from the caller's variable.
     */
    private static <T extends Activity> T fromDrawer(CoreActivity core, int item) throws Exception {
        ((NavigationView) core.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return open(shadowOf(core).getNextStartedActivity());
    }

    @Test
    public void editProfileChangesTheNameAndUploadsThePickedPhoto() throws Exception {
        CoreActivity core = signIn();
        EditarPerfilActivity editar = fromDrawer(core, R.id.nav_editar_perfil);
        assertEquals("Marta Ribeiro", text(editar, R.id.nome));
        // A one-element array, because the lambda may only capture effectively final locals. The
        // previous observer is kept so the wrapper can still forward to it.
        boolean[] headerTold = {false};
        Core.ObserverUpdateProfileFather header = Core.observer_profile_father;
        // Wraps the header's observer instead of replacing it. The flag proves the screen notified
        // it, and forwarding keeps the header image update that the check further down waits for.
        Core.setObserverProfileFather(() -> {
            headerTold[0] = true;
            header.onUpdate();
        });

        editar.findViewById(R.id.bt_editar).performClick();
        // With the current password empty, the click stops at this field error.
        assertEquals("Preencha o campo", ((EditText) editar.findViewById(R.id.senha)).getError().toString());

        ((EditText) editar.findViewById(R.id.nome)).setText("Marta R. Souza");
        ((EditText) editar.findViewById(R.id.senha)).setText("errada");
        ((EditText) editar.findViewById(R.id.senha2)).setText("nova");
        await(() -> true); // the button takes a new click once the main looper has run
        editar.findViewById(R.id.bt_editar).performClick();
        // The api compares the current password with the stored one and answers with an error
        // message, which the screen shows as a toast.
        awaitToast("Senha atual incorreta.");

        // The gallery button starts an activity for a result. The picked image is faked by serving
        // bytes for a content URI and returning that URI as the result.
        editar.findViewById(R.id.bt_galeria).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] photo = Files.readAllBytes(Paths.get("stubs/api/fotos/paulo.jpg"));
        // Registered before the result is delivered, since the screen may read the URI as soon as
        // it gets it.
        shadowOf(editar.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(editar).receiveResult(shadowOf(editar).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        ((EditText) editar.findViewById(R.id.senha)).setText("1234");
        await(() -> true);
        // With the right current password and the new password still filled in, this save carries
        // the new name and the picked photo.
        editar.findViewById(R.id.bt_editar).performClick();

        // The screen finishes only after a successful save, so this wait also covers the upload.
        await(editar::isFinishing);
        JsonObject marta = api.data().getAsJsonArray("parents").get(0).getAsJsonObject();
        assertEquals("Marta R. Souza", marta.get("name").getAsString());
        assertEquals("Marta R. Souza", Core.pai_atual.getName());
        // The api stores the upload under a relative url of its own making. The bytes it kept must
        // equal the file's bytes exactly.
        String url = marta.getAsJsonObject("photo").get("url").getAsString();
        assertArrayEquals(photo, api.upload(url));
        // The app keeps a full URL, so only its end is compared with the relative one.
        assertTrue(Core.pai_atual.getPhoto().getFullUrl().endsWith(url));
        assertTrue(headerTold[0]);
        NavigationView nav = (NavigationView) core.findViewById(R.id.nav_view);
        // The drawer header must end up showing the new photo, which it loads after its observer
        // was told.
        await(() -> shows((ImageView) nav.getHeaderView(0).findViewById(R.id.profile_image), photo));
        // Proves the header image was fetched from the server at the new url, not taken from the
        // local file.
        assertTrue(api.requests().contains("GET " + url));
    }

    @Test
    public void termsOfUseShowTheTermsAndGoBack() throws Exception {
        Activity termos = fromDrawer(R.id.nav_termos_uso);
        // Searches the whole content view for the terms text, taken from the app's own resources.
        assertNotNull(find(termos.findViewById(android.R.id.content), termos.getString(R.string.termos_texto)));

        // The toolbar's up button arrives as the home item and closes the screen.
        termos.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(termos.isFinishing());
    }

    @Test
    public void messagesListTheChildrenAndOpenTheChatOfTheTappedOne() throws Exception {
        MensagensActivity mensagens = fromDrawer(R.id.nav_mensagens);
        RecyclerView lista = (RecyclerView) mensagens.findViewById(R.id.lista);
        // Rows show each child's class as well as the name.
        assertNotNull(find(lista, "Berçário A"));

        clickRow(lista, "Davi Ribeiro");

        Intent chat = shadowOf(mensagens).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the tapped child, Davi, through this extra, while the app's
        // current student stays the first child.
        assertEquals("s2", chat.getStringExtra("filho_id"));
        assertEquals("s1", Core.getEstudanteAtual().getProfileid());
    }

    @Test
    public void chatOfTheChildThatIsNotCurrentSendsToItsOwnTeacher() throws Exception {
        MensagensActivity mensagens = fromDrawer(R.id.nav_mensagens);
        clickRow(mensagens.findViewById(R.id.lista), "Davi Ribeiro");
        ChatActivity chat = open(shadowOf(mensagens).getNextStartedActivity());
        // Messages load after the screen opens, so the list is polled for one of Davi's seeded
        // messages.
        await(() -> find(chat.findViewById(R.id.lista), "O Davi pintou um arco-íris.") != null);
        String ontem = LocalDate.now().minusDays(1).format(DateTimeFormatter.ISO_LOCAL_DATE);
        assertNotNull(find(chat.findViewById(R.id.lista), "Carla Dias"));
        // A message that must not appear in this child's chat.
        assertNull(find(chat.findViewById(R.id.lista), "Obrigada, Ana!"));
        // The expected time is built through the app's DateTimeHelper from yesterday at 15:20, so
        // it matches the app's own display format.
        assertNotNull(find(chat.findViewById(R.id.lista), DateTimeHelper.toLocaleDateTime(DateTimeHelper.parseDateTime(ontem + "T15:20:00"))));

        EditText mensagem = (EditText) chat.findViewById(R.id.etMessage);
        chat.findViewById(R.id.btSend).performClick();
        assertEquals("Preencha a mensagem", mensagem.getError().toString());
        // Empty text stops at the field error before any request is sent.
        assertFalse(api.requests().contains("POST api/TextMessages/send"));

        mensagem.setText("Chego às 17h.");
        chat.findViewById(R.id.btSend).performClick();
        // One main-looper task at a time, so a frame is laid out after the send's answer has emptied the list and
        // before the reload's answer refills it.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one queued main-looper task per step and sleeps briefly when none is queued, so
        // answers from the server thread can be posted. Gives up after ten seconds.
        for (long end = System.currentTimeMillis() + 10000; !ShadowToast.showedToast("Mensagem enviada") && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        // Laid out by hand at the size it already has, so the ListView rebinds its rows to what
        // its adapter holds right now.
        ListView lista = (ListView) chat.findViewById(R.id.lista);
        lista.measure(View.MeasureSpec.makeMeasureSpec(lista.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(lista.getHeight(), View.MeasureSpec.EXACTLY));
        lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getBottom());
        // At this point the send's answer has emptied the list and the reload has not yet refilled
        // it. An old message still on screen would mean stale rows.
        assertNull(find(lista, "O Davi pintou um arco-íris."));
        await(() -> find(chat.findViewById(R.id.lista), "Chego às 17h.") != null);
        // The input field is cleared after the send.
        assertEquals("", mensagem.getText().toString());
        JsonArray messages = api.data().getAsJsonArray("messages");
        // One more message than before, and the new one is appended last.
        assertEquals(4, messages.size());
        JsonObject sent = messages.get(3).getAsJsonObject();
        assertEquals("s2", sent.get("child").getAsString());
        // This is Davi's own teacher, t2. The api refuses a teacher that is not the child's, so
        // this entry would be missing had the chat used the current student's teacher.
        assertEquals("t2", sent.get("teacher").getAsString());
        assertEquals("s1", Core.getEstudanteAtual().getProfileid());
    }

    @Test
    public void communicationsListThisYearsAndOpenTheTappedOne() throws Exception {
        Activity comunicados = fromDrawer(R.id.nav_comunicados);
        RecyclerView lista = (RecyclerView) comunicados.findViewById(R.id.lista);
        // The list and the detail both show dates as day/month/year.
        String hoje = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // Communications load after the screen opens.
        await(() -> find(lista, "Reunião de pais") != null);
        assertNotNull(find(lista, hoje));

        clickRow(lista, "Reunião de pais");

        DetalheComunicadoActivity detalhe = open(shadowOf(comunicados).getNextStartedActivity());
        assertEquals("Reunião de pais", text(detalhe, R.id.titulo));
        assertEquals("A reunião de pais será na sexta-feira, às 18h, no pátio.", text(detalhe, R.id.texto));
        // The detail shows the same date as the list row.
        assertEquals(hoje, text(detalhe, R.id.hora));
    }

    @Test
    public void financeShowsEachMonthPaidOrPending() throws Exception {
        Activity financeiro = fromDrawer(R.id.nav_financeiro);
        RecyclerView lista = (RecyclerView) financeiro.findViewById(R.id.lista);

        // One row per month.
        assertEquals(12, lista.getAdapter().getItemCount());
        assertEquals("Pago", ((TextView) lista.getChildAt(0).findViewById(R.id.status)).getText().toString());
        // Child index 4 is the fifth row, May, which is still unpaid.
        assertEquals("Maio", ((TextView) lista.getChildAt(4).findViewById(R.id.nome)).getText().toString());
        assertEquals("Pendente", ((TextView) lista.getChildAt(4).findViewById(R.id.status)).getText().toString());
    }
}
