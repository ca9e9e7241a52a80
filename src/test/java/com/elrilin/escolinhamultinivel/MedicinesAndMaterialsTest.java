/*
 * Robolectric tests of two screens reached from the student's profile: the class's material list,
 * and the medicine list with its add, edit and remove flow. Add and edit open a form for a result.
 * The form helper runs that form as its own activity, lets the test fill it through a Form lambda,
 * saves it and hands its result back to the list as a real return would. Assertions then compare
 * the list with the medicines array in the harness's api data.
 */
package com.elrilin.escolinhamultinivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class MedicinesAndMaterialsTest extends AppHarness {

    /**
     * The format of the form's date field: two-digit day and month, then a four-digit year.
     */
    private static final DateTimeFormatter VISUAL = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Opens the form that the list started for a result, lets the test fill it, and hands its result back. */
    private static void form(Activity lista, Form fill) throws Exception {
        // Taken from the list before the form runs, so the same intent identifies the request when
        // the result is handed back.
        IntentForResult started = shadowOf(lista).getNextStartedActivityForResult();
        Activity form = open(started.intent);
        fill.in(form);
        click(form.findViewById(android.R.id.content), "Salvar");
        // The form finishes only after the save went through, so the result code and intent are
        // read after that.
        await(form::isFinishing);
        shadowOf(lista).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /**
     * Unlike Consumer, its method may throw, so form code can call await and the other harness
     * helpers.
     */
    private interface Form {
        void in(Activity form) throws Exception;
    }

    @Test
    public void materialsOfTheClassShowWhetherBought() throws Exception {
        Activity materiais = fromPerfil("Materiais");
        View lista = materiais.findViewById(R.id.lista);
        await(() -> find(lista, "Fraldas") != null);

        // The status sits in the same row as the name, so it is looked up from the name view's
        // parent.
        assertEquals("Comprado", text((View) find(lista, "Fraldas").getParent(), R.id.status));
        assertEquals("Não comprado", text((View) find(lista, "Lenços umedecidos").getParent(), R.id.status));
        // Only this class's materials are listed.
        assertNull(find(lista, "Massinha"));
    }

    @Test
    public void medicinesAreAddedEditedAndRemoved() throws Exception {
        Activity medicamentos = fromPerfil("Medicamentos");
        RecyclerView lista = (RecyclerView) medicamentos.findViewById(R.id.lista);
        await(() -> find(lista, "Paracetamol") != null);

        LocalDate ate = LocalDate.now().plusDays(3);
        medicamentos.onOptionsItemSelected(new RoboMenuItem(R.id.action_adicionar));
        form(medicamentos, add -> {
            click(add.findViewById(android.R.id.content), "Salvar");
            // Saving an empty form flags all three required fields at once.
            assertEquals("Preencha o nome", ((EditText) add.findViewById(R.id.nome)).getError().toString());
            assertEquals("Preencha a prescrição", ((EditText) add.findViewById(R.id.prescricao)).getError().toString());
            assertEquals("Preencha a data limite", ((EditText) add.findViewById(R.id.dia)).getError().toString());
            ((EditText) add.findViewById(R.id.nome)).setText("Ibuprofeno");
            ((EditText) add.findViewById(R.id.prescricao)).setText("5 ml se houver dor");
            // Focusing the date field opens a date picker.
            add.findViewById(R.id.dia).requestFocus();
            DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The picker counts months from 0 and LocalDate from 1, so a March date has month
            // value 3 and goes in as 2.
            data.updateDate(ate.getYear(), ate.getMonthValue() - 1, ate.getDayOfMonth());
            data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> ate.format(VISUAL).equals(text(add.getWindow().getDecorView(), R.id.dia)));
            ((ViewGroup) add.findViewById(R.id.horarios)).getChildAt(0).requestFocus();
            TimePickerDialog hora = (TimePickerDialog) ShadowDialog.getLatestDialog();
            hora.updateTime(14, 30);
            hora.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> "14:30".equals(((TextView) ((ViewGroup) add.findViewById(R.id.horarios)).getChildAt(0)).getText().toString()));
        });
        await(() -> find(lista, "Ibuprofeno") != null);
        // Appended after the one seeded medicine, so it sits at index 1.
        JsonObject novo = api.data().getAsJsonArray("medicines").get(1).getAsJsonObject();
        assertEquals("s1", novo.get("child").getAsString());
        // The api parses DateTo as an ISO date and stores it back in that form, so this proves the
        // app sent the chosen day.
        assertEquals(ate.toString(), novo.get("DateTo").getAsString());
        // The api splits the sent time text on semicolons into this array, so one chosen time
        // gives one entry.
        assertEquals("[\"14:30\"]", novo.get("times").toString());

        clickRow(lista, "Paracetamol");
        form(medicamentos, edit -> {
            View tela = edit.getWindow().getDecorView();
            assertEquals("10 gotas em caso de febre", text(tela, R.id.prescricao));
            // Seeded five days ahead, and the form shows it in the VISUAL format.
            assertEquals(LocalDate.now().plusDays(5).format(VISUAL), text(tela, R.id.dia));
            assertEquals("20:00", ((TextView) ((ViewGroup) edit.findViewById(R.id.horarios)).getChildAt(1)).getText().toString());
            ((EditText) edit.findViewById(R.id.nome)).setText("Paracetamol infantil");
        });
        await(() -> find(lista, "Paracetamol infantil") != null);
        // The update changes the existing entry in place, so it keeps index 0.
        assertEquals("Paracetamol infantil", api.data().getAsJsonArray("medicines").get(0).getAsJsonObject().get("name").getAsString());

        // Tapped twice before its answer: the second answer must leave the row that has moved up into its place.
        View remover = ((View) find(lista, "Paracetamol infantil").getParent()).findViewById(R.id.bt_remover);
        remover.performClick();
        remover.performClick();
        // Waits until both delete requests have reached the api and the row is gone. The second
        // answer may still be pending here.
        await(() -> Collections.frequency(api.requests(), "POST api/medicine/Delete") == 2 && find(lista, "Paracetamol infantil") == null);
        Thread.sleep(500);
        // The sleep gives the second answer time to arrive, and idle runs whatever it posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Only one entry went, because the api answers the second delete with an error once that
        // id is gone.
        assertEquals(1, api.data().getAsJsonArray("medicines").size());
        // The second answer left Ibuprofeno alone, though it had moved up into the removed row's
        // position.
        assertNotNull(find(lista, "Ibuprofeno"));
    }
}
