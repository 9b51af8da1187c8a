package com.priberio.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.priberio.photocollage.R;

import java.util.Arrays;

/**
 * Album spinner: the items are the album names (so the spinner header shows the selected name),
 * and each dropdown row shows the album's cover and name.
 */
public class AlbumsAdapter extends MaterialSpinnerAdapter<String> {

    private Context context;
    private String[] names;
    private String[] coverUris;

    public AlbumsAdapter(Context context, String[] names, String[] coverUris) {
        super(context, Arrays.asList(names));
        this.context = context;
        this.names = names;
        this.coverUris = coverUris;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_album, parent, false);
        }
        // The spinner leaves the selected album out of its dropdown, so later rows are shifted by
        // one, as in getItem.
        int index = position;
        if (!isHintEnabled() && position >= getSelectedIndex() && names.length != 1) index++;

        TextView tvName = convertView.findViewById(R.id.tvAlbumName);
        ImageView imgCover = convertView.findViewById(R.id.imgAlbumCover);
        tvName.setText(names[index]);
        Glide.with(context).load(coverUris[index]).centerCrop().into(imgCover);
        return convertView;
    }
}
