/*
 * Declares the typed view references of the registration form as public final fields, assigned
 * once by a constructor that takes thirteen views after the binding component and root.
 * RegisterFormBindingImpl supplies each one from the slot its viewIdMap gives for the id noted
 * beside the field. The fields cover thirteen of that map's seventeen views.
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

public abstract class RegisterFormBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    
    public final LinearLayout rootLayout; // id: 2131296392

    @NonNull
    
    public final TextView titleText; // id: 2131296511

    @NonNull
    
    public final EditText emailInput; // id: 2131296568

    @NonNull
    
    public final EditText passwordInput; // id: 2131296569

    @NonNull
    
    public final LanguagePickerFlexView languagePicker; // id: 2131296579

    @NonNull
    
    public final LoadingButton submitButton; // id: 2131296594

    @NonNull
    
    public final LinearLayout optionsLayout; // id: 2131296599

    @NonNull
    
    public final UnderlinedTextView forgotLink; // id: 2131296682

    /**
     * This is one of four LinearLayout fields, alongside rootLayout, optionsLayout and
     * footerLayout, and RegisterFormBindingImpl feeds it views[13], id 2131296718.
     */
    @NonNull
    
    public final LinearLayout socialLayout; // id: 2131296718

    @NonNull
    
    public final ImageButton backButton; // id: 2131296720

    @NonNull
    
    public final LinearLayout footerLayout; // id: 2131296744

    /**
     * Only this ImageView, id 2131296745 in slot 12, is a field; the other ImageView, in slot 4,
     * stays a local in RegisterFormBindingImpl.
     */
    @NonNull
    
    public final ImageView logoImage; // id: 2131296745

    @NonNull
    
    public final SocialLoginBox socialLogin; // id: 2131296800

    /**
     * Parameters are matched by position. The four LinearLayouts or the two EditTexts can be
     * reordered without a compile error, which would attach the wrong views.
     */
    public RegisterFormBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, TextView titleText, EditText emailInput, EditText passwordInput,
            LanguagePickerFlexView languagePicker, LoadingButton submitButton, LinearLayout optionsLayout, UnderlinedTextView forgotLink, LinearLayout socialLayout,
            ImageButton backButton, LinearLayout footerLayout, ImageView logoImage, SocialLoginBox socialLogin) {
        super(_bindingComponent, _root);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.languagePicker = languagePicker;
        this.submitButton = submitButton;
        this.optionsLayout = optionsLayout;
        this.forgotLink = forgotLink;
        this.socialLayout = socialLayout;
        this.backButton = backButton;
        this.footerLayout = footerLayout;
        this.logoImage = logoImage;
        this.socialLogin = socialLogin;
    }



}
