/*
 * Sets up an empty concurrent map from string keys to objects and keeps an application context, a
 * SharedPrefsWriter and a ThreadExecutor beside it, all assigned in the constructor.
 */
package com.tallavik.beatrice.data.local;

import android.content.Context;

import com.tallavik.beatrice.domain.executor.ThreadExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectCacheImpl implements ObjectCache {

  private final Context context;
  private final SharedPrefsWriter prefsWriter;
  private final ThreadExecutor threadExecutor;
  Map<String, Object> objects;

  ObjectCacheImpl(Context context, SharedPrefsWriter prefsWriter, ThreadExecutor threadExecutor) {
    // Any null dependency throws IllegalArgumentException before any field is assigned.
    if (context == null || prefsWriter == null || threadExecutor == null) {
      throw new IllegalArgumentException("Invalid null parameter");
    }

    this.context = context.getApplicationContext();
    this.prefsWriter = prefsWriter;
    this.threadExecutor = threadExecutor;
    objects = new ConcurrentHashMap<>();
  }

}
