/*
 * Dagger factory in which get() and create() each build a new GsonHolder on every call, while
 * getInstance() always returns the same single factory object.
 */
package com.tallavik.beatrice.data.gson;

/**
 * Injection factory that supplies new {@link GsonHolder} instances.
 */
public final class GsonHolderFactory implements dagger.internal.Factory<GsonHolder> {
    private static final GsonHolderFactory INSTANCE = new GsonHolderFactory();

    @Override
    public GsonHolder get() {
        return create();
    }

    public GsonHolder create() {
        return new GsonHolder();
    }

    public static GsonHolderFactory getInstance() {
        return INSTANCE;
    }
}
