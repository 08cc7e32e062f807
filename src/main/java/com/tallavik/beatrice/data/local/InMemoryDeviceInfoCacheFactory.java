/*
 * Singleton Dagger factory with no inputs. Each get builds a new, empty InMemoryDeviceInfoCache,
 * so the shared factory does not share cache contents.
 */
package com.tallavik.beatrice.data.local;

public final class InMemoryDeviceInfoCacheFactory implements dagger.internal.Factory<InMemoryDeviceInfoCache> {
  private static final InMemoryDeviceInfoCacheFactory INSTANCE = new InMemoryDeviceInfoCacheFactory();

  public InMemoryDeviceInfoCache get() {
    return new InMemoryDeviceInfoCache();
  }

  public static InMemoryDeviceInfoCacheFactory getInstance()
  {
      return INSTANCE;
  }
}
