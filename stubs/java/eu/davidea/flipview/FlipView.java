// Stand-in for FlipView (eu.davidea.flipview): the served build is Java 21 bytecode, unusable here.
// The app uses it as a ViewFlipper (addView / removeAllViews / showNext), so that is what it is.
package eu.davidea.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class FlipView extends ViewFlipper {

    public FlipView(Context context) {
        super(context);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
