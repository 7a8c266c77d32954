/*
 * Maps each animation resource name to its integer ID as a static final constant, for passing to
 * Android calls that take an animation resource ID.
 */
package com.garrovo.my2c2psdk;

public final class R$anim {
    /**
     * Callers inline these compile-time constants, so a changed value reaches them only when they
     * are recompiled.
     */
    public static final int push_down_in = 2130772005;
    public static final int push_down_in_no_alpha = 2130772006;
    public static final int push_down_out = 2130772007;
    public static final int push_down_out_no_alpha = 2130772008;
    public static final int push_up_in = 2130772009;
    public static final int push_up_out = 2130772010;
    public static final int slide_in_left = 2130772013;
    public static final int slide_in_micro = 2130772014;
    public static final int slide_in_right = 2130772015;
    public static final int slide_in_up = 2130772017;
    public static final int slide_out_down = 2130772019;
    public static final int slide_out_left = 2130772020;
    public static final int slide_out_micro = 2130772021;
    public static final int slide_out_right = 2130772022;
}
