/*
 * Stand-in for FloatingActionButton of the floatingactionmenu library (toan.android.floatingactionmenu),
 * which no registry serves. The app shows, hides and clicks it, so it is a plain button; its word
 * and look come from android:text and android:background in the layout.
 */
package toan.android.floatingactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
