/*
 * Shows a flash-sale screen with a banner, a tab for each campaign, a two-column product grid and
 * an hours/minutes/seconds countdown. On creation it reads the stored user object from preferences
 * and sends two asynchronous requests. One refreshes the stored user data. The other, through
 * checkConnection, load and callFlashSaleData, fetches the campaigns. The first campaign gets a
 * live CountDownTimer, and the other tabs show their begin time. When the timer finishes, the tabs
 * are cleared and the same request path runs again, so the screen keeps reloading itself for each
 * new campaign.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import com.google.android.material.tabs.TabLayout;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.home_page.adapter.CommonProduct_Adapter;
import com.talletix.shopmyarmobileapp.home_page.object.FlashSaleReturnCampObj;
import com.talletix.shopmyarmobileapp.home_page.object.FlashSaleReturnObj;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Activity holding the flash-sale views, the product adapter and the single active countdown timer
 * that tab handlers cancel and recreate.
 */
public class FlashSaleDetailActivity extends AppCompatActivity {
    public Toolbar flashSaleToolbar;
    public TabLayout tab_flash_sale;
    public MovableFloatingActionButton messengerSendBtn;
    public LinearLayout timeLayout;

    public com.miguelcatalan.materialsearchview.MaterialSearchView searchView;
    public ImageView ivFlashSalePic;
    public TextView tvHFlashSaleDetail, tvMFlashSaleDetail, tvSFlashSaleDetail, tvStartEnd;
    public ProgressBar progressBarFlashSale;
    public RecyclerView rvCampProductList;
    public ImageView btnFlashSaleCLose, imgSettingFlashsale;
    public CommonProduct_Adapter<ProductObj> flashSale_adapter;
    public boolean isConnected;
    public CountDownTimer countDownTimer;
    /**
     * Absolute deadline on the elapsedRealtime clock, set each time a countdown starts, so the
     * first tab can resume from the true remaining time after other tabs were viewed.
     */
    private long countDownEndTime;

    public UserObj objLoginData = new UserObj();
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "UserData";
    public static String POPUP_CONSTANT = "mPopup";
    public static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale_detail);
        Toolbar toolbar = findViewById(R.id.flash_sale_toolbar);
        tab_flash_sale = findViewById(R.id.tab_flash_sale);
        ivFlashSalePic = findViewById(R.id.iv_flash_sale_pic);
        tvHFlashSaleDetail = findViewById(R.id.tv_h_flash_sale_detail);
        tvMFlashSaleDetail = findViewById(R.id.tv_m_flash_sale_detail);
        tvSFlashSaleDetail = findViewById(R.id.tv_s_flash_sale_detail);
        progressBarFlashSale = findViewById(R.id.progress_bar_flash_sale);
        rvCampProductList = findViewById(R.id.rv_camp_product_list);
        timeLayout = findViewById(R.id.time_layout);
        messengerSendBtn = findViewById(R.id.messenger_send_button);
        tvStartEnd = findViewById(R.id.tv_start_end);
        // Opens a fixed deep-link URI; if no installed activity can handle it, startActivity
        // throws ActivityNotFoundException and a short toast is shown instead of crashing.
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openMessenger = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://messaging/100000000000000"));
                try {
                    startActivity(openMessenger);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Scrollable mode lets any number of campaign tabs fit without being squeezed to the
        // screen width.
        tab_flash_sale.setTabMode(TabLayout.MODE_SCROLLABLE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // getUserData may return null when nothing usable is stored; both request methods accept
        // null and then send an empty session id.
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);
        // Both requests are enqueued asynchronously, so this flash-sale request uses the session
        // read from preferences, not the one refreshed by callUserCenterFunc.
        checkConnection();


        // The adapter is created after the requests are enqueued, but Retrofit callbacks run on
        // the main thread only after onCreate returns, so flashSale_adapter exists before
        // campProductList uses it.
        callProductListAdapterFunc();


    }

    private void callProductListAdapterFunc() {
        rvCampProductList.setNestedScrollingEnabled(false);
        // Two-column grid; nested scrolling is turned off so the list scrolls with its parent
        // instead of by itself.
        rvCampProductList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        flashSale_adapter = new CommonProduct_Adapter<ProductObj>(getApplicationContext(),
                R.layout.new_arrival_second, new CommonProduct_Adapter.OnRecyclerViewItemClickListener<ProductObj>() {
            @Override
            public void onItemClick(ProductObj obj) {
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra("ProductObj", obj);
                // Request code 12 is the one onActivityResult checks when the detail screen
                // returns.
                startActivityForResult(intent, 12);

            }
        });
        rvCampProductList.setAdapter(flashSale_adapter);
    }

    /**
     * Refreshes the user data from the server and writes it back to preferences under the same
     * "loginData" key that getUserData reads.
     */
    private void callUserCenterFunc(UserObj obj) {
        String SESS_ID = "";
        if (obj != null)
            SESS_ID = obj.getSess_id();
        Call<UserObj> call = APIClient.getApi().centerCount("user_center", "index", "1",
                "app", "android",SESS_ID);
        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                // A response with no body leaves both objLoginData and the stored preferences
                // unchanged.
                if (response.body() == null) {
                    return;
                }
                UserObj userData = response.body();
                objLoginData = userData;
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                UiHelper.saveUserJson(new Gson(), objLoginData, editor, "loginData");
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Delegates formatting to HomeFragment; onTick relies on the result having at least three
     * colon-separated fields.
     */
    public static String getDateFromMillis(long timeMillis) {
        return HomeFragment.getDateFromMillis(timeMillis);
    }

    /**
     * Fetches the campaign list and rebuilds the tabs, banner, product grid and countdown from it;
     * it is called on creation and again from the timer's onFinish.
     */
    private void callFlashSaleData(UserObj obj) {


        Call<FlashSaleReturnObj> productDetailDataCall = APIClient.getApi().flashSaleDetailData(
                "index", "flash", "app", "android", "1",
                obj != null ? obj.getSess_id() : "");
        productDetailDataCall.enqueue(new Callback<FlashSaleReturnObj>() {
            @Override
            public void onResponse(Call<FlashSaleReturnObj> call, Response<FlashSaleReturnObj> response) {
                final FlashSaleReturnObj flashSaleReturnObj = response.body();

                // The progress bar is hidden before the null check, so an empty body still ends
                // the loading state.
                progressBarFlashSale.setVisibility(View.GONE);
                if (flashSaleReturnObj == null) {
                    return;
                }

                // The same placeholder and error drawable are used while the banner loads and when
                // it fails.
                RequestOptions sizeConfig = new RequestOptions();
                sizeConfig.placeholder(R.drawable.error_pic);
                sizeConfig.error(R.drawable.error_pic);
                RequestManager requestManager = Glide.with(FlashSaleDetailActivity.this.getApplicationContext());
                requestManager.setDefaultRequestOptions(sizeConfig);
                requestManager.load(flashSaleReturnObj.getFlashsales_banner()).into(ivFlashSalePic);

                // A null or empty campaign list hides the countdown row and adds no tabs.
                if (flashSaleReturnObj.getFlash_deal_Items() != null) {
                    if (flashSaleReturnObj.getFlash_deal_Items().size() != 0) {
                        timeLayout.setVisibility(View.VISIBLE);

                        final ArrayList<FlashSaleReturnCampObj> flashSaleReturnCampObjArrayList
                                = flashSaleReturnObj.getFlash_deal_Items();
                        Log.d("FlashSaleDetail", "flash sale change condtion name = " +
                                flashSaleReturnCampObjArrayList.get(0).getCamp_name());
                        ArrayList<ProductObj> listProductObjArrayList = new ArrayList<>();

                        TabLayout.Tab firstTab = tab_flash_sale.newTab();
                        firstTab.setText(flashSaleReturnCampObjArrayList.get(0).getCamp_name());
                        // Selects this tab only when the bar is empty. It is added before the
                        // listener below is attached, so the first campaign's status, products and
                        // timer are set up directly here.
                        tab_flash_sale.addTab(firstTab, tab_flash_sale.getTabCount() == 0);
                        listProductObjArrayList = flashSaleReturnCampObjArrayList.get(0).getItem_list();
                        tvStartEnd.setText(flashSaleReturnCampObjArrayList.get(0).getStatus());
                        campProductList(listProductObjArrayList);

                        // count_time is in seconds; for example 3600 becomes 3,600,000 ms for the
                        // timer.
                        long data = flashSaleReturnCampObjArrayList.get(0).getCount_time();
                        long data1 = TimeUnit.SECONDS.toMillis(data);
                        Log.d("HomeFragment", "homefragment data1 = " + data1);
                        Log.d("HomeFragment", "home fragment check timer detail= "
                                + flashSaleReturnCampObjArrayList.get(0).getCount_time());


                        coundDownFun(data1, 1000);

                        // Campaign 0 resumes its live countdown. Any other tab stops the timer and
                        // shows that campaign's begin time instead, and every selection swaps the
                        // grid to that campaign's items.
                        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {

                                // The first campaign shows the running countdown, the others their start time
                                if (tab.getText().equals(flashSaleReturnCampObjArrayList
                                        .get(0).getCamp_name())) {
                                    countDownTimer.cancel();
                                    // Restarts from the stored deadline. If 600,000 ms passed out
                                    // of 3,600,000, it restarts with 3,000,000. Math.max keeps the
                                    // duration at least 1 ms once the deadline has passed, so the
                                    // timer finishes at once and onFinish reloads.
                                    coundDownFun(Math.max(1L, countDownEndTime - SystemClock.elapsedRealtime()), 1000);
                                    tvStartEnd.setText(flashSaleReturnCampObjArrayList
                                            .get(0).getStatus());
                                    timeLayout.setVisibility(View.VISIBLE);

                                } else if (tab.getText().equals(flashSaleReturnCampObjArrayList
                                        .get(tab.getPosition())
                                        .getCamp_name())) {
                                    // Tab positions match list indices because tabs are added in
                                    // list order, starting with index 0.
                                    countDownTimer.cancel();
                                    timeLayout.setVisibility(View.VISIBLE);
                                    tvStartEnd.setText(flashSaleReturnCampObjArrayList
                                            .get(tab.getPosition()).getStatus());
                                    // begin_time is split on ':' and its first three parts fill
                                    // the hour, minute and second fields directly.
                                    String time = flashSaleReturnCampObjArrayList
                                            .get(tab.getPosition()).getBegin_time();
                                    String[] arrayTime = time.split(":");
                                    String hour = arrayTime[0];
                                    String min = arrayTime[1];
                                    String sec = arrayTime[2];
                                    tvHFlashSaleDetail.setText(hour);
                                    tvMFlashSaleDetail.setText(min);
                                    tvSFlashSaleDetail.setText(sec);

                                }
                                campProductList(flashSaleReturnCampObjArrayList
                                        .get(tab.getPosition()).getItem_list());

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        };
                        // Removing earlier listeners before adding this one keeps a reload from
                        // leaving a handler tied to an old campaign list.
                        tab_flash_sale.clearOnTabSelectedListeners();
                        tab_flash_sale.addOnTabSelectedListener(tabSelectedListener);
                        // Starts at 1 because campaign 0 already has its tab.
                        for (int i = 1; i < flashSaleReturnCampObjArrayList.size(); i++) {
                            Log.d("FlashSaleDetail", "flash sale change condtion name11 = " +
                                    flashSaleReturnCampObjArrayList.get(i).getCamp_name());

                            TabLayout.Tab campTab = tab_flash_sale.newTab();
                            campTab.setText(flashSaleReturnCampObjArrayList
                                    .get(i).getCamp_name());
                            // Since the bar already holds the first tab, these tabs are added
                            // without being selected.
                            tab_flash_sale.addTab(campTab, tab_flash_sale.getTabCount() == 0);


                        }

                    } else {
                        // Empty campaign list: nothing to count down.
                        timeLayout.setVisibility(View.GONE);
                    }
                } else {
                    timeLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<FlashSaleReturnObj> call, Throwable error) {
                progressBarFlashSale.setVisibility(View.GONE);
                call.cancel();
                Log.d("FlashSale", "Home Fragment Server Link Error callcartcount=" + error.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the grid contents with one campaign's products through the adapter.
     */
    private void campProductList(ArrayList<ProductObj> listProductObjArrayList) {
        flashSale_adapter.setNewdealList(listProductObjArrayList);

    }

    /**
     * Starts a new countdown of data milliseconds, ticking every interval milliseconds, and
     * records its end time in countDownEndTime. Callers cancel the previous timer first, except on
     * the first load, where none is running yet.
     */
    private void coundDownFun(final long data, final int interval) {

        countDownEndTime = SystemClock.elapsedRealtime() + data;
        countDownTimer = new CountDownTimer(data, interval) {
            @Override
            public void onTick(final long millisUntilFinished) {

                // Each tick converts the remaining milliseconds to a colon-separated string and
                // writes its first three fields into the hour, minute and second views.
                final String date = getDateFromMillis(millisUntilFinished);

                Log.d("FlashSaleDetailActivity", "flash sale detail count = " + date);

                String[] tempDate = date.split(":");
                tvHFlashSaleDetail.setText(tempDate[0]);
                tvMFlashSaleDetail.setText(tempDate[1]);
                tvSFlashSaleDetail.setText(tempDate[2]);


            }

            @Override
            public void onFinish() {
                // When the running campaign ends, the countdown row is hidden and the tabs are
                // removed. This lets callFlashSaleData rebuild them from fresh data, where the
                // empty bar makes its first new tab the selected one.
                timeLayout.setVisibility(View.GONE);
                tab_flash_sale.removeAllTabs();
                // Reloads through the same connectivity check used on creation, showing the
                // progress bar again.
                checkConnection();
            }

        }.start();

    }

    /**
     * Shows the progress bar, then checks connectivity before any request is made.
     */
    private void checkConnection() {
        progressBarFlashSale.setVisibility(View.VISIBLE);
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, objLoginData);
    }

    /**
     * Without a connection, only a toast is shown and no request is sent.
     */
    private void load(boolean isConnected, UserObj obj) {

        if (isConnected) {
            callFlashSaleData(obj);
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads the stored user JSON and caches the parsed object in objLoginData as well as returning
     * it.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String loginData = sharedPreferences.getString("loginData", "");
        UserObj loginDataObj = new Gson().fromJson(loginData, UserObj.class);
        objLoginData = loginDataObj;
        return loginDataObj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Only results from the product detail screen started with code 12 are handled.
        if (requestCode == 12) {
            Log.d("ProductDetail", "requestCode 2 case");
            if (resultCode == Activity.RESULT_OK) {
                // The returned "result" value, or 0 if absent, becomes MainActivity's selected
                // tab, and this screen closes so MainActivity shows it.
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                finish();

            }
        }


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the onFinish reload from touching views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each menu item sets MainActivity's selected tab, from 1 for home to 4 for the user
            // center, then closes this screen.
            case R.id.action_home:
                MainActivity.currentSelectedTab = 1;
                finish();
                break;
            case R.id.action_cate_list:
                MainActivity.currentSelectedTab = 2;
                finish();
                break;
            case R.id.action_cart:
                MainActivity.currentSelectedTab = 3;
                finish();
                break;
            case R.id.action_center:
                MainActivity.currentSelectedTab = 4;
                finish();
                break;
        }
        // Unmatched items, such as the toolbar's own actions, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
