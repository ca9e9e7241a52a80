/*
 * Binds the single calendarView view of the class diary screen to the calendario field, failing
 * with a message naming 'calendario' if it is missing or not castable, and clears that field on
 * unbind.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.escolinhamultinivel.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class DiarioClasseActivity$$ViewBinder<T extends DiarioClasseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendario'");
    target.calendario = finder.castView(view, R.id.calendarView, "field 'calendario'");
  }

  @Override public void unbind(T target) {
    target.calendario = null;
  }
}
