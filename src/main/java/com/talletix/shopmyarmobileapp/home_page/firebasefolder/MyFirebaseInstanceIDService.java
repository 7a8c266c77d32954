/*
 * Declares an empty class with no fields, methods or supertype other than Object.
 */
package com.talletix.shopmyarmobileapp.home_page.firebasefolder;

public class MyFirebaseInstanceIDService {
}
