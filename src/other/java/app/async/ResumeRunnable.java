package app.async;

import coroutines.CancellableContinuation;
import coroutines.Continuation;

import kotlin.Unit;

/**
 * Runnable posted to a handler that, when run, resumes the stored continuation with Unit through
 * resumeOn, passing the owning HandlerOwner along as the target.
 */
public final class ResumeRunnable implements Runnable {
  public final Continuation continuation;
  public final HandlerOwner target;

  public ResumeRunnable(CancellableContinuation value, HandlerOwner handlerOwner) {
    continuation = value;
    target = handlerOwner;
  }

  @Override
  public final void run() {
    continuation.resumeOn(target, Unit.INSTANCE);
  }
}
