/*
 * A class diary entry, made of an id, a date, the class id and name, text, a name, a gallery id
 * and a creator profile, all stored as Strings. It is Serializable, and @Parcel lets the wrapper
 * in this package move it through Android Parcels. That wrapper reads and writes the fields
 * directly.
 */
package com.elrilin.escolinhamultinivel.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class DiarioClasse implements Serializable {
    /**
     * The fields are package-private, not private, because DiarioClasse$$Parcelable reads and
     * writes them directly. Making them private breaks that wrapper.
     */
    String id;
    String DateDaily;
    String classid;
    String TextDaily;
    String Name;
    String galleryid;
    String ProfileUserCreate;
    String className;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateDaily() {
        return DateDaily;
    }

    public void setDateDaily(String dateDaily) {
        DateDaily = dateDaily;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getTextDaily() {
        return TextDaily;
    }

    public void setTextDaily(String textDaily) {
        TextDaily = textDaily;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getGalleryid() {
        return galleryid;
    }

    public void setGalleryid(String galleryid) {
        this.galleryid = galleryid;
    }

    public String getProfileUserCreate() {
        return ProfileUserCreate;
    }

    public void setProfileUserCreate(String profileUserCreate) {
        ProfileUserCreate = profileUserCreate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns num new instances with every field null. A num of zero or less gives an empty list.
     */
    public static List<DiarioClasse> getSample(int num){
        List<DiarioClasse> lista = new ArrayList<>();

        for (int i=1;i<=num;i++){
            lista.add(new DiarioClasse());
        }

        return lista;
    }

}
