/*
 * Binds one ImageView per item of a horizontal strip, filled either from an asset image path or
 * from an ARGB colour depending on the type given at construction. The list constructor suits type
 * 1 and the colour constructor any other type, since binding and counting read only the list that
 * matches type. When attached, the adapter pads its RecyclerView by half the screen width on each
 * side.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priberio.photocollage.R;
import com.priberio.photocollage.models.ARGB;

import java.util.List;

/**
 * Horizontal strip for the text tool: type 1 shows asset background images, type 2 shows colour
 * swatches. Picking happens in the fragments through the snapped position.
 */
public class BackGround_Adapter extends RecyclerView.Adapter<BackGround_Adapter.ViewHolder> {

    private Context context;
    private int type;
    /**
     * Asset paths relative to the assets folder; read only when type is 1.
     */
    private List<String> backgrounds;
    /**
     * Colour swatches; read for every type other than 1.
     */
    private List<ARGB> colors;

    public BackGround_Adapter(Context context, List<String> backgrounds, int type) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.type = type;
    }

    public BackGround_Adapter(Context context, int type, List<ARGB> colors) {
        this.context = context;
        this.type = type;
        this.colors = colors;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_background, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (type == 1) {
            Glide.with(context).load("file:///android_asset/" + backgrounds.get(position)).into(holder.imgBackground);
        } else {
            ARGB color = colors.get(position);
            // A plain ColorDrawable fills the row's image with the swatch colour, built from its
            // four channels.
            holder.imgBackground.setImageDrawable(new ColorDrawable(
                    Color.argb(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue())));
        }
    }

    /**
     * The fragments take the swatch snapped to the strip's middle; room of half the screen at
     * each end lets the first and last swatches get there too.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // On a 1080-pixel-wide screen this gives 540 pixels of padding at each end. With
        // clipToPadding false, rows stay drawn while they scroll through that padding.
        int side = context.getResources().getDisplayMetrics().widthPixels / 2;
        recyclerView.setPadding(side, 0, side, 0);
        recyclerView.setClipToPadding(false);
    }

    @Override
    public int getItemCount() {
        return type == 1 ? backgrounds.size() : colors.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBackground = itemView.findViewById(R.id.imgBackground);
        }
    }
}
