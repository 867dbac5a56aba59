/*
 * Builds the recovery form binding from the root view. The public constructor hands the root, the
 * count 14 and viewIdMap to ViewDataBinding.e. The private constructor casts ten slots into
 * RecoveryFormBinding's fields and three into locals, then clears the root's tag, calls
 * setRootTag, sets dirtyFlags to 1 and requests a rebind. executeBindings only resets dirtyFlags,
 * and hasPendingBindings returns true while it is nonzero.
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
import com.evlemex.widget_underline_text.UnderlinedTextView;

public final class RecoveryFormBindingImpl extends RecoveryFormBinding {
    public long dirtyFlags = -1L;

    public RecoveryFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The 14 slots are the root at 0 plus the thirteen viewIdMap entries numbered 1 to 13.
        this(bindingComponent, view, ViewDataBinding.e(view, 14, viewIdMap));
    }

    // the views are looked up once and then handed to the fields
    private RecoveryFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        // Traced: 2131296739 maps to 6 and 2131296740 maps to 7, so views[6] becomes emailInput
        // and views[7] becomes codeInput. views[8], id 2131296720, becomes closeButton as an
        // ImageButton.
        super(bindingComponent, view, (LinearLayout) views[1], (TextView) views[5], (LanguagePickerFlexView) views[12], (LinearLayout) views[3], (UnderlinedTextView) views[10], (ImageButton) views[8], (EditText) views[6], (EditText) views[7], (LoadingButton) views[9], (UnderlinedTextView) views[11]);
        // views without a field are only checked for their type
        ScrollView scrollView = (ScrollView) views[2];
        ImageView logoImage = (ImageView) views[4];
        RecaptchaLogoView recaptchaLogo = (RecaptchaLogoView) views[13];
        ((ConstraintLayout) views[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Replaces the initial -1 with 1 under the instance lock that executeBindings and
            // hasPendingBindings also use.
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
                viewIdMap.put(2131296739, 6);
                viewIdMap.put(2131296740, 7);
                viewIdMap.put(2131296720, 8);
                viewIdMap.put(2131296829, 9);
                viewIdMap.put(2131296693, 10);
                viewIdMap.put(2131296881, 11);
                viewIdMap.put(2131296579, 12);
                viewIdMap.put(2131296737, 13);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No values are pushed into the views, so the pass leaves only a zero flag.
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
