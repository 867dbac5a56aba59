/*
 * Coroutine exception handler that acts only on Android API levels 26 and 27 (O up to, but not
 * including, P), where it forwards the exception to the thread's uncaught-exception pre-handler,
 * found by reflection on Thread. The lookup result is cached in a volatile field after the first
 * call. The object itself serves as the "not looked up yet" marker, so a null result can be cached
 * too. On other API levels, or when no handler is found, the exception is left alone.
 */
package app.async;

import coroutines.ExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class ExceptionPreHandler extends AbstractCoroutineContextElement implements ExceptionHandler {
  // Holds "this" until the reflective lookup has run, then the cached Method or null
  private volatile Object _preHandler = this;

  public ExceptionPreHandler() {
    super(ExceptionHandler.Key.INSTANCE);
  }

  @Override
  public void handleException(
      @NotNull CoroutineContext coroutineContext, @NotNull Throwable exception)
      throws IllegalAccessException, InvocationTargetException {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      Object preHandler = _preHandler;

      Method method;
      if (preHandler != this) {
        method = (Method) preHandler;
      } else {
        try {
          method =
              Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
          // Only a public static method can be invoked with the null receiver used below; anything
          // else is treated as unavailable.
          if (!Modifier.isPublic(method.getModifiers())
              || !Modifier.isStatic(method.getModifiers())) {
            method = null;
          }
        } catch (Throwable t) {
          // Any lookup failure, such as the method not existing, caches null so later calls skip
          // reflection entirely.
          method = null;
        }
        _preHandler = method;
      }

      Object handler;
      if (method != null) {
        handler = method.invoke(null);
      } else {
        handler = null;
      }

      // instanceof is false for null, so a missing method or a null pre-handler ends here without
      // doing anything.
      if (handler instanceof Thread.UncaughtExceptionHandler) {
        ((Thread.UncaughtExceptionHandler) handler)
            .uncaughtException(Thread.currentThread(), exception);
      }
    }
  }
}
