/*
 * Binds the course table layout's list view to curriculumLV by id and nulls it on unbind;
 * findRequiredView reports the quoted field name when the id is missing.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class PostCurrTableActivity$$ViewBinder<T extends PostCurrTableActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_curriculums_table_Lv, "field 'curriculumLV'");
    target.curriculumLV = finder.castView(view, R.id.post_curriculums_table_Lv, "field 'curriculumLV'");
  }

  @Override public void unbind(T target) {
    target.curriculumLV = null;
  }
}
