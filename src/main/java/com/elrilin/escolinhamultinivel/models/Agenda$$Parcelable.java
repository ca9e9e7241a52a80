/*
 * Moves an Agenda across a Parcel. writeToParcel writes a marker int, -1 for null and 1 otherwise,
 * then the ten fields. The Parcel constructor reads the marker and, unless it is -1, rebuilds an
 * Agenda field by field. Android uses CREATOR to rebuild the wrapper, and getParcel hands back the
 * Agenda inside.
 */
package com.elrilin.escolinhamultinivel.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Agenda. The reader and the writer must handle the fields in the same order.
 */
public class Agenda$$Parcelable implements Parcelable, ParcelWrapper<Agenda> {

    private Agenda agenda;

    public Agenda$$Parcelable(Agenda agenda) {
        this.agenda = agenda;
    }

    @Override
    public Agenda getParcel() {
        return agenda;
    }

    /**
     * Android looks up this static field by the name CREATOR to recreate wrappers from a Parcel.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();

    public static final class Creator$$0 implements Parcelable.Creator<Agenda$$Parcelable> {
        @Override
        public Agenda$$Parcelable createFromParcel(Parcel parcel) {
            return new Agenda$$Parcelable(parcel);
        }

        @Override
        public Agenda$$Parcelable[] newArray(int size) {
            return new Agenda$$Parcelable[size];
        }
    }

    public Agenda$$Parcelable(Parcel parcel) {
        // A -1 marker restores null; any other value means an Agenda follows.
        agenda = parcel.readInt() == -1 ? null : readAgenda(parcel);
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (agenda == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeAgenda(agenda, parcel, flags);
        }
    }

    private Agenda readAgenda(Parcel parcel) {
        // The package-private fields are set directly, which works because this class shares
        // Agenda's package.
        Agenda agenda = new Agenda();
        agenda.id = parcel.readString();
        agenda.name = parcel.readString();
        agenda.location = parcel.readString();
        agenda.date = parcel.readString();
        agenda.starttime = parcel.readString();
        agenda.endtime = parcel.readString();
        agenda.description = parcel.readString();
        agenda.galleryid = parcel.readString();
        // Booleans travel as ints: 1 reads as true and any other value as false.
        agenda.isConfirmed = parcel.readInt() == 1;
        agenda.isRecused = parcel.readInt() == 1;
        return agenda;
    }

    private void writeAgenda(Agenda agenda, Parcel parcel, int flags) {
        parcel.writeString(agenda.id);
        parcel.writeString(agenda.name);
        parcel.writeString(agenda.location);
        parcel.writeString(agenda.date);
        parcel.writeString(agenda.starttime);
        parcel.writeString(agenda.endtime);
        parcel.writeString(agenda.description);
        parcel.writeString(agenda.galleryid);
        // Writes 1 for true and 0 for false, the form readAgenda expects.
        parcel.writeInt(agenda.isConfirmed ? 1 : 0);
        parcel.writeInt(agenda.isRecused ? 1 : 0);
    }
}
