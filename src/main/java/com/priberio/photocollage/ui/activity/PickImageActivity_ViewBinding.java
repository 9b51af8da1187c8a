/*
 * Connects PickImageActivity's fields and click handlers to its layout. The constructor looks up
 * each required view under source and assigns it to the matching activity field. Taps on
 * relativeSent, imgBack and imgDeleteAll are routed to onSendClicked, onViewClicked and
 * onDeleteAllClicked. unbind clears those fields and listeners and may run only once per binding.
 */
package com.priberio.photocollage.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.priberio.photocollage.R;

public class PickImageActivity_ViewBinding implements Unbinder {
    private PickImageActivity target;

    private View relativeSentView;
    private View imgBackView;
    private View imgDeleteAllView;

    @UiThread
    public PickImageActivity_ViewBinding(PickImageActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickImageActivity_ViewBinding(final PickImageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found. The description string is used in that
        // error message.
        target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
        target.spnAlbum = Utils.findRequiredViewAsType(source, R.id.spnAlbum, "field 'spnAlbum'", MaterialSpinner.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
        target.recyclerGallery = Utils.findRequiredViewAsType(source, R.id.recyclerGallery, "field 'recyclerGallery'", RecyclerView.class);
        target.recyclerGalleryPreView = Utils.findRequiredViewAsType(source, R.id.recyclerGalleryPreView, "field 'recyclerGalleryPreView'", RecyclerView.class);
        target.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tvImageCount, "field 'tvImageCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeSent, "field 'relativeSent' and method 'onSendClicked'");
        target.relativeSent = Utils.castView(view, R.id.relativeSent, "field 'relativeSent'", RelativeLayout.class);
        relativeSentView = view;
        // DebouncingOnClickListener keeps a burst of quick taps from each starting the send flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked();
            }
        });
        target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgDeleteAll, "method 'onDeleteAllClicked'");
        imgDeleteAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteAllClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PickImageActivity target = this.target;
        // A second call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTop = null;
        target.spnAlbum = null;
        target.tvCount = null;
        target.txtCount = null;
        target.recyclerGallery = null;
        target.recyclerGalleryPreView = null;
        target.tvImageCount = null;
        target.relativeSent = null;
        target.preview = null;

        // Detaching the listeners drops their references to the activity.
        relativeSentView.setOnClickListener(null);
        relativeSentView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgDeleteAllView.setOnClickListener(null);
        imgDeleteAllView = null;
    }
}
