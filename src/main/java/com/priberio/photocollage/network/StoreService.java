/*
 * Declares one Retrofit GET call that fetches the whole store catalogue, requested as a single
 * large page and parsed into a Store.
 */
package com.priberio.photocollage.network;

import com.priberio.photocollage.models.store.Store;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StoreService {
    @GET("getPreAll?page=1&app=pcp&pageSize=1000&version=10407")
    Call<Store> getAllSticker();
}
