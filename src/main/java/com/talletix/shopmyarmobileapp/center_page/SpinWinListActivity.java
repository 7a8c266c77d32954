/*
 * Shows the user's spin-and-win rewards in a list. onCreate loads the stored profile, refreshes it
 * from the server in the background, and requests the reward list with the stored session id. A
 * progress bar shows until the list request answers, and an empty-state layout appears when there
 * is nothing to show. Tapping a store reward opens the brand store screen, and the copy action
 * puts text on the clipboard. A RESULT_OK from a child screen with request code 17 or 18 sets
 * MainActivity's selected tab and closes this screen too.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.MySpinWinRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.MyCouponListObj;
import com.talletix.shopmyarmobileapp.center_page.object.MyCouponObj;
import com.talletix.shopmyarmobileapp.home_page.BrandStoreActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class SpinWinListActivity extends AppCompatActivity {

    public ProgressBar progressBarSpinWin;
    public RecyclerView rvMySpinWin;
    public Toolbar toolbarMySpinWin;
    /**
     * Profile read from "loginData"; it can be null when nothing is stored, which is why both
     * requests guard it. It is replaced by the server copy when callUserCenterFunc succeeds.
     */
    public UserObj objLoginData = new UserObj();
    public MySpinWinRecyclerViewAdapter mySpinWinRecyclerViewAdapter;
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "UserData";
    /**
     * Empty-state layout, visible when the reward list is missing or empty.
     */
    public LinearLayout llayoutMySpinWin;
    public TextView spinwinTitle;
    public boolean isConnected;
    /**
     * Obtained once in onCreate and used by the adapter's copy callback.
     */
    public ClipboardManager clipboardManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_win_list);

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        progressBarSpinWin = findViewById(R.id.progress_bar_my_spin_win);
        toolbarMySpinWin = findViewById(R.id.toolbar_my_spin_win);
        llayoutMySpinWin = findViewById(R.id.llayout_my_spin_win);
        setSupportActionBar(toolbarMySpinWin);
        rvMySpinWin = findViewById(R.id.rv_my_spin_win);

        // Hides the default title so the toolbar's TextView is the only heading.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        spinwinTitle = toolbarMySpinWin.findViewById(R.id.toolbar_title_my_spin_win);
        spinwinTitle.setText("Spin & Win Rewards");
        toolbarMySpinWin.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        // The back arrow selects tab 4 of MainActivity and closes this screen.
        toolbarMySpinWin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentSelectedTab = 4;
                finish();
            }
        });

        progressBarSpinWin.setVisibility(View.VISIBLE);
        getUserData();
        callUserCenterFunc(objLoginData);
        // The profile refresh and the list request both run asynchronously, so the list request
        // uses the session id read from preferences, not the refreshed one. The adapter is built
        // after the request is queued; Retrofit posts the response to the main thread after
        // onCreate returns, so the adapter exists by then.
        checkConnection();
        callMySpinWinAdapterFunc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 17){
            Log.d("ProductDetail", "requestCode 2 case");
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                    finish();
                    break;
                }
            }
        } else if(requestCode == 18) {

            Log.d("ProductDetail", "requestCode 2 case");
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                    finish();
                    break;
                }
            }

        }
    }

    private void callMySpinWinAdapterFunc() {

        LinearLayoutManager linearLayoutManager_brand = new LinearLayoutManager(SpinWinListActivity.this, LinearLayoutManager.VERTICAL,false);
        rvMySpinWin.setLayoutManager(linearLayoutManager_brand);
        mySpinWinRecyclerViewAdapter = new MySpinWinRecyclerViewAdapter(SpinWinListActivity.this, new MySpinWinRecyclerViewAdapter.MySpinWinClickListener() {

            @Override
            public void onClick(MyCouponObj obj) {

                // Only rewards whose data has ctl "store" (any case) open a screen; a tap on
                // anything else does nothing.
                if(obj.getData() != null)
                {
                    if(obj.getData().getCtl().equalsIgnoreCase("store"))
                    {
                        Intent intent = new Intent(SpinWinListActivity.this, BrandStoreActivity.class);
                        // The origin is tagged "spinwinPage" and the reward data passed as
                        // "homeStoreData"; request code 18 routes the store screen's result back
                        // to onActivityResult.
                        intent.putExtra("checkType","spinwinPage");
                        intent.putExtra("homeStoreData", obj.getData());
                        startActivityForResult(intent, 18);
                    }

                }

            }

            @Override
            public void onCopyFunc(String selectedCopy) {

                // An empty string is skipped, so the clipboard and the toast are untouched when
                // there is nothing to copy.
                if(!selectedCopy.equals("")) {
                    ClipData clipData = ClipData.newPlainText("TextInputEditText", selectedCopy);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(SpinWinListActivity.this, "Copied", Toast.LENGTH_LONG).show();
                }

            }
        });
        rvMySpinWin.setAdapter(mySpinWinRecyclerViewAdapter);

    }

    /**
     * Refreshes the profile, sending an empty session id when no profile is stored. A null body is
     * ignored silently, while a failure shows a toast. On success the new profile replaces
     * objLoginData and the stored "loginData".
     */
    private void callUserCenterFunc(UserObj userData) {
        String sess_id = "";

        if(userData != null)
        {
            sess_id = userData.getSess_id();
        }

        APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", sess_id).enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                UserObj loginData = response.body();
                if (loginData == null) {
                    return;
                }
                objLoginData = loginData;
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("loginData", new Gson().toJson(objLoginData));
                editor.apply();
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable e) {
                call.cancel();
                Toast.makeText(SpinWinListActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reads "loginData" back into objLoginData and also returns it; Gson yields null for the empty
     * default, so callers must allow for null.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("loginData", "");
        objLoginData = gson.fromJson(json, UserObj.class);
        return objLoginData;
    }

    private void checkConnection() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);
    }

    /**
     * Without a connection no request is made, so the progress bar shown in onCreate stays
     * visible.
     */
    private void load(boolean isConnected) {
        if (isConnected) {
            callMySpinWin();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Requests the reward list. A null body shows the empty-state layout. A body with an empty or
     * null item list first hides it, and then the second check shows it again. A non-empty list
     * hides it and hands the items to the adapter.
     */
    public void callMySpinWin() {
        String sess_id = objLoginData != null ? objLoginData.getSess_id() : "";
        APIClient.getApi().callMyCouponList("uc_youhui", "lucky", "app", "android", "1", sess_id).enqueue(new Callback<MyCouponListObj>() {
            @Override
            public void onResponse(Call<MyCouponListObj> call, Response<MyCouponListObj> response) {
                MyCouponListObj loginData = response.body();
                progressBarSpinWin.setVisibility(View.GONE);
                if(loginData == null)
                {
                    llayoutMySpinWin.setVisibility(View.VISIBLE);
                } else {
                    llayoutMySpinWin.setVisibility(View.GONE);
                }

                if(loginData != null && loginData.getItem() != null && loginData.getItem().size() != 0)
                {
                    mySpinWinRecyclerViewAdapter.setMycouponListObjs(loginData.getItem());
                } else {
                    llayoutMySpinWin.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<MyCouponListObj> call, Throwable e) {
                // The progress bar is hidden on failure as well, and the empty-state layout is
                // left as it was.
                progressBarSpinWin.setVisibility(View.GONE);
                Log.d("SecondLoginActivity", "second login facebook = " + e.toString());

                Toast.makeText(SpinWinListActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
