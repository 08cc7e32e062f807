/*
 * Holds the Activity passed to its constructor for the activity-level component.
 */
package com.tallavik.beatrice.di.module;

import android.app.Activity;

public class ActivityModule {
    private Activity activity ;

    public ActivityModule(Activity activity){
        this.activity = activity ;
    }
}
