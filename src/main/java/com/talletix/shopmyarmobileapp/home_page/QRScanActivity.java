/*
 * Runs a camera QR scanner and turns the decoded text into a product page. The decode callback
 * looks for the markers data_id=, act= and campaign_ref= and cuts out a product id. When
 * campaign_ref= is present it also cuts out a reference value, then closes the scanner and opens
 * ProductDetailActivity with these values as PageType and ref_num_price_change. Text with neither
 * id marker, or with campaign_ref= not right after the id, shows a dialog whose only button closes
 * the screen. The camera preview is started in onResume and stopped in onPause.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.helpers.UiHelper;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;

public class QRScanActivity extends AppCompatActivity {

    public CodeScanner mCodeScanner;
    public Toolbar toolbarQR;
    public TextView tvQR;
    public Button btnYes, btnNo;
    public TextView messageTv;
    public Dialog customDialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan);

        toolbarQR = (Toolbar) findViewById(R.id.toolbar_qr);



        setSupportActionBar(toolbarQR);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        tvQR = (TextView) toolbarQR.findViewById(R.id.toolbar_title_qr);
        tvQR.setText("Scan");

        toolbarQR.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarQR.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);

        // Everything the scan produces, including views and activity starts, is handled inside
        // runOnUiThread.
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                QRScanActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        String scanData = result.getText();

                        Log.d("QRScan","QRScan data link = " + scanData);

                        boolean checkString1 = false;
                        boolean checkString2 = false;
                        boolean checkString3 = false;


                        if (scanData.contains("data_id=")) {
                            checkString1 = true;
                        }

                        if (scanData.contains("act=")) {
                            checkString2 = true;
                        }

                        if (scanData.contains("campaign_ref=")) {
                            checkString3 = true;
                        }


                        Log.d("QRScanActivity","checkString1 = " + checkString1+","+checkString2);
                        // Texts containing campaign_ref= are handled first. In both branches
                        // data_id= is checked before act=, so a text with both markers uses
                        // data_id=.
                        if(checkString3) {
                            if(checkString1){
                                // For "a?data_id=42&campaign_ref=7&x=1", the part after data_id=
                                // is "42&campaign_ref=7&x=1". Splitting on "&campaign_ref=" gives
                                // "42" and "7&x=1", and cutting at the first "&" gives the
                                // reference "7".
                                String product_id_with_post_ref = scanData.split("data_id=")[1];
                                String[] product_id_str = product_id_with_post_ref.split("&campaign_ref=");
                                // If "&campaign_ref=" does not follow the id, as in
                                // "campaign_ref=5&data_id=8", the split yields one piece and the
                                // error dialog is shown instead.
                                if (product_id_str.length < 2) {
                                    customPopupFunc();
                                    return;
                                }
                                String product_id = product_id_str[0];
                                String ref_num_str = product_id_str[1];
                                String[] ref_num_str2 = ref_num_str.split("&");
                                String ref_num_price_change = ref_num_str2[0];

                                Log.d("QRScanActivity", "scanData4 = " + product_id);

                                // The scanner closes itself before opening the product page, so
                                // the camera is not kept running behind it.
                                QRScanActivity.this.finish();
                                Intent intent = new Intent(QRScanActivity.this, ProductDetailActivity.class);
                                intent.putExtra("PageType", product_id);
                                intent.putExtra("ref_num_price_change", ref_num_price_change);
                                startActivityForResult(intent, 0);
                            }else if(checkString2){
                                // Same parsing as the data_id= branch, applied to the text after
                                // act=.
                                String product_id_with_post_ref = scanData.split("act=")[1];
                                String[] product_id_str = product_id_with_post_ref.split("&campaign_ref=");
                                if (product_id_str.length < 2) {
                                    customPopupFunc();
                                    return;
                                }
                                String product_id = product_id_str[0];
                                String ref_num_str = product_id_str[1];
                                String[] ref_num_str2 = ref_num_str.split("&");
                                String ref_num_price_change = ref_num_str2[0];

                                Log.d("QRScanActivity", "scanData4 = " + product_id);

                                QRScanActivity.this.finish();
                                Intent intent = new Intent(QRScanActivity.this, ProductDetailActivity.class);
                                intent.putExtra("PageType", product_id);
                                intent.putExtra("ref_num_price_change", ref_num_price_change);
                                startActivityForResult(intent, 0);
                            } else {
                                Log.d("QRScanActivity", "QRScan else");
                                customPopupFunc();
                            }

                        }else{
                            if (checkString1) {
                                // Without a campaign reference only the id is taken:
                                // "x?data_id=42&y=2" yields "42", and a text ending in
                                // "data_id=42" yields "42" as well.
                                String product_id = scanData.split("data_id=")[1];
                                String[] product_id_str = product_id.split("&");
                                product_id = product_id_str[0];

                                Log.d("QRScanActivity", "scanData4 = " + product_id);

                                QRScanActivity.this.finish();
                                Intent intent = new Intent(QRScanActivity.this, ProductDetailActivity.class);
                                intent.putExtra("PageType", product_id);
                                startActivityForResult(intent, 0);
                            } else if (checkString2) {

                                // For "x?act=9&z=2" the product id is "9".
                                String product_id = scanData.split("act=")[1];
                                String[] product_id_str = product_id.split("&");
                                product_id = product_id_str[0];

                                Log.d("QRScanActivity", "scanData4 = " + product_id);

                                QRScanActivity.this.finish();
                                Intent intent = new Intent(QRScanActivity.this, ProductDetailActivity.class);
                                intent.putExtra("PageType", product_id);
                                startActivityForResult(intent, 0);
                            } else {
                                Log.d("QRScanActivity", "QRScan else");
                                customPopupFunc();
                            }
                        }


                    }
                });
            }
        });

        // Tapping the scanner area starts the camera preview again.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
    }

    /**
     * The dialog is built again on each call; its Yes button closes the whole scanner, and the No
     * button is hidden.
     */
    private void customPopupFunc() {
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);

        btnNo = (Button) customDialog.findViewById(R.id.btnNo);
        btnYes = (Button) customDialog.findViewById(R.id.btnYes);
        messageTv = (TextView) customDialog.findViewById(R.id.messageTv);
        messageTv.setText("Cannot scan the QR code. Please try again later.");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnNo.setVisibility(View.GONE);

        UiHelper.setWindowBackgroundColor(Color.TRANSPARENT, customDialog.getWindow());
        // Back presses and outside touches cannot dismiss the dialog, so Yes is the only way out.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview runs only while the activity is in the foreground; onPause stops it.
        mCodeScanner.startPreview();
    }

    @Override
    public void onPause() {
        mCodeScanner.stopPreview();
        super.onPause();
    }
}
