/*
 * Displays preview images of a downloadable item from Detailmage URLs, loading each into a rounded
 * image view with Glide. Every bind hides the row's more container and replays a grow-in
 * animation, so rows animate again whenever they are rebound during scrolling.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.priberio.photocollage.R;
import com.priberio.photocollage.models.store.Detailmage;
import com.priberio.photocollage.utils.Common;

import java.util.List;

public class DownloadablePreviewAdapter extends RecyclerView.Adapter<DownloadablePreviewAdapter.ViewHolder> {

    private Context context;
    private List<Detailmage> detailmages;


    public DownloadablePreviewAdapter(Context context, List<Detailmage> detailmages) {
        this.context = context;
        this.detailmages = detailmages;
    }

    @NonNull
    @Override
    public DownloadablePreviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_sticker, parent, false);
        return new DownloadablePreviewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadablePreviewAdapter.ViewHolder holder, int position) {
        Detailmage detailmage = detailmages.get(position);
        // Hidden on every bind because this adapter never shows the container, and a recycled row
        // has to be reset.
        holder.linearMore.setVisibility(View.GONE);
        // Glide ties the request to the context and replaces any pending load on this recycled
        // view, so an earlier row's image does not land in the reused one.
        Glide.with(context).load(detailmage.getUrl()).into(holder.imgPreview);
        setScaleAnimation(holder.itemView);
    }

    /**
     * Scales the row from half size to full size around its own center (pivot at 0.5 of its width
     * and height) over Common.FADE_DURATION milliseconds. Starting an animation on the same view
     * replaces one that is still running.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation mScaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(Common.FADE_DURATION);
        view.startAnimation(mScaleAnimation);
    }

    @Override
    public int getItemCount() { return detailmages.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imgPreview;
        private LinearLayout linearMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgPreview = itemView.findViewById(R.id.imgPreview);
            linearMore = itemView.findViewById(R.id.linearMore);
        }
    }
}
