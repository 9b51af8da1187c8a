/*
 * Assigns and later clears the view fields of TextFragment that are marked with @BindView. The
 * constructor looks up each id in the inflated source view and stores the typed view on the
 * target. unbind nulls every one of those fields and can run only once per binding.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberio.photocollage.R;
import com.xw.repo.BubbleSeekBar;

public class TextFragment_ViewBinding implements Unbinder {
  private TextFragment target;

  @UiThread
  public TextFragment_ViewBinding(TextFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerColor = Utils.findRequiredViewAsType(source, R.id.recyclerColor, "field 'recyclerColor'", RecyclerView.class);
    target.outlineSeekBar = Utils.findRequiredViewAsType(source, R.id.outlineSeekBar, "field 'outlineSeekBar'", BubbleSeekBar.class);
    target.radNone = Utils.findRequiredViewAsType(source, R.id.radNone, "field 'radNone'", RadioButton.class);
    target.radCenter = Utils.findRequiredViewAsType(source, R.id.radCenter, "field 'radCenter'", RadioButton.class);
    target.radRight = Utils.findRequiredViewAsType(source, R.id.radRight, "field 'radRight'", RadioButton.class);
    target.radBottomRight = Utils.findRequiredViewAsType(source, R.id.radBottomRight, "field 'radBottomRight'", RadioButton.class);
    target.radBottom = Utils.findRequiredViewAsType(source, R.id.radBottom, "field 'radBottom'", RadioButton.class);
    target.radBottomLeft = Utils.findRequiredViewAsType(source, R.id.radBottomLeft, "field 'radBottomLeft'", RadioButton.class);
    target.radGroupShadowText = Utils.findRequiredViewAsType(source, R.id.radGroupShadowText, "field 'radGroupShadowText'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind call fails
    // here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the destroyed views while the fragment object itself may live
    // on.
    target.recyclerColor = null;
    target.outlineSeekBar = null;
    target.radNone = null;
    target.radCenter = null;
    target.radRight = null;
    target.radBottomRight = null;
    target.radBottom = null;
    target.radBottomLeft = null;
    target.radGroupShadowText = null;
  }
}
