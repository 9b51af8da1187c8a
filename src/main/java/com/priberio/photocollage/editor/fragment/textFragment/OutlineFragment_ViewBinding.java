/*
 * Attaches OutlineFragment's color list and seek bar to the views found by id in its layout. It
 * clears them when the fragment's view is destroyed.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberio.photocollage.R;
import com.xw.repo.BubbleSeekBar;

public class OutlineFragment_ViewBinding implements Unbinder {
  private OutlineFragment target;

  @UiThread
  public OutlineFragment_ViewBinding(OutlineFragment target, View source) {
    this.target = target;

    target.recyclerColor = Utils.findRequiredViewAsType(source, R.id.recyclerColor, "field 'recyclerColor'", RecyclerView.class);
    // A missing view, or a view of another type, throws an exception that names the field.
    target.outlineSeekBar = Utils.findRequiredViewAsType(source, R.id.outlineSeekBar, "field 'outlineSeekBar'", BubbleSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutlineFragment target = this.target;
    // A second unbind is refused with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerColor = null;
    target.outlineSeekBar = null;
  }
}
