/*
 * Binds the play-history screen's single list view, found under the problem_collect_lv id, to
 * recordLV, and unbind clears that field; a missing id is reported with the quoted field name.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class PlayRecordActivity$$ViewBinder<T extends PlayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.problem_collect_lv, "field 'recordLV'");
    target.recordLV = finder.castView(view, R.id.problem_collect_lv, "field 'recordLV'");
  }

  @Override public void unbind(T target) {
    target.recordLV = null;
  }
}
