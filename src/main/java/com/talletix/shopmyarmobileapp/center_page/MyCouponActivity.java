/*
 * Lists the user's coupons, fetched from the server in one request with no paging. onCreate loads
 * the saved user from SharedPreferences, starts a background refresh that re-saves it, checks
 * connectivity to request the list, and then attaches the adapter. onResume requests the list
 * again each time the screen comes back. Leaving through the toolbar arrow or back sets
 * MainActivity.currentSelectedTab to 4, while an OK result for request code 16 copies the returned
 * tab index instead.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.MyCouponRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.MyCouponListObj;
import com.talletix.shopmyarmobileapp.center_page.object.MyCouponObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class MyCouponActivity extends AppCompatActivity {

    public RecyclerView rvMyCoupon;
    public TextView couponTitle;
    public Toolbar toolbarMyCoupon;

    public LinearLayout llayoutMyCoupon;

    public boolean isConnected;

    public MyCouponRecyclerViewAdapter myCouponRecyclerViewAdapter;
    public UserObj objLoginData = new UserObj();

    public ProgressBar progressBarCoupon;

    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);

        progressBarCoupon = findViewById(R.id.progress_bar_coupon);
        toolbarMyCoupon = findViewById(R.id.toolbar_my_coupon);
        llayoutMyCoupon = findViewById(R.id.llayout_myCoupon);

        setSupportActionBar(toolbarMyCoupon);
        rvMyCoupon = findViewById(R.id.rv_my_coupon);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        couponTitle = toolbarMyCoupon.findViewById(R.id.toolbar_title_coupon);
        couponTitle.setText("My Coupons");
        toolbarMyCoupon.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarMyCoupon.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentSelectedTab = 4;
                finish();
            }
        });

        // Hidden by the first list response or failure; load does not touch it when offline.
        progressBarCoupon.setVisibility(View.VISIBLE);

        objLoginData = getUserData();
        // The refresh runs asynchronously, so the coupon request below uses the stored session id.
        callUserCenterFunc(objLoginData);

        // The request is enqueued before the adapter is created; this works because Retrofit
        // delivers the callback later on the main thread, after callMyCouponAdapterFunc has run.
        checkConnection();
        callMyCouponAdapterFunc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so a fresh start requests the coupon list twice, and
        // every return to this screen reloads it.
        checkConnection();
    }

    private void callMyCouponAdapterFunc() {
        RecyclerView.LayoutManager mLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMyCoupon.setLayoutManager(mLayoutManager);

        myCouponRecyclerViewAdapter = new MyCouponRecyclerViewAdapter(this, new MyCouponRecyclerViewAdapter.MyCouponClickListener() {
            @Override
            public void onClick(MyCouponObj myCouponObj) {
            }
        });
        rvMyCoupon.setAdapter(myCouponRecyclerViewAdapter);
    }

    /**
     * Only a successful response with a body overwrites objLoginData and the saved "loginData"
     * JSON; other responses leave both unchanged.
     */
    private void callUserCenterFunc(UserObj objLoginData) {
        String sessid = "";
        if(objLoginData == null ){
            sessid = "";
        } else {
            sessid = objLoginData.getSess_id();
        }

        APIClient.getApi().centerCount(
                "user_center","index","1","app","android",sessid
        ).enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {

                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                MyCouponActivity.this.objLoginData = response.body();
                sharedpreferences = getSharedPreferences(MyPREFERENCES
                        , Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                Gson gson = new Gson();
                UiHelper.saveUserJson(gson, MyCouponActivity.this.objLoginData, editor, "loginData");
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable throwable) {
                call.cancel();
                Toast.makeText(
                        getApplicationContext(), "Can't connect to server",
                        Toast.LENGTH_SHORT
                ).show();
            }
        });
    }

    private void checkConnection() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);
    }

    private void load(boolean isConnected) {
        // When offline only a toast is shown and the list stays as it is.
        if (isConnected) {
            callMyCoupon();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void callMyCoupon() {
        APIClient.getApi().callMyCouponList(
                "uc_youhui", "index", "app", "android", "1",
                objLoginData == null ? "" : objLoginData.getSess_id()
        ).enqueue(new Callback<MyCouponListObj>() {
            @Override
            public void onResponse(Call<MyCouponListObj> call, Response<MyCouponListObj> response) {
                MyCouponListObj couponResponse = response.body();

                progressBarCoupon.setVisibility(View.GONE);

                // The empty layout ends up visible for a null body, a null item list or an empty
                // one: a body with 0 items is hidden here and shown again below.
                if(couponResponse != null){
                    llayoutMyCoupon.setVisibility(View.GONE);
                } else {
                    llayoutMyCoupon.setVisibility(View.VISIBLE);
                }

                if(couponResponse == null || couponResponse.getItem() == null || couponResponse.getItem().size() == 0 ){
                    llayoutMyCoupon.setVisibility(View.VISIBLE);
                } else {
                    // The adapter is updated only when items came back.
                    myCouponRecyclerViewAdapter.setMycouponListObjs(couponResponse.getItem());
                }
            }

            @Override
            public void onFailure(Call<MyCouponListObj> call, Throwable throwable) {
                // On failure the progress bar is hidden and the current list is kept.
                progressBarCoupon.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 16) {
            // The extra is read only on RESULT_OK; a missing "result" extra gives tab 0.
            if(resultCode == RESULT_OK){
                MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the toolbar arrow, so both ways out record tab 4.
        MainActivity.currentSelectedTab = 4;
        super.onBackPressed();
    }

    /**
     * Reads the "loginData" JSON through the shared MyPREFERENCES name and stores the result in
     * objLoginData as well as returning it.
     */
    public UserObj getUserData(){
        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES
                , Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("loginData", "");

        Gson gson = new Gson();
        objLoginData = gson.fromJson(json, UserObj.class);
        return objLoginData;
    }
}
