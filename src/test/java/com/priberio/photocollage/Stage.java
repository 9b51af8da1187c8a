package com.priberio.photocollage;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.priberio.photocollage.utils.Common;

import org.robolectric.Robolectric;

import java.io.File;

import stubs.media.MediaStoreProvider;
import stubs.store.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app, set up for the start and the tests: the store server stand-in on
 * loopback (Common.BASE_URL_STICKER points at it), the media store over a folder of pictures and
 * the storage permissions.
 */
public class Stage {
    public StoreServer server;

    public void start(File photos) throws Exception {
        server = StoreServer.start(new File(System.getProperty("storeData", "stubs/store-data")));
        Common.BASE_URL_STICKER = server.baseUrl();
        MediaStoreProvider.root = photos;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void stop() {
        if (server != null) server.stop();
    }
}
