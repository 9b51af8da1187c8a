/*
 * Hosts three color panels for the shared text view (text color, background and outline) as child
 * fragments in one container, and switches between them with a radio group. Each time a view is
 * created, the three panels are built with the same text view and color list and added once; after
 * that they are only shown or hidden. The field active tracks the visible panel, so a switch hides
 * that panel before showing the chosen one.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priberio.photocollage.R;
import com.priberio.photocollage.customviews.TextViewOutline;
import com.priberio.photocollage.models.ARGB;

import java.util.List;

public class ColorFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private Unbinder unbinder;
    private Context context;
    @BindView(R.id.radText)
    RadioButton radText;
    @BindView(R.id.radBackground)
    RadioButton radBackground;
    @BindView(R.id.radOutline)
    RadioButton radOutline;
    @BindView(R.id.radGroup)
    RadioGroup radGroup;
    @BindView(R.id.colorContainer)
    FrameLayout colorContainer;

    private TextViewOutline tvInput;
    private List<ARGB> colors;
    private List<String> backgrounds;
    private int tranclustionText = 255;

    private FragmentManager fm;
    private Fragment fragmentText, fragmentBackground, fragmentOutline, active;

    /**
     * Delegates with nulls, so the panels get their text view and lists only through the
     * three-argument constructor.
     */
    public ColorFragment() {
        this(null, null, null);
    }

    @SuppressLint("ValidFragment")
    public ColorFragment(TextViewOutline tvInput, List<ARGB> colors, List<String> backgrounds) {
        this.tvInput = tvInput;
        this.colors = colors;
        this.backgrounds = backgrounds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Child fragments are used so that the panels' lifecycle follows this fragment.
        fm = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        setUpFragment();
        // The listener is set only after the panels exist, because a check change reads them.
        radGroup.setOnCheckedChangeListener(this);
    }

    private void setUpFragment() {
        // A new set of panels is made every time the view is created, so no selection carries over
        // from an earlier view.
        fragmentText = new TextFragment(tvInput, colors);
        fragmentBackground = new BackGroundFragment(tvInput, colors, backgrounds);
        fragmentOutline = new OutlineFragment(tvInput, colors);

        active = fragmentText;
        // All three panels are added once; the first one replaces any left from an earlier view.
        // The two that are not in use are hidden rather than replaced, so each keeps its state and
        // list position while switching.
        fm.beginTransaction().replace(R.id.colorContainer, fragmentOutline, "33").hide(fragmentOutline).commit();
        fm.beginTransaction().add(R.id.colorContainer, fragmentBackground, "22").hide(fragmentBackground).commit();
        // The text panel is added last and left visible, which matches active.
        fm.beginTransaction().add(R.id.colorContainer, fragmentText, "11").commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hiding active first keeps only one panel visible. Choosing the tab already shown hides
        // and then shows the same panel, so it stays visible.
        switch (checkedId) {
            case R.id.radText:
                fm.beginTransaction().hide(active).show(fragmentText).commit();
                active = fragmentText;
                break;
            case R.id.radBackground:
                fm.beginTransaction().hide(active).show(fragmentBackground).commit();
                active = fragmentBackground;
                break;
            case R.id.radOutline:
                fm.beginTransaction().hide(active).show(fragmentOutline).commit();
                active = fragmentOutline;
                break;
        }
    }
}
