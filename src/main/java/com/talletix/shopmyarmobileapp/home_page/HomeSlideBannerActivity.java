/*
 * Shows a seasonal campaign screen: an auto-rotating banner pager above a two-column product grid
 * inside a NestedScrollView, filled page by page from the seasonal list API. onCreate wires the
 * views, reads cached login data from shared preferences, refreshes that data through the user
 * center call, and requests page 1. The first response sets the title, the banners, the grid and
 * check_totalpages. Scrolling to the bottom raises currentPage and requests the next page, with
 * isLoading and isLastPage blocking overlapping or extra requests. A RESULT_OK from the product
 * detail screen, or a toolbar menu item, stores a tab number in MainActivity.currentSelectedTab
 * and finishes this screen.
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

import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.home_page.adapter.HomeBannerAdapter;
import com.talletix.shopmyarmobileapp.home_page.adapter.SlidingImageHome_Adapter;
import com.talletix.shopmyarmobileapp.home_page.object.HomeMenu;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.SeasonalObjectList;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeSlideBannerActivity extends AppCompatActivity {
    public Toolbar mToolbar;
    /**
     * First page number for the paging API; currentPage starts here and is raised before each
     * next-page request.
     */
    public static final int PAGE_START = 1;
    public SlidingImageHome_Adapter slidingAdapter;
    public HomeBannerAdapter seasonalcamp_adapter;
    public static String POPUP_CONSTANT = "mPopup";
    public static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    public LinearLayout layoutNoResultSeasoanl;
    public MovableFloatingActionButton messengerSendBtn;
    public boolean isConnected;
    public SharedPreferences sharedpreferences;
    /**
     * Preferences file that holds the cached "loginData" JSON; getUserData reads the same file by
     * a literal name.
     */
    public static final String MyPREFERENCES = "UserData" ;
    /**
     * Replaced in onCreate by getUserData and again when the user center call returns; it can be
     * null when no login data is cached.
     */
    public UserObj objLoginData = new UserObj();
    /**
     * Last page requested. The scroll listener raises it before a request, and it is lowered again
     * when that request fails or returns no body, so the same page is asked for next time.
     */
    public int currentPage = PAGE_START;
    /**
     * Set once a response shows currentPage is not below the total page count; the scroll listener
     * then stops requesting.
     */
    public boolean isLastPage = false;
    public int check_totalpages = 0;
    /**
     * True while a next-page request is in flight; cleared in both callbacks of
     * loadNextPageMessage.
     */
    public boolean isLoading = false;
    public NestedScrollView nsvSeasonal;
    public RecyclerView rvHomeSlideBannerProduct;
    public ImageView ivHomeSlideBannerPic;
    public ProgressBar progressBarHomeSlideBanner;
    public SeasonalObjectList seasonalObjectList;
    public TextView seasonalTitle;
    public ViewPager mPagerSeasonal;
    public CirclePageIndicator indicator;
    /**
     * Number of banner images from the last first-page response; the auto swipe wraps to 0 when
     * currentPage_seasonal reaches it.
     */
    public int NUM_PAGES=0;
    /**
     * Index the next auto-swipe tick shows. The page listener sets it to position + 1, so ticks
     * continue from a page the user swiped to by hand.
     */
    public int currentPage_seasonal=0;
    /**
     * Replaced on each banner load and canceled in onDestroy, so at most one timer posts swipes.
     */
    private Timer swipeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_slide_banner);
        layoutNoResultSeasoanl = (LinearLayout) findViewById(R.id.llayout_no_result_seasonal);
        mToolbar = (Toolbar) findViewById(R.id.home_slide_banner_toolbar);
        seasonalTitle = mToolbar.findViewById(R.id.toolbar_seasonal_sale_title);
        nsvSeasonal = (NestedScrollView) findViewById(R.id.nsv_seasonal);
        progressBarHomeSlideBanner = (ProgressBar)findViewById(R.id.progress_bar_home_slide_banner);
        rvHomeSlideBannerProduct = (RecyclerView) findViewById(R.id.rv_home_slide_banner_product);
            messengerSendBtn = (MovableFloatingActionButton) findViewById(R.id.messenger_send_button);
            mPagerSeasonal = (ViewPager) findViewById(R.id.pager_seasonal);
            indicator = (CirclePageIndicator)findViewById(R.id.indicator_seasonal);


        //------------------------------------------ send btn click to facebook messager -----------------------------
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Opens a Messenger deep link for a fixed id. If no app handles the fb scheme,
                // startActivity throws ActivityNotFoundException, which is caught to show a toast
                // instead of crashing.
                Intent intentFacebook = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://messaging/" + "123456789012345"));
                try {
                    startActivity(intentFacebook);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The toolbar becomes the action bar so onCreateOptionsMenu inflates into it; its built-in
        // title is hidden because seasonalTitle shows the page title.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Cached login data is read first so the user center call and the first-page request can
        // send its session id; with nothing cached, both send an empty session id.
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);
        // The progress bar is hidden only by the first-page callbacks, on a body, on no body, or
        // on failure.
        progressBarHomeSlideBanner.setVisibility(View.VISIBLE);
        //------------------------------------- call pagination function ---------------------------------------------------
        checkConnection();
        // The scroll listener and both adapters are set up after the first-page request is
        // enqueued. This works because Retrofit runs the callbacks on the main thread after
        // onCreate returns, when seasonalcamp_adapter and slidingAdapter already exist.
        initScrollListener();
        //------------------------------------- call slide image adapter -------------------------------------------------------
        seasonalImgSlideAdapter();
        //------------------------------------- call campaign product list adapter --------------------------------------------
        callProductListAdapterFunc();
    }

    public UserObj getUserData(){
        // Parses the "loginData" JSON into a UserObj and also stores it in the field; an absent
        // key yields the empty string, which Gson turns into null.
        SharedPreferences prefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        objLoginData = gson.fromJson(prefs.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }

    // ---------------------------------------- center fetching, stores the returned login data ------------------------------------------------------
    private void callUserCenterFunc(UserObj objLoginData) {
        // The session id stays empty when no login data exists, so the call is still sent.
        String session_id = "";
        if (objLoginData != null){
            session_id = objLoginData.getSess_id();
        }
        // The returned user object replaces objLoginData and is written back under "loginData", so
        // later getUserData calls read the refreshed copy.
        APIClient.getApi().centerCount("user_center", "index","1","app", "android",session_id)
                .enqueue(new Callback<UserObj>() {
                    @Override
                    public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                        // A response without a body, such as a non-2xx status, leaves both the
                        // field and the cache unchanged.
                        if (response.body() == null) {
                            return;
                        }
                        HomeSlideBannerActivity.this.objLoginData = response.body();
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("loginData", new Gson().toJson(HomeSlideBannerActivity.this.objLoginData));
                        editor.apply();
                    }

                    @Override
                    public void onFailure(Call<UserObj> call, Throwable throwable) {
                        call.cancel();
                        Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void callProductListAdapterFunc() {
        // Nested scrolling is disabled so the outer NestedScrollView scrolls the whole page and
        // its scroll listener can detect the bottom. The grid has two columns.
        rvHomeSlideBannerProduct.setNestedScrollingEnabled(false);
        rvHomeSlideBannerProduct.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        seasonalcamp_adapter = new HomeBannerAdapter(this, new HomeBannerAdapter.HomeBannerClickListener() {
            @Override
            public void onClick(ProductObj productObj) {
                Intent intentProductDetail = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intentProductDetail.putExtra("ProductObj", productObj);
                // Request code 20 is matched in onActivityResult to act on the detail screen's
                // result.
                startActivityForResult(intentProductDetail,20);
            }
        });
        rvHomeSlideBannerProduct.setAdapter(seasonalcamp_adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Canceling the timer stops it posting swipes to the pager of a destroyed activity.
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }

//============================================= img slide adapter ============================================
    private void seasonalImgSlideAdapter() {
        // Banner clicks do nothing on this screen.
        slidingAdapter = new SlidingImageHome_Adapter(HomeSlideBannerActivity.this, new SlidingImageHome_Adapter.SlidingImageClickListener() {
            @Override
            public void onClick(HomeMenu data) {
            }
        });
        mPagerSeasonal.setAdapter(slidingAdapter);
        indicator.setViewPager(mPagerSeasonal);
        final float density = getResources().getDisplayMetrics().density;
        // Indicator radius is 5dp converted to pixels; for example, density 2.0 gives a radius of
        // 10px.
        indicator.setRadius(5 * density);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: after a manual swipe to position 2, the next tick shows position 3.
                currentPage_seasonal = position + 1;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

//-------------------------------------------- img slide auto swipe function --------------------------------------------------



    private void imgslidefun(final ArrayList<HomeMenu> home_slide_list) {
        // Called with each first-page response; the adapter gets the new banner list before
        // NUM_PAGES is taken from the same list.
        slidingAdapter.setImageModelArrayList(home_slide_list);

        NUM_PAGES =home_slide_list.size();

        // The Handler is created on the main thread, because this runs inside a Retrofit callback,
        // so Update touches the pager on the UI thread. The Timer's own thread only posts Update
        // to it.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps back to the first banner. With 3 banners and a start of 0, ticks show 0,
                // 1, 2; the counter then reaches 3, is reset, and the next tick shows 0.
                if (currentPage_seasonal == NUM_PAGES) {
                    currentPage_seasonal= 0;
                }
                mPagerSeasonal.setCurrentItem(currentPage_seasonal++, true);
            }
        };
        // The previous timer is canceled so reloading banners does not stack several timers
        // swiping the same pager.
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = new Timer();
        // First tick after 7 seconds, then one every 7 seconds.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 7000, 7000);
    }

    // ================================================== connection status ====================================================

    private void checkConnection() {
        // Connectivity is checked once; when offline, only a toast is shown and no request is
        // retried.
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,objLoginData);
    }
    private void load(boolean isConnected, UserObj objLoginData){
        // Both inner branches send the same page-1 request; loadFirstPageMessage itself chooses
        // the session id from the login data.
        if(isConnected){

            if (objLoginData != null) {

                loadFirstPageMessage(objLoginData,1);

            } else {

                loadFirstPageMessage(objLoginData,1);
            }

        }else {
            Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    private void loadFirstPageMessage(UserObj objLoginData, int currentPage) {
        String session_id = "";
        if (objLoginData != null){
            session_id = objLoginData.getSess_id();
        }
        // The page number is sent as a string and the session id as the last argument; the other
        // arguments are fixed values.
        APIClient.getApi().seasonalcampList("index","seasonal","app", "android","1",currentPage+"","",session_id)
                .enqueue(new Callback<SeasonalObjectList>() {
                    @Override
                    public void onResponse(Call<SeasonalObjectList> call, Response<SeasonalObjectList> response) {
                        seasonalObjectList = response.body();
                        if (seasonalObjectList == null) {
                            progressBarHomeSlideBanner.setVisibility(View.GONE);
                            return;
                        }
                        seasonalTitle.setText(seasonalObjectList.getPage_title());
                        // Total page count from this response; it decides below whether paging
                        // stays open.
                        check_totalpages = seasonalObjectList.getPage().getPage_total();
                        imgslidefun(seasonalObjectList.getSeasonal_banner());
                            // Only the first deal group's item list is shown; an empty deal list
                            // shows the no-result layout instead of the grid.
                            if (seasonalObjectList.getSeasonal_deal_Items().size() == 0){
                                layoutNoResultSeasoanl.setVisibility(View.VISIBLE);
                                progressBarHomeSlideBanner.setVisibility(View.GONE);
                            } else {
                                layoutNoResultSeasoanl.setVisibility(View.GONE);
                                progressBarHomeSlideBanner.setVisibility(View.GONE);
                                Log.d("FlashSale","Home Slide Banner activity"+seasonalObjectList.getSeasonal_deal_Items().get(0).getItem_list());
                                campProductList(seasonalObjectList.getSeasonal_deal_Items().get(0).getItem_list());
                            }
                        // Compares the field currentPage, still PAGE_START at this point, with the
                        // total. For example, a total of 3 adds a loading footer and keeps paging
                        // open, while a total of 1 sets isLastPage.
                        if (HomeSlideBannerActivity.this.currentPage < check_totalpages){
                            seasonalcamp_adapter.addLoadingFooter();
                        }else {
                            isLastPage = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<SeasonalObjectList> call, Throwable throwable) {
                        progressBarHomeSlideBanner.setVisibility(View.GONE);
                        Log.d("SecondLoginActivity","second login facebook = " + throwable.toString());
                        Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    }
                });
    }

//-------------------------------------------- call campaign list in recycler -------------------------------------------
    private void campProductList(ArrayList<ProductObj> item_list) {
        // Replaces the grid contents with page 1 items; later pages are appended with addAll
        // instead.
        seasonalcamp_adapter.setHomeBannerList(item_list);

    }

    // --------------------------------------------- loading next page -------------------------------------
    private void loadNextPageMessage(UserObj objLoginData, int currentPage) {
        Log.d("MesgDetail","loadNextPage = " + currentPage);
        String session_id = "";
        if (objLoginData != null){
            session_id = objLoginData.getSess_id();
        }
        APIClient.getApi().seasonalcampList("index","seasonal","app", "android","1",currentPage+"","",session_id)
                .enqueue(new Callback<SeasonalObjectList>() {
                    @Override
                    public void onResponse(Call<SeasonalObjectList> call, Response<SeasonalObjectList> response) {
                        // The footer is removed first so new items land before any new footer;
                        // clearing isLoading lets the scroll listener request again.
                        seasonalcamp_adapter.removeLoadingFooter();
                        isLoading = false;
                        seasonalObjectList = response.body();
                        if (seasonalObjectList == null) {
                            progressBarHomeSlideBanner.setVisibility(View.GONE);
                            // With no body, the page number is rolled back so the next bottom
                            // scroll asks for the same page, and the footer is put back.
                            HomeSlideBannerActivity.this.currentPage -= 1;
                            seasonalcamp_adapter.addLoadingFooter();
                            return;
                        }
                        check_totalpages = seasonalObjectList.getPage().getPage_total();
                        progressBarHomeSlideBanner.setVisibility(View.GONE);
                        if (seasonalObjectList.getSeasonal_deal_Items().size() > 0) {
                            // Later pages are appended from the first deal group only; an empty
                            // deal list adds nothing.
                            seasonalcamp_adapter.addAll(seasonalObjectList.getSeasonal_deal_Items().get(0).getItem_list());
                        }
                        // Example with a total of 3: after page 2 a footer is added again; after
                        // page 3 isLastPage stops further requests.
                        if (HomeSlideBannerActivity.this.currentPage < check_totalpages){
                            seasonalcamp_adapter.addLoadingFooter();
                        }else {
                            isLastPage = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<SeasonalObjectList> call, Throwable throwable) {
                        progressBarHomeSlideBanner.setVisibility(View.GONE);
                        Log.d("SecondLoginActivity","second login facebook = " + throwable.toString());
                        Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                        isLoading = false;
                        // On failure the page number is rolled back for a retry on the next bottom
                        // scroll; the footer from the previous response is still present, because
                        // only onResponse removes it.
                        HomeSlideBannerActivity.this.currentPage -= 1;
                    }
                });

    }
//--------------------------------------------- ScrollView Pagination ------------------------------------------------------
    private void initScrollListener() {
        Log.i("NestedScroll","initScrollListener 1");
        nsvSeasonal.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isLastPage && !isLoading) {
                    // The bottom is reached when scrollY equals the child's height minus the
                    // viewport height. For example, 3000px of content in a 1200px view triggers at
                    // scrollY 1800.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Log.i("NestedScroll","BOTTOM SCROLL");
                        // isLoading is set and the page raised before the request, so further
                        // scroll events during the request send no duplicates.
                        isLoading=true;
                        currentPage +=1;
                        loadNextPageMessage(objLoginData, currentPage);
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Each known item stores a tab number in MainActivity.currentSelectedTab and finishes this
        // screen; other ids only reach the superclass.
        switch (id){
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


        return super.onOptionsItemSelected(item);
    }


//================================ result call back ======================================


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {


        switch(requestCode) {
            case (20) : {
                Log.d("ProductDetail","requestCode 2 case");
                if (resultCode == Activity.RESULT_OK) {
                    // The detail screen's "result" extra (default 0) is copied into
                    // MainActivity.currentSelectedTab before finishing; any other result code
                    // keeps this screen open.
                    MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                    finish();
                }
                break;
            }

        }
    }


}
