package com.tallavik.beatrice.data.mapper;

/**
 * Shared factory; b() and create() each build a new Session.
 */
public final class SessionFactory implements a.a.b_2<Session> {
  private static final SessionFactory INSTANCE = new SessionFactory();

  @Override
  public Session b() {
    return create();
  }

  public Session create() {
    return new Session();
  }

  public static SessionFactory getInstance() {
    return INSTANCE;
  }
}
