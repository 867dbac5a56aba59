/*
 * Builds the phone form binding. The public constructor obtains a slot array from
 * ViewDataBinding.e using the root view, the count 10 and viewIdMap, and the private constructor
 * casts the slots into PhoneFormBinding's fields and the extra locals. After clearing the root's
 * tag and calling setRootTag, it sets dirtyFlags to 1 and calls requestRebind. executeBindings
 * later clears the flag, and hasPendingBindings reports whether it is still set.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evlemex.customViews.LanguagePickerFlexView;
import com.evlemex.customViews.LoadingButton;
import com.evlemex.customViews.RecaptchaLogoView;

public final class PhoneFormBindingImpl extends PhoneFormBinding {
    public long dirtyFlags = -1L;

    public PhoneFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 10 is slot 0 for the root ConstraintLayout plus the nine viewIdMap entries,
        // valued 1 through 9.
        this(bindingComponent, view, ViewDataBinding.e(view, 10, viewIdMap));
    }

    // the views are looked up once and then handed to the fields
    private PhoneFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        // For example, 2131296747 maps to 7, so views[7] is cast to LoadingButton and passed as
        // submitButton.
        super(bindingComponent, view, (LinearLayout) views[1], (TextView) views[5], (EditText) views[6], (LanguagePickerFlexView) views[8], (LinearLayout) views[3], (LoadingButton) views[7]);
        // views without a field are only checked for their type
        ScrollView scrollView = (ScrollView) views[2];
        ImageView logoImage = (ImageView) views[4];
        RecaptchaLogoView recaptchaLogo = (RecaptchaLogoView) views[9];
        ((ConstraintLayout) views[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }



	public static final SparseIntArray viewIdMap;
    static{
    	viewIdMap = new SparseIntArray();
                viewIdMap.put(2131296392, 1);
                viewIdMap.put(2131296598, 2);
                viewIdMap.put(2131296599, 3);
                viewIdMap.put(2131296726, 4);
                viewIdMap.put(2131296511, 5);
                viewIdMap.put(2131296568, 6);
                viewIdMap.put(2131296747, 7);
                viewIdMap.put(2131296579, 8);
                viewIdMap.put(2131296737, 9);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts here, including the initial -1 and the 1 set at
            // construction.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
