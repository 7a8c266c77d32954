/*
 * Shows one store's page: a header with the store name, a supplier line and an image, above a
 * two-column grid of its products fetched page by page from the store_detail API. onCreate loads
 * the saved user from SharedPreferences, refreshes it through the user_center call, and, when the
 * launching intent carries a DetailObj, requests page 1 for that object's location id. After that,
 * scrolling drives loadNextPage through a PaginationScrollListener. currentPage, check_totalpages,
 * isLoading and isLastPage are the state shared between that listener and the Retrofit callbacks.
 * The adapter shows a loading footer while more pages remain, and tapping a product opens
 * ProductDetailActivity.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.PostRecyclerAdapter_brand;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.category_page.pagination.PaginationScrollListener;
import com.talletix.shopmyarmobileapp.home_page.object.BrandReponseObj;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class BrandActivity extends AppCompatActivity {
    public Toolbar bToolbar;
    public ImageView ivBrand;
    public TextView tvTitleBrand;
    public LinearLayout layoutOfficialStoresBrand;
    public TextView tvOfficialStoresBrand;
    public RecyclerView rvProductBrand;
    public PostRecyclerAdapter_brand brandAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Layout the grid currently uses; setRecyclerViewLayoutManager keeps it in step with the
     * adapter so both agree on grid or list.
     */
    public LayoutManagerType mCurrentLayoutManagerType;
    public UserObj objLoginData = new UserObj();
    public LinearLayoutManager mLayoutManager;
    public ArrayList<ProductObj> brandProductList = new ArrayList<ProductObj>();
    /**
     * True from the moment a next page is requested until its callback returns, so the scroll
     * listener does not start a second request for the same page.
     */
    public boolean isLoading = false;
    public BrandReponseObj brandReponseObj = new BrandReponseObj();
    public int currentSize = PAGE_START;
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;
    public DetailObj paramProductObj;
    public Boolean isConnected;
    public static final int PAGE_START = 1;

    /**
     * Total page count reported by the latest store_detail response; it is compared with
     * currentPage to decide between adding a footer and marking the last page.
     */
    public int check_totalpages = 0;
    /**
     * Last page requested. It starts at 1 to match the first load, is raised before each next-page
     * request and lowered again when that request yields nothing.
     */
    public int currentPage = PAGE_START;
    /**
     * Set once currentPage reaches the reported total; the scroll listener reads it through
     * isLastPage().
     */
    public boolean isLastPage = false;

    /**
     * Chooses between a two-column grid and a vertical list; the value is also handed to the
     * adapter.
     */
    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        bToolbar = findViewById(R.id.brand_toolbar);
        setSupportActionBar(bToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        bToolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        bToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandActivity.this.finish();
            }
        });

        ivBrand = findViewById(R.id.iv_brand);
        tvTitleBrand = findViewById(R.id.tv_title_brand);
        layoutOfficialStoresBrand = findViewById(R.id.layout_official_stores_brand);
        tvOfficialStoresBrand = findViewById(R.id.tv_official_stores_brand);
        rvProductBrand = findViewById(R.id.rv_product_brand);

        // The stored user supplies the session id for both requests below; it may be null when
        // nothing is stored, and the request code treats null as an empty session id.
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The store is identified only by this object's location id; without this extra
            // nothing is loaded and the grid stays empty.
            paramProductObj = (DetailObj) extras.getSerializable("ProductDetailObj");
            if (paramProductObj != null) {
                // The first-page response writes into brandAdapter, which is assigned only further
                // down. This works because the enqueued callback runs after onCreate has returned,
                // so the adapter must stay created within onCreate.
                checkConnection();
            }

        }
        gridLayoutManager = new GridLayoutManager(this, 2);
        mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
        // A product tap passes the tapped ProductObj to the detail screen under the key
        // "ProductObj".
        brandAdapter = new PostRecyclerAdapter_brand(this, mCurrentLayoutManagerType, new PostRecyclerAdapter_brand.PostRecyclerAdapterClickListener() {
            @Override
            public void onClick(ProductObj data) {
                Intent intent;
                intent = new Intent(BrandActivity.this, ProductDetailActivity.class);
                intent.putExtra("ProductObj", data);
                Toast.makeText(BrandActivity.this, "category_search_product_id>> " + data.getId(), Toast.LENGTH_SHORT).show();
                startActivityForResult(intent, 0);
            }
        });
        // The empty brandReponseObj passed here is what the scroll listener later hands to
        // loadNextPage.
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType, objLoginData, brandReponseObj);
    }


    /**
     * Installs the chosen layout manager and the adapter, keeps the first visible position across
     * the switch, and registers the pagination listener that requests further pages.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType, UserObj userData, BrandReponseObj brandRes) {
        int scrollPosition = 0;
        Log.d("Brand Activity", "activity addOnScrollListener");
        // If a layout manager has already been set, get current scroll position.
        if (rvProductBrand.getLayoutManager() != null) {
            Log.d("Brand Activity", "activity addOnScrollListener 2");
            // The cast holds for both choices, because GridLayoutManager is a subclass of
            // LinearLayoutManager.
            scrollPosition =
                    ((LinearLayoutManager) rvProductBrand.getLayoutManager())
                            .findFirstVisibleItemPosition();

        }

        switch (layoutManagerType) {

            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(this, 2);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;

            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            // Any other value falls back to the two-column grid.
            default:
                mLayoutManager = new GridLayoutManager(this, 2);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
        }

        rvProductBrand.setLayoutManager(mLayoutManager);
        brandAdapter.setmCurrentLayoutManagerType(mCurrentLayoutManagerType);
        rvProductBrand.setAdapter(brandAdapter);
        rvProductBrand.scrollToPosition(scrollPosition);

        // Each call registers a new listener; the listener reads the activity fields live, so it
        // always sees the current paging state.
        rvProductBrand.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadMoreItems() {
                // The flag and the page number change before the delayed request. For example,
                // with page 1 shown, page 2 is requested about one second later.
                isLoading = true;
                currentPage += 1;
                Log.d("CategorySearchActivity", "category search addOnScrollListener");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(userData, currentPage, brandRes);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Refreshes the user record from the server and stores it under "loginData", the same key
     * getUserData reads. A null user is sent with an empty session id.
     */
    private void callUserCenterFunc(final UserObj userData) {
        final String sid;
        if (userData == null) {
            sid = "";
        } else {
            sid = userData.getSess_id();
        }
        Call<UserObj> call = APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", sid);
        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                // An empty body leaves both the in-memory and the stored user unchanged.
                if (response.body() == null) {
                    return;
                }
                objLoginData = response.body();
                sharedpreferences = BrandActivity.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                UiHelper.saveUserJson(new Gson(), objLoginData, editor, "loginData");
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(BrandActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the JSON stored under "loginData" with Gson, also assigning the result to
     * objLoginData.
     */
    public UserObj getUserData() {
        SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        objLoginData = new Gson().fromJson(prefs.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }

    /**
     * Checks connectivity once; when offline only a toast is shown, and nothing retries later.
     */
    private void checkConnection() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, objLoginData);
    }

    private void load(boolean isConnected, UserObj userData) {
        if (isConnected) {
            loadFirstPage(userData, 1);

        } else {
            Toast.makeText(BrandActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the header, then appends the first batch of products and decides whether a loading
     * footer is needed.
     */
    private void loadFirstPage(final UserObj userData, int pageIndex) {

        final String sid;
        if (userData == null) {
            sid = "";
        } else {
            sid = userData.getSess_id();
        }
        Call<BrandReponseObj> call = APIClient.getApi().callStorePage("store", "store_detail", "app", "android", "1", paramProductObj.getLocation_id(), String.valueOf(pageIndex), sid);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                if (response.body() == null) {
                    Toast.makeText(BrandActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                brandReponseObj = response.body();
                // From here on the response is expected to contain page info and a deal list; a
                // missing page object or list would throw.
                check_totalpages = brandReponseObj.getPage().getPage_total();
                tvTitleBrand.setText(brandReponseObj.getName());
                brandProductList = brandReponseObj.getDeal_list();
                String shopType = "";

                // Maps the shop type code to a label: "0" gives "By Spree" and "3" gives "Official
                // Store". "4", any other code and null leave the label empty.
                if (brandReponseObj.getShop_type() != null)
                    if (brandReponseObj.getShop_type().equalsIgnoreCase("0"))
                        shopType = "By Spree";
                    else if (brandReponseObj.getShop_type().equalsIgnoreCase("3"))
                        shopType = "Official Store";
                    else if (brandReponseObj.getShop_type().equalsIgnoreCase("4"))
                        shopType = "";

                // With no label only the supplier name is shown; otherwise they are joined with a
                // bar, e.g. type "3" and supplier "X" give "Official Store|X".
                if (shopType.equalsIgnoreCase(""))
                    tvOfficialStoresBrand.setText(brandReponseObj.getSupplier_name());
                else
                    tvOfficialStoresBrand.setText(shopType + "|" + brandReponseObj.getSupplier_name());
                RequestOptions mOptions = new RequestOptions();
                mOptions.transform(new CenterCrop(),new RoundedCorners(15));
                mOptions.placeholder(R.drawable.error_pic).error(R.drawable.error_pic);
                // The header image is this fixed address, not a value taken from the response.
                String random_picture ="https://static-pub.example/public/attachment/201905/09/14/5cd3e09251611.jpg";
                Glide.with(BrandActivity.this).load(random_picture).apply(mOptions).into(ivBrand);
                Log.d("BrandActivity", "brand size = " + brandProductList.size());
                brandAdapter.addAll(brandProductList);
                Log.d("BrandActivity","brand page check = " + currentPage + "," + check_totalpages);
                // Example: with a reported total of 3 and currentPage 1, a footer is added. A
                // total of 1 or 0 marks the last page right away.
                if (currentPage < check_totalpages) {
                    brandAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.toString());
                Toast.makeText(BrandActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The res argument is not read; paging relies on currentPage and the response's own page
     * total.
     */
    private void loadNextPage(final UserObj userData, int pageIndex, final BrandReponseObj res) {
        Log.d("Brand Activity", "loadNextPage");
        final String sid = userData == null ? "" : userData.getSess_id();
        Call<BrandReponseObj> call = APIClient.getApi().callStorePage("store", "store_detail", "app", "android", "1", paramProductObj.getLocation_id(), String.valueOf(pageIndex), sid);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                // The footer is removed before anything else, so every path either re-adds it or
                // marks the last page.
                brandAdapter.removeLoadingFooter();
                isLoading = false;
                BrandReponseObj nextBrandRes = new BrandReponseObj();
                nextBrandRes = response.body();
                // An empty body rolls back the page number and restores the footer, so a later
                // scroll asks for the same page again.
                if (nextBrandRes == null) {
                    currentPage -= 1;
                    brandAdapter.addLoadingFooter();
                    return;
                }
                check_totalpages = nextBrandRes.getPage().getPage_total();
                brandAdapter.addAll(nextBrandRes.getDeal_list());
                // Uses inequality rather than a less-than test. With a total of 3, page 2 re-adds
                // the footer and page 3 sets isLastPage.
                if (currentPage != check_totalpages) {
                    brandAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            }

            // On failure the footer is left in place and the page number rolls back, so the next
            // scroll retries the same page.
            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.toString());
                isLoading = false;
                currentPage -= 1;
                Toast.makeText(BrandActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
