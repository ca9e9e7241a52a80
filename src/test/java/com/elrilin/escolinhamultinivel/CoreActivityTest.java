/*
 * Signs in through the launcher screen and checks the screen it opens. This covers the drawer
 * header and children menu, the push id sent to the API, the day's task list and its rating
 * rendering, refreshing, filtering by date, switching children, and opening pushes. Assertions
 * read the school API's live data and recorded requests, and each check waits on the main looper
 * until asynchronous loads have filled the views.
 */
package com.elrilin.escolinhamultinivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.escolinhamultinivel.activities.ChatActivity;
import com.elrilin.escolinhamultinivel.activities.ComunicadosActivity;
import com.elrilin.escolinhamultinivel.activities.CoreActivity;
import com.elrilin.escolinhamultinivel.activities.DiarioClasseActivity;
import com.elrilin.escolinhamultinivel.activities.PerfilBercarioActivity;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class CoreActivityTest extends AppHarness {

    /** The row of the day list whose name is the given task. */
    private static View row(RecyclerView lista, String task) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (text(lista.getChildAt(i), R.id.nome).equals(task)) {
                return lista.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void drawerShowsTheParentAndOneItemPerChildAndThePushIdIsSent() throws Exception {
        CoreActivity core = signIn();
        NavigationView nav = (NavigationView) core.findViewById(R.id.nav_view);

        assertEquals("Marta Ribeiro", text(nav.getHeaderView(0), R.id.nome));
        assertEquals("Usuário: marta", text(nav.getHeaderView(0), R.id.email));
        // The children's submenu is expected as the drawer menu's last item, titled Filhos, with
        // one entry per child in the API's order.
        SubMenu filhos = nav.getMenu().getItem(nav.getMenu().size() - 1).getSubMenu();
        assertEquals("Filhos", nav.getMenu().getItem(nav.getMenu().size() - 1).getTitle());
        assertEquals("Lia Ribeiro", filhos.getItem(0).getTitle());
        assertEquals("Davi Ribeiro", filhos.getItem(1).getTitle());

        JsonObject marta = api.data().getAsJsonArray("parents").get(0).getAsJsonObject();
        // The push id reaches the API some time after sign-in, so the parent record is awaited
        // before it is compared with Core.push_userId.
        await(() -> marta.has("pushid"));
        assertEquals(Core.push_userId, marta.get("pushid").getAsString());

        // Back on this screen must ask for confirmation in a dialog instead of closing.
        core.onBackPressed();
        assertEquals("Deseja sair ?", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void dayListShowsEachTaskAsItsRatingSaysAndRefreshes() throws Exception {
        CoreActivity core = signIn();
        RecyclerView lista = (RecyclerView) core.findViewById(R.id.lista);
        await(() -> row(lista, "Lanche") != null);

        assertEquals("Lia Ribeiro", text(core.findViewById(R.id.perfil), R.id.nome));
        assertEquals("Tomou", text(row(lista, "Banho"), R.id.status));
        assertEquals("08:30", text(row(lista, "Banho"), R.id.hora));
        assertEquals("180 ml", text(row(lista, "Mamadeira"), R.id.status));
        assertEquals("Dormiu", text(row(lista, "Soninho"), R.id.status));
        assertEquals("Pastoso", text(row(lista, "Fralda"), R.id.status));
        // Almoço's rating must show as the three-star drawable. A refused task like Lanche hides
        // the star and shows the refused marker instead.
        ImageView star = (ImageView) row(lista, "Almoço").findViewById(R.id.star);
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals(R.drawable.star3, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row(lista, "Lanche").findViewById(R.id.star).getVisibility());
        assertEquals(View.VISIBLE, row(lista, "Lanche").findViewById(R.id.recusou).getVisibility());

        JsonObject banho = api.data().getAsJsonArray("schedule").get(0).getAsJsonObject();
        JsonObject novo = new JsonObject();
        // Copying the first entry's profile, day and task ids makes the new entry belong to the
        // same child and day. Its rating of 120 for Mamadeira must then show as "120 ml".
        for (String field : new String[]{"profileid", "day", "taskid"}) novo.add(field, banho.get(field));
        novo.addProperty("task", "Mamadeira");
        novo.addProperty("rating", "120");
        novo.addProperty("date", "16:00");
        api.data().getAsJsonArray("schedule").add(novo);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) core.findViewById(R.id.swipeContainer);
        // Calls the refresh listener held in the swipe layout directly, as a pull-down gesture
        // would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        await(() -> find(lista, "120 ml") != null);

        core.findViewById(R.id.perfil).performClick();
        assertEquals(PerfilBercarioActivity.class.getName(), shadowOf(core).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dateFilterListsThePickedDay() throws Exception {
        CoreActivity core = signIn();
        RecyclerView lista = (RecyclerView) core.findViewById(R.id.lista);
        await(() -> row(lista, "Banho") != null);

        LocalDate ontem = LocalDate.now().minusDays(1);
        core.onOptionsItemSelected(new RoboMenuItem(R.id.action_filtro));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes a zero-based month, so one is subtracted from LocalDate's month.
        picker.updateDate(ontem.getYear(), ontem.getMonthValue() - 1, ontem.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> "Não Tomou".equals(text(row(lista, "Banho"), R.id.status)));
        // In the expected request path the month is zero-padded but the day is not; for example, 5
        // March 2024 gives 2024-03-5.
        assertTrue(api.requests().contains(String.format("GET api/schedule/ListScheduleEvaluation/c1/s1/%d-%02d-%d/null",
                ontem.getYear(), ontem.getMonthValue(), ontem.getDayOfMonth())));

        // Twenty days back is expected to have no activities, which the screen reports with a
        // toast.
        LocalDate semAtividades = LocalDate.now().minusDays(20);
        core.onOptionsItemSelected(new RoboMenuItem(R.id.action_filtro));
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(semAtividades.getYear(), semAtividades.getMonthValue() - 1, semAtividades.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("Sem atividades.");
    }

    @Test
    public void drawerSwitchesToTheOtherChild() throws Exception {
        CoreActivity core = signIn();
        NavigationView nav = (NavigationView) core.findViewById(R.id.nav_view);

        // Triggers the drawer item with id 1; the assertions below expect this to switch the
        // screen to the second child, Davi.
        nav.getMenu().performIdentifierAction(1, 0);

        await(() -> row((RecyclerView) core.findViewById(R.id.lista), "Almoço") != null
                && text(core.findViewById(R.id.perfil), R.id.nome).equals("Davi Ribeiro"));
        assertEquals("Maternal B", text(core.findViewById(R.id.perfil), R.id.turma));
        assertEquals("Davi Ribeiro", Core.estudante_atual.getName());
    }

    @Test
    public void openedPushOffersTheScreenOfItsType() throws Exception {
        CoreActivity core = signIn();
        Class<?>[] screens = {ChatActivity.class, DiarioClasseActivity.class, ComunicadosActivity.class};

        // Push types 2 to 4 map to screens[type - 2]: 2 opens the chat, 3 the class diary, and 4
        // the announcements. Only the chat receives the notification's id, as filho_id.
        for (int type = 2; type <= 4; type++) {
            // Opening a push with a title and a type and id payload must raise a dialog with that
            // title; its positive button starts the screen.
            OneSignal.openNotification("Novidade " + type, new JSONObject().put("type", type).put("id", "s2"));
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("Novidade " + type, dialog.getContentView().getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();

            Intent started = shadowOf(core).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(screens[type - 2].getName(), started.getComponent().getClassName());
            if (type == 2) {
                assertEquals("s2", started.getStringExtra("filho_id"));
            }
        }
    }
}
