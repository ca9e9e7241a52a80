package com.elrilin.escolinhamultinivel.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A school activity shown by name.
 */
public class Atividade {

    /**
     * Set only by the constructor; there is no setter.
     */
    private String nome;

    public Atividade(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Returns num activities named "Atividade 1" to "Atividade num".
     */
    public static List<Atividade> getSample(int num) {
        List<Atividade> lista = new ArrayList<>();

        // A num of zero or less returns an empty list. Numbering starts at 1, so num 3 gives
        // "Atividade 1" to "Atividade 3".
        for (int i = 1; i <= num; i++)
            lista.add(new Atividade("Atividade " + i));

        return lista;
    }
}
