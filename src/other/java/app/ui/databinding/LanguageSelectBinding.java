/*
 * Declares the typed view references of the language selection screen as public final fields, each
 * set exactly once by the constructor. LanguageSelectBindingImpl supplies the views from its slot
 * array, and the id noted beside each field is the key that its viewIdMap maps to that field's
 * slot.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evlemex.customViews.LanguagePickerFlexView;
import com.evlemex.customViews.LoadingButton;
import com.evlemex.widget_underline_text.UnderlinedTextView;

public abstract class LanguageSelectBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    
    public final LinearLayout rootLayout; // id: 2131296392

    @NonNull
    
    public final LanguagePickerFlexView languagePicker; // id: 2131296579

    @NonNull
    
    public final LinearLayout listLayout; // id: 2131296599

    @NonNull
    
    public final LoadingButton continueButton; // id: 2131296787

    @NonNull
    
    public final UnderlinedTextView termsLink; // id: 2131296790

    public LanguageSelectBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, LanguagePickerFlexView languagePicker, LinearLayout listLayout,
            LoadingButton continueButton, UnderlinedTextView termsLink) {
        // Gives the base class LOCAL_FIELD_COUNT, which is zero, as its local field count before
        // the view fields are assigned.
        super(_bindingComponent, _root, LOCAL_FIELD_COUNT);
        this.rootLayout = rootLayout;
        this.languagePicker = languagePicker;
        this.listLayout = listLayout;
        this.continueButton = continueButton;
        this.termsLink = termsLink;
    }



}
