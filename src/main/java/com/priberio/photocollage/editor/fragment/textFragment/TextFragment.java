/*
 * Lets the user restyle a TextViewOutline that is handed in from outside: a horizontal color strip
 * sets its red, green and blue; a seek bar sets its transparency; and a radio group sets its
 * shadow. The fields textA, textR, textG and textB hold the current color, and every change
 * rebuilds the whole color from all four of them. onCreateView binds the views through ButterKnife
 * before init registers the listeners and builds the strip. onDestroyView releases those bindings.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class TextFragment extends Fragment implements BubbleSeekBar.OnProgressChangedListener , RadioGroup.OnCheckedChangeListener{
    private Context context;
    private List<ARGB> colors;
    private BackGround_Adapter adapter;
    /**
     * Each listener overwrites only its own part of the color, so the other's last choice survives
     * when Color.argb recombines them; alpha starts fully opaque.
     */
    private int textA =255 , textR , textG , textB;
    private TextViewOutline tvInput;
    private Unbinder unbinder;

    @BindView(R.id.recyclerColor) RecyclerView recyclerColor;
    @BindView(R.id.outlineSeekBar) BubbleSeekBar outlineSeekBar;
    @BindView(R.id.radNone) RadioButton radNone;
    @BindView(R.id.radCenter) RadioButton radCenter;
    @BindView(R.id.radRight) RadioButton radRight;
    @BindView(R.id.radBottomRight) RadioButton radBottomRight;
    @BindView(R.id.radBottom) RadioButton radBottom;
    @BindView(R.id.radBottomLeft) RadioButton radBottomLeft;
    @BindView(R.id.radGroupShadowText) RadioGroup radGroupShadowText;

    public TextFragment() {
        this(null, null);
    }

    /**
     * The target view and the color list are kept by reference and used later by the listeners;
     * the no-argument constructor leaves both null.
     */
    public TextFragment(TextViewOutline tvInput, List<ARGB> colors) {
        this.tvInput = tvInput;
        this.colors = colors;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is stored here because setUpRecyclerView later uses it for the layout
        // manager and the adapter.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        // Binding must come before init, because init uses the bound fields; the returned Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        radGroupShadowText.setOnCheckedChangeListener(this);
        outlineSeekBar.setOnProgressChangedListener(this);
        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false);
        recyclerColor.setLayoutManager(manager);
        recyclerColor.setHasFixedSize(true);

        // The snap helper settles each fling on one item, and that snapped item is taken as the
        // chosen color.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerColor);

        recyclerColor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The color is read only once scrolling stops, so it changes once per gesture
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(manager);
                    // The snapped view's adapter position indexes colors directly; this works
                    // because the adapter is built from the same list.
                    int position = manager.getPosition(snapView);

                    textR = colors.get(position).getRed();
                    textG = colors.get(position).getGreen();
                    textB = colors.get(position).getBlue();
                    // For example, textA 155 with the color (255, 0, 0) gives a partly transparent
                    // red.
                    tvInput.setTextColor(Color.argb(textA, textR, textG, textB));
                }
            }
        });

        adapter = new BackGround_Adapter(context, 2, colors);
        recyclerColor.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the fragment's view is gone.
        unbinder.unbind();
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // Progress is inverted into alpha and read from the bar rather than from i: progress 0
        // gives 255 (opaque), and progress 100 gives 155.
        textA = 255 -bubbleSeekBar.getProgress();
        tvInput.setTextColor(Color.argb(textA, textR, textG, textB));
    }

    /**
     * Left empty because only onProgressChanged is used; the interface still requires this
     * callback.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each option sets the offset, then the radius. None zeroes both so no shadow shows; the
        // others use radius 10 and a 10-pixel offset toward the named side, for example BottomLeft
        // gives (-10, 10). An unlisted id leaves the shadow unchanged.
        switch (id) {
            case R.id.radNone:
                setShadowXY(0, 0);
                setShadowRadius(0);

                break;
            case R.id.radCenter:
                setShadowXY(0, 0);
                setShadowRadius(10);

                break;
            case R.id.radRight:
                setShadowXY(10, 0);
                setShadowRadius(10);

                break;
            case R.id.radBottomRight:
                setShadowXY(10, 10);
                setShadowRadius(10);

                break;
            case R.id.radBottom:
                setShadowXY(0, 10);
                setShadowRadius(10);

                break;
            case R.id.radBottomLeft:
                setShadowXY(-10, 10);
                setShadowRadius(10);

                break;
        }
    }

    private void setShadowXY(int x, int y){
        // The shadow color is fixed to black; only the offset varies.
        tvInput.setShadowXY(x,y, Color.BLACK);
    }

    private void setShadowRadius(int r){
        tvInput.setShadowRadius(r);
    }

}
