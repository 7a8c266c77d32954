/*
 * Opens settings from the Account tab's gear button and checks what each row hands to Android: a
 * version label, a mail intent, a help page loaded in a WebView and a maps intent. Each screen is
 * taken with follow() from the activity that started it, and the help URL is built from the
 * shop.base_url system property.
 */
package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.center_page.CartSettingActivity;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.ContactActivity;
import com.talletix.shopmyarmobileapp.center_page.HelpCenterActivity;

import org.junit.Test;

/** Settings shows the version; Contact opens the mail app; FAQ loads the shop's help page. */
public class SettingsTest extends CenterTestBase {
    @Test
    public void settingsContactAndHelp() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        click(account.ibSetting);
        CartSettingActivity settings = follow(main, CartSettingActivity.class);
        // The version is compared as a fixed string, so this assert has to change whenever the
        // app's version label changes.
        assertEquals("1.0.35", settings.tvLoginSettingVersion.getText().toString());

        click(settings.linearContact);
        ContactActivity contact = follow(settings, ContactActivity.class);
        click(contact.linearMail);
        // Robolectric records the started intent without launching a mail app, so its mailto data
        // can be checked directly.
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals("mailto:support@shop.example", mail.getDataString());

        // FAQ is clicked on the settings activity, which is still alive under the Contact screen.
        click(settings.linearFAQ);
        HelpCenterActivity help = follow(settings, HelpCenterActivity.class);
        assertEquals(System.getProperty("shop.base_url") + "wap/index.php?ctl=faq&act=index_app", shadowOf(help.wbHelpCenter).getLastLoadedUrl());
    }

    @Test
    public void contactLocationOpensTheMapWithOrWithoutLocationPermission() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        click(account.ibSetting);
        CartSettingActivity settings = follow(main, CartSettingActivity.class);
        click(settings.linearContact);
        ContactActivity contact = follow(settings, ContactActivity.class);
        String map = "http://maps.google.com/maps?q=loc:10.000000,20.000000";
        click(contact.linearLocation); // the app never asks for location: a maps link needs none
        assertEquals(map, shadowOf(contact).getNextStartedActivity().getDataString());
        // The permission is granted only before the second click, so both clicks together show
        // that the maps link is the same with or without it.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(contact.linearLocation);
        assertEquals(map, shadowOf(contact).getNextStartedActivity().getDataString());
    }
}
