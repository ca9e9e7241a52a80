/*
 * Copies the three header views of HorarioActivity, found by id, into its fields, and clears them
 * again on unbind. findRequiredView fails when an id is absent, so the layout set before binding
 * must contain all three views.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;

public class HorarioActivity$$ViewBinder<T extends HorarioActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
    target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
    view = finder.findRequiredView(source, R.id.nome, "field 'nome'");
    target.nome = finder.castView(view, R.id.nome, "field 'nome'");
    view = finder.findRequiredView(source, R.id.subtitulo, "field 'subtitulo'");
    target.subtitulo = finder.castView(view, R.id.subtitulo, "field 'subtitulo'");
  }

  /**
   * Drops the references so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.profile_image = null;
    target.nome = null;
    target.subtitulo = null;
  }
}
