/*
 * Tells a card's brand from the leading digits of its number: MPU cards start with 9505, UnionPay
 * (UPOP) cards with 62; any other number, or none, is NONE.
 */
package app.payment.util;

public final class CardUtils {

    public static final CardUtils instance = new CardUtils();

    public enum CardBrand {
        NONE,
        MPU,
        UPOP
    }

    public static CardUtils getInstance() {
        return instance;
    }

    public static CardBrand detectBrand(String pan) {
        if (pan == null) {
            return CardBrand.NONE;
        }
        if (pan.startsWith("9505")) {
            return CardBrand.MPU;
        }
        return pan.startsWith("62") ? CardBrand.UPOP : CardBrand.NONE;
    }
}
