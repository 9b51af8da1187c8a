/*
 * Shows a list of sticker image paths in a RecyclerView and reports the tapped path through
 * OnClickListener. The type string given at construction picks how each row is filled. Asset paths
 * go through the Universal Image Loader with an in-memory cache and a placeholder, while
 * downloaded paths are decoded straight from the file system. Binding and clicks both read the
 * same mItems list.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.priberio.photocollage.R;

import java.util.List;

public class DetailStickerAdapter extends RecyclerView.Adapter<DetailStickerAdapter.ViewHolder>{
    private List<String> mItems;
    private final String[] okFileExtensions =  new String[] {"jpg", "png", "gif","jpeg"};
    private OnClickListener mItemClick;
    private Context mContext;
    String type;

    /**
     * Shared by every asset row: it keeps decoded images in memory and shows the yd_image_tx
     * drawable until loading finishes.
     */
    DisplayImageOptions imageOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true).showImageOnLoading(R.drawable.yd_image_tx).build();

    /**
     * type selects the image source; any value other than the two type strings leaves rows unbound,
     * so recycled rows keep their old image.
     */
    public DetailStickerAdapter(Context context, String type, List<String> items,OnClickListener itemClick) {
        this.mItems = items;
        this.mContext = context;
        this.mItemClick = itemClick;
        this.type = type;
    }

    public interface OnClickListener {
        void onClick(String path);
    }

    @NonNull
    @Override
    public DetailStickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detail_sticker, parent, false);
        return new ViewHolder(view, mItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailStickerAdapter.ViewHolder holder, int position) {
        String path = mItems.get(position);
        if("TYPE_ASSETS".equals(type)) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
            ImageLoader.getInstance().displayImage("assets://" + path, holder.imgSticker, imageOption);
            // Asset rows get a fixed square size from the icon_item_image_size_sticker dimension,
            // which getDimension converts to pixels and the cast truncates to int.
            int size = (int) mContext.getResources().getDimension(R.dimen.icon_item_image_size_sticker);
            LinearLayout.LayoutParams param= new LinearLayout.LayoutParams(size, size); //Height and Width in int pixels
            holder.imgSticker.setLayoutParams(param);
        }else if("TYPE_DOWNLOAD".equals(type)){
            // Decoded synchronously, at full size, on the thread that binds the row; if the file
            // cannot be decoded, decodeFile returns null and the row's image is cleared.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            holder.imgSticker.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() { return mItems.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView imgSticker;
        OnClickListener mItemClick;

        public ViewHolder(View itemView,OnClickListener itemClick) {
            super(itemView);
            imgSticker = itemView.findViewById(R.id.imgStiker);
            mItemClick = itemClick;
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the holder's adapter position at tap time rather than the position it was bound
         * at, so inserts or removals made since binding are reflected.
         */
        @Override
        public void onClick(View v) { mItemClick.onClick(mItems.get(getAdapterPosition())); }
    }
}
