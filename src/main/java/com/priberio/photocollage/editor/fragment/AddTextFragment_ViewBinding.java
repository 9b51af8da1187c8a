/*
 * Connects AddTextFragment's bound fields and its onViewClicked handler to the views of an
 * inflated layout, and later disconnects them. The constructor finds each required view by id,
 * checks its type and assigns it to the fragment. The four option tabs also get click listeners
 * that pass the clicked view to onViewClicked, and those tab views are kept here. unbind clears
 * the fragment's fields and detaches those listeners, and it may run only once.
 */
package com.priberio.photocollage.editor.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberio.photocollage.R;

public class AddTextFragment_ViewBinding implements Unbinder {
    private AddTextFragment target;

    /**
     * The four tab views, kept so unbind can detach their listeners. In order they hold the
     * keyboard, color, font and done tabs.
     */
    private View view7f0901e2;
    private View view7f0901dd;
    private View view7f0901e0;
    private View view7f0901df;

    @UiThread
    public AddTextFragment_ViewBinding(final AddTextFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing or the view has another type, so a mismatched layout fails at bind time instead
        // of leaving a null.
        target.linearOption = Utils.findRequiredViewAsType(source, R.id.linearOption, "field 'linearOption'", LinearLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        target.imgKeyBoard = Utils.findRequiredViewAsType(source, R.id.imgKeyBoard, "field 'imgKeyBoard'", ImageView.class);
        View view;
        // One lookup serves both the field and the click handler, which is why its description
        // names both.
        view = Utils.findRequiredView(source, R.id.relativeKeyBoard, "field 'relativeKeyBoard' and method 'onViewClicked'");
        target.relativeKeyBoard = Utils.castView(view, R.id.relativeKeyBoard, "field 'relativeKeyBoard'", RelativeLayout.class);
        view7f0901e2 = view;
        // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
        // rapid taps across any of the tabs don't run onViewClicked back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgColor = Utils.findRequiredViewAsType(source, R.id.imgColor, "field 'imgColor'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.relativeColor, "field 'relativeColor' and method 'onViewClicked'");
        target.relativeColor = Utils.castView(view, R.id.relativeColor, "field 'relativeColor'", RelativeLayout.class);
        view7f0901dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgFont = Utils.findRequiredViewAsType(source, R.id.imgFont, "field 'imgFont'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.relativeFont, "field 'relativeFont' and method 'onViewClicked'");
        target.relativeFont = Utils.castView(view, R.id.relativeFont, "field 'relativeFont'", RelativeLayout.class);
        view7f0901e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgDone = Utils.findRequiredViewAsType(source, R.id.imgDone, "field 'imgDone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.relativeDone, "field 'relativeDone' and method 'onViewClicked'");
        target.relativeDone = Utils.castView(view, R.id.relativeDone, "field 'relativeDone'", RelativeLayout.class);
        view7f0901df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The marker views are plain View fields, so no type check is needed.
        target.viewKeyBoard = Utils.findRequiredView(source, R.id.viewKeyBoard, "field 'viewKeyBoard'");
        target.viewColor = Utils.findRequiredView(source, R.id.viewColor, "field 'viewColor'");
        target.viewFont = Utils.findRequiredView(source, R.id.viewFont, "field 'viewFont'");
        target.viewDone = Utils.findRequiredView(source, R.id.viewDone, "field 'viewDone'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTextFragment target = this.target;
        // A second call finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearOption = null;
        target.mainLayout = null;
        target.imgKeyBoard = null;
        target.relativeKeyBoard = null;
        target.imgColor = null;
        target.relativeColor = null;
        target.imgFont = null;
        target.relativeFont = null;
        target.imgDone = null;
        target.relativeDone = null;
        target.viewKeyBoard = null;
        target.viewColor = null;
        target.viewFont = null;
        target.viewDone = null;
        target.container = null;

        // Listeners are removed before the references are dropped, so the kept views no longer
        // call into the fragment.
        view7f0901e2.setOnClickListener(null);
        view7f0901e2 = null;
        view7f0901dd.setOnClickListener(null);
        view7f0901dd = null;
        view7f0901e0.setOnClickListener(null);
        view7f0901e0 = null;
        view7f0901df.setOnClickListener(null);
        view7f0901df = null;
    }
}
