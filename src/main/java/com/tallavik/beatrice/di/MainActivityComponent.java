/*
 * Declares member injection into a MainActivity instance.
 */
package com.tallavik.beatrice.di;

import com.tallavik.beatrice.presentation.main.MainActivity;

public interface MainActivityComponent {
    void inject(MainActivity mainActivity);
}
