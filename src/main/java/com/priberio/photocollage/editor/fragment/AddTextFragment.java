/*
 * Runs the editor's text-entry step. Typing in the activity's input field is copied into a preview
 * text view, and a bottom option bar switches between the soft keyboard, a color panel and a font
 * panel. init runs once the activity exists and sets up the keyboard-height listener, the parsed
 * color list, both child panels and the text watcher; both panels receive the same preview view.
 * Pressing done draws the preview into a bitmap and wraps it in a DrawableSticker for the
 * constructor's callback. It then clears both text views, removes the panels and returns the
 * activity to its main menu.
 */
package com.priberio.photocollage.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priberio.photocollage.R;
import com.priberio.photocollage.editor.fragment.textFragment.ColorFragment;
import com.priberio.photocollage.editor.fragment.textFragment.FontFragment;
import com.priberio.photocollage.interfacer.TextStickerInterface;
import com.priberio.photocollage.models.ARGB;
import com.priberio.photocollage.utils.GetItemFromAsset;
import com.priberio.photocollage.utils.keyboard.KeyBoard;
import com.priberio.photocollage.utils.keyboard.KeyboardHeightObserver;
import com.priberio.photocollage.utils.keyboard.KeyboardHeightProvider;
import com.priberio.stickerview.DrawableSticker;

import java.util.ArrayList;
import java.util.List;

public class AddTextFragment extends BaseEditFragment implements KeyboardHeightObserver {
    private Unbinder unbinder;
    @BindView(R.id.linearOption)
    LinearLayout linearOption;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.imgKeyBoard)
    ImageView imgKeyBoard;
    @BindView(R.id.relativeKeyBoard)
    RelativeLayout relativeKeyBoard;
    @BindView(R.id.imgColor)
    ImageView imgColor;
    @BindView(R.id.relativeColor)
    RelativeLayout relativeColor;
    @BindView(R.id.imgFont)
    ImageView imgFont;
    @BindView(R.id.relativeFont)
    RelativeLayout relativeFont;
    @BindView(R.id.imgDone)
    ImageView imgDone;
    @BindView(R.id.relativeDone)
    RelativeLayout relativeDone;
    @BindView(R.id.viewKeyBoard)
    View viewKeyBoard;
    @BindView(R.id.viewColor)
    View viewColor;
    @BindView(R.id.viewFont)
    View viewFont;
    @BindView(R.id.viewDone)
    View viewDone;
    @BindView(R.id.container)
    FrameLayout container;

    private View mainView;
    private FragmentManager fm;
    private Fragment fragmentFont, fragmentColor;
    /**
     * The panel shown most recently. Each tab switch hides it before showing another panel; it
     * starts as the color panel even though both panels begin hidden.
     */
    private Fragment active;
    private List<String> backgrounds;
    private List<ARGB> colors;
    private KeyboardHeightProvider keyboardHeightProvider;
    private TextWatcher textWatcher;
    TextStickerInterface sticker;

    boolean containerResized = false;

    public AddTextFragment() {
        this(null);
    }

    public AddTextFragment(TextStickerInterface sticker) {
        this.sticker = sticker;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params are not resolved
        // against a container. ButterKnife.bind then fills the @BindView fields and click handlers
        // from this view and returns the Unbinder that onDestroyView uses.
        mainView = inflater.inflate(R.layout.fragment_editor_text, null);
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard provider and the text watcher are released along with the bindings, so
        // neither keeps calling into this fragment after its view is gone.
        unbinder.unbind();
        keyboardHeightProvider.close();
        activity.edtInput.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs mainView from onCreateView and the activity's input views, so it runs here,
        // after both exist.
        init();
    }

    /**
     * Builds the palette by splitting a string resource on single spaces and reading numbers from
     * fixed positions in each group of five words; every color is fully opaque (alpha 255).
     */
    private void addColor() {
        String string = getString(R.string.rgb);
        List<String> mWords = new ArrayList<>();
        String[] mTemp = string.split(" ");
        for (int i = 0; i < mTemp.length; i++) {
            mWords.add(mTemp[i]);
        }
        int i = 0;
        for (int j = 0; j < mWords.size(); j++) {
            // i counts 1 to 5. On each fifth word (j = 4, 9, 14, ...) the three words before it,
            // j-3 to j-1, become red, green and blue, so the first and last words of each group
            // are skipped. For words w0 to w9 the colors come from w1-w3 and w6-w8. A trailing
            // group shorter than five adds nothing, and a non-numeric word in a used slot throws
            // NumberFormatException.
            if (++i == 5) {
                colors.add(new ARGB(255, Integer.parseInt(mWords.get(j - 3)), Integer.parseInt(mWords.get(j - 2)), Integer.parseInt(mWords.get(j - 1))));
                i = 0;
            }
        }
    }

    private void init() {
        activity.edtInput.setVisibility(View.VISIBLE);
        activity.tvInput.setVisibility(View.VISIBLE);
        fm = getChildFragmentManager();
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        // start() is posted to the view's message queue, so it runs after the current setup
        // finishes, not during init.
        mainView.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });
        colors = new ArrayList<>();
        addColor();
        backgrounds = new ArrayList<>();
        // Replaces the empty list from the line above with the list returned for the "backgrounds"
        // asset folder; this list is the one handed to the color panel.
        backgrounds = GetItemFromAsset.addAssetsBackground(getActivity(), "backgrounds");
        setImageAndIcon();
        // All tab markers are hidden first, then only the keyboard marker is shown, which matches
        // the keyboard that setUpEditextInput opens.
        setAllViewInvisible();
        setUpFragment();
        viewKeyBoard.setVisibility(View.VISIBLE);
        linearOption.setVisibility(View.VISIBLE);
        setUpEditextInput();
    }

    private void setUpFragment() {
        // Both panels get the preview view itself, the same view that addSticker later draws into
        // the sticker bitmap.
        fragmentFont = new FontFragment(activity.tvInput);
        fragmentColor = new ColorFragment(activity.tvInput, colors, backgrounds);
        active = fragmentColor;
        // Both pages are added once (the first replaces any restored with this fragment) and then
        // only shown or hidden afterwards, so their state is kept while switching tabs. The tags
        // "1" and "2" are the only names they are registered under.
        fm.beginTransaction().replace(R.id.container, fragmentFont, "2").hide(fragmentFont).commit();
        fm.beginTransaction().add(R.id.container, fragmentColor, "1").hide(fragmentColor).commit();
    }

    private void setUpEditextInput() {
        activity.edtInput.setVisibility(View.VISIBLE);
        activity.edtInput.requestFocus();
        KeyBoard.showKeyboard(getActivity(), activity.edtInput);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change copies the whole current text, not just the edited range, so the
                // preview always matches the input exactly.
                activity.tvInput.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        };
        // The watcher is kept in a field so onDestroyView can remove this same instance.
        activity.edtInput.addTextChangedListener(textWatcher);
    }

    private void setImageAndIcon() {
        GetItemFromAsset.setIconPNG(getActivity(),"keyboard", imgKeyBoard);
        GetItemFromAsset.setIconPNG(getActivity(),"color_wheel", imgColor);
        GetItemFromAsset.setIconPNG(getActivity(),"text_font", imgFont);
        GetItemFromAsset.setIconPNG(getActivity(),"done", imgDone);
    }

    /**
     * Each tab has a marker view; after any tap at most one marker is visible, showing the active
     * tab.
     */
    private void setAllViewInvisible() {
        viewKeyBoard.setVisibility(View.INVISIBLE);
        viewColor.setVisibility(View.INVISIBLE);
        viewFont.setVisibility(View.INVISIBLE);
        viewDone.setVisibility(View.INVISIBLE);
    }

    /**
     * The option container is sized to the first positive keyboard height it sees, so the color
     * and font panels take the keyboard's place. The containerResized flag keeps later height
     * reports, such as a rotation or a different keyboard, from resizing it again.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (height > 0 && !containerResized) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = height;
            container.setLayoutParams(layoutParams);
            containerResized = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is set only between onResume and onPause, so height reports arriving while
        // paused are dropped.
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onShow() {

    }

    @OnClick({R.id.relativeKeyBoard, R.id.relativeColor, R.id.relativeFont, R.id.relativeDone})
    public void onViewClicked(View view) {
        // Every tap first resets to one state: markers hidden, keyboard closed, input hidden and
        // preview shown. keyboard() then swaps the input and preview visibility back.
        setAllViewInvisible();
        activity.edtInput.clearFocus();
        KeyBoard.forceCloseKeyboard(getActivity(), activity.edtInput);
        activity.tvInput.setVisibility(View.VISIBLE);
        activity.edtInput.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            case R.id.relativeKeyBoard:
                keyboard();
                break;
            case R.id.relativeColor:
                color();
                break;
            case R.id.relativeFont:
                font();
                break;
            case R.id.relativeDone:
                done();
                break;
        }
    }

    private void keyboard() {
        // active keeps pointing at the hidden panel, so a later color or font tap hides it again
        // before showing the new one.
        fm.beginTransaction().hide(active).commit();
        activity.tvInput.setVisibility(View.INVISIBLE);
        activity.edtInput.setVisibility(View.VISIBLE);
        KeyBoard.showKeyboard(getActivity(), activity.edtInput);
        viewKeyBoard.setVisibility(View.VISIBLE);
    }

    private void color() {
        viewColor.setVisibility(View.VISIBLE);
        // The hide and show run in one transaction, so the old and new panels switch together.
        fm.beginTransaction().hide(active).show(fragmentColor).commit();
        active = fragmentColor;
    }

    private void font() {
        viewFont.setVisibility(View.VISIBLE);
        fm.beginTransaction().hide(active).show(fragmentFont).commit();
        active = fragmentFont;
    }

    private void done() {
        // An empty preview creates no sticker, but the cleanup below still runs.
        if (activity.tvInput.getText().length() > 0) {
            addSticker();
        }
        // Clearing the text and removing both panels means the next text step starts empty.
        // backToMaiMenu(0) then leaves this step.
        fm.beginTransaction().hide(active).commit();
        linearOption.setVisibility(View.INVISIBLE);
        activity.edtInput.setText("");
        activity.tvInput.setText("");
        fm.beginTransaction().remove(fragmentFont).commit();
        fm.beginTransaction().remove(fragmentColor).commit();
        activity.backToMaiMenu(0);
    }

    public static Bitmap loadBitmapFromView(View v) {
        // The bitmap uses the measured size, so the view must already be measured with nonzero
        // width and height, because createBitmap rejects a zero dimension. Laying out at the
        // current bounds before drawing draws the view at its on-screen size.
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    private void addSticker() {
        // Only the preview view is drawn into the bitmap; the input's cursor is turned off as well
        // before it is hidden.
        activity.edtInput.setCursorVisible(false);
        Bitmap bitmap = loadBitmapFromView(activity.tvInput);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        DrawableSticker mCurrentEditTextSticker = new DrawableSticker(drawable);
        // The sticker goes to the callback; both text views are then GONE until init makes them
        // visible again.
        sticker.getStickerDrawable(mCurrentEditTextSticker);
        activity.edtInput.setVisibility(View.GONE);
        activity.tvInput.setVisibility(View.GONE);
    }
}
