/*
 * Keeps the app's shared state in static fields and offers small helpers for an alert dialog,
 * two-digit number formatting and finding the current student. The current parent, student,
 * medicine, student list, photos, loading dialog and push user id live here, so one screen can
 * read what another set. Three single-slot observer hooks each let one listener learn of profile,
 * parent-profile or push events.
 */
package com.elrilin.escolinhamultinivel.utils;

import android.content.Context;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Estudante;
import com.elrilin.escolinhamultinivel.models.Medicamento;
import com.elrilin.escolinhamultinivel.models.Pai;
import com.elrilin.escolinhamultinivel.models.Photo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Core {

    // Matches any text containing at least one non-whitespace character
    public final static String NOT_EMPTY = "^(\\s|\\S)*(\\S)+(\\s|\\S)*$";
    public static JsonArray horarios;
    public static Pai pai_atual = new Pai();
    public static Estudante estudante_atual;
    public static Medicamento medicamento_atual;
    public static List<Estudante> lista_estudantes = new ArrayList<>();
    public static ArrayList<Photo> fotos = new ArrayList<>();
    public static MaterialDialog loading;

    public static String push_userId = "";

    /**
     * Shows a dialog titled with the app name, the given text and an OK button, so the Context
     * passed must be able to display a dialog.
     */
    public static void Alerta(Context context, String conteudo) {
        new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content(conteudo)
                .positiveText(R.string.ok)
                .show();
    }

    public static String addZero(int time){
        // Pattern "00" pads to at least two digits: 5 gives "05", 12 stays "12", 123 gives "123"
        // and -5 gives "-05".
        DecimalFormat my_format = new DecimalFormat("00");
        String result = my_format.format(time);
        Log.i("addZero", result);
        return result;
    }

    /**
     * Falls back to the first student in lista_estudantes when none has been chosen, and returns
     * null if the list is null or empty; the fallback is not saved into estudante_atual.
     */
    public static Estudante getEstudanteAtual(){
        Estudante estudante = null;
        if(estudante_atual == null){
            if(lista_estudantes!=null && lista_estudantes.size()>0) {
                estudante = lista_estudantes.get(0);
            }
        }else{
            estudante =  estudante_atual;
        }
        return estudante;
    }

    /**
     * Holds one listener at a time, so a later call replaces the earlier one and passing null
     * clears it.
     */
    public static void setObserverProfile(ObserverUpdateProfile o){
        Core.observer_profile = o;
    }
    public static ObserverUpdateProfile observer_profile = null;
    public interface ObserverUpdateProfile {
        void onUpdate();
    }


    public static void setObserverProfileFather(ObserverUpdateProfileFather o){
        Core.observer_profile_father = o;
    }
    public static ObserverUpdateProfileFather observer_profile_father = null;
    public interface ObserverUpdateProfileFather {
        void onUpdate();
    }

    public static void setObserverPush(ObserverPush o){
        Core.observer_push = o;
    }
    public static ObserverPush observer_push = null;
    public interface ObserverPush {
        /**
         * Carries a push notification's title, a numeric type and its JSON payload to the one
         * registered listener.
         */
        void onPush(String title, int type, JSONObject dataObj);
    }
}
