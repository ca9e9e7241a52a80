/*
 * Moves a Comunicado across a Parcel. A marker int comes first, -1 for null and 1 otherwise,
 * followed by id, title, text and date as strings in that order. The Parcel constructor reverses
 * this, and getParcel returns the Comunicado held.
 */
package com.elrilin.escolinhamultinivel.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Comunicado. The reader and the writer must handle the fields in the same order.
 */
public class Comunicado$$Parcelable implements Parcelable, ParcelWrapper<Comunicado> {

    private Comunicado comunicado;

    public Comunicado$$Parcelable(Comunicado comunicado) {
        this.comunicado = comunicado;
    }

    @Override
    public Comunicado getParcel() {
        return comunicado;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the wrapper from a Parcel.
     */
    public static final Creator$$1 CREATOR = new Creator$$1();

    public static final class Creator$$1 implements Parcelable.Creator<Comunicado$$Parcelable> {
        @Override
        public Comunicado$$Parcelable createFromParcel(Parcel parcel) {
            return new Comunicado$$Parcelable(parcel);
        }

        @Override
        public Comunicado$$Parcelable[] newArray(int size) {
            return new Comunicado$$Parcelable[size];
        }
    }

    public Comunicado$$Parcelable(Parcel parcel) {
        // -1 stands for null; any other value means the four strings follow.
        comunicado = parcel.readInt() == -1 ? null : readComunicado(parcel);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (comunicado == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeComunicado(comunicado, parcel, flags);
        }
    }

    private Comunicado readComunicado(Parcel parcel) {
        // The fields are set directly, which is allowed because this class is in Comunicado's
        // package.
        Comunicado comunicado = new Comunicado();
        comunicado.id = parcel.readString();
        comunicado.title = parcel.readString();
        comunicado.text = parcel.readString();
        comunicado.date = parcel.readString();
        return comunicado;
    }

    private void writeComunicado(Comunicado comunicado, Parcel parcel, int flags) {
        parcel.writeString(comunicado.id);
        parcel.writeString(comunicado.title);
        parcel.writeString(comunicado.text);
        parcel.writeString(comunicado.date);
    }
}
