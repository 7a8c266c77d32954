/*
 * Twelve month constants, Jan through Dec, followed by one extra, Def.
 */
package com.talletix.shopmyarmobileapp;

public enum ICON_MONTH {
    Jan,
    Feb,
    Mar,
    Apr,
    May,
    Jun,
    Jul,
    Aug,
    Sep,
    Oct,
    Nov,
    Dec,
    Def
}
