package com.tallavik.beatrice.util.rx;

public final class EventBusFactory implements a.a.b_2<EventBus> {
  private static final EventBusFactory INSTANCE = new EventBusFactory();

  @Override
  public EventBus b() {
    return get();
  }

  /**
   * Returns a new EventBus on every call, even though the factory itself is a single instance.
   */
  public EventBus get() {
    return new EventBus();
  }

  public static EventBusFactory getInstance()
  {
      return INSTANCE;
  }

}
