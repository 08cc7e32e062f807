package com.tallavik.beatrice.data.mapper;

/**
 * Shared factory; get() and create() each build a new Session.
 */
public final class SessionFactory implements dagger.internal.Factory<Session> {
  private static final SessionFactory INSTANCE = new SessionFactory();

  @Override
  public Session get() {
    return create();
  }

  public Session create() {
    return new Session();
  }

  public static SessionFactory getInstance() {
    return INSTANCE;
  }
}
