/*
 * Holds a private PublishSubject, which relays Object events only to subscribers present when each
 * event is sent.
 */
package com.tallavik.beatrice.util.rx;

import io.reactivex.subjects.PublishSubject;

public class EventBus {

  private final PublishSubject<Object> subject = PublishSubject.create();
}
