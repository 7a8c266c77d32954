/*
 * Displays the search screen layout and adds no behavior beyond inflating it in onCreate.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talletix.shopmyarmobileapp.R;

public class SearchActivity extends AppCompatActivity {

    public Toolbar searchToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
    }
}
