/*
 * Binds seven views of the profile edit screen into the target activity's fields. For the three
 * buttons it also attaches click listeners that forward to `callFoto`, `callEditar` and
 * `callGaleria`. The listeners are debouncing, so quick repeated taps do not each call the method.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.escolinhamultinivel.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditarPerfilActivity$$ViewBinder<T extends EditarPerfilActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_tirar, "field 'bt_tirar' and method 'callFoto'");
    target.bt_tirar = finder.castView(view, R.id.bt_tirar, "field 'bt_tirar'");
    // The listener is attached to the found view and passes the clicked view on to `callFoto`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callFoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_editar, "field 'bt_editar' and method 'callEditar'");
    target.bt_editar = finder.castView(view, R.id.bt_editar, "field 'bt_editar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callEditar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_galeria, "field 'bt_galeria' and method 'callGaleria'");
    target.bt_galeria = finder.castView(view, R.id.bt_galeria, "field 'bt_galeria'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callGaleria(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
    target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
    view = finder.findRequiredView(source, R.id.nome, "field 'nome'");
    target.nome = finder.castView(view, R.id.nome, "field 'nome'");
    view = finder.findRequiredView(source, R.id.senha, "field 'senha'");
    target.senha = finder.castView(view, R.id.senha, "field 'senha'");
    view = finder.findRequiredView(source, R.id.senha2, "field 'senha2'");
    target.senha2 = finder.castView(view, R.id.senha2, "field 'senha2'");
  }

  /**
   * Only the seven fields are cleared; the click listeners set in `bind` stay on the views.
   */
  @Override public void unbind(T target) {
    target.bt_tirar = null;
    target.bt_editar = null;
    target.bt_galeria = null;
    target.profile_image = null;
    target.nome = null;
    target.senha = null;
    target.senha2 = null;
  }
}
