package io.reactivex.a.b;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * Scheduler that runs every task on the thread of the given Handler.
 */
final class b_2 extends Scheduler {
  private final Handler b;

  b_2(Handler handler) {
    this.b = handler;
  }

  @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    // The plugin hook may wrap the task before it is posted.
    run = RxJavaPlugins.onSchedule(run);

    b_3 scheduled = new b_3(b, run);

    // Negative delays are clamped to 0. For example, -5 s posts immediately.
    b.postDelayed(scheduled, Math.max(0, unit.toMillis(delay)));

    return scheduled;
  }

  @Override public Worker createWorker() {
    // Each worker keeps its own disposed flag and its own pending messages.
    return new a_2(b);
  }

  private static final class a_2 extends Worker {
    private final Handler a;
    private volatile boolean b;

    a_2(Handler handler) {
      this.a = handler;
    }

    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      // After dispose, nothing more is posted.
      if (b) {
        return Disposables.disposed();
      }

      run = RxJavaPlugins.onSchedule(run);

      b_3 scheduled = new b_3(a, run);

      Message message = Message.obtain(a, scheduled);
      // The worker is the message token, so dispose removes all of this worker's pending messages
      // in one call.
      message.obj = this;

      a.sendMessageDelayed(message, Math.max(0, unit.toMillis(delay)));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (b) {
        a.removeCallbacks(scheduled);
        return Disposables.disposed();
      }

      return scheduled;
    }

    @Override public void dispose() {
      b = true;
      a.removeCallbacksAndMessages(this /* token */);
    }

    @Override public boolean isDisposed() {
      return b;
    }
  }


  /**
   * Posted wrapper around a task. Disposing it removes its pending post from the Handler.
   */
  private static final class b_3 implements Disposable, Runnable {
    private final Handler a;
    private final Runnable b;

    private volatile boolean c;

    b_3(Handler handler, Runnable runnable) {
      this.a = handler;
      this.b = runnable;
    }

    @Override public void run() {
      try {
        b.run();
      } catch (Throwable t) {
        IllegalStateException ie = new IllegalStateException("Fatal Exception thrown on Scheduler.", t);
        RxJavaPlugins.onError(ie);
        Thread thread = Thread.currentThread();
        // The failure goes to the plugin error hook and then to the thread's uncaught exception
        // handler instead of being swallowed.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, ie);
      }
    }

    @Override public void dispose() {
      c = true;
      // Also removes worker messages, because they were obtained with this object as their
      // callback.
      a.removeCallbacks(this);
    }

    @Override public boolean isDisposed() {
      return c;
    }
  }
}
