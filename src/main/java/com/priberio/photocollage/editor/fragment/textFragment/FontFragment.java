/*
 * Shows the fonts found under the assets folder fonts in a vertical list and applies the tapped
 * one to the shared text view. A tap also moves the single check mark to the tapped entry and
 * redraws the list. The list is loaded again each time the view is created, so the check mark does
 * not survive a new view.
 */
package com.priberio.photocollage.editor.fragment.textFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priberio.photocollage.R;
import com.priberio.photocollage.adapter.Font_Adapter;
import com.priberio.photocollage.customviews.TextViewOutline;
import com.priberio.photocollage.models.Font;
import com.priberio.photocollage.utils.GetItemFromAsset;
import com.priberio.photocollage.utils.recyclerview.RecyclerItemClickListener;

import java.util.List;

public class FontFragment extends Fragment {
    private Unbinder unbinder;
    private TextViewOutline tvInput;
    private Font_Adapter adapterFont;
    private List<Font> fonts;
    private Context context;
    @BindView(R.id.recyclerFont)
    RecyclerView recyclerFont;

    /**
     * Delegates with null, so the text view is supplied only through the one-argument constructor.
     */
    public FontFragment() {
        this(null);
    }

    @SuppressLint("ValidFragment")
    public FontFragment(TextViewOutline tvInput) {
        this.tvInput = tvInput;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font, container, false);
        unbinder = ButterKnife.bind(this, view);
        setUpRecyclerFont();
        return view;
    }

    private void setUpRecyclerFont() {
        // The adapter and the click handler share this list, so a click position indexes the same
        // entry that the row shows.
        fonts = GetItemFromAsset.addAssetsFont(context, "fonts");
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerFont.setLayoutManager(manager);
        recyclerFont.setHasFixedSize(true);
        adapterFont = new Font_Adapter(context, fonts);
        recyclerFont.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerFont, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Looks up the typeface by the entry's font text and sets it on tvInput.
                GetItemFromAsset.setTypeFace(context, fonts.get(pos).getFontText(), tvInput);

                // Clearing every flag before setting one keeps exactly one font checked.
                // notifyDataSetChanged then rebinds all rows, because the previously checked row
                // is not tracked.
                for (int i = 0; i < fonts.size(); i++) {
                    fonts.get(i).setFontChecked(false);
                }
                fonts.get(pos).setFontChecked(true);

                adapterFont.notifyDataSetChanged();
            }

            // Long presses are ignored.
            @Override
            public void onLongItemClick(View v, int pos) {

            }
        }));
        recyclerFont.setAdapter(adapterFont);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
