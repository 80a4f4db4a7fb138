/*
 * Binds the views of TraceDetailActivity's layout to its fields with ButterKnife and sends clicks
 * on seven of them to the activity's single onClick method. bind finds each view by resource id
 * through the Finder and casts it to the field's type. For each clickable view it also keeps the
 * raw view in a BindingHolder and attaches a debouncing listener. The holder is returned as the
 * Unbinder. Its unbind detaches those listeners and nulls every field that bind set, and it can
 * succeed only once per bind.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * The bound on T lets the same binder serve TraceDetailActivity or any subclass of it, since only
 * fields and onClick declared there are touched.
 */
public class TraceDetailActivity$$ViewBinder<T extends TraceDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as that view is bound.
    TraceDetailActivity$$ViewBinder.BindingHolder<T> holder = createHolder(target);
    View view;
    // findRequiredView fails with an error quoting this description if the id is missing from the
    // source's hierarchy, so a layout without any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    // castView converts the view to the field's declared type; a view of another type fails here
    // with an error naming the field.
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept separately so unbind can still reach it to remove the listener after
    // the activity's own field has been set to null.
    holder.viewTitleLeftlinear = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, which tells the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.saleOppoName, "field 'saleOppoName'");
    target.saleOppoName = finder.castView(view, R.id.saleOppoName, "field 'saleOppoName'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.saleName, "field 'saleName'");
    target.saleName = finder.castView(view, R.id.saleName, "field 'saleName'");
    view = finder.findRequiredView(source, R.id.msgCount, "field 'msgCount'");
    target.msgCount = finder.castView(view, R.id.msgCount, "field 'msgCount'");
    view = finder.findRequiredView(source, R.id.traceTypeName, "field 'traceTypeName'");
    target.traceTypeName = finder.castView(view, R.id.traceTypeName, "field 'traceTypeName'");
    view = finder.findRequiredView(source, R.id.traceContent, "field 'traceContent'");
    target.traceContent = finder.castView(view, R.id.traceContent, "field 'traceContent'");
    view = finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'");
    target.imageRecycler = finder.castView(view, R.id.imageRecycler, "field 'imageRecycler'");
    view = finder.findRequiredView(source, R.id.voiceIv, "field 'voiceIv'");
    // voiceIv is declared as a plain View, so it is assigned directly without a cast.
    target.voiceIv = view;
    view = finder.findRequiredView(source, R.id.voiceTime, "field 'voiceTime'");
    target.voiceTime = finder.castView(view, R.id.voiceTime, "field 'voiceTime'");
    view = finder.findRequiredView(source, R.id.voiceLinear, "field 'voiceLinear' and method 'onClick'");
    target.voiceLinear = finder.castView(view, R.id.voiceLinear, "field 'voiceLinear'");
    holder.viewVoiceLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.traceDateTv, "field 'traceDateTv'");
    target.traceDateTv = finder.castView(view, R.id.traceDateTv, "field 'traceDateTv'");
    view = finder.findRequiredView(source, R.id.toNowStatus, "field 'toNowStatus'");
    target.toNowStatus = finder.castView(view, R.id.toNowStatus, "field 'toNowStatus'");
    view = finder.findRequiredView(source, R.id.loacationTv, "field 'loacationTv'");
    target.loacationTv = finder.castView(view, R.id.loacationTv, "field 'loacationTv'");
    view = finder.findRequiredView(source, R.id.thumbTv, "field 'thumbTv'");
    target.thumbTv = finder.castView(view, R.id.thumbTv, "field 'thumbTv'");
    view = finder.findRequiredView(source, R.id.thumbline, "field 'thumbline'");
    // thumbline is also a plain View and needs no cast.
    target.thumbline = view;
    view = finder.findRequiredView(source, R.id.replyLv, "field 'replyLv'");
    target.replyLv = finder.castView(view, R.id.replyLv, "field 'replyLv'");
    // This view is also registered by the activity as the reply list's empty view.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.imageIv, "field 'imageIv' and method 'onClick'");
    target.imageIv = finder.castView(view, R.id.imageIv, "field 'imageIv'");
    holder.viewImageIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contentEt, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.contentEt, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.audioBtn, "field 'audioBtn'");
    target.audioBtn = finder.castView(view, R.id.audioBtn, "field 'audioBtn'");
    view = finder.findRequiredView(source, R.id.keyboardIv, "field 'keyboardIv' and method 'onClick'");
    target.keyboardIv = finder.castView(view, R.id.keyboardIv, "field 'keyboardIv'");
    holder.viewKeyboardIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keyVoiceIv, "field 'keyVoiceIv' and method 'onClick'");
    target.keyVoiceIv = finder.castView(view, R.id.keyVoiceIv, "field 'keyVoiceIv'");
    holder.viewKeyVoiceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sendTv, "field 'sendTv' and method 'onClick'");
    target.sendTv = finder.castView(view, R.id.sendTv, "field 'sendTv'");
    holder.viewSendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.thumIv, "field 'thumIv'");
    target.thumIv = finder.castView(view, R.id.thumIv, "field 'thumIv'");
    view = finder.findRequiredView(source, R.id.thumCount, "field 'thumCount'");
    target.thumCount = finder.castView(view, R.id.thumCount, "field 'thumCount'");
    view = finder.findRequiredView(source, R.id.thumLinear, "field 'thumLinear' and method 'onClick'");
    target.thumLinear = finder.castView(view, R.id.thumLinear, "field 'thumLinear'");
    holder.viewThumLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.numberCount, "field 'numberCount'");
    target.numberCount = finder.castView(view, R.id.numberCount, "field 'numberCount'");
    // The caller must keep this holder to undo the bindings later.
    return holder;
  }

  /**
   * Protected so that a subclass binder can supply its own holder type with extra views to clear.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Holds the target plus the seven clickable views, so the binding can be reversed without
   * another lookup.
   */
  protected static class BindingHolder<T extends TraceDetailActivity> implements Unbinder {
    private T target;

    /**
     * These raw view references exist only so their click listeners can be detached in
     * unbindViews.
     */
    View viewTitleLeftlinear;

    View viewVoiceLinear;

    View viewImageIv;

    View viewKeyboardIv;

    View viewKeyVoiceIv;

    View viewSendTv;

    View viewThumLinear;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Views are cleared while target is still set; nulling target afterwards is what makes the
      // next call fail.
      unbindViews(target);
      target = null;
    }

    /**
     * Each listener is detached before its field is nulled. Afterwards every bound field on the
     * activity is null, so the activity must not touch these views again.
     */
    protected void unbindViews(T target) {
      viewTitleLeftlinear.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.saleOppoName = null;
      target.avatar = null;
      target.saleName = null;
      target.msgCount = null;
      target.traceTypeName = null;
      target.traceContent = null;
      target.imageRecycler = null;
      target.voiceIv = null;
      target.voiceTime = null;
      viewVoiceLinear.setOnClickListener(null);
      target.voiceLinear = null;
      target.traceDateTv = null;
      target.toNowStatus = null;
      target.loacationTv = null;
      target.thumbTv = null;
      target.thumbline = null;
      target.replyLv = null;
      target.empty = null;
      viewImageIv.setOnClickListener(null);
      target.imageIv = null;
      target.contentEt = null;
      target.audioBtn = null;
      viewKeyboardIv.setOnClickListener(null);
      target.keyboardIv = null;
      viewKeyVoiceIv.setOnClickListener(null);
      target.keyVoiceIv = null;
      viewSendTv.setOnClickListener(null);
      target.sendTv = null;
      target.thumIv = null;
      target.thumCount = null;
      viewThumLinear.setOnClickListener(null);
      target.thumLinear = null;
      target.numberCount = null;
    }
  }
}
