/*
 * Binds each widget field of DepatmentPlanFragment to its view in the layout and sends every
 * clickable view to the fragment's single onViewClicked(View) handler. bind looks each view up by
 * resource id through the Finder, casts it to the field's type, stores it on the target, and gives
 * clickable views a debouncing click listener. Those clickable views are also recorded in a
 * ViewBindings object, which bind returns. Calling unbind on it later detaches the listeners and
 * nulls the fragment's fields, and it may be called only once per bind.
 */
package com.ellelix.collaboration.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets this binder serve DepatmentPlanFragment or any subclass, since it
 * touches only fields and onViewClicked declared on that fragment.
 */
public class DepatmentPlanFragment$$ViewBinder<T extends DepatmentPlanFragment> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted description when the id is
   * absent from the layout. Fields assigned before that point stay set, and the rest stay null.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded on it as soon as it is
    // found.
    ViewBindings<T> viewBinding = createBindings(target);
    View view;
    // castView turns the found View into the field's declared type; the description string only
    // appears in the error raised if that cast fails.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // The description names both the field and the method because this view is also wired to
    // onViewClicked; the text is used only in error messages.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept on the bindings so clearFields can remove this listener through the stored view, since
    // it nulls the fragment field itself.
    viewBinding.titleLeftlinearView = view;
    // A debouncing listener drops further clicks until a posted re-enable runs, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, and onViewClicked tells the sources apart
        // by view id, so these ids must match the cases in its switch.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // titleLine is declared as a plain View, so it is stored without a cast; the fragment uses it
    // as the anchor for the department popup.
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.titleLine = view;
    // Each of the three status tabs (zxz, ywc, yq) follows the same pattern: a RadioButton, a
    // count TextView and a clickable container.
    view = finder.findRequiredView(source, R.id.zxz_rb, "field 'zxzRb'");
    target.zxzRb = finder.castView(view, R.id.zxz_rb, "field 'zxzRb'");
    view = finder.findRequiredView(source, R.id.zxz_count, "field 'zxzCount'");
    target.zxzCount = finder.castView(view, R.id.zxz_count, "field 'zxzCount'");
    view = finder.findRequiredView(source, R.id.zxzlinear, "field 'zxzlinear' and method 'onViewClicked'");
    target.zxzlinear = finder.castView(view, R.id.zxzlinear, "field 'zxzlinear'");
    viewBinding.zxzlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ywc_rb, "field 'ywcRb'");
    target.ywcRb = finder.castView(view, R.id.ywc_rb, "field 'ywcRb'");
    view = finder.findRequiredView(source, R.id.ywc_count, "field 'ywcCount'");
    target.ywcCount = finder.castView(view, R.id.ywc_count, "field 'ywcCount'");
    view = finder.findRequiredView(source, R.id.ywclinear, "field 'ywclinear' and method 'onViewClicked'");
    target.ywclinear = finder.castView(view, R.id.ywclinear, "field 'ywclinear'");
    viewBinding.ywclinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.yq_rb, "field 'yqRb'");
    target.yqRb = finder.castView(view, R.id.yq_rb, "field 'yqRb'");
    view = finder.findRequiredView(source, R.id.yq_count, "field 'yqCount'");
    target.yqCount = finder.castView(view, R.id.yq_count, "field 'yqCount'");
    view = finder.findRequiredView(source, R.id.yqlinear, "field 'yqlinear' and method 'onViewClicked'");
    target.yqlinear = finder.castView(view, R.id.yqlinear, "field 'yqlinear'");
    viewBinding.yqlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // searchEt gets no click listener here, because the fragment wires its keyboard search action
    // separately in initViews.
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    viewBinding.searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_sure, "field 'searchSure' and method 'onViewClicked'");
    target.searchSure = finder.castView(view, R.id.search_sure, "field 'searchSure'");
    viewBinding.searchSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rvPlan, refreshLayout and pinnedListView get no handlers here, because the fragment installs
    // its own adapters and listeners on them.
    view = finder.findRequiredView(source, R.id.rv_plan, "field 'rvPlan'");
    target.rvPlan = finder.castView(view, R.id.rv_plan, "field 'rvPlan'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'");
    target.pinnedListView = finder.castView(view, R.id.pinnedListView, "field 'pinnedListView'");
    // The feedback form's controls start here. The status, end-date and start-date views open
    // pickers when clicked, while progressTv and contentTv are plain text fields.
    view = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onViewClicked'");
    target.statusTv = finder.castView(view, R.id.statusTv, "field 'statusTv'");
    viewBinding.statusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onViewClicked'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    viewBinding.dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.realStartDateTv, "field 'realStartDateTv' and method 'onViewClicked'");
    target.realStartDateTv = finder.castView(view, R.id.realStartDateTv, "field 'realStartDateTv'");
    viewBinding.realStartDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.progressTv, "field 'progressTv'");
    target.progressTv = finder.castView(view, R.id.progressTv, "field 'progressTv'");
    view = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = finder.castView(view, R.id.submitTv, "field 'submitTv'");
    viewBinding.submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.contentTv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.ccPersionTv, "field 'ccPersionTv' and method 'onViewClicked'");
    target.ccPersionTv = finder.castView(view, R.id.ccPersionTv, "field 'ccPersionTv'");
    viewBinding.ccPersionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linear is a plain View field, so it is assigned without castView; its click still reaches
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onViewClicked'");
    target.linear = view;
    viewBinding.linearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.urge_contentTv, "field 'urgeContentTv'");
    target.urgeContentTv = finder.castView(view, R.id.urge_contentTv, "field 'urgeContentTv'");
    view = finder.findRequiredView(source, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv' and method 'onViewClicked'");
    target.urgeCcPersionTv = finder.castView(view, R.id.urge_ccPersionTv, "field 'urgeCcPersionTv'");
    viewBinding.urgeCcPersionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.urge_submitTv, "field 'urgeSubmitTv' and method 'onViewClicked'");
    target.urgeSubmitTv = finder.castView(view, R.id.urge_submitTv, "field 'urgeSubmitTv'");
    viewBinding.urgeSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // urgelinear is stored and made clickable, but onViewClicked has no case for its id, so its
    // clicks reach the switch's default.
    view = finder.findRequiredView(source, R.id.urgelinear, "field 'urgelinear' and method 'onViewClicked'");
    target.urgelinear = view;
    viewBinding.urgelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.persionFlowLayout, "field 'persionFlowLayout'");
    target.persionFlowLayout = finder.castView(view, R.id.persionFlowLayout, "field 'persionFlowLayout'");
    view = finder.findRequiredView(source, R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'");
    target.urgePersionFlowLayout = finder.castView(view, R.id.urge_persionFlowLayout, "field 'urgePersionFlowLayout'");
    view = finder.findRequiredView(source, R.id.attachmentLinear, "field 'attachmentLinear'");
    target.attachmentLinear = view;
    // attachmentTv is a plain View field, so it needs no cast; clicking it opens the image picker
    // in onViewClicked.
    view = finder.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onViewClicked'");
    target.attachmentTv = view;
    viewBinding.attachmentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'");
    target.attachmentLv = finder.castView(view, R.id.attachmentLv, "field 'attachmentLv'");
    // numberProgress and tv_numberCount are later handed to the upload call so it can show its
    // progress.
    view = finder.findRequiredView(source, R.id.numberProgress, "field 'numberProgress'");
    target.numberProgress = finder.castView(view, R.id.numberProgress, "field 'numberProgress'");
    // The field name tv_numberCount differs from the id numberCount, and the description string
    // uses the field name.
    view = finder.findRequiredView(source, R.id.numberCount, "field 'tv_numberCount'");
    target.tv_numberCount = finder.castView(view, R.id.numberCount, "field 'tv_numberCount'");
    // title_rightlinear has no field on the fragment, only a click handler. The description
    // therefore names just the method, and only the bindings hold the view.
    view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
    viewBinding.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The returned Unbinder is the only handle that can later undo these bindings.
    return viewBinding;
  }

  /**
   * Protected factory called at the start of bind; a subclass of this binder can override it to
   * return its own ViewBindings subclass.
   */
  protected ViewBindings<T> createBindings(T target) {
    return new ViewBindings<T>(target);
  }

  /**
   * Holds the target plus every view that received a click listener, so that unbind can reverse
   * what bind did.
   */
  protected static class ViewBindings<T extends DepatmentPlanFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null means these bindings were already
     * released.
     */
    private T target;

    /**
     * One field per clickable view, in the same order in which bind attached the listeners.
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

    /**
     * Stores only the target; bind fills in the view fields after construction.
     */
    protected ViewBindings(T target) {
      this.target = target;
    }

    /**
     * Final, so the release order cannot be changed by a subclass: check the target, clear the
     * fields, then forget the target. clearFields is the part left open to override.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call finds target null and throws, so callers must unbind exactly once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target is copied to a local first, so clearFields still receives it although
      // this.target is nulled right after.
      clearFields(target);
      this.target = null;
    }

    /**
     * Walks the views bind handled. For a clickable view, its listener is removed through the
     * stored view before the fragment field is nulled. A click arriving after unbind therefore
     * cannot call onViewClicked on a fragment whose widgets are already null.
     */
    protected void clearFields(T target) {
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
      // title_rightlinear has no fragment field to null, so only its listener is removed.
      titleRightlinearView.setOnClickListener(null);
    }
  }
}
