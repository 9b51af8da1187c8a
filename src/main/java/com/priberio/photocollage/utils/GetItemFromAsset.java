package com.priberio.photocollage.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priberio.photocollage.models.Font;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetItemFromAsset {


    public static String getIconPNG(String icon) {
        return "file:///android_asset/icons/ic_" + icon + ".png";
    }

    public static void setIconPNG(Context context, String icon, ImageView img) {
        String uri = getIconPNG(icon);
        Glide.with(context).load(uri).into(img);
    }

    public static String getImageJPG(String icon) {
        return "file:///android_asset/images/img_" + icon + ".jpg";
    }

    public static void setImageJPG(Context context, String icon, ImageView img) {
        String uri = getImageJPG(icon);
        Glide.with(context).load(uri).into(img);
    }

    public static String getTypeFace(String typefaceName) {
        // There is no URI prefix because createFromAsset takes a path relative to the assets root,
        // and the name must carry its own extension, as "fonts/x.ttf".
        return "fonts/" + typefaceName;
    }

    public static void setTypeFace(Context context, String typefaceName, TextView textView) {
        String uri = getTypeFace(typefaceName);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), uri);
        textView.setTypeface(typeface);
    }

    public static List<String> addAssetsBackground(Context context,String dir) {
        List<String> listURI = new ArrayList<>();
        try {
            // Assumes a two-level layout: each entry under dir is listed again as a folder, and
            // only its children are returned. A host that lists nested paths at once gives
            // entries with nothing under them: those are the files themselves.
            String[] directoryFiles = context.getAssets().list(dir);
            for (String directoryPath : directoryFiles) {
                String[] fileList = context.getAssets().list(dir + File.separator + directoryPath);
                // For example, dir "bg" with child "a" holding "1.jpg" gives "bg/a/1.jpg"; this
                // empty-list branch only adds entries whose own name contains a separator.
                if (fileList.length == 0 && directoryPath.contains(File.separator)) {
                    listURI.add(dir + File.separator + directoryPath);
                }
                for (String filePath : fileList) {
                    listURI.add(dir + File.separator  + directoryPath + File.separator + filePath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return listURI;
    }



    public static List<Font> addAssetsFont(Context context,String dir) {
        List<Font> fonts = new ArrayList<>();
        try {
            String[] directoryFiles = context.getAssets().list(dir);
            for (String filePath : directoryFiles) {
                // Each asset name under dir becomes one Font with the flag false, and the name is
                // kept without the dir prefix, unlike the background paths.
                fonts.add(new Font(filePath,false));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts;
    }
}
