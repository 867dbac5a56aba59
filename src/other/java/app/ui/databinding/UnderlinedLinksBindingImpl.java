/*
 * Builds the underlined-links binding from a root FrameLayout. The public constructor passes the
 * root, the count 9 and viewIdMap to ViewDataBinding.e, and the private constructor casts five
 * slots into UnderlinedLinksBinding's fields and three into locals. It then clears the root's tag,
 * calls setRootTag, sets dirtyFlags to 1 and calls requestRebind. executeBindings clears the flag,
 * and hasPendingBindings checks it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evlemex.customViews.LanguagePickerFlexView;
import com.evlemex.widget_underline_text.UnderlinedTextView;

public final class UnderlinedLinksBindingImpl extends UnderlinedLinksBinding {
    public long dirtyFlags = -1L;

    public UnderlinedLinksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 9 is root slot 0 plus the eight viewIdMap entries.
        this(bindingComponent, view, ViewDataBinding.e(view, 9, viewIdMap));
    }

    // the views are looked up once and then handed to the fields
    private UnderlinedLinksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] views) {
        // Example: id 2131296599 maps to slot 1 and is cast to ConstraintLayout for contentLayout,
        // whereas in the other bindings that id fills a LinearLayout field.
        super(bindingComponent, view, (UnderlinedTextView) views[6], (UnderlinedTextView) views[7], (LanguagePickerFlexView) views[8], (ConstraintLayout) views[1], (AppCompatButton) views[5]);
        // views without a field are only checked for their type
        ImageView closeImage = (ImageView) views[4];
        ImageView logoImage = (ImageView) views[2];
        TextView messageText = (TextView) views[3];
        ((FrameLayout) views[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }



	public static final SparseIntArray viewIdMap;
    static{
    	viewIdMap = new SparseIntArray();
                viewIdMap.put(2131296599, 1);
                viewIdMap.put(2131296726, 2);
                viewIdMap.put(2131296898, 3);
                viewIdMap.put(2131296422, 4);
                viewIdMap.put(2131296743, 5);
                viewIdMap.put(2131296369, 6);
                viewIdMap.put(2131296536, 7);
                viewIdMap.put(2131296579, 8);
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
