package com.talletix.shopmyarmobileapp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The README's start: the shop stand-in on this machine, then the app's launcher under Robolectric (StartScreen). */
public final class Start {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(Class.forName(args.length > 0 ? args[0] : StartScreen.class.getName()));
        for (Failure f : r.getFailures()) System.err.println(f.getTestHeader() + ": " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
