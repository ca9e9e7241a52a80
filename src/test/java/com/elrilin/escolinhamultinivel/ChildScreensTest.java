/*
 * Drives the screens reached from a child's profile against the school API started by the harness,
 * and checks what they show against the API's data. Covers the profile photo upload, the class
 * diary and agenda calendars, the photo gallery download, and the monthly attendance tabs.
 * Calendar days are found by date and checked for dot marks. Results are compared with the API's
 * live JSON and recorded requests, so each test waits on the main looper until asynchronous loads
 * arrive before asserting.
 */
package com.elrilin.escolinhamultinivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.elrilin.escolinhamultinivel.activities.CoreActivity;
import com.elrilin.escolinhamultinivel.activities.PerfilBercarioActivity;
import com.elrilin.escolinhamultinivel.adapters.ViewPagerAdapter;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

public class ChildScreensTest extends AppHarness {

    /**
     * Every date the tests pick is derived from this value, so they line up with the calendar's
     * current month and the day the API's entries are checked against.
     */
    private static final LocalDate HOJE = LocalDate.now();

    /** The calendar's cell of the day, with the day's month on show. */
    private static View day(View calendar, LocalDate date) throws Exception {
        // CalendarDay counts months from zero while LocalDate counts from one; for example, 15
        // March gives month 2.
        CalendarDay wanted = CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        ((MaterialCalendarView) calendar).setCurrentDate(wanted, false);
        // Lets the main looper run one short slice, so the calendar lays out the newly shown month
        // before its cells are searched.
        await(() -> true);
        ArrayList<View> cells = new ArrayList<>();
        // The text search also finds cells that merely contain the digits, such as "1" inside
        // "11". It also finds neighbouring-month cells with the same number, so each candidate is
        // checked for the DayView class and for its exact date, read by reflection.
        calendar.findViewsWithText(cells, String.valueOf(date.getDayOfMonth()), View.FIND_VIEWS_WITH_TEXT);
        for (View cell : cells) {
            if (cell.isShown() && cell.getClass().getSimpleName().equals("DayView")
                    && wanted.equals(ReflectionHelpers.callInstanceMethod(cell, "getDate"))) {
                return cell;
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    /**
     * A day counts as marked only when its label carries a DotSpan, the dot the calendar
     * decorators draw.
     */
    private static boolean marked(View cell) {
        CharSequence label = ((TextView) cell).getText();
        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DotSpan.class).length > 0;
    }

    /**
     * Reads the API's current data rather than the seed, so changes the app made by request are
     * visible here.
     */
    private JsonObject child(int index) {
        return api.data().getAsJsonArray("children").get(index).getAsJsonObject();
    }

    @Test
    public void profilePhotoTakenIsUploadedAndHeldByTheChild() throws Exception {
        CoreActivity core = signIn();
        PerfilBercarioActivity perfil = perfil(core);
        assertEquals("Lia Ribeiro", text(perfil.getWindow().getDecorView(), R.id.aluno));
        assertEquals("Berçário A", text(perfil.getWindow().getDecorView(), R.id.sala));
        assertEquals("Ana Lima", text(perfil.getWindow().getDecorView(), R.id.professor));

        perfil.findViewById(R.id.bt_tirar).performClick();
        // Tapping the take-photo button must ask for the camera; the test then answers as the
        // camera would, with an 8x8 bitmap in the "data" extra.
        Intent camera = shadowOf(perfil).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(perfil).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        // The first child's photo path leaves its seeded value only once the upload has reached
        // the API and been stored.
        await(() -> !child(0).getAsJsonObject("photo").get("url").getAsString().equals("fotos/lia.jpg"));
        String url = child(0).getAsJsonObject("photo").get("url").getAsString();
        assertTrue(api.upload(url).length > 0);
        // Both the current child in Core and its entry in the child list must now point at the
        // uploaded path under Config.URL_PHOTO.
        await(() -> Core.getEstudanteAtual().getPhoto().getFullUrl().equals(Config.URL_PHOTO + url));
        assertEquals(Config.URL_PHOTO + url, Core.lista_estudantes.get(0).getPhoto().getFullUrl());
        // The day screen behind the profile must reload its header picture and show the uploaded
        // bytes, compared at the centre pixel.
        await(() -> shows((ImageView) core.findViewById(R.id.profile_image), api.upload(url)));
        assertTrue(api.requests().contains("GET " + url));

        // With the API stopped, a second photo's upload fails, and the failure must show up as a
        // toast rather than pass silently.
        api.stop();
        await(() -> true);
        perfil.findViewById(R.id.bt_tirar).performClick();
        shadowOf(perfil).receiveResult(shadowOf(perfil).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        awaitToast("Problemas no upload da imagem.");
    }

    @Test
    public void classDiaryMarksItsDaysAndListsThePickedDay() throws Exception {
        Activity diario = fromPerfil("Diário de classe");
        View calendario = diario.findViewById(R.id.calendarView);
        RecyclerView lista = (RecyclerView) diario.findViewById(R.id.lista);
        // Picks a day of the current month that is not today: day 1 when today is after the 3rd,
        // otherwise day 4. For example, on the 10th it picks the 1st, and on the 2nd it picks the
        // 4th.
        LocalDate semDiario = HOJE.withDayOfMonth(HOJE.getDayOfMonth() > 3 ? 1 : 4);
        await(() -> marked(day(calendario, HOJE)));
        assertFalse(marked(day(calendario, semDiario)));

        day(calendario, semDiario).performClick();
        awaitToast("Sem diários nesse dia.");

        day(calendario, HOJE).performClick();
        await(() -> find(lista, "Pintura com as mãos") != null);
        clickRow(lista, "Pintura com as mãos");
        Activity detalhe = open(shadowOf(diario).getNextStartedActivity());
        // The detail's hora field shows the entry's date as dd/MM/yyyy, not a time.
        assertEquals(HOJE.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(detalhe.getWindow().getDecorView(), R.id.hora));
        assertEquals("Hoje a turma pintou com tinta de frutas.", text(detalhe.getWindow().getDecorView(), R.id.texto));
        // The photo title changes only after the attachments have loaded, so it is awaited before
        // the two thumbnails are counted.
        await(() -> "Fotos Anexadas:".equals(text(detalhe.getWindow().getDecorView(), R.id.titulo_foto)));
        assertEquals(2, ((ViewGroup) detalhe.findViewById(R.id.lista_fotos)).getChildCount());

        // Two days back may fall in the previous month; day() switches the calendar to it before
        // the cell is tapped.
        day(calendario, HOJE.minusDays(2)).performClick();
        await(() -> find(lista, "Música") != null);
        clickRow(lista, "Música");
        Activity semFotos = open(shadowOf(diario).getNextStartedActivity());
        await(() -> "Sem fotos.".equals(text(semFotos.getWindow().getDecorView(), R.id.titulo_foto)));
    }

    @Test
    public void agendaMarksEventsAndKeepsTheInviteAnswers() throws Exception {
        Activity agenda = fromPerfil("Agenda");
        View calendario = agenda.findViewById(R.id.calendarView);
        RecyclerView lista = (RecyclerView) agenda.findViewById(R.id.lista);
        // The list and the calendar marks load separately, so the wait covers both: today's event
        // row and the mark two days ahead.
        await(() -> find(lista, "Passeio ao parque") != null && marked(day(calendario, HOJE.plusDays(2))));
        View evento = lista.getChildAt(0);
        assertEquals(String.valueOf(HOJE.getDayOfMonth()), text(evento, R.id.dia));
        assertEquals("09:00 ás 11:00", text(evento, R.id.horario));
        assertEquals("Parque da Cidade", text(evento, R.id.local));

        // Each step gives the button to tap, the invite state the API must then hold, and the
        // confirm and deny button labels afterwards. Confirmar leads to "confirm", with Confirmado
        // and Cancelar; Cancelar leads to "unconfirm", with Confirmar and Recusar; Recusar leads
        // to "deny", with Confirmar and Recusado.
        String[][] steps = {{"Confirmar", "confirm", "Confirmado", "Cancelar"}, {"Cancelar", "unconfirm", "Confirmar", "Recusar"},
                {"Recusar", "deny", "Confirmar", "Recusado"}};
        for (String[] step : steps) {
            click(evento, step[0]);
            // Searches the serialized invites array for the state string, so any invite holding
            // that state satisfies the wait.
            await(() -> api.data().getAsJsonArray("invites").toString().contains("\"state\":\"" + step[1] + "\""));
            assertEquals(step[2], text(evento, R.id.bt_confirmar));
            assertEquals(step[3], text(evento, R.id.bt_recusar));
        }

        // Tomorrow has no event, so a toast is expected. Coming back to today reloads the list,
        // which must show the refusal the API kept.
        day(calendario, HOJE.plusDays(1)).performClick();
        awaitToast("Sem agenda nesse dia.");
        day(calendario, HOJE).performClick();
        await(() -> lista.getChildCount() == 1 && "Recusado".equals(text(lista.getChildAt(0), R.id.bt_recusar)));

        clickRow(lista, "Passeio ao parque");
        Activity detalhe = open(shadowOf(agenda).getNextStartedActivity());
        View tela = detalhe.getWindow().getDecorView();
        assertEquals("Passeio ao parque", text(tela, R.id.titulo));
        assertEquals("Parque da Cidade", text(tela, R.id.local));
        assertEquals("Levar boné e protetor solar.", text(tela, R.id.texto));
        await(() -> ((ViewGroup) detalhe.findViewById(R.id.lista_fotos)).getChildCount() == 1);
    }

    @Test
    public void galleryOpensAtTheTappedPhotoAndDownloadsIt() throws Exception {
        Activity diario = fromPerfil("Diário de classe");
        day(diario.findViewById(R.id.calendarView), HOJE).performClick();
        await(() -> find(diario.findViewById(R.id.lista), "Pintura com as mãos") != null);
        clickRow(diario.findViewById(R.id.lista), "Pintura com as mãos");
        Activity detalhe = open(shadowOf(diario).getNextStartedActivity());
        ViewGroup fotos = (ViewGroup) detalhe.findViewById(R.id.lista_fotos);
        await(() -> fotos.getChildCount() == 2);

        // The second thumbnail is tapped, so the gallery must open its slider at index 1 rather
        // than at the first photo.
        fotos.getChildAt(1).performClick();
        Activity galeria = open(shadowOf(detalhe).getNextStartedActivity());
        assertEquals(1, ((SliderLayout) galeria.findViewById(R.id.slider)).getCurrentPosition());

        // Calls the menu handler directly with a fake item, as a tap on the download action would.
        galeria.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        DownloadManager downloads = (DownloadManager) galeria.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download request targets the photo's full URL, the API base followed by the photo
        // path.
        assertEquals(api.url() + "fotos/pintura-2.jpg", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void attendanceShowsEachMonthsEntriesAndExits() throws Exception {
        Activity horario = fromPerfil("Entrada e saída");
        TabLayout tabs = (TabLayout) horario.findViewById(R.id.tabs);
        // Twelve month tabs are expected, starting at January, once the attendance data has
        // loaded.
        await(() -> tabs.getTabCount() == 12);
        assertEquals("Janeiro", tabs.getTabAt(0).getText().toString());

        ViewPager pager = (ViewPager) horario.findViewById(R.id.viewpager);
        // Pager pages count months from zero, so March is page 2.
        pager.setCurrentItem(HOJE.getMonthValue() - 1, false);
        await(() -> true);
        RecyclerView lista = (RecyclerView) ((ViewPagerAdapter) pager.getAdapter()).getItem(HOJE.getMonthValue() - 1)
                .getView().findViewById(R.id.lista);
        // The list has one row more than the month has days, and the lookups below take day d at
        // adapter position d; for example, a 31-day month gives 32 rows, with the 15th at position
        // 15.
        assertEquals(HOJE.lengthOfMonth() + 1, lista.getAdapter().getItemCount());
        // A row gets a view holder only once it is laid out, so the list is scrolled to it and the
        // holder awaited.
        lista.scrollToPosition(HOJE.getDayOfMonth());
        await(() -> lista.findViewHolderForAdapterPosition(HOJE.getDayOfMonth()) != null);

        View hoje = lista.findViewHolderForAdapterPosition(HOJE.getDayOfMonth()).itemView;
        assertEquals(String.format("%02d", HOJE.getDayOfMonth()), text(hoje, R.id.dia));
        assertEquals("07:45", text(hoje, R.id.entrada));
        assertEquals("17:10", text(hoje, R.id.saida));
        // Takes day 1 unless today is the 1st or 2nd, in which case it takes the month's last day;
        // for example, on the 2nd of a 30-day month it takes the 30th. That day is expected to
        // show no entry time.
        int outroDia = HOJE.getDayOfMonth() > 2 ? 1 : HOJE.lengthOfMonth();
        lista.scrollToPosition(outroDia);
        await(() -> lista.findViewHolderForAdapterPosition(outroDia) != null);
        assertEquals("--:--", text(lista.findViewHolderForAdapterPosition(outroDia).itemView, R.id.entrada));
    }
}
