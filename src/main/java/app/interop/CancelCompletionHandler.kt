package app.interop

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

class CancelCompletionHandler(
    private val holder: CallbackToFutureAdapter.Completer<Any>,
    private val deferred: Deferred<Any>,
) : (Throwable?) -> Unit {
    /**
     * Invoked when the coroutine completes (success, failure, or cancellation).
     * Passes the outcome on to the completer of the future.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when {
            // Coroutine completed successfully — hand its result to the future
            cause == null -> {
                // cause == null means the deferred finished normally, so getCompleted() returns
                // its value and cannot throw here.
                val result = deferred.getCompleted()
                holder.set(result)
            }

            // Coroutine was cancelled — cancel the future as well
            cause is CancellationException -> {
                holder.setCancelled()
            }

            else -> {
                // Any other failure is passed to the future as its exception.
                holder.setException(cause)
            }
        }
    }
}
