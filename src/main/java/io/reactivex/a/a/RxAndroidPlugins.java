/*
 * Lets an optional hook replace the main-thread scheduler, either when it is first built from a
 * callable or each time it is requested; with no hook set the default passes straight through.
 * Null inputs and null results fail with NullPointerException. Any exception a callable or hook
 * throws is rethrown through Exceptions.propagate, which wraps checked exceptions in a
 * RuntimeException.
 */
package io.reactivex.a.a;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public final class RxAndroidPlugins {
  // Optional hook that builds a scheduler from its default callable.
  private static volatile Function<Callable<Scheduler>, Scheduler> onInitMainThreadHandler;

  // Optional hook that may replace a scheduler before it is handed out.
  private static volatile Function<Scheduler, Scheduler> onMainThreadHandler;

  public static Scheduler initMainThreadScheduler(Callable<Scheduler> schedulerCallable) {
    if (schedulerCallable == null) {
      throw new NullPointerException("scheduler == null");
    }
    // Each volatile hook is read once into a local so the null check and the call use the same
    // hook even if it is changed meanwhile.
    Function<Callable<Scheduler>, Scheduler> f = onInitMainThreadHandler;
    if (f == null) {
      return callRequireNonNull(schedulerCallable);
    }
    return applyRequireNonNull(f, schedulerCallable);
  }


  public static Scheduler onMainThreadScheduler(Scheduler defaultScheduler) {
    if (defaultScheduler == null) {
      throw new NullPointerException("scheduler == null");
    }

    Function<Scheduler, Scheduler> f = onMainThreadHandler;
    if (f == null) {
      return defaultScheduler;
    }

    return apply(f, defaultScheduler);
  }

  static Scheduler callRequireNonNull(Callable<Scheduler> scheduler) {
    try {
      Scheduler result = scheduler.call();
      if (result == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
      return result;
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  static Scheduler applyRequireNonNull(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> scheduler) {
    Scheduler defaultScheduler = apply(f, scheduler);
    if (defaultScheduler == null) {
      throw new NullPointerException("Scheduler Callable returned null");
    }
    return defaultScheduler;
  }

  static <T, R> R apply(Function<T, R> f, T t) {
    try {
      return f.apply(t);
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }
}
