package com.tallavik.beatrice.data.mapper;

/**
 * Shared factory; b() and create() each build a new UserAccount per call.
 */
public final class UserAccountFactory implements a.a.b_2<UserAccount> {
  private static final UserAccountFactory INSTANCE = new UserAccountFactory();

  @Override
  public UserAccount b() {
    return create();
  }

  public UserAccount create() {
    return new UserAccount();
  }

  public static UserAccountFactory getInstance() {
    return INSTANCE;
  }
}
