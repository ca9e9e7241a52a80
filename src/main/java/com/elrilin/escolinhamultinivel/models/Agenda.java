/*
 * Holds one calendar event, mostly as strings, with two public flags for the invite answer.
 * Agenda$$Parcelable reads and writes the package-private fields directly, so a new field must be
 * added to both its reader and its writer at the same position.
 */
package com.elrilin.escolinhamultinivel.models;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * An event of the class calendar, with the current student's answer to its invite; date is
 * "yyyy-MM-dd".
 */
@Parcel
public class Agenda {
    String id;
    String name;
    String location;
    String date;
    String starttime;
    String endtime;
    String description;
    String galleryid;
    public boolean isConfirmed;
    public boolean isRecused;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getDate() {
        return date;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDescription() {
        return description;
    }

    public String getGalleryid() {
        return galleryid;
    }

    @Override
    public String toString() {
        return "Agenda{id='" + id + "', name='" + name + "', date='" + date + "', isConfirmed=" + isConfirmed
                + ", isRecused=" + isRecused + "}";
    }

    /**
     * Returns num empty Agenda objects, with every String null and both flags false; a num of zero
     * or less gives an empty list.
     */
    public static List<Agenda> getSample(int num) {
        List<Agenda> lista = new ArrayList<>();

        for (int i = 1; i <= num; i++)
            lista.add(new Agenda());

        return lista;
    }
}
