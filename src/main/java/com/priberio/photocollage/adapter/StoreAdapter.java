/*
 * Shows a store list in one of two forms fixed at construction: sticker packs or cards. The type
 * field decides every row's view type and the item count, so only the list passed to the matching
 * constructor is read. Sticker rows load a cover and up to five child previews; card rows load up
 * to four previews and, when tapped, open CardPreviewActivity with the card's name, zip and
 * preview list. Every bind also replays a grow-from-half-size animation on the row.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.priberio.photocollage.R;
import com.priberio.photocollage.models.store.Card;
import com.priberio.photocollage.models.store.Detail;
import com.priberio.photocollage.ui.activity.CardPreviewActivity;
import com.priberio.photocollage.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int type;
    private List<Detail> stickerDetails;
    private List<Card> cardsDetails;
    private final int VIEW_TYPE_STICKER = 0;
    private final int VIEW_TYPE_CARD = 1;

    /**
     * Card constructor; pass 1 as type, because with any other value getItemCount reads the
     * sticker list, which this constructor leaves null.
     */
    public StoreAdapter(Context context, int type, List<Card> cardsDetails) {
        this.context = context;
        this.cardsDetails = cardsDetails;
        this.type = type;
    }

    /**
     * Sticker constructor; type must not be 1, or getItemCount reads the card list, which stays
     * null here.
     */
    public StoreAdapter(Context context, List<Detail> stickerDetails, int type) {
        this.context = context;
        this.stickerDetails = stickerDetails;
        this.type = type;
    }

    /**
     * Replaces only the sticker list, so it has an effect only on a sticker-type adapter; every
     * row is then rebound.
     */
    public void updateValue(List<Detail> items) {
        stickerDetails = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than VIEW_TYPE_STICKER gets the card layout; getItemViewType only
        // ever returns one of the two constants.
        if (viewType == VIEW_TYPE_STICKER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_sticker, parent, false);
            return new StickerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_card, parent, false);
            return new CardViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which always matches the view type because
        // onCreateViewHolder picked the class from that same value.
        if (holder instanceof StickerViewHolder) {
            StickerRows((StickerViewHolder) holder, position);
        } else if (holder instanceof CardViewHolder) {
            CardRow((CardViewHolder) holder, position);
        }
    }

    private void StickerRows(StickerViewHolder holderSticker, int position) {
        Detail stickerDetail = stickerDetails.get(position);
        Glide.with(context).load(stickerDetail.getMainCover().getUrl()).into(holderSticker.imgPreview);
        holderSticker.tvDisplayName.setText(stickerDetail.getDisplayName());

        // A pack with fewer than five detail images throws at the first missing index, and the
        // exception is only logged; with three images, for example, the first three children load
        // and the fourth get throws.
        try {
            Glide.with(context).load(stickerDetail.getDetailmages().get(0).getUrl()).into(holderSticker.imgChildPreview1);
            Glide.with(context).load(stickerDetail.getDetailmages().get(1).getUrl()).into(holderSticker.imgChildPreview2);
            Glide.with(context).load(stickerDetail.getDetailmages().get(2).getUrl()).into(holderSticker.imgChildPreview3);
            Glide.with(context).load(stickerDetail.getDetailmages().get(3).getUrl()).into(holderSticker.imgChildPreview4);
            Glide.with(context).load(stickerDetail.getDetailmages().get(4).getUrl()).into(holderSticker.imgChildPreview5);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        setScaleAnimation(holderSticker.itemView);
    }

    private void CardRow(CardViewHolder holderCard, int position) {
        Card card = cardsDetails.get(position);
        holderCard.tvDisplayName.setText(card.getName());

        String url1 = null, url2 = null, url3 = null, url4 = null;
        // A card with fewer than four previews stops at the first missing index; the urls left
        // null clear their images, so a recycled row shows none of the previous card's.
        try {
            url1 = card.getPreview().get(0).getUrl();
            url2 = card.getPreview().get(1).getUrl();
            url3 = card.getPreview().get(2).getUrl();
            url4 = card.getPreview().get(3).getUrl();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        Glide.with(context).load(url1).into(holderCard.imgPreview1);
        Glide.with(context).load(url2).into(holderCard.imgPreview2);
        Glide.with(context).load(url3).into(holderCard.imgPreview3);
        Glide.with(context).load(url4).into(holderCard.imgPreview4);

        // The listener is set again on every bind and captures this bind's card, so a recycled row
        // opens the card it currently shows.
        holderCard.linearMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CardPreviewActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("cardName", card.getName());
                bundle.putString("cardZip", card.getZip());
                // The keys cardName, cardZip and cardPreview form the contract with the receiving
                // activity; the cast succeeds only if getPreview returns an ArrayList at run time.
                bundle.putParcelableArrayList("cardPreview", (ArrayList<? extends Parcelable>) card.getPreview());

                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        });

        setScaleAnimation(holderCard.itemView);
    }

    private void setScaleAnimation(View view) {
        // Grows the row from 50% to full size on both axes around its own centre (pivot 0.5
        // relative to itself) over Common.FADE_DURATION milliseconds; it runs on every bind,
        // including when a recycled row scrolls back into view.
        ScaleAnimation anim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(Common.FADE_DURATION);
        view.startAnimation(anim);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects cards and any other value selects stickers, the same rule getItemCount
        // uses to choose which list to count.
        return (type == 1) ? VIEW_TYPE_CARD : VIEW_TYPE_STICKER;
    }

    @Override
    public int getItemCount() {
        if (type == 1) return cardsDetails.size();
        else return stickerDetails.size();
    }

    /**
     * Caches the cover, the five child preview slots and the title, so binding does not repeat
     * findViewById.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imgPreview;
        private RoundedImageView imgChildPreview1;
        private RoundedImageView imgChildPreview2;
        private RoundedImageView imgChildPreview3;
        private RoundedImageView imgChildPreview4;
        private RoundedImageView imgChildPreview5;
        private TextView tvDisplayName;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);

            imgPreview = itemView.findViewById(R.id.imgPreview);
            imgChildPreview1 = itemView.findViewById(R.id.imgChildPreview1);
            imgChildPreview2 = itemView.findViewById(R.id.imgChildPreview2);
            imgChildPreview3 = itemView.findViewById(R.id.imgChildPreview3);
            imgChildPreview4 = itemView.findViewById(R.id.imgChildPreview4);
            imgChildPreview5 = itemView.findViewById(R.id.imgChildPreview5);
            tvDisplayName = itemView.findViewById(R.id.tvDisplayName);

        }
    }

    /**
     * Caches the four preview slots, the title and linearMain, the layout that receives taps.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imgPreview1;
        private RoundedImageView imgPreview2;
        private RoundedImageView imgPreview3;
        private RoundedImageView imgPreview4;
        private TextView tvDisplayName;
        private RelativeLayout linearMain;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);

            imgPreview1 = itemView.findViewById(R.id.imgPreview1);
            imgPreview2 = itemView.findViewById(R.id.imgPreview2);
            imgPreview3 = itemView.findViewById(R.id.imgPreview3);
            imgPreview4 = itemView.findViewById(R.id.imgPreview4);
            tvDisplayName = itemView.findViewById(R.id.tvDisplayName);
            linearMain = itemView.findViewById(R.id.linearMain);
        }
    }
}
