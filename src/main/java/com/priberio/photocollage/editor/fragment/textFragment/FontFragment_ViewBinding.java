/*
 * Binds FontFragment's font list to its view by id when the fragment's view is created, and nulls
 * it on unbind. A missing or wrongly typed view throws, and a second unbind throws
 * IllegalStateException.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberio.photocollage.R;

public class FontFragment_ViewBinding implements Unbinder {
  private FontFragment target;

  @UiThread
  public FontFragment_ViewBinding(FontFragment target, View source) {
    this.target = target;

    target.recyclerFont = Utils.findRequiredViewAsType(source, R.id.recyclerFont, "field 'recyclerFont'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field lets the old list view be freed.
    target.recyclerFont = null;
  }
}
