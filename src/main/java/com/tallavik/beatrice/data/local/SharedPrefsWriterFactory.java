/*
 * Singleton Dagger factory with no inputs. Each get returns a fresh SharedPrefsWriter, and since
 * the writer holds no state, separate instances behave alike.
 */
package com.tallavik.beatrice.data.local;

public final class SharedPrefsWriterFactory implements dagger.internal.Factory<SharedPrefsWriter> {
  private static final SharedPrefsWriterFactory INSTANCE = new SharedPrefsWriterFactory();

  public SharedPrefsWriter get() {
    return new SharedPrefsWriter();
  }

  public static SharedPrefsWriterFactory getInstance()
  {
      return INSTANCE;
  }
}
