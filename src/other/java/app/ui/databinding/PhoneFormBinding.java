/*
 * Declares the typed view references of the phone entry form as public final fields assigned once
 * by the constructor. PhoneFormBindingImpl supplies each one from the slot that its viewIdMap
 * gives for the id noted beside the field.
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

public abstract class PhoneFormBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    
    public final LinearLayout rootLayout; // id: 2131296392

    @NonNull
    
    public final TextView titleText; // id: 2131296511

    @NonNull
    
    public final EditText phoneInput; // id: 2131296568

    @NonNull
    
    public final LanguagePickerFlexView countryPicker; // id: 2131296579

    @NonNull
    
    public final LinearLayout buttonLayout; // id: 2131296599

    @NonNull
    
    public final LoadingButton submitButton; // id: 2131296747

    /**
     * Parameter order, not name, decides which field each view lands in. PhoneFormBindingImpl
     * passes views[5] to titleText, views[6] to phoneInput and views[8] to countryPicker.
     */
    public PhoneFormBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, TextView titleText, EditText phoneInput, LanguagePickerFlexView countryPicker,
            LinearLayout buttonLayout, LoadingButton submitButton) {
        super(_bindingComponent, _root);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.phoneInput = phoneInput;
        this.countryPicker = countryPicker;
        this.buttonLayout = buttonLayout;
        this.submitButton = submitButton;
    }



}
