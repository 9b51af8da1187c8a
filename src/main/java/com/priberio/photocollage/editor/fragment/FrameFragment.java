/*
 * Shows a strip of frame thumbnails loaded from the app's assets and lets the user pick frames for
 * the image held by the hosting editor activity in activity. newInstance stores a mutable copy of
 * the incoming bitmap in a static field, which the adapter and the close button both use as the
 * untouched original. onActivityCreated binds the views and starts the background load through
 * onShow, then builds the adapter on the list that load created. The load later fills that list on
 * the main thread and refreshes the adapter. Close restores the stored copy, Done keeps the
 * current image, and both return to the main menu.
 */
package com.priberio.photocollage.editor.fragment;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.photocollage.R;
import com.priberio.photocollage.adapter.FrameAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FrameFragment extends BaseEditorFragent implements View.OnClickListener {
    private boolean isOrientationChanged;
    private static final String TAG = "FrameFragment";

    private ArrayList<Bitmap> arrayList = null;
    FrameAdapter adapter;
    /**
     * Static, so it is shared by every instance: each newInstance call replaces it, and it keeps
     * the latest copy until the next call.
     */
    private static Bitmap original;

    RecyclerView rc_frames;
    ImageView btn_done, btn_close;

    private View frameView;


    public static FrameFragment newInstance(Bitmap bmp) {
        Bundle args = new Bundle();
        FrameFragment fragment = new FrameFragment();
        fragment.setArguments(args);
        // The copy is ARGB_8888 and mutable, and it is a separate bitmap, so later changes to the
        // bitmap passed in do not reach this saved copy.
        original = bmp.copy(Bitmap.Config.ARGB_8888, true);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        frameView = inflater.inflate(R.layout.fragment_editor_frames, null);
        return frameView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        rc_frames = frameView.findViewById(R.id.rc_frame);
        btn_done = frameView.findViewById(R.id.btnDone);
        btn_close = frameView.findViewById(R.id.btnClose);
        btn_close.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        // onShow must run before the adapter is built. Executing the task runs onPreExecute at
        // once on this thread, which sets arrayList to an empty list. The adapter below therefore
        // receives that list rather than null, and it sees the thumbnails when onPostExecute adds
        // them.
        onShow();
        setUpLayoutManager();

        adapter = new FrameAdapter(getActivity(), arrayList, original, activity);

        rc_frames.setAdapter(adapter);

    }


    private void setUpLayoutManager() {
        LinearLayoutManager layoutManager = null;

        // Landscape gets a vertical list and portrait gets a horizontal one, and
        // isOrientationChanged is true only for the vertical case.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            isOrientationChanged = true;
        } else {
            layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            isOrientationChanged = false;
        }
        rc_frames.setLayoutManager(layoutManager);

    }

    /**
     * Decodes each frame asset into a thumbnail off the UI thread, then appends the thumbnails to
     * arrayList and refreshes the adapter on the UI thread.
     */
    private class asyncThumbs extends AsyncTask<Void, Void, Void> {
        // Filled off the UI thread and handed to the adapter's list in onPostExecute.
        private final List<Bitmap> thumbs = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            InputStream inputStream = null;
            AssetManager assetManager = getResources().getAssets();

            try {
                // Frames are stored in assets as frames/0.png, frames/1.png, ...
                String[] files = assetManager.list("frames");
                // Only the number of entries in the folder is used. The names actually opened are
                // 0.png up to count-1.png, so a folder with 3 entries opens 0.png, 1.png and
                // 2.png.
                for (int i = 0; i < files.length; i++) {

                    inputStream = assetManager.open("frames" + File.separator + i + ".png");
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // Each thumbnail is 200 by 160 pixels with filtering off, whatever the asset's
                    // own size.
                    bmp = Bitmap.createScaledBitmap(bmp, 200, 160, false);

                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());

                    thumbs.add(bmp);

                }
            } catch (IOException e) {
                // An IOException ends the loop, but thumbnails already added are kept and are
                // still shown in onPostExecute.
                Log.i(TAG, "getAssets: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no list there is nothing to show. Otherwise the thumbnails join the list the
            // adapter already holds.
            if (arrayList == null) {
                return;
            }
            arrayList.addAll(thumbs);
            // Relies on the adapter that onActivityCreated set on rc_frames before this runs.
            rc_frames.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void backToMain() {

    }

    @Override
    public void onShow() {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        new asyncThumbs().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Close puts back the copy taken at creation, undoing any frame on the main
                // image.
                activity.changeMainBitmap(original);
                activity.backToMaiMenu(0);
                break;
            case R.id.btnDone:
                // Done leaves the main image as the frame edits left it and only returns to the
                // main menu.
                activity.backToMaiMenu(0);
                break;
            default:
                break;
        }
    }
}
