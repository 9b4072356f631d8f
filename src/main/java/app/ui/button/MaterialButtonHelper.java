/*
 * Keeps the button's style values in fields and turns them into a background through
 * updateInternalShape: a RippleDrawable whose content is an InsetDrawable around a two-layer
 * LayerDrawable, with a separate shape drawable as the ripple mask. getShapeLayer and
 * getRippleLayer find those layers again by index, and the update methods change them in place.
 * Until updateInternalShape has set rippleDrawable, the getters return null and the in-place
 * updates skip the layers, so field values set before the first build take effect only at that
 * build.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.ripple.RippleColors;
import app.shape.MaterialShapeDrawable;
import app.shape.MaterialShapeState;
import app.shape.RippleLayer;
import app.shape.ShapeAppearanceModel;
import app.theme.ThemeColors;

// Builds and updates the background drawables of a MaterialButton
public final class MaterialButtonHelper {
    public boolean animating = false;
    public ColorStateList backgroundTint;
    public boolean checkable;
    public int cornerRadius;
    public PorterDuff.Mode tintMode;
    public int elevation;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public RippleDrawable rippleDrawable;
    public MaterialShapeDrawable rippleMask;
    public ColorStateList rippleColor;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public boolean shouldDrawOutline = true;
    public ShapeAppearanceModel shapeModel;
    /**
     * When set, the surface layer's stroke takes a theme color; otherwise its stroke color is 0,
     * which is transparent.
     */
    public boolean useThemeBorder = false;
    public final MaterialButton button;

public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeModel) {
    this.button = button;
    this.shapeModel = shapeModel;
}
    // mask layer of the ripple drawable
    public final RippleLayer getRippleLayer() {
    // The drawable built here has two layers, content at 0 and mask at 1, so index 1 is returned;
    // index 2 is read only when a third layer exists.
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
        return rippleDrawable.getNumberOfLayers() > 2
                ? (RippleLayer) rippleDrawable.getDrawable(2)
                : (RippleLayer) rippleDrawable.getDrawable(1);
    }
    return null;
}
// surface layer (true) or background layer (false)
    public final MaterialShapeDrawable getShapeLayer(boolean z) {
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
        // Walks ripple layer 0, the inset wrapper, to the LayerDrawable inside; the surface sits
        // at index 0 and the background at 1, matching the array built in updateInternalShape.
        return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(z ? 0 : 1);
    }
    return null;
}
// update the shape appearance model of every layer
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
    this.shapeModel = shapeAppearanceModel;
    // Each layer is looked up again and skipped if absent, so calling this before the first build
    // only stores the model for the next one.
    if (getShapeLayer(false) != null) {
        getShapeLayer(false).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getShapeLayer(true) != null) {
        getShapeLayer(true).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getRippleLayer() != null) {
        getRippleLayer().setShapeAppearanceModel(shapeAppearanceModel);
    }
}
 // update top and bottom insets and shift the padding by the difference
    public final void updatePadding(int i, int i2) {
    View view = button;
    int paddingStart = view.getPaddingStart();
    int paddingTop = view.getPaddingTop();
    int paddingEnd = view.getPaddingEnd();
    int paddingBottom = view.getPaddingBottom();
    int i3 = insetTop;
    int i4 = insetBottom;
    insetBottom = i2;
    insetTop = i;
    // While initialized is false the whole background is rebuilt, so the new insets reach the
    // InsetDrawable.
    if (!initialized) {
        updateInternalShape();
    }
    // Padding moves by the change in each inset so the content keeps its place inside the inset
    // area; for example insetTop going from 4 to 6 with padding 10 gives padding 12.
    view.setPaddingRelative(paddingStart, (paddingTop + i) - i3, paddingEnd, (paddingBottom + i2) - i4);
}
// rebuild the layered ripple background of the button
    public final void updateInternalShape() {
    MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeModel);
    MaterialButton materialButton = button;
    materialShapeDrawable.initializeElevationOverlay(materialButton.getContext());
    materialShapeDrawable.setTintList(backgroundTint);
    PorterDuff.Mode mode = tintMode;
    if (mode != null) {
        materialShapeDrawable.setTintMode(mode);
    }
    float width = strokeWidth;
    ColorStateList color = strokeColor;
    materialShapeDrawable.drawableState.strokeWidth = width;
    materialShapeDrawable.invalidateSelf();
    MaterialShapeState state = materialShapeDrawable.drawableState;
    // Compared by reference, so onStateChange runs only when a different ColorStateList object is
    // given.
    if (state.strokeColor != color) {
        state.strokeColor = color;
        materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
    }
    MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(shapeModel);
    // The surface layer gets tint 0, so it adds only a stroke and no fill.
    materialShapeDrawable2.setTint(0);
    float width2 = strokeWidth;
    int surfaceStrokeColor = useThemeBorder ? ThemeColors.resolveColor(2130903346, materialButton) : 0;
    materialShapeDrawable2.drawableState.strokeWidth = width2;
    materialShapeDrawable2.invalidateSelf();
    ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceStrokeColor);
    MaterialShapeState state2 = materialShapeDrawable2.drawableState;
    if (state2.strokeColor != surfaceStroke) {
        state2.strokeColor = surfaceStroke;
        materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
    }
    rippleMask = new MaterialShapeDrawable(shapeModel);
    // Tint -1 sets every channel, giving an opaque mask that limits the ripple to the shape.
    rippleMask.setTint(-1);
    ColorStateList c = RippleColors.sanitize(rippleColor);
    // Surface first, background second: getShapeLayer depends on this order, and LayerDrawable
    // draws index 0 beneath index 1.
    LayerDrawable layers = new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable});
    InsetDrawable insetDrawable = new InsetDrawable(layers, insetLeft, insetTop, insetRight, insetBottom);
    rippleDrawable = new RippleDrawable(c, insetDrawable, rippleMask);
    materialButton.setInternalBackground(rippleDrawable);
    // Elevation and the button's drawable state go to the background layer only after
    // installation, because getShapeLayer reads it from the new rippleDrawable.
    MaterialShapeDrawable shapeLayer = getShapeLayer(false);
    if (shapeLayer != null) {
        shapeLayer.setElevation(elevation);
        shapeLayer.setState(materialButton.getDrawableState());
    }
}
    // update the stroke of the background and surface layers
    public final void updateStrokeAndTint() {
    // Applies the same stroke rules as updateInternalShape to the existing layers, so the two must
    // be kept in step; the surface layer is updated only when a background layer exists.
    MaterialShapeDrawable shapeLayer = getShapeLayer(false);
    MaterialShapeDrawable shapeLayer2 = getShapeLayer(true);
    if (shapeLayer != null) {
        float width = strokeWidth;
        ColorStateList color = strokeColor;
        shapeLayer.drawableState.strokeWidth = width;
        shapeLayer.invalidateSelf();
        MaterialShapeState state = shapeLayer.drawableState;
        if (state.strokeColor != color) {
            state.strokeColor = color;
            shapeLayer.onStateChange(shapeLayer.getState());
        }
        if (shapeLayer2 != null) {
            float width2 = strokeWidth;
            int surfaceStrokeColor = useThemeBorder ? ThemeColors.resolveColor(2130903346, this.button) : 0;
            shapeLayer2.drawableState.strokeWidth = width2;
            shapeLayer2.invalidateSelf();
            ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceStrokeColor);
            MaterialShapeState state2 = shapeLayer2.drawableState;
            if (state2.strokeColor != surfaceStroke) {
                state2.strokeColor = surfaceStroke;
                shapeLayer2.onStateChange(shapeLayer2.getState());
            }
        }
    }
}
    /**
     * Read by updatePadding to decide whether a full rebuild runs.
     */
    public boolean initialized = false;
}
