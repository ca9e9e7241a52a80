/*
 * Wires the views of PerfilBercarioActivity's layout to its fields and buttons. bind looks up each
 * required view in the given source, casts it into the target's field, and hooks the take-photo
 * and gallery buttons to the activity's callFoto and callGaleria. unbind clears the four view
 * fields so the target stops pointing at them.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.escolinhamultinivel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerfilBercarioActivity$$ViewBinder<T extends PerfilBercarioActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field when the id is absent from the
        // layout, so a layout without profile_image stops binding here.
        view = (View) finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
        target.profile_image = (CircleImageView) finder.castView(view, R.id.profile_image, "field 'profile_image'");
        view = (View) finder.findRequiredView(source, R.id.aluno, "field 'aluno'");
        target.aluno = (TextView) finder.castView(view, R.id.aluno, "field 'aluno'");
        view = (View) finder.findRequiredView(source, R.id.sala, "field 'sala'");
        target.sala = (TextView) finder.castView(view, R.id.sala, "field 'sala'");
        view = (View) finder.findRequiredView(source, R.id.professor, "field 'professor'");
        target.professor = (TextView) finder.castView(view, R.id.professor, "field 'professor'");
        view = (View) finder.findRequiredView(source, R.id.bt_tirar, "method 'callFoto'");
        // The debouncing listener drops extra clicks that arrive right after one, so a quick
        // double tap opens the camera once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.callFoto(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_galeria, "method 'callGaleria'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.callGaleria(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.profile_image = null;
        target.aluno = null;
        target.sala = null;
        target.professor = null;
    }
}
