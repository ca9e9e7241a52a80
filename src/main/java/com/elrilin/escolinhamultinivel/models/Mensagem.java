package com.elrilin.escolinhamultinivel.models;

/**
 * One conversation in the messages list: the child it is about.
 */
public class Mensagem {

    /**
     * May be null, since the constructor stores whatever it is given.
     */
    private Estudante estudante;

    public Mensagem(Estudante estudante) {
        this.estudante = estudante;
    }

    public Estudante getEstudante() {
        return estudante;
    }
}
