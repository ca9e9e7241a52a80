/*
 * Holds one medication entry: profile data and relationship flags, a description, a time, two
 * lists of date-time strings and an end date. It has only accessors, apart from starting the two
 * lists empty and a factory of blank instances.
 */
package com.elrilin.escolinhamultinivel.models;

import java.util.ArrayList;
import java.util.List;

public class Medicamento {

    private String profileid;
    private String name;
    /**
     * Photo, cover and time are untyped Objects, so their runtime type depends on what was set.
     */
    private Object photo;
    private Object photoCover;
    private String Description;
    /**
     * The flags are boxed Booleans and are null until set, so unboxing an unset one throws
     * NullPointerException.
     */
    private Boolean IsSubscriber;
    private Boolean IsSubscription;
    private Boolean IsMutal;
    private Boolean IsWaitSubscriber;
    private Boolean IsWaitSubscription;
    private Boolean IsWaitMutualAccept;
    private Boolean IsWaitMutualReceive;
    private Boolean IsPublic;
    private Boolean isVisibleMap;

    private Object time;
    /**
     * Both lists start as empty ArrayLists, so their getters return non-null until a setter is
     * given null.
     */
    private List<String> datetime = new ArrayList<>();
    private List<String> datetimeForaPadrao = new ArrayList<>();
    /**
     * The end date is kept as raw text, and nothing here checks its format.
     */
    private String DateTo;

    public String getProfileid() {
        return profileid;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object.
     */
    public List<String> getDatetime() {
        return datetime;
    }

    /**
     * Replaces the list reference as given. Passing null undoes the empty default, and later
     * callers of the getter receive null.
     */
    public void setDatetime(List<String> datetime) {
        this.datetime = datetime;
    }

    public List<String> getDatetimeForaPadrao() {
        return datetimeForaPadrao;
    }

    /**
     * Replaces the list as given, so a null argument leaves the getter returning null.
     */
    public void setDatetimeForaPadrao(List<String> datetimeForaPadrao) {
        this.datetimeForaPadrao = datetimeForaPadrao;
    }

    public String getDateTo() {
        return DateTo;
    }

    public void setDateTo(String dateTo) {
        DateTo = dateTo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPhoto() {
        return photo;
    }

    public void setPhoto(Object photo) {
        this.photo = photo;
    }

    public Object getPhotoCover() {
        return photoCover;
    }

    public void setPhotoCover(Object photoCover) {
        this.photoCover = photoCover;
    }

    public Boolean getIsSubscriber() {
        return IsSubscriber;
    }

    public void setIsSubscriber(Boolean isSubscriber) {
        IsSubscriber = isSubscriber;
    }

    public Boolean getIsSubscription() {
        return IsSubscription;
    }

    public void setIsSubscription(Boolean isSubscription) {
        IsSubscription = isSubscription;
    }

    public Boolean getIsMutal() {
        return IsMutal;
    }

    public void setIsMutal(Boolean isMutal) {
        IsMutal = isMutal;
    }

    public Boolean getIsWaitSubscriber() {
        return IsWaitSubscriber;
    }

    public void setIsWaitSubscriber(Boolean isWaitSubscriber) {
        IsWaitSubscriber = isWaitSubscriber;
    }

    public Boolean getIsWaitSubscription() {
        return IsWaitSubscription;
    }

    public void setIsWaitSubscription(Boolean isWaitSubscription) {
        IsWaitSubscription = isWaitSubscription;
    }

    public Boolean getIsWaitMutualAccept() {
        return IsWaitMutualAccept;
    }

    public void setIsWaitMutualAccept(Boolean isWaitMutualAccept) {
        IsWaitMutualAccept = isWaitMutualAccept;
    }

    public Boolean getIsWaitMutualReceive() {
        return IsWaitMutualReceive;
    }

    public void setIsWaitMutualReceive(Boolean isWaitMutualReceive) {
        IsWaitMutualReceive = isWaitMutualReceive;
    }

    public Boolean getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(Boolean isPublic) {
        IsPublic = isPublic;
    }

    public Boolean getIsVisibleMap() {
        return isVisibleMap;
    }

    public void setIsVisibleMap(Boolean isVisibleMap) {
        this.isVisibleMap = isVisibleMap;
    }

    /**
     * Returns num blank instances, counted from 1 to num. Each gets its own empty lists, and a num
     * of zero or less gives an empty list.
     */
    public static List<Medicamento> getSample(int num) {
        List<Medicamento> lista = new ArrayList<>();

        for (int i=1;i<=num;i++)
            lista.add(new Medicamento());

        return lista;
    }
}
