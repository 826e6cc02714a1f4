/*
 * Connects six home-screen text views to HomeFragment's click handlers. bind finds each view by id
 * in the source and gives it a debouncing listener that passes the tapped view to the matching
 * open method on the target. The layout must already be inflated, because every lookup is
 * required.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valroria.yhbank.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no such id and uses the quoted method name in its
    // error message. Renaming an id or a handler means changing both places.
    view = finder.findRequiredView(source, R.id.learning_tv, "method 'openLearning'");
    // The debouncing listener drops repeat taps that arrive before the previous click is handled,
    // so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openLearning(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.practice_tv, "method 'openPractice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPractice(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.question_tv, "method 'openInstitution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openInstitution(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_tv, "method 'openCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openCredit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hitory_tv, "method 'openHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openHistory(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_tv, "method 'openMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMore(p0);
      }
    });
  }

  /**
   * There is nothing to release here: bind stores no view references on the target.
   */
  @Override public void unbind(T target) {
  }
}
