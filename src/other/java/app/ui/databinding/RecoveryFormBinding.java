/*
 * Declares the typed view references of the account recovery form as public final fields: a title,
 * two text inputs, two underlined links, a close button, a submit button, a language picker and
 * two layouts. The constructor assigns them once, and RecoveryFormBindingImpl fills each one from
 * the slot its viewIdMap gives for the id noted beside the field.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evlemex.customViews.LanguagePickerFlexView;
import com.evlemex.customViews.LoadingButton;
import com.evlemex.widget_underline_text.UnderlinedTextView;

public abstract class RecoveryFormBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    
    public final LinearLayout rootLayout; // id: 2131296392

    @NonNull
    
    public final TextView titleText; // id: 2131296511

    @NonNull
    
    public final LanguagePickerFlexView languagePicker; // id: 2131296579

    @NonNull
    
    public final LinearLayout contentLayout; // id: 2131296599

    @NonNull
    
    public final UnderlinedTextView helpLink; // id: 2131296693

    @NonNull
    
    public final ImageButton closeButton; // id: 2131296720

    /**
     * emailInput and codeInput are both EditText with adjacent ids, 2131296739 and 2131296740, and
     * only argument position keeps them apart.
     */
    @NonNull
    
    public final EditText emailInput; // id: 2131296739

    @NonNull
    
    public final EditText codeInput; // id: 2131296740

    @NonNull
    
    public final LoadingButton submitButton; // id: 2131296829

    @NonNull
    
    public final UnderlinedTextView resendLink; // id: 2131296881

    /**
     * RecoveryFormBindingImpl passes views[10] as helpLink and views[11] as resendLink. Swapping
     * either same-typed pair of parameters still compiles but wires the wrong views.
     */
    public RecoveryFormBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, TextView titleText, LanguagePickerFlexView languagePicker, LinearLayout contentLayout,
            UnderlinedTextView helpLink, ImageButton closeButton, EditText emailInput, EditText codeInput, LoadingButton submitButton, UnderlinedTextView resendLink) {
        super(_bindingComponent, _root);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.languagePicker = languagePicker;
        this.contentLayout = contentLayout;
        this.helpLink = helpLink;
        this.closeButton = closeButton;
        this.emailInput = emailInput;
        this.codeInput = codeInput;
        this.submitButton = submitButton;
        this.resendLink = resendLink;
    }



}
