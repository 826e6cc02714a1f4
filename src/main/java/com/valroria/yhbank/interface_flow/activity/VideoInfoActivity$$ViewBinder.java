/*
 * Connects the views in VideoInfoActivity's layout to the activity's fields and wires three taps
 * to its handlers. bind looks up each required id in source. It casts each view into its field and
 * gives the download image, the homework image and the play image debouncing click listeners that
 * call onDownload, homework and onPlay. unbind clears the eight fields again.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valroria.yhbank.R;
import com.valroria.yhbank.interface_flow.view.TopTextView;

public class VideoInfoActivity$$ViewBinder<T extends VideoInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source. A
    // layout missing any of these ids therefore stops binding at that point rather than leaving a
    // field null.
    view = finder.findRequiredView(source, R.id.videoInfo_imageIV, "field 'videoInfo_imageIV'");
    target.videoInfo_imageIV = finder.castView(view, R.id.videoInfo_imageIV, "field 'videoInfo_imageIV'");
    view = finder.findRequiredView(source, R.id.videoInfo_titleTV, "field 'videoInfo_titleTV'");
    target.videoInfo_titleTV = finder.castView(view, R.id.videoInfo_titleTV, "field 'videoInfo_titleTV'");
    view = finder.findRequiredView(source, R.id.videoInfo_timeTV, "field 'videoInfo_timeTV'");
    target.videoInfo_timeTV = finder.castView(view, R.id.videoInfo_timeTV, "field 'videoInfo_timeTV'");
    view = finder.findRequiredView(source, R.id.videoInfo_detailTV, "field 'videoInfo_detailTV'");
    target.videoInfo_detailTV = finder.castView(view, R.id.videoInfo_detailTV, "field 'videoInfo_detailTV'");
    view = finder.findRequiredView(source, R.id.videoInfo_ViewTv, "field 'videoInfo_ViewTv'");
    target.videoInfo_ViewTv = finder.castView(view, R.id.videoInfo_ViewTv, "field 'videoInfo_ViewTv'");
    view = finder.findRequiredView(source, R.id.videoInfo_sortTV, "field 'videoInfo_sortTV'");
    target.videoInfo_sortTV = finder.castView(view, R.id.videoInfo_sortTV, "field 'videoInfo_sortTV'");
    // The description names both the field and the handler, because this one view feeds a field
    // and a click listener. A failure message then tells which binding needed it.
    view = finder.findRequiredView(source, R.id.videoInfo_downloadIV, "field 'videoInfo_downloadIV' and method 'onDownload'");
    target.videoInfo_downloadIV = finder.castView(view, R.id.videoInfo_downloadIV, "field 'videoInfo_downloadIV'");
    // DebouncingOnClickListener drops taps that come in quick succession, so one burst of taps
    // runs onDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownload(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.doinghomework, "field 'doinghomework' and method 'homework'");
    target.doinghomework = finder.castView(view, R.id.doinghomework, "field 'doinghomework'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.homework(p0);
      }
    });
    // The play image gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.videoInfo_playIV, "method 'onPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlay(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.videoInfo_imageIV = null;
    target.videoInfo_titleTV = null;
    target.videoInfo_timeTV = null;
    target.videoInfo_detailTV = null;
    target.videoInfo_ViewTv = null;
    target.videoInfo_sortTV = null;
    target.videoInfo_downloadIV = null;
    target.doinghomework = null;
  }
}
