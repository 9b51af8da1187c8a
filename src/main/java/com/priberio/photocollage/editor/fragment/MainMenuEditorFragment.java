/*
 * Shows the editor's main tool menu and routes each tap to the hosting activity held in activity.
 * onCreateView inflates the layout, finds the seven tool views and makes this fragment the click
 * listener for all of them. onClick then passes one mode id to both changeMode and
 * changeMiddleFragment, always in that order, so the editor mode and the lower panel switch
 * together. onShow and backToMain do nothing here.
 */
package com.priberio.photocollage.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priberio.photocollage.R;

public class MainMenuEditorFragment extends BaseEditorFragent implements View.OnClickListener {

    /**
     * Each view is bound in onCreateView and given this fragment as its click listener. If an id
     * is absent from the layout, findViewById returns null and the setOnClickListener call on that
     * view throws.
     */
    private View menu_sticker, menu_text, menu_paint, menu_filter, menu_crop, menu_frame, menu_rotate;
    Context context;

    @Override
    public void onShow() {

    }

    public static MainMenuEditorFragment newInstance() {
        MainMenuEditorFragment fragment = new MainMenuEditorFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the container's layout params apply
        // while the fragment manager adds the view itself.
        View rootView = inflater.inflate(R.layout.fragment_edit_main, container, false);

        // context is set from the activity here, so it stays null until onCreateView has run.
        context = getActivity();

        menu_sticker = rootView.findViewById(R.id.menu_sticker);
        menu_text = rootView.findViewById(R.id.menu_text);

        menu_paint = rootView.findViewById(R.id.menu_brush);
        menu_filter = rootView.findViewById(R.id.menu_Filter);
        menu_crop = rootView.findViewById(R.id.menu_crop);
        menu_frame = rootView.findViewById(R.id.menu_frame);
        menu_rotate = rootView.findViewById(R.id.menu_rotate);

        menu_frame.setOnClickListener(this);
        menu_crop.setOnClickListener(this);
        menu_paint.setOnClickListener(this);
        menu_sticker.setOnClickListener(this);
        menu_text.setOnClickListener(this);
        menu_filter.setOnClickListener(this);
        menu_rotate.setOnClickListener(this);



        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void backToMain() {

    }


    @Override
    public void onClick(View v) {

        // Editor mode ids: 1 frame, 2 filter, 3 sticker, 4 text, 6 paint, 7 crop, 8 rotate
        switch (v.getId()) {
            case R.id.menu_Filter:
                // In every case changeMode runs before changeMiddleFragment, so the mode is
                // already set when the new panel is swapped in.
                activity.changeMode(2);

                activity.changeMiddleFragment(2);
                break;
            case R.id.menu_brush:
                activity.changeMode(6);
                activity.changeMiddleFragment(6);
                break;
            case R.id.menu_crop:
                activity.changeMode(7);
                activity.changeMiddleFragment(7);
                break;
            case R.id.menu_frame:
                activity.changeMode(1);
                activity.changeMiddleFragment(1);
                break;
            case R.id.menu_rotate:
                activity.changeMode(8);
                activity.changeMiddleFragment(8);
                break;
            case R.id.menu_sticker:
                activity.changeMode(3);
                activity.changeMiddleFragment(3);
                break;
            case R.id.menu_text:
                activity.changeMode(4);
                activity.changeMiddleFragment(4);
                break;
            // Taps on views whose id is not listed are ignored.
            default:
                break;
        }
    }


}
