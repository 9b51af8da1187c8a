/*
 * Connects a StoreActivity to its layout by finding the top spacer, the segmented tab bar and the
 * pager in a source view and storing them in the activity's fields. The back image is not kept on
 * the activity; only its click is routed, with debouncing, to onViewClicked. unbind removes that
 * listener and clears the fields, and it throws if called twice.
 */
package com.priberio.photocollage.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.priberio.photocollage.R;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View view7f090122;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SegmentTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Only the listener needs this view, so it is kept in view7f090122 and not on the activity.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.segmentTabLayout = null;
    target.viewPager = null;

    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
