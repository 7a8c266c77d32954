/*
 * Implements the double-tap listener with every callback returning false, so double taps, their
 * follow-up events and confirmed single taps are all reported as not handled.
 */
package secure.input;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapSuppressor implements GestureDetector.OnDoubleTapListener {
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
