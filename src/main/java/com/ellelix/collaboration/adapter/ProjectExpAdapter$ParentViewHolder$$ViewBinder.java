/*
 * Fills a ParentViewHolder with views from an inflated group row through ButterKnife: bind looks
 * up each id in the source, casts the view to the field's declared type and stores it, then
 * returns an Unbinder that keeps the holder until unbind nulls the same three fields.
 */
package com.ellelix.collaboration.adapter;

import com.ellelix.airport.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the three ParentViewHolder fields by id. findRequiredView fails when a view is missing, so
 * the layout must contain all three. icon and title ids come from com.ellelix.airport.R, and value
 * from the app's R.
 */
public class ProjectExpAdapter$ParentViewHolder$$ViewBinder<T extends ProjectExpAdapter.ParentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps the holder reference that unbind later
    // clears.
    ProjectExpAdapter$ParentViewHolder$$ViewBinder.ProjectExpAdapter$ParentViewHolder$$Unbinder<T> unbinder = createUnbinder(target);
    target.icon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.value = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.value, "field 'value'"), com.ellelix.airport.R.id.value, "field 'value'");
    return unbinder;
  }

  protected ProjectExpAdapter$ParentViewHolder$$ViewBinder.ProjectExpAdapter$ParentViewHolder$$Unbinder<T> createUnbinder(T target) {
    return new ProjectExpAdapter$ParentViewHolder$$ViewBinder.ProjectExpAdapter$ParentViewHolder$$Unbinder<T>(target);
  }

  protected static class ProjectExpAdapter$ParentViewHolder$$Unbinder<T extends ProjectExpAdapter.ParentViewHolder> implements Unbinder {
    private T target;

    protected ProjectExpAdapter$ParentViewHolder$$Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind set, so a field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.icon = null;
      target.title = null;
      target.value = null;
    }
  }
}
