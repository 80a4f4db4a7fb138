/*
 * Fills the nine view fields of a HomeRoomExAdapter.ChildViewHolder, covering an image, the name
 * and position texts, three bordered tags and three plain item texts, from a room row view. bind
 * creates the unbinder first and then resolves each id in source, casts the view to the field's
 * type and assigns it to target. The returned Unbinder nulls the same nine fields on its first
 * unbind and throws on any later call.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class HomeRoomExAdapter$ChildViewHolder$$ViewBinder<T extends HomeRoomExAdapter.ChildViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    HomeRoomExAdapter$ChildViewHolder$$ViewBinder.HomeRoomChildUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView throws, naming the quoted field, when source lacks the id, and
    // castView throws when the view's type does not match the field. Every one of these nine ids
    // must therefore be present in the row layout.
    view = finder.findRequiredView(source, R.id.imageIv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.imageIv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.positionTv, "field 'positionTv'");
    target.positionTv = finder.castView(view, R.id.positionTv, "field 'positionTv'");
    view = finder.findRequiredView(source, R.id.borderItem1, "field 'borderItem1'");
    target.borderItem1 = finder.castView(view, R.id.borderItem1, "field 'borderItem1'");
    view = finder.findRequiredView(source, R.id.borderItem2, "field 'borderItem2'");
    target.borderItem2 = finder.castView(view, R.id.borderItem2, "field 'borderItem2'");
    view = finder.findRequiredView(source, R.id.borderItem3, "field 'borderItem3'");
    target.borderItem3 = finder.castView(view, R.id.borderItem3, "field 'borderItem3'");
    view = finder.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item1 = finder.castView(view, R.id.item1, "field 'item1'");
    view = finder.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item2 = finder.castView(view, R.id.item2, "field 'item2'");
    view = finder.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item3 = finder.castView(view, R.id.item3, "field 'item3'");
    return unbinder;
  }

  protected HomeRoomChildUnbinder<T> createUnbinder(T target) {
    return new HomeRoomChildUnbinder<>(target);
  }

  /**
   * The unbinder holds target only until its first unbind. clearFields is the extension point for
   * subclasses, while unbind itself is final.
   */
  protected static class HomeRoomChildUnbinder<T extends HomeRoomExAdapter.ChildViewHolder> implements Unbinder {
    private T target;

    protected HomeRoomChildUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so calling unbind again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the nine fields that bind assigned, in the same order.
     */
    protected void clearFields(T target) {
      target.imageIv = null;
      target.nameTv = null;
      target.positionTv = null;
      target.borderItem1 = null;
      target.borderItem2 = null;
      target.borderItem3 = null;
      target.item1 = null;
      target.item2 = null;
      target.item3 = null;
    }
  }
}
