/*
 * Wraps one Gson instance, created when the holder is constructed.
 */
package com.tallavik.beatrice.data.gson;

import com.google.gson.Gson;

public class GsonHolder {

    private final Gson gson;

    GsonHolder() {
        gson = new Gson();
    }

}
