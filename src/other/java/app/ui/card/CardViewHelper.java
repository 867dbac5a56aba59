/*
 * Manages the drawables and check animation of a MaterialCardView. The constructor builds the main
 * shape drawable from theme attributes and applies one corner radius to all four corners.
 * setShapeAppearance then pushes the same model to the main, background and ripple drawables.
 * Background and foreground are given CardInsetDrawable wrappers whose insets come from the max
 * card elevation and, when compat padding applies, the corner shadow offsets. The foreground is a
 * layered ripple, background and checked-icon stack only when the card or a state-mirroring
 * ancestor is clickable. The checked icon sits in layer 2, which updateLayerInsets places by
 * gravity.
 */
package app.ui.card;

import shape.AbsoluteCornerSize;
import shape.CornerTreatment;
import shape.CutCornerTreatment;
import shape.MaterialShapeDrawable;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceModel;

import motion.MotionUtils;
import ripple.RippleColors;
import graphics.DrawableCompat;
import viewcompat.ViewCompat;
import viewcompat.ViewPropertyInfo;
import easing.MotionEasing;
import styles.Styleables;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import java.util.WeakHashMap;

public final class CardViewHelper {
    /**
     * Created only on API 28 and below; on newer versions it is null, and setCheckedIcon stores
     * that null for a null icon.
     */
    public static final ColorDrawable compatBackground = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    /**
     * Rounded corners inset their shadow by size * (1 - cos 45°). For example, a size of 10 gives
     * about 2.93.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    /**
     * The interpolator and both durations are resolved from the theme in the constructor, falling
     * back to a default interpolator and 300 ms each.
     */
    public final TimeInterpolator checkInterpolator;
    public final int checkInDuration;
    public final int checkOutDuration;
    public ColorStateList strokeColors;
    public Drawable foreground;
    /**
     * Read only when the ripple layer is first built, so a later change does not reach an existing
     * RippleDrawable.
     */
    public ColorStateList rippleColor;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final MaterialShapeDrawable shapeDrawable;
    @NonNull
    public final MaterialShapeDrawable backgroundShapeDrawable;
    /**
     * The latest model passed to setShapeAppearance; getMaxShadowInset reads the corner treatments
     * from it.
     */
    public ShapeAppearanceModel shapeAppearance;
    public MaterialShapeDrawable rippleShapeDrawable;
    public RippleDrawable rippleLayer;
    public LayerDrawable layerDrawable;
    @NonNull
    public final Rect contentBounds = new Rect();
    public boolean checkable;
    /**
     * When true, updateBackground leaves the card background alone and only rewraps the
     * foreground.
     */
    public boolean backgroundSet = false;
    public Drawable checkedDrawable;
    public ColorStateList tintColor;
    public ValueAnimator checkAnimator;
    /**
     * Check progress from 0 (unchecked) to 1 (checked); setCheckedState starts each animation from
     * this value and sets it directly when not animating.
     */
    public float animationProgress = 0.0F;
    /**
     * gravity and the inset fields feed updateLayerInsets, which positions the checked-icon layer.
     */
    public int gravity;
    public int leftInset;
    public int topInset;
    public int rightInset;

    public CardViewHelper(@NonNull MaterialCardView card, AttributeSet attrs) {
        this.cardView = card;
        this.shapeDrawable = new MaterialShapeDrawable(card.getContext(), attrs, 2130903846, 2131952721);
        this.shapeDrawable.initializeElevationOverlay(card.getContext());
        this.shapeDrawable.setDefaultShadowColor();
        ShapeAppearanceModel.Builder builder = this.shapeDrawable.drawableState.shapeAppearanceModel.toBuilder();
        TypedArray attributes = card.getContext().obtainStyledAttributes(attrs, Styleables.CARD_VIEW, 2130903846, 2131951910);
        // The radius attribute overrides all four corners only when it is present; otherwise the
        // corners from the theme shape stay.
        if (attributes.hasValue(3)) {
            float radius = attributes.getDimension(3, 0.0F);
            builder.topLeftCornerSize = new AbsoluteCornerSize(radius);
            builder.topRightCornerSize = new AbsoluteCornerSize(radius);
            builder.bottomRightCornerSize = new AbsoluteCornerSize(radius);
            builder.bottomLeftCornerSize = new AbsoluteCornerSize(radius);
        }

        this.backgroundShapeDrawable = new MaterialShapeDrawable();
        // backgroundShapeDrawable must exist before this call so it receives the model too;
        // rippleShapeDrawable is still null here and is skipped.
        this.setShapeAppearance(builder.build());
        this.checkInterpolator = MotionUtils.resolveThemeInterpolator(card.getContext(), 2130903918, MotionEasing.DEFAULT_INTERPOLATOR);
        this.checkInDuration = MotionUtils.resolveThemeDuration(card.getContext(), 2130903908, 300);
        this.checkOutDuration = MotionUtils.resolveThemeDuration(card.getContext(), 2130903907, 300);
        attributes.recycle();
    }

    /**
     * Gives the shadow inset one corner needs. Rounded corners give size * (1 - cos 45°), so 10
     * gives about 2.93. Cut corners give half the size, so 10 gives 5. Any other treatment gives 0.
     */
    public static float getCornerShadowOffset(CornerTreatment treatment, float size) {
        if (treatment instanceof RoundedCornerTreatment) {
            return (float)((double)size * (1.0 - COS_45));
        } else {
            return treatment instanceof CutCornerTreatment ? size / 2.0F : 0.0F;
        }
    }

    /**
     * Returns the largest per-corner shadow offset of the four corners; for example, rounded
     * corners of sizes 10 and 4 give about 2.93 and 1.17, so the result is 2.93. The top-left
     * corner uses the drawable's resolved size, and the others resolve their size against the
     * drawable's current bounds.
     */
    public final float getMaxShadowInset() {
        ShapeAppearanceModel model = this.shapeAppearance;
        CornerTreatment topLeft = model.topLeftCorner;
        model = this.shapeAppearance;
        CornerTreatment topRight = model.topRightCorner;
        model = this.shapeAppearance;
        CornerTreatment bottomRight = model.bottomRightCorner;
        model = this.shapeAppearance;
        return Math.max(Math.max(getCornerShadowOffset(topLeft, this.shapeDrawable.getTopLeftCornerResolvedSize()), getCornerShadowOffset(topRight, this.shapeDrawable.drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(this.shapeDrawable.getBoundsAsRectF()))), Math.max(getCornerShadowOffset(bottomRight, this.shapeDrawable.drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(this.shapeDrawable.getBoundsAsRectF())), getCornerShadowOffset(model.bottomLeftCorner, this.shapeDrawable.drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(this.shapeDrawable.getBoundsAsRectF()))));
    }

    @NonNull
    public final LayerDrawable createLayeredBackground() {
        // Built once and reused; afterwards the shape reaches it only through setShapeAppearance,
        // which updates rippleShapeDrawable.
        if (this.rippleLayer == null) {
            int[] stateSet = RippleColors.STATE_SET;
            this.rippleShapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
            ColorStateList color = this.rippleColor;
            this.rippleLayer = new RippleDrawable(color, null, this.rippleShapeDrawable);
        }

        if (this.layerDrawable == null) {
            // The ripple is the bottom layer, then the background, with the checked icon on top at
            // index 2; its id lets setCheckedIcon swap the icon later.
            Drawable[] layers = new Drawable[]{this.rippleLayer, this.backgroundShapeDrawable, this.checkedDrawable};
            this.layerDrawable = new LayerDrawable(layers);
            this.layerDrawable.setId(2, 2131296646);
        }

        return this.layerDrawable;
    }

    @NonNull
    public final CardInsetDrawable wrapInInset(Drawable drawable) {
        int verticalInset;
        int horizontalInset;
        // The vertical inset uses 1.5 times the max elevation and the horizontal inset uses it
        // once; each adds the corner shadow inset when compat padding applies and rounds up. For
        // example, elevation 4 and shadow inset 2.93 give vertical ceil(8.93) = 9 and horizontal
        // ceil(6.93) = 7. Without compat padding, both insets are 0.
        if (this.cardView.getUseCompatPadding()) {
            float maxElevation = this.cardView.getMaxCardElevation();
            float shadowInset;
            if (this.shouldAddCompatPadding()) {
                shadowInset = this.getMaxShadowInset();
            } else {
                shadowInset = 0.0F;
            }

            verticalInset = (int)Math.ceil(maxElevation * 1.5F + shadowInset);
            horizontalInset = (int)Math.ceil(this.cardView.getMaxCardElevation() + (this.shouldAddCompatPadding() ? this.getMaxShadowInset() : 0.0F));
        } else {
            horizontalInset = 0;
            verticalInset = 0;
        }

        return new CardInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    public final void updateLayerInsets(int width, int height) {
        if (this.layerDrawable != null) {
            int verticalPadding = 0;
            int horizontalPadding = 0;
            if (cardView.getUseCompatPadding()) {
                float maxElevation = this.cardView.getMaxCardElevation();
                float shadowInset;
                if (this.shouldAddCompatPadding()) {
                    shadowInset = this.getMaxShadowInset();
                } else {
                    shadowInset = 0.0F;
                }

                // The padding is twice the wrapInInset amounts because both sides count; elevation
                // 4 with shadow inset 2.93 gives vertical ceil(17.86) = 18 and horizontal
                // ceil(13.86) = 14.
                verticalPadding = (int)Math.ceil((maxElevation * 1.5F + shadowInset) * 2.0F);
                maxElevation = this.cardView.getMaxCardElevation();
                if (this.shouldAddCompatPadding()) {
                    shadowInset = this.getMaxShadowInset();
                } else {
                    shadowInset = 0.0F;
                }

                horizontalPadding = (int)Math.ceil((maxElevation + shadowInset) * 2.0F);
            }

            // start/end insets are swapped to left/right below depending on the layout direction
            int startInset;
            // When gravity carries every bit of 8388613, the start inset takes the remaining
            // width; for example, width 200, leftInset 16, rightInset 24 and padding 14 give 146,
            // while end gets leftInset.
            if ((this.gravity & 8388613) == 8388613) {
                startInset = width - this.leftInset - this.rightInset - horizontalPadding;
            } else {
                startInset = this.leftInset;
            }

            int bottomInset;
            // When gravity carries every bit of 80, the bottom gets leftInset and the top gets the
            // remaining height; otherwise it is the reverse.
            if ((this.gravity & 80) == 80) {
                bottomInset = this.leftInset;
            } else {
                bottomInset = height - this.leftInset - this.rightInset - verticalPadding;
            }

            int endInset;
            if ((this.gravity & 8388613) == 8388613) {
                endInset = this.leftInset;
            } else {
                endInset = width - this.leftInset - this.rightInset - horizontalPadding;
            }

            int topInsetValue;
            if ((this.gravity & 80) == 80) {
                topInsetValue = height - this.leftInset - this.rightInset - verticalPadding;
            } else {
                topInsetValue = this.leftInset;
            }

            WeakHashMap<View, ViewPropertyInfo> propertyInfoMap = ViewCompat.propertyInfoMap;
            int insetLeft;
            int insetRight;
            // With direction 1, start and end trade places, so the start inset lands on the right
            // edge.
            if (ViewCompat.LayoutDirectionHelper.getLayoutDirection(this.cardView) == 1) {
                insetLeft = endInset;
                insetRight = startInset;
            } else {
                insetLeft = startInset;
                insetRight = endInset;
            }

            this.layerDrawable.setLayerInset(2, insetLeft, topInsetValue, insetRight, bottomInset);
        }
    }

    public final void setCheckedState(boolean checked, boolean animate) {
        Drawable icon = this.checkedDrawable;
        // Without a checked icon, nothing changes, not even the progress.
        if (icon != null) {
            float target = 0.0F;
            if (animate) {
                if (checked) {
                    target = 1.0F;
                }

                // fraction of the full duration that is still left to animate
                float remaining;
                if (checked) {
                    remaining = 1.0F - this.animationProgress;
                } else {
                    remaining = this.animationProgress;
                }

                ValueAnimator animator = this.checkAnimator;
                if (animator != null) {
                    // The running animator is cancelled before it is replaced, so only the new one
                    // drives the icon.
                    animator.cancel();
                    this.checkAnimator = null;
                }

                // Each animation starts from the current progress, so a toggle mid-animation
                // reverses from that point; checking at 0.4 with a 300 ms check-in duration runs
                // from 0.4 to 1 over 180 ms.
                this.checkAnimator = ValueAnimator.ofFloat(this.animationProgress, target);
                this.checkAnimator.addUpdateListener(new CardAnimatorListener(this, 0));
                this.checkAnimator.setInterpolator(this.checkInterpolator);
                int duration;
                if (checked) {
                    duration = this.checkInDuration;
                } else {
                    duration = this.checkOutDuration;
                }

                this.checkAnimator.setDuration((long)((float)duration * remaining));
                this.checkAnimator.start();
            } else {
                int alpha;
                // Without animation, the icon jumps to full or zero alpha and the progress is set
                // to match, 1 or 0.
                if (checked) {
                    alpha = 255;
                } else {
                    alpha = 0;
                }

                icon.setAlpha(alpha);
                if (checked) {
                    this.animationProgress = 1.0F;
                } else {
                    this.animationProgress = target;
                }
            }
        }

    }

    public final void setCheckedIcon(Drawable icon) {
        if (icon != null) {
            // The icon is wrapped and mutated before tinting; the card's current checked state is
            // then applied at once, without animation.
            this.checkedDrawable = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.DrawableTintHelper.setTintList(this.checkedDrawable, this.tintColor);
            this.setCheckedState(this.cardView.checked, false);
        } else {
            this.checkedDrawable = compatBackground;
        }

        LayerDrawable layers = this.layerDrawable;
        if (layers != null) {
            // Swaps the icon in an existing layer stack; if the stack is not built yet,
            // createLayeredBackground picks up the new icon later.
            layers.setDrawableByLayerId(2131296646, this.checkedDrawable);
        }

    }

    public final void setShapeAppearance(@NonNull ShapeAppearanceModel model) {
        this.shapeAppearance = model;
        this.shapeDrawable.setShapeAppearanceModel(model);
        MaterialShapeDrawable drawable = this.shapeDrawable;
        boolean drawShadowBitmap;
        // Round rects skip the shadow bitmap, and any other shape turns it on.
        if (!drawable.isRoundRect()) {
            drawShadowBitmap = true;
        } else {
            drawShadowBitmap = false;
        }

        drawable.shadowBitmapDrawingEnabled = drawShadowBitmap;
        drawable = this.backgroundShapeDrawable;
        if (drawable != null) {
            drawable.setShapeAppearanceModel(model);
        }

        // rippleShapeDrawable stays null until createLayeredBackground runs, so earlier calls
        // update only the other two drawables.
        drawable = this.rippleShapeDrawable;
        if (drawable != null) {
            drawable.setShapeAppearanceModel(model);
        }

    }

    public final boolean shouldAddCompatPadding() {
        // True only when corner overlap is prevented, the shape is a rounded rectangle and compat
        // padding is on; only then do the insets include the corner shadow.
        return this.cardView.getPreventCornerOverlap() && this.shapeDrawable.isRoundRect() && this.cardView.getUseCompatPadding();
    }

    public final boolean isClickableInHierarchy() {
        View view = this.cardView;
        if (view.isClickable()) {
            return true;
        }

        // climb while the view mirrors its parent's state, then ask the last one reached
        while (view.isDuplicateParentStateEnabled() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }

        return view.isClickable();
    }

    public final void updateForeground() {
        Drawable previous = this.foreground;
        Drawable drawable;
        // A card that is not clickable gets the plain background shape as its foreground, with no
        // ripple or checked icon.
        if (this.isClickableInHierarchy()) {
            drawable = this.createLayeredBackground();
        } else {
            drawable = this.backgroundShapeDrawable;
        }

        this.foreground = drawable;
        // Nothing is done when the drawable is unchanged. On API 23 and up, an existing
        // InsetDrawable foreground keeps its insets and only gets the new content; otherwise a new
        // inset wrapper is built.
        if (previous != drawable) {
            if (Build.VERSION.SDK_INT >= 23 && this.cardView.getForeground() instanceof InsetDrawable) {
                InsetDrawable inset = (InsetDrawable)this.cardView.getForeground();
                inset.setDrawable(drawable);
            } else {
                this.cardView.setForeground(this.wrapInInset(drawable));
            }
        }

    }

    public final void updateContentPadding() {
        MaterialCardView card = cardView;
        boolean cornersClipped;
        // cornersClipped holds when overlap is prevented on a shape that is not a round rect; it,
        // or compat padding, turns on the corner shadow inset.
        if (card.getPreventCornerOverlap() && !this.shapeDrawable.isRoundRect()) {
            cornersClipped = true;
        } else {
            cornersClipped = false;
        }

        float shadowInset;
        if (!cornersClipped && !this.shouldAddCompatPadding()) {
            shadowInset = 0.0F;
        } else {
            shadowInset = this.getMaxShadowInset();
        }

        float cornerOffset;
        if (card.getPreventCornerOverlap() && card.getUseCompatPadding()) {
            cornerOffset = (float)((1.0 - COS_45) * (double)card.getCardViewRadius());
        } else {
            cornerOffset = 0.0F;
        }

        // The padding is the corner shadow inset minus the offset already taken for the card
        // radius, truncated toward zero; for example, inset 2.93 with radius 8 (about 2.34) yields
        // 0, and a cut corner of 10 without compat padding yields 5.
        int padding = (int)(shadowInset - cornerOffset);
        Rect bounds = this.contentBounds;
        card.c.set(bounds.left + padding, bounds.top + padding, bounds.right + padding, bounds.bottom + padding);
        CardView.i.j(card.e);
    }

    public final void updateBackground() {
        // A background set from outside is kept, but the foreground is rewrapped either way with
        // freshly computed insets.
        if (!this.backgroundSet) {
            this.cardView.setBackgroundInternal(this.wrapInInset(this.shapeDrawable));
        }

        this.cardView.setForeground(this.wrapInInset(this.foreground));
    }
}
