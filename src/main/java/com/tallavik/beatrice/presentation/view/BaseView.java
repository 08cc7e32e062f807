/*
 * Empty marker type that BaseActivity holds as its injected view.
 */
package com.tallavik.beatrice.presentation.view;

public interface BaseView {
}
