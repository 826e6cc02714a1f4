/*
 * Butter Knife binder for DownloadActivity. bind finds two required layout views and gives each a
 * debouncing click listener that passes the clicked view to downloading or downloaded. Nothing is
 * stored on the target, so unbind has nothing to clear.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valroria.yhbank.R;

public class DownloadActivity$$ViewBinder<T extends com.valroria.yhbank.interface_flow.activity.DownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myCollRoot_CourseRL, "method 'downloading'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap starts only one
    // activity; findRequiredView throws if the id is missing from the layout.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.downloading(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.myCollRoot_ExercisesRL, "method 'downloaded'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.downloaded(p0);
          }
        });
  }

  @Override public void unbind(T target) {
  }
}
