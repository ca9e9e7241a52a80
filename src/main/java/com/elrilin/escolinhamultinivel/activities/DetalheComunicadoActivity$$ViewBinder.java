/*
 * Finds the titulo, texto and hora views of the notice detail screen by id, casts each to its
 * field's type and assigns it to the target activity; unbind sets all three fields back to null. A
 * missing or mistyped view makes the lookup throw with a message naming the field.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;

public class DetalheComunicadoActivity$$ViewBinder<T extends DetalheComunicadoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titulo, "field 'titulo'");
    target.titulo = finder.castView(view, R.id.titulo, "field 'titulo'");
    view = finder.findRequiredView(source, R.id.texto, "field 'texto'");
    target.texto = finder.castView(view, R.id.texto, "field 'texto'");
    view = finder.findRequiredView(source, R.id.hora, "field 'hora'");
    target.hora = finder.castView(view, R.id.hora, "field 'hora'");
  }

  @Override public void unbind(T target) {
    target.titulo = null;
    target.texto = null;
    target.hora = null;
  }
}
