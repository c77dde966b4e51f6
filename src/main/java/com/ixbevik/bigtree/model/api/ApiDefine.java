package com.ixbevik.bigtree.model.api;

/**
 * Values shared by the API requests.
 */
public final class ApiDefine {

    private ApiDefine() {

    }

    /**
     * ApiRequestInterceptor sends this as the User-Agent header, which ApiTest checks.
     */
    public static final String USER_AGENT = "BigTree/1.0 (Android)";
}
