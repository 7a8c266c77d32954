/*
 * Lists the deals of one collection in a two-column grid, loading them page by page from the
 * collection API as the user scrolls. onCreate reads the saved login from SharedPreferences and
 * the collection id from the launching intent, requests the first page, then attaches the scroll
 * listener and the adapter. The first response fills the adapter and sets the toolbar title. Each
 * later page is appended. page_number, isLoading and previous_total are shared between the scroll
 * listener and the response callbacks and together stop a new page request while one is in flight.
 * Tapping a deal opens the product detail screen. A tab choice made there, or in this screen's
 * menu, is passed back as an OK result and this screen closes.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.talletix.shopmyarmobileapp.home_page.adapter.CollectionAdapter;
import com.talletix.shopmyarmobileapp.home_page.object.CollectionDetailDealListObj;
import com.talletix.shopmyarmobileapp.home_page.object.CollectionDetailObj;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CollectionActivity extends AppCompatActivity {

    public RecyclerView rvProduct;

    public CollectionDetailObj collectionReponseObj = new CollectionDetailObj();
    public ArrayList<CollectionDetailDealListObj> collectionProductList = new ArrayList<>();
    public CollectionAdapter colectionAdapter;

    public UserObj objLoginData = new UserObj();
    public Toolbar bToolbar;
    public LinearLayout llayoutNoResultBrand;
    public String title, collect_id;
    public GridLayoutManager layoutManager;


    /**
     * Pages are numbered from 1. page_number starts here and goes up by one for each next-page
     * request.
     */
    public static final int PAGE_START = 1;

    public int page_number = PAGE_START;

    /**
     * Item count seen when the last request was judged finished. A larger count on a later scroll
     * means the pending page has arrived.
     */
    public int previous_total = 0;

    /**
     * Start loading the next page once the first visible position plus this many rows reaches the
     * number of items not on screen.
     */
    public int view_threshold = 10;

    /**
     * Starts true so that no next-page request is sent until the first page has added items. The
     * count then exceeds previous_total, which clears this flag.
     */
    public boolean isLoading = true;
    public int visibleItemCount, totalItemCount, pastVisibleItems;

    /**
     * Total page count reported by the server, refreshed from each response.
     */
    public int check_totalpages = 0;

    public int currentPage = PAGE_START;

    public int currentPage_brand = 0;

    public boolean isLastPage = false;

    public TextView toolbarTitleCollection;

    //product list
    public ArrayList<ProductObj> rowsArrayList = new ArrayList<>();
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        bToolbar = findViewById(R.id.brand_toolbar);

        toolbarTitleCollection = (TextView) bToolbar.findViewById(R.id.toolbar_collection_title);

        setSupportActionBar(bToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        bToolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        bToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_brand);
        rvProduct = (RecyclerView) findViewById(R.id.rv_product_brand);
        llayoutNoResultBrand = (LinearLayout) findViewById(R.id.llayout_no_result_brand);

        layoutManager = new GridLayoutManager(this, 2);
        rvProduct.setHasFixedSize(true);
        rvProduct.setLayoutManager(layoutManager);

        // Can be null when no login was saved. Both loaders then send an empty session id.
        objLoginData = getUserData();

        //Create Intent
        Intent intent = getIntent();
        title = intent.getStringExtra("collection_title_pass");
        collect_id = intent.getStringExtra("collect_id");

        // The request is enqueued asynchronously, so the adapter created two lines later exists
        // before the response callback fills it.
        loadFirstPageBrand(objLoginData, page_number);
        initScrollListener_brand();
        brandstoreProductAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.announce_menu_setting_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known menu item maps to a tab index (home 1, category list 2, cart 3, center 4).
        // That index is stored on MainActivity and returned as the activity result before this
        // screen finishes. Unknown items fall to the default and leave the screen open.
        int currentSelectedTab = 1;

        //Create Intent
        Intent intent = new Intent();

        switch (item.getItemId()) {
            case R.id.action_home:
                currentSelectedTab = 1;
                break;
            case R.id.action_cate_list:
                currentSelectedTab = 2;
                break;
            case R.id.action_cart:
                currentSelectedTab = 3;
                break;
            case R.id.action_center:
                currentSelectedTab = 4;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        MainActivity.currentSelectedTab = currentSelectedTab;
        intent.putExtra("result", currentSelectedTab);
        setResult(Activity.RESULT_OK, intent);

        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the JSON saved under "loginData". When nothing is saved, the empty default makes Gson
     * return null. The result is also stored in objLoginData.
     */
    public UserObj getUserData() {
        SharedPreferences userData = this.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String objString = userData.getString("loginData", "");
        return this.objLoginData = new Gson().fromJson(objString, UserObj.class);
    }

    private void brandstoreProductAdapter() {
        // Each deal tap opens ProductDetailActivity with the deal object and request code 13. That
        // screen's result is handled in onActivityResult.
        colectionAdapter = new CollectionAdapter(this, new CollectionAdapter.AdapterClickListener() {
            @Override
            public void onClick(CollectionDetailDealListObj productObj) {
                Intent intent = new Intent(CollectionActivity.this, ProductDetailActivity.class);
                intent.putExtra("CollectionObj", productObj);
                startActivityForResult(intent, 13);
            }
        });
        rvProduct.setAdapter(colectionAdapter);
    }

    private void initAdapter(ArrayList<CollectionDetailDealListObj> list) {
        // An empty page shows the no-result layout and leaves the adapter untouched. A non-empty
        // list replaces the adapter's contents.
        if (list.size() == 0) {
            llayoutNoResultBrand.setVisibility(View.VISIBLE);
        } else {
            colectionAdapter.setProductObjArrayList(list);
            llayoutNoResultBrand.setVisibility(View.GONE);
        }
    }

    private void initScrollListener_brand() {


        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls can trigger paging. Upward scrolls just refresh the
                // counters.
                if (dy > 0) //check for scroll down
                {
                    if (isLoading) {
                        // A grown item count means the last requested page was appended, so the
                        // pending state is cleared and the new count becomes the baseline.
                        if (totalItemCount > previous_total) {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }
                    // Example: 20 items, 6 on screen, first visible at position 5. 20 - 6 = 14 ≤ 5
                    // + 10 = 15, so page 2 is requested. isLoading then blocks repeats until the
                    // count grows past 20.
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        //Do pagination.. i.e. fetch new data
                        page_number++;
                        loadNextPageBrand(objLoginData, page_number);
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void loadFirstPageBrand(UserObj userObj, int page_num) {
        String sess = "";
        if (userObj != null) {
            sess = userObj.getSess_id();
        } else {
            sess = "";
        }
        Call<CollectionDetailObj> call = APIClient.getApi().callCollectionList("collection", "index", "app",
                "android", "1", collect_id, "1", sess);
        call.enqueue(new Callback<CollectionDetailObj>() {
            @Override
            public void onResponse(Call<CollectionDetailObj> call, Response<CollectionDetailObj> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    return;
                }
                collectionReponseObj = response.body();

                // The total page count and the toolbar title both come from the first response.
                check_totalpages = collectionReponseObj.getPage().getPage_total();
                toolbarTitleCollection.setText(collectionReponseObj.getName());
                collectionProductList = collectionReponseObj.getDeal_list();

                initAdapter(collectionProductList);
            }

            @Override
            public void onFailure(Call<CollectionDetailObj> call, Throwable t) {
                String errorMsg = "Brand Activity Server Link Error =";
                progressBar.setVisibility(View.GONE);
                call.cancel();
                Log.d("Brand Activity", errorMsg + t.getMessage());
                Toast.makeText(CollectionActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadNextPageBrand(UserObj userObj, int page_num) {
        progressBar.setVisibility(View.VISIBLE);
        String sess = "";
        if (userObj != null) {
            sess = userObj.getSess_id();
        } else {
            sess = "";
        }
        Call<CollectionDetailObj> call = APIClient.getApi().callCollectionList("collection", "index", "app",
                "android", "1", collect_id, String.valueOf(page_num), sess);
        call.enqueue(new Callback<CollectionDetailObj>() {
            @Override
            public void onResponse(Call<CollectionDetailObj> call, Response<CollectionDetailObj> response) {
                // An empty body undoes the page increment and clears isLoading. The same page is
                // then requested again on the next qualifying scroll.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    page_number--;
                    isLoading = false;
                    return;
                }
                collectionReponseObj = response.body();

                check_totalpages = collectionReponseObj.getPage().getPage_total();
                collectionProductList = collectionReponseObj.getDeal_list();

                // Appends rather than replaces, so earlier pages stay in the grid.
                colectionAdapter.addProductList(collectionProductList);

                Log.d("CollectionActivity", "check pagination count2 = " + page_number + "," + check_totalpages);
                // Once the requested page reaches the server's total, isLastPage is set and the
                // user is told nothing more is available.
                if (page_number >= check_totalpages) {
                    isLastPage = true;
                    Toast.makeText(CollectionActivity.this, "No more Images available..", Toast.LENGTH_SHORT).show();

                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CollectionDetailObj> call, Throwable t) {
                String errorMsg = "Collection Activity Server Link Error =";
                // Rolls back the page increment and clears the loading flag so a later scroll
                // retries the same page.
                page_number--;
                isLoading = false;
                call.cancel();
                Log.d("Collection Activity", errorMsg + t.getMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CollectionActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("Brand2", "Brand2 onActivity reult code = " + requestCode);

        // An OK result from the product detail screen carries the chosen tab. It is stored, passed
        // on as this screen's own OK result, and this screen closes, so the choice travels back
        // toward MainActivity.
        if (requestCode == 13) {
            Log.d("ProductDetail", "requestCode 2 case");

            if (resultCode == Activity.RESULT_OK) {
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);

                //Create Intent
                Intent intent = new Intent();
                intent.putExtra("result", MainActivity.currentSelectedTab);

                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        }
    }
}
