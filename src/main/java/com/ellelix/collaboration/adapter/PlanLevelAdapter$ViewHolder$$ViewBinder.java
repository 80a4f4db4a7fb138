/*
 * Finds the twenty views of a plan row by id in the given source, casts each one to its field type
 * on the ViewHolder and returns an Unbinder that can later null them. The ids and field names
 * differ in spelling (tv_name fills tvName), and the quoted field name is the description passed
 * along with each lookup. bind fills the fields in layout-id order and then hands back the
 * unbinder. Calling unbind clears every field it set and drops the target, and after that a second
 * unbind is refused.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.zhy.autolayout.AutoLinearLayout;

public class PlanLevelAdapter$ViewHolder$$ViewBinder<T extends PlanLevelAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every view is required, so the layout must contain all twenty ids, including the load-more
   * views that the adapter shows only on the last row of a group. Each castView call converts the
   * found View to the declared field type, such as CircleView for stateColor, CollapsedTextView
   * for tvRemark and AutoLinearLayout for the two mode layouts. Adding a field to the ViewHolder
   * means adding a matching pair of lines here and a matching null in the unbinder.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.stateColor, "field 'stateColor'");
    target.stateColor = finder.castView(view, R.id.stateColor, "field 'stateColor'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.oprTv, "field 'oprTv'");
    target.oprTv = finder.castView(view, R.id.oprTv, "field 'oprTv'");
    view = finder.findRequiredView(source, R.id.followIv, "field 'followIv'");
    target.followIv = finder.castView(view, R.id.followIv, "field 'followIv'");
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard'");
    target.tvStandard = finder.castView(view, R.id.tv_standard, "field 'tvStandard'");
    view = finder.findRequiredView(source, R.id.tv_superiorTaskName, "field 'tvSuperiorTaskName'");
    target.tvSuperiorTaskName = finder.castView(view, R.id.tv_superiorTaskName, "field 'tvSuperiorTaskName'");
    view = finder.findRequiredView(source, R.id.tv_infos, "field 'tvInfos'");
    target.tvInfos = finder.castView(view, R.id.tv_infos, "field 'tvInfos'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_feedbackinfo, "field 'tvFeedbackinfo'");
    target.tvFeedbackinfo = finder.castView(view, R.id.tv_feedbackinfo, "field 'tvFeedbackinfo'");
    view = finder.findRequiredView(source, R.id.planModeLinear, "field 'planModeLinear'");
    target.planModeLinear = finder.castView(view, R.id.planModeLinear, "field 'planModeLinear'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.responseInfoTv, "field 'responseInfoTv'");
    target.responseInfoTv = finder.castView(view, R.id.responseInfoTv, "field 'responseInfoTv'");
    view = finder.findRequiredView(source, R.id.commentIv, "field 'commentIv'");
    target.commentIv = finder.castView(view, R.id.commentIv, "field 'commentIv'");
    view = finder.findRequiredView(source, R.id.commontTv, "field 'commontTv'");
    target.commontTv = finder.castView(view, R.id.commontTv, "field 'commontTv'");
    view = finder.findRequiredView(source, R.id.oprIv, "field 'oprIv'");
    target.oprIv = finder.castView(view, R.id.oprIv, "field 'oprIv'");
    view = finder.findRequiredView(source, R.id.reviewModeLinear, "field 'reviewModeLinear'");
    target.reviewModeLinear = finder.castView(view, R.id.reviewModeLinear, "field 'reviewModeLinear'");
    view = finder.findRequiredView(source, R.id.loadmoreProgress, "field 'loadmoreProgress'");
    target.loadmoreProgress = finder.castView(view, R.id.loadmoreProgress, "field 'loadmoreProgress'");
    view = finder.findRequiredView(source, R.id.loadmoreTv, "field 'loadmoreTv'");
    target.loadmoreTv = finder.castView(view, R.id.loadmoreTv, "field 'loadmoreTv'");
    view = finder.findRequiredView(source, R.id.loadmoreLinear, "field 'loadmoreLinear'");
    target.loadmoreLinear = finder.castView(view, R.id.loadmoreLinear, "field 'loadmoreLinear'");
    return unbinder;
  }

  /**
   * This factory is protected, so a subclass binder can supply an unbinder that clears more fields
   * than this one does.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  /**
   * Holds the bound holder between bind and unbind. Its target is the only state, and nulling it
   * marks the bindings as cleared.
   */
  protected static class ViewHolderUnbinder<T extends PlanLevelAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * This method is final, so subclasses change which fields are cleared by overriding unbind(T)
     * and cannot skip the already-cleared check or the nulling of target.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the fields in the same order that bind filled them, so the holder no longer keeps any
     * row view after unbinding.
     */
    protected void unbind(T target) {
      target.stateColor = null;
      target.tvName = null;
      target.oprTv = null;
      target.followIv = null;
      target.tvStandard = null;
      target.tvSuperiorTaskName = null;
      target.tvInfos = null;
      target.tvProject = null;
      target.tvDate = null;
      target.tvFeedbackinfo = null;
      target.planModeLinear = null;
      target.tvRemark = null;
      target.responseInfoTv = null;
      target.commentIv = null;
      target.commontTv = null;
      target.oprIv = null;
      target.reviewModeLinear = null;
      target.loadmoreProgress = null;
      target.loadmoreTv = null;
      target.loadmoreLinear = null;
    }
  }
}
