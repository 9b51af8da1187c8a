/*
 * Connects CardPreviewActivity's annotated fields to views found by id and sends taps on imgBack
 * and tvComplete to onViewClicked. The constructor looks up each required view under the given
 * root and fails if one is missing or has the wrong type. unbind clears the fields and listeners
 * and may only run once per binding.
 */
package com.priberio.photocollage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberio.photocollage.R;

public class CardPreviewActivity_ViewBinding implements Unbinder {
  private CardPreviewActivity target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View imgBackView;

  private View tvCompleteView;

  @UiThread
  public CardPreviewActivity_ViewBinding(CardPreviewActivity target) {
    // With no root given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPreviewActivity_ViewBinding(final CardPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The listener is wrapped in ButterKnife's debouncing listener, so rapid repeat taps are
    // filtered before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tvAlbum, "field 'tvAlbum'", TextView.class);
    target.recyclerCardPreview = Utils.findRequiredViewAsType(source, R.id.recyclerCardPreview, "field 'recyclerCardPreview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPreviewActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.imgBack = null;
    target.tvAlbum = null;
    target.recyclerCardPreview = null;
    target.tvComplete = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
