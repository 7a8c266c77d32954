/*
 * Shows a category's products in a paged grid or list, with a right-hand drawer for filtering by
 * third-level category, brand, price range and minimum rating. On creation it reads the
 * CategoryProduct and checkPage extras and loads the stored login data, then binds views and
 * installs listeners; the last setup step requests the first page with no filters. Drawer taps
 * only store the chosen category or brand id through MyApplication, and those ids are read back
 * when Done is pressed and each time a further page is loaded. Pagination state is held in fields
 * shared by the scroll listener, the Done and Reset handlers and the API callbacks. Leaving the
 * screen sets MainActivity.currentSelectedTab before finishing.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.adapter.FilterAdapter;
import com.talletix.shopmyarmobileapp.category_page.filter.BrandListInfo;
import com.talletix.shopmyarmobileapp.category_page.filter.CategoryInfo;
import com.talletix.shopmyarmobileapp.category_page.filter.FlexboxCategoryAdapter;
import com.talletix.shopmyarmobileapp.category_page.filter.FlexboxThirdCategoryAdapter;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryDataObj;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryProduct;
import com.talletix.shopmyarmobileapp.category_page.object.FilterAdv;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Most fields are public and mutable. page_number, isLoading, previous_total, isLastPage and
 * check_totalpages are read and written by the scroll listener, the Done and Reset handlers and
 * both product callbacks, so a change to one path must keep the others consistent.
 */
public class FilterThirdActivity extends AppCompatActivity {

    public Toolbar toolbarSearch;
    public DrawerLayout mDrawer;
    public RecyclerView productRecyclerView;
    public LinearLayoutManager llayoutManager;
    public GridLayoutManager glayoutManager;
    public GridLayoutManager gridLayoutManager;
    public RecyclerView.LayoutManager rvlayoutManager;
    public FilterAdapter productRecyclerViewAdapter;
    /**
     * The layout type currently applied to productRecyclerView; it is handed to the adapter each
     * time the layout manager is replaced.
     */
    public FilterAdapter.LayoutManagerType mCurrentLayoutManagerType;
    /**
     * Typed as LinearLayoutManager so it can also hold a GridLayoutManager, which is a subclass;
     * the scroll listener reads its counts.
     */
    public LinearLayoutManager mLayoutManager;
    /**
     * Snapshot taken on the latest scroll event and used only by the load-more check.
     */
    public int visibleItemCount, totalItemCount, pastVisibleItems;
    public NestedScrollView nestedScrollView;
    public RecyclerView rvThirdCategory,rvBrandlist;
    public EditText edStartPrice, edEndPrice;
    public RatingBar ratingBar;
    public TextView rating_txt,toolbar_title_filter;
    public Button btnReset;
    public RelativeLayout rlayoutAdv;
    public LinearLayout llayout_no_result;
    public int myrating;
    public Button btn_done;
    public ProgressBar progressBar;
    public ExpandableListView expandableBrandList;
    public CarouselView filterCarousel;
    public LinearLayout btnFilter;
    public FlexboxCategoryAdapter adapter;
    public boolean isConnected;
    public ImageButton btnLinear,btnGrid;
    public FlexboxThirdCategoryAdapter thirdcateadapter;
    public UserObj objLoginData = new UserObj();
    public TextView tvCategName;
    /**
     * Set from the "subCateName" preferences when the filter button is tapped; it is the parent id
     * for the third-category and brand requests.
     */
    public String subCateId;
    /**
     * Comes from the "SubCategoryObj" extra; its id is sent as the category of every product
     * request, and an empty string is sent when it is null.
     */
    public CategoryProduct categoryProduct;
    public int countData = 0,count=0;
    public boolean isLastPage = false;
    /**
     * The page last requested. Done and Reset set it back to 1, each load-more increments it, and
     * a failed load-more decrements it again.
     */
    public int currentPage = 1,page_number = 1;
    public ArrayList<ProductObj> productObjArrayList = new ArrayList<>();
    public static final int PAGE_START = 1;
    public int NUM_PAGES = 0, currentPage_filter = 0;
    /**
     * Pattern "#.#" shows the rating with at most one decimal, so 3.5 becomes "3.5" and 4.0
     * becomes "4".
     */
    public DecimalFormat df = new DecimalFormat("#.#");
    /**
     * Total page count reported by the latest product response; loadNextPage compares page_number
     * against it.
     */
    public int check_totalpages = 0;
    /**
     * Overwritten in onCreate from the "checkPage" extra, where Bundle.getString gives null if the
     * key is absent. Null and non-null choose which main tab is selected on exit, and "home" also
     * triggers storing the page title and filling the brand list.
     */
    public String checkPageParam = "";
    public ProgressBar progressBarBrand;
    //pagination
    public boolean isLoading = true;
    /**
     * previous_total is the item count recorded when a load was last treated as finished.
     * view_threshold is how close to the end, in items, a downward scroll must come before the
     * next page is requested.
     */
    public int previous_total=0, view_threshold=10;
    /**
     * Number of columns used whenever the grid layout is applied.
     */
    public static final int SPAN_COUNT = 2;

    public String TAG = FilterThirdActivity.class.getName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_third_custom);
        // The launching intent must carry extras: a Serializable CategoryProduct under
        // "SubCategoryObj", and optionally a "checkPage" string.
        Bundle bundle = getIntent().getExtras();
        categoryProduct = (CategoryProduct) bundle.getSerializable("SubCategoryObj");
        checkPageParam = bundle.getString("checkPage");
        // Must run before initLayout, because initLayout ends by requesting the first page with
        // objLoginData's session id.
        getUserData();
        initLayout();
    }

    @Override
    public void onBackPressed() {
        // The tab is assigned before the drawer check, so it is set on every back press, including
        // one that only closes the drawer.
        if(checkPageParam==null){
            MainActivity.currentSelectedTab=2;
        }else{
            MainActivity.currentSelectedTab=1;
        }
        // Gravity.END is the side the filter button opens, so back first closes an open filter
        // drawer and only finishes the activity otherwise.
        if (mDrawer.isDrawerOpen(Gravity.END)) {
            mDrawer.closeDrawers();
        } else {
            finish();
        }
    }

    /**
     * Swaps the product list between a two-column grid and a vertical list while keeping the same
     * item near the top.
     */
    public void setRecyclerViewLayoutManager(FilterAdapter.LayoutManagerType layoutManagerType) {
        Log.d(TAG, "Linear layout manager = "+layoutManagerType);
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (productRecyclerView.getLayoutManager() != null) {
            // The cast works for both layouts because GridLayoutManager extends
            // LinearLayoutManager; the first fully visible item is the position restored after the
            // swap.
            scrollPosition =
                    ((LinearLayoutManager) productRecyclerView.getLayoutManager())
                            .findFirstCompletelyVisibleItemPosition();
        }

        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
                mCurrentLayoutManagerType = FilterAdapter.LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                mCurrentLayoutManagerType = FilterAdapter.LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            // Any other type falls back to the grid, the same as GRID_LAYOUT_MANAGER.
            default:
                mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
                mCurrentLayoutManagerType = FilterAdapter.LayoutManagerType.GRID_LAYOUT_MANAGER;
        }
        Log.d(TAG, "category search set layout = "+mLayoutManager);
        productRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is told the new type before it is set on the RecyclerView again. Setting it
        // again makes the RecyclerView drop its existing item views and bind new ones for the new
        // layout.
        productRecyclerViewAdapter.setmCurrentLayoutManagerType(mCurrentLayoutManagerType);
        productRecyclerView.setAdapter(productRecyclerViewAdapter);
        Log.d(TAG, "category search set layout scrollposition= "+scrollPosition);
        productRecyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * A third-category tap only stores the id through MyApplication.saveFilterCategoryId. No
     * request is made here; the id is read later by getBrandList, the Done handler and load-more.
     */
    private void setUpFilterMenuCategoryAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvThirdCategory.setLayoutManager(linearLayoutManager);

        thirdcateadapter = new FlexboxThirdCategoryAdapter(FilterThirdActivity.this, new FlexboxThirdCategoryAdapter.FlexboxAdaptClickListener() {
            @Override
            public void onClick(BrandListInfo brandLists) {
                MyApplication.saveFilterCategoryId(FilterThirdActivity.this, brandLists.getId());
                Log.d(TAG, "before getBrandlist");
            }
        });
        rvThirdCategory.setAdapter(thirdcateadapter);
    }

    /**
     * A brand tap stores the id through MyApplication.saveFilterBrandId; the Done handler and
     * load-more read it back as the brand filter.
     */
    private void setUpFilterMenuBrandListAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBrandlist.setLayoutManager(linearLayoutManager);

        adapter = new FlexboxCategoryAdapter(FilterThirdActivity.this, new FlexboxCategoryAdapter.FlexboxAdaptClickListener() {
            @Override
            public void onClick(BrandListInfo brandLists) {
                MyApplication.saveFilterBrandId(FilterThirdActivity.this, brandLists.getId());
            }
        });
        rvBrandlist.setAdapter(adapter);
    }

    /**
     * Requests the brands for subCateId, narrowed by the stored third-category id, and replaces
     * the brand adapter's list with the result.
     */
    private void getBrandList() {
        Log.d(TAG, "getBrandlist func");
        // Declared final so the anonymous callback can add to it.
        final ArrayList<BrandListInfo> brandListInfos = new ArrayList<>();
        Log.d(TAG, subCateId);
        String categoryIdString = MyApplication.getFilterCategoryId(FilterThirdActivity.this);
        Log.d(TAG, TAG + categoryIdString);
        APIClient.callFilterMenuBrandList("goods", "index", "1", "app", "android", subCateId, categoryIdString, objLoginData.getSess_id(), new APICallBackListener<CategoryInfo>() {
            @Override
            public void fail(String baseString) {
                Toast.makeText(FilterThirdActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String baseString, CategoryInfo categoryInfo) {
                // Hides the spinner that getFilterMenuCategoryList shows; the third-category
                // response does not hide it.
                progressBarBrand.setVisibility(View.GONE);
                ArrayList<BrandListInfo> brandLists = categoryInfo.getBrand_list();
                Log.d("BrandLists size>>", "size brand = " + brandLists.size());
                // Copies only id and name into new BrandListInfo objects; any other fields of the
                // server objects are not carried over.
                for (int i = 0; i < brandLists.size(); i++) {
                    BrandListInfo brand_list_data = new BrandListInfo();
                    brand_list_data.setId(brandLists.get(i).getId());
                    brand_list_data.setName(brandLists.get(i).getName());
                    brandListInfos.add(brand_list_data);
                    Log.i(TAG, brandListInfos.toString());
                }

                getBrandListInfo(brandListInfos);
            }
        });
    }

    /**
     * Shared by getBrandList and callBrandListData; it hides the brand spinner and replaces the
     * brand adapter's whole list.
     */
    public void getBrandListInfo(ArrayList<BrandListInfo> brandListInfos) {
        progressBarBrand.setVisibility(View.GONE);
        adapter.setBrandLists(brandListInfos);
    }

    /**
     * Shows the brand spinner and requests the third-level categories under subCateId. On success
     * the copied id/name list replaces thirdcateadapter's contents; on failure the server's
     * message is shown as a toast.
     */
    private void getFilterMenuCategoryList() {
        progressBarBrand.setVisibility(View.VISIBLE);
        Log.d(TAG, "third category func = "+ subCateId+","+objLoginData.getSess_id());
        final ArrayList<BrandListInfo> brandListInfos = new ArrayList<>();
        APIClient.callFilterMenuCategoryList("cate", "third_cate", "1", "app", "android", subCateId, objLoginData.getSess_id(), new APICallBackListener<CategoryInfo>() {
            @Override
            public void fail(String baseString) {
                Toast.makeText(FilterThirdActivity.this, baseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String baseString, CategoryInfo categoryInfo) {

                ArrayList<BrandListInfo> brandLists = categoryInfo.getThird_cate();
                Log.d(TAG, "size third = " + brandLists.size());
                for (int i = 0; i < brandLists.size(); i++) {
                    BrandListInfo brand_list_data = new BrandListInfo();
                    brand_list_data.setId(brandLists.get(i).getId());
                    brand_list_data.setName(brandLists.get(i).getName());
                    brandListInfos.add(brand_list_data);
                    Log.d(TAG, brandListInfos.toString());
                }
                getThirdCateLists(brandListInfos);
            }
        });
    }

    /**
     * Replaces the third-category adapter's whole list.
     */
    public void getThirdCateLists(ArrayList<BrandListInfo> brandListInfos) {
        thirdcateadapter.setThirdCateLists(brandListInfos);
    }

    /**
     * Static so any activity can use it. It needs a focused view to get a window token, and does
     * nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with a forced request.
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Makes the carousel show one page per FilterAdv, each loaded by Glide from that entry's
     * getCode() value.
     */
    private void imgslidefun(final ArrayList<FilterAdv> filterAdvs) {
        filterCarousel.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                // Called by the carousel for each page; the image fills the width and keeps its
                // aspect ratio through adjustViewBounds.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setPadding(5,5,5,5);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestOptions sizeConf = new RequestOptions();
                // Transformations run in order, so the image is center-cropped first and then its
                // corners are rounded with a radius of 15 pixels.
                sizeConf.transforms(new CenterCrop(),new RoundedCorners(15));
                // The same drawable is used while loading and when loading fails.
                sizeConf.placeholder(R.drawable.error_pic);
                sizeConf.error(R.drawable.error_pic);
                RequestBuilder<Drawable> imgLoader =   Glide.with(FilterThirdActivity.this).load(filterAdvs.get(position).getCode());
                imgLoader.apply(sizeConf);
                imgLoader.into(imageView);
            }
        });

        //set total page in carousel
        filterCarousel.setPageCount(filterAdvs.size());

        filterCarousel.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
    }

    /**
     * Binds every view field, then calls setUpListeners. Views must be bound before that call,
     * because setUpListeners attaches handlers to them and starts the first request.
     */
    private void initLayout() {
        nestedScrollView = findViewById(R.id.nested_scroll);
        rvThirdCategory = findViewById(R.id.rv_third_category);
        rvBrandlist = findViewById(R.id.rv_brand_list);
        ratingBar = findViewById(R.id.id_ratingBar);
        rating_txt = findViewById(R.id.id_rating_txt);
        btnReset = findViewById(R.id.btn_reset);
        edStartPrice = findViewById(R.id.ed_min_price_filter);
        edEndPrice = findViewById(R.id.ed_max_price_filter);
        rlayoutAdv = findViewById(R.id.rlayout_adv);
        llayout_no_result=findViewById(R.id.llayout_no_result);
        btn_done = findViewById(R.id.btnDone_filter);
        expandableBrandList = findViewById(R.id.expandable_filterList);
        productRecyclerView = findViewById(R.id.rv_sub_category_product);

        //Filter layout
        rvlayoutManager = glayoutManager = new GridLayoutManager(this, 2);
        // Tells the RecyclerView that changes in adapter content do not change its own size, so it
        // skips a layout pass for them.
        productRecyclerView.setHasFixedSize(true);      //fixed size for recycler view

        progressBar = findViewById(R.id.main_progress);
        filterCarousel = findViewById(R.id.third_filter_carousel);
        btnFilter = findViewById(R.id.btn_filter);
        btnLinear = findViewById(R.id.img_btn_linear);
        btnGrid = findViewById(R.id.img_btn_grid);
        progressBarBrand = findViewById(R.id.progress_bar_brand);

        // Stays visible until the first product response arrives or that request fails.
        progressBar.setVisibility(View.VISIBLE);

        mDrawer = findViewById(R.id.drawer_layout);
        // Swiping cannot open the drawer; it opens only through openDrawer from the filter button.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toolbarSearch = findViewById(R.id.toolbar_category_search);
        // The title view sits inside the toolbar and gets the page title from each first-page
        // response.
        toolbar_title_filter=toolbarSearch.findViewById(R.id.toolbar_title_filter);
        setUpListeners();
    }
    /**
     * The closing order matters: the rating bar and both drawer adapters are set up before the
     * product list, and productRecyclerViewAdapter must exist before the unfiltered first-page
     * request whose callback uses it.
     */
    private void setUpListeners() {
        setSupportActionBar(toolbarSearch);
        // The toolbar's own title is hidden; toolbar_title_filter shows the page title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawer.openDrawer(Gravity.END);//Open right drawer
                // The local subCateId shadows the field, which is why the next assignment
                // qualifies the field with FilterThirdActivity.this.
                SharedPreferences cateSubData_share = getSharedPreferences("subCateName", Context.MODE_PRIVATE);
                String subCateName = cateSubData_share.getString("sub_cate_name", "");
                String subCateId = cateSubData_share.getString("sub_cate_id", "");
                FilterThirdActivity.this.subCateId = subCateId;
                Log.d(TAG, "FilterThirdActivity subcateid = " + subCateId +","+checkPageParam);
                // Clears the load flag so the scroll listener can request the next page.
                isLoading=false;
                // The two requests are sent one after the other without waiting, so their
                // responses can arrive in either order.
                getFilterMenuCategoryList();
                getBrandList();
            }
        });

        // Applies the drawer's current choices as a new first-page request.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.closeDrawers();
                FilterThirdActivity.hideKeyboard(FilterThirdActivity.this);

                // Prices are sent as the raw text typed, which may be empty.
                String startPrice = edStartPrice.getText().toString();
                String endPrice = edEndPrice.getText().toString();
                // The cast drops the fraction, so a rating of 3.5 is sent as 3.
                myrating = (int) ratingBar.getRating();
                String bid = MyApplication.getFilterBrandId(FilterThirdActivity.this);
                String tid = MyApplication.getFilterCategoryId(FilterThirdActivity.this);

                progressBar.setVisibility(View.VISIBLE);

                isLoading = false;
                // Setting page_number to 1 and previous_total to 0 restarts the load-more counting
                // for the new filter.
                page_number = 1;
                previous_total=0;
                Log.d(TAG, "check at btn done = "+bid+","+startPrice+","+endPrice+","+myrating+","+ subCateId +","+tid);
                doFilter(objLoginData,page_number,categoryProduct, tid,bid, startPrice, endPrice,myrating);
            }
        });

        //for reset all

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored filter ids and the drawer inputs, reloads both drawer lists,
                // then requests the first page unfiltered.
                MyApplication.removeFilterData(FilterThirdActivity.this);

                edStartPrice.setText("");
                edEndPrice.setText("");
                // Parses to 0.0f; setting it also fires the rating listener, which updates
                // rating_txt too.
                float ratingStart = Float.parseFloat("0.0");
                ratingBar.setRating(ratingStart);
                Float ratingClear = ratingBar.getRating();
                // "#.#" formats 0.0 as "0".
                rating_txt.setText(df.format(ratingClear));
                getFilterMenuCategoryList();
                getBrandList();

                // Reads back the just-cleared inputs, so the prices are empty and the rating is 0.
                String startPrice = edStartPrice.getText().toString();
                String endPrice = edEndPrice.getText().toString();
                myrating = (int) ratingBar.getRating();

                progressBar.setVisibility(View.VISIBLE);

                isLoading = false;
                page_number = 1;
                previous_total=0;
                // Empty category and brand ids are passed directly, not read back from
                // MyApplication.
                doFilter(objLoginData,page_number,categoryProduct, "","", startPrice, endPrice,myrating);

                FilterThirdActivity.hideKeyboard(FilterThirdActivity.this);
            }


        });

        // listener to open and close hamburger icon as back arrow and vice versa
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbarSearch, R.string.app_name, R.string.app_name) {
            // Hides the keyboard when the drawer closes, using the drawer view's window token, so
            // it closes even if a price field still has focus.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }
        };
        mDrawer.setDrawerListener(toggle);
        // Brings the toggle's indicator in line with the drawer's current open or closed state.
        toggle.syncState();

        // Set after the toggle is built, so this icon and click listener replace the ones the
        // toggle put on the toolbar; tapping the arrow leaves the screen instead of opening the
        // drawer.
        toolbarSearch.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the system back button, the toolbar arrow also clears the stored filter
                // ids.
                MyApplication.removeFilterData(FilterThirdActivity.this);
                hideKeyboard(FilterThirdActivity.this);

                if(checkPageParam==null){
                    MainActivity.currentSelectedTab=2;
                }else{
                    MainActivity.currentSelectedTab=1;
                }
                finish();
            }
        });

        setUpRatingBar();
        setUpFilterMenuCategoryAdapter();
        setUpFilterMenuBrandListAdapter();
        // Right after this comes the unfiltered first-page request, with empty ids, empty prices
        // and rating 0.
        setUpProductRecyclerViewWithPagination();

        //get all data without any sort means filter
        doFilter(objLoginData,page_number,categoryProduct, "","", "", "",0);
    }

    /**
     * Proceeds only when ConnectivityReceiver reports a connection; otherwise it shows a toast and
     * sends nothing.
     */
    private void doFilter(UserObj objLoginData, int page,CategoryProduct categoryProduct, String tid,String bid, String startPrice, String endPrice,int myrating) {
        isConnected = ConnectivityReceiver.isConnected(this);
        if (isConnected) {
            Log.d(TAG, "callDataCategoryFunc");
            progressBar.setVisibility(View.VISIBLE);
            loadFirstPage(objLoginData,page,categoryProduct,tid,bid,startPrice,endPrice,myrating);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * for pagination
     */
    private void loadFirstPage(UserObj objLoginData, int page, CategoryProduct categoryProduct, String tid,String bid, String startPrice, String endPrice,int myrating) {

        // A null categoryProduct is sent as an empty category id.
        String subCat = categoryProduct==null?"":categoryProduct.getId();
        Log.d(TAG, "category search loadFirstPage check data = " + subCat + "," +bid + "," + page + "," + startPrice + "," + endPrice
                + "," + myrating+","+objLoginData.getSess_id());

        // The page sent is the literal 1; the page parameter appears only in the log line above.
        APIClient.callFilterProductListAPI("goods", "index", "1", "app", "android", subCat,1, bid, startPrice, endPrice, myrating,tid,objLoginData.getSess_id(), new APICallBackListener<CategoryDataObj>() {


            @Override
            public void fail(String baseString) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FilterThirdActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String baseString, CategoryDataObj response) {

                // Cleared on every first-page response so a new filter can paginate again after an
                // earlier one reached its last page.
                isLastPage = false;
                toolbar_title_filter.setText(response.getPage_title());

                // Only when opened with checkPage "home", compared ignoring case: the page title
                // is stored under "homeSlide_subCate", and the brand list is filled from this
                // response instead of from getBrandList.
                if(checkPageParam!=null && checkPageParam.equalsIgnoreCase("home")){
                    //update for brand title on home page
                    SharedPreferences.Editor editor = getSharedPreferences("homeSlide_subCate", Context.MODE_PRIVATE).edit();
                    editor.putString("home_slide_sub_cate_name",response.getPage_title());
                    editor.apply();

                    callBrandListData(response.getBrand_list());
                }

                // The banner area is shown only when the response has at least one advert; null
                // and empty both hide it.
                if(response.getAdv()!=null && response.getAdv().size()!=0){
                    rlayoutAdv.setVisibility(View.VISIBLE);
                    imgslidefun(response.getAdv());
                }else{
                    rlayoutAdv.setVisibility(View.GONE);
                }

                // Records the server's page total for the last-page check in loadNextPage.
                check_totalpages = response.getPage().getPage_total();
                productObjArrayList = response.getItem();
                Log.d(TAG, "check array list = " + productObjArrayList.size());
                progressBar.setVisibility(View.GONE);
                // Replaces the adapter's whole list, so results from any earlier filter are
                // discarded.
                productRecyclerViewAdapter.setProductObjArrayList(productObjArrayList);
                // The empty-state layout follows the item count of this page: shown for zero
                // items, hidden otherwise.
                if(productObjArrayList.size()==0){
                    Log.d(TAG, "No result Show");
                    llayout_no_result.setVisibility(View.VISIBLE);
                }else{
                    Log.d(TAG, "No result Gone");
                    llayout_no_result.setVisibility(View.GONE);
                }
            }

        });
    }


    /**
     * Request code for ProductDetailActivity, matched in onActivityResult.
     */
    private static final int REQUEST_PRODUCT = 2;
    /**
     * Adapter with load more
     */
    private void setUpProductRecyclerViewWithPagination() {
        mCurrentLayoutManagerType = FilterAdapter.LayoutManagerType.GRID_LAYOUT_MANAGER;
        productRecyclerViewAdapter = new FilterAdapter(FilterThirdActivity.this,mCurrentLayoutManagerType,new FilterAdapter.FilterClickListener(){
            @Override
            public void onClick(ProductObj obj) {
                Intent productIntent=new Intent(FilterThirdActivity.this,ProductDetailActivity.class);
                productIntent.putExtra("ProductObj",obj);
                startActivityForResult(productIntent,REQUEST_PRODUCT);
            }
        });

        // Must come after the adapter is created, because setRecyclerViewLayoutManager passes the
        // layout type to it and sets it on the list.
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);

        btnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnLinear");
                // Shown and hidden in the same handler, around the synchronous layout swap.
                progressBar.setVisibility(View.VISIBLE);

                // Only one of the two buttons is visible at a time, and it offers the layout not
                // currently in use.
                btnLinear.setVisibility(View.GONE);
                btnGrid.setVisibility(View.VISIBLE);

                setRecyclerViewLayoutManager(FilterAdapter.LayoutManagerType.LINEAR_LAYOUT_MANAGER);
                progressBar.setVisibility(View.GONE);

            }
        });


        btnGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnGrid");
                progressBar.setVisibility(View.VISIBLE);

                btnGrid.setVisibility(View.GONE);
                btnLinear.setVisibility(View.VISIBLE);

                setRecyclerViewLayoutManager(FilterAdapter.LayoutManagerType.GRID_LAYOUT_MANAGER);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Reads item counts from mLayoutManager, so it keeps working after the layout is swapped,
        // since that field is replaced each time.
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.d(TAG, "Scroll listener");

                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                Log.d(TAG, "Scroll listener data = " + visibleItemCount + "," + totalItemCount + "," + pastVisibleItems);
                Log.d(TAG, "is Loading check = "+isLoading);

                // Only downward scrolls can clear the load flag or request more.
                if (dy > 0) {
                    //check for scroll down
                    Log.d(TAG, "is Loading check dy= "+totalItemCount+","+previous_total+","+isLoading);
                    if (isLoading) {
                        // While a load is marked in progress, an item count larger than the one
                        // last recorded is taken to mean the load finished; the new count is
                        // recorded for the next comparison.
                        if (totalItemCount > previous_total) {
                            //totalItemCount gives updated total data after scrolling down
                            isLoading = false;
                            //previous_total gives total data before scrolling down
                            previous_total = totalItemCount;
                        }
                    }
                    //for check for load more
                    Log.d(TAG, "check second data= " +isLoading+","+ (totalItemCount - visibleItemCount)+","+(pastVisibleItems - view_threshold));
                    if (!isLoading && !isLastPage) {
                        // Requests more when the items before the visible window number no more
                        // than the first fully visible position plus the threshold. Example: 20
                        // items, 6 visible and position 4 fully visible gives 14 <= 4 + 10, so
                        // page_number goes up and the next page is requested.
                        if ((totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {

                            // Incremented before the request; loadNextPage's failure callback
                            // decrements it so the same page is retried.
                            page_number++;

                            String startPrice = edStartPrice.getText().toString();
                            String endPrice = edEndPrice.getText().toString();
                            // Filters are read again from the current inputs and the stored ids,
                            // so anything changed in the drawer without pressing Done also applies
                            // to this page.
                            myrating = (int) ratingBar.getRating();
                            String bid = MyApplication.getFilterBrandId(FilterThirdActivity.this);
                            Log.d(TAG, "bid 1= "+subCateId);
                            String tid = MyApplication.getFilterCategoryId(FilterThirdActivity.this);

                            loadNextPage(page_number,categoryProduct,tid,bid,startPrice,endPrice,myrating);
                            //use isLoading flag to check whether data is loading from server or not
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the current rating with df and keeps the label in step. The listener runs for
     * programmatic changes as well as user changes, including Reset's setRating.
     */
    private void setUpRatingBar() {
        rating_txt.setText(df.format(ratingBar.getRating()));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Float ratingStart = ratingBar.getRating();
                rating_txt.setText(df.format(ratingStart));
            }
        });
    }

    // pagination load more
    private void loadNextPage(int page, CategoryProduct categoryProduct, String tid, String bid,
                                String startPrice, String endPrice, int myrating) {
        // Sends the filters for the given page and appends the returned items to the adapter.
        progressBar.setVisibility(View.VISIBLE);
        String subCat = categoryProduct==null?"":categoryProduct.getId();
        Log.d(TAG, "bid 2= "+bid);
        Log.d(TAG,"cate id = "+subCat);
        Log.d(TAG, "third id= "+tid);
        Log.d(TAG, "filter data = " + page);
        // countData gets count's value before the increment; both appear only in the log line that
        // follows.
        countData=count++;
        Log.d(TAG," check parama count = "+countData +", ----" + subCat + "," +page + "," + bid + "," + startPrice + "," + endPrice
                + "," + myrating+","+objLoginData.getSess_id());

        // Unlike loadFirstPage, this request sends the page argument it was given.
        APIClient.callFilterProductListAPI("goods", "index", "1", "app", "android", subCat,page, bid, startPrice, endPrice, myrating,tid,objLoginData.getSess_id(), new APICallBackListener<CategoryDataObj>() {
            @Override
            public void success(int code, String baseString, CategoryDataObj response) {
                check_totalpages = response.getPage().getPage_total();
                productObjArrayList = response.getItem();
                Log.d(TAG, "categorysearch response data = " + response.getItem().size());
                // Appends to the adapter's existing items instead of replacing them.
                productRecyclerViewAdapter.addProductList(productObjArrayList);


                Log.d(TAG, "filter data 2= " + page_number);
                // Compares the field page_number, not the page argument. Example: with a total of
                // 3 pages, the response to page 3 sets isLastPage, which stops further requests
                // until the next first-page response clears it.
                if (page_number >= check_totalpages) {
                    isLastPage = true;
                    Toast.makeText(FilterThirdActivity.this, "No more Products available.. ", Toast.LENGTH_SHORT).show();

                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void fail(String baseString) {
                progressBar.setVisibility(View.GONE);
                // Rolls back the page counter and clears the load flag, so the next downward
                // scroll retries the same page.
                page_number--;
                isLoading = false;
                Toast.makeText(FilterThirdActivity.this, baseString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the JSON stored under "loginData" in "UserData". Gson returns null for an empty
     * string, so when nothing is stored objLoginData keeps its empty default and its session id is
     * sent as is.
     */
    public void getUserData() {
        SharedPreferences sharedpreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson mSerialize = new Gson();
        UserObj storedLoginData = mSerialize.fromJson(sharedpreferences.getString("loginData", ""), UserObj.class);
        if (storedLoginData != null) {
            objLoginData = storedLoginData;
        }
    }

    /**
     * For request code 1 or REQUEST_PRODUCT with RESULT_OK, copies the "result" int extra (0 if
     * absent) into MainActivity.currentSelectedTab and finishes. Any other code, or a result that
     * is not OK, leaves this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "FilterPageActivity onActivity reult code = "+requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    //filter result
                    MainActivity.currentSelectedTab=data.getIntExtra("result", 0);
                    finish();
                }
                break;
            case REQUEST_PRODUCT:
                Log.d(TAG, "requestCode 2 case = "+resultCode+","+data);
                if (resultCode == RESULT_OK) {
                    Log.d(TAG, "requestCode 2 case 2= "+resultCode);
                    int tab = data.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab=tab;
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the brand list from the first-page response. It is used only on the "home" path and
     * ends in the same getBrandListInfo as getBrandList.
     */
    private void callBrandListData(ArrayList<BrandListInfo> brand_list) {
        final ArrayList<BrandListInfo> brandListInfos = new ArrayList<>();

        Log.d(TAG, "size brand = " + brand_list.size());
        // Copies only id and name, the same as the other two list loaders.
        for (int i = 0; i < brand_list.size(); i++) {
            BrandListInfo brand_list_data = new BrandListInfo();
            brand_list_data.setId(brand_list.get(i).getId());
            brand_list_data.setName(brand_list.get(i).getName());
            brandListInfos.add(brand_list_data);
            Log.d(TAG, brandListInfos.toString());
        }
        getBrandListInfo(brandListInfos);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
