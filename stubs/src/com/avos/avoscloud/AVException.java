// Stand-in for the backend SDK (com.avos.avoscloud): an error of the backend, whose message is the
// JSON {"code":N,"error":"..."} that the server answers with.
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

public class AVException extends Exception {
    public AVException(int code, String error) {
        super(toJson(code, error));
    }

    private static String toJson(int code, String error) {
        try {
            return new JSONObject().put("code", code).put("error", error).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
