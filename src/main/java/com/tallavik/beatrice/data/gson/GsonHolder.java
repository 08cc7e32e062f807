package com.tallavik.beatrice.data.gson;

import com.google.gson.d;

public class GsonHolder {

    private final d gson;

    /**
     * Package-private, so only code in this package, such as GsonHolderFactory, can construct a
     * holder.
     */
    GsonHolder() {
        gson = new d();
    }

}
