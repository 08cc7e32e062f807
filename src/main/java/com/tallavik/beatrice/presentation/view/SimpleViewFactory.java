package com.tallavik.beatrice.presentation.view;

import dagger.internal.Factory;

/**
 * Stateless factory. Both get() and create() return a new SimpleView on every call.
 */
public final class SimpleViewFactory implements Factory<SimpleView> {
    private static final SimpleViewFactory INSTANCE = new SimpleViewFactory();

    @Override
    public SimpleView get() {
        return create();
    }

    public SimpleView create() {
        return new SimpleView();
    }

    public static SimpleViewFactory getInstance() {
        return INSTANCE;
    }
}
