/*
 * Connects PracticeNumActivity to its layout: bind looks up four required views by id and stores
 * each in its field. These are the score, wrong-count and total text views and the result button.
 * unbind sets all four fields back to null.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class PracticeNumActivity$$ViewBinder<T extends PracticeNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field and is used in the error raised when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.practice_points_num, "field 'scoreTV'");
    target.scoreTV = finder.castView(view, R.id.practice_points_num, "field 'scoreTV'");
    view = finder.findRequiredView(source, R.id.practice_wrong_num, "field 'errorTV'");
    target.errorTV = finder.castView(view, R.id.practice_wrong_num, "field 'errorTV'");
    view = finder.findRequiredView(source, R.id.practice_counts_num, "field 'totalTV'");
    target.totalTV = finder.castView(view, R.id.practice_counts_num, "field 'totalTV'");
    view = finder.findRequiredView(source, R.id.practice_seacher_num, "field 'lookResult'");
    target.lookResult = finder.castView(view, R.id.practice_seacher_num, "field 'lookResult'");
  }

  @Override
  public void unbind(T target) {
    target.scoreTV = null;
    target.errorTV = null;
    target.totalTV = null;
    target.lookResult = null;
  }
}
