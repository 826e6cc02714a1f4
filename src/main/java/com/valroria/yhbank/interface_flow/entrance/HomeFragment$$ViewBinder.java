package com.valroria.yhbank.interface_flow.entrance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valroria.yhbank.R;

/**
 * Wires the six home buttons to their HomeFragment handlers. Runs from ButterKnife.bind in
 * onCreateView.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the id is missing from the inflated layout. The string only names the method in
    // that error.
    view = finder.findRequiredView(source, R.id.learning_tv, "method 'jumpTo01'");
    // Drops a click that arrives before the previous one has been handled, so a fast double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpTo01(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.practice_tv, "method 'jumpTo02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpTo02(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.question_tv, "method 'jumpTo03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpTo03(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_tv, "method 'jumpTo04'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpTo04(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hitory_tv, "method 'jumpTo05'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpTo05(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_tv, "method 'jumpTo06'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpTo06(p0);
      }
    });
  }

  /**
   * Nothing to clear, because only listeners are set and no fields of the target.
   */
  @Override public void unbind(T target) {
  }
}
