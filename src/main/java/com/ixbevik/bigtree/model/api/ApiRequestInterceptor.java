/*
 * Adds a User-Agent from ApiDefine and a JSON Accept header to every request the client sends.
 */
package com.ixbevik.bigtree.model.api;

import retrofit.RequestInterceptor;

/**
 * API网络拦截器
 */
public class ApiRequestInterceptor implements RequestInterceptor {
    
    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", ApiDefine.USER_AGENT);
        request.addHeader("Accept", "application/json");
    }
}
