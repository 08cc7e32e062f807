package com.tallavik.beatrice.presentation.view;

/**
 * Has no members of its own; it is the concrete View2 that SimpleViewFactory creates.
 */
public class SimpleView implements View2 {
}
