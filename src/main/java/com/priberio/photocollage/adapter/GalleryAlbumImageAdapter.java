/*
 * Feeds photo paths into an AdapterView, with one item_gallery_photo view per path and each image
 * loaded through PhotoUtils.loadImageWithGlide. A flag switches every row between FIT_CENTER and
 * the scale type the layout declares. The layout's value is captured once per view, when it is
 * inflated, and kept in the tagged holder.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.priberio.photocollage.R;
import com.priberio.photocollage.utils.PhotoUtils;

import java.util.List;

public  class GalleryAlbumImageAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private boolean mImageFitCenter = false;

    public GalleryAlbumImageAdapter(Context context, List<String> photoPath) {
        super(context, R.layout.item_gallery_photo, photoPath);
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Rebinds all rows, so reused views take the new scale type too.
     */
    public void setImageFitCenter(boolean flag) {
        mImageFitCenter = flag;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.item_gallery_photo, parent, false);
            holder.imageView = convertView.findViewById(R.id.imageView);
            // Without the flag, the layout's own scale type is used.
            holder.layoutScaleType = holder.imageView.getScaleType();

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every call, whether the view is new or recycled, so a view last bound under
        // the other flag value is corrected.
        holder.imageView.setScaleType(mImageFitCenter ? ImageView.ScaleType.FIT_CENTER : holder.layoutScaleType);
        String image = getItem(position);

        PhotoUtils.loadImageWithGlide(getContext() ,holder.imageView , image);

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView.ScaleType layoutScaleType;
    }
}
