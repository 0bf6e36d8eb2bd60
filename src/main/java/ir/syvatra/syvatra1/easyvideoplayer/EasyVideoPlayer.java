package ir.syvatra.syvatra1.easyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area over the video that takes taps; the player screen only sets its click listener.
 */
public class EasyVideoPlayer extends FrameLayout {

    public EasyVideoPlayer(Context context) {
        super(context);
    }

    /**
     * The Context and AttributeSet constructor is the one used when the view is declared in an XML
     * layout.
     */
    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
