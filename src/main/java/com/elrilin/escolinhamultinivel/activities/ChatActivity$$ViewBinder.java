/*
 * Binds ChatActivity's list, message field and send button by their view ids, and clears those
 * same fields on unbind.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from the
    // layout. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.lista, "field 'lista'");
    target.lista = finder.castView(view, R.id.lista, "field 'lista'");
    view = finder.findRequiredView(source, R.id.etMessage, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.etMessage, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.btSend, "field 'btSend'");
    target.btSend = finder.castView(view, R.id.btSend, "field 'btSend'");
  }

  @Override public void unbind(T target) {
    target.lista = null;
    target.etMessage = null;
    target.btSend = null;
  }
}
