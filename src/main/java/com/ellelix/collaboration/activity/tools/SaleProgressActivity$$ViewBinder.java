/*
 * Hooks the sale-progress screen's title bar, filter drawer and list to the activity's fields
 * through Butter Knife, and routes the five clickable containers to the activity's single onClick.
 * bind looks up each view, stores it on the target and keeps the clickable ones in a holder. The
 * holder's unbind later removes those listeners and nulls every field the bind step filled. bind
 * must run once per target before unbind, and unbind works only once.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

public class SaleProgressActivity$$ViewBinder<T extends SaleProgressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be recorded in it while binding
    // proceeds.
    ViewBinderHolder<T> holder = createBinder(target);
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted description names the
    // field in that error; castView then casts it to the field's declared type.
    target.titleLeft = finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept in the holder because clearFields needs it to remove the click listener
    // after the target's field is nulled.
    holder.titleLeftlinearView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView((View) finder.findRequiredView(source, com.ellelix.airport.R.id.title, "field 'title'"), com.ellelix.airport.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    holder.titlelinearView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightIv = finder.castView((View) finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, com.ellelix.airport.R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, com.ellelix.airport.R.id.right, "field 'right'");
    holder.rightView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.filterExLv = finder.castView((View) finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    holder.filterResetView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // filterSure is bound only as a clickable field, without a separate non-clickable partner view
    // like the title containers have.
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    holder.filterSureView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // drawerLayout is not clickable, so the holder keeps no view for it and unbind only nulls the
    // field.
    target.drawerLayout = finder.castView((View) finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    return holder;
  }

  protected ViewBinderHolder<T> createBinder(T target) {
    return new ViewBinderHolder<T>(target);
  }

  /**
   * Owns the target reference and the five clickable views, and its lifetime ends when unbind
   * clears both.
   */
  protected static class ViewBinderHolder<T extends SaleProgressActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View rightView;

    View filterResetView;

    View filterSureView;

    protected ViewBinderHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(this.target);
      this.target = null;
    }

    /**
     * Each clickable view loses its listener before the matching field is nulled, so no click can
     * reach onClick on a torn-down activity.
     */
    protected void clearFields(T target) {
      target.titleLeft = null;
      this.titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      this.titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;
      this.rightView.setOnClickListener(null);
      target.right = null;
      target.filterExLv = null;
      this.filterResetView.setOnClickListener(null);
      target.filterReset = null;
      this.filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
