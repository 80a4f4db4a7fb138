/*
 * Fills the eighteen widget fields of a child row's ViewHolder from the inflated view and returns
 * an unbinder that releases them. bind finds each id in the source view, casts the view to the
 * field's type and stores it. createUnbinder is protected, so a subclass can return its own
 * unbinder that clears more fields. The order of calls is bind first, then one unbind on the
 * returned object. A repeat unbind throws.
 */
package com.ellelix.collaboration.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleView;

public class PinnderExpandableAdapter$ViewHolder$$ViewBinder<T extends PinnderExpandableAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder only keeps a reference to target. Making it before the lookups is fine, because
    // the assignments below write into the same target object.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.newsState = finder.castView(finder.findRequiredView(source, R.id.newsState, "field 'newsState'"), R.id.newsState, "field 'newsState'");
    target.questSubject = finder.castView(finder.findRequiredView(source, R.id.questSubject, "field 'questSubject'"), R.id.questSubject, "field 'questSubject'");
    target.nextAction = finder.castView(finder.findRequiredView(source, R.id.nextAction, "field 'nextAction'"), R.id.nextAction, "field 'nextAction'");
    target.imageRecycler = finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
    target.imageLinear = finder.castView(finder.findRequiredView(source, R.id.imageLinear, "field 'imageLinear'"), R.id.imageLinear, "field 'imageLinear'");
    target.imageCount = finder.castView(finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'"), R.id.imageCount, "field 'imageCount'");
    target.questCompany = finder.castView(finder.findRequiredView(source, R.id.questCompany, "field 'questCompany'"), R.id.questCompany, "field 'questCompany'");
    target.questProject = finder.castView(finder.findRequiredView(source, R.id.questProject, "field 'questProject'"), R.id.questProject, "field 'questProject'");
    target.questPosition = finder.castView(finder.findRequiredView(source, R.id.questPosition, "field 'questPosition'"), R.id.questPosition, "field 'questPosition'");
    target.questPerson = finder.castView(finder.findRequiredView(source, R.id.questPerson, "field 'questPerson'"), R.id.questPerson, "field 'questPerson'");
    // The resource id is quest_state while the field is questState. The description string names
    // the field, so a lookup failure reports questState.
    target.questState = finder.castView(finder.findRequiredView(source, R.id.quest_state, "field 'questState'"), R.id.quest_state, "field 'questState'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    target.dateState = finder.castView(finder.findRequiredView(source, R.id.dateState, "field 'dateState'"), R.id.dateState, "field 'dateState'");
    target.questPlCount = finder.castView(finder.findRequiredView(source, R.id.quest_plCount, "field 'questPlCount'"), R.id.quest_plCount, "field 'questPlCount'");
    target.questOpenReply = finder.castView(finder.findRequiredView(source, R.id.quest_openReply, "field 'questOpenReply'"), R.id.quest_openReply, "field 'questOpenReply'");
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.loadLinear = finder.castView(finder.findRequiredView(source, R.id.loadLinear, "field 'loadLinear'"), R.id.loadLinear, "field 'loadLinear'");
    // The checkbox id is read through the fully qualified com.ellelix.airport.R, which is the same
    // class imported above as R.
    target.checkBox = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.checkbox, "field 'checkBox'"), com.ellelix.airport.R.id.checkbox, "field 'checkBox'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends PinnderExpandableAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once the first unbind has run, target is null and this check throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Must clear the same eighteen fields that bind assigns. A field assigned in bind but left out
     * here would still point at its view after unbinding.
     */
    protected void clearFields(T target) {
      target.newsState = null;
      target.questSubject = null;
      target.nextAction = null;
      target.imageRecycler = null;
      target.imageLinear = null;
      target.imageCount = null;
      target.questCompany = null;
      target.questProject = null;
      target.questPosition = null;
      target.questPerson = null;
      target.questState = null;
      target.dateTv = null;
      target.dateState = null;
      target.questPlCount = null;
      target.questOpenReply = null;
      target.loading = null;
      target.loadLinear = null;
      target.checkBox = null;
    }
  }
}
