/*
 * A GradientDrawable subclass that adds no fields or behaviour.
 */
package app.layout;

import android.graphics.drawable.GradientDrawable;

public final class GradientBackground extends GradientDrawable {
}
