/*
 * Binds WashFixFragment's view fields by looking up each required view by id in the source and
 * casting it to the field's type. The back area and the query button also get debounced click
 * listeners that call the fragment's onViewClicked. bind returns a BoundViews unbinder that keeps
 * the two clickable views. Its unbind detaches their listeners and nulls every bound field on the
 * target. A second unbind throws because the target reference is cleared on the first call.
 */
package com.ellelix.collaboration.washing.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class WashFixFragment$$ViewBinder<T extends WashFixFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // views is created first so it can collect the raw View references for the clickable controls
    // as they are found.
    BoundViews<T> views = createBoundViews(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept because clearFields needs it to remove the listener after the fragment
    // field has been nulled.
    views.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.pinnedListView = finder.castView(finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'"), R.id.pinnedListView, "field 'pinnedListView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    // The query button is kept for the same reason as the back area: clearFields must remove its
    // listener.
    views.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return views;
  }

  protected BoundViews<T> createBoundViews(T target) {
    return new BoundViews<>(target);
  }

  protected static class BoundViews<T extends WashFixFragment> implements Unbinder {
    private T target;

    View titleLeftView;
    View queryView;

    protected BoundViews(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so any further unbind on the same object fails
      // here instead of clearing fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Listeners are removed through the stored views rather than through the target fields,
      // which are nulled in the same method.
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.pinnedListView = null;
      target.refreshLayout = null;
      target.keywordEt = null;
      queryView.setOnClickListener(null);
      target.queryTv = null;
    }
  }
}
