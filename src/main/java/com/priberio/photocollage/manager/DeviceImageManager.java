package com.priberio.photocollage.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.priberio.photocollage.R;
import com.priberio.photocollage.interfacer.OnPhoneImagesObtained;
import com.priberio.photocollage.models.PhoneAlbum;
import com.priberio.photocollage.models.PhonePhoto;

import java.util.Vector;

/**
 * Reads the device's images from MediaStore, newest first, grouped into albums.
 */
public class DeviceImageManager {

    /**
     * Calls onComplete with album 0 holding every photo, then one album per bucket (folder) in
     * the order its first photo appears; onError when the images can't be read.
     */
    @SuppressWarnings("deprecation")
    public static void getPhoneAlbums(Context context, OnPhoneImagesObtained listener) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Vector<PhoneAlbum> albums = new Vector<>();
        PhoneAlbum all = new PhoneAlbum(context.getString(R.string.picker_all_photos));
        albums.add(all);

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                listener.onError();
                return;
            }
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path == null) continue;
                String bucket = cursor.getString(bucketColumn);
                PhonePhoto photo = new PhonePhoto(path);
                addPhoto(all, photo);
                addPhoto(findAlbum(albums, bucket == null ? "" : bucket), photo);
            }
        } catch (RuntimeException e) {
            listener.onError();
            return;
        } finally {
            if (cursor != null) cursor.close();
        }
        listener.onComplete(albums);
    }

    /** The album (after album 0) with that bucket name, added at the end when new. */
    private static PhoneAlbum findAlbum(Vector<PhoneAlbum> albums, String bucket) {
        for (int i = 1; i < albums.size(); i++) {
            if (albums.get(i).getName().equals(bucket)) return albums.get(i);
        }
        PhoneAlbum album = new PhoneAlbum(bucket);
        albums.add(album);
        return album;
    }

    private static void addPhoto(PhoneAlbum album, PhonePhoto photo) {
        if (album.getAlbumPhotos().isEmpty()) album.setCoverUri(photo.getPhotoUri());
        album.getAlbumPhotos().add(photo);
    }
}
