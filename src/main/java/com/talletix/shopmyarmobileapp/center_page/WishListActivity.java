/*
 * Shows the signed-in user's wishlist in a two-column grid. onCreate reads the stored user from
 * the "UserData" preferences, refreshes that stored record from the user-center API in the
 * background, and loads the wishlist with the stored session id. onResume repeats the wishlist
 * load on every resume, including the one right after onCreate. Tapping an item opens
 * ProductDetailActivity with request code 11; a RESULT_OK from it copies its "result" tab into
 * MainActivity.currentSelectedTab and closes this screen. Back and the toolbar arrow set the tab
 * to 4 before finishing.
 */
package com.talletix.shopmyarmobileapp.center_page;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.center_page.adapter.WishlistRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.WishResponseObj;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.helpers.UiHelper;

import java.util.Objects;

public class WishListActivity extends AppCompatActivity {
    public TextView mTitle;
    public Toolbar toolbarWishlist;
    public RecyclerView rvMyWishlist;
    /**
     * onCreate replaces this with whatever getUserData returns, which can be null. That is why
     * both requests null-check it before reading the session id.
     */
    public UserObj objLoginData = new UserObj();
    public WishlistRecyclerViewAdapter productDetailWishAdapter;
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "UserData";
    public ProgressBar progressBarWish;
    public LinearLayout llayoutMyWhist;
    public boolean isConnected;

    private void callUserCenterFunc(UserObj objLoginData) {
        // With no stored user, an empty session id is sent.
        String session_id = (objLoginData == null) ? "" : objLoginData.getSess_id();
        Call<UserObj> callUserCenter = APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", session_id);
        callUserCenter.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                // A missing body is ignored, so the stored record stays as it was.
                if (response.body() == null) {
                    return;
                }
                // The in-memory user and the stored JSON are both replaced, so later reads get the
                // refreshed record. The wishlist request enqueued in onCreate has already used the
                // older session id.
                WishListActivity.this.objLoginData = response.body();
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                UiHelper.saveUserJson(new Gson(), WishListActivity.this.objLoginData, editor, "loginData");
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void callWishListAdapterFunc() {
        GridLayoutManager mProductList = new GridLayoutManager(WishListActivity.this, 2);
        rvMyWishlist.setLayoutManager(mProductList);
        // Each tap passes the tapped ProductObj into the detail intent under the "ProductObj"
        // extra.
        productDetailWishAdapter = new WishlistRecyclerViewAdapter(WishListActivity.this, new WishlistRecyclerViewAdapter.WishListClickListener() {
            @Override
            public void onClick(ProductObj wishListObj) {
                Intent intentDetail =  new Intent(WishListActivity.this, ProductDetailActivity.class);
                intentDetail.putExtra("ProductObj", wishListObj);
                // Request code 11 is the one value onActivityResult reacts to.
                startActivityForResult(intentDetail, 11);
            }
        });
        rvMyWishlist.setAdapter(productDetailWishAdapter);
    }


    public void callWishList() {
        String session_id = (objLoginData == null) ? "" : objLoginData.getSess_id();
        Call<WishResponseObj> callWishList = APIClient.getApi().callMyWishList("uc_collect", "index", "app", "android", "1", session_id);
        callWishList.enqueue(new Callback<WishResponseObj>() {
            @Override
            public void onResponse(Call<WishResponseObj> call, Response<WishResponseObj> response) {
                WishResponseObj wishResponse = response.body();

                // The spinner is hidden on any response. The empty-list layout shows when the body
                // is null or the list has no items, and is hidden only when items exist. A
                // non-null body is assumed to carry a non-null goods list.
                progressBarWish.setVisibility(View.GONE);
                if (wishResponse != null && wishResponse.getGoods_list().size() != 0) {
                    llayoutMyWhist.setVisibility(View.GONE);
                } else {
                    llayoutMyWhist.setVisibility(View.VISIBLE);
                }

                if (wishResponse != null) {
                    // The adapter already exists: onCreate builds it synchronously, and response
                    // callbacks only run later on the main thread.
                    productDetailWishAdapter.setWishListObjs(wishResponse.getGoods_list());
                }

            }

            @Override
            public void onFailure(Call<WishResponseObj> call, Throwable t) {
                // On failure the spinner is hidden and the adapter keeps whatever list it already
                // had.
                progressBarWish.setVisibility(View.GONE);
                Log.d("SecondLoginActivity", "second login facebook = " + t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void checkConnection() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);
    }

    private void load(boolean b) {
        if (b) {
            callWishList();

        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();

        }
    }

    //get user data from preference
    public UserObj getUserData() {
        SharedPreferences sharedpreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);

        Gson serailizer = new Gson();
        // This assigns the field as well as returning the value, and it reads the same file and
        // key the login fragments write.
        return objLoginData = serailizer.fromJson(sharedpreferences.getString("loginData", ""), UserObj.class);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the product detail screen are handled. On RESULT_OK, data is read
        // without a null check, and a missing "result" extra gives tab 0.
        if (requestCode == 11) {
            Log.d("ProductDetail", "requestCode 2 case");
            if (resultCode == RESULT_OK) {
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Tab 4 is set before the default back handling finishes the activity.
        MainActivity.currentSelectedTab = 4;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        progressBarWish = (ProgressBar) findViewById(R.id.progress_bar_wish);
        toolbarWishlist = (Toolbar) findViewById(R.id.toolbar_wishlist);
        llayoutMyWhist = (LinearLayout) findViewById(R.id.llayout_myWhist);
        setSupportActionBar(toolbarWishlist);
        rvMyWishlist = (RecyclerView) findViewById(R.id.rv_my_wishlist);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbarWishlist.findViewById(R.id.toolbar_title_wishlist);
        mTitle.setText("My Wishlist");
        toolbarWishlist.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarWishlist.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentSelectedTab = 4;

                finish();

            }
        });
        // The spinner stays visible until the first wishlist callback hides it.
        progressBarWish.setVisibility(View.VISIBLE);
        // The stored user is loaded first because both requests below read its session id; the
        // adapter is created after the wishlist request is enqueued but before any callback can
        // run.
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);
        checkConnection();
        callWishListAdapterFunc();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The wishlist is reloaded on every resume, so items changed on the detail screen show
        // when the user returns.
        checkConnection();
    }

}
