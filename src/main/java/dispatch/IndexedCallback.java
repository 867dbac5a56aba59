/*
 * Runs the action for a boolean activity result, chosen by the index fixed at construction.
 */
package dispatch;

import androidx.activity.result.ActivityResultCallback;

/**
 * Permission results chosen by index: 15 is the notification permission result, ignored; the
 * prompt is shown for its side effect only.
 */
public final class IndexedCallback implements ActivityResultCallback<Boolean> {
    private final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // Any index other than 15 falls through with no effect, and the result itself is never
        // read.
        switch (index) {
            case 15:
                // Nothing to do: whatever the answer, the prompt is not shown again.
                break;
        }
    }
}
