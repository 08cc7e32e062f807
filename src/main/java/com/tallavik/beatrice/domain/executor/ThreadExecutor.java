/*
 * Marks the Executor whose threads run use case work once subscribed.
 */
package com.tallavik.beatrice.domain.executor;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {

}
