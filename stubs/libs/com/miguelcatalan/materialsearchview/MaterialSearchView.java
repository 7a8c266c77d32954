/*
 * Stand-in for the MaterialSearchView library (not served by any registry reachable here; the code names it
 * by its obfuscated package c.l.a): MaterialSearchView. The code only declares fields of this type and never
 * creates, finds or calls one, so the stand-in is the bare view class.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {
    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
