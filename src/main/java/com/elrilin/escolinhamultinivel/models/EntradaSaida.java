/*
 * Builds one entry and exit row per day of a month from the timetable in Core.horarios. Each row
 * holds a day index and two time strings. It walks a Calendar through the days and formats each
 * one as "yyyy-MM-dd" with DateHelper. It then adds one row for each timetable entry whose Date
 * equals that string, or a "--:--" placeholder row when no entry matches.
 */
package com.elrilin.escolinhamultinivel.models;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.utils.Core;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EntradaSaida {

    private int dia;
    private String entrada;
    private String saida;

    public EntradaSaida(int dia, String entrada, String saida) {
        this.dia = dia;
        this.entrada = entrada;
        this.saida = saida;
    }

    public int getDia() {
        return dia;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public String getEntrada() {
        return entrada;
    }

    public void setEntrada(String entrada) {
        this.entrada = entrada;
    }

    public String getSaida() {
        return saida;
    }

    public void setSaida(String saida) {
        this.saida = saida;
    }


    public static List<EntradaSaida> montaLista(int dias, int mes){
        List<EntradaSaida> lista = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR));
        // Calendar months are zero-based, so adding one means mes = 0 selects MONTH value 1, which
        // is February.
        calendar.set(Calendar.MONTH,mes + 1);

        // The loop runs from 0 through dias inclusive, so it makes at least dias + 1 days. Day 0
        // rolls back leniently to the last day of the month before.
        for (int i=0;i<=dias;i++) {
            calendar.set(Calendar.DAY_OF_MONTH,i);

            String dia = DateHelper.GetSimpleDatetimeAsString(calendar.getTime());

            Log.i("dia",dia);

            boolean hasFind = false;

            // Each element must be a JSON object with string Date, Entrance and Exit members. A
            // missing member makes get return null, and getAsString then fails.
            for (JsonElement item : Core.horarios) {
                JsonObject o = item.getAsJsonObject();

                String d = o.get("Date").getAsString();

                Log.i("Confronto",dia + " - " + d);

                // The match needs exact text equality, so a Date with a time part or a different
                // layout never matches.
                if (d.equals(dia)){
                    hasFind = true;
                    // There is no break, so duplicate entries for one date each add a row. The
                    // row's day is the loop index, not the calendar day.
                    lista.add(new EntradaSaida(i, o.get("Entrance").getAsString(), o.get("Exit").getAsString()));

                }
            }
            if (!hasFind){
                lista.add(new EntradaSaida(i, "--:--", "--:--"));
            }
        }

        return lista;
    }
}
