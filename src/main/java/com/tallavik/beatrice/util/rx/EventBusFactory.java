/*
 * Singleton Dagger factory. Each get returns a new EventBus, so two gets share no subject.
 */
package com.tallavik.beatrice.util.rx;

public final class EventBusFactory implements dagger.internal.Factory<EventBus> {
  private static final EventBusFactory INSTANCE = new EventBusFactory();

  public EventBus get() {
    return new EventBus();
  }

  public static EventBusFactory getInstance()
  {
      return INSTANCE;
  }

}
