/*
 * Binds the views of a MeetingPlanFragment layout into the fragment's fields and sends clicks on
 * seventeen of them to the fragment's single onViewClicked method, then undoes both on request.
 * bind looks up each required view by resource id in the given source and casts it to the type of
 * the field it fills. For each clickable view it also records the view in a BindingHolder and
 * installs a debouncing listener. The holder it returns is the Unbinder: after one call to unbind,
 * every field bind set on the fragment is null and every recorded view has its listener removed.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets the same binder serve MeetingPlanFragment or a subclass of it. Fields
 * are assigned directly on the target, so they must stay non-private on the fragment and in this
 * package.
 */
public class MeetingPlanFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.MeetingPlanFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded as soon as it
    // is found. createHolder is the hook a subclass binder can override to supply its own holder.
    BindingHolder<T> holder = createHolder(target);
      // findRequiredView fails when the id is not in the source, and the quoted text names the
      // field in that failure. castView then converts the view to the field's declared type, so a
      // widget-type change in the layout shows up here at bind time.
      target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
      // A view that is both a field and a click target is looked up once into a local. The same
      // instance is then assigned to the field, recorded in the holder for unbind, and given the
      // listener.
      View titleLeftlinearView = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
      target.titleLeftlinear = finder.castView(titleLeftlinearView, R.id.title_leftlinear, "field 'titleLeftlinear'");
      holder.titleLeftlinearView = titleLeftlinearView;
      ((AutoLinearLayout) titleLeftlinearView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          // Every clickable view calls the same onViewClicked, which switches on the view id. An
          // id with no case there does nothing when clicked.
          target.onViewClicked(p0);
        }
      });
      target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
      target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
      // titleLine is held as a plain View on the fragment, so no cast step is needed.
      target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
      target.zxzRb = finder.castView(finder.findRequiredView(source, R.id.zxz_rb, "field 'zxzRb'"), R.id.zxz_rb, "field 'zxzRb'");
      target.zxzCount = finder.castView(finder.findRequiredView(source, R.id.zxz_count, "field 'zxzCount'"), R.id.zxz_count, "field 'zxzCount'");
      View zxzlinearView = finder.findRequiredView(source, R.id.zxzlinear, "field 'zxzlinear' and method 'onViewClicked'");
      target.zxzlinear = finder.castView(zxzlinearView, R.id.zxzlinear, "field 'zxzlinear'");
      holder.zxzlinearView = zxzlinearView;
      ((AutoLinearLayout) zxzlinearView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.ywcRb = finder.castView(finder.findRequiredView(source, R.id.ywc_rb, "field 'ywcRb'"), R.id.ywc_rb, "field 'ywcRb'");
      target.ywcCount = finder.castView(finder.findRequiredView(source, R.id.ywc_count, "field 'ywcCount'"), R.id.ywc_count, "field 'ywcCount'");
      View ywclinearView = finder.findRequiredView(source, R.id.ywclinear, "field 'ywclinear' and method 'onViewClicked'");
      target.ywclinear = finder.castView(ywclinearView, R.id.ywclinear, "field 'ywclinear'");
      holder.ywclinearView = ywclinearView;
      ((AutoLinearLayout) ywclinearView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.yqRb = finder.castView(finder.findRequiredView(source, R.id.yq_rb, "field 'yqRb'"), R.id.yq_rb, "field 'yqRb'");
      target.yqCount = finder.castView(finder.findRequiredView(source, R.id.yq_count, "field 'yqCount'"), R.id.yq_count, "field 'yqCount'");
      View yqlinearView = finder.findRequiredView(source, R.id.yqlinear, "field 'yqlinear' and method 'onViewClicked'");
      target.yqlinear = finder.castView(yqlinearView, R.id.yqlinear, "field 'yqlinear'");
      holder.yqlinearView = yqlinearView;
      ((AutoLinearLayout) yqlinearView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.searchEt = finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
      View searchClearView = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
      target.searchClear = finder.castView(searchClearView, R.id.search_clear, "field 'searchClear'");
      holder.searchClearView = searchClearView;
      ((ImageView) searchClearView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      View searchSureView = finder.findRequiredView(source, R.id.search_sure, "field 'searchSure' and method 'onViewClicked'");
      target.searchSure = finder.castView(searchSureView, R.id.search_sure, "field 'searchSure'");
      holder.searchSureView = searchSureView;
      ((TextView) searchSureView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      // The list, refresh layout and pinned list have no click binding here; their listeners are
      // installed by the fragment itself.
      target.rvPlan = finder.castView(finder.findRequiredView(source, R.id.rv_plan, "field 'rvPlan'"), R.id.rv_plan, "field 'rvPlan'");
      target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
      target.pinnedListView = finder.castView(finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'"), R.id.pinnedListView, "field 'pinnedListView'");
      View statusTvView = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onViewClicked'");
      target.statusTv = finder.castView(statusTvView, R.id.statusTv, "field 'statusTv'");
      holder.statusTvView = statusTvView;
      ((TextView) statusTvView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      View dateTvView = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onViewClicked'");
      target.dateTv = finder.castView(dateTvView, R.id.dateTv, "field 'dateTv'");
      holder.dateTvView = dateTvView;
      ((TextView) dateTvView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      View realStartDateTvView = finder.findRequiredView(source, R.id.realStartDateTv, "field 'realStartDateTv' and method 'onViewClicked'");
      target.realStartDateTv = finder.castView(realStartDateTvView, R.id.realStartDateTv, "field 'realStartDateTv'");
      holder.realStartDateTvView = realStartDateTvView;
      ((TextView) realStartDateTvView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.progressTv = finder.castView(finder.findRequiredView(source, R.id.progressTv, "field 'progressTv'"), R.id.progressTv, "field 'progressTv'");
      View submitTvView = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
      target.submitTv = finder.castView(submitTvView, R.id.submitTv, "field 'submitTv'");
      holder.submitTvView = submitTvView;
      ((TextView) submitTvView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.contentTv = finder.castView(finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'"), R.id.contentTv, "field 'contentTv'");
      View ccPersionTvView = finder.findRequiredView(source, R.id.ccPersionTv, "field 'ccPersionTv' and method 'onViewClicked'");
      target.ccPersionTv = finder.castView(ccPersionTvView, R.id.ccPersionTv, "field 'ccPersionTv'");
      holder.ccPersionTvView = ccPersionTvView;
      ((TextView) ccPersionTvView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      View linearView = finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onViewClicked'");
      // The linear field is declared as View, so the found view is assigned as is, and the
      // listener below is set without a cast.
      target.linear = linearView;
      holder.linearView = linearView;
      linearView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.urgeContentTv = finder.castView(finder.findRequiredView(source, R.id.urge_contentTv, "field 'urgeContentTv'"), R.id.urge_contentTv, "field 'urgeContentTv'");
      View urgeCcPersionTvView = finder.findRequiredView(source, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv' and method 'onViewClicked'");
      target.urgeCcPersionTv = finder.castView(urgeCcPersionTvView, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv'");
      holder.urgeCcPersionTvView = urgeCcPersionTvView;
      ((TextView) urgeCcPersionTvView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      View urgeSubmitTvView = finder.findRequiredView(source, R.id.urge_submitTv, "field 'urgeSubmitTv' and method 'onViewClicked'");
      target.urgeSubmitTv = finder.castView(urgeSubmitTvView, R.id.urge_submitTv, "field 'urgeSubmitTv'");
      holder.urgeSubmitTvView = urgeSubmitTvView;
      ((TextView) urgeSubmitTvView).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      View urgelinearView = finder.findRequiredView(source, R.id.urgelinear, "field 'urgelinear' and method 'onViewClicked'");
      // urgelinear is also declared as View, so it is assigned and given its listener without
      // castView.
      target.urgelinear = urgelinearView;
      holder.urgelinearView = urgelinearView;
      urgelinearView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.persionFlowLayout = finder.castView(finder.findRequiredView(source, R.id.persionFlowLayout, "field 'persionFlowLayout'"), R.id.persionFlowLayout, "field 'persionFlowLayout'");
      target.urgePersionFlowLayout = finder.castView(finder.findRequiredView(source, R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'"), R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'");
      // attachmentLinear has no click binding, so it needs no holder slot and is only nulled on
      // unbind.
      target.attachmentLinear = finder.findRequiredView(source, R.id.attachmentLinear, "field 'attachmentLinear'");
      View attachmentTvView = finder.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onViewClicked'");
      // attachmentTv is declared as View, so it is stored uncast while still getting a click
      // listener.
      target.attachmentTv = attachmentTvView;
      holder.attachmentTvView = attachmentTvView;
      attachmentTvView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.attachmentLv = finder.castView(finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
      target.numberProgress = finder.castView(finder.findRequiredView(source, R.id.numberProgress, "field 'numberProgress'"), R.id.numberProgress, "field 'numberProgress'");
      target.tv_numberCount = finder.castView(finder.findRequiredView(source, R.id.numberCount, "field 'tv_numberCount'"), R.id.numberCount, "field 'tv_numberCount'");
      target.delayReasonTv = finder.castView(finder.findRequiredView(source, R.id.delayReasonTv, "field 'delayReasonTv'"), R.id.delayReasonTv, "field 'delayReasonTv'");
      target.remedialMeasureTv = finder.castView(finder.findRequiredView(source, R.id.remedialMeasureTv, "field 'remedialMeasureTv'"), R.id.remedialMeasureTv, "field 'remedialMeasureTv'");
      target.feedbackDelayLinear = finder.castView(finder.findRequiredView(source, R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'"), R.id.feedbackDelayLinear, "field 'feedbackDelayLinear'");
      View view;
		// title_rightlinear has a click binding but no field on the fragment, so the holder's
		// reference is the only one kept for removing its listener later.
		view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
		holder.titleRightlinearView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
		@Override
		public void doClick(android.view.View p0) {
			target.onViewClicked(p0);}
		});
		// The caller must keep this holder and call unbind when the views are released; it is the
		// only place these listeners are removed.
		return holder;
  }

  /**
   * Wraps the target in a fresh holder for each bind call, so each binding is undone through its
   * own holder.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder(target);
  }

  /**
   * Keeps its own reference to each clickable view because unbindViews nulls the fragment's fields
   * while the listeners still have to be removed from those same views.
   */
  protected static class BindingHolder<T extends com.ellelix.collaboration.fragment.MeetingPlanFragment> implements Unbinder {
    /**
     * Becomes null after the first unbind; the null check in unbind uses this to reject a second
     * call.
     */
    private T target;

    /**
     * Each of these view fields mirrors one view given a listener in bind, and unbindViews reads
     * it back to clear that listener.
     */
    View titleLeftlinearView;

    View zxzlinearView;

    View ywclinearView;

    View yqlinearView;

    View searchClearView;

    View searchSureView;

    View statusTvView;

    View dateTvView;

    View realStartDateTvView;

    View submitTvView;

    View ccPersionTvView;

    View linearView;

    View urgeCcPersionTvView;

    View urgeSubmitTvView;

    View urgelinearView;

    View attachmentTvView;

    View titleRightlinearView;

  protected BindingHolder(T target) {
      this.target = target;
  }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call throws IllegalStateException instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // target is cleared only after unbindViews returns, so if clearing stops with an exception
      // the holder still refers to the fragment.
      this.target = null;
	}

  /**
   * Visits the same fields as bind in the same order. For a clickable view it removes the listener
   * through the holder's reference first, then nulls the fragment field. Each listener captured
   * the target in bind, so removing it also drops the view's path back to the fragment.
   */
  protected void unbindViews(T target) {
      target.titleLeft = null;

      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;

      target.titleText = null;

      target.titleRight = null;

      target.titleLine = null;

      target.zxzRb = null;

      target.zxzCount = null;

      zxzlinearView.setOnClickListener(null);
      target.zxzlinear = null;

      target.ywcRb = null;

      target.ywcCount = null;

      ywclinearView.setOnClickListener(null);
      target.ywclinear = null;

      target.yqRb = null;

      target.yqCount = null;

      yqlinearView.setOnClickListener(null);
      target.yqlinear = null;

      target.searchEt = null;

      searchClearView.setOnClickListener(null);
      target.searchClear = null;

      searchSureView.setOnClickListener(null);
      target.searchSure = null;

      target.rvPlan = null;

      target.refreshLayout = null;

      target.pinnedListView = null;

      statusTvView.setOnClickListener(null);
      target.statusTv = null;

      dateTvView.setOnClickListener(null);
      target.dateTv = null;

      realStartDateTvView.setOnClickListener(null);
      target.realStartDateTv = null;

      target.progressTv = null;

      submitTvView.setOnClickListener(null);
      target.submitTv = null;

      target.contentTv = null;

      ccPersionTvView.setOnClickListener(null);
      target.ccPersionTv = null;

      linearView.setOnClickListener(null);
      target.linear = null;

      target.urgeContentTv = null;

      urgeCcPersionTvView.setOnClickListener(null);
      target.urgeCcPersionTv = null;

      urgeSubmitTvView.setOnClickListener(null);
      target.urgeSubmitTv = null;

      urgelinearView.setOnClickListener(null);
      target.urgelinear = null;

      target.persionFlowLayout = null;

      target.urgePersionFlowLayout = null;

      target.attachmentLinear = null;

      attachmentTvView.setOnClickListener(null);
      target.attachmentTv = null;

      target.attachmentLv = null;

      target.numberProgress = null;

      target.tv_numberCount = null;

      target.delayReasonTv = null;

      target.remedialMeasureTv = null;

      target.feedbackDelayLinear = null;

      // titleRightlinear has no fragment field, so only its listener is removed.
      titleRightlinearView.setOnClickListener(null);
  }

}
}
