package com.talletix.shopmyarmobileapp;

import org.junit.Test;

/** The README start (mvn test -Dtest=StartScreen; Surefire leaves it out of the suite): opens the app, prints the first screen's texts and writes a PNG of it. */
public class StartScreen extends ShopTestBase {
    @Test
    public void firstScreen() throws Exception {
        MainActivity main = startApp();
        System.out.println("== shop stand-in: " + System.getProperty("shop.base_url"));
        System.out.println("== first screen (" + main.getClass().getSimpleName() + "):\n" + allText(main));
        System.out.println("== screenshot: " + screenshot(main, "start").getAbsolutePath());
    }
}
