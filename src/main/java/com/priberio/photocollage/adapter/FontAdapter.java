/*
 * Lists FontItem entries for an AdapterView, showing each font's name drawn in that font. The
 * closed view and the drop-down rows share one builder, getCustomView, which reuses convertView
 * through a tagged holder.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priberio.photocollage.R;
import com.priberio.photocollage.models.FontItem;
import com.priberio.photocollage.utils.TextUtils;

import java.util.List;

public class FontAdapter extends ArrayAdapter<FontItem> {

    private LayoutInflater mInflater;

    public FontAdapter(Context context, List<FontItem> fontItems) {
        super(context, R.layout.item_font, fontItems);
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    /**
     * Inflates item_font only when no recycled view is passed in, and stores the holder as the
     * view's tag so later calls skip findViewById. Text and typeface are both set on every call,
     * because a reused view may still show another font. The typeface is loaded from the item's
     * font path each time.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent){
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.item_font, parent, false);

            holder.textView = convertView.findViewById(R.id.fontView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        FontItem item = getItem(position);
        holder.textView.setText(item.getFontName());
        holder.textView.setTypeface(TextUtils.loadTypeface(getContext(), item.getFontPath()));

        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
