/*
 * Connects ErrorActivity's pager and button container to their views, and sends clicks on the
 * previous and next views to the activity. bind must run before either field is read, and unbind
 * clears only the two fields.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valroria.yhbank.R;

public class ErrorActivity$$ViewBinder<T extends ErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // renamed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.test_viewPager, "field 'testPractice_VP'");
    target.testPractice_VP = finder.castView(view, R.id.test_viewPager, "field 'testPractice_VP'");
    view = finder.findRequiredView(source, R.id.test_btnContainer, "field 'test_btnContainer'");
    target.test_btnContainer = view;
    view = finder.findRequiredView(source, R.id.test_previousTV, "method 'previous'");
    // The debouncing listener drops a second click that arrives within the same frame, so a fast
    // double tap moves the pager one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.test_nextTV, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views until
    // those views are released.
    target.testPractice_VP = null;
    target.test_btnContainer = null;
  }
}
