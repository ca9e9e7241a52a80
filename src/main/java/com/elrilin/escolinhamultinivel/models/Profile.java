/*
 * Holds a profile's name, profile user id and thumbnail as a plain bean, where all three start
 * null and each setter stores its value as given.
 */
package com.elrilin.escolinhamultinivel.models;

public class Profile {

    private String name;
    private String profileuserid;
    /**
     * The field has the same name as its type, so the accessors spell out the fully qualified
     * Thumbnail type to mean the class.
     */
    private Thumbnail Thumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileuserid() {
        return profileuserid;
    }

    public void setProfileuserid(String profileuserid) {
        this.profileuserid = profileuserid;
    }

    public com.elrilin.escolinhamultinivel.models.Thumbnail getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(com.elrilin.escolinhamultinivel.models.Thumbnail thumbnail) {
        Thumbnail = thumbnail;
    }
}
