/*
 * Shows frame thumbnails. When one is tapped, the matching frame asset is combined with the
 * original photo on a background thread and the result goes to EditImageActivity. The thumbnail's
 * own listener calls loadFrame, which runs asyncFrame: it shows the activity's progress bar,
 * builds the bitmap in drawFrame, then makes it the activity's main and displayed bitmap and keeps
 * it in lastBitmap. lastFrame records the last frame drawn, so tapping that thumbnail again does
 * nothing.
 */
package com.priberio.photocollage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberio.photocollage.R;
import com.priberio.photocollage.editor.EditImageActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder>{
    private OnClickListener mItemClick;
    private List<Bitmap> mItems;
    private Context mContext;
    /**
     * Result of the last finished frame task, also returned by getLastBitmap. It is null until a
     * task completes, and null again after a task whose drawing failed.
     */
    public Bitmap lastBitmap;
    Bitmap original;
    /**
     * Starts at 99, so a first tap on any lower position loads. It changes only after a frame has
     * been drawn without an IOException.
     */
    private int lastFrame = 99;
    EditImageActivity activity;


    public FrameAdapter(Context context, List<Bitmap> items, Bitmap original, EditImageActivity editImageActivity) {
        this.mItems = items;
        this.mContext = context;
        this.original = original;
        this.activity = editImageActivity;
    }
    public interface OnClickListener {
        void onClick(String path1, String path2);
    }
    public Bitmap getLastBitmap() { return lastBitmap; }

    @Override
    public FrameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameAdapter.ViewHolder holder, final int position) {
        ImageView imgFrame = holder.imgFrame;
        // The thumbnail at position n also loads the frame asset numbered n.
        holder.txtPos.setText("" + position);
        imgFrame.setImageBitmap(mItems.get(position));
        // The click is handled on the image, not the row, whose own listener in ViewHolder does
        // nothing. The listener captures the bound position and compares it with lastFrame, so the
        // frame already shown is not drawn again.
        imgFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastFrame!=position){
                    loadFrame(position);
                }
            }
        });
    }

    private void loadFrame(int position) {
        new asyncFrame().execute(position);
    }

    @Override
    public int getItemCount() { return mItems.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgFrame;
        public TextView txtPos;

        public ViewHolder(View itemView) {
            super(itemView);
            imgFrame = itemView.findViewById(R.id.imgFrame);
            txtPos = itemView.findViewById(R.id.posFrame);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) { }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around the background drawFrame call,
     * so the progress bar stays up until the new bitmap is installed in the activity.
     */
    private class asyncFrame extends AsyncTask<Integer, Integer, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            activity.showProgressBar();
        }

        @Override
        protected Bitmap doInBackground(Integer... ints) {
            return drawFrame(ints[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            activity.changeMainBitmap(bitmap);
            activity.mImageView.setImageBitmap(bitmap);
            lastBitmap = bitmap;

            activity.hideProgressBar();
        }

        /**
         * Below position 11, with an original present, the frame is enlarged to surround the
         * photo, and the output grows by the frame's border on every side. Otherwise the frame is
         * stretched to the photo's size and drawn over a copy of it. An IOException is printed and
         * the method returns null.
         */
        private Bitmap drawFrame(int position) {
            Bitmap bitmap = null;
            try {
                if (original != null && position < 11) {
                /*
                overlay size التأكد من عرض الاورجيناليو الفريم اكبر واحجم من ال
                */
                    InputStream inputStream = mContext.getResources().getAssets().
                            open(mContext.getString(R.string.frames) + File.separator + position + mContext.getString(R.string.png_));
                    // First pass: the border measured on the unscaled asset sizes the overlay so
                    // that its opening roughly matches the photo. A 1000x800 photo with offsets 22
                    // and 32 gives a 1044x864 overlay.
                    Offset offset = offset(position);
                    int bitmapWidth = offset.getWidth();
                    int bitmapHeight = offset.getHeight();
                    Bitmap copyOriginal = original.copy(Bitmap.Config.ARGB_8888 , true);
                    Bitmap mOverlay = BitmapFactory.decodeStream(inputStream).
                            copy(Bitmap.Config.ARGB_8888 , true);
                    inputStream.close();
                    Bitmap mScaled = Bitmap.createScaledBitmap(mOverlay,
                            copyOriginal.getWidth()+ bitmapWidth *2, copyOriginal.getHeight()+bitmapHeight*2, false);
                    // The border is measured again on the scaled overlay, because scaling changed
                    // its thickness. With offsets 26 and 36, the 1000x800 photo yields a 1052x872
                    // canvas with the photo drawn at (26, 36).
                    offset = offset(mScaled);
                    int right = offset.getWidth();
                    int top = offset.getHeight();
                    bitmap = Bitmap.createBitmap(right*2 + copyOriginal.getWidth(), top*2 + copyOriginal.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    mScaled = Bitmap.createScaledBitmap(mOverlay, right*2 + copyOriginal.getWidth(), top*2 + copyOriginal.getHeight(), false);
                    mOverlay.recycle();
                    mOverlay = mScaled;
                    //canvas main bitmap
                    Canvas canvas = new Canvas(bitmap);
                    // The photo is drawn first at the border offset and the overlay on top at the
                    // origin, so the frame's opaque border covers the photo's edges and its
                    // transparent middle shows the photo.
                    canvas.drawBitmap(copyOriginal, right, top, null);
                    //canvas center bitmap
                    canvas.drawBitmap(mOverlay, 0, 0, null);
                    //recycling
                    mOverlay.recycle();
                    copyOriginal.recycle();
                    mScaled.recycle();
                    lastFrame = position;
                } else {
                    // Here the output keeps the photo's exact size, and the frame is stretched
                    // over it without filtering.
                    Bitmap copyOriginal = original.copy(Bitmap.Config.ARGB_8888 , true);
                    Canvas canvas = new Canvas(copyOriginal);
                    InputStream inputStream = mContext.getResources().getAssets().
                            open(mContext.getString(R.string.frames) + File.separator + position + mContext.getString(R.string.png_));
                    Bitmap mOverlay = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    Bitmap mScaled = Bitmap.createScaledBitmap(mOverlay, copyOriginal.getWidth(), copyOriginal.getHeight(), false);
                    //noinspection all
                    canvas.drawBitmap(mScaled, 0, 0, null);
                    mScaled.recycle();
                    mOverlay.recycle();
                    bitmap = copyOriginal;
                    lastFrame = position;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Scans right along the middle row and down along the middle column until a pixel equals
         * Color.TRANSPARENT, then adds 2 to each count. Border pixels 0 to 19 on the middle row
         * give a left offset of 22. Both lines need such a pixel, or getPixel runs past the edge
         * and throws.
         */
        private Offset offset(int position) {
            Bitmap mOverlay = null;
            try {
                InputStream in = mContext.getResources().getAssets().open("frames" + File.separator + position + ".png");
                mOverlay = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //calculate the offset
            int offsetL = 0;
            while (mOverlay.getPixel(offsetL, mOverlay.getHeight() / 2) != Color.TRANSPARENT)
                offsetL++;
            int offsetT = 0;
            while (mOverlay.getPixel(mOverlay.getWidth() / 2, offsetT) != Color.TRANSPARENT)
                offsetT++;
            offsetL+=2;
            offsetT+=2;
            return new Offset(offsetL,offsetT);
        }

        /**
         * Same scan on a decoded bitmap; an immutable one is first copied to a mutable ARGB_8888
         * bitmap.
         */
        private Offset offset(Bitmap mOverlay) {
            if (!mOverlay.isMutable())
                mOverlay = mOverlay.copy(Bitmap.Config.ARGB_8888, true);
            //calculate the offset
            int offsetL = 0;
            while (mOverlay.getPixel(offsetL, mOverlay.getHeight() / 2) != Color.TRANSPARENT)
                offsetL++;
            int offsetT = 0;
            while (mOverlay.getPixel(mOverlay.getWidth() / 2, offsetT) != Color.TRANSPARENT)
                offsetT++;
            offsetL+=2;
            offsetT+=2;
            return new Offset(offsetL,offsetT);
        }

        /**
         * width carries the left border offset and height the top one; neither is a bitmap
         * dimension.
         */
        private class Offset {

            private int width;
            private int height;

            private Offset(int left, int top) {
                this.width = left;
                this.height = top;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }


            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }

}
