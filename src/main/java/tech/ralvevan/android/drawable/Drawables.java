/*
 * Builds one drawable per state block and picks between them. Each block's shape values go through
 * shape, which returns null for an empty block. A non-null ready Drawable then replaces the shape
 * at the same index. shapes, drawables and STATES share the block index: 0 for the default and 1
 * to 6 for the states. The background is the default shape alone, or a StateListDrawable filled in
 * ORDER.
 */
package tech.ralvevan.android.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Data-binding adapter that gives a view a shape background from layout attributes, one shape per
 * view state, without a drawable file.
 * <p>
 * The arguments come in 7 blocks of 29, one per state in this order: default, pressed, enabled,
 * selected, checked, focused, activated; then one ready Drawable per state in the same order,
 * which replaces that state's shape when not null. A block is: shapeMode (R.integer.shapeMode_*),
 * solidColor, strokeColor, strokeWidth, strokeDash, strokeDashGap, radius, radiusLT, radiusRT,
 * radiusLB, radiusRB, startColor, middleColor, endColor, orientation (R.integer.orientation_*),
 * gradientType (R.integer.gradientType_*), centerX, centerY, gradientRadius, paddingLeft/Top/
 * Right/Bottom, sizeWidth, sizeHeight, insetLeft/Top/Right/Bottom. Lengths are in dp. Padding and
 * inset are taken and not drawn. Boxed arguments are null when the layout leaves them out.
 * <p>
 * A state whose block has no solid colour, no gradient and no stroke, and no Drawable, is left
 * out. With only the default left the view gets that shape itself, otherwise a selector in which
 * the default comes last.
 */
public class Drawables {
    /**
     * Entry 0 lines up with the default block only; the default goes into the selector with an
     * empty state set instead.
     */
    private static final int[] STATES = {0, android.R.attr.state_pressed, android.R.attr.state_enabled,
            android.R.attr.state_selected, android.R.attr.state_checked, android.R.attr.state_focused,
            android.R.attr.state_activated};
    /**
     * Selector order (block indexes): a view that is pressed is also enabled, so the narrower
     * states are matched first.
     */
    private static final int[] ORDER = {1, 4, 3, 6, 5, 2};

    /**
     * The argument order is what ties each value to its block, so a block's 29 arguments must keep
     * their places.
     */
    public static void setViewBackground(View view,
            int shapeMode, Integer solidColor, int strokeColor, float strokeWidth, float strokeDash,
            float strokeDashGap, float radius, float radiusLT, float radiusRT, float radiusLB, float radiusRB,
            Integer startColor, Integer middleColor, Integer endColor, int orientation, int gradientType,
            Float centerX, Float centerY, float gradientRadius, float paddingLeft, float paddingTop,
            float paddingRight, float paddingBottom, float sizeWidth, float sizeHeight, float insetLeft,
            float insetTop, float insetRight, float insetBottom,
            int pressedShapeMode, Integer pressedSolidColor, int pressedStrokeColor, float pressedStrokeWidth,
            float pressedStrokeDash, float pressedStrokeDashGap, float pressedRadius, float pressedRadiusLT,
            float pressedRadiusRT, float pressedRadiusLB, float pressedRadiusRB, Integer pressedStartColor,
            Integer pressedMiddleColor, Integer pressedEndColor, int pressedOrientation, int pressedGradientType,
            Float pressedCenterX, Float pressedCenterY, float pressedGradientRadius, float pressedPaddingLeft,
            float pressedPaddingTop, float pressedPaddingRight, float pressedPaddingBottom, float pressedSizeWidth,
            float pressedSizeHeight, float pressedInsetLeft, float pressedInsetTop, float pressedInsetRight,
            float pressedInsetBottom,
            int enabledShapeMode, Integer enabledSolidColor, int enabledStrokeColor, float enabledStrokeWidth,
            float enabledStrokeDash, float enabledStrokeDashGap, float enabledRadius, float enabledRadiusLT,
            float enabledRadiusRT, float enabledRadiusLB, float enabledRadiusRB, Integer enabledStartColor,
            Integer enabledMiddleColor, Integer enabledEndColor, int enabledOrientation, int enabledGradientType,
            Float enabledCenterX, Float enabledCenterY, float enabledGradientRadius, float enabledPaddingLeft,
            float enabledPaddingTop, float enabledPaddingRight, float enabledPaddingBottom, float enabledSizeWidth,
            float enabledSizeHeight, float enabledInsetLeft, float enabledInsetTop, float enabledInsetRight,
            float enabledInsetBottom,
            int selectedShapeMode, Integer selectedSolidColor, int selectedStrokeColor, float selectedStrokeWidth,
            float selectedStrokeDash, float selectedStrokeDashGap, float selectedRadius, float selectedRadiusLT,
            float selectedRadiusRT, float selectedRadiusLB, float selectedRadiusRB, Integer selectedStartColor,
            Integer selectedMiddleColor, Integer selectedEndColor, int selectedOrientation, int selectedGradientType,
            Float selectedCenterX, Float selectedCenterY, float selectedGradientRadius, float selectedPaddingLeft,
            float selectedPaddingTop, float selectedPaddingRight, float selectedPaddingBottom,
            float selectedSizeWidth, float selectedSizeHeight, float selectedInsetLeft, float selectedInsetTop,
            float selectedInsetRight, float selectedInsetBottom,
            int checkedShapeMode, Integer checkedSolidColor, int checkedStrokeColor, float checkedStrokeWidth,
            float checkedStrokeDash, float checkedStrokeDashGap, float checkedRadius, float checkedRadiusLT,
            float checkedRadiusRT, float checkedRadiusLB, float checkedRadiusRB, Integer checkedStartColor,
            Integer checkedMiddleColor, Integer checkedEndColor, int checkedOrientation, int checkedGradientType,
            Float checkedCenterX, Float checkedCenterY, float checkedGradientRadius, float checkedPaddingLeft,
            float checkedPaddingTop, float checkedPaddingRight, float checkedPaddingBottom, float checkedSizeWidth,
            float checkedSizeHeight, float checkedInsetLeft, float checkedInsetTop, float checkedInsetRight,
            float checkedInsetBottom,
            int focusedShapeMode, Integer focusedSolidColor, int focusedStrokeColor, float focusedStrokeWidth,
            float focusedStrokeDash, float focusedStrokeDashGap, float focusedRadius, float focusedRadiusLT,
            float focusedRadiusRT, float focusedRadiusLB, float focusedRadiusRB, Integer focusedStartColor,
            Integer focusedMiddleColor, Integer focusedEndColor, int focusedOrientation, int focusedGradientType,
            Float focusedCenterX, Float focusedCenterY, float focusedGradientRadius, float focusedPaddingLeft,
            float focusedPaddingTop, float focusedPaddingRight, float focusedPaddingBottom, float focusedSizeWidth,
            float focusedSizeHeight, float focusedInsetLeft, float focusedInsetTop, float focusedInsetRight,
            float focusedInsetBottom,
            int activatedShapeMode, Integer activatedSolidColor, int activatedStrokeColor, float activatedStrokeWidth,
            float activatedStrokeDash, float activatedStrokeDashGap, float activatedRadius, float activatedRadiusLT,
            float activatedRadiusRT, float activatedRadiusLB, float activatedRadiusRB, Integer activatedStartColor,
            Integer activatedMiddleColor, Integer activatedEndColor, int activatedOrientation,
            int activatedGradientType, Float activatedCenterX, Float activatedCenterY, float activatedGradientRadius,
            float activatedPaddingLeft, float activatedPaddingTop, float activatedPaddingRight,
            float activatedPaddingBottom, float activatedSizeWidth, float activatedSizeHeight,
            float activatedInsetLeft, float activatedInsetTop, float activatedInsetRight, float activatedInsetBottom,
            Drawable drawable, Drawable pressedDrawable, Drawable enabledDrawable, Drawable selectedDrawable,
            Drawable checkedDrawable, Drawable focusedDrawable, Drawable activatedDrawable) {
        // Factor from dp to pixels: at density 2, a radius of 4 dp becomes 8 px.
        float density = view.getResources().getDisplayMetrics().density;
        // Padding and inset arguments are not passed on, so shape only sees the 22 values it
        // draws.
        Drawable[] shapes = {
                shape(density, shapeMode, solidColor, strokeColor, strokeWidth, strokeDash, strokeDashGap, radius,
                radiusLT, radiusRT, radiusLB, radiusRB, startColor, middleColor, endColor, orientation, gradientType,
                centerX, centerY, gradientRadius, sizeWidth, sizeHeight),
                shape(density, pressedShapeMode, pressedSolidColor, pressedStrokeColor, pressedStrokeWidth,
                pressedStrokeDash, pressedStrokeDashGap, pressedRadius, pressedRadiusLT, pressedRadiusRT,
                pressedRadiusLB, pressedRadiusRB, pressedStartColor, pressedMiddleColor, pressedEndColor,
                pressedOrientation, pressedGradientType, pressedCenterX, pressedCenterY, pressedGradientRadius,
                pressedSizeWidth, pressedSizeHeight),
                shape(density, enabledShapeMode, enabledSolidColor, enabledStrokeColor, enabledStrokeWidth,
                enabledStrokeDash, enabledStrokeDashGap, enabledRadius, enabledRadiusLT, enabledRadiusRT,
                enabledRadiusLB, enabledRadiusRB, enabledStartColor, enabledMiddleColor, enabledEndColor,
                enabledOrientation, enabledGradientType, enabledCenterX, enabledCenterY, enabledGradientRadius,
                enabledSizeWidth, enabledSizeHeight),
                shape(density, selectedShapeMode, selectedSolidColor, selectedStrokeColor, selectedStrokeWidth,
                selectedStrokeDash, selectedStrokeDashGap, selectedRadius, selectedRadiusLT, selectedRadiusRT,
                selectedRadiusLB, selectedRadiusRB, selectedStartColor, selectedMiddleColor, selectedEndColor,
                selectedOrientation, selectedGradientType, selectedCenterX, selectedCenterY, selectedGradientRadius,
                selectedSizeWidth, selectedSizeHeight),
                shape(density, checkedShapeMode, checkedSolidColor, checkedStrokeColor, checkedStrokeWidth,
                checkedStrokeDash, checkedStrokeDashGap, checkedRadius, checkedRadiusLT, checkedRadiusRT,
                checkedRadiusLB, checkedRadiusRB, checkedStartColor, checkedMiddleColor, checkedEndColor,
                checkedOrientation, checkedGradientType, checkedCenterX, checkedCenterY, checkedGradientRadius,
                checkedSizeWidth, checkedSizeHeight),
                shape(density, focusedShapeMode, focusedSolidColor, focusedStrokeColor, focusedStrokeWidth,
                focusedStrokeDash, focusedStrokeDashGap, focusedRadius, focusedRadiusLT, focusedRadiusRT,
                focusedRadiusLB, focusedRadiusRB, focusedStartColor, focusedMiddleColor, focusedEndColor,
                focusedOrientation, focusedGradientType, focusedCenterX, focusedCenterY, focusedGradientRadius,
                focusedSizeWidth, focusedSizeHeight),
                shape(density, activatedShapeMode, activatedSolidColor, activatedStrokeColor, activatedStrokeWidth,
                activatedStrokeDash, activatedStrokeDashGap, activatedRadius, activatedRadiusLT, activatedRadiusRT,
                activatedRadiusLB, activatedRadiusRB, activatedStartColor, activatedMiddleColor, activatedEndColor,
                activatedOrientation, activatedGradientType, activatedCenterX, activatedCenterY,
                activatedGradientRadius, activatedSizeWidth, activatedSizeHeight)};
        Drawable[] drawables = {drawable, pressedDrawable, enabledDrawable, selectedDrawable, checkedDrawable,
                focusedDrawable, activatedDrawable};
        for (int i = 0; i < shapes.length; i++) {
            // A ready Drawable wins even when its block also describes a shape.
            if (drawables[i] != null) shapes[i] = drawables[i];
        }
        boolean stateful = false;
        // True as soon as any of the six non-default states has something to show.
        for (int i : ORDER) stateful |= shapes[i] != null;
        if (!stateful) {
            // With no state content the default shape is used directly; if it is null too, the
            // view is left with no background.
            view.setBackground(shapes[0]);
            return;
        }
        // A StateListDrawable shows the first entry whose state set matches the view, so the order
        // of addState calls sets the priority.
        StateListDrawable selector = new StateListDrawable();
        for (int i : ORDER) {
            // Each entry needs only its one state. With pressed and default given, the selector is
            // pressed, then the default; a pressed view shows the pressed shape, any other view
            // the default.
            if (shapes[i] != null) selector.addState(new int[]{STATES[i]}, shapes[i]);
        }
        // An empty state set matches every view, so it must come last or it would hide the entries
        // after it. Without a default, a view in none of the listed states draws nothing.
        if (shapes[0] != null) selector.addState(new int[0], shapes[0]);
        view.setBackground(selector);
    }

    private static GradientDrawable shape(float density, int shapeMode, Integer solidColor, int strokeColor, float strokeWidth,
            float strokeDash, float strokeDashGap, float radius, float radiusLT, float radiusRT, float radiusLB, float radiusRB,
            Integer startColor, Integer middleColor, Integer endColor, int orientation, int gradientType,
            Float centerX, Float centerY, float gradientRadius, float sizeWidth, float sizeHeight) {
        // A gradient needs both ends; the middle colour is optional.
        boolean gradient = startColor != null && endColor != null;
        // A stroke width of zero or less counts as no stroke.
        if (solidColor == null && !gradient && strokeWidth <= 0) return null;
        GradientDrawable shape = new GradientDrawable();
        // The value goes straight to setShape, so it must be one of GradientDrawable's shape
        // constants.
        shape.setShape(shapeMode);
        if (gradient) {
            // Two or three colours, always in start, middle, end order.
            shape.setColors(middleColor == null ? new int[]{startColor, endColor} : new int[]{startColor, middleColor, endColor});
            // orientation is used as the ordinal of GradientDrawable.Orientation, which has eight
            // values; anything outside 0 to 7 throws.
            shape.setOrientation(GradientDrawable.Orientation.values()[orientation]);
            // Takes GradientDrawable's gradient type constants: linear, radial or sweep.
            shape.setGradientType(gradientType);
            // Centre values are fractions of the bounds; a missing one means the middle, 0.5.
            shape.setGradientCenter(centerX == null ? 0.5f : centerX, centerY == null ? 0.5f : centerY);
            // Only radial gradients use the radius; it is scaled from dp like the other lengths.
            shape.setGradientRadius(gradientRadius * density);
        } else if (solidColor != null) {
            // A solid colour is applied only when there is no gradient, so a gradient wins when
            // both are given.
            shape.setColor(solidColor);
        }
        if (strokeWidth > 0) {
            // The width is rounded to whole pixels, so 1.5 dp at density 2 gives 3 px. A dash
            // length of 0 draws a solid line.
            shape.setStroke(Math.round(strokeWidth * density), strokeColor, strokeDash * density, strokeDashGap * density);
        }
        // One radius for all corners wins over the four single ones, as in ShapeTextView.
        if (radius > 0) {
            shape.setCornerRadius(radius * density);
        } else {
            // setCornerRadii takes x/y pairs clockwise from top-left, so the bottom-right radius
            // comes before the bottom-left one. All zeros give square corners.
            shape.setCornerRadii(new float[]{radiusLT * density, radiusLT * density, radiusRT * density, radiusRT * density,
                    radiusRB * density, radiusRB * density, radiusLB * density, radiusLB * density});
        }
        if (sizeWidth > 0 || sizeHeight > 0) {
            // When only one side is given, the other is set to 0 px.
            shape.setSize(Math.round(sizeWidth * density), Math.round(sizeHeight * density));
        }
        return shape;
    }
}
