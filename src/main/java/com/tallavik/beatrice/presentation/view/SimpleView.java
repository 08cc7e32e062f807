package com.tallavik.beatrice.presentation.view;

/**
 * Has no members of its own; it is the concrete BaseView that SimpleViewFactory creates.
 */
public class SimpleView implements BaseView {
}
