/*
 * Binds the four TextViews of ProjectQuestionPaperAdapter.ViewHolder from a child-row view and
 * returns an Unbinder that clears them. The adapter uses them as the paper name, company, read
 * button and answer button. bind looks up each id in source, casts it and names the field in any
 * failure message. unbind may run only once because it drops its target after clearing.
 */
package com.ellelix.collaboration.washing.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ProjectQuestionPaperAdapter$ViewHolder$$ViewBinder<T extends ProjectQuestionPaperAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ProjectViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'"), R.id.nameTv, "field 'nameTv'");
    target.unitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unitTv, "field 'unitTv'"), R.id.unitTv, "field 'unitTv'");
    target.readTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.readTv, "field 'readTv'"), R.id.readTv, "field 'readTv'");
    target.answerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.answerTv, "field 'answerTv'"), R.id.answerTv, "field 'answerTv'");
    return unbinder;
  }

  protected ProjectViewHolderUnbinder<T> createUnbinder(T target) {
    return new ProjectViewHolderUnbinder<>(target);
  }

  protected static class ProjectViewHolderUnbinder<T extends ProjectQuestionPaperAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ProjectViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a repeat call throws rather than clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.nameTv = null;
      target.unitTv = null;
      target.readTv = null;
      target.answerTv = null;
    }
  }
}
