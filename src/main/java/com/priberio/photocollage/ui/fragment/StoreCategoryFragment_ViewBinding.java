/*
 * Connects a StoreCategoryFragment's list and loading spinner to views found in the fragment's
 * inflated layout. Unlike the activity bindings, there is only the constructor that takes a source
 * view. unbind nulls both fields and throws if called a second time, so each bind must be matched
 * by exactly one unbind.
 */
package com.priberio.photocollage.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.priberio.photocollage.R;

public class StoreCategoryFragment_ViewBinding implements Unbinder {
  private StoreCategoryFragment target;

  @UiThread
  public StoreCategoryFragment_ViewBinding(StoreCategoryFragment target, View source) {
    this.target = target;

    target.recyclerDownloadContent = Utils.findRequiredViewAsType(source, R.id.recyclerDownloadContent, "field 'recyclerDownloadContent'", RecyclerView.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDownloadContent = null;
    target.spinKit = null;
  }
}
