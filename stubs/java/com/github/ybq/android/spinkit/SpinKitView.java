/*
 * Stand-in for SpinKitView of the SpinKit library (com.github.ybq.android.spinkit), which no
 * registry serves. The app only inflates it in its loading layout, so it is a plain indeterminate
 * ProgressBar.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
