/*
 * Shows an assets screen whose action bar is replaced by a custom layout holding a close button,
 * and whose tab strip is filled in code with three fixed tabs. The close button finishes the
 * activity, and a tab listener is registered after the tabs exist.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.talletix.shopmyarmobileapp.R;

public class MyAssetsActivity extends AppCompatActivity {

    public Toolbar toolbarMyAssets;
    public Button btnMyAssestsClose;
    public TabLayout tabLayoutAssets;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assets);

        toolbarMyAssets = findViewById(R.id.toolbar_my_assets);
        setSupportActionBar(toolbarMyAssets);
        // DISPLAY_SHOW_CUSTOM on its own replaces the title and home display with the custom view;
        // the inflated layout must contain btn_login_close for the lookup below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.login_toolbar_layout);
        btnMyAssestsClose = getSupportActionBar().getCustomView().findViewById(R.id.btn_login_close);
        btnMyAssestsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayoutAssets = findViewById(R.id.tab_asset);

        TabLayout.Tab tab1 = tabLayoutAssets.newTab();
        tab1.setText("My Funds");
        // The second argument selects a tab only while the strip is empty, so "My Funds" becomes
        // selected and the next two tabs are added unselected.
        tabLayoutAssets.addTab(tab1, tabLayoutAssets.getTabCount() == 0);

        TabLayout.Tab tab2 = tabLayoutAssets.newTab();
        tab2.setText("My Growth");
        tabLayoutAssets.addTab(tab2, tabLayoutAssets.getTabCount() == 0);

        TabLayout.Tab tab3 = tabLayoutAssets.newTab();
        tab3.setText("My Points");
        tabLayoutAssets.addTab(tab3, tabLayoutAssets.getTabCount() == 0);

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // Registered after the three tabs are added, so the initial selection is not reported to
        // this listener.
        tabLayoutAssets.addOnTabSelectedListener(tabSelectedListener);
    }
}
