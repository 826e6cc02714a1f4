/*
 * Binds a HomeworkActivity to its views by id. bind stores the commit button and the view pager in
 * the target's fields and gives the previous and next buttons debounced click listeners that call
 * the activity's previous and next methods. findRequiredView fails when an id is absent, so the
 * layout must contain all four ids.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;

import com.valroria.yhbank.R;

public class HomeworkActivity$$ViewBinder<T extends HomeworkActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homework_commitBtn, "field 'submitTV'");
    target.submitTV = finder.castView(view, R.id.homework_commitBtn, "field 'submitTV'");
    view = finder.findRequiredView(source, R.id.homework_viewPager, "field 'homework_VP'");
    target.homework_VP = finder.castView(view, R.id.homework_viewPager, "field 'homework_VP'");
    view = finder.findRequiredView(source, R.id.homework_previousBtn, "method 'previous'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.previous(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.homework_nextTV, "method 'next'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next(p0);
        }
      });
  }

  /**
   * Only the two field references are cleared; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.submitTV = null;
    target.homework_VP = null;
  }
}
