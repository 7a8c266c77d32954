/*
 * Shows a filterable, paged product list for one category, with a right-side drawer that holds the
 * filter controls: price range, minimum rating and brand chips. onCreate reads the
 * "SubCategoryObj" and "checkPage" extras and builds the product adapter and scroll listener. It
 * then asks for the first page through callSubCategoryFunc, checkConnection, load,
 * callDataCategoryFunc and loadFirstPage, which replaces the adapter's list. Further pages come
 * from the scroll listener through loadNextPage, which appends to the list. page_number,
 * isLoading, isLastPage and previous_total are the shared paging state, and Done and Reset rewind
 * it before fetching again. Filter choices and sub-category details are kept in SharedPreferences
 * files so they outlive a single click handler.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Activity;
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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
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
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FilterActivity extends AppCompatActivity {
    public RecyclerView.LayoutManager rvlayoutManager;
    public GridLayoutManager gridLayoutManager;
    /**
     * Number of columns used whenever the product list is in grid mode.
     */
    public static final int SPAN_COUNT = 2;
    public RecyclerView rvSubCategoryProduct,rvBrandlist,rvThirdCategory;
    public FilterAdapter productObj_adapter;
    /**
     * Layout manager currently attached to the product list. It is typed as LinearLayoutManager so
     * a GridLayoutManager, which extends it, fits too. The scroll listener reads its counts from
     * this field.
     */
    public LinearLayoutManager mLayoutManager;
    public FilterAdapter.LayoutManagerType mCurrentLayoutManagerType;
    public UserObj objLoginData = new UserObj();
    public Button btn_done, btnReset;
    public EditText edStartPrice, edEndPrice;
    /**
     * count goes up by one on each loadNextPage call, and countData keeps the value count had
     * before that increment; both are only logged.
     */
    public int countData = 0, count = 0;
    /**
     * isLoading gates the scroll listener. It starts true, and the first downward scroll that sees
     * more items than previous_total clears it. isLastPage stops paging once a loaded page number
     * reaches the reported page total.
     */
    public boolean isLoading = true, isLastPage = false;
    public static final int PAGE_START = 1;
    public int currentPage = PAGE_START;
    public ArrayList<ProductObj> productObjArrayList = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * page_number is the page index the scroll listener sends for the next page. view_threshold is
     * how many items from the end the list may get before the next page is requested.
     */
    public int NUM_PAGES = 0, currentPage_filter = 0,view_threshold = 10,page_number = 1;
    public CategoryProduct categoryProduct;
    /**
     * Holds the "checkPage" extra. A null value makes the filter drawer fetch brands through
     * getBrandList. The value "home" (case-insensitive) makes loadFirstPage save the page title
     * and fill the brand chips from the product response.
     */
    public String checkPageParam = "";
    public boolean isConnected;
    public RatingBar ratingBar;
    public int myrating;
    public TextView rating_txt, tvCategName;
    public DecimalFormat df = new DecimalFormat("#.#");
    /**
     * page_total from the most recent product response; loadNextPage compares page_number against
     * it.
     */
    public int check_totalpages = 0;
    //Scroll
    public int visibleItemCount, totalItemCount, pastVisibleItems,
            previous_total = 0;
    public GridLayoutManager glayoutManager;
    public LinearLayoutManager llayoutManager;
    public DrawerLayout mDrawer;
    public RelativeLayout rlayoutAdv;
    public CarouselView filterCarousel;
    public Toolbar toolbarSearch;
    public ImageButton btnLinear,btnGrid;
    public LinearLayout btnFilter,llayout_no_result;
    public ImageView filterImg;
    public TextView toolbar_title_filter;
    public FlexboxThirdCategoryAdapter thirdcateadapter;//third category
    public FlexboxCategoryAdapter adapter;//brand list
    public ExpandableListView expandableBrandList;
    public ProgressBar progressBarBrand;
    /**
     * Read from the "subCateName" preferences when the filter button is pressed, and sent as the
     * sub-category id by getBrandList and callThirdCateList.
     */
    public String subCateId;
    public CoordinatorLayout coor_height;
    public MovableFloatingActionButton messengerSendBtn;
    public NestedScrollView nestedScrollView;


    @Override
    public void onBackPressed() {
        // Tab 2 is chosen when the screen was opened without a "checkPage" extra, tab 1 otherwise.
        // An open drawer takes the back press and only closes, but the tab is still set.
        MainActivity.currentSelectedTab = checkPageParam == null ? 2 : 1;
        if (mDrawer.isDrawerOpen(Gravity.END)) {
            mDrawer.closeDrawers();
        } else {
            finish();
        }
    }


    /**
     * Swaps the product list between grid and list mode while keeping the user's place. The first
     * fully visible position is captured before the new manager replaces the old one, then
     * scrolled back to at the end.
     */
    public void setRecyclerViewLayoutManager(FilterAdapter.LayoutManagerType layoutManagerType) {
        Log.d("CategorySearchActivity","Linear layout manager = "+layoutManagerType);
        int scrollPosition = 0;
        // If a layout manager has already been set, get current scroll position.
        if (rvSubCategoryProduct.getLayoutManager() != null) {
            // The cast holds for both modes because GridLayoutManager is a subclass of
            // LinearLayoutManager.
            scrollPosition = ((LinearLayoutManager) rvSubCategoryProduct.getLayoutManager())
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

            // Any unexpected type falls back to a grid.
            default:
                mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
                mCurrentLayoutManagerType = FilterAdapter.LayoutManagerType.GRID_LAYOUT_MANAGER;
        }
        Log.d("CategorySearchActivity","category search set layout = "+mLayoutManager);
        rvSubCategoryProduct.setLayoutManager(mLayoutManager);
        // The adapter learns the new mode before it is attached again. Setting the adapter again
        // makes the list rebuild its rows under the new layout manager.
        productObj_adapter.setmCurrentLayoutManagerType(mCurrentLayoutManagerType);
        rvSubCategoryProduct.setAdapter(productObj_adapter);
        Log.d("CategorySearchActivity","category search set layout scrollposition= "+scrollPosition);
        rvSubCategoryProduct.scrollToPosition(scrollPosition);
    }

    /**
     * Order matters here. getUserData fills objLoginData, whose session id every request sends.
     * callRatingAndPageParamFunc sets categoryProduct and checkPageParam, which later steps read.
     * The brand adapter must exist before a "home" response tries to fill it. paginationFunc must
     * create productObj_adapter before the first fetch can deliver items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);
        getUserData();

        tvCategName = findViewById(R.id.tv_category);
        nestedScrollView = findViewById(R.id.nested_scroll);
        rvBrandlist = findViewById(R.id.rv_brand_list);
        ratingBar = findViewById(R.id.id_ratingBar);
        rating_txt = findViewById(R.id.id_rating_txt);
        btnReset = findViewById(R.id.btn_reset);
        edStartPrice = findViewById(R.id.ed_min_price_filter);
        edEndPrice = findViewById(R.id.ed_max_price_filter);
        rlayoutAdv = findViewById(R.id.rlayout_adv);
        llayout_no_result = findViewById(R.id.llayout_no_result);
        btn_done = findViewById(R.id.btnDone_filter);
        expandableBrandList  = findViewById(R.id.expandable_filterList);
        rvSubCategoryProduct = findViewById(R.id.rv_sub_category_product);
        glayoutManager = new GridLayoutManager(this, 2);
        rvlayoutManager = glayoutManager;
        // The list's own size does not depend on its contents, so adapter changes skip a full
        // relayout of the list.
        rvSubCategoryProduct.setHasFixedSize(true);
        progressBar = findViewById(R.id.main_progress);
        filterCarousel = findViewById(R.id.third_filter_carousel);
        btnFilter  = findViewById(R.id.btn_filter);
        filterImg = findViewById(R.id.filter_img);
        btnLinear = findViewById(R.id.img_btn_linear);
        btnGrid = findViewById(R.id.img_btn_grid);

        // The spinner stays up until the first page answers or fails.
        progressBar.setVisibility(View.VISIBLE);

        //call function
        callRatingAndPageParamFunc();
        callButtonClickFunc();
        callBrandListAdapterFunc();

        mDrawer = findViewById(R.id.drawer_layout);
        // Locked closed, so a swipe cannot open the drawer. Only btnFilter opens it in code, and
        // locked-closed does not block that.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbarSearch = findViewById(R.id.toolbar_category_search);
        toolbar_title_filter = toolbarSearch.findViewById(R.id.toolbar_title_filter);
        setSupportActionBar(toolbarSearch);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbarSearch, R.string.app_name, R.string.app_name){
            // Hides the soft keyboard left open by the price fields whenever the drawer closes.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        };
        mDrawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // This listener is set after the toggle, so it is the one the toolbar's back arrow uses.
        // It drops the saved brand choice before leaving, so the choice does not carry into the
        // next visit.
        toolbarSearch.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor settings = getSharedPreferences("BrandFilterData", MODE_PRIVATE).edit();
                settings.remove("SaveBrandFilterData");
                settings.apply();
                hideKeyboard(FilterActivity.this);
                MainActivity.currentSelectedTab = checkPageParam == null ? 2 : 1;
                finish();
            }
        });

        // Opens the drawer and labels it with the sub-category name. Without a "checkPage" extra
        // the name comes from "subCateName"; otherwise it is the title loadFirstPage saved in
        // "homeSlide_subCate". subCateId is also refreshed here, before getBrandList uses it.
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(Gravity.END);
                SharedPreferences settings = getSharedPreferences("subCateName", MODE_PRIVATE);
                String subcatename = settings.getString("sub_cate_name", "");
                subCateId = settings.getString("sub_cate_id", "");
                if (checkPageParam == null) {
                    tvCategName.setText(subcatename);
                } else {
                    SharedPreferences setting = getSharedPreferences("homeSlide_subCate", MODE_PRIVATE);
                    String homeSlideSubCateName = setting.getString("home_slide_sub_cate_name", "");
                    tvCategName.setText(homeSlideSubCateName);
                }
                // Clearing isLoading lets the next downward scroll request a page without first
                // waiting for the item count to grow.
                isLoading = false;
                if(checkPageParam == null) {
                    getBrandList();
                }
            }
        });
        paginationFunc();//pagination func
        // The first fetch has no brand, price or third-category filter and a rating of 0, and
        // page_number is still 1 at this point.
        callSubCategoryFunc(objLoginData,categoryProduct,"","","","",0);

    }

    private void callRatingAndPageParamFunc() {
        // The intent is required to carry extras; getExtras returns null without them and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        categoryProduct = (CategoryProduct) bundle.getSerializable("SubCategoryObj");
        checkPageParam = bundle.getString("checkPage");
        // The "#.#" format keeps at most one decimal and drops a trailing zero, so 3.5 shows as
        // "3.5" and 4.0 shows as "4".
        rating_txt.setText(df.format(ratingBar.getRating()));
        //rating
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar1, float rating, boolean fromUser)
            {
                Float f1 = ratingBar1.getRating();
                rating_txt.setText(df.format(f1));
            }
        });

    }

    /**
     * Lays brand chips out as wrapping rows. A tap stores that brand's id under
     * "SaveBrandFilterData" in "BrandFilterData"; the filter only takes effect when Done is
     * pressed.
     */
    private void callBrandListAdapterFunc() {
        //brand list recyclerview
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);

        rvBrandlist.setLayoutManager(layoutManager);

        adapter = new FlexboxCategoryAdapter(this, new FlexboxCategoryAdapter.FlexboxAdaptClickListener() {
            @Override
            public void onClick(BrandListInfo brandListinfo) {
                SharedPreferences settings = getSharedPreferences("BrandFilterData", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("SaveBrandFilterData",brandListinfo.getId());
                editor.apply();
            }
        });

        rvBrandlist.setAdapter(adapter);
    }

    /**
     * Same wrapping chip layout for third-level categories. A tap stores the id under
     * "SaveThirdCateFilterData", shows the brand spinner and, without a "checkPage" extra, reloads
     * the brand list.
     */
    private void callThirdCategoryListAdapterFunc() {
        //third category recyclerview
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);

        rvThirdCategory.setLayoutManager(layoutManager);

        thirdcateadapter = new FlexboxThirdCategoryAdapter(this, new FlexboxThirdCategoryAdapter.FlexboxAdaptClickListener() {
            @Override
            public void onClick(BrandListInfo brandListinfo) {
                SharedPreferences settings = getSharedPreferences("ThirdCateFilterData", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("SaveThirdCateFilterData",brandListinfo.getId());
                editor.apply();
                Log.d("FilterPage", "before getBrandlist");
                progressBarBrand.setVisibility(View.VISIBLE);
                if (checkPageParam == null) {
                    getBrandList();
                }
            }
        });

        rvThirdCategory.setAdapter(thirdcateadapter);
    }

    /**
     * Done closes the drawer and refetches page 1 with the current filters. Prices go as raw text,
     * and an empty field is sent as an empty string. The rating is truncated to an int, so 3.5
     * becomes 3. The brand id comes from MyApplication.getFilterBrandId. The third-category id is
     * always sent empty.
     */
    private void callButtonClickFunc() {
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.closeDrawers();
                hideKeyboard(FilterActivity.this);
                String min_price = edStartPrice.getText().toString();
                String max_price = edEndPrice.getText().toString();
                myrating = (int) ratingBar.getRating();
                String bid = MyApplication.getFilterBrandId(FilterActivity.this);
                Log.d("FilterPage", "check at btn done = " + bid + "," + min_price + "," + max_price+","+myrating);
                progressBar.setVisibility(View.VISIBLE);
                String third_cateId = "";
                // Rewinding page_number to 1 and previous_total to 0 makes the scroll listener
                // treat the fresh list as new and ask for page 2 next.
                isLoading = false;page_number = 1;previous_total = 0;
                callSubCategoryFunc(objLoginData, categoryProduct, third_cateId, bid, min_price, max_price, myrating);
            }
        });
        //reset click
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset removes the saved third category, the saved brand chip and the "brandId"
                // entry. It then clears the price fields and rating and refreshes the brand chips
                // when there is no "checkPage" extra.
                SharedPreferences setting = getSharedPreferences("ThirdCateFilterData", MODE_PRIVATE);
                SharedPreferences.Editor edit = setting.edit();
                edit.remove("SaveThirdCateFilterData");
                edit.apply();

                SharedPreferences setting1 = getSharedPreferences("BrandFilterData", MODE_PRIVATE);
                SharedPreferences.Editor edit1 = setting1.edit();
                edit1.remove("SaveBrandFilterData");
                edit1.apply();

                SharedPreferences setting2 = getSharedPreferences("BrandId", MODE_PRIVATE);
                SharedPreferences.Editor edit2 = setting2.edit();
                edit2.remove("brandId");
                edit2.apply();

                edStartPrice.setText("");
                edEndPrice.setText("");
                // Setting the rating to 0.0 also makes the label show "0" through the "#.#"
                // format.
                float f = Float.parseFloat("0.0");
                ratingBar.setRating(f);
                Float f1 = ratingBar.getRating();
                rating_txt.setText(df.format(f1));
                if (checkPageParam == null) {
                    getBrandList();
                }
                // These fields were just cleared, so the request sends "", "", an empty brand and
                // rating 0, the same unfiltered query that onCreate sends.
                String min_price = edStartPrice.getText().toString();
                String max_price = edEndPrice.getText().toString();
                myrating = (int) ratingBar.getRating();
                progressBar.setVisibility(View.VISIBLE);
                String third_cateId = "";String bid = "";
                isLoading = false;page_number = 1;previous_total = 0;

                callSubCategoryFunc(objLoginData, categoryProduct, third_cateId, bid, min_price, max_price, myrating);
                hideKeyboard(FilterActivity.this);
            }
        });
    }

    /**
     * Shows the spinner and starts the first-page request; currentPage is passed through to
     * loadFirstPage.
     */
    private void callDataCategoryFunc(UserObj objLoginData,int currentPage,CategoryProduct sat,String third_cateId,String bid,String min_price,String max_price,int myrating) {
        Log.d("CategorySearchActivity","callDataCategoryFunc");
        progressBar.setVisibility(View.VISIBLE);
        loadFirstPage(objLoginData,currentPage,sat,third_cateId,bid,min_price,max_price,myrating);
    }

    /**
     * Entry point for a fresh list. It passes the shared page_number as the page, and Done and
     * Reset set that to 1 first.
     */
    private void callSubCategoryFunc(UserObj objLoginData,CategoryProduct sat,String third_cateId,String bid,String min_price,String max_price,int myrating) {
        Log.d("CategorySearchActivity","callSubCategoryFunc = "+page_number);
        checkConnection(objLoginData,sat,page_number,third_cateId,bid,min_price,max_price,myrating);
    }

    /**
     * Checks connectivity at call time and hands the result to load.
     */
    private void checkConnection(UserObj objLoginData,CategoryProduct sat,int currentPage,String third_cateId,String bid,String min_price,String max_price,int myrating) {
        Log.d("CategorySearchActivity","checkConnection");
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,objLoginData,currentPage,sat,third_cateId,bid,min_price,max_price,myrating);
    }

    /**
     * When offline it only shows a toast and issues no request.
     */
    private void load(boolean connection,UserObj objLoginData,int currentPage,CategoryProduct sat,String third_cateId,String bid,String min_price,String max_price,int myrating) {
        Log.d("CategorySearchActivity","load");
        if(connection) {
            callDataCategoryFunc(objLoginData,currentPage,sat,third_cateId,bid,min_price,max_price,myrating);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the product adapter in grid mode. Tapping a product opens ProductDetailActivity with
     * request code 2, and that result is handled in onActivityResult.
     */
    private void paginationFunc() {
        mCurrentLayoutManagerType = FilterAdapter.LayoutManagerType.GRID_LAYOUT_MANAGER;
        productObj_adapter = new FilterAdapter(this, mCurrentLayoutManagerType, new FilterAdapter.FilterClickListener() {
            @Override
            public void onClick(ProductObj productObj) {
                Intent intent = new Intent(FilterActivity.this, ProductDetailActivity.class);
                intent.putExtra("ProductObj", productObj);
                startActivityForResult(intent, 2);
            }
        });

        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);
        // The linear and grid buttons swap visibility, so the button shown always switches to the
        // other mode.
        btnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CategorySearchActivity","btnLinear");
                progressBar.setVisibility(View.VISIBLE);
                btnLinear.setVisibility(View.GONE);
                btnGrid.setVisibility(View.VISIBLE);
                setRecyclerViewLayoutManager(FilterAdapter.LayoutManagerType.LINEAR_LAYOUT_MANAGER);
                progressBar.setVisibility(View.GONE);
            }
        });

        btnGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CategorySearchActivity","btnGrid");
                progressBar.setVisibility(View.VISIBLE);
                btnGrid.setVisibility(View.GONE);
                btnLinear.setVisibility(View.VISIBLE);
                setRecyclerViewLayoutManager(FilterAdapter.LayoutManagerType.GRID_LAYOUT_MANAGER);
                progressBar.setVisibility(View.GONE);
            }
        });


        // Infinite scroll. For example, with 20 items loaded, 6 views on screen and item 8 the
        // first fully visible, 20 - 6 = 14 is at most 8 + 10 = 18. The next page is then
        // requested, and isLoading stays true until the item count grows past previous_total.
        rvSubCategoryProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("scroll data", "Scroll listener");
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                Log.d("scroll data", "Scroll listener data = " + visibleItemCount + "," + totalItemCount + "," + pastVisibleItems);

                Log.d("scroll data", "is Loading check = " + isLoading);

                // Only downward scrolls can trigger paging, so scrolling up never fetches.
                if (dy > 0) //check for scroll down
                {
                    Log.d("scroll data", "is Loading check dy= " + totalItemCount + "," + previous_total + "," + isLoading);
                    if (isLoading) {
                        // Once the appended items arrive the total exceeds the remembered total,
                        // which re-opens loading and records the new total.
                        if (totalItemCount > previous_total) {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }
                    Log.d("scroll data", "check second data= " + isLoading + "," + (totalItemCount - visibleItemCount) + "," + (pastVisibleItems - view_threshold));
                    if (!isLoading && !isLastPage && (totalItemCount - visibleItemCount)
                            <= (pastVisibleItems + view_threshold)) {
                        //Do pagination.. i.e. fetch new data
                        page_number++;
                        // Paging reuses the current drawer values, so later pages match the filter
                        // of the first page. The filter may still be unapplied if the user edited
                        // it without pressing Done.
                        String min_price = edStartPrice.getText().toString();
                        String max_price = edEndPrice.getText().toString();
                        myrating =(int) ratingBar.getRating();
                        String bid = MyApplication.getFilterBrandId(FilterActivity.this);
                        String third_cateId = "";
                        Log.d("FilterPage", "bid 1= " + subCateId);
                        loadNextPage(page_number,categoryProduct,third_cateId,bid,min_price,max_price,myrating);
                        // Set after the request is queued. Retrofit runs the callbacks on the main
                        // thread, so they cannot clear the flag before this line does.
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Always requests page 1; the currentPage argument is only logged. A null category sends an
     * empty id. A successful answer replaces the adapter's whole list instead of appending to it.
     */
    private void loadFirstPage(UserObj objLoginData,int currentPage,CategoryProduct sat,String third_cateId,String bid,String min_price,String max_price,int myrating) {
        String cateId = sat == null ? "" : sat.getId();
        Log.d("CategorySearchActivity","category search loadFirstPage = "+cateId+","+bid+","+currentPage);

        APIClient.getApi().subcategoryProductListCommon("goods","index","1","app",
                "android",cateId,1,bid,min_price,max_price,myrating,"",objLoginData.getSess_id()).enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                CategoryDataObj categoryDataObj = new CategoryDataObj();
                categoryDataObj = response.body();
                // A body of null, such as from a non-success HTTP status, hides the spinner and
                // shows a toast; the list is left unchanged.
                if (categoryDataObj == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FilterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new filter result may have more pages even if the previous filter had reached
                // its last page, so paging is allowed again.
                isLastPage = false;
                toolbar_title_filter.setText(categoryDataObj.getPage_title());
                // For "home", the page title is saved so the filter drawer can label itself. The
                // brand chips are filled from this response's brand_list instead of from a
                // separate request.
                if (checkPageParam != null && checkPageParam.equalsIgnoreCase("home")) {
                    SharedPreferences settings = getSharedPreferences("homeSlide_subCate", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("home_slide_sub_cate_name",categoryDataObj.getPage_title());
                    editor.apply();

                    //brand list call
                    callBrandListData(categoryDataObj.getBrand_list());
                }

                // The ad carousel is hidden when the ad list is null or empty.
                if (categoryDataObj.getAdv() == null||categoryDataObj.getAdv().size() == 0) {
                    rlayoutAdv.setVisibility(View.GONE);
                } else {
                    rlayoutAdv.setVisibility(View.VISIBLE);
                    imgslidefun(categoryDataObj.getAdv());
                }

                check_totalpages = categoryDataObj.getPage().getPage_total();
                productObjArrayList = categoryDataObj.getItem();
                Log.d("FIlterPage", "check array list = " + productObjArrayList.size());
                progressBar.setVisibility(View.GONE);

                //check condition
                productObj_adapter.setProductObjArrayList(productObjArrayList);
                // An empty result shows the no-result panel; any items hide it.
                if (productObjArrayList.size() == 0) {
                    Log.d("FIlterPage", "No result Show");
                    llayout_no_result.setVisibility(View.VISIBLE);
                } else {
                    Log.d("FIlterPage", "No result Gone");
                    llayout_no_result.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FilterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the given page to the adapter. On a null body or a failure, page_number is stepped
     * back and isLoading cleared, so the next downward scroll retries the same page.
     */
    private void loadNextPage(int currentPage, CategoryProduct sat, String third_cateId, String bid, String min_price, String max_price, int myrating) {
        progressBar.setVisibility(View.VISIBLE);
        String cateId = sat == null ? "" : sat.getId();
        Log.d("FilterPage", "bid 2= " + bid);
        Log.d("FilterPage", "cate id = " + cateId);
        Log.d("FilterPage", "third id= " + third_cateId);

        Log.d("FilterActivity", "filter data = " + currentPage);
        // Post-increment, so on the first call countData becomes 0 and count becomes 1.
        countData = count++;
        Log.d("FilterPage", " check parama count = " + countData + ", ----" + cateId + "," + currentPage + "," + bid+","+min_price+","+max_price+","+myrating);

        APIClient.getApi().subcategoryProductListCommon("goods","index","1","app",
                "android",cateId,currentPage,bid,min_price,max_price,myrating,"",objLoginData.getSess_id()).enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                CategoryDataObj categoryDataObj = new CategoryDataObj();
                categoryDataObj = response.body();
                if (categoryDataObj == null) {
                    progressBar.setVisibility(View.GONE);
                    page_number--;
                    isLoading = false;
                    Toast.makeText(FilterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                check_totalpages = categoryDataObj.getPage().getPage_total();
                productObjArrayList = categoryDataObj.getItem();
                Log.d("CategorySearchActivity","categorysearch response data = "+categoryDataObj.getItem().size());
                productObj_adapter.addProductList(productObjArrayList);

                Log.d("FilterActivity", "filter data 2= " + page_number);

                // For example, with page_total 3, loading page 3 sets isLastPage and shows a
                // toast, and the scroll listener stops requesting pages.
                if (page_number >= check_totalpages) {
                    isLastPage = true;
                    Toast.makeText(FilterActivity.this, "No more Products available.. ", Toast.LENGTH_SHORT).show();
                }

                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                t.printStackTrace();
                Log.d("CategorySearchActivity","data fail = "+t.getMessage());
                progressBar.setVisibility(View.GONE);
                page_number--;
                isLoading = false;
                Toast.makeText(FilterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies only the id and name of each brand into new BrandListInfo objects and hands the new
     * list to the brand chip adapter.
     */
    private void callBrandListData(ArrayList<BrandListInfo> brand_list) {
        ArrayList<BrandListInfo> brandLists = new ArrayList<>();
        Log.d("BrandLists size>>", "size brand = " + brand_list.size());
        for (int i = 0;i<brand_list.size();i++) {
            BrandListInfo brandListInfo = new BrandListInfo();
            brandListInfo.setId(brand_list.get(i).getId());
            brandListInfo.setName(brand_list.get(i).getName());
            brandLists.add(brandListInfo);
            Log.i("BrandLists>>>>>>>>>>> ",brandLists.toString());
        }
        getBrandListInfo(brandLists);
    }

    public void getBrandListInfo(ArrayList<BrandListInfo> brandLists) {
        adapter.setBrandLists(brandLists);
    }

    /**
     * Fills the carousel with one page per ad. Each page loads the ad's getCode() value through
     * Glide, centre-cropped with rounded corners of 15 pixels. error_pic is shown while loading
     * and on failure.
     */
    private void imgslidefun(ArrayList<FilterAdv> advList) {
        ImageListener imgListener = new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imgView) {
                imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imgView.setPadding(5, 5, 5, 5);
                imgView.setAdjustViewBounds(true);
                imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestOptions sizeConfirm = new RequestOptions();
                sizeConfirm.transforms(new CenterCrop(),new RoundedCorners(15));
                sizeConfirm.placeholder(R.drawable.error_pic);
                sizeConfirm.error(R.drawable.error_pic);
                RequestBuilder<Drawable> loadImg1;
                loadImg1 = Glide.with(FilterActivity.this).load(advList.get(position).getCode());
                loadImg1.apply(sizeConfirm);
                loadImg1.into(imgView);
            }
        };
        filterCarousel.setImageListener(imgListener);
        // The page count is set after the image listener, so the carousel already has the listener
        // when it builds its pages.
        filterCarousel.setPageCount(advList.size());
        filterCarousel.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
    }


    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();

        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    //get brandlist function start
    private void getBrandList() {
        // Fetches the brands for subCateId and replaces the brand chips with them. A null body
        // returns without a message, and a failure shows a toast.
        Log.d("FilterPage", "getBrandlist func");
        // Created outside the callback and filled inside it, so each call starts from an empty
        // list.
        ArrayList<BrandListInfo> brandLists = new ArrayList<>();
        Log.d("Sub Category Id >> ", subCateId);

        APIClient.getApi().subcategoryBrandList("goods","index",
                "1","app","android",subCateId,objLoginData.getSess_id()).enqueue(new Callback<CategoryInfo>() {
            @Override
            public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {
                if (response.body() == null) return;

                ArrayList<BrandListInfo> brand_list = response.body().getBrand_list();
                Log.d("BrandLists size>>", "size brand = " + brand_list.size());
                for (int i = 0;i<brand_list.size();i++) {
                    BrandListInfo brandListInfo = new BrandListInfo();
                    brandListInfo.setId(brand_list.get(i).getId());
                    brandListInfo.setName(brand_list.get(i).getName());
                    brandLists.add(brandListInfo);
                    Log.i("BrandLists>>>>>>>>>>> ",brandLists.toString());
                }
                getBrandListInfo(brandLists);
            }

            @Override
            public void onFailure(Call<CategoryInfo> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(FilterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //get third category list
    private void callThirdCateList() {
        // Fetches third-level categories for subCateId and passes their ids and names to the
        // third-category adapter. Unlike getBrandList, a null body shows a toast.
        Log.d("Third category", "third category func");
        ArrayList<BrandListInfo> cateLists = new ArrayList<>();

        APIClient.getApi().callThirdCateList("cate","third_cate",
                "1","app","android",subCateId,objLoginData.getSess_id()).enqueue(new Callback<CategoryInfo>() {
            @Override
            public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {

                if (response.body() == null) {
                    Toast.makeText(FilterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<BrandListInfo> third_cate = response.body().getThird_cate();
                Log.d("Third category>>>> ", "size third = " + third_cate.size());
                for (int i = 0;i<third_cate.size();i++) {
                    BrandListInfo brandListInfo = new BrandListInfo();
                    brandListInfo.setId(third_cate.get(i).getId());
                    brandListInfo.setName(third_cate.get(i).getName());
                    cateLists.add(brandListInfo);
                    Log.d("Third category>>>> ",cateLists.toString());
                }
                getThirdCateLists(cateLists);
            }

            @Override
            public void onFailure(Call<CategoryInfo> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(FilterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Restores the logged-in user from the JSON stored in "UserData". A missing entry reads as "",
     * which Gson parses to null, so objLoginData falls back to an empty UserObj instead of staying
     * null.
     */
    public void getUserData() {
        //shared preferences
        SharedPreferences setting = getSharedPreferences("UserData", MODE_PRIVATE);
        String loginData = setting.getString("loginData", "");
        Gson json  = new Gson();
        UserObj userObj = json.fromJson(loginData,UserObj.class);
        objLoginData = new UserObj();
        if (userObj != null) objLoginData = userObj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("FilterPage","FilterPageActivity onActivity reult code = "+requestCode);

        // Request codes 1 and 2 act the same way. On RESULT_OK the returned "result" extra,
        // defaulting to 0, becomes MainActivity's selected tab, and this screen finishes.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    int backResult = data.getIntExtra("result",0);
                    MainActivity.currentSelectedTab = backResult;
                    finish();
                }
                break;
            case 2:
                Log.d("ProductDetail","requestCode 2 case = "+resultCode+","+data);
                if (resultCode == RESULT_OK) {
                    Log.d("ProductDetail","requestCode 2 case 2= "+resultCode);
                    int backResult = data.getIntExtra("result",0);
                    MainActivity.currentSelectedTab = backResult;
                    finish();
                }
                break;
        }
    }

    /**
     * Replaces the third-category chips with the given list.
     */
    public void getThirdCateLists(ArrayList<BrandListInfo> thirdCateList) {
        thirdcateadapter.setThirdCateLists(thirdCateList);
    }
}
