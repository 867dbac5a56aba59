/*
 * Builds the login form binding by passing the root view, a slot count and viewIdMap to
 * ViewDataBinding.e, then casting slots of the returned array into LoginFormBinding's fields.
 * Views that have no field, such as the RecaptchaLogoView in slot 11, are still cast. dirtyFlags
 * starts at -1 and becomes 1 in the constructor, which then calls requestRebind. executeBindings
 * drops it to 0, and hasPendingBindings reports any nonzero value.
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

public final class LoginFormBindingImpl extends LoginFormBinding {
    public long dirtyFlags = -1L;

    public LoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // There are 12 slots: slot 0 is the root ConstraintLayout, and slots 1 through 11 match
        // the eleven viewIdMap values.
        this(bindingComponent, view, ViewDataBinding.e(view, 12, viewIdMap));
    }

    // the views are looked up once and then handed to the fields
    private LoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        // For example, id 2131296567 maps to slot 8, whose EditText becomes inputField, and slot
        // 9, id 2131296594, becomes submitButton. If a slot holds a view of another type, its cast
        // throws ClassCastException here.
        super(bindingComponent, view, (LinearLayout) views[1], (TextView) views[7], (EditText) views[8], (LanguagePickerFlexView) views[10], (LoadingButton) views[9], (LinearLayout) views[3]);
        // views without a field are only checked for their type
        TextView hintText = (TextView) views[6];
        TextView labelText = (TextView) views[5];
        ScrollView scrollView = (ScrollView) views[2];
        ImageView logoImage = (ImageView) views[4];
        RecaptchaLogoView recaptchaLogo = (RecaptchaLogoView) views[11];
        ((ConstraintLayout) views[0]).setTag(null);
        setRootTag(view);
        // Taken under the same lock that executeBindings and hasPendingBindings use, so those
        // methods read a consistent value.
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
                viewIdMap.put(2131296595, 5);
                viewIdMap.put(2131296550, 6);
                viewIdMap.put(2131296511, 7);
                viewIdMap.put(2131296567, 8);
                viewIdMap.put(2131296594, 9);
                viewIdMap.put(2131296579, 10);
                viewIdMap.put(2131296737, 11);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
