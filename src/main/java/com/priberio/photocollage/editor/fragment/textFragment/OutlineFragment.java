/*
 * Sets the outline of the shared text view: a seek bar gives its width, and a horizontal snapping
 * color list gives its color. When the list stops scrolling, the position of the centered item
 * picks an entry of colors, and the outline color is set at once. The two controls act
 * independently and share no state except the text view.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priberio.photocollage.R;
import com.priberio.photocollage.adapter.BackGround_Adapter;
import com.priberio.photocollage.customviews.TextViewOutline;
import com.priberio.photocollage.models.ARGB;
import com.xw.repo.BubbleSeekBar;

import java.util.List;

public class OutlineFragment extends Fragment implements BubbleSeekBar.OnProgressChangedListener {
    private Unbinder unbinder;
    private Context context;
    @BindView(R.id.outlineSeekBar)
    BubbleSeekBar outlineSeekBar;
    @BindView(R.id.recyclerColor)
    RecyclerView recyclerColor;

    private TextViewOutline tvInput;
    private List<ARGB> colors;
    private BackGround_Adapter adapter;
    /**
     * Outline alpha. Nothing in this class changes it, so every outline color set here is opaque.
     */
    private int olA = 255;
    private int olR, olG, olB;

    /**
     * Delegates with nulls, so the text view and colors come only from the two-argument
     * constructor.
     */
    public OutlineFragment() {
        this(null, null);
    }

    @SuppressLint("ValidFragment")
    public OutlineFragment(TextViewOutline tvInput, List<ARGB> colors) {
        this.tvInput = tvInput;
        this.colors = colors;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outline, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        outlineSeekBar.setOnProgressChangedListener(this);
        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerColor.setLayoutManager(manager);
        recyclerColor.setHasFixedSize(true);
        // The snap helper centers one item, and the idle callback treats that item as the choice.
        // The adapter must therefore list colors in the same order as the colors field.
        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerColor);

        recyclerColor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(manager);
                    // getPosition maps the centered row back to its adapter index, which indexes
                    // colors directly.
                    int pos = manager.getPosition(centerView);

                    olR = colors.get(pos).getRed();
                    olG = colors.get(pos).getGreen();
                    olB = colors.get(pos).getBlue();

                    // Color.argb packs the channels into one int; for example, red 255, green 0
                    // and blue 0 with olA 255 give 0xFFFF0000.
                    tvInput.setOutlineColor(Color.argb(olA, olR, olG, olB));
                }
            }
        });

        adapter = new BackGround_Adapter(context, 2, colors);
        recyclerColor.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Passes the raw progress value straight through as the outline size, with no scaling.
        tvInput.setOutlineSize(bubbleSeekBar.getProgress());
    }

    /**
     * Only live progress changes matter; the release and final callbacks do nothing.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }
}
