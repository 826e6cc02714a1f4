/*
 * Connects the profile layout's avatar image and three text views to PersonalDataActivity's fields
 * by id, and unbind clears the same four fields so the views can be released with the activity.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;

public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call reports the quoted field name if the id is absent; castView then
   * converts the view to the field's declared type, ImageView for the avatar and TextView for the
   * rest.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_privacy_head, "field 'personHead'");
    target.personHead = finder.castView(view, R.id.fragment_privacy_head, "field 'personHead'");
    view = finder.findRequiredView(source, R.id.person_id_TV, "field 'personId'");
    target.personId = finder.castView(view, R.id.person_id_TV, "field 'personId'");
    view = finder.findRequiredView(source, R.id.person_gender_TV, "field 'personGender'");
    target.personGender = finder.castView(view, R.id.person_gender_TV, "field 'personGender'");
    view = finder.findRequiredView(source, R.id.person_realname_TV, "field 'personRealName'");
    target.personRealName = finder.castView(view, R.id.person_realname_TV, "field 'personRealName'");
  }

  @Override public void unbind(T target) {
    target.personHead = null;
    target.personId = null;
    target.personGender = null;
    target.personRealName = null;
  }
}
