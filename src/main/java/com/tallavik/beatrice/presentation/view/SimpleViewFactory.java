package com.tallavik.beatrice.presentation.view;

import a.a.b_2;

/**
 * Stateless factory. Both b() and create() return a new SimpleView on every call.
 */
public final class SimpleViewFactory implements b_2<SimpleView> {
    private static final SimpleViewFactory INSTANCE = new SimpleViewFactory();

    @Override
    public SimpleView b() {
        return create();
    }

    public SimpleView create() {
        return new SimpleView();
    }

    public static SimpleViewFactory getInstance() {
        return INSTANCE;
    }
}
