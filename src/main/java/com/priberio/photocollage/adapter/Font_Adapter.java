/*
 * Lists Font entries as radio buttons, each labelled with the font name and drawn in that font,
 * with a check image on entries whose model is marked checked. The adapter handles no clicks and
 * reads selection only from each Font's isFontChecked. Callers change the models and then notify
 * the adapter to update the rows.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.photocollage.R;
import com.priberio.photocollage.models.Font;
import com.priberio.photocollage.utils.GetItemFromAsset;

import java.util.List;

public class Font_Adapter extends RecyclerView.Adapter<Font_Adapter.ViewHolder> {

    private Context context;
    private List<Font> fonts;
    private int selectedPosition = -1;

    public Font_Adapter(Context context, List<Font> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_font,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Font font = fonts.get(position);
        String fontText = font.getFontText();
        // Drops the last four characters of the font text to form the label, so "Lobster.ttf"
        // becomes "Lobster". The text must be at least four characters long, or substring throws.
        String fontName = fontText.substring(0, (fontText.length() - 4));
        holder.rbtnFont.setText(fontName);
        // The full font text, extension included, goes to GetItemFromAsset.setTypeFace, not the
        // trimmed label.
        GetItemFromAsset.setTypeFace(context,font.getFontText(),holder.rbtnFont);

        // Both the radio state and the check image are set in each branch, because recycled
        // holders still carry the previous row's state.
        if (font.isFontChecked()){
            holder.rbtnFont.setChecked(true);
            holder.imgChecked.setVisibility(View.VISIBLE);
        }else {
            holder.rbtnFont.setChecked(false);
            holder.imgChecked.setVisibility(View.GONE);
        }


        holder.rbtnFont.setChecked(font.isFontChecked());

    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RadioButton rbtnFont;
        private ImageView imgChecked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rbtnFont = itemView.findViewById(R.id.rbtnFont);
            imgChecked = itemView.findViewById(R.id.imgChecked);
        }

    }

}
