/*
 * Binds the hora, texto, titulo_foto and lista_fotos views of the class diary detail screen to the
 * same-named fields of the target activity, and nulls those fields on unbind. Every view is
 * required.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;

public class DetalheDiarioActivity$$ViewBinder<T extends DetalheDiarioActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view that cannot be cast to the field's type throws, and the fields after it
   * stay unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hora, "field 'hora'");
    target.hora = finder.castView(view, R.id.hora, "field 'hora'");
    view = finder.findRequiredView(source, R.id.texto, "field 'texto'");
    target.texto = finder.castView(view, R.id.texto, "field 'texto'");
    view = finder.findRequiredView(source, R.id.titulo_foto, "field 'titulo_foto'");
    target.titulo_foto = finder.castView(view, R.id.titulo_foto, "field 'titulo_foto'");
    view = finder.findRequiredView(source, R.id.lista_fotos, "field 'lista_fotos'");
    target.lista_fotos = finder.castView(view, R.id.lista_fotos, "field 'lista_fotos'");
  }

  /**
   * Drops the activity's references to the four views.
   */
  @Override public void unbind(T target) {
    target.hora = null;
    target.texto = null;
    target.titulo_foto = null;
    target.lista_fotos = null;
  }
}
