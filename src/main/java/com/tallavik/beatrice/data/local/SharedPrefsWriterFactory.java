package com.tallavik.beatrice.data.local;

public final class SharedPrefsWriterFactory implements a.a.b_2<SharedPrefsWriter> {
  private static final SharedPrefsWriterFactory INSTANCE = new SharedPrefsWriterFactory();

  @Override
  public SharedPrefsWriter b() {
    return get();
  }

  /**
   * The factory is a single instance, but each get() returns a new writer.
   */
  public SharedPrefsWriter get() {
    return new SharedPrefsWriter();
  }

  public static SharedPrefsWriterFactory getInstance()
  {
      return INSTANCE;
  }
}
