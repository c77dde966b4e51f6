package com.ixbevik.bigtree.ui.exception;

/**
 * The JSON of a backend error message: {"code":N,"error":"..."}.
 */
public class AVExceptionJSONObject {
    /**
     * Both fields are filled only by parsing JSON; there are no setters.
     */
    private int code;
    private String error;

    public String getError() {
        return error;
    }
}
