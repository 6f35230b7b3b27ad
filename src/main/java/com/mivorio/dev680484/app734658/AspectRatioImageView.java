/*
 * Sizes an image view so its box follows the drawable's intrinsic proportions. The constructor
 * reads the style attributes once into final fields: two mode flags taken from bits of one integer
 * attribute, an ancestor id, and width and height ratios. onMeasure starts from the offered size
 * minus padding and may cap it at a fraction of a matching ancestor's size. It then picks one of
 * three scaling modes from the flags and hands exact specs to ImageView's own measuring. With no
 * drawable, no flag set, or no positive intrinsic size, the incoming specs pass through unchanged.
 */
package com.mivorio.dev680484.app734658;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that keeps aspect ratio when scaled.
 */
public class AspectRatioImageView extends ImageView {

    private final boolean measureHeightFromWidth;
    private final boolean measureWidthFromHeight;
    private final double widthRatio;
    private final double heightRatio;
    private final int referenceViewId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Defaults are no reference view and ratios of 1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // The dimension flags: bit 1 derives height from width, bit 2 width from height
        measureHeightFromWidth = (a.getInt(R.styleable.AspectRatioImageView_dimensionFlags, 0) & 1) == 1;
        measureWidthFromHeight = (a.getInt(R.styleable.AspectRatioImageView_dimensionFlags, 0) & 2) == 2;

        // View.NO_ID as the default turns off the ancestor cap entirely.
        referenceViewId = a.getResourceId(R.styleable.AspectRatioImageView_referenceView, View.NO_ID);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthPadding = getPaddingLeft() + getPaddingRight();
        int heightPadding = getPaddingTop() + getPaddingBottom();
        // These are content sizes, padding excluded; every later value is computed without
        // padding, and padding is added back only when a spec is built.
        double refWidth = MeasureSpec.getSize(widthMeasureSpec) - widthPadding;
        double refHeight = MeasureSpec.getSize(heightMeasureSpec) - heightPadding;

        // Attempts lookup of reference view
        if (referenceViewId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // This search runs only when at least one ratio differs from 1, so a set reference id
            // with both ratios at 1 has no effect.
            ViewParent parent = getParent();
            View refView = null;
            // Only ancestors are searched, starting at the direct parent; the first one with a
            // matching id is used. The search ends at the window's root, whose parent is no view.
            while (parent instanceof View) {
                View view = (View)parent;
                if (view.getId() == referenceViewId) {
                    refView = view;
                    break;
                }
                parent = view.getParent();
            }
            if (refView != null) {
                ViewGroup.LayoutParams refParams = refView.getLayoutParams();
                if (refParams != null) {
                    // A positive layout width is used as is; MATCH_PARENT or WRAP_CONTENT fall
                    // back to the ancestor's last measured width. For example, width 400, ratio
                    // 0.5 and padding 20 give a cap of 180.
                    double maxWidth = (refParams.width > 0 ? refParams.width : refView.getMeasuredWidth()) * widthRatio - widthPadding;
                    double maxHeight = refParams.height > 0 ? refParams.height * heightRatio - heightPadding : refView.getMeasuredHeight() * heightRatio - heightPadding;
                    // Caps only shrink the area, and a cap of zero or less is ignored.
                    if (maxWidth > 0 && refWidth > maxWidth) {
                        refWidth = maxWidth;
                    }
                    if (maxHeight > 0 && refHeight > maxHeight) {
                        refHeight = maxHeight;
                    }
                }
            }
        }

        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (measureHeightFromWidth && measureWidthFromHeight) {
                double intrinsicWidth = drawable.getIntrinsicWidth();
                double intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    // The smaller scale fits both axes: a 300x300 area and a 600x400 drawable give
                    // scales 0.5 and 0.75, so the result is 300x200 plus padding.
                    double ratio = Math.min(Math.abs(refWidth / intrinsicWidth), Math.abs(refHeight / intrinsicHeight));
                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (intrinsicWidth * ratio + 0.5) + widthPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (intrinsicHeight * ratio + 0.5) + heightPadding, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (measureHeightFromWidth) {
                double intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0) {
                    // Width keeps the parent's spec, while height is derived from the possibly
                    // capped width; for example, width 200 and a 100x50 drawable give a height of
                    // 100 plus padding.
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) (refWidth * drawable.getIntrinsicHeight() / intrinsicWidth + 0.5) + heightPadding, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (measureWidthFromHeight) {
                double intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0) {
                    // This mirrors the branch above, deriving the width from the height and
                    // keeping the parent's height spec.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (refHeight * drawable.getIntrinsicWidth() / intrinsicHeight + 0.5) + widthPadding, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                    return;
                }
            }
        }
        // Reached when no drawable is set, no flag is set, or the needed intrinsic size is not
        // positive.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
