package com.priberio.photocollage.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.priberio.photocollage.interfacer.ResultUnzip;
import com.priberio.photocollage.models.store.Detail;
import com.priberio.photocollage.utils.Common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a zip on a background thread, unzips it into a folder and reports that folder to
 * ResultUnzip on the main thread. A failed download leaves no new files behind and shows a toast.
 */
public class DownloadZipfile {
    private final Context context;
    private final String folder;
    private final ResultUnzip resultUnzip;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * folder is where the zip is unzipped; name is the pack or card it holds.
     */
    public DownloadZipfile(Context context, String folder, String name, ResultUnzip resultUnzip) {
        this.context = context.getApplicationContext();
        this.folder = folder;
        this.resultUnzip = resultUnzip;
    }

    /**
     * The editors' form; the name and the pack list are not needed for the download itself.
     */
    public DownloadZipfile(Context context, String name, List<Detail> items, String folder, ResultUnzip resultUnzip) {
        this(context, folder, name, resultUnzip);
    }

    /**
     * url may be relative (card.json's addresses): it is then resolved against
     * Common.BASE_URL_STICKER.
     */
    public void execute(final String url) {
        final String baseUrl = Common.BASE_URL_STICKER;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = downloadAndUnzip(baseUrl, url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            resultUnzip.dataUnzip(folder);
                        } else {
                            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean downloadAndUnzip(String baseUrl, String url) {
        List<File> created = new ArrayList<>();
        try {
            byte[] zip = download(new URL(new URL(baseUrl), url));
            File dir = new File(folder);
            // A first pass checks the whole zip, so a bad one writes nothing.
            unzip(zip, dir, null);
            makeDirs(dir, created);
            unzip(zip, dir, created);
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Remove what this download made, newest first, so folders are empty when deleted.
            for (int i = created.size() - 1; i >= 0; i--) {
                created.get(i).delete();
            }
            return false;
        }
    }

    /**
     * Reads the whole zip; an http address must answer 200 (a file: address also works, for tests).
     */
    private static byte[] download(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + url);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * With created null, only checks the entries (each must land inside dir, and there must be a
     * file); otherwise writes them, adding each new file or folder to created.
     */
    private static void unzip(byte[] zip, File dir, List<File> created) throws IOException {
        String root = dir.getCanonicalPath();
        int files = 0;
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String path = out.getCanonicalPath();
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    throw new IOException("Zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (created != null) makeDirs(out, created);
                    continue;
                }
                files++;
                if (created == null) {
                    copy(in, null);
                    continue;
                }
                makeDirs(out.getParentFile(), created);
                if (!out.exists()) created.add(out);
                OutputStream os = new FileOutputStream(out);
                try {
                    copy(in, os);
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
        if (files == 0) throw new IOException("Not a zip, or an empty one");
    }

    private static void makeDirs(File dir, List<File> created) throws IOException {
        List<File> missing = new ArrayList<>();
        for (File f = dir; f != null && !f.exists(); f = f.getParentFile()) {
            missing.add(0, f);
        }
        for (File f : missing) {
            if (!f.mkdir()) throw new IOException("Cannot create " + f);
            created.add(f);
        }
    }

    /**
     * Copies in to out; a null out just reads in to its end (which checks a zip entry's data).
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (out != null) out.write(buffer, 0, n);
        }
    }
}
