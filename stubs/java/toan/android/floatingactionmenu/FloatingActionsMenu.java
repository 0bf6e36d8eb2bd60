/*
 * Stand-in for FloatingActionsMenu of the floatingactionmenu library (toan.android.floatingactionmenu),
 * which no registry serves. The buttons declared inside it in a layout are kept in a group that a
 * tap on the menu's own toggle button shows or hides; collapse() hides it. The app sets each
 * button's own visibility itself, so only the group's visibility changes here.
 */
package toan.android.floatingactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionsMenu extends LinearLayout {

    private final LinearLayout buttons;
    private final FloatingActionButton toggleButton;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buttons = new LinearLayout(context);
        buttons.setOrientation(VERTICAL);
        buttons.setVisibility(GONE);
        toggleButton = new FloatingActionButton(context);
        toggleButton.setText("منو");
        toggleButton.setOnClickListener(v ->
                buttons.setVisibility(buttons.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            buttons.addView(child);
        }
        addView(buttons);
        addView(toggleButton);
    }

    public void collapse() {
        buttons.setVisibility(GONE);
    }
}
