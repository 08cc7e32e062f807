/*
 * Builds a MainActivityComponent from an ActivityModule.
 */
package com.tallavik.beatrice.di;

import com.tallavik.beatrice.di.module.ActivityModule;

public interface ComponentFactory {
    MainActivityComponent create(ActivityModule module);
}
