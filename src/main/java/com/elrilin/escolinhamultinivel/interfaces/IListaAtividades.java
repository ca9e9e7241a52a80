/*
 * A callback with a single method that receives an activity id as a String.
 */
package com.elrilin.escolinhamultinivel.interfaces;

public interface IListaAtividades {
    void showAtividade(String id);
}
