/*
 * Binds the four annotated view fields of ListagemBercarioFragment to views in its inflated
 * layout, found by id, and clears them again. bind runs during ButterKnife.bind with the
 * fragment's root view as source. unbind nulls the same four fields so they stop pointing at a
 * discarded view tree.
 */
package com.elrilin.escolinhamultinivel.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListagemBercarioFragment$$ViewBinder<T extends ListagemBercarioFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent from the
    // layout. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
    target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
    view = finder.findRequiredView(source, R.id.nome, "field 'nome'");
    target.nome = finder.castView(view, R.id.nome, "field 'nome'");
    view = finder.findRequiredView(source, R.id.sala, "field 'sala'");
    target.sala = finder.castView(view, R.id.sala, "field 'sala'");
    view = finder.findRequiredView(source, R.id.turma, "field 'turma'");
    target.turma = finder.castView(view, R.id.turma, "field 'turma'");
  }

  @Override
  public void unbind(T target) {
    target.profile_image = null;
    target.nome = null;
    target.sala = null;
    target.turma = null;
  }
}
