/*
 * Keeps a reference to the hosting EditImageActivity for edit screens, filled once the activity is
 * created, while subclasses supply onShow and backToMain.
 */
package com.priberio.photocollage.editor.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priberio.photocollage.editor.EditImageActivity;

/**
 * Base for edit screens hosted by EditImageActivity; subclasses use activity to navigate.
 */
public abstract class BaseEditorFragent extends Fragment {
    protected EditImageActivity activity;

    protected EditImageActivity ensureEditActivity() {
        // getActivity returns null before the fragment is attached, so activity stays null then
        // and a later call tries again; a host of another type makes the cast throw.
        if (activity == null)
            activity = (EditImageActivity) getActivity();
        return activity;
    }

    public abstract void onShow();

    public abstract void backToMain();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureEditActivity();
    }
}
