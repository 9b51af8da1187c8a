/*
 * Base class for fragments hosted by PhotoCollageActivity. onActivityCreated caches the host in
 * activity for subclasses to use afterwards, and each subclass supplies onShow.
 */
package com.priberio.photocollage.editor.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priberio.photocollage.editor.PhotoCollageActivity;

public abstract class BaseCardFragment extends Fragment {
    protected PhotoCollageActivity activity;

    protected PhotoCollageActivity ensureEditActivity() {
        if (activity == null) activity = (PhotoCollageActivity) getActivity();
        return activity;
    }

    public abstract void onShow();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.ensureEditActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
