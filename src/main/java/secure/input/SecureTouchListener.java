/*
 * Passes each touch event to the gesture detector of the given SecureEditText, then returns false
 * so the event is not consumed and normal touch handling still runs.
 */
package secure.input;

import android.view.MotionEvent;
import android.view.View;

import com.garrovo.my2c2psdk.secure.ui.SecureEditText;

public final class SecureTouchListener implements View.OnTouchListener {
    public SecureEditText editText;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.editText.gestureDetector.onTouchEvent( motionEvent);
        return false;
    }

    public SecureTouchListener(SecureEditText editText) {
        this.editText = editText;
    }
}
