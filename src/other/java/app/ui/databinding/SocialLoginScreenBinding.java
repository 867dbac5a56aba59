/*
 * Declares the typed view references of a social login screen as public final fields, fourteen
 * views in all: a logo, two underlined links, a title, three text inputs, a language picker, a
 * back button, a submit button, a social login box and three layouts. The constructor assigns each
 * field once from its matching parameter and passes the binding component and root view on to
 * ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evlemex.customViews.LanguagePickerFlexView;
import com.evlemex.customViews.LoadingButton;
import com.evlemex.customViews.SocialLoginBox;
import com.evlemex.widget_underline_text.UnderlinedTextView;

public abstract class SocialLoginScreenBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    
    public final ImageView logoImage;

    @NonNull
    
    public final UnderlinedTextView firstLink;

    @NonNull
    
    public final UnderlinedTextView secondLink;

    @NonNull
    
    public final LinearLayout headerLayout;

    @NonNull
    
    public final TextView titleText;

    @NonNull
    
    public final EditText emailInput;

    @NonNull
    
    public final EditText passwordInput;

    /**
     * This is the third EditText after emailInput and passwordInput, and the three differ only by
     * parameter position.
     */
    @NonNull
    
    public final EditText confirmInput;

    @NonNull
    
    public final LanguagePickerFlexView languagePicker;

    @NonNull
    
    public final LinearLayout formLayout;

    @NonNull
    
    public final ImageButton backButton;

    @NonNull
    
    public final LinearLayout footerLayout;

    @NonNull
    
    public final LoadingButton submitButton;

    @NonNull
    
    public final SocialLoginBox socialLogin;

    /**
     * Unlike the other bindings, logoImage comes first and there is no rootLayout. Callers must
     * pass the views in this exact order, because the compiler cannot tell apart same-typed
     * arguments such as the two links, the three inputs and the three layouts.
     */
    public SocialLoginScreenBinding(Object _bindingComponent, View _root, ImageView logoImage, UnderlinedTextView firstLink, UnderlinedTextView secondLink,
            LinearLayout headerLayout, TextView titleText, EditText emailInput, EditText passwordInput, EditText confirmInput, LanguagePickerFlexView languagePicker, LinearLayout formLayout,
            ImageButton backButton, LinearLayout footerLayout, LoadingButton submitButton, SocialLoginBox socialLogin) {
        super(_bindingComponent, _root);
        this.logoImage = logoImage;
        this.firstLink = firstLink;
        this.secondLink = secondLink;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.languagePicker = languagePicker;
        this.formLayout = formLayout;
        this.backButton = backButton;
        this.footerLayout = footerLayout;
        this.submitButton = submitButton;
        this.socialLogin = socialLogin;
    }



}
