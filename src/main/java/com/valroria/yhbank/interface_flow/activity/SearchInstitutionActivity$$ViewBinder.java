/*
 * Wires the institution search box and result list: bind finds each view by id in the source,
 * casts it and assigns it to the target, and unbind sets both fields back to null.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class SearchInstitutionActivity$$ViewBinder<T extends com.valroria.yhbank.interface_flow.activity.SearchInstitutionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error raised when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.ins_search, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.ins_search, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.ins_searchView, "field 'searchResult'");
    target.searchResult = finder.castView(view, R.id.ins_searchView, "field 'searchResult'");
  }

  @Override
  public void unbind(T target) {
    target.searchET = null;
    target.searchResult = null;
  }
}
