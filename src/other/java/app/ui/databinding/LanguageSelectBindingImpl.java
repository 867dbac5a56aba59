/*
 * Builds the language selection binding from an inflated view tree. The public constructor passes
 * the root view, a slot count and viewIdMap to ViewDataBinding.e, and the private constructor
 * casts slots of the returned array into the fields of LanguageSelectBinding. dirtyFlags holds the
 * pending-binding state: the constructor sets it to 1, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evlemex.customViews.LanguagePickerFlexView;
import com.evlemex.customViews.LoadingButton;
import com.evlemex.widget_underline_text.UnderlinedTextView;

public final class LanguageSelectBindingImpl extends LanguageSelectBinding {
    public long dirtyFlags = -1L;

    public LanguageSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 8 covers slots 0 through 7, which is slot 0 for the root plus one slot for
        // each of the seven viewIdMap entries.
        this(bindingComponent, view, ViewDataBinding.e(view, 8, viewIdMap));
    }

    // the views are looked up once and then handed to the fields
    private LanguageSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        // Slot order differs from argument order. views[1], id 2131296392, becomes rootLayout,
        // while views[7], id 2131296579, becomes languagePicker.
        super(bindingComponent, view, (LinearLayout) views[1], (LanguagePickerFlexView) views[7], (LinearLayout) views[3], (LoadingButton) views[5], (UnderlinedTextView) views[6]);
        // views without a field are only checked for their type
        ScrollView scrollView = (ScrollView) views[2];
        ImageView logoImage = (ImageView) views[4];
        ((ConstraintLayout) views[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind is the ViewDataBinding call that schedules a binding pass, and that pass
        // ends in executeBindings.
        requestRebind();
    }



	public static final SparseIntArray viewIdMap;
    static{
    	viewIdMap = new SparseIntArray();
                viewIdMap.put(2131296392, 1);
                viewIdMap.put(2131296598, 2);
                viewIdMap.put(2131296599, 3);
                viewIdMap.put(2131296726, 4);
                viewIdMap.put(2131296787, 5);
                viewIdMap.put(2131296790, 6);
                viewIdMap.put(2131296579, 7);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The pass sets no view values and only zeroes the flag, so hasPendingBindings returns
            // false afterward.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
