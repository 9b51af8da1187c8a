/*
 * Binds on construction. The one-argument form uses the activity's decor view as the root; the
 * card list is then found by id and stored in the activity's field. findRequiredViewAsType throws
 * when the view is missing or of another type.
 */
package com.priberio.photocollage.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberio.photocollage.R;

/**
 * Binds CardActivity's card list. There are no click handlers, so unbind only clears the field.
 */
public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    target.recyclerDownloadContent = Utils.findRequiredViewAsType(source, R.id.recyclerDownloadContent, "field 'recyclerDownloadContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // target is nulled after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDownloadContent = null;
  }
}
