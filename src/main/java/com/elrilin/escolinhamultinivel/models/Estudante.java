/*
 * Holds one student: name, profile ids, class and teacher, photos, parents, attendance
 * confirmation and a set of relationship and visibility flags. It has only accessors, with no
 * checks or defaults.
 */
package com.elrilin.escolinhamultinivel.models;

public class Estudante {

    private String name;
    private String profileid;
    /**
     * Photo is a typed model, while photoCover, confirmAttendence and parents are plain Object.
     * Callers must check the runtime type before casting those three.
     */
    private Photo photo;
    private Object photoCover;
    /**
     * The flags are boxed Booleans, so each one is null until set rather than false.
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
    /**
     * The class is referenced both by id (classid) and by the String StudantClass. No setter keeps
     * the two consistent.
     */
    private String classid;
    private String teacher;
    private String StudantClass;
    private Object confirmAttendence;
    private Object parents;
    /**
     * The teacher is referenced both by the String teacher and by ProfileTeacherId, and each is
     * set on its own.
     */
    private String ProfileTeacherId;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    /**
     * Returns the raw Object as stored, so its shape depends on whatever the caller set.
     */
    public Object getParents() {
        return parents;
    }

    public void setParents(Object parents) {
        this.parents = parents;
    }

    public String getStudantClass() {
        return StudantClass;
    }

    public void setStudantClass(String studantClass) {
        StudantClass = studantClass;
    }

    /**
     * Like parents, attendance confirmation has no fixed type here.
     */
    public Object getConfirmAttendence() {
        return confirmAttendence;
    }

    public void setConfirmAttendence(Object confirmAttendence) {
        this.confirmAttendence = confirmAttendence;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getProfileid() {
        return profileid;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public Object getPhotoCover() {
        return photoCover;
    }

    public void setPhotoCover(Object photoCover) {
        this.photoCover = photoCover;
    }

    /**
     * Returns the boxed value, so a flag that was never set comes back as null. Comparing it
     * directly in a condition throws NullPointerException.
     */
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

    /**
     * The getter and setter are named IsVisibleMap, while the field is isVisibleMap, in lower
     * camel case unlike the other flags.
     */
    public Boolean getIsVisibleMap() {
        return isVisibleMap;
    }

    public void setIsVisibleMap(Boolean isVisibleMap) {
        this.isVisibleMap = isVisibleMap;
    }

    public String getProfileTeacherId() {
        return ProfileTeacherId;
    }

    public void setProfileTeacherId(String profileTeacherId) {
        ProfileTeacherId = profileTeacherId;
    }
}
