/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

public class CartSumitObj 
{
}
