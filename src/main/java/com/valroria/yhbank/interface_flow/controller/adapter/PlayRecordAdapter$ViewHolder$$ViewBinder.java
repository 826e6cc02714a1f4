/*
 * Binds the four views of a play-record row to the fields of PlayRecordAdapter.ViewHolder by
 * resource id, and clears them again on unbind.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class PlayRecordAdapter$ViewHolder$$ViewBinder<T extends PlayRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails with the quoted field name; castView then
    // converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.clipList_imageIV, "field 'recIv'");
    target.recIv = finder.castView(view, R.id.clipList_imageIV, "field 'recIv'");
    view = finder.findRequiredView(source, R.id.clipList_titleTV, "field 'recTv'");
    target.recTv = finder.castView(view, R.id.clipList_titleTV, "field 'recTv'");
    view = finder.findRequiredView(source, R.id.clipTime_Tv, "field 'clipTime_Tv'");
    target.clipTime_Tv = finder.castView(view, R.id.clipTime_Tv, "field 'clipTime_Tv'");
    view = finder.findRequiredView(source, R.id.clipList_countsTV, "field 'clipList_countsTV'");
    target.clipList_countsTV = finder.castView(view, R.id.clipList_countsTV, "field 'clipList_countsTV'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.recIv = null;
    target.recTv = null;
    target.clipTime_Tv = null;
    target.clipList_countsTV = null;
  }
}
