/*
 * Lists integer IDs for color resources; each is a lookup key that Android resolves to the actual
 * color at runtime, not the color value itself.
 */
package com.garrovo.my2c2psdk;

public final class R$color {
    public static final int my2c2psdk_base = 2131099831;
    public static final int my2c2psdk_black = 2131099832;
    public static final int my2c2psdk_blue_dark = 2131099833;
    public static final int my2c2psdk_blue_light = 2131099834;
    public static final int my2c2psdk_dark_grey = 2131099835;
    public static final int my2c2psdk_grey = 2131099836;
    public static final int my2c2psdk_translucent_black = 2131099837;
    public static final int my2c2psdk_white = 2131099838;
}
