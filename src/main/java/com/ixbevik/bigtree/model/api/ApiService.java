/*
 * Retrofit interface reached through ApiClient.service. Its one call fetches a page of commodities
 * and delivers the parsed result to a callback.
 */
package com.ixbevik.bigtree.model.api;

import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.model.Result;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * API接口汇总，集中管理<br/>
 * 外部访问通过 {@code ApiClient.service} 访问
 */
public interface ApiService {
    
    /**
     * Because the method is void with a Callback, Retrofit runs it asynchronously. A null page or
     * limit is left out of the query string.
     */
    @GET("/v1/topics")
    void getCommodityList(@Query("page") Integer page, @Query("limit") Integer limit, Callback<Result<List<Commodity>>> callback);
}
