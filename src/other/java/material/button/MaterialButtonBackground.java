/*
 * Builds and updates the background drawable of a MaterialButton from its shape, tint, stroke,
 * ripple and inset settings. rebuildBackground creates a filled shape and a stroke-only shape and
 * wraps them with insets and a ripple layer. It installs the result on the button and keeps the
 * layer container in backgroundLayers. The getters read individual shapes back out of that
 * container, so setShapeAppearance and updateStrokeColors can change them in place. updateInset
 * rebuilds the background and shifts the padding so the content stays put.
 */
package material.button;

import ripple.RippleColors;
import ripple.RippleCompatDrawable;

import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;
import shape.ShapeHolder;

import view.ViewCompat;
import view.ViewPropertyInfo;

import drawable.DrawableCompat;

import color.MaterialColors;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonBackground {

    /**
     * Both flags are set once in the static block: IS_RIPPLE_SUPPORTED is true, and
     * IS_PRE_LOLLIPOP holds when SDK_INT is 22 or lower. Together they decide which layer layout
     * is built and read.
     */
    public static final boolean IS_RIPPLE_SUPPORTED;
    public static final boolean IS_PRE_LOLLIPOP;

    public final MaterialButton button;

    public ColorStateList tint;
    public PorterDuff.Mode tintMode;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public @NonNull ShapeAppearanceModel shapeAppearance;

    /**
     * Holds the layer container that rebuildBackground produces. It is null before the first
     * rebuild, and every getter then returns null.
     */
    public LayerDrawable backgroundLayers;
    public int strokeWidth;
    /**
     * These inset values feed the InsetDrawable that surrounds the stroke and background layers.
     */
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int alpha;
    public int reservedSize;
    public boolean reservedFlag;

    /**
     * useThemeRipple gives the stroke-only shape's outline a color from MaterialColors.getColor
     * instead of 0. suppressInset makes updateInset skip the rebuild and makes setShapeAppearance
     * update the shapes in place.
     */
    public boolean useThemeRipple = false;
    public boolean suppressInset = false;
    public Drawable maskDrawable;
    public boolean pendingRefresh = false;
    public boolean shouldDrawBackground = true;

    public MaterialButtonBackground(MaterialButton button, @NonNull ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    static {
        IS_RIPPLE_SUPPORTED = true;
        IS_PRE_LOLLIPOP = Build.VERSION.SDK_INT <= 22;
    }

    /**
     * In the ripple layout the RippleDrawable has two layers, content and mask, so index 1 is the
     * mask shape. The compat layout has three layers, and index 2 is the compat ripple. With fewer
     * than two layers the result is null.
     */
    public final ShapeHolder getForegroundShapeDrawable() {
        if (backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 1) {
            return backgroundLayers.getNumberOfLayers() > 2
                ? (ShapeHolder) backgroundLayers.getDrawable(2)
                : (ShapeHolder) backgroundLayers.getDrawable(1);
        }
        return null;
    }

    /**
     * Layer 0 of the ripple is the InsetDrawable around [stroke, background]. Passing true picks
     * index 0, the stroke-only shape; false picks index 1, the filled shape.
     */
    public final MaterialShapeDrawable getBackgroundShapeDrawable(boolean isStroke) {
        if (backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable) (
                IS_RIPPLE_SUPPORTED
                    ? (LayerDrawable) ((InsetDrawable) backgroundLayers.getDrawable(0)).getDrawable()
                    : backgroundLayers
            ).getDrawable(!isStroke ? 1 : 0);
        }
        return null;
    }

    public final void setShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel;
        // Above API 22, or with insets suppressed, the three existing shapes are updated in place.
        // Otherwise the background is rebuilt, with the padding saved before and restored after.
        if (!IS_PRE_LOLLIPOP || suppressInset) {
            if (getBackgroundShapeDrawable(false) != null) {
                getBackgroundShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getBackgroundShapeDrawable(true) != null) {
                getBackgroundShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getForegroundShapeDrawable() != null) {
                getForegroundShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
            }
            return;
        }
        WeakHashMap<View, ViewPropertyInfo> animatorMap = ViewCompat.sViewPropertyAnimatorMap;
        View view = button;

        int startPadding = ViewCompat.Api17Impl.getPaddingStart(view);
        int topPadding = view.getPaddingTop();
        int endPadding = ViewCompat.Api17Impl.getPaddingEnd(view);
        int bottomPadding = view.getPaddingBottom();

        rebuildBackground();

        // Rebuilding the background resets the padding, so restore it
        ViewCompat.Api17Impl.setPaddingRelative(view, startPadding, topPadding, endPadding, bottomPadding);
    }

    public final void updateInset(int top, int bottom) {
        WeakHashMap<View, ViewPropertyInfo> animatorMap = ViewCompat.sViewPropertyAnimatorMap;
        View view = button;
        int startPadding = ViewCompat.Api17Impl.getPaddingStart(view);
        int topPadding = view.getPaddingTop();
        int endPadding = ViewCompat.Api17Impl.getPaddingEnd(view);
        int bottomPadding = view.getPaddingBottom();

        // The old insets are read before being overwritten so the padding can shift by the
        // difference. With top padding 20, old inset 6 and new inset 10, the new top padding is 20
        // + 10 - 6 = 24.
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;

        // With suppressInset the drawable keeps its old insets, but the padding below still
        // shifts.
        if (!suppressInset) {
            rebuildBackground();
        }

        // Calculate new padding based on old insets and new insets
        int newTopPadding = (topPadding + top) - oldTop;
        int newBottomPadding = (bottomPadding + bottom) - oldBottom;

        ViewCompat.Api17Impl.setPaddingRelative(view, startPadding, newTopPadding, endPadding, newBottomPadding);
    }

    public final void rebuildBackground() {
        MaterialButton button = this.button;

        // The filled shape receives the tint, the optional tint mode and the stroke width. The
        // stroke color is assigned only when it differs by reference, and onStateChange then
        // refreshes it for the current state.
        MaterialShapeDrawable backgroundShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        backgroundShapeDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.Api21Impl.setTintList(backgroundShapeDrawable, tint);

        PorterDuff.Mode tintMode = this.tintMode;
        if (tintMode != null) {
            DrawableCompat.Api21Impl.setTintMode(backgroundShapeDrawable, tintMode);
        }

        backgroundShapeDrawable.drawableState.strokeWidth = (float) strokeWidth;
        ColorStateList stroke = strokeColor;

        backgroundShapeDrawable.invalidateSelf();
        MaterialShapeDrawable.MaterialShapeDrawableState state = backgroundShapeDrawable.drawableState;
        if (state.strokeColor != stroke) {
            state.strokeColor = stroke;
            backgroundShapeDrawable.onStateChange(backgroundShapeDrawable.getState());
        }

        // This shape is tinted 0, so its fill is transparent and only an outline of the same
        // stroke width shows.
        MaterialShapeDrawable strokeShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        strokeShapeDrawable.setTint(0);

        int rippleAlpha;
        if (useThemeRipple) {
            rippleAlpha = MaterialColors.getColor(button, 2130903344);
        } else {
            rippleAlpha = 0;
        }

        strokeShapeDrawable.drawableState.strokeWidth = (float) strokeWidth;
        strokeShapeDrawable.invalidateSelf();

        ColorStateList colorStateList = ColorStateList.valueOf(rippleAlpha);
        MaterialShapeDrawable.MaterialShapeDrawableState state2 = strokeShapeDrawable.drawableState;
        if (state2.strokeColor != colorStateList) {
            state2.strokeColor = colorStateList;
            strokeShapeDrawable.onStateChange(strokeShapeDrawable.getState());
        }

        Drawable background;
        if (IS_RIPPLE_SUPPORTED) {
            // The mask shape, kept in maskDrawable, limits where the ripple draws. The ripple
            // itself becomes backgroundLayers, since RippleDrawable is a LayerDrawable.
            MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(shapeAppearance);
            maskDrawable = materialShapeDrawable2;
            DrawableCompat.Api21Impl.setTint(materialShapeDrawable2, -1);

            ColorStateList rippleStateList = RippleColors.forRipple(this.rippleColor);

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{strokeShapeDrawable, backgroundShapeDrawable});
            // Only the stroke and filled shapes are inset; the mask is passed to the ripple
            // separately.
            InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);

            RippleDrawable rippleDrawable = new RippleDrawable(rippleStateList, insetDrawable, maskDrawable);
            background = rippleDrawable;
            backgroundLayers = rippleDrawable;
        } else {
            // Here the compat ripple is a third layer and the whole stack is inset, so
            // backgroundLayers is the inner LayerDrawable rather than the installed drawable.
            MaterialShapeDrawable materialShapeDrawable4 = new MaterialShapeDrawable(shapeAppearance);

            RippleCompatDrawable.RippleState rippleState = new RippleCompatDrawable.RippleState();
            rippleState.shapeDrawable = materialShapeDrawable4;
            rippleState.drawRipple = false;

            maskDrawable = new RippleCompatDrawable(rippleState);
            DrawableCompat.Api21Impl.setTintList(maskDrawable, RippleColors.forRipple(rippleColor));

            LayerDrawable layerDrawable2 = new LayerDrawable(new Drawable[]{strokeShapeDrawable, backgroundShapeDrawable, maskDrawable});
            backgroundLayers = layerDrawable2;

            background = new InsetDrawable(layerDrawable2, insetLeft, insetTop, insetRight, insetBottom);
        }

        button.setInternalBackground(background);

        // Runs after backgroundLayers is reassigned, so it finds the new filled shape, applies the
        // elevation stored in alpha and syncs the button's drawable state.
        MaterialShapeDrawable shapeDrawable = getBackgroundShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(alpha);
            shapeDrawable.setState(button.getDrawableState());
        }
    }

    /**
     * Refreshes stroke width and colors on the existing shapes without a rebuild. It does nothing
     * before the first rebuild, and the stroke-only shape changes only when the filled shape
     * exists.
     */
    public final void updateStrokeColors() {
        MaterialShapeDrawable shapeDrawable = getBackgroundShapeDrawable(false);
        MaterialShapeDrawable shapeDrawable2 = getBackgroundShapeDrawable(true);

        if (shapeDrawable != null) {
            ColorStateList stroke = strokeColor;
            shapeDrawable.drawableState.strokeWidth = (float) strokeWidth;
            shapeDrawable.invalidateSelf();
            MaterialShapeDrawable.MaterialShapeDrawableState state = shapeDrawable.drawableState;
            if (state.strokeColor != stroke) {
                state.strokeColor = stroke;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }

            if (shapeDrawable2 != null) {
                int color = useThemeRipple ? MaterialColors.getColor(button, 2130903344) : 0;

                shapeDrawable2.drawableState.strokeWidth = (float) strokeWidth;
                shapeDrawable2.invalidateSelf();

                ColorStateList colorStateList = ColorStateList.valueOf(color);
                MaterialShapeDrawable.MaterialShapeDrawableState state2 = shapeDrawable2.drawableState;
                if (state2.strokeColor != colorStateList) {
                    state2.strokeColor = colorStateList;
                    shapeDrawable2.onStateChange(shapeDrawable2.getState());
                }
            }
        }
    }
}
