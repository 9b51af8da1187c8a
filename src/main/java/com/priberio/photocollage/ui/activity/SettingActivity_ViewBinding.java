/*
 * Connects a SettingActivity to its layout. Each required view is looked up in a source view and
 * stored in the activity's fields, and clicks on the back image go to onViewClicked. The
 * one-argument constructor uses the window's decor view as the source, so it must run after the
 * content view is set. unbind undoes this and throws if called a second time.
 */
package com.priberio.photocollage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberio.photocollage.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Keeps the back image so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View view7f090122;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    // An absent view fails here with the quoted description instead of leaving a null field, and
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f090122 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
    target.linearPrivacy = Utils.findRequiredViewAsType(source, R.id.linearPrivacy, "field 'linearPrivacy'", LinearLayout.class);
    target.linearRateApp = Utils.findRequiredViewAsType(source, R.id.linearRateApp, "field 'linearRateApp'", LinearLayout.class);
    target.linearShare = Utils.findRequiredViewAsType(source, R.id.linearShare, "field 'linearShare'", LinearLayout.class);
    target.linearSupport = Utils.findRequiredViewAsType(source, R.id.linearSupport, "field 'linearSupport'", LinearLayout.class);
    target.linearAbout = Utils.findRequiredViewAsType(source, R.id.linearAbout, "field 'linearAbout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.imgBack = null;
    target.linearTop = null;
    target.linearPrivacy = null;
    target.linearRateApp = null;
    target.linearShare = null;
    target.linearSupport = null;
    target.linearAbout = null;

    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
