/*
 * Disposable handle that cancels a delayed resume by removing its callback from the owner's
 * handler, so the task does not run if it is still pending.
 */
package app.async;

import coroutines.DisposableHandle;
import coroutines.ResumeTask;

public final class RemoveCallbackHandle implements DisposableHandle {
  public final HandlerOwner host;

  public final Runnable callback;

  public RemoveCallbackHandle(HandlerOwner host, ResumeTask callback) {
    this.host = host;
    this.callback = callback;
  }

  @Override
  public final void dispose() {
    host.handler.removeCallbacks(callback);
  }
}
