/*
 * Connects PracticeActivity to its layout: bind looks up the required expandable list view by its
 * id and stores it in practiceLV, and unbind sets that field back to null.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class PracticeActivity$$ViewBinder<T extends PracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exlistview, "field 'practiceLV'");
    target.practiceLV = finder.castView(view, R.id.exlistview, "field 'practiceLV'");
  }

  @Override
  public void unbind(T target) {
    target.practiceLV = null;
  }
}
