/*
 * Stand-in for SquarePinField of the pinedittextfield library (com.poovam.pinedittextfield), which
 * no registry serves. The app reads and clears the entered code with length(), getText() and
 * setText(), which an edit text gives as it is.
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SquarePinField extends AppCompatEditText {

    public SquarePinField(Context context) {
        super(context);
    }

    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
