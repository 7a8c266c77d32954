/*
 * Shows a brand or store page: a header with name, preview image and banner carousel, above a
 * two-column grid of products that the store API sends page by page. onCreate calls initLayout,
 * which binds the views, refreshes the user session and then calls setUpAdapters. setUpAdapters
 * reads the launching intent's checkType, starts the first-page request through checkConnection
 * and load, and attaches a scroll listener that requests later pages. First-page callbacks
 * overwrite the shared brandReponseObj, brandProductList and check_totalpages and hand the list to
 * initAdapter, while next-page callbacks append to brandAdapter. Menu picks and results from child
 * screens set MainActivity.currentSelectedTab and finish with it as the result.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.home_page.adapter.PaginationAdapter;
import com.talletix.shopmyarmobileapp.home_page.object.BrandReponseObj;
import com.talletix.shopmyarmobileapp.home_page.object.HomeMenu;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.URLObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * All view references and paging state are fields because the scroll listeners, the asynchronous
 * API callbacks and the lifecycle methods all read and write the same values.
 */
public class BrandStoreActivity extends AppCompatActivity {

    public Toolbar bToolbar;
    public NestedScrollView nestedScrollBrand;
    public CarouselView carouselView;

    public ImageView ivBrand;
    public TextView tvTitleBrand;
    public TextView tvOfficialStoresBrand,toolbarTitleBrand;
    public LinearLayout layoutOfficialStoresBrand,llayoutNoResultBrand;

    public RecyclerView rvProductBrand;
    public ProgressBar progressBarBrand;

    /**
     * Starts as an empty object. initLayout then replaces it with the stored user, and
     * callUserCenterFunc may replace it again when the server answers. The loaders still
     * null-check it before reading the session id.
     */
    public UserObj objLoginData = new UserObj ();
    public PaginationAdapter brandAdapter;
    public GridLayoutManager layoutManager;

    /**
     * Holds the deal list from the most recent response. Next-page callbacks overwrite it with
     * only that page's items, so it is not the full list the grid shows.
     */
    public ArrayList<ProductObj> brandProductList = new ArrayList<> ();
    /**
     * Scroll gate that is true while a page is treated as in flight. It starts true so that the
     * first downward scroll only records the first page's item count and requests nothing.
     */
    public boolean isLoading = true;

    public BrandReponseObj brandReponseObj = new BrandReponseObj ();
    public DetailObj paramProductObj;
    /**
     * Total page count from the latest response. Next-page callbacks compare page_number with it
     * to decide whether to show the end-of-list toast or to skip appending.
     */
    public int check_totalpages = 0;
    /**
     * Last page number requested. First loads always pass 1, and each scroll trigger increments it
     * before asking for the next page.
     */
    public int page_number = 1;
    /**
     * previous_total is the item count recorded when the gate last opened. view_threshold is how
     * close to the end, in items, a scroll must come before the next page is fetched.
     */
    public int visibleItemCount, totalItemCount, pastVisibleItems, previous_total = 0,view_threshold = 10;

    public MovableFloatingActionButton messengerSendBtn;
    public String qrUrl = "";
    /**
     * Name of the preferences file; getUserData reads the same name as a literal.
     */
    public static final String MyPREFERENCES = "UserData" ;
    public SharedPreferences sharedpreferences;
    public Boolean isConnected;
    /**
     * In "MainAct" mode, mainActData picks brand ("brand_main") or store ("store_main"), and
     * mainActDataId is the id sent with each request.
     */
    public String mainActData = "";
    public String mainActDataId = "";
    /**
     * Launch mode taken from the "checkType" extra. It decides which first-page loader runs, which
     * scroll listener is attached and which next-page loader that listener calls.
     */
    public String checkTypeParam = "";
    /**
     * Arrives as the "homeStoreData" extra for the "home" and "spinwinPage" modes. Its ctl picks
     * brand or store, and its data id is the id sent to the API.
     */
    public URLObj urlObj;

    /**
     * Wires the floating button and the toolbar back arrow, reads the launching extras to start
     * the first load and pick a scroll listener, then creates the grid adapter. The load callbacks
     * use brandAdapter, so they rely on it being assigned by the time they run.
     */
    private void setUpAdapters(){

        messengerSendBtn.setOnClickListener(v -> {
            // Opens a fixed messaging URI with a generic VIEW intent; nothing from this screen is
            // added to it.
            Uri uri = Uri.parse("fb://messaging/PAGE_ID");
            Intent i = new Intent (Intent.ACTION_VIEW,uri);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
            }
        });

        // The back arrow closes this screen without setting a result, so the caller sees
        // RESULT_CANCELED.
        bToolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        Bundle bundle = getIntent().getExtras ();
        if(bundle!= null){
            paramProductObj = (DetailObj) bundle.getSerializable ("ProductDetailObj");
            checkTypeParam = bundle.getString ("checkType");

            // Each mode stores its inputs (urlObj, or the MainAct strings) in fields before
            // checkConnection, because load and the loaders read them from those fields rather
            // than from parameters.
            if(checkTypeParam.equalsIgnoreCase ("home")){
                urlObj = (URLObj) bundle.getSerializable ("homeStoreData");
                checkConnection(checkTypeParam);
                initScrollListener_brand (checkTypeParam);
            }
            // Spin-win mode gets its own scroll listener, and that listener always asks for
            // further pages of the coupon store list.
            if(checkTypeParam.equalsIgnoreCase ("spinwinPage")){
                urlObj = (URLObj) bundle.getSerializable ("homeStoreData");
                checkConnection(checkTypeParam);
                initScrollListener_spinwin (checkTypeParam);
            }
            else if(checkTypeParam.equalsIgnoreCase ("MainAct")) {
                mainActData = bundle.getString ("MainActData");
                mainActDataId = bundle.getString ("MainActDataId");
                checkConnection(checkTypeParam);
                initScrollListener_brand (checkTypeParam);
            }
            else if (paramProductObj != null) {
                checkConnection(checkTypeParam);
                initScrollListener_brand (checkTypeParam);

            }
        }
        // Tapping a product opens ProductDetailActivity with request code 13. onActivityResult
        // passes a tab choice returned from that screen back to this activity's caller.
        brandAdapter = new PaginationAdapter (this, new PaginationAdapter.AdapterClickListener () {
            @Override
            public void onClick (ProductObj productObj) {
                Intent intent = new Intent (BrandStoreActivity.this,ProductDetailActivity.class);
                intent.putExtra ("ProductObj",productObj);
                startActivityForResult (intent,13);
            }
        });

        rvProductBrand.setAdapter (brandAdapter);

    }
    /**
     * Reads the connectivity state once, keeps it in isConnected and passes it to load; nothing
     * retries later if the device is offline.
     */
    private void checkConnection(String checkType){
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,objLoginData,checkType);
    }

    /**
     * Chooses the first-page loader for the launch mode. "Brand" and "Store" use ids from
     * paramProductObj, "home" checks urlObj's ctl, "MainAct" checks mainActData, and "spinwinPage"
     * always uses the coupon store list. Every branch except spin-win sets the toolbar title;
     * spin-win takes its title from the response name. A mode or sub-value that matches no branch
     * sends no request, so the progress bar stays visible.
     */
    private void load(boolean isConnected, UserObj objLoginData,String checkType){
        if (isConnected) {
            if (checkType.equalsIgnoreCase ("Brand")) {
                toolbarTitleBrand.setText ("Brand");
                loadFirstPageBrand (objLoginData,1);
            }
            else if (checkType.equalsIgnoreCase ("Store"))        {
                toolbarTitleBrand.setText ("Store");
                loadFirstPage (objLoginData,1);
            }
            else if(checkType.equalsIgnoreCase ("home")){
                // ctl is compared ignoring case, so "Brand" or "STORE" also match; any other value
                // loads nothing.
                if(urlObj.getCtl().equalsIgnoreCase ("brand")){
                    toolbarTitleBrand.setText ("Brand");
                    loadFirstPageBrandHome (objLoginData,1);
                }
                else if(urlObj.getCtl().equalsIgnoreCase ("store")){
                    toolbarTitleBrand.setText ("Store");
                    loadFirstPageHome (objLoginData,1);
                }

            }
            else if(checkType.equalsIgnoreCase ("spinwinPage")){
                loadFirstPageSpinWin (objLoginData,1);
            }
            else if(checkType.equalsIgnoreCase ("MainAct")) {
                if (mainActData.equalsIgnoreCase ("brand_main")) {
                    toolbarTitleBrand.setText ("Brand");
                    loadFirstPageBrandHome (objLoginData, 1);
                }
                else if (mainActData.equalsIgnoreCase ("store_main")) {
                    toolbarTitleBrand.setText ("Store");
                    loadFirstPageHome (objLoginData, 1);
                }
            }

        } else {
            // When offline, only this toast appears; the progress bar shown in initLayout stays
            // visible and the grid stays empty.
            Toast.makeText (this, "No internet connection", Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * Views must be bound before setUpAdapters runs, because setUpAdapters and the load callbacks
     * write straight into them.
     */
    private void initLayout(){
        bToolbar = (Toolbar) findViewById(R.id.brand_toolbar);
        llayoutNoResultBrand = (LinearLayout) findViewById(R.id.llayout_no_result_brand);

        toolbarTitleBrand = (TextView) bToolbar.findViewById(R.id.toolbar_title_brand);
        setSupportActionBar (bToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        messengerSendBtn = (MovableFloatingActionButton) findViewById(R.id.messenger_send_button);
        bToolbar.setNavigationIcon (R.drawable.ic_chevron_left_black_24dp);
        carouselView = (CarouselView) findViewById(R.id.brandstore_carousel);

        nestedScrollBrand = (NestedScrollView) findViewById(R.id.nested_scroll_brand);

        ivBrand = (ImageView) findViewById(R.id.iv_brand);
        tvTitleBrand = (TextView) findViewById(R.id.tv_title_brand);
        layoutOfficialStoresBrand = (LinearLayout) findViewById(R.id.layout_official_stores_brand);
        tvOfficialStoresBrand = (TextView) findViewById(R.id.tv_official_stores_brand);

        rvProductBrand = (RecyclerView) findViewById(R.id.rv_product_brand);
        progressBarBrand = (ProgressBar) findViewById(R.id.progress_bar_brand);

        // Two products per row. Both scroll listeners read their item counts from this same
        // manager.
        layoutManager = new GridLayoutManager(this, 2);
        rvProductBrand.setHasFixedSize (true);
        rvProductBrand.setLayoutManager (layoutManager);

        // The stored user is read here so the first page requests made from setUpAdapters can send
        // its session id.
        objLoginData = MyApplication.getUserData (this);
        callUserCenterFunc (objLoginData);

        progressBarBrand.setVisibility (View.VISIBLE);

        setUpAdapters ();
    }

    /**
     * Fills the carousel from the response's adv list. Each page's image URL is loaded into the
     * view the carousel supplies, using the same error drawable and request options as the header
     * image. The page count equals the list size, so an empty list gives an empty carousel.
     */
    private void imgslidefun(final ArrayList<HomeMenu> HomeMenuLsit){
        carouselView.setImageListener(new ImageListener () {
            @Override
            public void setImageForPosition (int position, ImageView imageView) {
                // Full width, with the height following the image: adjustViewBounds lets the
                // wrap_content height track the scaled picture under FIT_CENTER.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestOptions options = new RequestOptions().transform(new CenterCrop(),new RoundedCorners(15));
                options.placeholder(R.drawable.error_pic);
                options.error(R.drawable.error_pic);
                Glide.with(BrandStoreActivity.this).load(HomeMenuLsit.get(position).getImg()).apply(options).into(imageView);
            }
        });
        carouselView.setPageCount(HomeMenuLsit.size());
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick (int position) {
            }
        });
    }

    /**
     * Uses the same paging gate as initScrollListener_brand, but every trigger requests the next
     * coupon store list page.
     */
    private void initScrollListener_spinwin(String checkType) {
        rvProductBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled (recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls (positive dy) can start a request; upward scrolls and
                // layout passes with dy 0 are ignored.
                if (dy > 0) {
                    // Opens the gate once the item count has grown past the recorded total, which
                    // means the previous page's items have arrived. Example: a first page of 20
                    // items gives totalItemCount 20 > previous_total 0, so isLoading becomes false
                    // and previous_total becomes 20.
                    if (isLoading && (totalItemCount > previous_total)) {
                        isLoading = false;
                        previous_total = totalItemCount;
                    }

                    // Fetch when the items left past the visible ones fall within the threshold.
                    // Example: totalItemCount 20, visibleItemCount 6 and pastVisibleItems 4 give
                    // 14 <= 4 + 10, so page 2 is requested.
                    if (!isLoading && (totalItemCount - visibleItemCount)
                            <= (pastVisibleItems + view_threshold)) {

                        // Incremented before the request because the callbacks read page_number,
                        // not pageNo, when they decide whether the end has been reached.
                        page_number++;
                        {
                            loadNextPageSpinWin(BrandStoreActivity.this.objLoginData,page_number);
                        }
                        // Closes the gate until a later scroll sees a larger item count. If a page
                        // returns no items the count never grows, so scrolling requests no further
                        // pages.
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Attaches the paging listener for every mode except spin-win. checkType is captured, so each
     * trigger calls the next-page loader that matches the mode chosen at launch.
     */
    private void initScrollListener_brand(String checkType) {
        rvProductBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled (recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) {
                    if (isLoading && (totalItemCount > previous_total)) {
                        isLoading = false;
                        previous_total = totalItemCount;
                    }

                    if (!isLoading && (totalItemCount - visibleItemCount)
                            <= (pastVisibleItems + view_threshold)) {

                        page_number++;

                        // Same dispatch as load, applied to later pages; "spinwinPage" is absent
                        // because that mode has its own listener.
                        if(checkType.equalsIgnoreCase ("Brand")) {
                            loadNextPageBrand(BrandStoreActivity.this.objLoginData,page_number);
                        }
                        else if(checkType.equalsIgnoreCase ("Store")) {
                            Log.d ("Brand2Activity","store condition");
                            loadNextPage (BrandStoreActivity.this.objLoginData,page_number);
                        }
                        else if(checkType.equalsIgnoreCase ("home")) {
                            Log.d ("Brand2Activity","store home");
                            if (urlObj.getCtl ().equalsIgnoreCase ("brand")) {
                                loadNextPageBrandHome (BrandStoreActivity.this.objLoginData,page_number);
                            }
                            else if(urlObj.getCtl().equalsIgnoreCase ("store")){
                                loadNextPageHome (BrandStoreActivity.this.objLoginData,page_number);
                            }
                        }
                        else if(checkType.equalsIgnoreCase ("MainAct")){
                            if (mainActData.equalsIgnoreCase ("brand_main")) {
                                loadNextPageBrandHome (BrandStoreActivity.this.objLoginData,page_number);
                            }
                            else if(mainActData.equalsIgnoreCase ("store_main")){
                                loadNextPageHome (BrandStoreActivity.this.objLoginData,page_number);
                            }
                        }
                        // The gate is closed even if no branch matched, so an unmatched mode stops
                        // after one attempt until the item count changes.
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Reads the "loginData" string from the "UserData" preferences, with an empty string when it
     * is missing, and gives it to Gson along with UserObj.class. The result is kept in
     * objLoginData and returned.
     */
    public UserObj getUserData(){
        SharedPreferences settings = getSharedPreferences("UserData", MODE_PRIVATE);
        Gson mGson = new Gson ();
        String loginData = settings.getString("loginData", "");
        objLoginData = mGson.fromJson(loginData, UserObj.class);
        return objLoginData;
    }

    /**
     * Sends the session id, or an empty one when no user is stored, to the user_center index
     * endpoint. On success it replaces objLoginData and saves it through MyApplication; on failure
     * it shows the server's message. Next-page requests read objLoginData when they fire, so they
     * pick up the refreshed session once this has answered.
     */
    private void  callUserCenterFunc(final UserObj objLoginData){
        String sessId ="";
        if(objLoginData != null){
            sessId = objLoginData.getSess_id();
        }
        APIClient.callUserCenterAPI("user_center","index","1","app","android",sessId,new APICallBackListener<UserObj> () {
            @Override
            public void fail (String msg) {
                Toast.makeText (BrandStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success (int code, String message, UserObj arr_data) {
                BrandStoreActivity.this.objLoginData = arr_data;
                MyApplication.saveUserDataToPreference (BrandStoreActivity.this,arr_data);
            }
        });
    }

    /**
     * The layout must be set before initLayout, which looks up every view by id in it.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView(R.layout.activity_brand_store);

        initLayout();
    }

    /**
     * Loads the first page for "Brand" mode, keyed by paramProductObj's main_brand_id. The
     * response hides the spinner, records the total pages, and fills the title, carousel and
     * header image. It then passes the deal list to initAdapter, which replaces the grid contents.
     */
    private void loadFirstPageBrand(UserObj userObj, int pageNo) {
        String sessId = "";
        // A missing user sends an empty session id rather than stopping the request.
        if (userObj == null) sessId = "";
        else sessId = userObj.getSess_id ();

        APIClient.getApi().callStorePage("brand",
                "index",
                "app","android","1",
                paramProductObj.getMain_brand_id (),
                String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                        progressBarBrand.setVisibility (View.GONE);
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        // The total is stored here so the next-page callbacks have a value to
                        // compare with before their own response arrives.
                        check_totalpages = brandReponseObj.getPage().getPage_total ();
                        tvTitleBrand.setText (brandReponseObj.getName ());

                        brandProductList = brandReponseObj.getDeal_list();
                        qrUrl = brandReponseObj.getUrl();
                        imgslidefun(brandReponseObj.getAdv());
                        // Brand pages have no shop-type or supplier row, so that block is hidden.
                        layoutOfficialStoresBrand.setVisibility (View.GONE);

                        // The header image appears only for a non-null, non-empty preview URL;
                        // otherwise the view is removed from the layout with GONE.
                        if (brandReponseObj.getPreview () != null && !brandReponseObj.getPreview ().equalsIgnoreCase ("")) {
                            ivBrand.setVisibility (View.VISIBLE);
                            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(15));
                            options.placeholder(R.drawable.error_pic);
                            options.error(R.drawable.error_pic);
                            Glide.with(BrandStoreActivity.this).load(brandReponseObj.getPreview ()).apply(options).into(ivBrand);
                        }
                        else {
                            Log.d ("BrandStore","ivBrand case 1");
                            ivBrand.setVisibility (View.GONE);
                        }

                        initAdapter(brandProductList);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 6.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Same steps as loadFirstPageBrand, but the brand id comes from urlObj in "home" mode and from
     * mainActDataId otherwise, which is the "MainAct" path.
     */
    private void loadFirstPageBrandHome(UserObj userObj, int pageNo) {
        String sessId = "";
        String dealId = "";

        if (userObj == null) sessId = "";
        else sessId = userObj.getSess_id ();

        if(checkTypeParam.equalsIgnoreCase("home")){
            dealId = urlObj.getData_id ();
        }else {
            dealId = mainActDataId;
        }

        APIClient.getApi().callStorePage("brand",
                "index",
                "app","android","1", dealId,
                String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                        progressBarBrand.setVisibility (View.GONE);
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        check_totalpages = brandReponseObj.getPage().getPage_total ();
                        tvTitleBrand.setText (brandReponseObj.getName ());

                        brandProductList = brandReponseObj.getDeal_list();
                        qrUrl = brandReponseObj.getUrl();
                        imgslidefun(brandReponseObj.getAdv());
                        layoutOfficialStoresBrand.setVisibility (View.GONE);

                        if (brandReponseObj.getPreview () != null && !brandReponseObj.getPreview ().equalsIgnoreCase ("")) {
                            ivBrand.setVisibility (View.VISIBLE);
                            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(15));
                            options.placeholder(R.drawable.error_pic);
                            options.error(R.drawable.error_pic);
                            Glide.with(BrandStoreActivity.this).load(brandReponseObj.getPreview ()).apply(options).into(ivBrand);
                        }
                        else {
                            Log.d ("BrandStore","ivBrand case 1");
                            ivBrand.setVisibility (View.GONE);
                        }

                        initAdapter(brandProductList);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 5.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Loads the first page for "Store" mode from the store_detail endpoint, keyed by
     * paramProductObj's location_id. Unlike the brand loaders, it fills in the shop-type and
     * supplier row and shows it.
     */
    private void loadFirstPage(UserObj userObj, int pageNo) {
        String sessId = "";
        if (userObj == null) sessId = "";
        else sessId = userObj.getSess_id ();
        Log.d ("BrandStore","store_detail = "+paramProductObj.getLocation_id ()+","+String.valueOf (pageNo)+","+sessId);
        APIClient.getApi().callStorePage("store",
                "store_detail",
                "app","android","1",
                paramProductObj.getLocation_id (),String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                        progressBarBrand.setVisibility (View.GONE);
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        check_totalpages = brandReponseObj.getPage().getPage_total ();
                        tvTitleBrand.setText (brandReponseObj.getName ());

                        brandProductList = brandReponseObj.getDeal_list();
                        qrUrl = brandReponseObj.getUrl();
                        imgslidefun(brandReponseObj.getAdv());

                        String officialBySell = "";

                        // Shop types "0" and "3" get a label. Any other value, or a null type,
                        // leaves the label empty, and the row then shows only the supplier name.
                        // Example: type "3" with supplier name S shows "Official Store|S".
                        if(brandReponseObj.getShop_type () != null) {
                            if (brandReponseObj.getShop_type ().equalsIgnoreCase ("0")) {
                                officialBySell = "By Spree";
                            }
                            else if (brandReponseObj.getShop_type ().equalsIgnoreCase ("3")) {
                                officialBySell = "Official Store";
                            }
                            else if (brandReponseObj.getShop_type ().equalsIgnoreCase ("4")) {
                            }
                        }

                        if(officialBySell.equalsIgnoreCase ("")){
                            tvOfficialStoresBrand.setText (brandReponseObj.getSupplier_name ());
                        }else {
                            tvOfficialStoresBrand.setText (officialBySell + "|" + brandReponseObj.getSupplier_name ());
                        }

                        layoutOfficialStoresBrand.setVisibility (View.VISIBLE);

                        if (brandReponseObj.getPreview () != null && !brandReponseObj.getPreview ().equalsIgnoreCase ("")) {
                            ivBrand.setVisibility (View.VISIBLE);
                            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(15));
                            options.placeholder(R.drawable.error_pic);
                            options.error(R.drawable.error_pic);
                            Glide.with(BrandStoreActivity.this).load(brandReponseObj.getPreview ()).apply(options).into(ivBrand);
                        }
                        else {
                            Log.d ("BrandStore","ivBrand case 1");
                            ivBrand.setVisibility (View.GONE);
                        }

                        initAdapter(brandProductList);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 4.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Store counterpart of loadFirstPageBrandHome. It calls store_detail with the id from urlObj
     * in "home" mode or from mainActDataId otherwise, then handles the header, label and grid the
     * same way as loadFirstPage.
     */
    private void loadFirstPageHome(UserObj userObj, int pageNo) {
        String sessId = "";
        String dealId = "";

        if (userObj == null) sessId = "";
        else sessId = userObj.getSess_id ();

        if(checkTypeParam.equalsIgnoreCase ("home")){
            dealId = urlObj.getData_id ();
        }else {
            dealId = mainActDataId;
        }

        APIClient.getApi().callStorePage("store",
                "store_detail",
                "app","android","1",
                dealId,String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                        progressBarBrand.setVisibility (View.GONE);
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        check_totalpages = brandReponseObj.getPage().getPage_total ();
                        tvTitleBrand.setText (brandReponseObj.getName ());

                        brandProductList = brandReponseObj.getDeal_list();
                        qrUrl = brandReponseObj.getUrl();
                        imgslidefun(brandReponseObj.getAdv());

                        String officialBySell = "";

                        if(brandReponseObj.getShop_type () != null) {
                            if (brandReponseObj.getShop_type ().equalsIgnoreCase ("0")) {
                                officialBySell = "By Spree";
                            } else if (brandReponseObj.getShop_type ().equalsIgnoreCase ("3")) {
                                officialBySell = "Official Store";
                            } else if (brandReponseObj.getShop_type ().equalsIgnoreCase ("4")) {

                            }
                        }

                        if(officialBySell.equalsIgnoreCase ("")){
                            tvOfficialStoresBrand.setText (brandReponseObj.getSupplier_name ());
                        }else {
                            tvOfficialStoresBrand.setText (officialBySell + "|" + brandReponseObj.getSupplier_name ());
                        }

                        layoutOfficialStoresBrand.setVisibility (View.VISIBLE);
                        Log.d ("BrandStore","ivBrand case 3 = "+brandReponseObj.getPreview());

                        if (brandReponseObj.getPreview () != null && !brandReponseObj.getPreview ().equalsIgnoreCase ("")) {
                            ivBrand.setVisibility (View.VISIBLE);
                            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(15));
                            options.placeholder(R.drawable.error_pic);
                            options.error(R.drawable.error_pic);
                            Glide.with(BrandStoreActivity.this).load(brandReponseObj.getPreview ()).apply(options).into(ivBrand);
                        }
                        else {
                            Log.d ("BrandStore","ivBrand case 1");
                            ivBrand.setVisibility (View.GONE);
                        }

                        initAdapter(brandProductList);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 3.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Loads the first page of the coupon store product list for urlObj's id. The toolbar title
     * comes from the name of any response with a body. Every other update, including initAdapter, happens only
     * when the response carries page info; without it the spinner is hidden but the header and
     * grid stay empty.
     */
    private void loadFirstPageSpinWin(UserObj userObj, int pageNo) {
        String sessId = "";
        String dealId = "";

        if (userObj == null) sessId = "";
        else sessId = userObj.getSess_id ();
        dealId = urlObj.getData_id ();

        APIClient.getApi().callStorePage ("store",
                "coupon_store_product_list",
                "app","android","1",
                dealId,String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                        progressBarBrand.setVisibility (View.GONE);
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        toolbarTitleBrand.setText (brandReponseObj.getName ());
                        if(brandReponseObj.getPage() != null){
                            check_totalpages = brandReponseObj.getPage ().getPage_total ();
                            tvTitleBrand.setText (brandReponseObj.getName ());

                            brandProductList = brandReponseObj.getDeal_list();
                            qrUrl = brandReponseObj.getUrl();
                            imgslidefun(brandReponseObj.getAdv());

                            String officialBySell = "";

                            if (brandReponseObj.getShop_type () != null) {
                                if (brandReponseObj.getShop_type ().equalsIgnoreCase ("0")) {
                                    officialBySell = "By Spree";
                                } else if (brandReponseObj.getShop_type ().equalsIgnoreCase ("3")) {
                                    officialBySell = "Official Store";
                                } else if (brandReponseObj.getShop_type ().equalsIgnoreCase ("4")) {

                                }
                            }

                            if (officialBySell.equalsIgnoreCase ("")) {
                                tvOfficialStoresBrand.setText (brandReponseObj.getSupplier_name ());
                            } else {
                                tvOfficialStoresBrand.setText (officialBySell + "|" + brandReponseObj.getSupplier_name ());
                            }

                            layoutOfficialStoresBrand.setVisibility (View.VISIBLE);
                            Log.d ("BrandStore", "ivBrand case 3 = " + brandReponseObj.getPreview ());

                            if (brandReponseObj.getPreview () != null && !brandReponseObj.getPreview ().equalsIgnoreCase ("")) {
                                Log.d ("BrandStore", "ivBrand case 2");
                                ivBrand.setVisibility (View.VISIBLE);
                                RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(15));
                                options.placeholder(R.drawable.error_pic);
                                options.error(R.drawable.error_pic);
                                Glide.with(BrandStoreActivity.this).load(brandReponseObj.getPreview ()).apply(options).into(ivBrand);
                            } else {
                                Log.d ("BrandStore", "ivBrand case 1");
                                ivBrand.setVisibility (View.GONE);
                            }

                            initAdapter (brandProductList);
                        }
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 2.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Loads a later page for "Brand" mode. It shows the spinner and requests pageNo for the main
     * brand id. The page's deals are appended only while page_number is within the total; past it,
     * nothing is appended and the end toast appears. Example: total 3 and page_number 4 give the
     * toast and no new items.
     */
    private void loadNextPageBrand(UserObj objLoginData, int pageNo) {
        progressBarBrand.setVisibility (View.VISIBLE);

        String sessId = "";
        if (objLoginData == null) sessId = "";
        else sessId = objLoginData.getSess_id ();

        APIClient.getApi().callStorePage("brand",
                "index",
                "app","android","1",
                paramProductObj.getMain_brand_id (),
                String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        check_totalpages = brandReponseObj.getPage().getPage_total ();
                        brandProductList = brandReponseObj.getDeal_list();
                        Log.d ("BrandStoreActivity","check pagination count2 = "+page_number+","+check_totalpages);
                        if(page_number <= check_totalpages){
                            brandAdapter.addProductList(brandProductList);
                        }else {
                            Toast.makeText (BrandStoreActivity.this, "No more Images available..", Toast.LENGTH_SHORT).show ();
                        }
                        progressBarBrand.setVisibility (View.GONE);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        // On failure the spinner stays visible and page_number keeps the failed
                        // number. The gate reopens only when the item count grows, so scrolling
                        // does not request this page again.
                        Log.d ("Brand Activity",call.request()+"Time out 10.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Loads a later page for "Store" mode. Unlike loadNextPageBrand it always appends first, then
     * shows the toast once page_number has reached the total. Example: with total 3, page 3
     * appends its items and also shows the toast, since 3 >= 3.
     */
    private void loadNextPage(UserObj objLoginData, int pageNo) {
        progressBarBrand.setVisibility (View.VISIBLE);

        String sessId = "";
        if (objLoginData == null) sessId = "";
        else sessId = objLoginData.getSess_id ();

        APIClient.getApi().callStorePage("store",
                "store_detail",
                "app","android","1",
                paramProductObj.getLocation_id (),
                String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        check_totalpages = brandReponseObj.getPage().getPage_total();
                        brandProductList = brandReponseObj.getDeal_list();
                        brandAdapter.addProductList(brandProductList);
                        Log.d ("BrandStoreActivity","check pagination count3 = "+page_number+","+check_totalpages);
                        if(page_number >= check_totalpages){
                            Toast.makeText (BrandStoreActivity.this, "No more Images available..", Toast.LENGTH_SHORT).show ();
                        }
                        progressBarBrand.setVisibility (View.GONE);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 11.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Loads a later store page for the "home" and "MainAct" modes. It picks the id the same way as
     * loadFirstPageHome and follows the append-then-toast rule of loadNextPage.
     */
    private void loadNextPageHome(UserObj objLoginData, int pageNo) {
        progressBarBrand.setVisibility (View.VISIBLE);
        Log.d ("Brand 2 activity","loadNextPage Home func");

        String sessId = "";
        String dealId = "";

        if (objLoginData == null) sessId = "";
        else sessId = objLoginData.getSess_id ();

        if(checkTypeParam.equalsIgnoreCase ("home")){
            dealId = urlObj.getData_id ();
        }else {
            dealId = mainActDataId;
        }

        APIClient.getApi().callStorePage("store",
                "store_detail",
                "app","android","1",
                dealId,String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        check_totalpages = brandReponseObj.getPage().getPage_total ();
                        brandProductList = brandReponseObj.getDeal_list();
                        brandAdapter.addProductList(brandProductList);
                        Log.d ("BrandStoreActivity","check pagination count = "+page_number+","+check_totalpages);
                        if(page_number >= check_totalpages){
                            Toast.makeText (BrandStoreActivity.this, "No more Images available..", Toast.LENGTH_SHORT).show ();
                        }
                        progressBarBrand.setVisibility (View.GONE);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 9.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Loads a later coupon list page for urlObj's id through callSpinWinList instead of
     * callStorePage. Page info gates both the append and the end toast. A response without page
     * info appends nothing but still hides the spinner.
     */
    private void loadNextPageSpinWin(UserObj objLoginData, int pageNo) {
        progressBarBrand.setVisibility (View.VISIBLE);
        String sessId = "";
        String dealId = "";

        if (objLoginData == null) sessId = "";
        else sessId = objLoginData.getSess_id ();
        dealId = urlObj.getData_id ();

        APIClient.getApi().callSpinWinList("store",
                "coupon_store_product_list",
                "app", "android", "1",
                dealId, String.valueOf(pageNo), sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        if (brandReponseObj.getPage () != null) {
                            check_totalpages = brandReponseObj.getPage ().getPage_total ();
                            brandProductList = brandReponseObj.getDeal_list ();
                            brandAdapter.addProductList (brandProductList);
                            Log.d ("BrandStoreActivity", "check pagination count 4= " + page_number + "," + check_totalpages);
                            if (page_number >= check_totalpages) {
                                Toast.makeText (BrandStoreActivity.this, "No more Products available..", Toast.LENGTH_SHORT).show ();
                            }
                        }
                        progressBarBrand.setVisibility (View.GONE);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 7.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Loads a later brand page for the "home" and "MainAct" modes. It picks the id the same way as
     * loadFirstPageBrandHome and follows the append-then-toast rule of loadNextPage.
     */
    private void loadNextPageBrandHome(UserObj objLoginData, int pageNo) {
        progressBarBrand.setVisibility (View.VISIBLE);
        String sessId = "";
        String dealId = "";

        if (objLoginData == null) sessId = "";
        else sessId = objLoginData.getSess_id ();

        if(checkTypeParam.equalsIgnoreCase ("home")){
            dealId = urlObj.getData_id ();
        }else {
            dealId = mainActDataId;
        }

        APIClient.getApi().callStorePage("brand",
                "index",
                "app","android","1",
                dealId,String.valueOf(pageNo),sessId)
                .enqueue(new Callback<BrandReponseObj>() {
                    @Override
                    public void onResponse(Call<BrandReponseObj> call, Response<BrandReponseObj> response) {
                        if (response.body() == null) {
                            Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                            return;
                        }
                        brandReponseObj = response.body();
                        check_totalpages = brandReponseObj.getPage().getPage_total ();
                        brandProductList = brandReponseObj.getDeal_list();
                        brandAdapter.addProductList(brandProductList);
                        Log.d ("BrandStoreActivity","check pagination count 4= "+page_number+","+check_totalpages);
                        if(page_number >= check_totalpages){
                            Toast.makeText (BrandStoreActivity.this, "No more Products available..", Toast.LENGTH_SHORT).show ();
                        }
                        progressBarBrand.setVisibility (View.GONE);
                    }

                    @Override
                    public void onFailure(Call<BrandReponseObj> call, Throwable t) {
                        Log.d ("Brand Activity",call.request()+"Time out 8.Brand Activity Server Link Error =" + t.getLocalizedMessage ());
                        Toast.makeText (BrandStoreActivity.this, "Can't connect to server.", Toast.LENGTH_SHORT).show ();
                    }
                });
    }

    /**
     * Replaces the grid contents with a first-page list, or shows the no-result layout when that
     * list is empty. It tests brandProductList, which every caller has just set to the same list
     * it passes in. When the list is empty, the adapter is left unchanged.
     */
    private void initAdapter(ArrayList<ProductObj> productList){
        if(brandProductList.size () == 0){
            llayoutNoResultBrand.setVisibility (View.VISIBLE);
        }
        else {
            brandAdapter.setProductObjArrayList(productList);
            llayoutNoResultBrand.setVisibility (View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Each of the four menu items stores the chosen main tab in MainActivity.currentSelectedTab: 1
     * home, 2 category list, 3 cart, 4 center. It then returns that tab as the "result" extra with
     * RESULT_OK and closes, so the caller can switch tabs. Any other id only reaches the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();

        Intent intent = new Intent();
        if (id == R.id.action_home) {
            MainActivity.currentSelectedTab = 1;
            intent.putExtra ("result", MainActivity.currentSelectedTab);
            setResult (RESULT_OK, intent);
            finish();
        }
        else if (id == R.id.action_cate_list)
        {
            MainActivity.currentSelectedTab = 2;
            intent.putExtra ("result", MainActivity.currentSelectedTab);
            setResult (RESULT_OK, intent);
            finish();
        }
        else if (id == R.id.action_cart)
        {
            MainActivity.currentSelectedTab = 3;
            intent.putExtra ("result", MainActivity.currentSelectedTab);
            setResult (RESULT_OK, intent);
            finish();
        }
        else if (id == R.id.action_center)
        {
            MainActivity.currentSelectedTab = 4;
            intent.putExtra ("result", MainActivity.currentSelectedTab);
            setResult (RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected (item);
    }
    /**
     * Passes a tab choice from a child screen back up the chain. Code 13 is the product detail
     * screen opened from the grid: on RESULT_OK its "result" tab becomes the current tab and is
     * returned as this activity's result before it finishes. Code 15 is handled the same way. Code
     * 1 sets the tab and finishes without setting a result. Any other code, or a result that is
     * not RESULT_OK, keeps this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Brand2", "Brand2 onActivity reult code = " + requestCode);
        if(requestCode == 15)
        {
            Log.d ("ProductDetail","requestCode 15 case");
            if(resultCode == RESULT_OK)
            {
                Log.d ("ProductDetail","15 success");
                // getIntExtra falls back to 0 when the child sent no "result" extra.
                MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                Intent intent = new Intent();
                intent.putExtra ("result", MainActivity.currentSelectedTab);
                setResult (RESULT_OK, intent);
                finish();
            }
        }
        else if(requestCode == 1)
        {
            if(resultCode != RESULT_OK) {
                return;
            }
            // The tab is stored for MainActivity, but this activity's own result is left unset.
            MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
            finish ();
        }
        else if(requestCode == 13)
        {
            Log.d ("ProductDetail","requestCode 2 case");
            if(resultCode != RESULT_OK)
            {
                return;
            }
            MainActivity.currentSelectedTab = data.getIntExtra("result",0);
            Intent intent = new Intent();
            intent.putExtra ("result", MainActivity.currentSelectedTab);
            setResult (RESULT_OK, intent);
            finish();
        }
    }
}
