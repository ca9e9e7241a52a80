/*
 * Holds one chat message: its text, its media URL, when it was sent, its read state, and the
 * teacher, parent and child profiles involved. It has only accessors and no checks, so every field
 * stays null until it is set.
 */
package com.elrilin.escolinhamultinivel.models;

public class ChatItem {

    private String id;
    /**
     * The three Profile references are separate fields, and no setter requires any of them to be
     * filled.
     */
    private Profile ProfileTeacher;
    private Profile profileParent;
    private Profile ProfileChild;
    /**
     * The read state is kept as a String rather than a boolean, and its value is passed through
     * unchanged.
     */
    private String Read;
    private String TextMessage;
    private String URLMedia;
    /**
     * The send date is stored as raw text, and nothing here checks its format.
     */
    private String DateSend;
    /**
     * This is a boxed Boolean, so it is null until set, and unboxing it in a condition before then
     * throws NullPointerException.
     */
    private Boolean SendForParent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRead() {
        return Read;
    }

    public void setRead(String read) {
        Read = read;
    }

    public String getTextMessage() {
        return TextMessage;
    }

    public void setTextMessage(String textMessage) {
        TextMessage = textMessage;
    }

    public String getURLMedia() {
        return URLMedia;
    }

    public void setURLMedia(String URLMedia) {
        this.URLMedia = URLMedia;
    }

    public String getDateSend() {
        return DateSend;
    }

    public void setDateSend(String dateSend) {
        DateSend = dateSend;
    }

    public Profile getProfileParent() {
        return profileParent;
    }

    public void setProfileParent(Profile profileParent) {
        this.profileParent = profileParent;
    }

    public Profile getProfileTeacher() {
        return ProfileTeacher;
    }

    public void setProfileTeacher(Profile profileTeacher) {
        ProfileTeacher = profileTeacher;
    }

    public Profile getProfileChild() {
        return ProfileChild;
    }

    public void setProfileChild(Profile profileChild) {
        ProfileChild = profileChild;
    }

    public Boolean getSendForParent() {
        return SendForParent;
    }

    public void setSendForParent(Boolean sendForParent) {
        SendForParent = sendForParent;
    }
}
