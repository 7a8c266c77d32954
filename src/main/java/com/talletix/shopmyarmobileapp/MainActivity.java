/*
 * Hosts the shop's four bottom-navigation tabs (home, category, cart, account centre) as fragments
 * that are all added once and then switched by hiding and showing, so each keeps its view and
 * state. A tap on a tab goes through the navigation listener into showSelectedFragment, which
 * swaps the visible fragment, shows or hides the floating chat button and re-initialises the
 * chosen fragment. The id of the last tapped tab is copied into the static currentSelectedTab when
 * the screen pauses or stops, and onResume reselects that tab, which runs the listener again. Each
 * resume also asks the server for the cart total to fill a badge on the third tab, and a failed
 * request opens a connection alert that can retry or close the screen.
 */
package com.talletix.shopmyarmobileapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talletix.shopmyarmobileapp.cart_page.ShopCartFragment;
import com.talletix.shopmyarmobileapp.category_page.CategoryFragment;
import com.talletix.shopmyarmobileapp.category_page.FilterPageFragment;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.home_page.HomeFragment;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

/**
 * Coordinates the tab fragments, the cart badge, the chat button and the two dialogs; the fragment
 * fields are swapped for restored instances when the activity is recreated.
 */
public class MainActivity extends AppCompatActivity {

    public Fragment homeFragment2 = new HomeFragment();
    public Fragment categoryFragment = new CategoryFragment();
    public Fragment cartFragment = new ShopCartFragment();
    public Fragment centerFragment = new CenterFragment();
    /**
     * The fragment now visible; showSelectedFragment hides it before showing the next one, so it
     * must always point at a fragment already added to the manager.
     */
    public Fragment active = homeFragment2;

    public FragmentManager fm = getSupportFragmentManager();
    public BottomNavigationView navigation;
    public PackageManager pm;
    public TextView cartCountBadge;
    public MovableFloatingActionButton messengerSendBtn;
    /**
     * Tab id of the last tapped tab (1 home, 2 category, 3 cart, 4 centre); it stays 0 until the
     * first selection, and then doOnPauseAndStop leaves currentSelectedTab untouched.
     */
    public int pauseCheckid=0;

    /**
     * Exit confirmation and connection alert; both inflate the same layout.
     */
    public Dialog customDialog,customDialogConnection;
    /**
     * Shared by both dialogs, so these hold the views of whichever dialog was built last.
     */
    public Button btnNo,btnYes;
    public TextView messageTv;
    public String versionName = "";
    public final String TAG = MainActivity.class.getName();

    public boolean isConnected;
    /**
     * Static, so it outlives this instance. The listener writes -1 or 1 into it, and pause and
     * stop overwrite it with a 1–4 tab id that onResume and setHomeItem map back to a menu item.
     */
    public static int currentSelectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views and the listener must exist before setUpFragments, and before onResume calls
        // doOnResume, which uses navigation.
        initLayout();

    }

    /**
     * Also runs when code calls navigation.setSelectedItemId, as doOnResume and setHomeItem do,
     * not only on taps.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            //####如果有新增可選擇mainaty頁面，須在mainactivity.currentSelectedTab設定對應要save的tab
            //####也要修改mainActivity dispresume setHomeItem dopause 要改
            Fragment fragment = null;
            String findFragment = "";
            // -1 for the home tab, 1 for every other tab
            int selectedTab = -1;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                // Unknown item ids fall through to the home tab.
                default:
                    pauseCheckid = 1;
                    fragment = homeFragment2;
                    break;
                case R.id.navigation_category:
                    pauseCheckid = 2;
                    fragment = categoryFragment;
                    selectedTab = 1;
                    break;
                case R.id.navigation_cart:
                    pauseCheckid = 3;
                    fragment = cartFragment;
                    selectedTab = 1;
                    break;
                case R.id.navigation_center:
                    pauseCheckid = 4;
                    // A logged-in user (status 1) gets the centre fragment; anyone else is sent to
                    // the login screen and the visible fragment does not change.
                    UserObj userObj = MyApplication.getUserData(MainActivity.this);
                    if(userObj != null && userObj.getUser_login_status() == 1){
                        fragment = centerFragment;
                    }else {
                        findFragment = "Another Page";
                        Intent intent = new Intent(MainActivity.this, LoginRegisterActivity.class);
                        startActivity(intent);
                    }
                    selectedTab = 1;
                    break;
            }
            // When the login screen was started, fragment is still null, so showSelectedFragment
            // must be skipped.
            if (!findFragment.equalsIgnoreCase("Another Page")) {
                showSelectedFragment(fragment, selectedTab);
            }
            return true;
        }
    };

    /**
     * Each fragment is tagged with its simple class name, and the restore branch relies on those
     * tags to find the same instances again.
     */
    private void setUpFragments() {

        // recreated with saved state: the fragment manager has put the tabs back, so use those, shown as on a first start
        Fragment restoredHome = fm.findFragmentByTag(homeFragment2.getClass().getSimpleName());
        if (restoredHome != null) {
            // Recreation always lands on home, whatever tab was visible before, and active is
            // reset to match.
            homeFragment2 = active = restoredHome;
            categoryFragment = fm.findFragmentByTag(categoryFragment.getClass().getSimpleName());
            cartFragment = fm.findFragmentByTag(cartFragment.getClass().getSimpleName());
            centerFragment = fm.findFragmentByTag(centerFragment.getClass().getSimpleName());
            fm.beginTransaction().hide(centerFragment).hide(cartFragment).hide(categoryFragment).show(homeFragment2).commit();
            return;
        }
        // add every tab fragment once; only the home fragment stays visible
        fm.beginTransaction().add(R.id.fragment_container, centerFragment, centerFragment.getClass().getSimpleName()).hide(centerFragment).commit();
        fm.beginTransaction().add(R.id.fragment_container, cartFragment, cartFragment.getClass().getSimpleName()).hide(cartFragment).commit();
        fm.beginTransaction().add(R.id.fragment_container, categoryFragment, categoryFragment.getClass().getSimpleName()).hide(categoryFragment).commit();
        fm.beginTransaction().add(R.id.fragment_container, homeFragment2, homeFragment2.getClass().getSimpleName()).commit();
    }


    /**
     * inputSelectedTab is -1 for home and 1 for other tabs; it goes straight into
     * currentSelectedTab.
     */
    public void showSelectedFragment(Fragment goalFragment, int inputSelectedTab) {

        Log.d(TAG,"show selectfragment = "+goalFragment);
        // The chat button is hidden on the cart and centre tabs and shown on every other fragment,
        // including filter pages.
        if(goalFragment instanceof ShopCartFragment ||goalFragment instanceof CenterFragment ){
            messengerSendBtn.hide();
        }else {
            messengerSendBtn.show();
        }

        currentSelectedTab = inputSelectedTab;

        // A filter page may not yet be in the manager, so it is added on top with the current
        // fragment hidden. The four tab fragments are always already added and take the else
        // branch.
        if(!fm.getFragments().contains(goalFragment) &&(goalFragment instanceof FilterPageFragment)){
            fm.beginTransaction().add(R.id.fragment_container, goalFragment, goalFragment.getClass().getSimpleName()).hide(active).commit();
            active = goalFragment;
        }else if (active == null || !(active.equals(goalFragment))) {
            Log.d(TAG,"else condition = "+active);
            fm.beginTransaction().hide(active).show(goalFragment).commit();
            active = goalFragment;
        }

        // Each switch re-runs the target fragment's initialiser, so data is reloaded on every
        // visit, not only the first.
        if (goalFragment instanceof ShopCartFragment)
            ((ShopCartFragment) goalFragment).initializeShopCartFragment();
        else if (goalFragment instanceof CenterFragment)
            ((CenterFragment) goalFragment).checkUserExist();
        else if (goalFragment instanceof CategoryFragment) {
            // Entering the category tab clears the saved brand and third-category filter choices
            // from their two preference files before the fragment initialises.
            SharedPreferences sharedpreferences = getSharedPreferences("BrandFilterData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.remove("SaveBrandFilterData");
            editor.apply();
            sharedpreferences = getSharedPreferences("ThirdCateFilterData", Context.MODE_PRIVATE);
            editor = sharedpreferences.edit();
            editor.remove("SaveThirdCateFilterData");
            editor.apply();

            ((CategoryFragment) goalFragment).initializeCategoryFragment();
        } else if (goalFragment instanceof HomeFragment)
            ((HomeFragment) goalFragment).initializeHomeFragment();

    }

    /**
     * Builds a fresh exit-confirmation dialog on each back press from the home tab; it can only be
     * closed with its own buttons.
     */
    private void customPopupFunc() {
        customDialog = new Dialog(MainActivity.this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = (Button) customDialog.findViewById(R.id.btnNo);
        btnYes = (Button) customDialog.findViewById(R.id.btnYes);
        messageTv = (TextView) customDialog.findViewById(R.id.messageTv);
        messageTv.setText("Are you sure you want to exit?");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // leave the app on confirmation
                ActivityCompat.finishAffinity(MainActivity.this);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();

            }
        });


        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop both run the same copy; running it twice leaves the same value.
        doOnPauseAndStop();
    }
    @Override
    public void onStop() {
        super.onStop();
        doOnPauseAndStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the tab and refreshes the cart badge each time the screen comes back to the
        // front.
        doOnResume();
    }

    /**
     * Copies the last tapped tab id into currentSelectedTab so that doOnResume can reselect it;
     * with id 0 the value is left as is.
     */
    private void doOnPauseAndStop() {
        switch(pauseCheckid){
            case 1:currentSelectedTab= 1;break;
            case 2:currentSelectedTab= 2;break;
            case 3:currentSelectedTab= 3;break;
            case 4:currentSelectedTab= 4;break;
            default:break;
        }
    }

    /**
     * Example: leave from the cart tab, so pauseCheckid is 3 and currentSelectedTab becomes 3; on
     * resume case 3 reselects the cart, and the listener then sets currentSelectedTab back to 1.
     */
    private void doOnResume() {

        Log.d(TAG,"onResume entering = "+MainActivity.currentSelectedTab);
        MainActivity.hideKeyboard(this);
        switch(MainActivity.currentSelectedTab){
            case 1:
                navigation.setSelectedItemId(R.id.navigation_home);
                break;
            case 2:
                navigation.setSelectedItemId(R.id.navigation_category);
                break;
            case 3:
                navigation.setSelectedItemId(R.id.navigation_cart);
                break;
            case 4:
                navigation.setSelectedItemId(R.id.navigation_center);
                break;
            // Values not in 1–4, such as the -1 stored for home, select home.
            default:navigation.setSelectedItemId(R.id.navigation_home);break;
        }

        getCartCountAndShow();

    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initLayout(){

        // navigation and messengerSendBtn must be set before initListener attaches their
        // listeners.
        navigation = findViewById(R.id.navigation);
        messengerSendBtn = findViewById(R.id.messenger_send_button);
        pm  = getPackageManager();
        versionName = "1.0.35";

        // attach the cart count badge to the third bottom navigation item
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);

        // With attachToRoot true, inflate returns itemView itself, so the badge is looked up
        // within the item view that the layout was added to.
        View badgeHolder = LayoutInflater.from(this).inflate(R.layout.navigation_badge, itemView, true);

        cartCountBadge = badgeHolder.findViewById(R.id.cart_count_badge);
        // Hidden until the cart total request returns a non-zero count.
        cartCountBadge.setVisibility(View.GONE);
        initListener();
        setUpFragments();
    }

    private void initListener() {
        //messenger chat item
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the fixed URI with whatever app handles it; when none does, startActivity
                // throws and a toast is shown instead.
                Intent excutable = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/123456789012345"));
                try {
                    startActivity(excutable);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Back on a non-home tab selects a tab through setHomeItem, and back on home asks whether to
     * exit; back never closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        BottomNavigationView navigation_view = (BottomNavigationView) findViewById(R.id.navigation);
        int selectItemId= navigation_view.getSelectedItemId();

        if(R.id.navigation_home != selectItemId){
            setHomeItem();
        }else {
            customPopupFunc();
        }
    }

    /**
     * Despite its name, it selects by currentSelectedTab. After a tap on a non-home tab that value
     * is 1, so case 1 selects home; for example, back from the cart tab goes to home.
     */
    public void setHomeItem() {
        Log.d(TAG,"check currentSelectedTab"+MainActivity.currentSelectedTab);
        switch(MainActivity.currentSelectedTab){
            case 1:navigation.setSelectedItemId(R.id.navigation_home);break;
            case 2:navigation.setSelectedItemId(R.id.navigation_category);break;
            case 3:navigation.setSelectedItemId(R.id.navigation_cart);break;
            case 4:navigation.setSelectedItemId(R.id.navigation_center);break;
            default:navigation.setSelectedItemId(R.id.navigation_home);break;
        }
    }

    /**
     * Sends the session id with the request; the badge is refreshed on every resume and after a
     * successful retry from the connection alert.
     */
    private void getCartCountAndShow() {
        APIClient.callCartCountAPI("cart", "get_cart_total", "app",
                "android", "1", MyApplication.getSessionId(MainActivity.this),new APICallBackListener<CartCountObj>() {

            @Override
            public void success(int responseCode, String mMsg, CartCountObj output) {
                Log.d(TAG,"callCartCountFunction 2="+output.getTotal_num());
                // The total is compared as text, so a count of "0" hides the badge and any other
                // string is shown as is.
                if(output.getTotal_num().equalsIgnoreCase("0")){
                    cartCountBadge.setVisibility(View.GONE);
                }else{
                    cartCountBadge.setVisibility(View.VISIBLE);
                    cartCountBadge.setText(output.getTotal_num());
                }
            }

            @Override
            public void fail(String errorMsg) {
                Log.d(TAG, "Home Fragment Server Link Error callcartcount=" + errorMsg);
                // Any failure is shown to the user as a connection problem, whatever its cause.
                showConnectionAlert();
            }
        });
    }


    public void showConnectionAlert(){
        // one dialog at a time (its OK closes only the one in customDialogConnection), and none once this screen is gone
        if (isFinishing() || isDestroyed() || (customDialogConnection != null && customDialogConnection.isShowing())) {
            return;
        }
        // Reassigns the shared button and text fields to this dialog's views.
        customDialogConnection = new Dialog(this);
        customDialogConnection.setContentView(R.layout.custom_popup_dialog);
        btnNo = (Button) customDialogConnection.findViewById(R.id.btnNo);
        btnYes = (Button) customDialogConnection.findViewById(R.id.btnYes);
        messageTv = (TextView) customDialogConnection.findViewById(R.id.messageTv);
        messageTv.setText("Internet not available. Please check your internet connection and try again.");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK checks connectivity again: when online, the alert closes and the cart total
                // is fetched again, which can open a new alert if it fails; when offline, the
                // activity is finished.
                isConnected = ConnectivityReceiver.isConnected(MainActivity.this);
                if(isConnected){
                    customDialogConnection.dismiss();
                    getCartCountAndShow();
                }else{
                    finish();
                }
            }
        });

        // Only the OK button is used, so the second button is hidden.
        btnNo.setVisibility(View.GONE);
        customDialogConnection.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialogConnection.setCancelable(false);
        customDialogConnection.setCanceledOnTouchOutside(false);
        customDialogConnection.show();
    }

}
