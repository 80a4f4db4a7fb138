/*
 * Binds NewsDetailActivity's view fields: bind finds each required view in source by resource id,
 * casts it, stores it in the matching package-private field of the target, and gives six clickable
 * views a DebouncingOnClickListener that calls target.onClick. bind returns a Bindings object that
 * keeps the target and those six raw views. Calling unbind on it removes the listeners and nulls
 * every field bind set. bind must run before unbind, and unbind may run only once.
 */
package com.ellelix.collaboration.activity.news;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.weight.ListViewForScrollView;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ViewBinder<T> {
	/**
	 * Protected and overridable, so a subclass binder can supply a Bindings subclass. bind gets
	 * its Unbinder only through this call.
	 */
	protected Bindings<T> createBindings(T target) {
		return new Bindings<T>(target);
	}

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The Bindings is created before any lookup. If a required view is absent,
		// findRequiredView throws and uses the description string in its message, so fields
		// assigned before the failing id stay set.
		Bindings<T> bindings = createBindings(target);
		View view;
		// The description names both a field and a method because this view is stored and also
		// given a click listener.
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
		target.titleLeftlinear = finder.castView(view, com.ellelix.airport.R.id.title_leftlinear, "field 'titleLeftlinear'");
		// The raw View is kept in Bindings so releaseViews can still clear its listener in the
		// same pass that nulls the typed target field.
		bindings.titleLeftView = view;
		// The debouncing listener drops a repeat click that arrives before the previous one has
		// been handled, so a quick double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All six listeners forward to the same target.onClick, which picks the action by
				// view id.
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.title_Text, "field 'titleText'");
		target.titleText = finder.castView(view, com.ellelix.airport.R.id.title_Text, "field 'titleText'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.title_rightlinear, "field 'titleRightlinear'");
		target.titleRightlinear = finder.castView(view, com.ellelix.airport.R.id.title_rightlinear, "field 'titleRightlinear'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.imageRecycler, "field 'imageRecycler'");
		target.imageRecycler = finder.castView(view, com.ellelix.airport.R.id.imageRecycler, "field 'imageRecycler'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.bottomLinear, "field 'bottomLinear' and method 'onClick'");
		target.bottomLinear = finder.castView(view, com.ellelix.airport.R.id.bottomLinear, "field 'bottomLinear'");
		bindings.bottomLinearView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.commentContent, "field 'commentContent'");
		target.commentContent = finder.castView(view, com.ellelix.airport.R.id.commentContent, "field 'commentContent'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.commentPhoto, "field 'commentPhoto' and method 'onClick'");
		target.commentPhoto = finder.castView(view, com.ellelix.airport.R.id.commentPhoto, "field 'commentPhoto'");
		bindings.commentPhotoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.commentImage, "field 'commentImage' and method 'onClick'");
		target.commentImage = finder.castView(view, com.ellelix.airport.R.id.commentImage, "field 'commentImage'");
		bindings.commentImageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.commentSubmit, "field 'commentSubmit' and method 'onClick'");
		target.commentSubmit = finder.castView(view, com.ellelix.airport.R.id.commentSubmit, "field 'commentSubmit'");
		bindings.commentSubmitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.newsTitle, "field 'newsTitle'");
		target.newsTitle = finder.castView(view, com.ellelix.airport.R.id.newsTitle, "field 'newsTitle'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.publishPerson, "field 'publishPerson'");
		target.publishPerson = finder.castView(view, com.ellelix.airport.R.id.publishPerson, "field 'publishPerson'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.publishDate, "field 'publishDate'");
		target.publishDate = finder.castView(view, com.ellelix.airport.R.id.publishDate, "field 'publishDate'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.attachment, "field 'attachment' and method 'onClick'");
		target.attachment = finder.castView(view, com.ellelix.airport.R.id.attachment, "field 'attachment'");
		bindings.attachmentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.sharePeople, "field 'sharePeople'");
		target.sharePeople = finder.castView(view, com.ellelix.airport.R.id.sharePeople, "field 'sharePeople'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.seeCount, "field 'seeCount'");
		target.seeCount = finder.castView(view, com.ellelix.airport.R.id.seeCount, "field 'seeCount'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.commentCount, "field 'commentCount'");
		target.commentCount = finder.castView(view, com.ellelix.airport.R.id.commentCount, "field 'commentCount'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.linear, "field 'linear'");
		target.linear = finder.castView(view, com.ellelix.airport.R.id.linear, "field 'linear'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.image, "field 'image'");
		target.image = finder.castView(view, com.ellelix.airport.R.id.image, "field 'image'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.imageCard, "field 'imageCard'");
		target.imageCard = finder.castView(view, com.ellelix.airport.R.id.imageCard, "field 'imageCard'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.repleyLv, "field 'repleyLv'");
		target.repleyLv = finder.castView(view, com.ellelix.airport.R.id.repleyLv, "field 'repleyLv'");
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.webView, "field 'webView'");
		target.webView = finder.castView(view, com.ellelix.airport.R.id.webView, "field 'webView'");
		// The field is declared as a plain View, so no cast is needed.
		view = finder.findRequiredView(source, com.ellelix.airport.R.id.whiteBg, "field 'whiteBg'");
		target.whiteBg = view;
		return bindings;
	}

	/**
	 * The Unbinder returned by bind. The six View fields mirror the views that got listeners, so
	 * unbind can detach them without looking them up again.
	 */
	protected static class Bindings<T extends NewsDetailActivity> implements Unbinder {
		private T target;

		View titleLeftView;

		View bottomLinearView;

		View commentPhotoView;

		View commentImageView;

		View commentSubmitView;

		View attachmentView;

		protected Bindings(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A cleared target means unbind already ran. A second call fails instead of touching
			// an activity whose fields were already nulled.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			releaseViews(target);
			// Dropping the reference lets the activity be collected even if this Bindings object
			// is still held somewhere.
			target = null;
		}

		/**
		 * Each listener is removed from the stored view, then every field assigned in bind is set
		 * to null. This covers every field bind assigns, including whiteBg. A field added to bind
		 * must also be released here.
		 */
		protected void releaseViews(T target) {
			titleLeftView.setOnClickListener(null);
			target.titleLeftlinear = null;
			target.titleText = null;
			target.titleRightlinear = null;
			target.imageRecycler = null;
			bottomLinearView.setOnClickListener(null);
			target.bottomLinear = null;
			target.commentContent = null;
			commentPhotoView.setOnClickListener(null);
			target.commentPhoto = null;
			commentImageView.setOnClickListener(null);
			target.commentImage = null;
			commentSubmitView.setOnClickListener(null);
			target.commentSubmit = null;
			target.newsTitle = null;
			target.publishPerson = null;
			target.publishDate = null;
			attachmentView.setOnClickListener(null);
			target.attachment = null;
			target.sharePeople = null;
			target.seeCount = null;
			target.commentCount = null;
			target.linear = null;
			target.image = null;
			target.imageCard = null;
			target.repleyLv = null;
			target.webView = null;
			target.whiteBg = null;
		}
	}
}
