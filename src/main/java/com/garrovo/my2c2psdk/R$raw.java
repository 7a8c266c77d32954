/*
 * Gives IDs of raw resources, which Android returns as unprocessed byte streams.
 */
package com.garrovo.my2c2psdk;

public final class R$raw {
    public static final int font_myanmar_thai_samsung = 2131755008;
    public static final int font_myanmar_thai_smartzg = 2131755009;
    public static final int my2c2p = 2131755010;
}
