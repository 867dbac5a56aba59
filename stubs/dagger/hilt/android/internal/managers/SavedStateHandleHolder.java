// Stand-in for Hilt's SavedStateHandleHolder: the creation extras an activity's retained
// component was made with, cleared when the activity is destroyed.
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class SavedStateHandleHolder {
    public CreationExtras extras;
}
