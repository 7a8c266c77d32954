/*
 * Names a set of int constants, one per style of this SDK, so code can refer to a style by name
 * instead of by its raw number.
 */
package com.garrovo.my2c2psdk;

/**
 * Each field is a static final int set to a literal, so code that reads one copies its value and
 * must be rebuilt if a value changes.
 */
public final class R$style {
    /**
     * Values climb by one per field, in declaration order.
     */
    public static final int My2c2pSDK = 2131886305;
    public static final int My2c2pSDK_Separator = 2131886306;
    public static final int My2c2pSDK_Theme = 2131886307;
    public static final int My2c2pSDK_Widget_Button = 2131886308;
    public static final int My2c2pSDK_Widget_Button_Grey = 2131886309;
    public static final int My2c2pSDK_Widget_Button_Navigation = 2131886310;
    public static final int My2c2pSDK_Widget_Button_PaymentType_Navigation = 2131886311;
    public static final int My2c2pSDK_Widget_EditText = 2131886312;
    public static final int My2c2pSDK_Widget_EditText_FormLabelDropdown = 2131886313;
    public static final int My2c2pSDK_Widget_TextView = 2131886314;
    public static final int My2c2pSDK_Widget_TextView_PaymentType_Navigation = 2131886315;
    public static final int My2c2pSDK_Widget_TextView_country = 2131886316;
    public static final int My2c2pSDK_Widget_TextView_label = 2131886317;
    public static final int My2c2pSDK_Widget_TextView_label_left = 2131886318;
    public static final int My2c2pSDK_Widget_TextView_label_right = 2131886319;
    public static final int My2c2pSDK_Widget_TextView_text = 2131886320;
    /**
     * The highest value, 2131886321, is 16 above My2c2pSDK's 2131886305, for 17 styles in all.
     */
    public static final int My2c2pSDK_Widget_TextView_title = 2131886321;
}
