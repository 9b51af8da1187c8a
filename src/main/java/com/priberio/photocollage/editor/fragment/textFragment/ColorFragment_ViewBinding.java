/*
 * Fills ColorFragment's annotated fields with the views from its layout and clears them on unbind.
 * The fragment creates this object through ButterKnife.bind and releases it in onDestroyView.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberio.photocollage.R;

public class ColorFragment_ViewBinding implements Unbinder {
  private ColorFragment target;

  @UiThread
  public ColorFragment_ViewBinding(ColorFragment target, View source) {
    this.target = target;

    // Lookups go by id and type; a missing or mismatched view throws, with the field's name in the
    // message.
    target.radText = Utils.findRequiredViewAsType(source, R.id.radText, "field 'radText'", RadioButton.class);
    target.radBackground = Utils.findRequiredViewAsType(source, R.id.radBackground, "field 'radBackground'", RadioButton.class);
    target.radOutline = Utils.findRequiredViewAsType(source, R.id.radOutline, "field 'radOutline'", RadioButton.class);
    target.radGroup = Utils.findRequiredViewAsType(source, R.id.radGroup, "field 'radGroup'", RadioGroup.class);
    target.colorContainer = Utils.findRequiredViewAsType(source, R.id.colorContainer, "field 'colorContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the old views can be freed.
    target.radText = null;
    target.radBackground = null;
    target.radOutline = null;
    target.radGroup = null;
    target.colorContainer = null;
  }
}
