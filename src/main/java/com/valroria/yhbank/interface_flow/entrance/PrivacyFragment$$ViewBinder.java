/*
 * Wires the fragment's layout to its fields and click handlers. bind looks up each view by id in
 * the given source and assigns three view fields on the target. It then attaches click listeners
 * that forward to five of the target's methods. unbind clears the three fields again. bind has to
 * run before the fragment reads personHead, personName or personDepartment_TV.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valroria.yhbank.R;

public class PrivacyFragment$$ViewBinder<T extends com.valroria.yhbank.interface_flow.entrance.PrivacyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a renamed or removed id shows up at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.fragment_privacy_head, "field 'personHead'");
    target.personHead = finder.castView(view, R.id.fragment_privacy_head, "field 'personHead'");
    view = finder.findRequiredView(source, R.id.person_id_TV, "field 'personName'");
    target.personName = finder.castView(view, R.id.person_id_TV, "field 'personName'");
    view = finder.findRequiredView(source, R.id.personDepartment_TV, "field 'personDepartment_TV'");
    target.personDepartment_TV = finder.castView(view, R.id.personDepartment_TV, "field 'personDepartment_TV'");
    // The local view variable is reused for each lookup. Every listener captures the final target
    // rather than the view, so reassigning view does not disturb earlier listeners.
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched.
    view = finder.findRequiredView(source, R.id.fragment_privacy_playRL, "method 'openPlayRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openPlayRecord(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_privacy_downloadsRL, "method 'openDownloads'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openDownloads(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myCollect_RL, "method 'openCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openCollect(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commitAvater_Tv, "method 'chooseAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseAvatar(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.modifyPsw_Tv, "method 'showModifyPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showModifyPassword(p0);
        }
      });
  }

  /**
   * Only the three field references are cleared. The click listeners stay attached to their views
   * and still reach the target through their captured reference.
   */
  @Override
  public void unbind(T target) {
    target.personHead = null;
    target.personName = null;
    target.personDepartment_TV = null;
  }
}
