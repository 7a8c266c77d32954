/*
 * Shows a paged product list for the sub-category passed in the fragment arguments, with a side
 * drawer for filtering by brand, price and rating, and an auto-advancing ad banner. onViewCreated
 * loads the stored login, then starts the first page request through callSubCategoryFunc,
 * checkConnection, load, callDataCategoryFunc and loadFirstPage. It also installs a scroll
 * listener that calls loadNextPage when the nested scroll view reaches its bottom. The paging
 * fields currentPage, isLoading, isLastPage and check_totalpages are shared between that listener
 * and the network callbacks. The chosen brand is kept in the "BrandFilterData" preferences: brand
 * chip clicks write it, and the reset and back actions clear it.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.filter.BrandListInfo;
import com.talletix.shopmyarmobileapp.category_page.filter.CategoryInfo;
import com.talletix.shopmyarmobileapp.category_page.filter.FlexboxCategoryAdapter;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryDataObj;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryProduct;
import com.talletix.shopmyarmobileapp.category_page.object.FilterAdv;
import com.talletix.shopmyarmobileapp.home_page.adapter.SlidingImageFilter_Adapter;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.viewpagerindicator.CirclePageIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment that owns every view on the filter page; most fields are public and are set in
 * onViewCreated before any listener or callback reads them.
 */
public class FilterPageFragment extends Fragment {

    public RecyclerView.OnScrollListener scrollListener;
    public LinearLayoutManager mLayoutManager;
    public boolean isConnected;
    /**
     * Selects the list layout in setRecyclerViewLayoutManager: GRID uses SPAN_COUNT columns,
     * LINEAR uses one column.
     */
    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
    public static final String KEY_LAYOUT_MANAGER = "layoutManager";
    /**
     * Column count for every GridLayoutManager built here, so the product grid shows two items per
     * row.
     */
    public static final int SPAN_COUNT = 2;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public String[] mNavigationDrawerItemTitles;
    public LayoutManagerType mCurrentLayoutManagerType;
    public PostRecyclerAdapter_FilterFragment productObj_adapter;
    public DrawerLayout mDrawer;
    public Toolbar toolbarSearch;
    public MaterialSearchView searchView;
    public boolean click = false;
    public Button btnReset, btnFilter, btn_done;
    public ImageButton btnLinear, btnGrid;
    public TextView toolbar_title_filter,tvCategName;
    public String uname, sessionId;
    public UserObj objLoginData = new UserObj();
    /**
     * Set when a next-page request starts and cleared in both of its callbacks, so the scroll
     * listener cannot send a second request while one is running.
     */
    public boolean isLoading = false;
    /**
     * Once true, the scroll listener stops asking for pages; both load callbacks set it when the
     * server's page total has been reached.
     */
    public boolean isLastPage = false;
    public int TOTAL_PAGES=10;
    /**
     * Holds the server's page_total from the latest response; the load callbacks compare
     * currentPage against it.
     */
    public int check_totalpages=0,pageflagchk;
    /**
     * One-based page number of the last page requested; loadNextPage bumps it before the call and
     * both failure paths step it back by one.
     */
    public int currentPage = 1;
    public static final int PAGE_START = 1;
    public ProgressBar progressBar;
    public ArrayList<ProductObj> productObjArrayList = new ArrayList<>();
    public PostRecyclerAdapter mAdapter;
    public NestedScrollView nestedScrollView;
    public RecyclerView rvSubCategoryProduct, rvBrandlist;
    public LinearLayout mainLayout,llayout_no_result;

    public CategoryProduct categoryProduct;
    public String subCateId;
    public EditText edStartPrice, edEndPrice;
    public RatingBar ratingBar;
    public TextView rating_txt;
    public int mrating, myrating;
    public WindowManager.LayoutParams params;
    public PopupWindow popUp;
    public String[] popUpContents;
    public PopupWindow popupWindowPopularity;
    public ViewPager mPager;
    /**
     * Index of the next banner page the auto-swipe timer will show; both the timer and the pager
     * listener in imgslidefun update it.
     */
    public int currentPage_filter = 0;
    public int NUM_PAGES = 0;
    /**
     * Drives the banner auto-swipe; it is cancelled before a new one is made and again in
     * onDestroyView.
     */
    private Timer swipeTimer;
    public String cateType = "";
    public CirclePageIndicator indicatorFilter;
    public FlexboxCategoryAdapter adapter;
    public FrameLayout mLinearLayout;
    public TextView tv;
    public ExpandableListView expandableListView, expandPriceList, expandableBrandList;
    public LinearLayout linearLayout;
    public Spinner spinner_popular;
    public Button btnPopular;
    public RelativeLayout rlayoutAdv;
    public FragmentTransaction fragmentTransaction;
    public Toolbar categoryFilterToolbar;
    public Button but,btnBackCategory;
    public List<String> expandableListTitle;
    public HashMap<String, List<String>> expandableListDetail;
    public ExpandableListAdapter expandableListAdapter;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all view binding happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_filter_page, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the first request, because loadFirstPage reads the session id from
        // objLoginData.
        getUserData();
        tvCategName = (TextView)view.findViewById(R.id.tv_category);
        nestedScrollView = (NestedScrollView)view.findViewById(R.id.nested_scroll);
        rvBrandlist = (RecyclerView)view.findViewById(R.id.rv_brand_list);
        ratingBar = (RatingBar)view.findViewById(R.id.id_ratingBar);
        rating_txt = (TextView)view.findViewById(R.id.id_rating_txt);
        btnReset = (Button)view.findViewById(R.id.btn_reset);
        edStartPrice = (EditText) view.findViewById(R.id.ed_min_price_filter);
        edEndPrice = (EditText) view.findViewById(R.id.ed_max_price_filter);
        rlayoutAdv = (RelativeLayout)view.findViewById(R.id.rlayout_adv);
        llayout_no_result = (LinearLayout)view.findViewById(R.id.llayout_no_result);
        // Shows the rating with at most one decimal, for example 3.5 as "3.5" and 4.0 as "4".
        final DecimalFormat df = new DecimalFormat("#.#");
        rating_txt.setText(df.format(ratingBar.getRating()));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Reads the bar itself rather than the rating argument, so the label always
                // matches what the bar shows.
                Float txt = ratingBar.getRating();
                rating_txt.setText(df.format(txt));
            }
        });
        btn_done = (Button)view.findViewById(R.id.btnDone_filter);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the drawer also fires the toggle's onDrawerClosed, which hides the
                // keyboard from the drawer's window token.
                mDrawer.closeDrawers();
                hideKeyboard(getActivity());
                String start_p = edStartPrice.getText().toString();
                String end_p = edEndPrice.getText().toString();
                // The cast drops the fraction, so a half-star rating of 3.5 becomes 3.
                myrating = (int) ratingBar.getRating();
                // The sub-category id comes from the "subCateName" preferences, the same source
                // btnFilter reads when it opens the drawer.
                SharedPreferences phoneNumberPref = getActivity().getSharedPreferences("subCateName", Context.MODE_PRIVATE);
                subCateId = phoneNumberPref.getString("sub_cate_id","");
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset clears both the saved brand choice and the stored brand id, then empties
                // the price fields and sets the rating back to zero.
                SharedPreferences pref = getContext().getSharedPreferences("BrandFilterData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.remove("SaveBrandFilterData");
                editor.apply();

                SharedPreferences pref2 = getContext().getSharedPreferences("BrandId", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = pref2.edit();
                editor2.remove("brandId");
                editor2.apply();

                edStartPrice.setText("");
                edEndPrice.setText("");
                float ratingFloat = Float.parseFloat("0.0");
                ratingBar.setRating(ratingFloat);
                Float txt = ratingBar.getRating();
                rating_txt.setText(df.format(txt));
                // Reloads the brands so the chip list is rebuilt for the current subCateId.
                getBrandList();
                hideKeyboard(getActivity());
            }
        });
        expandableBrandList = (ExpandableListView)view.findViewById(R.id.expandable_filterList);
        rvSubCategoryProduct = (RecyclerView)view.findViewById(R.id.rv_sub_category_product);
        progressBar = (ProgressBar)view.findViewById(R.id.main_progress);
        // Requires an arguments bundle holding a serializable CategoryProduct under
        // "SubCategoryObj"; without the bundle, getArguments returns null and this line throws.
        categoryProduct = (CategoryProduct) getArguments().getSerializable("SubCategoryObj");
        // Starts the first-page request. The request is asynchronous, and its callback uses
        // productObj_adapter, which is created further down this method.
        callSubCategoryFunc(objLoginData,categoryProduct,"");
        mPager = (ViewPager)view.findViewById(R.id.pager_filter);
        indicatorFilter = (CirclePageIndicator) view.findViewById(R.id.indicator_filter);
        mDrawer = (DrawerLayout)view.findViewById(R.id.drawer_layout);
        // Locking the drawer closed blocks the swipe gesture; the drawer still opens
        // programmatically from btnFilter.
        mDrawer.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbarSearch = (Toolbar)view.findViewById(R.id.toolbar_category_search);
        toolbar_title_filter = (TextView)toolbarSearch.findViewById(R.id.toolbar_title_filter);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbarSearch);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title_filter.setText(categoryProduct.getName());
        // Drawer toggle whose only added behaviour is hiding the soft keyboard once the drawer has
        // fully closed.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawer, toolbarSearch, R.string.app_name, R.string.app_name){/** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                InputMethodManager inputMethodManager = (InputMethodManager)  getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        };

        mDrawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Set after syncState so the chevron replaces the toggle's drawer icon, and the click
        // listener below goes back instead of opening the drawer.
        toolbarSearch.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Going back drops only the saved brand choice; the "BrandId" entry that reset
                // clears is left as it is.
                SharedPreferences pref = getContext().getSharedPreferences("BrandFilterData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.remove("SaveBrandFilterData");
                editor.apply();

                getActivity().onBackPressed();
            }
        });
        btnFilter = (Button)view.findViewById(R.id.btn_filter);
        btnLinear = (ImageButton)view.findViewById(R.id.img_btn_linear);
        btnGrid = (ImageButton)view.findViewById(R.id.img_btn_grid);
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the drawer refreshes the sub-category name label and id from
                // preferences, then requests the brand list for that id.
                mDrawer.openDrawer(GravityCompat.END);
                SharedPreferences phoneNumberPref = getContext().getSharedPreferences("subCateName", Context.MODE_PRIVATE);
                String namestring = phoneNumberPref.getString("sub_cate_name","");
                subCateId = phoneNumberPref.getString("sub_cate_id","");
                tvCategName.setText(namestring);
                getBrandList();
            }
        });
        gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
        // Adapter starts in grid mode; a product tap opens ProductDetailActivity with the tapped
        // ProductObj under the "ProductObj" extra.
        productObj_adapter = new PostRecyclerAdapter_FilterFragment(getContext(),mCurrentLayoutManagerType,
                new PostRecyclerAdapter_FilterFragment.PostRecyclerAdapterClickListener() {
                    @Override
                    public void onClick(ProductObj postAdapterInfo) {
                        Intent intent = new Intent(getContext(),ProductDetailActivity.class);
                        intent.putExtra("ProductObj",postAdapterInfo);
                        startActivity(intent);
                    }
                });
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType,objLoginData);
        // Paging listens on the NestedScrollView, not the RecyclerView, because the list's own
        // nested scrolling is turned off and the whole page scrolls as one.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(!isLastPage) {
                    if (!isLoading) {
                        // The bottom is reached when scrollY equals the content height minus the
                        // viewport height; for example, 3000 px of content in an 1800 px viewport
                        // triggers at exactly 1200.
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            Log.i("NestedScroll", "BOTTOM SCROLL");
                            // The flag is set and the page is bumped before the request, so
                            // further scroll events at the bottom are ignored until a callback
                            // clears isLoading.
                            isLoading = true;
                            currentPage += 1;
                            Log.d("CategorySearchActivity", "category search next ");
                            loadNextPage(currentPage, categoryProduct, cateType);
                        }
                    }
                }
            }
        });
        // Builds the brand chip adapter here, so it exists before any getBrandList response
        // reaches getBrandListInfo.
        callBrandListAdapterFunc();
    }
    /**
     * Swaps the list between grid and linear layouts while keeping the first fully visible item in
     * view; the switch updates mCurrentLayoutManagerType and the adapter.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType, UserObj objUserData) {
        Log.d("CategorySearchActivity", "Linear layout manager = "+layoutManagerType);

        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (rvSubCategoryProduct.getLayoutManager() != null) {
            // The cast holds for both layouts, because GridLayoutManager is a subclass of
            // LinearLayoutManager.
            scrollPosition = ((LinearLayoutManager) rvSubCategoryProduct.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }

        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(getContext());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            default:
                mLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
        }
        Log.d("CategorySearchActivity", "category search set layout = "+mLayoutManager);

        // With nested scrolling off, the list gives its scrolling to the enclosing
        // NestedScrollView, whose listener drives paging.
        rvSubCategoryProduct.setNestedScrollingEnabled(false);
        rvSubCategoryProduct.setLayoutManager(mLayoutManager);
        // The adapter is told the layout type before being attached, so it can bind items for grid
        // or linear display.
        productObj_adapter.setmCurrentLayoutManagerType(mCurrentLayoutManagerType);
        rvSubCategoryProduct.setAdapter(productObj_adapter);
        Log.d("CategorySearchActivity", "category search set layout scrollposition= "+scrollPosition);

        // Restores the position read earlier; on the first call it stays at 0, because no layout
        // manager was set yet.
        rvSubCategoryProduct.scrollToPosition(scrollPosition);
    }

    private void callDataCategoryFunc(UserObj objLoginData, int page, CategoryProduct item, String type) {
        Log.d("CategorySearchActivity", "callDataCategoryFunc");
        loadFirstPage(objLoginData, page, item, type);
    }

    private void callSubCategoryFunc(UserObj objLoginData, CategoryProduct item, String type) {
        Log.d("CategorySearchActivity", "callSubCategoryFunc = "+currentPage);

        // Always starts from the current value of currentPage, which is 1 on the first load.
        checkConnection(objLoginData, item, currentPage, type);
    }

    private void checkConnection(UserObj objLoginData, CategoryProduct item, int page, String type) {
        Log.d("CategorySearchActivity", "checkConnection");
        // The connectivity result is stored on the fragment, and load uses it to choose between
        // requesting and showing a toast.
        isConnected = ConnectivityReceiver.isConnected(getContext());
        this.load(isConnected, objLoginData, page, item, type);
    }
    /**
     * Restores the logged-in user from JSON in the "UserData" preferences; when nothing parses to
     * an object, the default UserObj from the field stays.
     */
    public void getUserData(){
        SharedPreferences myPrefs = getContext().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String jsonData = myPrefs.getString("loginData", "");
        UserObj userObj = new Gson().fromJson(jsonData, UserObj.class);
        if (userObj != null) objLoginData = userObj;
    }
    /**
     * Fetches one more page and appends it to the adapter. A null body or a failure resets
     * isLoading and steps currentPage back by one, so the next bottom scroll retries that page.
     */
    private void loadNextPage(int nextpage, CategoryProduct item, String type) {
        String categoryObjId = "";

        // A null CategoryProduct sends an empty category id instead of throwing.
        if (item == null) {
            categoryObjId = "";
        } else {
            categoryObjId = item.getId();
        }
        Log.d("CategorySearchActivity", "category search loadNextPage = "+currentPage);
        APIClient.getApi().subcategoryProductList("goods","index","1","app","android",categoryObjId,type,nextpage,objLoginData.getSess_id()).enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                if (response.body() == null) {
                    isLoading = false;
                    currentPage -= 1;
                    return;
                }
                // The footer added after the previous page is removed before the new items are
                // appended, so it never sits in the middle of the list.
                productObj_adapter.removeLoadingFooter();
                isLoading = false;

                CategoryDataObj categoryDataObj = new CategoryDataObj();
                categoryDataObj = response.body();
                check_totalpages = categoryDataObj.getPage().getPage_total();

                productObjArrayList=categoryDataObj.getItem();

                Log.d("CategorySearchActivity", "categorysearch response data = "+categoryDataObj.getItem().size());
                productObj_adapter.addAll(productObjArrayList);

                // Adds a new footer unless this was the last page; for example, with page_total 3,
                // page 2 adds a footer and page 3 sets isLastPage.
                if (currentPage != check_totalpages) productObj_adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable e) {
                e.printStackTrace();
                Log.d("CategorySearchActivity", "data fail = "+e.getMessage());
                isLoading = false;
                currentPage -= 1;
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the first page: it shows or hides the ad banner, fills the list or shows the no-result
     * view, and decides whether more pages follow.
     */
    private void loadFirstPage(UserObj objLoginData, int value, CategoryProduct item, String type) {
        String categoryObjId = "";

        if (item == null) {
            categoryObjId = "";
        } else {
            categoryObjId = item.getId();
        }
        Log.d("CategorySearchActivity", "category search loadFirstPage = "+categoryObjId+","+type+","+value+","+objLoginData.getSess_id());
        APIClient.getApi().subcategoryProductList("goods","index","1","app","android",categoryObjId,type,value,objLoginData.getSess_id()).enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {

                CategoryDataObj categoryDataObj = new CategoryDataObj();
                categoryDataObj = response.body();
                // A response without a body only hides the spinner; the list, the banner and the
                // no-result view are left unchanged.
                if (categoryDataObj == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                // The banner is shown and started only when the response has at least one ad; a
                // null or empty list hides its container.
                if ((categoryDataObj.getAdv() != null) && (categoryDataObj.getAdv().size() != 0)){
                    rlayoutAdv.setVisibility(View.VISIBLE);
                    imgslidefun(categoryDataObj.getAdv());
                } else {
                    rlayoutAdv.setVisibility(View.GONE);
                }
                check_totalpages = categoryDataObj.getPage().getPage_total();

                productObjArrayList=categoryDataObj.getItem();

                progressBar.setVisibility(View.GONE);
                if(productObjArrayList.size() == 0) {
                    llayout_no_result.setVisibility(View.VISIBLE);
                } else {
                    llayout_no_result.setVisibility(View.GONE);
                    productObj_adapter.addAll(productObjArrayList);
                    // Uses >= against the page total, so a total of 1 (or 0) with currentPage 1
                    // marks the list as complete, and no loading footer is added.
                    if (currentPage >= check_totalpages) isLastPage = true;
                    else productObj_adapter.addLoadingFooter();
                }

            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void load(boolean isConnected, UserObj objLoginData, int value, CategoryProduct item, String type) {
        Log.d("CategorySearchActivity", "load");
        // When offline, no request is sent and the progress bar keeps its current visibility.
        if (isConnected) {
            callDataCategoryFunc(objLoginData,value,item,type);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the ad list to the banner pager and auto-advances it every 7 seconds, with the first
     * move after 7 seconds.
     */
    private void imgslidefun(ArrayList<FilterAdv> advList) {
        mPager.setAdapter(new SlidingImageFilter_Adapter(getContext(), advList));
        indicatorFilter.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;
        indicatorFilter.setRadius(5 * density);
        // Page count used by the auto-swipe to wrap around; with 3 ads, the pages shown are 0, 1,
        // 2 and then 0 again.
        NUM_PAGES = advList.size();


        // Auto start of viewpager
        final Handler handler = new Handler();
        // Timer tasks run on a background thread, so each tick posts this runnable through a
        // main-thread Handler before it touches the pager.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage_filter == NUM_PAGES) {
                    currentPage_filter = 0;
                }
                mPager.setCurrentItem(currentPage_filter++, true);
            }
        };
        // Cancels any earlier timer, so a repeated call does not leave two timers advancing the
        // same pager.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 7000, 7000);

        // Pager listener over indicator
        indicatorFilter.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // After a manual swipe, the next timer tick moves on from the page the user chose
                // instead of the old counter.
                currentPage_filter = position + 1;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the banner timer, so no more ticks are posted after the pager's view has been
        // destroyed.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Hides the soft keyboard for whichever view has focus; when nothing is focused, it does
     * nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Lays brand chips out in wrapping rows; each chip tap stores its brand id under
     * "SaveBrandFilterData", replacing any earlier choice, so only one brand is kept.
     */
    private void callBrandListAdapterFunc(){
        // Flexbox layout settings
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        rvBrandlist.setLayoutManager(layoutManager);
        adapter = new FlexboxCategoryAdapter(getContext(), new FlexboxCategoryAdapter.FlexboxAdaptClickListener() {
            @Override
            public void onClick(BrandListInfo brandListInfo) {
                SharedPreferences pref = Objects.requireNonNull(getContext()).getSharedPreferences("BrandFilterData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("SaveBrandFilterData", brandListInfo.getId());
                editor.apply();
            }
        });
        rvBrandlist.setAdapter(adapter);
    }
    /**
     * Requests the brands for subCateId and passes them to the chip adapter; a null body or null
     * brand list leaves the chips as they were.
     */
    private void getBrandList() {
        Log.d("FilterPage", "getBrandlist func");

        final ArrayList<BrandListInfo> brandLists = new ArrayList<>();
        Log.d("Sub Category Id >> ", subCateId);
        // Sends subCateId as set by the last btnFilter tap, which read it from the "subCateName"
        // preferences.
        APIClient.getApi().subcategoryBrandList("goods","index","1","app","android",subCateId,objLoginData.getSess_id()).enqueue(new Callback<CategoryInfo>() {

            @Override
            public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {

                if (response.body() == null || response.body().getBrand_list() == null) {
                    return;
                }
                ArrayList<BrandListInfo> brand_list = response.body().getBrand_list();
                for (int i = 0; i < brand_list.size(); i++) {
                    // Each brand is copied into a new BrandListInfo that carries only its id and
                    // name.
                    BrandListInfo listInfo = new BrandListInfo();
                    listInfo.setId(brand_list.get(i).getId());
                    listInfo.setName(brand_list.get(i).getName());
                    brandLists.add(listInfo);
                    Log.i("BrandLists>>>>>>>>>>> ", brandLists.toString());
                }
                getBrandListInfo(brandLists);
            }


            @Override
            public void onFailure(Call<CategoryInfo> call, Throwable e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // Hands the loaded brands to the flexbox adapter
    public void getBrandListInfo (ArrayList<BrandListInfo> brands){
        // Relies on adapter having been created by callBrandListAdapterFunc, which onViewCreated
        // calls after setting up the other views.
        adapter.setBrandLists(brands);

    }
}
