/*
 * The same pattern for FrameDetailActivity: activity is filled once, from getActivity, during
 * onActivityCreated. The cast throws if the host is another activity type.
 */
package com.priberio.photocollage.editor.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priberio.photocollage.editor.FrameDetailActivity;

public abstract class BaseEditFragment extends Fragment {
	protected FrameDetailActivity activity;

	protected FrameDetailActivity ensureEditActivity() {
		if (activity == null)
			activity = (FrameDetailActivity) getActivity();
		return activity;
	}
	public abstract void onShow();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ensureEditActivity();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
