/*
 * Keeps device payloads in a concurrent map keyed by device id for as long as the object lives.
 * Save adds a payload only when its id is absent, so the first payload for an id wins, yet save
 * still emits true. Clear empties the map and puts a new one in its place.
 */
package com.tallavik.beatrice.data.local;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryDeviceInfoCache implements DeviceInfoCache {

  Map<String, DeviceInfoPayload> cache;

  InMemoryDeviceInfoCache() {
    cache = new ConcurrentHashMap<>();
  }

  @Override
  public Observable<Integer> count() {
      // Count and contains read the map when the method is called, not at subscription, because
      // Observable.just takes a value that is already computed.
      return Observable.just(cache != null ? cache.size() : 0);
  }

  @Override
  public Observable<Boolean> contains(final String deviceId) {
      return Observable.just(cache.containsKey(deviceId));
  }

  @Override public Observable<Boolean> save(final DeviceInfoPayload payload) {
      return Observable.create(emitter -> {
          if (!hasEntry(payload.getDeviceId())) {
              cache.put(payload.getDeviceId(), payload);
          }

          emitter.onNext(true);
          emitter.onComplete();
      });
  }

  public boolean hasEntry(String deviceId){
      return cache.containsKey(deviceId);
  }

  @Override
  public Observable<Boolean> clear() {
      return Observable.create(emitter -> {
          if(cache != null)
            cache.clear();

          cache = new ConcurrentHashMap<>();

          emitter.onNext(true);
          emitter.onComplete();
      });
  }
}
