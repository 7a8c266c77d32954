/*
 * An activity class with no code of its own beyond AppCompatActivity.
 */
package com.talletix.shopmyarmobileapp.center_page;

import androidx.appcompat.app.AppCompatActivity;

public class SecondLoginActivity extends AppCompatActivity {
}
