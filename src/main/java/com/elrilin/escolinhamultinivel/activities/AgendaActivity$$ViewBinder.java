/*
 * Binds the calendarView view into AgendaActivity's calendario field, failing with a message that
 * names the field when it is missing or of another type. Unbind clears the field again.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class AgendaActivity$$ViewBinder<T extends com.elrilin.escolinhamultinivel.activities.AgendaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendario'");
    target.calendario = finder.<MaterialCalendarView>castView(view, R.id.calendarView, "field 'calendario'");
  }

  @Override public void unbind(T target) {
    target.calendario = null;
  }
}
