/*
 * Looks up each view the agenda detail screen shows by its resource id, casts it to the type of
 * the matching field and stores it in the target activity, and clears those fields again on
 * unbind. The quoted field name in every call is the text ButterKnife puts in its error when a
 * view is absent or of the wrong type.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;

public class DetalheAgendaActivity$$ViewBinder<T extends DetalheAgendaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout given as source must contain all six ids; the first missing or mistyped one throws,
   * so the fields after it stay unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titulo, "field 'titulo'");
    target.titulo = finder.castView(view, R.id.titulo, "field 'titulo'");
    view = finder.findRequiredView(source, R.id.hora, "field 'hora'");
    target.hora = finder.castView(view, R.id.hora, "field 'hora'");
    view = finder.findRequiredView(source, R.id.texto, "field 'texto'");
    target.texto = finder.castView(view, R.id.texto, "field 'texto'");
    view = finder.findRequiredView(source, R.id.local, "field 'local'");
    target.local = finder.castView(view, R.id.local, "field 'local'");
    view = finder.findRequiredView(source, R.id.titulo_foto, "field 'titulo_foto'");
    target.titulo_foto = finder.castView(view, R.id.titulo_foto, "field 'titulo_foto'");
    view = finder.findRequiredView(source, R.id.lista_fotos, "field 'lista_fotos'");
    target.lista_fotos = finder.castView(view, R.id.lista_fotos, "field 'lista_fotos'");
  }

  /**
   * Nulls each field bound above so the activity stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.titulo = null;
    target.hora = null;
    target.texto = null;
    target.local = null;
    target.titulo_foto = null;
    target.lista_fotos = null;
  }
}
