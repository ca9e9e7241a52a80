package com.elrilin.escolinhamultinivel.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A subject with the student's grade and number of absences.
 */
public class Materia {

    private String nome;
    private double notas;
    private int faltas;

    /**
     * There are no range checks. Any grade or absence count is kept as given, negative ones
     * included.
     */
    public Materia(String nome, double notas, int faltas) {
        this.nome = nome;
        this.notas = notas;
        this.faltas = faltas;
    }

    public String getNome() {
        return nome;
    }

    public double getNotas() {
        return notas;
    }

    public int getFaltas() {
        return faltas;
    }

    /**
     * Returns num subjects named "Matéria 1" to "Matéria num", with no grade and no absences yet.
     */
    public static List<Materia> getSample(int num) {
        List<Materia> lista = new ArrayList<>();

        for (int i = 1; i <= num; i++)
            lista.add(new Materia("Matéria " + i, 0, 0));

        return lista;
    }
}
