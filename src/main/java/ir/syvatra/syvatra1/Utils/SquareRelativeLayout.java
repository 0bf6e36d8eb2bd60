/*
 * A RelativeLayout that measures itself from the width spec alone and forces a square shape.
 */
package ir.syvatra.syvatra1.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions. When the measured width differs from half
        // the measured height plus 70, the height is set equal to the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int actualWidth = getMeasuredWidth();
        int parentWidth = getMeasuredHeight();
        int desiredWidth = (parentWidth / 2) + 70;
        if (actualWidth != desiredWidth) {

            setMeasuredDimension(actualWidth, actualWidth);
        }
    }
}
