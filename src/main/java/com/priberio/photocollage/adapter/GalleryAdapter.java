/*
 * Shows gallery entries as square tiles. Each tile holds the entry's image and, when its count is
 * above zero, a count label and a border. The tile size comes from the screen width at bind time,
 * which needs the context to be an Activity.
 */
package com.priberio.photocollage.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priberio.photocollage.R;
import com.priberio.photocollage.models.Gallery;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Context context;
    private List<Gallery> galleries;

    public GalleryAdapter(Context context, List<Gallery> galleries) {
        this.context = context;
        this.galleries = galleries;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Gallery gallery = galleries.get(position);

        // Both views are set in each branch, because recycled rows keep the previous entry's
        // visibility. A count of zero hides the label and the border together.
        if (gallery.getCount() == 0){
            holder.tvCount.setVisibility(View.GONE);
            holder.relativeBorder.setVisibility(View.GONE);
        }else {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.relativeBorder.setVisibility(View.VISIBLE);
        }

        // A tile takes a quarter of the display width minus 5 pixels, in integer math: on a
        // 1080-pixel-wide screen, 1080*25/100 - 5 = 265. The cast throws ClassCastException if the
        // adapter was built with a context that is not an Activity.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int w = mDisplayMetrics.widthPixels * 25 / 100 - 5;
        holder.relativeContainer.getLayoutParams().height = w;
        holder.relativeContainer.getLayoutParams().width = w;
        // The layout params are changed in place, so requestLayout is needed for the new size to
        // be measured.
        holder.relativeContainer.requestLayout();
        // The "file:" prefix turns the stored path into a file URI string for Glide, and
        // centerCrop fills the square tile without distortion.
        Glide.with(context).load("file:" + gallery.getImg()).centerCrop().into(holder.imgImage);
        holder.tvCount.setText("" + gallery.getCount());

    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relativeBorder, relativeContainer;
        private TextView tvCount;
        private ImageView imgImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCount = itemView.findViewById(R.id.tvCount);
            imgImage = itemView.findViewById(R.id.imgImage);
            relativeContainer = itemView.findViewById(R.id.relativeContainer);
            relativeBorder = itemView.findViewById(R.id.relativeBorder);
        }

    }

}
