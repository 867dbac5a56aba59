/*
 * Builds the registration form binding from the root view. The public constructor passes the root,
 * the count 18 and viewIdMap to ViewDataBinding.e. The private constructor casts thirteen slots
 * into RegisterFormBinding's fields and four into locals, clears the root's tag, calls setRootTag,
 * sets dirtyFlags to 1 and calls requestRebind. executeBindings only clears dirtyFlags, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.evlemex.customViews.SocialLoginBox;
import com.evlemex.widget_underline_text.UnderlinedTextView;

public final class RegisterFormBindingImpl extends RegisterFormBinding {
    public long dirtyFlags = -1L;

    public RegisterFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 18 is root slot 0 plus the seventeen viewIdMap values 1 through 17, and every
        // index cast below stays under it.
        this(bindingComponent, view, ViewDataBinding.e(view, 18, viewIdMap));
    }

    // the views are looked up once and then handed to the fields
    private RegisterFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        // Worked mapping: 2131296568 maps to 8 and gives emailInput, 2131296569 maps to 9 and
        // gives passwordInput, and 2131296800 maps to 15 and gives socialLogin as a
        // SocialLoginBox. The argument order follows the fields, not the slots.
        super(bindingComponent, view, (LinearLayout) views[1], (TextView) views[7], (EditText) views[8], (EditText) views[9], (LanguagePickerFlexView) views[16], (LoadingButton) views[14], (LinearLayout) views[3], (UnderlinedTextView) views[6], (LinearLayout) views[13], (ImageButton) views[10], (LinearLayout) views[11], (ImageView) views[12], (SocialLoginBox) views[15]);
        // views without a field are only checked for their type
        TextView labelText = (TextView) views[5];
        ScrollView scrollView = (ScrollView) views[2];
        ImageView headerImage = (ImageView) views[4];
        RecaptchaLogoView recaptchaLogo = (RecaptchaLogoView) views[17];
        ((ConstraintLayout) views[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }



	/**
	 * Keys are view ids, and values are the slot indices the private constructor reads. Adding a
	 * view means a new entry here, a new cast and a count that covers its index.
	 */
	public static final SparseIntArray viewIdMap;
    static{
    	viewIdMap = new SparseIntArray();
                viewIdMap.put(2131296392, 1);
                viewIdMap.put(2131296598, 2);
                viewIdMap.put(2131296599, 3);
                viewIdMap.put(2131296726, 4);
                viewIdMap.put(2131296595, 5);
                viewIdMap.put(2131296682, 6);
                viewIdMap.put(2131296511, 7);
                viewIdMap.put(2131296568, 8);
                viewIdMap.put(2131296569, 9);
                viewIdMap.put(2131296720, 10);
                viewIdMap.put(2131296744, 11);
                viewIdMap.put(2131296745, 12);
                viewIdMap.put(2131296718, 13);
                viewIdMap.put(2131296594, 14);
                viewIdMap.put(2131296800, 15);
                viewIdMap.put(2131296579, 16);
                viewIdMap.put(2131296737, 17);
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
                // True both for the constructor's 1 and for the field's initial -1.
                return true;
            }
        }
        return false;
    }
}
