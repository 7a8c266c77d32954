/*
 * Screen that lists the user's orders under four tabs, each showing its own fragment in the
 * order_linearlayout container. onCreate builds the toolbar and tabs, then shows the "All"
 * fragment. Selecting a tab swaps in a new fragment and records a status code in pay_status.
 * Results from a child screen with request code 61 set MainActivity.currentSelectedTab, pass it
 * back as this screen's result and close it. The back button either restarts MainActivity in a
 * fresh task or returns normally, depending on whether MyApplication.data is set.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import java.util.ArrayList;

public class MallOrderActivity extends AppCompatActivity {
    public Toolbar toolbarMallOrder;
    public TextView mTitle;
    public FragmentTransaction fragmentTransaction;
    public ArrayList<MyOrderObj> orderedList = new ArrayList<MyOrderObj>();
    public TabLayout tabLayoutAssets;
    public final ArrayList<MyOrderObj> list = new ArrayList<MyOrderObj>();
    public static String image, name, price;
    public MyOrderObj myOrderObj = new MyOrderObj();
    public LinearLayout orderLinear;
    public Boolean isConnected;
    /**
     * The tab listener matches on position, so this order must stay in step with the branches in
     * onTabSelected.
     */
    public String[] caption = {"All","Pending","Cancelled","Completed"};
    public UserObj objLoginData = new UserObj();
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;
    /**
     * Status code for the selected tab: All 0, Pending 1, Cancelled 4, Completed 5; it starts at 0
     * to match the first fragment shown.
     */
    public int pay_status;

    /**
     * Replaces whatever fragment is in the container with the given one. Any exception from the
     * transaction is caught and dropped, so a failed replace leaves the previous fragment on
     * screen with no error shown.
     */
    public void executeFragment(Fragment fragment) {

        try{

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.order_linearlayout, fragment, null);
            fragmentTransaction.commit();

        }catch(Exception ex){

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order);

        toolbarMallOrder = (Toolbar)findViewById(R.id.toolbar_mall_order);
        orderLinear=(LinearLayout) findViewById(R.id.order_linearlayout);
        setSupportActionBar(toolbarMallOrder);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView)toolbarMallOrder.findViewById(R.id.toolbar_title_mall_order);
        mTitle.setText("My Orders");
        toolbarMallOrder.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarMallOrder.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tabLayoutAssets=(TabLayout)findViewById(R.id.tab_asset_order);
        tabLayoutAssets.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Adding the first tab selects it, but the listener is not attached yet, so that first
        // selection triggers no fragment change.
        for (int i=0; i<caption.length; i++){
            TabLayout.Tab tab = tabLayoutAssets.newTab();
            tab.setText(caption[i]);
            tabLayoutAssets.addTab(tab);
        }
        // The fragment for tab 0 has to be shown explicitly because the automatic selection above
        // happened before the listener existed.
        executeFragment(new OnlineOrderFragment1());

        tabLayoutAssets.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch creates a new fragment instance, so returning to a tab rebuilds its
                // list rather than reusing the earlier one.
                if (tab.getPosition() == 0){
                    OnlineOrderFragment1 onlineOrderFragment = new OnlineOrderFragment1();
                    executeFragment(onlineOrderFragment);
                    pay_status = 0;
                } else if (tab.getPosition() == 1){
                    OnlineOrderPendingPaymentFragment onlineOrderPendingPaymentFragment = new OnlineOrderPendingPaymentFragment();
                    executeFragment(onlineOrderPendingPaymentFragment);
                    pay_status = 1;
                } else if (tab.getPosition() == 2) {
                    CancelledOrderFragment cancelledOrderFragment = new CancelledOrderFragment();
                    executeFragment(cancelledOrderFragment);
                    pay_status = 4;
                } else if (tab.getPosition() == 3) {
                    CompletedOrderFragment completedOrderFragment = new CompletedOrderFragment();
                    executeFragment(completedOrderFragment);
                    pay_status = 5;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Only the Pending tab reacts to a repeat tap, and it just shows a toast; the other
            // tabs do nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1){
                    Toast.makeText(getApplicationContext(), "Tab2Next", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // objLoginData is constructed empty in this class, so the logged value is whatever UserObj
        // holds by default.
        Log.d("MallOrderActivity", "session id = " + objLoginData.getSess_id());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 61 that end with RESULT_OK are handled; any other result leaves
        // this screen open.
        if (requestCode == 61) {
            if (resultCode == RESULT_OK) {
                // The value defaults to 0 when the extra is missing, and it becomes the main
                // screen's selected tab.
                int result = data.getIntExtra("result",0);
                boolean orderDetailBack = data.getBooleanExtra("order_detail_back", false);

                MainActivity.currentSelectedTab = result;

                // Returning from the order detail screen always just passes the tab back and
                // closes.
                if (orderDetailBack) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("result", MainActivity.currentSelectedTab);
                    setResult(RESULT_OK, intent1);
                } else {

                    // Example: result 1 returns tab 1 and closes. Result 3 also returns tab 3, but
                    // first starts a new MallOrderActivity, so the order list reopens fresh after
                    // this instance finishes.
                    if (result == 1) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("result", MainActivity.currentSelectedTab);
                        setResult(RESULT_OK, intent1);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("result", MainActivity.currentSelectedTab);
                        setResult(RESULT_OK, intent1);
                        startActivity(new Intent(MallOrderActivity.this, MallOrderActivity.class));
                    }
                }


                // The screen closes in every RESULT_OK case, after setResult, so the caller
                // receives the chosen tab.
                finish();

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // When MyApplication.data is set, it is cleared before leaving, so a later back press
        // takes the normal path.
        if (MyApplication.data != null) {
            MyApplication.data = null;

            MainActivity.currentSelectedTab = 1;
            Intent intent = new Intent(MallOrderActivity.this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
            // MainActivity opens alone on tab 1 instead of returning to the previous screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {

            // Without MyApplication.data, the normal back navigation runs after tab 4 is chosen
            // for MainActivity.
            MainActivity.currentSelectedTab = 4;
            super.onBackPressed();
        }
    }
}
