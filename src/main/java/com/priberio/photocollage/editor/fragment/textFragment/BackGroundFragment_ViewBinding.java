/*
 * Connects BackGroundFragment's annotated view fields to the views of its inflated layout, and
 * clears them again later. ButterKnife.bind in the fragment creates this object, and the
 * fragment's onDestroyView calls unbind.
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

public class BackGroundFragment_ViewBinding implements Unbinder {
  private BackGroundFragment target;

  @UiThread
  public BackGroundFragment_ViewBinding(BackGroundFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it. A missing view or a view of the
    // wrong type throws an exception whose message names the field.
    target.recyclerColor = Utils.findRequiredViewAsType(source, R.id.recyclerColor, "field 'recyclerColor'", RecyclerView.class);
    target.recyclerBackground = Utils.findRequiredViewAsType(source, R.id.recyclerBackground, "field 'recyclerBackground'", RecyclerView.class);
    target.tranclutionBGSeekBar = Utils.findRequiredViewAsType(source, R.id.tranclutionBGSeekBar, "field 'tranclutionBGSeekBar'", BubbleSeekBar.class);
    target.radRadius = Utils.findRequiredViewAsType(source, R.id.radRadius, "field 'radRadius'", RadioButton.class);
    target.radDefault = Utils.findRequiredViewAsType(source, R.id.radDefault, "field 'radDefault'", RadioButton.class);
    target.radCorner = Utils.findRequiredViewAsType(source, R.id.radCorner, "field 'radCorner'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackGroundFragment target = this.target;
    // A second unbind throws, so unbind must be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be freed while the fragment itself
    // lives on.
    target.recyclerColor = null;
    target.recyclerBackground = null;
    target.tranclutionBGSeekBar = null;
    target.radRadius = null;
    target.radDefault = null;
    target.radCorner = null;
  }
}
