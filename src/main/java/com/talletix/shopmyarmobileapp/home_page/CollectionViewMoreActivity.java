/*
 * Shows a two-column grid of products for one brand or one store, loaded page by page through
 * Retrofit's callStorePage request. onCreate reads the launch extras to pick a mode (Brand, Store,
 * home or MainAct). It also restores the saved login from preferences, refreshes it in the
 * background, and has load fetch page one. The first-page handlers fill PaginationAdapter and the
 * banner adapter. A RecyclerView scroll listener then requests later pages and appends them to the
 * same adapter, coordinating with the response handlers through the shared fields isLoading,
 * previous_total, page_number, check_totalpages and isLastPage. Replies from the product detail
 * screen and the toolbar menu set MainActivity.currentSelectedTab, pass it back to this activity's
 * caller and finish.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.BrandAdapter2_pagination;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.home_page.adapter.PaginationAdapter;
import com.talletix.shopmyarmobileapp.home_page.adapter.SlidingImageHome_Adapter;
import com.talletix.shopmyarmobileapp.home_page.object.BrandReponseObj;
import com.talletix.shopmyarmobileapp.home_page.object.HomeMenu;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.URLObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.viewpagerindicator.CirclePageIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CollectionViewMoreActivity extends AppCompatActivity {

    //---------Main Layout
    //banner
    public ViewPager mPager;
    public CirclePageIndicator indicator;

    // API Call Obj
    public URLObj urlObj;

    //layout ui
    public LinearLayout llayoutNoResultBrand, layoutOfficialStoresBrand;

    //---------Brand
    //ui
    public Toolbar bToolbar;
    public MovableFloatingActionButton messengerSendBtn;

    public ImageView ivBrand, imageViewBitmap;

    public TextView tvOfficialStoresBrand, tvTitleBrand, toolbarTitleBrand;

    public RecyclerView rvProductBrand;

    public NestedScrollView nestedScrollBrand;

    public ProgressBar progressBarBrand;

    //param
    public DetailObj paramProductObj;

    //userData
    public static final String MyPREFERENCES = "UserData";
    /**
     * Points at the MyPREFERENCES file, where the login is kept as JSON under the key "loginData";
     * callUserCenterFunc writes it and getUserData reads it.
     */
    public SharedPreferences sharedpreferences;
    /**
     * Starts as an empty UserObj. onCreate replaces it with the stored login, and the user_center
     * response replaces it again. The scroll listener reads this field at scroll time, so later
     * pages are requested with whichever login is newest.
     */
    public UserObj objLoginData = new UserObj();

    //null check
    public ArrayList<ProductObj> brandProductList = new ArrayList<>();
    /**
     * Starts true so the scroll listener cannot request another page until it has seen the item
     * count grow past previous_total, which happens once the first page is shown. It is set true
     * again after every request.
     */
    public boolean isLoading = true;

    //null check
    public BrandReponseObj brandReponseObj = new BrandReponseObj();

    //Adapter
    public GridLayoutManager layoutManager;

    /**
     * This is the adapter actually attached to rvProductBrand. First-page responses replace its
     * list through initAdapter, and next-page responses append to it with addProductList.
     */
    public PaginationAdapter brandAdapter;
    public BrandAdapter2_pagination brandAdapter2;

    public SlidingImageHome_Adapter slidingAdapter;

    public int currentSize = 1;
    /**
     * Page number sent with every first-page request made by load.
     */
    public static final int PAGE_START = 1;
    /**
     * Page total reported by the most recent response. The next-page handlers compare page_number
     * against it.
     */
    public int check_totalpages = 0;

    public int currentPage = 1;
    public int currentPage_brand = 0;
    private Timer swipeTimer;

    public boolean isLastPage = false;

    public ArrayList<ProductObj> rowsArrayList = new ArrayList<>();

    /**
     * Number of banner images from the latest first-page response; imgslidefun's timer wraps
     * currentPage_brand back to zero when it reaches this count.
     */
    public int NUM_PAGES = 0;

    //For Pagination
    public int page_number = 1;
    /**
     * Item count recorded when the last load was seen to finish; a count above it means new items
     * have arrived.
     */
    public int previous_total = 0;
    /**
     * How many items from the end the grid may be before the next page is requested.
     */
    public int view_threshold = 10;

    public Boolean isConnected;

    public String qrUrl = "";
    public String mainActData = "", mainActDataId="";

    /**
     * Launch mode from the "checkType" extra. The home/brand loaders also use it to pick their id:
     * urlObj's data id in "home" mode, mainActDataId otherwise.
     */
    public String checkTypeParam = "";

    /**
     * Written by the scroll listener on each scroll event and read by its trigger test in the same
     * call.
     */
    public int visibleItemCount, totalItemCount, pastVisibleItems;

    /**
     * The banner adapter gets an empty click handler, so banner taps do nothing. imgslidefun hands
     * it the images from each first-page response.
     */
    private void brandImgSlideAdapter() {
        slidingAdapter = new SlidingImageHome_Adapter(CollectionViewMoreActivity.this, new SlidingImageHome_Adapter.SlidingImageClickListener() {
            @Override
            public void onClick(HomeMenu obj) {
            }
        });

    }

    private void brandProductAdapter() {
        rvProductBrand.setNestedScrollingEnabled(false);
        rvProductBrand.setLayoutManager(new GridLayoutManager(this, 2));

        brandAdapter2 = new BrandAdapter2_pagination(this, new BrandAdapter2_pagination.BrandAdapter2_paginationClickListener() {
            @Override
            public void onClick(ProductObj obj) {
                Intent intent = new Intent(CollectionViewMoreActivity.this, ProductDetailActivity.class);
                intent.putExtra("ProductObj", obj);
                startActivityForResult(intent, 13);
            }
        });

        rvProductBrand.setAdapter(brandAdapter);
    }

    /**
     * Tapping a product opens ProductDetailActivity with the ProductObj under request code 13.
     * onActivityResult passes that screen's RESULT_OK reply on to this activity's caller.
     */
    private void brandstoreProductAdapter() {

        brandAdapter = new PaginationAdapter(this, new PaginationAdapter.AdapterClickListener() {
            @Override
            public void onClick(ProductObj obj) {
                Intent intent = new Intent(CollectionViewMoreActivity.this, ProductDetailActivity.class);
                intent.putExtra("ProductObj", obj);
                startActivityForResult(intent, 13);
            }
        });

        rvProductBrand.setAdapter(brandAdapter);
    }

    /**
     * Refreshes the login from user_center in the background. A null loginData falls back to an
     * empty session id.
     */
    private void callUserCenterFunc(UserObj loginData) {

        String sess_id = "";
        if (loginData == null) {

        } else {
            sess_id = loginData.getSess_id();
        }

        Call<UserObj> call = APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", sess_id);
        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                if (response.body() == null) {
                    return;
                }
                // A body that arrives replaces objLoginData and is saved as JSON, so getUserData
                // returns it on the next launch. Requests already sent keep the login they were
                // given.
                objLoginData = response.body();

                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedpreferences.edit();

                // Store the user object as JSON
                Gson gson = new Gson();
                String jsonForUserObj = gson.toJson(objLoginData);
                editor.putString("loginData", jsonForUserObj);
                editor.apply();

            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                // On failure only a toast is shown. The stored login and objLoginData stay as they
                // were.
                call.cancel();
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Connectivity is checked once, when the activity starts. When offline, load shows a toast and
     * requests nothing, and nothing here retries later.
     */
    private void checkConnection(String checkType) {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, objLoginData, checkType);
    }

    private void imgslidefun(ArrayList<HomeMenu> data) {

        // slidingAdapter must already exist here. It is created at the end of onCreate, after the
        // asynchronous first request has been enqueued, and before any response handler calls this
        // method.
        slidingAdapter.setImageModelArrayList(data);

        // Example: three banner images give NUM_PAGES 3, so a currentPage_brand of 3 is reset to 0
        // on the next timer tick.
        NUM_PAGES = data.size();

        // Every 7 seconds, wrap the banner page counter back to the start
        final android.os.Handler handler = new android.os.Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage_brand == NUM_PAGES) {
                    currentPage_brand = 0;
                }
            }
        };
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 7000, 7000);

    }

    @Override
    protected void onDestroy() {
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Callers pass brandProductList itself, so the emptiness test and the list handed to the
     * adapter are the same list. An empty first page shows the no-result layout and leaves the
     * adapter's list untouched.
     */
    private void initAdapter(ArrayList<ProductObj> data) {

        if (brandProductList.size() == 0) {
            llayoutNoResultBrand.setVisibility(View.VISIBLE);
        } else {
            llayoutNoResultBrand.setVisibility(View.GONE);
            brandAdapter.setProductObjArrayList(data);

        }
    }

    private void initScrollListener(String checkType) {

        nestedScrollBrand.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (!isLastPage) {

                    if (!isLoading) {
                        //check if it is the end of scroll
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            isLoading = true;
                            currentPage += 1;
                            Log.d("Brand2Activity", "checkTypeParam = " + checkType);

                            if (checkType.equalsIgnoreCase("Brand")) {
                                loadNextPageBrand(objLoginData, currentPage);

                            } else if (checkType.equalsIgnoreCase("Store")) {
                                Log.d("Brand2Activity", "store condition");
                                loadNextPage(objLoginData, currentPage);
                            } else if (checkType.equalsIgnoreCase("home")) {
                                Log.d("Brand2Activity", "store home");
                                if (urlObj.getCtl().equalsIgnoreCase("brand")) {
                                    loadNextPageBrandHome(objLoginData, currentPage);
                                } else if (urlObj.getCtl().equalsIgnoreCase("store")) {
                                    loadNextPageHome(objLoginData, currentPage);
                                } else {

                                }
                            } else if (checkType.equalsIgnoreCase("MainAct")) {

                                if (mainActData.equalsIgnoreCase("brand_main")) {
                                    loadNextPageBrandHome(objLoginData, currentPage);
                                } else if (mainActData.equalsIgnoreCase("store_main")) {
                                    loadNextPageHome(objLoginData, currentPage);
                                } else {

                                }

                            }
                        }
                    }

                }
            }
        });

    }

    /**
     * Drives paging for every mode. It uses layoutManager's counts and the shared fields
     * page_number, previous_total and isLoading, and routes to the same loader that load picked
     * for this mode.
     */
    private void initScrollListener_brand(String checkType) {
        rvProductBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The three counts are refreshed on every scroll event, before the direction
                // check, so they always describe the current layout.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Only a downward scroll (positive dy) can finish a load or start a new one.
                if (dy > 0) {

                    // A load counts as finished only once the item count exceeds previous_total.
                    // Example: previous_total 0 and 20 items after page one sets isLoading to
                    // false and previous_total to 20. A page that adds no items leaves isLoading
                    // true, so no further request is made.
                    if (isLoading) {
                        if (totalItemCount > previous_total) {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }

                    // Worked trigger: totalItemCount 20, visibleItemCount 6 and pastVisibleItems 5
                    // give 20 - 6 = 14, and 5 + 10 = 15. Since 14 <= 15, the next page is
                    // requested.
                    if (!isLastPage && !isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        // The page number advances before the request. The next-page handlers
                        // compare this field, not their own parameter, with check_totalpages.
                        page_number++;

                        if (checkType.equalsIgnoreCase("Brand")) {
                            loadNextPageBrand(objLoginData, page_number);

                        } else if (checkType.equalsIgnoreCase("Store")) {
                            Log.d("Brand2Activity", "store condition");
                            loadNextPage(objLoginData, page_number);
                        } else if (checkType.equalsIgnoreCase("home")) {
                            Log.d("Brand2Activity", "store home");
                            if (urlObj.getCtl().equalsIgnoreCase("brand")) {
                                loadNextPageBrandHome(objLoginData, page_number);
                            } else if (urlObj.getCtl().equalsIgnoreCase("store")) {
                                loadNextPageHome(objLoginData, page_number);
                            } else {

                            }
                        } else if (checkType.equalsIgnoreCase("MainAct")) {

                            if (mainActData.equalsIgnoreCase("brand_main")) {
                                loadNextPageBrandHome(objLoginData, page_number);
                            } else if (mainActData.equalsIgnoreCase("store_main")) {
                                loadNextPageHome(objLoginData, page_number);
                            } else {

                            }

                        }
                        // Blocks further requests until a later scroll sees the item count grow
                        // past previous_total.
                        isLoading = true;

                    }
                }
            }
        });
    }

    /**
     * Picks the first-page loader and toolbar title from the mode. "Brand" and "Store" use ids
     * from paramProductObj. "home" uses urlObj's ctl value, and "MainAct" uses mainActData. Any
     * other value, or an unmatched ctl or mainActData, requests nothing and leaves the progress
     * bar shown by onCreate visible.
     */
    private void load(boolean inChecked, UserObj loginObj, String btnType) {

        if (inChecked) {

            if (btnType.equalsIgnoreCase("Brand")) {
                toolbarTitleBrand.setText("Brand");
                loadFirstPageBrand(loginObj, PAGE_START);
            } else if (btnType.equalsIgnoreCase("Store")) {
                toolbarTitleBrand.setText("Store");
                loadFirstPage(loginObj, PAGE_START);

            } else if (btnType.equalsIgnoreCase("home")) {
                if (urlObj.getCtl().equalsIgnoreCase("brand")) {
                    toolbarTitleBrand.setText("Brand");
                    loadFirstPageBrandHome(loginObj, PAGE_START);
                } else if (urlObj.getCtl().equalsIgnoreCase("store")) {
                    toolbarTitleBrand.setText("Store");
                    loadFirstPageHome(loginObj, PAGE_START);
                } else {

                }
            } else if (btnType.equalsIgnoreCase("MainAct")) {

                if (mainActData.equalsIgnoreCase("brand_main")) {
                    toolbarTitleBrand.setText("Brand");
                    loadFirstPageBrandHome(loginObj, PAGE_START);
                } else if (mainActData.equalsIgnoreCase("store_main")) {
                    toolbarTitleBrand.setText("Store");
                    loadFirstPageHome(loginObj, PAGE_START);
                } else {

                }
            }

        } else {
            // Offline: only a toast; no request is made and no scroll loads follow from this call.
            Toast.makeText(CollectionViewMoreActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Store mode: requests store_detail for paramProductObj's location id at the given page.
     */
    private void loadFirstPage(UserObj loginObj, int pageNumber) {

        String sess_id = "";
        if (loginObj == null) {
        } else {
            sess_id = loginObj.getSess_id();
        }

        Call<BrandReponseObj> call = APIClient.getApi()
                .callStorePage("store", "store_detail",
                        "app", "android",
                        "1", paramProductObj.getLocation_id(),
                        String.valueOf(pageNumber), sess_id);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                // Hides the progress bar that onCreate showed before the first request.
                progressBarBrand.setVisibility(View.GONE);
                if (response.body() == null) {
                    return;
                }
                brandReponseObj = response.body();
                // The page total from this response limits the next-page handlers through
                // check_totalpages.
                check_totalpages = brandReponseObj.getPage().getPage_total();

                // brandProductList is replaced by this page's deal list rather than added to.
                // initAdapter then decides between the empty view and filling the adapter.
                brandProductList = brandReponseObj.getDeal_list();

                // qrUrl keeps the url from the latest first-page response.
                qrUrl = brandReponseObj.getUrl();

                // Hands the adv list to the banner adapter and starts a banner timer.
                imgslidefun(brandReponseObj.getAdv());

                String officialStore = "";
                if (brandReponseObj.getShop_type() != null) {
                    if (brandReponseObj.getShop_type().equalsIgnoreCase("0")) {
                        officialStore = "By Spree";
                    } else if (brandReponseObj.getShop_type().equalsIgnoreCase("3")) {
                        officialStore = "Official Store";
                    } else if (brandReponseObj.getShop_type().equalsIgnoreCase("4")) {

                    }
                }

                if (officialStore.equalsIgnoreCase("")) {
                } else {
                }

                //byspree --> 0
                //official store -> 3

                RequestOptions config = new RequestOptions();

                config.transform(new CenterCrop(), new RoundedCorners(15));
                config.placeholder(R.drawable.error_pic);
                config.error(R.drawable.error_pic);

                initAdapter(brandProductList);

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.e("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Brand mode: requests the brand index for paramProductObj's main brand id. The response is
     * handled the same way as in the store version.
     */
    private void loadFirstPageBrand(UserObj loginObj, int pageNumber) {

        String sess_id = "";
        if (loginObj == null) {
        } else {
            sess_id = loginObj.getSess_id();
        }

        Call<BrandReponseObj> call = APIClient.getApi()
                .callStorePage("brand", "index",
                        "app", "android",
                        "1", paramProductObj.getMain_brand_id(),
                        String.valueOf(pageNumber), sess_id);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                progressBarBrand.setVisibility(View.GONE);
                if (response.body() == null) {
                    return;
                }
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();

                qrUrl = brandReponseObj.getUrl();

                imgslidefun(brandReponseObj.getAdv());

                RequestOptions config = new RequestOptions();

                config.transform(new CenterCrop(), new RoundedCorners(15));
                config.placeholder(R.drawable.error_pic);
                config.error(R.drawable.error_pic);

                initAdapter(brandProductList);

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.e("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void loadFirstPageBrandHome(UserObj loginObj, int pageNumber) {

        String sess_id = "";
        if (loginObj == null) {
        } else {
            sess_id = loginObj.getSess_id();
        }

        // This loader serves both "home" and "MainAct". "home" takes the id from the URLObj extra,
        // and every other mode takes the "MainActDataId" extra.
        String data_id = "";
        if (checkTypeParam.equalsIgnoreCase("home")) {
            data_id = urlObj.getData_id();
        } else {
            data_id = mainActDataId;
        }

        // Sends the chosen data_id to the brand index endpoint.
        Call<BrandReponseObj> call = APIClient.getApi()
                .callStorePage("brand", "index",
                        "app", "android",
                        "1", data_id,
                        String.valueOf(pageNumber), sess_id);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                progressBarBrand.setVisibility(View.GONE);
                if (response.body() == null) {
                    return;
                }
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();

                qrUrl = brandReponseObj.getUrl();

                imgslidefun(brandReponseObj.getAdv());

                RequestOptions config = new RequestOptions();

                config.transform(new CenterCrop(), new RoundedCorners(15));
                config.placeholder(R.drawable.error_pic);
                config.error(R.drawable.error_pic);

                initAdapter(brandProductList);

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.e("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Store counterpart of loadFirstPageBrandHome: same id selection, but it calls store_detail.
     */
    private void loadFirstPageHome(UserObj loginObj, int pageNumber) {

        String sess_id = "";
        if (loginObj == null) {
        } else {
            sess_id = loginObj.getSess_id();
        }

        String data_id = "";
        if (checkTypeParam.equalsIgnoreCase("home")) {
            data_id = urlObj.getData_id();
        } else {
            data_id = mainActDataId;
        }

        // Sends the chosen data_id to the store_detail endpoint.
        Call<BrandReponseObj> call = APIClient.getApi()
                .callStorePage("store", "store_detail",
                        "app", "android",
                        "1", data_id,
                        String.valueOf(pageNumber), sess_id);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                progressBarBrand.setVisibility(View.GONE);
                if (response.body() == null) {
                    return;
                }
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();

                qrUrl = brandReponseObj.getUrl();

                imgslidefun(brandReponseObj.getAdv());

                String officialStore = "";
                if (brandReponseObj.getShop_type() != null) {
                    if (brandReponseObj.getShop_type().equalsIgnoreCase("0")) {
                        officialStore = "By Spree";
                    } else if (brandReponseObj.getShop_type().equalsIgnoreCase("3")) {
                        officialStore = "Official Store";
                    } else if (brandReponseObj.getShop_type().equalsIgnoreCase("4")) {

                    }
                }

                if (officialStore.equalsIgnoreCase("")) {
                } else {

                }

                //byspree --> 0
                //official store -> 3

                RequestOptions config = new RequestOptions();

                config.transform(new CenterCrop(), new RoundedCorners(15));
                config.placeholder(R.drawable.error_pic);
                config.error(R.drawable.error_pic);

                initAdapter(brandProductList);

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.e("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void loadMore(String checkType) {
        brandProductList.add(null);
        brandAdapter.notifyItemInserted(brandProductList.size() - 1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                brandProductList.remove(brandProductList.size() - 1);
                int scrollPosition = brandProductList.size();
                brandAdapter.notifyItemRemoved(scrollPosition);

                int nextLimit_brand = brandReponseObj.getPage().getPage() + 1;

                if (nextLimit_brand - 1 < brandReponseObj.getPage().getPage_total()) {

                    if (checkType.equalsIgnoreCase("Brand")) {
                        loadNextPageBrand(objLoginData, nextLimit_brand);

                    } else if (checkType.equalsIgnoreCase("Store")) {
                        loadNextPage(objLoginData, nextLimit_brand);
                    } else if (checkType.equalsIgnoreCase("home")) {
                        if (urlObj.getCtl().equalsIgnoreCase("brand")) {
                            loadNextPageBrandHome(objLoginData, nextLimit_brand);
                        } else if (urlObj.getCtl().equalsIgnoreCase("store")) {
                            loadNextPageHome(objLoginData, nextLimit_brand);
                        }
                    }
                }
            }
        }, 2000);
    }

    /**
     * Store-mode next page: shows the progress bar, requests the location's store_detail page, and
     * appends the result instead of replacing it.
     */
    private void loadNextPage(UserObj loginObj, int pageNumber) {

        progressBarBrand.setVisibility(View.VISIBLE);
        String sess_id = "";
        if (loginObj == null) {
        } else {
            sess_id = loginObj.getSess_id();
        }

        Call<BrandReponseObj> call = APIClient.getApi()
                .callStorePage("store", "store_detail",
                        "app", "android",
                        "1", paramProductObj.getLocation_id(),
                        String.valueOf(pageNumber), sess_id);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                if (response.body() == null) {
                    nextPageFailed();
                    return;
                }
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();

                // brandProductList now holds only this page's items; the adapter keeps the
                // accumulated list.
                brandProductList = brandReponseObj.getDeal_list();

                brandAdapter.addProductList(brandProductList); // add Data onto adapter
                Log.d("BrandStoreActivity", "check pagination count3 = " + page_number + "," + check_totalpages);

                // Example: after the scroll listener raised page_number to 3 and the response
                // reports page_total 3, 3 >= 3 sets isLastPage and shows the toast.
                if (page_number >= check_totalpages) {
                    isLastPage = true;
                    Toast.makeText(CollectionViewMoreActivity.this, "No more Images available..", Toast.LENGTH_SHORT).show();
                }

                // The progress bar is hidden here on success and in onFailure on failure.
                progressBarBrand.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                nextPageFailed();
                Log.e("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /** A next page that did not load: the next scroll to the end asks for the same page again. */
    private void nextPageFailed() {
        page_number--;
        isLoading = false;
        progressBarBrand.setVisibility(View.GONE);
    }

    /**
     * Brand-mode next page for paramProductObj's main brand id. It appends and checks the last
     * page the same way as loadNextPage.
     */
    private void loadNextPageBrand(UserObj loginObj, int pageNumber) {

        progressBarBrand.setVisibility(View.VISIBLE);
        String sess_id = "";
        if (loginObj == null) {
        } else {
            sess_id = loginObj.getSess_id();
        }

        Call<BrandReponseObj> call = APIClient.getApi()
                .callStorePage("brand", "index",
                        "app", "android",
                        "1", paramProductObj.getMain_brand_id(),
                        String.valueOf(pageNumber), sess_id);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                if (response.body() == null) {
                    nextPageFailed();
                    return;
                }
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();

                brandAdapter.addProductList(brandProductList); // add Data onto adapter
                Log.d("BrandStoreActivity", "check pagination count2 = " + page_number + "," + check_totalpages);

                if (page_number >= check_totalpages) {
                    isLastPage = true;
                    Toast.makeText(CollectionViewMoreActivity.this, "No more Images available..", Toast.LENGTH_SHORT).show();
                }

                progressBarBrand.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                nextPageFailed();
                Log.e("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Next page for the home and MainAct brand modes, with the same data_id choice as
     * loadFirstPageBrandHome.
     */
    private void loadNextPageBrandHome(UserObj loginObj, int pageNumber) {

        progressBarBrand.setVisibility(View.VISIBLE);
        String sess_id = "";
        if (loginObj == null) {
        } else {
            sess_id = loginObj.getSess_id();
        }

        String data_id = "";
        if (checkTypeParam.equalsIgnoreCase("home")) {
            data_id = urlObj.getData_id();
        } else {
            data_id = mainActDataId;
        }

        Call<BrandReponseObj> call = APIClient.getApi()
                .callStorePage("brand", "index",
                        "app", "android",
                        "1", data_id,
                        String.valueOf(pageNumber), sess_id);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                if (response.body() == null) {
                    nextPageFailed();
                    return;
                }
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();

                brandAdapter.addProductList(brandProductList); // add Data onto adapter
                Log.d("BrandStoreActivity", "check pagination count 4= " + page_number + "," + check_totalpages);

                if (page_number >= check_totalpages) {
                    isLastPage = true;
                    Toast.makeText(CollectionViewMoreActivity.this, "No more Products available..", Toast.LENGTH_SHORT).show();
                }

                progressBarBrand.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                nextPageFailed();
                Log.e("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Next page for the home and MainAct store modes, with the same data_id choice as
     * loadFirstPageHome.
     */
    private void loadNextPageHome(UserObj loginObj, int pageNumber) {

        progressBarBrand.setVisibility(View.VISIBLE);
        Log.d("Brand 2 activity", "loadNextPage Home func");
        String sess_id = "";
        if (loginObj == null) {
        } else {
            sess_id = loginObj.getSess_id();
        }

        String data_id = "";
        if (checkTypeParam.equalsIgnoreCase("home")) {
            data_id = urlObj.getData_id();
        } else {
            data_id = mainActDataId;
        }

        Call<BrandReponseObj> call = APIClient.getApi()
                .callStorePage("store", "store_detail",
                        "app", "android",
                        "1", data_id,
                        String.valueOf(pageNumber), sess_id);
        call.enqueue(new Callback<BrandReponseObj>() {
            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                if (response.body() == null) {
                    nextPageFailed();
                    return;
                }
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();

                brandAdapter.addProductList(brandProductList); // add Data onto adapter
                Log.d("BrandStoreActivity", "check pagination count = " + page_number + "," + check_totalpages);

                if (page_number >= check_totalpages) {
                    isLastPage = true;
                    Toast.makeText(CollectionViewMoreActivity.this, "No more Images available..", Toast.LENGTH_SHORT).show();
                }

                progressBarBrand.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                nextPageFailed();
                Log.e("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(CollectionViewMoreActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void populateData(ArrayList<ProductObj> data) {

        for (int i = 0; i < 6; i++) {
            rowsArrayList.add(data.get(i));
        }
    }

    /**
     * Parses the JSON stored under "loginData" and caches the result in objLoginData as well as
     * returning it, so the field and the return value always match.
     */
    public UserObj getUserData() {
        SharedPreferences data = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String getLoginData = data.getString("loginData", "");
        Gson jsonObj = new Gson();

        objLoginData = jsonObj.fromJson(getLoginData, UserObj.class);

        return objLoginData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Brand2", "Brand2 onActivity reult code = " + requestCode);

        // Request code 1 only records the returned tab and then finishes, without setting a result
        // for this activity's caller.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
            } else {
                return;
            }
        }
        else if (requestCode == 13) {
            Log.d("ProductDetail", "requestCode 2 case");
            if (resultCode == RESULT_OK) {
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent sendIntent = new Intent();
                sendIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, sendIntent);
            } else {
                return;
            }
        }
        else if (requestCode == 15) {
            Log.d("ProductDetail", "requestCode 15 case");
            if (resultCode == RESULT_OK) {
                Log.d("ProductDetail", "15 success");
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent sendIntent = new Intent();
                sendIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, sendIntent);
            } else {
                return;
            }
        }
        else {
            // Unknown request codes, and any reply other than RESULT_OK, return early and keep
            // this activity open.
            return;
        }
        // Reached only after a RESULT_OK reply for code 1, 13 or 15.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("Brand2Activity", "brand 2 activity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_view_more); //Layout activity

        //---------Main Layout
        //layout
        bToolbar = findViewById(R.id.brand_toolbar);
        llayoutNoResultBrand = findViewById(R.id.llayout_no_result_brand);

        //ui
        toolbarTitleBrand = bToolbar.findViewById(R.id.toolbar_title_brand);


        //Set toolbar
        setSupportActionBar(bToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        messengerSendBtn = findViewById(R.id.messenger_send_button);
        // Hands the fixed messaging URI to whichever app handles ACTION_VIEW for it.
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/YOUR_FACEBOOK_PAGE_ID"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });


        //Tool Bar
        bToolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        // The back arrow finishes without setting a result.
        bToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //---------Brand

        //layout
        nestedScrollBrand = findViewById(R.id.nested_scroll_brand);
        rvProductBrand = findViewById(R.id.rv_product_brand);

        //ui
        progressBarBrand = findViewById(R.id.progress_bar_brand);

        //---------
        layoutManager =
                new GridLayoutManager(this, 2);

        // The scroll listener reads its counts from this same layoutManager instance, so it must
        // be the one attached to rvProductBrand.
        rvProductBrand.setHasFixedSize(true);
        rvProductBrand.setLayoutManager(layoutManager);

        // The stored login is used for the first request. The refresh started next arrives
        // asynchronously and only affects later page requests.
        objLoginData = getUserData();

        callUserCenterFunc(objLoginData);

        // Stays visible until a first-page response hides it, so it keeps showing when offline or
        // when the mode matches no loader.
        progressBarBrand.setVisibility(View.VISIBLE);

        //Get bundle extra
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and no scroll listener is attached.
        if (bundle != null) {
            paramProductObj = (DetailObj) bundle.getSerializable("ProductDetailObj");
            checkTypeParam = bundle.getString("checkType");

            Log.d("Brand2Activity", "checkType Data = " + checkTypeParam);

            // "home" needs a URLObj under "homeStoreData"; load reads its ctl value to choose
            // brand or store.
            if (checkTypeParam.equalsIgnoreCase("home")) {
                urlObj = (URLObj) bundle.getSerializable("homeStoreData");
                checkConnection("home");
                initScrollListener_brand("home");

            } else if (checkTypeParam.equalsIgnoreCase("MainAct")) {
                mainActData = bundle.getString("MainActData");
                mainActDataId = bundle.getString("MainActDataId");
                checkConnection("MainAct");
                initScrollListener_brand("MainAct");
            } else if (paramProductObj != null) {
                checkConnection(checkTypeParam);
                //onScrollListener
                initScrollListener_brand(checkTypeParam);
            }

        }


        //pagination
        brandstoreProductAdapter();
        brandImgSlideAdapter();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent sendIntent = new Intent();
        switch (id) {

            case R.id.action_home:
                MainActivity.currentSelectedTab = 1;
                sendIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, sendIntent);
                finish();

                break;

            case R.id.action_cate_list:
                MainActivity.currentSelectedTab = 2;
                sendIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, sendIntent);
                finish();

                break;

            case R.id.action_cart:
                MainActivity.currentSelectedTab = 3;
                sendIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, sendIntent);
                finish();

                break;

            case R.id.action_center:
                MainActivity.currentSelectedTab = 4;
                sendIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, sendIntent);
                finish();

                break;

            // Other items finish nothing and set no result; they go straight to the superclass.
            default:

                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
