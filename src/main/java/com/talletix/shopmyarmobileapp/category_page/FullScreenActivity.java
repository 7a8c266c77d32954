/*
 * Opens on the image chosen by the caller and lets the user swipe through the rest in a ViewPager.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.adapter.SlideImage_Adapter;

import java.util.ArrayList;

/**
 * Full-screen gallery of the product images: extras "imgLink" (image URLs) and "selectId" (the image shown first).
 */
public class FullScreenActivity extends AppCompatActivity {
    public ViewPager pagerFullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        ArrayList<String> imgLink = getIntent().getStringArrayListExtra("imgLink");
        pagerFullScreen = findViewById(R.id.pager_full_screen);
        // A missing imgLink extra gives an empty list rather than null, so the adapter always
        // receives a list.
        pagerFullScreen.setAdapter(new SlideImage_Adapter(this, imgLink == null ? new ArrayList<String>() : imgLink));
        // selectId defaults to 0, the first image; ViewPager clamps an index beyond the last page.
        pagerFullScreen.setCurrentItem(getIntent().getIntExtra("selectId", 0));
    }
}
