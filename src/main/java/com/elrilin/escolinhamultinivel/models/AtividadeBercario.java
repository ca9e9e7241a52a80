package com.elrilin.escolinhamultinivel.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a child's nursery day: the task, its rating and the time it was noted.
 */
public class AtividadeBercario {

    private String taskid;
    private String task;
    private String rating;
    private String date;
    /**
     * Boxed, so an unset value reads as null rather than false. Callers that unbox it must check
     * for null first.
     */
    private Boolean isSleeping;

    public String getTaskid() {
        return taskid;
    }

    public String getTask() {
        return task;
    }

    public String getRating() {
        return rating;
    }

    public String getDate() {
        return date;
    }

    public Boolean getIsSleeping() {
        return isSleeping;
    }

    public static List<AtividadeBercario> getSample(int num) {
        List<AtividadeBercario> lista = new ArrayList<>();

        // Every field of these entries stays null, isSleeping included. A num of zero or less
        // gives an empty list.
        for (int i = 1; i <= num; i++)
            lista.add(new AtividadeBercario());

        return lista;
    }
}
