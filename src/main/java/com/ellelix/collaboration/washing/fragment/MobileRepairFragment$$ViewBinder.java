/*
 * Binds MobileRepairFragment's title bar and menu list views to its fields by id and returns an
 * Unbinder that clears them. No click listener is registered here, so clearing only sets the
 * fields back to null.
 */
package com.ellelix.collaboration.washing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileRepairFragment$$ViewBinder<T extends MobileRepairFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MobileRepairBindings<T> unbinder = createBindings(target);
    // Each lookup fails with the quoted description if the layout lacks that id, so a layout
    // missing one of these views breaks bind rather than leaving a field null.
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.menuRecycler = finder.castView(finder.findRequiredView(source, R.id.menuRecycler, "field 'menuRecycler'"), R.id.menuRecycler, "field 'menuRecycler'");
    return unbinder;
  }

  protected MobileRepairBindings<T> createBindings(T target) {
    return new MobileRepairBindings<T>(target);
  }

  protected static class MobileRepairBindings<T extends MobileRepairFragment> implements Unbinder {
    private T target;

    protected MobileRepairBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target serves as the cleared flag, so unbind can be used only once per bind and a second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.menuRecycler = null;
    }
  }
}
