/*
 * Supplies integer IDs for layout resources as static final constants; an ID is passed to
 * inflation calls, which read the matching layout file when the view is built.
 */
package com.garrovo.my2c2psdk;

public final class R$layout {
    /**
     * Names here start with activity, dialog, fragment, layout or row; the prefix is only part of
     * the name and changes nothing in how the ID is resolved.
     */
    public static final int activity_my2c2p_3ds_payment_non_ui = 2131558472;
    public static final int activity_my2c2p_3ds_payment_ui = 2131558473;
    public static final int activity_my2c2p_otp = 2131558474;
    public static final int dialog_my2c2p_cvv = 2131558588;
    public static final int fragment_my2c2p_payment_bank = 2131558615;
    public static final int fragment_my2c2p_payment_cc = 2131558616;
    public static final int fragment_my2c2p_payment_counter = 2131558617;
    public static final int fragment_my2c2p_payment_gcash = 2131558618;
    public static final int fragment_my2c2p_payment_installment = 2131558619;
    public static final int fragment_my2c2p_payment_non_ui = 2131558620;
    public static final int fragment_my2c2p_payment_payment_channel = 2131558621;
    public static final int fragment_my2c2p_payment_type = 2131558622;
    public static final int layout_my2c2p_payment_cc_card_details = 2131558637;
    public static final int layout_my2c2p_payment_cc_store_card = 2131558638;
    public static final int layout_my2c2p_payment_installment_card_details = 2131558639;
    public static final int layout_my2c2p_payment_installment_option_droplist = 2131558640;
    public static final int layout_my2c2p_payment_installment_store_card = 2131558641;
    public static final int layout_my2c2p_payment_method = 2131558642;
    public static final int layout_my2c2p_payment_processing = 2131558643;
    public static final int layout_my2c2p_payment_top_bar = 2131558644;
    public static final int layout_my2c2p_top = 2131558645;
    /**
     * Like the others, these IDs are inlined into referencing classes at compile time, so editing
     * a value here needs those classes rebuilt to stay in step.
     */
    public static final int row_my2c2p_country = 2131558716;
    public static final int row_my2c2p_payment_counter_agent_options = 2131558717;
    public static final int row_my2c2p_payment_installment_bank_options = 2131558718;
    public static final int row_my2c2p_payment_installment_option = 2131558719;
    public static final int row_my2c2p_payment_type = 2131558720;
}
