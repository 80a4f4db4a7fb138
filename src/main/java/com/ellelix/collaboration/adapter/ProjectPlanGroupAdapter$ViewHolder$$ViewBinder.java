/*
 * Fills the nine view fields of a ProjectPlanGroupAdapter.ViewHolder from a child row's views,
 * looked up by id through the ButterKnife finder, and hands back an unbinder. The holder's
 * constructor calls bind once per inflated row. The returned ViewHolderUnbinder keeps that holder
 * until unbind, which nulls the same nine fields and then refuses to run again.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ProjectPlanGroupAdapter$ViewHolder$$ViewBinder<T extends ProjectPlanGroupAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass may return a ViewHolderUnbinder subtype.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when an id is missing, so every id here must exist in the child
    // layout, including the three load-more views that the adapter shows only on a group's last
    // row.
    view = finder.findRequiredView(source, R.id.job_item_state, "field 'jobItemState'");
    target.jobItemState = finder.castView(view, R.id.job_item_state, "field 'jobItemState'");
    view = finder.findRequiredView(source, R.id.job_item_title, "field 'jobItemTitle'");
    target.jobItemTitle = finder.castView(view, R.id.job_item_title, "field 'jobItemTitle'");
    view = finder.findRequiredView(source, R.id.job_item_sign, "field 'jobItemSign'");
    target.jobItemSign = finder.castView(view, R.id.job_item_sign, "field 'jobItemSign'");
    view = finder.findRequiredView(source, R.id.job_item_fzr, "field 'jobItemFzr'");
    target.jobItemFzr = finder.castView(view, R.id.job_item_fzr, "field 'jobItemFzr'");
    view = finder.findRequiredView(source, R.id.job_item_jhwc, "field 'jobItemJhwc'");
    target.jobItemJhwc = finder.castView(view, R.id.job_item_jhwc, "field 'jobItemJhwc'");
    view = finder.findRequiredView(source, R.id.job_item_sjwc, "field 'jobItemSjwc'");
    target.jobItemSjwc = finder.castView(view, R.id.job_item_sjwc, "field 'jobItemSjwc'");
    view = finder.findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'");
    target.loadmoreProgress = finder.castView(view, R.id.loadmoreProgress, "field 'loadmoreProgress'");
    view = finder.findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'");
    target.loadmoreTv = finder.castView(view, R.id.loadmoreTv, "field 'loadmoreTv'");
    view = finder.findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'");
    target.loadmoreLinear = finder.castView(view, R.id.loadmoreLinear, "field 'loadmoreLinear'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends ProjectPlanGroupAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the cleared flag: non-null while bound, null after the first unbind, so
      // a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Clears the same nine fields bind assigned, so the holder keeps no view references after
     * unbind.
     */
    protected void unbindFields(T target) {
      target.jobItemState = null;
      target.jobItemTitle = null;
      target.jobItemSign = null;
      target.jobItemFzr = null;
      target.jobItemJhwc = null;
      target.jobItemSjwc = null;
      target.loadmoreProgress = null;
      target.loadmoreTv = null;
      target.loadmoreLinear = null;
    }
  }
}
