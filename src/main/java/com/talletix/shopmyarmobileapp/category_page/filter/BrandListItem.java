/*
 * Empty Serializable marker type with no fields of its own.
 */
package com.talletix.shopmyarmobileapp.category_page.filter;

import java.io.Serializable;

public class BrandListItem implements Serializable {
}
