/*
 * Holds one parent account's data as a mutable bean with getter and setter pairs for most fields,
 * many of them typed as Object so callers cast values themselves. Core keeps one shared instance
 * in pai_atual, built with the defaults below, so code reading it before any setter runs gets an
 * empty name and a fresh Photo instead of null for those two. toString prints every field by name.
 */
package com.elrilin.escolinhamultinivel.models;

public class Pai {
    /**
     * Starts empty rather than null, but setName can still store null, which getName covers.
     */
    private String name = "";

    public String getProfileuserid() {
        return profileuserid;
    }

    public void setProfileuserid(String profileuserid) {
        this.profileuserid = profileuserid;
    }

    private String profileuserid;
    /**
     * Created eagerly so getPhoto returns a non-null object until setPhoto replaces it, possibly
     * with null.
     */
    private Photo photo = new Photo();

    /**
     * Boxed, so it stays null until set, and unboxing it directly in a condition before then
     * throws NullPointerException.
     */
    private Boolean firstLogin;
    /**
     * Typed as Object, so whatever is stored comes back unchanged and callers must cast it to the
     * type they expect.
     */
    private Object Classes, classid, pushid;
    private Boolean IsCoordinator;
    /**
     * email and Email are separate fields of different types, and getEmail and setEmail only touch
     * this lower-case String one.
     */
    private String email, Token, Login;
    private Object erro, Id, FotoProfile, Password, Email;



    @Override
    public String toString() {
        return "Pai{" +
                "name='" + name + '\'' +
                ", profileuserid='" + profileuserid + '\'' +
                ", photo=" + photo +
                ", firstLogin=" + firstLogin +
                ", Classes=" + Classes +
                ", classid=" + classid +
                ", pushid=" + pushid +
                ", IsCoordinator=" + IsCoordinator +
                ", email=" + email +
                ", Token='" + Token + '\'' +
                ", Login='" + Login + '\'' +
                ", erro=" + erro +
                ", Id=" + Id +
                ", FotoProfile=" + FotoProfile +
                ", Password=" + Password +
                ", Email=" + Email +
                '}';
    }

    public String getName() {
        // Turns a stored null into an empty string, e.g. after setName(null) this returns "", so
        // callers can concatenate or compare without a null check.
        return name!=null?name:"";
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

    public Boolean getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(Boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public Object getClasses() {
        return Classes;
    }

    public void setClasses(Object classes) {
        Classes = classes;
    }

    public Object getClassid() {
        return classid;
    }

    public void setClassid(Object classid) {
        this.classid = classid;
    }

    public Object getPushid() {
        return pushid;
    }

    public void setPushid(Object pushid) {
        this.pushid = pushid;
    }

    public Boolean getIsCoordinator() {
        return IsCoordinator;
    }

    public void setIsCoordinator(Boolean isCoordinator) {
        // The parameter is lower case while the field is capitalised, so this unqualified
        // assignment reaches the field without needing this.
        IsCoordinator = isCoordinator;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public Object getErro() {
        return erro;
    }

    public void setErro(Object erro) {
        this.erro = erro;
    }

    public Object getId() {
        return Id;
    }

    public void setId(Object id) {
        Id = id;
    }

    public Object getFotoProfile() {
        return FotoProfile;
    }

    public void setFotoProfile(Object fotoProfile) {
        FotoProfile = fotoProfile;
    }

    public Object getPassword() {
        return Password;
    }

    public void setPassword(Object password) {
        Password = password;
    }
}
