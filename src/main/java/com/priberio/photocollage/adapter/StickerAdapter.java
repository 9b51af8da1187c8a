/*
 * Binds a list of sticker pack Detail items to grid cells, each showing the pack's cover image
 * cropped to 150 by 150 and an optional download badge. Each bind probes external storage for the
 * pack's unzipped folder to decide the badge. A tap passes the pack's display name, binary data,
 * position and download flag to the OnClickListener given to the constructor. updateItems swaps
 * the whole list and redraws every cell.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.priberio.photocollage.R;
import com.priberio.photocollage.models.SaveName;
import com.priberio.photocollage.models.store.Detail;
import com.priberio.photocollage.models.store.SquareMainCover;
import com.priberio.photocollage.utils.Common;
import com.priberio.photocollage.utils.FileManager;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private List<Detail> mItems;
    private Context mContext;
    private OnClickListener mItemClick;

    /**
     * Overwritten on every bind, so it holds only the cover of the most recently bound item, not
     * per-row state.
     */
    private SquareMainCover mainCover;

    private List<SaveName> arrSaveName;
    /**
     * Where downloaded packs are unzipped; background packs use their own folder.
     */
    protected String folder = Common.FOLDER_STICKER;

    public StickerAdapter(Context context, List<Detail> arrGallery, List<SaveName> name, OnClickListener clickListener) {
        this.mItems = arrGallery;
        this.mContext = context;
        this.mItemClick = clickListener;
        this.arrSaveName = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new ViewHolder(view, mItemClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Detail item = mItems.get(position);

        // A non-empty pack folder on external storage marks the pack as downloaded, and that
        // flag stays set on the shared Detail object.
        int length = FileManager.countFile(Environment.getExternalStorageDirectory() + folder + item.getDisplayName() + "/");

        // This branch only ever sets the flag to true and never clears it.
        if (length > 0){
            item.setIsdowload(true);
        }

        // The first five positions never show the badge, whatever the flag: position 3 with the
        // flag false hides it, while position 5 with the flag false shows it.
        if (!item.isIsdowload() && position >= 5)
            holder.download.setVisibility(View.VISIBLE);
        else holder.download.setVisibility(View.GONE);

        mainCover = item.getSquareMainCover();


        ImageView imgGallery = holder.imgGallery;
        String url = mainCover.getUrl();

        // centerCrop needs the resize before it, because without a target size Picasso rejects the
        // request.
        Picasso.with(mContext).load(url).resize(150, 150).centerCrop().into(imgGallery);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgGallery;
        private RelativeLayout download;
        OnClickListener mItemClick;

        public ViewHolder(View itemView, OnClickListener clickListener) {
            super(itemView);

            imgGallery = itemView.findViewById(R.id.imgSticker);
            download = itemView.findViewById(R.id.view_download);

            this.mItemClick = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() is NO_POSITION during a layout change; such a tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Detail item = getItem(getAdapterPosition());

            // The download flag is read from the Detail object, which binding may already have set
            // after finding a non-empty pack folder, so the listener sees such a pack as
            // downloaded.
            mItemClick.onClick(item.getDisplayName(), item.getBinaryData(), getAdapterPosition(), item.isIsdowload());
        }
    }

    /**
     * Keeps the given list reference instead of copying it; notifyDataSetChanged rebinds every
     * visible row, which runs the storage check again for each.
     */
    public void updateItems(List<Detail> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    private Detail getItem(int adapterPosition) {
        return mItems.get(adapterPosition);
    }

    public interface OnClickListener {
        public void onClick(String displayName, String binaryData, int position, boolean isDownload);
    }

}
