package com.tallavik.beatrice.data.local;

public final class InMemoryDeviceInfoCacheFactory implements a.a.b_2<InMemoryDeviceInfoCache> {
  private static final InMemoryDeviceInfoCacheFactory INSTANCE = new InMemoryDeviceInfoCacheFactory();

  @Override
  public InMemoryDeviceInfoCache b() {
    return get();
  }

  /**
   * Each call builds a separate empty cache, so different instances never share entries.
   */
  public InMemoryDeviceInfoCache get() {
    return new InMemoryDeviceInfoCache();
  }

  public static InMemoryDeviceInfoCacheFactory getInstance()
  {
      return INSTANCE;
  }
}
