/*
 * Shows a main menu of seven items and routes each tap to the hosting activity held in activity.
 * onCreateView inflates the layout, finds the menu views and makes this fragment their click
 * listener. Layout, add and ratio each call a single activity method. Background, brush, sticker
 * and text first hide the layout panel, then pass one mode id to changeMode and
 * changeMiddleFragment in that order.
 */
package com.priberio.photocollage.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priberio.photocollage.R;

public class MainMenuFragment extends BaseEditFragment implements View.OnClickListener {

    /**
     * Bound in onCreateView. A missing id in the layout leaves a view null, and its
     * setOnClickListener call then throws.
     */
    private View menu_sticker, menu_text, menu_paint, menu_layout, menu_ratio, menu_background, menu_add;
    Context context;

    @Override
    public void onShow() {

    }

    public static MainMenuFragment newInstance() {
        MainMenuFragment fragment = new MainMenuFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the container's layout params apply
        // while the fragment manager adds the view.
        View rootView = inflater.inflate(R.layout.fragment_editor_main, container, false);

        // context is set from the activity here, so it is null until onCreateView has run.
        context = getActivity();

        menu_sticker = rootView.findViewById(R.id.menu_sticker);
        menu_text = rootView.findViewById(R.id.menu_text);

        menu_paint = rootView.findViewById(R.id.menu_brush);
        menu_layout = rootView.findViewById(R.id.menu_Layout);
        menu_ratio = rootView.findViewById(R.id.menu_ratio);
        menu_background = rootView.findViewById(R.id.menu_background);
        menu_add = rootView.findViewById(R.id.menu_add);

        menu_background.setOnClickListener(this);
        menu_ratio.setOnClickListener(this);
        menu_paint.setOnClickListener(this);
        menu_sticker.setOnClickListener(this);
        menu_text.setOnClickListener(this);
        menu_layout.setOnClickListener(this);
        menu_add.setOnClickListener(this);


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
    public void onClick(View v) {
        // Editor mode ids: 3 sticker, 4 text, 5 background, 6 paint
        switch (v.getId()) {
            // Layout, add and ratio neither hide the layout panel nor change the mode. Only the
            // Layout item opens that panel.
            case R.id.menu_Layout:
                activity.showLayout();
                break;
            case R.id.menu_add:
                activity.addImage();
                break;
            case R.id.menu_background:
                // hideLayout runs first so the layout panel is closed before the mode and the
                // lower panel switch. For example, background sets mode 5 and then shows panel 5.
                activity.hideLayout();
                activity.changeMode(5);
                activity.changeMiddleFragment(5);
                break;
            case R.id.menu_brush:
                activity.hideLayout();
                activity.changeMode(6);
                activity.changeMiddleFragment(6);
                break;
            case R.id.menu_ratio:
                // Ratio leaves the layout panel as it is, unlike the mode-changing items.
                activity.showRatio();
                break;
            case R.id.menu_sticker:
                activity.hideLayout();
                activity.changeMode(3);
                activity.changeMiddleFragment(3);
                break;
            case R.id.menu_text:
                activity.hideLayout();
                activity.changeMode(4);
                activity.changeMiddleFragment(4);
                break;
            default:
                // Taps on views whose id is not listed are ignored.
                break;
        }
    }


}
