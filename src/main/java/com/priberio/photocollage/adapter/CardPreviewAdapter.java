/*
 * Shows each CardPreview's image in a recycled row, loaded with Glide from the URL its getUrl
 * returns. The list is kept as passed, so its size and order are read live on each count and bind.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priberio.photocollage.R;
import com.priberio.photocollage.models.store.CardPreview;

import java.util.List;

/**
 * Shows a card's preview images.
 */
public class CardPreviewAdapter extends RecyclerView.Adapter<CardPreviewAdapter.ViewHolder> {

    private Context context;
    private List<CardPreview> cardPreviews;

    public CardPreviewAdapter(Context context, List<CardPreview> cardPreviews) {
        this.context = context;
        this.cardPreviews = cardPreviews;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_preview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads asynchronously, and a new load into a recycled ImageView replaces the
        // earlier request for it.
        Glide.with(context).load(cardPreviews.get(position).getUrl()).into(holder.imgCardPreview);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of throwing.
        return cardPreviews == null ? 0 : cardPreviews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCardPreview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCardPreview = itemView.findViewById(R.id.imgCardPreview);
        }
    }
}
