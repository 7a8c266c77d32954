/*
 * Opens the scanner from the home tab's scan button with camera permission granted, and feeds
 * decoded text straight to the scanner. A product link must start the product detail screen and
 * finish the scanner, while unrecognised text must show the error dialog.
 */
package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.home_page.QRScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A scanned product link opens that product; any other text shows the "cannot scan" dialog. */
public class QRScanTest extends HomeTestBase {
    @Test
    public void scanOpensProductOrSaysItCannotScan() {
        MainActivity main = startApp();
        // Permission is granted before the button is clicked, so the scanner can be followed right
        // after the click.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home(main).btnScan);
        QRScanActivity scan = follow(main, QRScanActivity.class);
        scan.mCodeScanner.scan(System.getProperty("shop.base_url") + "wap/index.php?ctl=deal&act=index&data_id=4");
        Intent product = shadowOf(scan).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The link's data_id, 4, comes back as the PageType extra "4".
        assertEquals("4", product.getStringExtra("PageType"));
        assertTrue(scan.isFinishing());

        // A second scanner is opened because the first one finished after starting the product
        // screen.
        click(home(main).btnScan);
        QRScanActivity again = follow(main, QRScanActivity.class);
        again.mCodeScanner.scan("hello");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Cannot scan the QR code. Please try again later.", ((TextView) d.findViewById(R.id.messageTv)).getText().toString());
    }
}
