/*
 * Holds one communication as four strings; Comunicado$$Parcelable sets the package-private fields
 * directly, in the order id, title, text, date.
 */
package com.elrilin.escolinhamultinivel.models;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * A general communication of the school; date is "yyyy-MM-dd".
 */
@Parcel
public class Comunicado {
    String id;
    String title;
    String text;
    String date;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "Comunicado{id='" + id + "', title='" + title + "', date='" + date + "'}";
    }

    /**
     * Returns num Comunicado objects with every field null; a num of zero or less gives an empty
     * list.
     */
    public static List<Comunicado> getSample(int num) {
        List<Comunicado> lista = new ArrayList<>();

        for (int i = 1; i <= num; i++)
            lista.add(new Comunicado());

        return lista;
    }
}
