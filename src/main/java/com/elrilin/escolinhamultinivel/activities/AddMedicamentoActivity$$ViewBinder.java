/*
 * Binds seven views of AddMedicamentoActivity, found by ID in its layout, into its fields: the
 * time container, photo, student name, subtitle and the three input fields. Unbind nulls them
 * again.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddMedicamentoActivity$$ViewBinder<T extends com.elrilin.escolinhamultinivel.activities.AddMedicamentoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's required lookup fails when the ID is absent from the layout, and castView
    // fails on a wrong view type. Each error message quotes the field description passed here.
    view = finder.findRequiredView(source, R.id.horarios, "field 'horarios'");
    target.horarios = finder.castView(view, R.id.horarios, "field 'horarios'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
    target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
    view = finder.findRequiredView(source, R.id.nome_aluno, "field 'nome_aluno'");
    target.nome_aluno = finder.castView(view, R.id.nome_aluno, "field 'nome_aluno'");
    view = finder.findRequiredView(source, R.id.subtitulo, "field 'subtitulo'");
    target.subtitulo = finder.castView(view, R.id.subtitulo, "field 'subtitulo'");
    view = finder.findRequiredView(source, R.id.nome, "field 'nome'");
    target.nome = finder.castView(view, R.id.nome, "field 'nome'");
    view = finder.findRequiredView(source, R.id.prescricao, "field 'prescricao'");
    target.prescricao = finder.castView(view, R.id.prescricao, "field 'prescricao'");
    view = finder.findRequiredView(source, R.id.dia, "field 'dia'");
    target.dia = finder.castView(view, R.id.dia, "field 'dia'");
  }

  /**
   * Clearing the fields lets the activity drop its references to the views.
   */
  @Override public void unbind(T target) {
    target.horarios = null;
    target.profile_image = null;
    target.nome_aluno = null;
    target.subtitulo = null;
    target.nome = null;
    target.prescricao = null;
    target.dia = null;
  }
}
