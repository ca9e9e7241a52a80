/*
 * Copies the login and password fields of MainActivity, found by id, into its fields and clears
 * them on unbind; a missing id makes bind fail.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.senha, "field 'senha'");
    target.senha = finder.castView(view, R.id.senha, "field 'senha'");
  }

  /**
   * Drops both view references so the activity stops holding them.
   */
  @Override public void unbind(T target) {
    target.login = null;
    target.senha = null;
  }
}
