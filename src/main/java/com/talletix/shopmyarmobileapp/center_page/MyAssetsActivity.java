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
        getSupportActionBar().o(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().p(true);
        getSupportActionBar().m(R.layout.login_toolbar_layout);
        btnMyAssestsClose = getSupportActionBar().d().findViewById(R.id.btn_login_close);
        btnMyAssestsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayoutAssets = findViewById(R.id.tab_asset);

        TabLayout.Tab tab1 = tabLayoutAssets.i();
        tab1.b("My Funds");
        tabLayoutAssets.a(tab1, tabLayoutAssets.b_4.isEmpty());

        TabLayout.Tab tab2 = tabLayoutAssets.i();
        tab2.b("My Growth");
        tabLayoutAssets.a(tab2, tabLayoutAssets.b_4.isEmpty());

        TabLayout.Tab tab3 = tabLayoutAssets.i();
        tab3.b("My Points");
        tabLayoutAssets.a(tab3, tabLayoutAssets.b_4.isEmpty());

        TabLayout.c_2 tabSelectedListener = new TabLayout.c_2() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.d;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // register the listener only once
        if (!tabLayoutAssets.F.contains(tabSelectedListener)) {
            tabLayoutAssets.F.add(tabSelectedListener);
        }
    }
}
