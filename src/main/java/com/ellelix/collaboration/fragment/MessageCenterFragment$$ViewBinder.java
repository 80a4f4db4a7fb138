/*
 * Binds MessageCenterFragment's views and clicks through ButterKnife's Finder. bind looks up each
 * required id in the source and casts it into the matching target field. For the five clickable
 * views it also attaches a debouncing listener that forwards to the target's single onViewClicked.
 * Those views are kept in a MessageCenterBindings object, which bind returns as the Unbinder; its
 * unbind detaches the listeners, nulls every target field and may run only once per bind.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class MessageCenterFragment$$ViewBinder<T extends MessageCenterFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored on it as it is found; unbind later needs
    // those references to remove the listeners.
    MessageCenterBindings<T> viewBinding = createBindings(target);


    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every bound id must exist in the inflated layout.
    viewBinding.myJobView =  finder.findRequiredView(source, R.id.myJobLinear, "field 'myJobLinear' and method 'onViewClicked'");
    target.myJobLinear =  finder.castView(viewBinding.myJobView, R.id.myJobLinear, "field 'myJobLinear'");
    // All five listeners call the same onViewClicked, which tells them apart by view id; the
    // debouncing base drops a rapid repeat click.
    viewBinding.myJobView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // Views without a click handler are cast straight into the target and are not kept on the
    // bindings.
    target.jobTv =  finder.castView(finder.findRequiredView(source, R.id.jobTv, "field 'jobTv'"), R.id.jobTv, "field 'jobTv'");
    target.keywordEt =  finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");

    viewBinding.clearView=  finder.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv=  finder.castView(viewBinding.clearView, R.id.clearIv, "field 'clearIv'");
    viewBinding.clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    viewBinding.allReadView=  finder.findRequiredView(source, R.id.allReadIv, "field 'allReadIv' and method 'onViewClicked'");
    target.allReadIv=  finder.castView(viewBinding.allReadView, R.id.allReadIv, "field 'allReadIv'");
    viewBinding.allReadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    target.recyclerView =  finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout =  finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");

    viewBinding.unHanleView =  finder.findRequiredView(source, R.id.unHanleRb, "field 'unHanleRb' and method 'onViewClicked'");
    target.unHanleRb =  finder.castView(viewBinding.unHanleView, R.id.unHanleRb, "field 'unHanleRb'");
    viewBinding.unHanleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    viewBinding.unReadedView=  finder.findRequiredView(source, R.id.unReadedRb, "field 'unReadedRb' and method 'onViewClicked'");
    target.unReadedRb =  finder.castView(viewBinding.unReadedView, R.id.unReadedRb, "field 'unReadedRb'");
    viewBinding.unReadedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
return viewBinding;     
  }


  /**
   * Hook a subclass binder can override to supply its own bindings subclass; the default just
   * wraps the target.
   */
  protected MessageCenterBindings<T> createBindings(T target) {
    return new MessageCenterBindings<T>(target);
  }


  protected static class MessageCenterBindings<T extends MessageCenterFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind uses it to refuse a second
     * call.
     */
    private T target;

    View unReadedView;
    View unHanleView;
    View clearView;
    View allReadView;
    View myJobView;


    protected MessageCenterBindings(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only guard cannot be bypassed, with per-view work left to unbindViews;
     * clearing target afterwards makes a second unbind throw IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Mirrors bind field by field, removing the listeners from the five kept views and nulling
     * each target view field so the fragment holds no view after unbind; it dereferences all five
     * kept views, which bind assigns.
     */
    protected void unbindViews(T target) {

      myJobView.setOnClickListener(null);
      target.myJobLinear = null;

      target.jobTv = null;
      target.keywordEt = null;

      clearView.setOnClickListener(null);
      target.clearIv = null;

      allReadView.setOnClickListener(null);
      target.allReadIv = null;

      target.recyclerView = null;
      target. refreshLayout = null;

      unHanleView.setOnClickListener(null);
      target.unHanleRb = null;


      unReadedView.setOnClickListener(null);
      target.unReadedRb = null;
    }
  }
}
