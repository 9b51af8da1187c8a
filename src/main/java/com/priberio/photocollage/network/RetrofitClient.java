package com.priberio.photocollage.network;

import android.os.Handler;
import android.os.Looper;

import com.priberio.photocollage.utils.Common;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the StoreService for Common.BASE_URL_STICKER. The address is read on every call, and the
 * service is rebuilt when it has changed.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private static StoreService stickerApi;
    private static String stickerBaseUrl;

    private RetrofitClient() {
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public static synchronized StoreService getStickerApi() {
        String baseUrl = Common.BASE_URL_STICKER;
        if (stickerApi == null || !baseUrl.equals(stickerBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Retrofit posts callbacks to the main thread by itself only on Dalvik.
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
            stickerApi = retrofit.create(StoreService.class);
            stickerBaseUrl = baseUrl;
        }
        return stickerApi;
    }
}
