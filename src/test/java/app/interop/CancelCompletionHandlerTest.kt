/*
 * Checks that CancelCompletionHandler, registered on a CompletableDeferred, settles a
 * CallbackToFutureAdapter completer the way the deferred ended: with its value, with cancellation,
 * or with the same exception. These are plain JUnit tests with no Android runtime.
 */
package app.interop

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * The string returned from the attach block is the adapter's debug tag for the future.
 */
class CancelCompletionHandlerTest {
    /** A future whose completer follows the deferred, as the handler hands it on. */
    private fun futureOf(deferred: CompletableDeferred<Any>): ListenableFuture<Any> =
        CallbackToFutureAdapter.getFuture { completer ->
            deferred.invokeOnCompletion(CancelCompletionHandler(completer, deferred))
            "deferred"
        }

    @Test
    fun valueReachesTheFuture() {
        val deferred = CompletableDeferred<Any>()
        val future = futureOf(deferred)
        deferred.complete("done")
        assertEquals("done", future.get())
    }

    @Test
    fun cancellationCancelsTheFuture() {
        val deferred = CompletableDeferred<Any>()
        val future = futureOf(deferred)
        deferred.cancel()
        assertTrue(future.isCancelled)
        // A cancelled future's get throws CancellationException rather than ExecutionException.
        assertThrows(CancellationException::class.java) { future.get() }
    }

    @Test
    fun failureReachesTheFutureAsItsException() {
        val deferred = CompletableDeferred<Any>()
        val future = futureOf(deferred)
        val failure = IllegalStateException("broken")
        deferred.completeExceptionally(failure)
        // The deferred's exception arrives as the cause of ExecutionException, and it is the very
        // same instance.
        val thrown = assertThrows(ExecutionException::class.java) { future.get() }
        assertSame(failure, thrown.cause)
    }
}
