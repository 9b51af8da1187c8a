/*
 * Lets the user give the shared text view a background, either a solid color or an image from the
 * app's assets, and set its transparency. Two horizontal snapping lists feed the choice. When a
 * list stops scrolling, the item snapped to the center is read by position from colors or
 * backgrounds and applied at once. The field option records which kind was picked last, and the
 * seek-bar callback uses it to reapply the shared alpha bgA to that kind, so a new pick keeps the
 * transparency already chosen.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BackGroundFragment extends Fragment implements BubbleSeekBar.OnProgressChangedListener {
    private Unbinder unbinder;
    @BindView(R.id.recyclerColor)
    RecyclerView recyclerColor;
    @BindView(R.id.recyclerBackground)
    RecyclerView recyclerBackground;
    @BindView(R.id.tranclutionBGSeekBar)
    BubbleSeekBar tranclutionBGSeekBar;
    @BindView(R.id.radRadius)
    RadioButton radRadius;
    @BindView(R.id.radDefault)
    RadioButton radDefault;
    @BindView(R.id.radCorner)
    RadioGroup radCorner;

    /**
     * Which background kind the seek bar adjusts: 1 after a color pick, 2 after an image pick.
     * While it is still 0, the seek bar only updates bgA.
     */
    private int option;
    private Context context;
    private TextViewOutline tvInput;
    private List<ARGB> colors;
    private List<String> backgrounds;
    private BackGround_Adapter adapterColor, adapterBG;

    private int bgR, bgG, bgB;
    /**
     * Background alpha from 0 to 255. It starts opaque, and onProgressChanged sets it to 255 minus
     * the progress.
     */
    private int bgA = 255;
    /**
     * Image loaded by the last image pick. The seek bar changes its alpha in place.
     */
    private Drawable bgDrawable = null;

    /**
     * Delegates with nulls, so the text view and both lists are supplied only through the
     * three-argument constructor.
     */
    public BackGroundFragment() {
        this(null, null, null);
    }

    @SuppressLint("ValidFragment")
    public BackGroundFragment(TextViewOutline tvInput, List<ARGB> colors, List<String> backgrounds) {
        this.tvInput = tvInput;
        this.colors = colors;
        this.backgrounds = backgrounds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_ground, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        setUpRecyclerBackGround();
        setUpRecyclerColor();
        tranclutionBGSeekBar.setOnProgressChangedListener(this);
    }

    private void setUpRecyclerBackGround() {
        final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerBackground.setLayoutManager(manager);
        recyclerBackground.setHasFixedSize(true);

        // The snap helper keeps one item centered, and the idle callback treats that item as the
        // selection. The adapter must therefore list backgrounds in the same order as the
        // backgrounds field.
        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerBackground);

        recyclerBackground.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(manager);
                    int pos = manager.getPosition(centerView);

                    option = 2;
                    try {
                        // Each entry of backgrounds is an asset path, opened through the asset
                        // manager and decoded into a new drawable.
                        InputStream in = context.getAssets().open(backgrounds.get(pos));
                        bgDrawable = Drawable.createFromStream(in, null);
                        in.close();
                        // Applying bgA before showing the image keeps the transparency picked
                        // earlier; with progress 55, for example, the new image shows at alpha
                        // 200.
                        bgDrawable.setAlpha(bgA);
                        // The background is set only when the view has text. The option and the
                        // stored image are updated either way, so the seek bar acts on the new
                        // pick.
                        if (tvInput.length() > 0) {
                            tvInput.setBackground(bgDrawable);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        adapterBG = new BackGround_Adapter(context, backgrounds, 1);
        recyclerBackground.setAdapter(adapterBG);
    }

    private void setUpRecyclerColor() {
        final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerColor.setLayoutManager(manager);
        recyclerColor.setHasFixedSize(true);

        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerColor);

        recyclerColor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(manager);
                    int pos = manager.getPosition(centerView);

                    option = 1;

                    // Only the red, green and blue parts of the picked color are kept; the alpha
                    // always comes from bgA.
                    bgR = colors.get(pos).getRed();
                    bgG = colors.get(pos).getGreen();
                    bgB = colors.get(pos).getBlue();

                    if (tvInput.length() > 0) {
                        tvInput.setBackgroundColor(Color.argb(bgA, bgR, bgG, bgB));
                    }

                }
            }
        });

        adapterColor = new BackGround_Adapter(context, 2, colors);
        recyclerColor.setAdapter(adapterColor);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view is gone; onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Inverts the seek bar so that a larger value means more transparent: progress 0 gives 255
        // (opaque) and progress 100 gives 155.
        bgA = 255 - bubbleSeekBar.getProgress();
        // For a color, a new ARGB background is set. For an image, the alpha of the drawable
        // already in use is changed without setting the background again. This branch does not
        // check whether the view has text.
        if (option == 1) {
            tvInput.setBackgroundColor(Color.argb(bgA, bgR, bgG, bgB));
        } else if (option == 2) {
            bgDrawable.setAlpha(bgA);
        }
    }

    /**
     * Only live progress changes are used; the release and final callbacks do nothing.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }
}
