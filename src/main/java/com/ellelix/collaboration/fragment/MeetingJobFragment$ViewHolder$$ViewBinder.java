/*
 * Binds a MeetingJobFragment.ViewHolder's three fields, the icon, the title and the value, to the
 * views with the same ids inside the given source view. It returns an unbinder that can null the
 * fields again exactly once. No click listeners are attached, so unbinding only clears fields.
 */
package com.ellelix.collaboration.fragment;

import com.ellelix.airport.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MeetingJobFragment$ViewHolder$$ViewBinder<T extends com.ellelix.collaboration.fragment.MeetingJobFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.icon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.title = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // This is the same R class that is imported above, written out in full; the lookup is
    // identical to the two lines before it.
    target.value = (TextView) finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.value, "field 'value'"), com.ellelix.airport.R.id.value, "field 'value'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends com.ellelix.collaboration.fragment.MeetingJobFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind on the same holder fails here, because target was nulled by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.icon = null;
      target.title = null;
      target.value = null;
    }
  }
}
