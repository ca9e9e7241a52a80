/*
 * Holds one school material item for a class: its id and name, the class id and name, the
 * students, and two boxed flags. It has only accessors and a factory of blank instances.
 */
package com.elrilin.escolinhamultinivel.models;

import java.util.ArrayList;
import java.util.List;

public class Material {

    private String materialid;
    private String MaterialName;
    private String classid;
    private String ClassName;
    /**
     * The students are held as an untyped Object, so callers must check the runtime type before
     * use.
     */
    private Object Students;
    /**
     * The isAll and bought flags are boxed Booleans and are null until set.
     */
    private Boolean isAll;
    private Boolean bought;

    public String getMaterialid() {
        return materialid;
    }

    public void setMaterialid(String materialid) {
        this.materialid = materialid;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public Object getStudents() {
        return Students;
    }

    public void setStudents(Object students) {
        Students = students;
    }

    public Boolean getIsAll() {
        return isAll;
    }

    public void setIsAll(Boolean isAll) {
        this.isAll = isAll;
    }

    public Boolean getBought() {
        return bought;
    }

    public void setBought(Boolean bought) {
        this.bought = bought;
    }

    /**
     * Returns total blank instances, counted from 0 to total - 1. A total of zero or less gives an
     * empty list.
     */
    public static List<Material> getSample(int total) {
        List<Material> lista = new ArrayList<>();

        for (int i=0;i<total;i++)
            lista.add(new Material());

        return lista;
    }
}
