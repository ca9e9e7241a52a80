/*
 * Lets a DiarioClasse travel inside an Android Parcel, as a Parceler ParcelWrapper. On writing, it
 * puts a presence marker and then each field as a string, in a fixed order. On reading, the static
 * CREATOR calls the Parcel constructor, which checks the marker and reads the fields back in the
 * same order. It sets the model's package-private fields directly, which is why it lives in the
 * same package.
 */
package com.elrilin.escolinhamultinivel.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class DiarioClasse$$Parcelable implements Parcelable, ParcelWrapper<DiarioClasse> {

    private DiarioClasse diarioClasse;

    public DiarioClasse$$Parcelable(DiarioClasse diarioClasse) {
        this.diarioClasse = diarioClasse;
    }

    @Override
    public DiarioClasse getParcel() {
        return diarioClasse;
    }

    /**
     * Android requires a public static CREATOR field to rebuild Parcelable objects. Removing or
     * renaming it breaks unparcelling.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();

    public static final class Creator$$2 implements Parcelable.Creator<DiarioClasse$$Parcelable> {
        @Override
        public DiarioClasse$$Parcelable createFromParcel(Parcel parcel) {
            return new DiarioClasse$$Parcelable(parcel);
        }

        @Override
        public DiarioClasse$$Parcelable[] newArray(int size) {
            return new DiarioClasse$$Parcelable[size];
        }
    }

    public DiarioClasse$$Parcelable(Parcel parcel) {
        // A marker of -1 stands for a null diary, and any other value means the eight string
        // fields follow.
        diarioClasse = parcel.readInt() == -1 ? null : readDiarioClasse(parcel);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The marker written here must match the check in the Parcel constructor, or the reader
        // will misread the stream.
        if (diarioClasse == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDiarioClasse(diarioClasse, parcel, flags);
        }
    }

    /**
     * The read order must mirror writeDiarioClasse line for line. Swapping two lines in only one
     * method puts each value into the wrong field without any error.
     */
    private DiarioClasse readDiarioClasse(Parcel parcel) {
        DiarioClasse diarioClasse = new DiarioClasse();
        diarioClasse.classid = parcel.readString();
        diarioClasse.galleryid = parcel.readString();
        diarioClasse.TextDaily = parcel.readString();
        diarioClasse.className = parcel.readString();
        diarioClasse.id = parcel.readString();
        diarioClasse.DateDaily = parcel.readString();
        diarioClasse.ProfileUserCreate = parcel.readString();
        diarioClasse.Name = parcel.readString();
        return diarioClasse;
    }

    /**
     * The field order here is the wire format. Changing it means changing readDiarioClasse in the
     * same way.
     */
    private void writeDiarioClasse(DiarioClasse diarioClasse, Parcel parcel, int flags) {
        parcel.writeString(diarioClasse.classid);
        parcel.writeString(diarioClasse.galleryid);
        parcel.writeString(diarioClasse.TextDaily);
        parcel.writeString(diarioClasse.className);
        parcel.writeString(diarioClasse.id);
        parcel.writeString(diarioClasse.DateDaily);
        parcel.writeString(diarioClasse.ProfileUserCreate);
        parcel.writeString(diarioClasse.Name);
    }
}
