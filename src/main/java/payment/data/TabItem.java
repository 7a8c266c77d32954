/*
 * Holds one tab's icon, title and fragment, plus a selection flag that starts false.
 */
package payment.data;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

public class TabItem {
    public Drawable icon;
    public String title;
    public Fragment fragment;
    public boolean selected = false;
}
