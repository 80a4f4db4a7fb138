/*
 * Wires the eighteen view fields of a child-row ViewHolder to their views through ButterKnife and
 * supplies the matching Unbinder. bind resolves each id with findRequiredView, so the inflated row
 * layout has to contain every one of these ids, including views the adapter later hides; castView
 * then converts each view to the field's declared type. The returned Unbinder holds the holder
 * until unbind sets all eighteen fields back to null, after which a second unbind throws.
 */
package com.ellelix.collaboration.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * The T bound lets one binder serve ViewHolder and its subclasses; ButterKnife.bind, called from
 * the ViewHolder constructor, finds this binder by its class name.
 */
public class ProjectExpAdapter$ViewHolder$$ViewBinder<T extends ProjectExpAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first; if a lookup below throws, bind exits and this unbinder is never returned.
    ProjectExpAdapter$ViewHolder$$ViewBinder.ProjectExpAdapter$ViewHolder$$Unbinder<T> unbinder = createUnbinder(target);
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
    // Some ids use underscore names that differ from the field they fill, such as quest_state,
    // quest_plCount and quest_openReply; the quoted field name is what the error reports when the
    // lookup fails.
    target.questState = finder.castView(finder.findRequiredView(source, R.id.quest_state, "field 'questState'"), R.id.quest_state, "field 'questState'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    target.dateState = finder.castView(finder.findRequiredView(source, R.id.dateState, "field 'dateState'"), R.id.dateState, "field 'dateState'");
    target.questPlCount = finder.castView(finder.findRequiredView(source, R.id.quest_plCount, "field 'questPlCount'"), R.id.quest_plCount, "field 'questPlCount'");
    target.questOpenReply = finder.castView(finder.findRequiredView(source, R.id.quest_openReply, "field 'questOpenReply'"), R.id.quest_openReply, "field 'questOpenReply'");
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.loadLinear = finder.castView(finder.findRequiredView(source, R.id.loadLinear, "field 'loadLinear'"), R.id.loadLinear, "field 'loadLinear'");
    // The checkbox is required even though the adapter sets it GONE outside edit mode, because
    // GONE views stay in the hierarchy and are still found.
    target.checkBox = finder.castView(finder.findRequiredView(source, com.ellelix.airport.R.id.checkbox, "field 'checkBox'"), com.ellelix.airport.R.id.checkbox, "field 'checkBox'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder that also clears extra fields.
   */
  protected ProjectExpAdapter$ViewHolder$$ViewBinder.ProjectExpAdapter$ViewHolder$$Unbinder<T> createUnbinder(T target) {
    return new ProjectExpAdapter$ViewHolder$$ViewBinder.ProjectExpAdapter$ViewHolder$$Unbinder<T>(target);
  }

  protected static class ProjectExpAdapter$ViewHolder$$Unbinder<T extends ProjectExpAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ProjectExpAdapter$ViewHolder$$Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so unbinding again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the holder and arms the guard above.
      target = null;
    }

    /**
     * Mirrors the assignments in bind one to one; after this the holder has no view references and
     * cannot update a row.
     */
    protected void unbind(T target) {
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
