/*
 * ButterKnife binder for InstitutionActivity. bind puts the ins_searchView ListView into
 * institutionLV and gives ins_search a debounced click listener that calls searchInstitution.
 * findRequiredView fails if either view is missing from the layout. unbind clears only the field,
 * so the click listener stays attached.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valroria.yhbank.R;

public class InstitutionActivity$$ViewBinder<T extends InstitutionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ins_searchView, "field 'institutionLV'");
    target.institutionLV = finder.castView(view, R.id.ins_searchView, "field 'institutionLV'");
    view = finder.findRequiredView(source, R.id.ins_search, "method 'searchInstitution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchInstitution(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.institutionLV = null;
  }
}
