/*
 * Binds DailypaperFragment's four view fields from the inflated layout and returns an Unbinder
 * that sets them back to null. bind looks up each required view by id and casts it to the field's
 * type. The Unbinder can clear them once, and a second unbind throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * ViewBinder代码
 */
public class DailypaperFragment$$ViewBinder<T extends DailypaperFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
      // The unbinder is made before the lookups, and it holds the same target that the fields are
      // written into.
      FragmentUnbinder<T> unbinder =createUnbinder(target);
    View view;
    // findRequiredView fails, naming the field in its message, when the id is missing from source.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");

    return unbinder;
  }

    /**
     * A subclass can override this to supply an unbinder that clears more fields.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<T>(target);
    }

  protected static class FragmentUnbinder<T extends DailypaperFragment>
          implements Unbinder {
    private  T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Nulling target below makes a second unbind call throw instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

        clearFields(target);

      target = null;
    }

      /**
       * Clears the four fields that bind sets, so the fragment holds no views after unbind.
       */
      protected void clearFields(T target) {
          target.titleLeftlinear=null;
          target.titleText= null;
          target.recyclerView=null;
          target.refreshLayout= null;
      }
    }
}
