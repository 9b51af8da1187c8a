/*
 * Shows preview thumbnails of Gallery entries. Each thumbnail has a remove icon that reports the
 * row's adapter position through OnItemClickListener. Image loading is done by Glide on bind,
 * while click wiring happens once per holder when it is created.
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
import com.priberio.photocollage.models.Gallery;

import java.util.List;

public class GalleryPreviewAdapter extends RecyclerView.Adapter<GalleryPreviewAdapter.ViewHolder> {

    private Context context;
    private List<Gallery> galleriepreviews;


    private OnItemClickListener mListener;

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Only holders created after this call get the listener, because onCreateViewHolder copies
     * mListener into each new holder. Holders built earlier keep what they had, possibly null, so
     * set the listener before the list lays out its rows.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {

        mListener = listener;
    }

    public GalleryPreviewAdapter(Context context, List<Gallery> galleries) {
        this.context = context;
        this.galleriepreviews = galleries;
    }

    @NonNull
    @Override public GalleryPreviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_preview, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override public void onBindViewHolder(@NonNull GalleryPreviewAdapter.ViewHolder holder, int position) {
        Gallery gallery = galleriepreviews.get(position);
        // The image path goes to Glide as it is, with no "file:" prefix, and centerCrop fills the
        // thumbnail.
        Glide.with(context).load(gallery.getImg()).centerCrop().into(holder.imgPreview);
    }

    @Override
    public int getItemCount() {
        return galleriepreviews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPreview , imgRemove;

        public ViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);

            imgPreview = itemView.findViewById(R.id.imgPreview);
            imgRemove = itemView.findViewById(R.id.imgRemove);

            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {

                       // The position is read at tap time. NO_POSITION means the row was removed
                       // or the adapter has pending changes, and such taps are dropped, so the
                       // callback never receives -1.
                       int position = getAdapterPosition();

                       if (position != RecyclerView.NO_POSITION) {
                           listener.onItemClick(position);
                       }
                    }
                }
            });
        }
    }
}
