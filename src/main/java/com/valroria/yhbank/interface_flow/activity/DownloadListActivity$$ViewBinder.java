/*
 * Butter Knife binder for DownloadListActivity. bind looks up the required list view and stores it
 * in downloadLV, and unbind sets that field back to null.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

// Generated code from Butter Knife. Do not modify!
public class DownloadListActivity$$ViewBinder<T extends com.valroria.yhbank.interface_flow.activity.DownloadListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks downloadLV, naming the field in its message.
    view = finder.findRequiredView(source, R.id.downloadLV, "field 'downloadLV'");
    target.downloadLV = finder.castView(view, R.id.downloadLV, "field 'downloadLV'");
  }

  @Override public void unbind(T target) {
    target.downloadLV = null;
  }
}
