package com.ixbevik.bigtree.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson that parses the API answers.
 */
public final class GsonWrapper {

    private GsonWrapper() {

    }

    /**
     * Default settings, so JSON keys are matched to field names exactly.
     */
    public static final Gson gson = new GsonBuilder().create();
}
