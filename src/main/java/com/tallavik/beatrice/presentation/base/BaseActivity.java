/*
 * Gives each activity a numeric id that survives configuration changes and uses it as the key to a
 * process-wide map of ComponentFactory instances, so a recreated activity reuses the factory its
 * predecessor built. The id is saved in onSaveInstanceState and read back in onCreate, which then
 * builds a new MainActivityComponent. onDestroy drops the map entry unless the destroy is part of
 * a configuration change.
 */
package com.tallavik.beatrice.presentation.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import timber.log.Timber;
import com.tallavik.beatrice.CustomApp;
import com.tallavik.beatrice.di.ComponentFactory;
import com.tallavik.beatrice.di.DaggerAppComponent;
import com.tallavik.beatrice.di.MainActivityComponent;
import com.tallavik.beatrice.di.module.ActivityModule;
import com.tallavik.beatrice.presentation.view.BaseView;
import com.tallavik.beatrice.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseActivity extends AppCompatActivity {
  /**
   * Shared by every subclass, so ids are unique within the process; the first id handed out is 0.
   */
  private static final AtomicLong idCounter = new AtomicLong();
  private static final Map<Long, ComponentFactory> configComponents = new HashMap<>();

  BaseView view;
  private long activityId;
  private boolean stopped;
  private MainActivityComponent component;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A restored activity takes back its saved id; a new one takes the next counter value.
    activityId = savedInstanceState != null ? savedInstanceState.getLong(
        "KEY_ACTIVITY_ID") : idCounter.getAndIncrement();

    ComponentFactory appComponent;
    if (!configComponents.containsKey(activityId)) {
      Logger.logWarning("Creating new ConfigPersistentComponent id=%d", activityId);
      appComponent = DaggerAppComponent.builder()
          .appComponent(CustomApp.from(this).getAppComponent())
          .build();
      configComponents.put(activityId, appComponent);
    } else {
      Logger.logWarning("Reusing ConfigPersistentComponent id=%d", activityId);
      appComponent = configComponents.get(activityId);
    }
    // Rebuilt on every onCreate because ActivityModule receives this activity instance.
    component = appComponent.create(new ActivityModule(this));
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("KEY_ACTIVITY_ID", activityId);
  }

  @Override protected void onStart() {
    super.onStart();
    stopped = false;
  }

  @Override protected void onStop() {
    super.onStop();
    stopped = true;
  }

  @Override protected void onDestroy() {
    // On rotation the same id comes back in onCreate, so the entry must stay.
    if (!isChangingConfigurations()) {
      Timber.d("Clearing ConfigPersistentComponent id=%d", activityId);
      configComponents.remove(activityId);
    }
    super.onDestroy();
  }

  public MainActivityComponent getComponent() {
    return component;
  }
}
