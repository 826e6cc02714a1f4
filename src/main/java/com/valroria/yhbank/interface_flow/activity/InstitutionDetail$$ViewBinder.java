/*
 * ButterKnife binder for InstitutionDetail. bind finds the title and time TextViews and the
 * HtmlTextView content by their institutione_*_IN ids and casts them into the three fields; it
 * fails if any of these views is missing from the layout. unbind nulls the same three fields, so
 * the activity no longer holds the views after unbinding.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;
import com.valroria.yhbank.interface_flow.widgets.htmltextview.HtmlTextView;

public class InstitutionDetail$$ViewBinder<T extends InstitutionDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.institutione_title_IN, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.institutione_title_IN, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.institutione_time_IN, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.institutione_time_IN, "field 'messageTime'");
    view = finder.findRequiredView(source, R.id.institutione_content_IN, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.institutione_content_IN, "field 'messageContent'");
  }

  @Override public void unbind(T target) {
    target.messageTitle = null;
    target.messageTime = null;
    target.messageContent = null;
  }
}
