/*
 * Shows a contact screen whose three rows open the phone dialer, a mail app and a map, each at a
 * fixed number, address or pair of coordinates. The phone row first asks for the CALL_PHONE
 * permission when it is missing, and onRequestPermissionsResult opens the dialer once the request
 * completes.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talletix.shopmyarmobileapp.R;

import java.util.Objects;

public class ContactActivity extends AppCompatActivity {
    public TextView contactTitle;
    public Toolbar toolbarSettingContact;
    public LinearLayout linearPhone,linearMail,linearLocation;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the phone permission request.
     */
    public int REQUEST_PHONE_CALL = 100;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        toolbarSettingContact = findViewById(R.id.toolbar_setting_contact);
        contactTitle = toolbarSettingContact.findViewById(R.id.toolbar_title_setting_contact);

        linearPhone = findViewById(R.id.linear_phone);
        linearMail = findViewById(R.id.linear_mail);
        linearLocation = findViewById(R.id.linear_location);

        setSupportActionBar(toolbarSettingContact);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        contactTitle.setText("Contact Us");
        toolbarSettingContact.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarSettingContact.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, only the request is made here; the dialer is
                // opened later from onRequestPermissionsResult.
                if ( ContextCompat.checkSelfPermission(ContactActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(ContactActivity.this,new String[]{Manifest.permission.CALL_PHONE},REQUEST_PHONE_CALL);
                }else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "09000000000"));
                    startActivity(intent);
                }
            }
        });

        linearMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A mailto link opens whichever app handles mail; if none is installed, the
                    // exception is caught and the tap has no effect.
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + "support@shop.example"));
                    startActivity(emailIntent);
                }catch (ActivityNotFoundException ex) {
                    // No app available to handle mail links
                }
            }
        });

        linearLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a maps query that places a pin at the fixed latitude and longitude.
                String uri = "http://maps.google.com/maps?q=loc:" + "10.000000" + "," + "20.000000";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialer opens for this request code whatever the contents of grantResults.
        if (requestCode == REQUEST_PHONE_CALL) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + "09000000000"));
            startActivity(intent);
        }
    }
}
