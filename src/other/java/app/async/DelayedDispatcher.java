/*
 * Base coroutine dispatcher that supports delays by handing every scheduleResumeAfterDelay call to
 * the shared DefaultDelay instance, leaving subclasses to supply the dispatching itself.
 */
package app.async;

import coroutines.CoroutineDispatcher;
import coroutines.DefaultDelay;
import coroutines.Delay;
import coroutines.DisposableHandle;
import coroutines.ResumeTask;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public abstract class DelayedDispatcher extends CoroutineDispatcher implements Delay {
  @NotNull
  @Override
  public DisposableHandle scheduleResumeAfterDelay(
      long timeMillis, @NotNull ResumeTask task, @NotNull CoroutineContext context) {
    return DefaultDelay.INSTANCE.scheduleResumeAfterDelay(timeMillis, task, context);
  }
}
