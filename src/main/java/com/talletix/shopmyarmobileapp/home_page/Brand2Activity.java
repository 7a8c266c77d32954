/*
 * Shows the product grid for one brand or one store, with a header image, title, supplier line and
 * an auto-advancing banner slider, all filled from the callStorePage API. onCreate reads the
 * intent extras and calls load, which picks one of four first-page loaders. In "home" mode the
 * choice comes from URLObj.getCtl(); otherwise it comes from the checkType extra ("Brand" or
 * "Store") together with a DetailObj. Each first-page response fills the header and grid and
 * decides whether more pages exist. Scrolling to the bottom then calls the matching next-page
 * loader, coordinated through currentPage, isLoading, isLastPage and check_totalpages. The
 * activity also refreshes the cached login data in the background and hands the chosen bottom tab
 * back to its caller through the "result" extra.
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

import com.bumptech.glide.Glide;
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

public class Brand2Activity extends AppCompatActivity {
    public Toolbar bToolbar;
    public ViewPager mPager;
    /**
     * Name of the SharedPreferences file that holds the login data as JSON under the key
     * "loginData"; getUserData reads it and callUserCenterFunc rewrites it.
     */
    public static final String MyPREFERENCES = "UserData";
    public SlidingImageHome_Adapter slidingAdapter;
    public CirclePageIndicator indicator;
    public URLObj urlObj;
    public RecyclerView rvProductBrand;
    public ProgressBar progressBarBrand;
    public SharedPreferences sharedpreferences;
    /**
     * Replaced in onCreate by getUserData (null when nothing is cached) and again when the
     * user_center response arrives; every request sends its getSess_id(), or "" while it is null.
     */
    public UserObj objLoginData = new UserObj();
    /**
     * Holds only the latest page's deal list, not the accumulated grid: each response replaces it,
     * and the adapter keeps the growing list through addAll.
     */
    public ArrayList<ProductObj> brandProductList = new ArrayList<>();
    /**
     * Set to true by the scroll listener before a next-page request and cleared in that request's
     * onResponse, so repeated bottom-scroll events during one request don't fire duplicate calls.
     */
    public boolean isLoading = false;
    /**
     * Set in "Brand" and "Store" modes; supplies getMain_brand_id() for brand requests and
     * getLocation_id() for store requests.
     */
    public DetailObj paramProductObj;
    public TextView tvTitleBrand;
    public TextView tvOfficialStoresBrand;
    public TextView toolbarTitleBrand;
    public LinearLayout layoutOfficialStoresBrand;
    public NestedScrollView nestedScrollBrand;
    public ImageView ivBrand;
    public ImageView imageViewBitmap;
    public BrandAdapter2_pagination brandAdapter;
    public LinearLayout llayoutNoResultBrand;
    public Boolean isConnected;
    /**
     * Last response received; loadMore reads its page numbers to work out the next page.
     */
    public BrandReponseObj brandReponseObj = new BrandReponseObj();
    public static final int PAGE_START = 1;
    public int currentSize = PAGE_START;
    /**
     * Total page count from the most recent response; compared with currentPage to decide whether
     * a loading footer is shown.
     */
    public int check_totalpages = 0;
    /**
     * Number of the page most recently requested by the scroll listener; it starts at PAGE_START,
     * so the first-page check is 1 < total.
     */
    public int currentPage = PAGE_START;
    /**
     * Index of the slider page that the autoplay timer shows next; onPageSelected sets it to the
     * page after the one shown, for ticks and user swipes alike.
     */
    public int currentPage_brand = 0;
    private Timer swipeTimer;
    /**
     * Once true, the scroll listener stops requesting pages for the rest of this activity's life.
     */
    public boolean isLastPage = false;
    /**
     * Filled only by populateData.
     */
    public ArrayList<ProductObj> rowsArrayList = new ArrayList<>();
    /**
     * Slider page count, set from the adv list so autoplay can wrap back to 0.
     */
    public int NUM_PAGES = 0;
    /**
     * Stores the url field of each response.
     */
    public String qrUrl = "";
    public MovableFloatingActionButton messengerSendBtn;



    /**
     * Views are bound first because checkConnection may set the toolbar title at once. The
     * requests are then enqueued before the adapters exist. This works because Retrofit on Android
     * delivers callbacks on the main thread, and they cannot run until onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("Brand2Activity", "brand 2 activity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        bToolbar=findViewById(R.id.brand_toolbar);
        mPager =  findViewById(R.id.pager_brand);
        indicator = findViewById(R.id.indicator_brand);
        llayoutNoResultBrand = findViewById(R.id.llayout_no_result_brand);
        toolbarTitleBrand = bToolbar.findViewById(R.id.toolbar_title_brand);

        // The toolbar becomes the action bar, so onCreateOptionsMenu inflates its menu into this
        // toolbar.
        setSupportActionBar(bToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        messengerSendBtn = findViewById(R.id.messenger_send_button);
        // The floating button fires an ACTION_VIEW intent for a fixed messaging URI and leaves the
        // handling to whichever app claims it.
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/PAGE_ID"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The back chevron only finishes the activity and sets no result, so the caller sees
        // RESULT_CANCELED.
        bToolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);

        bToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nestedScrollBrand = findViewById(R.id.nested_scroll_brand);
        ivBrand = findViewById(R.id.iv_brand);
        tvTitleBrand = findViewById(R.id.tv_title_brand);
        layoutOfficialStoresBrand = findViewById(R.id.layout_official_stores_brand);
        tvOfficialStoresBrand = findViewById(R.id.tv_official_stores_brand);
        rvProductBrand = findViewById(R.id.rv_product_brand);
        progressBarBrand = findViewById(R.id.progress_bar_brand);
        // getUserData returns null when no JSON is cached; each loader then sends an empty session
        // id.
        objLoginData = getUserData();

        // Runs in parallel with the page request; when its response arrives it replaces
        // objLoginData, so later next-page requests use the refreshed session.
        callUserCenterFunc(objLoginData);
        // Each first-page loader hides this spinner in onResponse; onFailure and the offline
        // branch in load leave it visible.
        progressBarBrand.setVisibility(View.VISIBLE);
        // receive data from intent
        Bundle bd = getIntent().getExtras();
        String checkTypeParam = "";
        if(bd != null)
        {
            // The DetailObj is read before the mode is checked, so it is null in "home" mode when
            // the caller did not send one.
            paramProductObj = (DetailObj) bd.getSerializable("ProductDetailObj");
            // The mode string is compared case-insensitively everywhere: "home", "Brand" or
            // "Store".
            checkTypeParam = bd.getString("checkType");
            Log.d("Brand2Activity", "checkType Data = "+ checkTypeParam);
            if(checkTypeParam.equalsIgnoreCase("home"))
            {

                // In "home" mode, URLObj supplies both the id (getData_id) and the brand-or-store
                // switch (getCtl) for every request.
                urlObj= (URLObj) bd.getSerializable("homeStoreData");


                // check network / response
                checkConnection(checkTypeParam);
                // The scroll listener is only attached when a load was started, so an activity
                // opened without usable extras never pages.
                initScrollListener(checkTypeParam);

            }
            else {
                // Without a DetailObj in "Brand" or "Store" mode, no request and no scroll
                // listener are set up; the grid stays empty behind the spinner.
                if(paramProductObj != null) {
                    // check network / response
                    checkConnection(checkTypeParam);

                    initScrollListener(checkTypeParam);

                }
            }
        }


        // Both adapters are created here, after the requests were enqueued; see the note on
        // onCreate for why the callbacks still find them set.
        brandImgSlideAdapter();

        brandProductAdapter();

    }

    /**
     * The slider's click listener is empty, so banner taps do nothing on this screen.
     */
    private void brandImgSlideAdapter() {
        slidingAdapter = new SlidingImageHome_Adapter(Brand2Activity.this, new SlidingImageHome_Adapter.SlidingImageClickListener() {
            @Override
            public void onClick(HomeMenu homeMenu) {

            }
        });
        // The page indicator has to be bound to the pager after the adapter is set so it can track
        // the page count.
        mPager.setAdapter(slidingAdapter);
        indicator.setViewPager(mPager);
        // Density turns the 5 dp radius into pixels; for example, density 3.0 gives a 15 px dot
        // radius.
        final float density = getResources().getDisplayMetrics().density;


        //Set circle indicator radius
        indicator.setRadius( 5 * density);
        // Keeping currentPage_brand one past the selected page, also after manual swipes, makes the
        // autoplay timer continue after the page the user chose rather than jumping back.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage_brand = position + 1;


            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

    }


    /**
     * Checks connectivity once at start; the result is kept in isConnected and is not refreshed
     * before later page loads.
     */
    private void checkConnection(String checkTypeParam) {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, objLoginData, checkTypeParam);

    }

    /**
     * First page in "home" mode when URLObj.getCtl() is "store". It uses urlObj.getData_id() as
     * the id and pageParam sent as a string, for example "1".
     */
    private void loadFirstPageHome(UserObj objLoginData, int pageParam) {
        // connect to api with throwing data
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        // Store requests pass "store","store_detail" as the first two arguments and brand requests
        // pass "brand","index"; the remaining fixed arguments are the same in all eight loaders.
        Call<BrandReponseObj> call = APIClient.getApi().callStorePage(
                "store",
                "store_detail",
                "app",
                "android",
                "1",
                urlObj.getData_id(),
                String.valueOf(pageParam),
                userSessId
        );

        // Enqueue runs the request off the main thread; both callbacks come back on the main
        // thread, so they may touch views directly.
        call.enqueue(new Callback<BrandReponseObj>() {


            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                // The spinner is hidden before the body is read, so it disappears even when the
                // list turns out to be empty.
                progressBarBrand.setVisibility(View.GONE);
                if (response.body() == null) return;
                brandReponseObj = response.body();

                // The page total is read from the body's page block.
                check_totalpages = brandReponseObj.getPage().getPage_total();

                tvTitleBrand.setText(brandReponseObj.getName());

                brandProductList = brandReponseObj.getDeal_list();
                qrUrl = brandReponseObj.getUrl();
                imgslidefun(brandReponseObj.getAdv());
                String brandInitial = "";
                // Maps the shop type code to a label prefix: "0" gives "By Spree", "3" gives
                // "Official Store", and "4", any other value or null gives none.
                if (brandReponseObj.getShop_type() != null){
                    if(brandReponseObj.getShop_type().equalsIgnoreCase("0")) {
                        brandInitial = "By Spree";
                    } else if(brandReponseObj.getShop_type().equalsIgnoreCase("3")) {
                        brandInitial = "Official Store";
                    } else if(brandReponseObj.getShop_type().equalsIgnoreCase("4")) {
                    }
                }

                // With a prefix, the supplier line reads, for example, "Official Store|Acme" for
                // shop type "3"; without one it shows only the supplier name.
                if(!brandInitial.equalsIgnoreCase("")) {

                    tvOfficialStoresBrand.setText(brandInitial + "|" + brandReponseObj.getSupplier_name());

                } else {
                    tvOfficialStoresBrand.setText(brandReponseObj.getSupplier_name());
                }
                // Store pages show the supplier row; the two brand loaders hide it instead.
                layoutOfficialStoresBrand.setVisibility(View.VISIBLE);

                // configure image loading options
                RequestOptions options = new RequestOptions();
                options.transform(new CenterCrop(), new RoundedCorners(15))
                        .placeholder(R.drawable.error_pic)
                        .error(R.drawable.error_pic);
                // fetch image url and set
                Glide.with(Brand2Activity.this)
                        .load(brandReponseObj.getPreview())
                        .apply(options)
                        .into(ivBrand);

                // Must run before the footer check because the footer is added to the list that
                // initAdapter just gave the adapter.
                initAdapter();
                // currentPage is still 1 here. A page_total of 3 gives 1 < 3, so a footer is added
                // and paging stays open; a total of 1 or 0 sets isLastPage and the scroll listener
                // never requests more.
                if (currentPage < check_totalpages) {
                    brandAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                // On failure only a toast is shown; the spinner stays up and nothing retries.
                call.cancel();
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * First page in "home" mode when getCtl() is "brand". It matches loadFirstPageHome except that
     * it uses the brand arguments and hides the supplier row.
     */
    private void loadFirstPageBrandHome(final UserObj objLoginData, final int pageParam) {

        // connect to api with throwing data
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        // Same home id (urlObj.getData_id()) as the store variant; only the first two arguments
        // change.
        final Call<BrandReponseObj> call = APIClient.getApi().callStorePage(
                "brand",
                "index",
                "app",
                "android",
                "1",
                urlObj.getData_id(),
                String.valueOf(pageParam),
                userSessId
        );

        call.enqueue(new Callback<BrandReponseObj>() {


            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                progressBarBrand.setVisibility(View.GONE);
                if (response.body() == null) return;
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();
                tvTitleBrand.setText(brandReponseObj.getName());
                brandProductList = brandReponseObj.getDeal_list();
                qrUrl = brandReponseObj.getUrl();
                imgslidefun(brandReponseObj.getAdv());


                // Brand responses never show the shop-type label or the supplier line.
                layoutOfficialStoresBrand.setVisibility(View.GONE);
                // configure image loading options
                RequestOptions options = new RequestOptions();
                options.transform(new CenterCrop(), new RoundedCorners(15))
                        .placeholder(R.drawable.error_pic)
                        .error(R.drawable.error_pic);
                // fetch image url and set
                Glide.with(Brand2Activity.this)
                        .load(brandReponseObj.getPreview())
                        .apply(options)
                        .into(ivBrand);

                initAdapter();

                if (currentPage < check_totalpages) {
                    brandAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());

                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * First page in "Store" mode, reached from a product detail. It has the same UI steps as
     * loadFirstPageHome but takes its id from the DetailObj.
     */
    private void loadFirstPage(final UserObj objLoginData, final int pageParam) {
        // connect to api with throwing data
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        // Uses the product's location id as the store id.
        final Call<BrandReponseObj> call = APIClient.getApi().callStorePage(
                "store",
                "store_detail",
                "app",
                "android",
                "1",
                paramProductObj.getLocation_id(),
                String.valueOf(pageParam),
                userSessId
        );

        call.enqueue(new Callback<BrandReponseObj>() {


            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                progressBarBrand.setVisibility(View.GONE);
                if (response.body() == null) return;
                brandReponseObj = response.body();

                check_totalpages = brandReponseObj.getPage().getPage_total();

                tvTitleBrand.setText(brandReponseObj.getName());

                brandProductList = brandReponseObj.getDeal_list();
                qrUrl = brandReponseObj.getUrl();

                imgslidefun(brandReponseObj.getAdv());

                String brandInitial = "";
                if (brandReponseObj.getShop_type() != null){
                    if(brandReponseObj.getShop_type().equalsIgnoreCase("0")) {
                        brandInitial = "By Spree";
                    } else if(brandReponseObj.getShop_type().equalsIgnoreCase("3")) {
                        brandInitial = "Official Store";
                    } else if(brandReponseObj.getShop_type().equalsIgnoreCase("4")) {
                    }
                }

                if(!brandInitial.equalsIgnoreCase("")) {

                    tvOfficialStoresBrand.setText(brandInitial + "|" + brandReponseObj.getSupplier_name());

                } else {
                    tvOfficialStoresBrand.setText(brandReponseObj.getSupplier_name());
                }
                layoutOfficialStoresBrand.setVisibility(View.VISIBLE);
                // configure image loading options
                RequestOptions options = new RequestOptions();
                options.transform(new CenterCrop(), new RoundedCorners(15))
                        .placeholder(R.drawable.error_pic)
                        .error(R.drawable.error_pic);
                // fetch image url and set
                Glide.with(Brand2Activity.this)
                        .load(brandReponseObj.getPreview())
                        .apply(options)
                        .into(ivBrand);

                initAdapter();

                if (currentPage < check_totalpages) {
                    brandAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * First page in "Brand" mode. It uses the brand arguments with the product's main brand id and
     * hides the supplier row.
     */
    private void loadFirstPageBrand(final UserObj objLoginData, final int pageParam) {
        // connect to api with throwing data
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        // The id passed here is paramProductObj.getMain_brand_id(); loadNextPageBrand sends the
        // same id.
        final Call<BrandReponseObj> call = APIClient.getApi().callStorePage(
                "brand",
                "index",
                "app",
                "android",
                "1",
                paramProductObj.getMain_brand_id(),
                String.valueOf(pageParam),
                userSessId
        );

        call.enqueue(new Callback<BrandReponseObj>() {


            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                progressBarBrand.setVisibility(View.GONE);
                if (response.body() == null) return;
                brandReponseObj = response.body();
                check_totalpages = brandReponseObj.getPage().getPage_total();
                tvTitleBrand.setText(brandReponseObj.getName());
                brandProductList = brandReponseObj.getDeal_list();
                qrUrl = brandReponseObj.getUrl();
                imgslidefun(brandReponseObj.getAdv());

                layoutOfficialStoresBrand.setVisibility(View.GONE);
                // configure image loading options
                RequestOptions options = new RequestOptions();
                options.transform(new CenterCrop(), new RoundedCorners(15))
                        .placeholder(R.drawable.error_pic)
                        .error(R.drawable.error_pic);
                // fetch image url and set
                Glide.with(Brand2Activity.this)
                        .load(brandReponseObj.getPreview())
                        .apply(options)
                        .into(ivBrand);

                initAdapter();

                if (currentPage < check_totalpages) {
                    brandAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }

            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * Only first-page loaders call this. An empty list shows the no-result layout and leaves the
     * adapter untouched; otherwise the list is handed over and the no-result layout is hidden.
     */
    private void initAdapter() {
        if (brandProductList.size() == 0) {
            llayoutNoResultBrand.setVisibility(View.VISIBLE);
        } else {
            brandAdapter.setBrandProductList(brandProductList);
            llayoutNoResultBrand.setVisibility(View.GONE);
        }

    }

    /**
     * checkType is captured in the listener, so later scrolls use the mode fixed in onCreate.
     */
    private void initScrollListener(final String checkType) {

        Log.i("NestedScroll","initScrollListener");
        // The grid has nested scrolling disabled, so the NestedScrollView does all the scrolling
        // and this listener sees every scroll.
        nestedScrollBrand.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v,
                                       int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {

                // load the next page once the bottom of the content is reached
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                    // The bottom test uses exact equality. For example, with content 3000 px tall
                    // and a 1200 px viewport, it fires only when scrollY is exactly 1800.
                    if(!isLastPage) {
                        if(!isLoading){
                            Log.i("NestedScroll","BOTTOM SCROLL");
                            // The flag is set and the page counter advanced before the request
                            // starts. Further scroll events at the bottom are then ignored, and
                            // the response compares against the page actually requested.
                            isLoading = true;
                            currentPage += 1;
                            String temp = "checkTypeParam = " + checkType;
                            Log.d("Brand2Activity", temp);
                            // The same three-way dispatch as load. "home" defers to
                            // URLObj.getCtl(), so each mode pages through the endpoint its first
                            // page used.
                            if(checkType.equalsIgnoreCase("Brand")) {
                                loadNextPageBrand(objLoginData, currentPage);
                            } else if(checkType.equalsIgnoreCase("Store")) {
                                Log.d("Brand2Activity", "store condition");
                                loadNextPage(objLoginData, currentPage);
                            }else if(checkType.equalsIgnoreCase("home")) {
                                Log.d("Brand2Activity", "store home");
                                // In "home" mode the brand/store choice is read again from
                                // getCtl() on every bottom scroll; the URLObj itself is set once
                                // in onCreate.
                                if(urlObj.getCtl().equalsIgnoreCase("brand")) {
                                    loadNextPageBrandHome(objLoginData, currentPage);
                                } else if(urlObj.getCtl().equalsIgnoreCase("store")) {
                                    loadNextPageHome(objLoginData, currentPage);
                                }

                            }
                        }

                    }
                }
            }
        });
    }




    // copy the first six products into rowsArrayList
    private void populateData(ArrayList<ProductObj> resultList) {
        ProductObj rowObj;

        // resultList needs at least six items, or get throws IndexOutOfBoundsException on the
        // missing index.
        for (int i = 0; i < 6; i++) {
            rowObj = resultList.get(i);
            rowsArrayList.add(rowObj);
        }

    }

    /**
     * Pages using a null placeholder row and a 2 s delay instead of the scroll counter. The next
     * page is derived from the last response, not from currentPage.
     */
    private void loadMore(final String checkTypeParam) {
        // The null entry is the placeholder row; it is removed inside the delayed runnable before
        // any request is made.
        brandProductList.add(null);
        brandAdapter.notifyItemInserted(brandProductList.size() - 1);

        // The Handler is created on the calling thread's looper, so the runnable runs there after
        // 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Removing the last element assumes the placeholder is still at the end of the
                // list.
                brandProductList.remove(brandProductList.size() - 1);
                int scrollPosition = brandProductList.size();
                brandAdapter.notifyItemRemoved(scrollPosition);
                // The next page is the response's page plus one. For example, page 2 of 5 gives
                // check_page 3, the test 2 < 5 passes, and page 3 is requested.
                int check_page = brandReponseObj.getPage().getPage() + 1;
                if (check_page - 1 < brandReponseObj.getPage().getPage_total()) {

                    if(checkTypeParam.equalsIgnoreCase("Brand")) {
                        loadNextPageBrand(objLoginData, check_page);
                    } else if(checkTypeParam.equalsIgnoreCase("Store")) {

                        loadNextPage(objLoginData, check_page);
                    } else if(checkTypeParam.equalsIgnoreCase("home")) {

                        if(urlObj.getCtl().equalsIgnoreCase("brand")) {
                            loadNextPageBrandHome(objLoginData, check_page);
                        } else if(urlObj.getCtl().equalsIgnoreCase("store")) {
                            loadNextPageHome(objLoginData, check_page);
                        }
                    }
                }
            }
        }, 2000);

    }

    /**
     * Next page in "home" store mode. It removes the footer, clears isLoading, appends the new
     * items and then re-adds a footer unless the last page was reached.
     */
    private void loadNextPageHome(final UserObj objLoginData, final int pageParam) {
        Log.d("Brand 2 activity", "loadNextPage Home func");
        // connect to api with throwing data
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        final Call<BrandReponseObj> call = APIClient.getApi().callStorePage(
                "store",
                "store_detail",
                "app",
                "android",
                "1",
                urlObj.getData_id(),
                String.valueOf(pageParam),
                userSessId
        );

        call.enqueue(new Callback<BrandReponseObj>() {


            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                if (response.body() == null) {
                    isLoading = false;
                    currentPage -= 1;
                    return;
                }
                // The footer comes off before the new items are appended, so it never ends up
                // between two pages of products.
                brandAdapter.removeLoadingFooter();
                isLoading = false;

                // Replaces the shared last-response field, which is what loadMore reads its page
                // numbers from.
                brandReponseObj = response.body();

                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();
                // addAll appends this page to the adapter's own list; brandProductList itself now
                // holds only this page.
                brandAdapter.addAll(brandProductList);


                // Uses inequality rather than <. With a total of 3, page 2 re-adds the footer and
                // page 3 sets isLastPage.
                if (currentPage != check_totalpages) brandAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                isLoading = false;
                currentPage -= 1;
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Next page in "home" brand mode; the brand arguments with urlObj.getData_id(), and otherwise
     * the same steps as loadNextPageHome.
     */
    private void loadNextPageBrandHome(final UserObj objLoginData, final int pageParam) {
        // connect to api with throwing data
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        final Call<BrandReponseObj> call = APIClient.getApi().callStorePage(
                "brand",
                "index",
                "app",
                "android",
                "1",
                urlObj.getData_id(),
                String.valueOf(pageParam),
                userSessId
        );

        call.enqueue(new Callback<BrandReponseObj>() {


            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                if (response.body() == null) {
                    isLoading = false;
                    currentPage -= 1;
                    return;
                }
                brandAdapter.removeLoadingFooter();
                isLoading = false;

                brandReponseObj = response.body();

                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();
                brandAdapter.addAll(brandProductList);


                if (currentPage != check_totalpages) brandAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                isLoading = false;
                currentPage -= 1;
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Next page in "Store" mode; uses the product's location id, with the same footer and flag
     * handling as the other next-page loaders.
     */
    private void loadNextPage(final UserObj objLoginData, final int pageParam) {
        // connect to api with throwing data
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        final Call<BrandReponseObj> call = APIClient.getApi().callStorePage(
                "store",
                "store_detail",
                "app",
                "android",
                "1",
                paramProductObj.getLocation_id(),
                String.valueOf(pageParam),
                userSessId
        );

        call.enqueue(new Callback<BrandReponseObj>() {


            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                if (response.body() == null) {
                    isLoading = false;
                    currentPage -= 1;
                    return;
                }
                brandAdapter.removeLoadingFooter();
                isLoading = false;

                brandReponseObj = response.body();

                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();
                brandAdapter.addAll(brandProductList);


                if (currentPage != check_totalpages) brandAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                isLoading = false;
                currentPage -= 1;
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Next page in "Brand" mode; uses the product's main brand id.
     */
    private void loadNextPageBrand(final UserObj objLoginData, final int pageParam) {

        // connect to api with throwing data
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        final Call<BrandReponseObj> call = APIClient.getApi().callStorePage(
                "brand",
                "index",
                "app",
                "android",
                "1",
                paramProductObj.getMain_brand_id(),
                String.valueOf(pageParam),
                userSessId
        );

        call.enqueue(new Callback<BrandReponseObj>() {


            @Override
            public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {

                if (response.body() == null) {
                    isLoading = false;
                    currentPage -= 1;
                    return;
                }
                brandAdapter.removeLoadingFooter();
                isLoading = false;

                brandReponseObj = response.body();

                check_totalpages = brandReponseObj.getPage().getPage_total();

                brandProductList = brandReponseObj.getDeal_list();
                brandAdapter.addAll(brandProductList);


                if (currentPage != check_totalpages) brandAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                call.cancel();
                isLoading = false;
                currentPage -= 1;
                Log.d("Brand Activity", "Brand Activity Server Link Error =" + t.getMessage());
                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Sets the toolbar title to "Brand" or "Store" and starts page PAGE_START of the matching
     * endpoint. In "home" mode, a getCtl() value other than "brand" or "store" starts nothing.
     */
    private void load(boolean isConnected, UserObj objLoginData, String checkType) {

        if (isConnected) {


            // Mode names are matched case-insensitively, so "brand" and "BRAND" also select this
            // branch.
            if(checkType.equalsIgnoreCase("Brand")) {
                toolbarTitleBrand.setText("Brand");
                loadFirstPageBrand(objLoginData, PAGE_START);
            } else if(checkType.equalsIgnoreCase("Store")) {
                toolbarTitleBrand.setText("Store");
                loadFirstPage(objLoginData, PAGE_START);
            } else if(checkType.equalsIgnoreCase("home")) {

                if(urlObj.getCtl().equalsIgnoreCase("brand")) {
                    toolbarTitleBrand.setText("Brand");
                    loadFirstPageBrandHome(objLoginData, PAGE_START);
                } else if(urlObj.getCtl().equalsIgnoreCase("store")) {
                    toolbarTitleBrand.setText("Store");
                    loadFirstPageHome(objLoginData, PAGE_START);
                }
            }

        } else {
            // When offline, only a toast appears; no request runs and no retry is scheduled.
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Takes a tab number from a child screen and closes this screen. Code 13 is the product-detail
     * request started from the grid; codes 13 and 15 pass the tab on to this activity's caller,
     * while code 1 only sets the static tab.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        Log.d("Brand2", "Brand2 onActivity reult code = " + requestCode);
        switch (requestCode) {
            // Sets the tab and finishes without calling setResult, so the caller gets
            // RESULT_CANCELED.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    int result = data.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab = result;
                    finish();
                }
                break;

            // The tab number (0 when the extra is missing) goes into
            // MainActivity.currentSelectedTab and is also returned under "result", so each screen
            // up the stack can close in turn.
            case 13:
                Log.d("ProductDetail", "requestCode 2 case");
                if (resultCode == Activity.RESULT_OK) {
                    int result = data.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab = result;
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", result);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
                break;
            // Handled the same way as 13.
            case 15:
                Log.d("ProductDetail", "requestCode 15 case");
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("ProductDetail", "15 success");
                    int result = data.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab = result;

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", result);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * Sets up a two-column grid whose item taps open ProductDetailActivity with request code 13,
     * which onActivityResult handles.
     */
    private void brandProductAdapter() {

        // With nested scrolling off, the whole grid scrolls inside the NestedScrollView, whose
        // scroll listener drives paging.
        rvProductBrand.setNestedScrollingEnabled(false);
        rvProductBrand.setLayoutManager(new GridLayoutManager(Brand2Activity.this, 2));

        brandAdapter = new BrandAdapter2_pagination(this, new BrandAdapter2_pagination.BrandAdapter2_paginationClickListener() {
            @Override
            public void onClick(ProductObj productObj) {
                Intent intent = new Intent(Brand2Activity.this, ProductDetailActivity.class);
                intent.putExtra("ProductObj",  productObj);
                startActivityForResult(intent, 13);

            }
        });
        rvProductBrand.setAdapter(brandAdapter);

    }

    /**
     * Fills the slider and starts autoplay. Each call cancels the previous Timer and builds a new
     * Handler and Timer; only first-page loaders call it.
     */
    private void imgslidefun(ArrayList<HomeMenu> arrayList) {
        slidingAdapter.setImageModelArrayList(arrayList);
        // A null adv list would already have reached the adapter on the previous line before
        // size() is read here.
        NUM_PAGES = arrayList.size();
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps past the last page. With 3 pages, the shown index runs 0, 1, 2, and then 3
                // is reset to 0.
                if (currentPage_brand == NUM_PAGES) {
                    currentPage_brand = 0;
                }
                // The post-increment shows the current index and then advances it; onPageSelected
                // sets the same next index, so each tick moves one page on.
                mPager.setCurrentItem(currentPage_brand++, true);
            }
        };
        // The Timer fires on its own background thread, so each tick posts Update to the
        // main-thread Handler before touching the pager.
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = new Timer();
        // First advance after 7000 ms, then every 7000 ms.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each menu item sets MainActivity.currentSelectedTab, returns the same number (1 home, 2
     * category list, 3 cart, 4 center) under "result", and finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {

            case R.id.action_home:
                MainActivity.currentSelectedTab = 1;

                Intent intent = new Intent();
                intent.putExtra("result", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.action_cate_list:
                MainActivity.currentSelectedTab = 2;

                Intent intent2 = new Intent();
                intent2.putExtra("result", 2);
                setResult(Activity.RESULT_OK, intent2);
                finish();
                break;
            case R.id.action_cart:
                MainActivity.currentSelectedTab = 3;

                Intent intent3 = new Intent();
                intent3.putExtra("result", 3);
                setResult(Activity.RESULT_OK, intent3);
                finish();
                break;
            case R.id.action_center:
                MainActivity.currentSelectedTab = 4;

                Intent intent4 = new Intent();
                intent4.putExtra("result", 4);
                setResult(Activity.RESULT_OK, intent4);
                finish();
                break;

        }
        // Reached after every case, including unmatched ids, so the superclass still sees each
        // selection.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Also overwrites the objLoginData field as a side effect, besides returning it.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPref = getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);
        // get data from UserObj object location
        Gson jSerializer = new Gson();
        // A missing key yields "", for which Gson's fromJson returns null, so callers must allow a
        // null UserObj.
        String json = (sharedPref.getString("loginData", ""));
        objLoginData = jSerializer.fromJson(json, UserObj.class);

        return objLoginData;
    }

    /**
     * Refreshes the user data through the user_center endpoint and writes it back to the same
     * preference key that getUserData reads.
     */
    private void callUserCenterFunc(UserObj objLoginData) {
        String userSessId = "";
        if (objLoginData == null) {
            userSessId = "";
        } else {
            userSessId = objLoginData.getSess_id();
        }
        String ctl = "user_center";
        String act = "index";
        String version = "1";
        String from = "app";
        String os = "android";
        // centerCount takes version before from and os; the store calls order these fixed
        // arguments differently.
        final Call<UserObj> call = APIClient.getApi().centerCount(ctl, act, version, from, os, userSessId);

        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                if (response.body() == null) {
                    return;
                }
                // The response body replaces the activity's login data; the paging requests that
                // follow send its session id.
                Brand2Activity.this.objLoginData = response.body();
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                // store the refreshed login data as JSON
                editor.putString("loginData", new Gson().toJson(Brand2Activity.this.objLoginData));
                // apply writes the preference asynchronously and does not report whether the write
                // succeeded.
                editor.apply();
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(Brand2Activity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

}
