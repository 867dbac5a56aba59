/*
 * Declares the typed view references of a screen with two underlined links, a language picker, a
 * ConstraintLayout container and an AppCompatButton, as public final fields assigned once by the
 * constructor. UnderlinedLinksBindingImpl fills them from the slots its viewIdMap gives for the
 * ids noted beside each field.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evlemex.customViews.LanguagePickerFlexView;
import com.evlemex.widget_underline_text.UnderlinedTextView;

public abstract class UnderlinedLinksBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    
    public final UnderlinedTextView firstLink; // id: 2131296369

    @NonNull
    
    public final UnderlinedTextView secondLink; // id: 2131296536

    @NonNull
    
    public final LanguagePickerFlexView languagePicker; // id: 2131296579

    @NonNull
    
    public final ConstraintLayout contentLayout; // id: 2131296599

    @NonNull
    
    public final AppCompatButton actionButton; // id: 2131296743

    /**
     * firstLink and secondLink share a type, so only parameter order decides which of views[6] and
     * views[7] each one receives.
     */
    public UnderlinedLinksBinding(Object _bindingComponent, View _root, UnderlinedTextView firstLink, UnderlinedTextView secondLink, LanguagePickerFlexView languagePicker,
            ConstraintLayout contentLayout, AppCompatButton actionButton) {
        super(_bindingComponent, _root);
        this.firstLink = firstLink;
        this.secondLink = secondLink;
        this.languagePicker = languagePicker;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
    }



}
