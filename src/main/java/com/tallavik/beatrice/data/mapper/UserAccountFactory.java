package com.tallavik.beatrice.data.mapper;

/**
 * Shared factory; get() and create() each build a new UserAccount per call.
 */
public final class UserAccountFactory implements dagger.internal.Factory<UserAccount> {
  private static final UserAccountFactory INSTANCE = new UserAccountFactory();

  @Override
  public UserAccount get() {
    return create();
  }

  public UserAccount create() {
    return new UserAccount();
  }

  public static UserAccountFactory getInstance() {
    return INSTANCE;
  }
}
