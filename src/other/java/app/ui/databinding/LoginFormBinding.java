/*
 * Declares the typed view references of the login form as public final fields, filled once by the
 * constructor: a title, an input field, a language picker, a submit button and two layouts.
 * LoginFormBindingImpl supplies each one from the slot of its view array that is keyed by the id
 * noted beside the field.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evlemex.customViews.LanguagePickerFlexView;
import com.evlemex.customViews.LoadingButton;

public abstract class LoginFormBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    
    public final LinearLayout rootLayout; // id: 2131296392

    @NonNull
    
    public final TextView titleText; // id: 2131296511

    @NonNull
    
    public final EditText inputField; // id: 2131296567

    @NonNull
    
    public final LanguagePickerFlexView languagePicker; // id: 2131296579

    @NonNull
    
    public final LoadingButton submitButton; // id: 2131296594

    @NonNull
    
    public final LinearLayout footerLayout; // id: 2131296599

    /**
     * Arguments are assigned by position, so their order must match the slot casts in
     * LoginFormBindingImpl. The two LinearLayout parameters would still compile if they were
     * swapped.
     */
    public LoginFormBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, TextView titleText, EditText inputField, LanguagePickerFlexView languagePicker,
            LoadingButton submitButton, LinearLayout footerLayout) {
        super(_bindingComponent, _root);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.inputField = inputField;
        this.languagePicker = languagePicker;
        this.submitButton = submitButton;
        this.footerLayout = footerLayout;
    }



}
