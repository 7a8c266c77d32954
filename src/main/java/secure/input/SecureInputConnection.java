/*
 * Gives an input method a BaseInputConnection bound to a SecureEditText. getEditable returns the
 * Editable supplied at construction, not one the base class would create.
 */
package secure.input;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;

import com.garrovo.my2c2psdk.secure.ui.SecureEditText;

public final class SecureInputConnection extends BaseInputConnection {
    public Editable editable;

    @Override
    public final Editable getEditable() {
        if (this.editable != null) {
            return editable;
        } else return null;
    }

    public SecureInputConnection(SecureEditText editText, Editable editable) {
        super(editText, true);
        this.editable = editable;
    }
}
