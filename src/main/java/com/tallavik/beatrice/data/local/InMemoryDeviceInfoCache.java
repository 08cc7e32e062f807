package com.tallavik.beatrice.data.local;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;

import io.reactivex.e_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryDeviceInfoCache implements DeviceInfoCache {

  /**
   * Keyed by payload device id. It is a concurrent map, so calls from different threads see
   * consistent entries.
   */
  Map<String, DeviceInfoPayload> cache;

  InMemoryDeviceInfoCache() {
    cache = new ConcurrentHashMap<>();
  }

  @Override
  public e_2<Integer> count() {
      // The size is read when count() is called, because the argument is evaluated before it is
      // passed.
      return e_2.a(cache != null ? cache.size() : 0);
  }

  @Override
  public e_2<Boolean> contains(final String deviceId) {
      // As with count(), the lookup happens when contains() is called.
      return e_2.a(cache.containsKey(deviceId));
  }

  @Override public e_2<Boolean> save(final DeviceInfoPayload payload) {
      return e_2.a((io.reactivex.g<Boolean>) preferences -> {
          // The first payload saved for an id wins. A later save with the same id keeps the old
          // entry and still emits true.
          if (!hasEntry(payload.getDeviceId())) {
              cache.put(payload.getDeviceId(), payload);
          }

          preferences.onNext(true);
          preferences.onComplete();
      });
  }

  public boolean hasEntry(String deviceId){
      return cache.containsKey(deviceId);
  }

  @Override
  public e_2<Boolean> clear() {
      return e_2.a((io.reactivex.g<Boolean>) preferences -> {
          if(cache != null)
            cache.clear();

          // Ends with a new empty map, so later calls see no entries.
          cache = null;
          cache = new ConcurrentHashMap<>();

          preferences.onNext(true);
          preferences.onComplete();
      });
  }
}
