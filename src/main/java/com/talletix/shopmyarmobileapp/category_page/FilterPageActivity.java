/*
 * Shows a category's product list with a filter drawer and a paged, infinitely scrolling grid or
 * list of products. onCreate binds the views, reads the category from the launching intent, and
 * wires the filter buttons. It then builds the product adapter in paginationFunc and requests the
 * first page. Every product request goes through callSubCategoryFunc, checkConnection, load,
 * callDataCategoryFunc and loadFirstPage, or through loadNextPage when the scroll view reaches its
 * bottom. The paging fields currentPage, isLoading, isLastPage and check_totalpages are shared
 * between the scroll listener and the Retrofit callbacks. Filter choices live in the EditTexts and
 * the RatingBar and in several SharedPreferences files, and they are re-read on each request.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.filter.BrandListInfo;
import com.talletix.shopmyarmobileapp.category_page.filter.CategoryInfo;
import com.talletix.shopmyarmobileapp.category_page.filter.FlexboxCategoryAdapter;
import com.talletix.shopmyarmobileapp.category_page.filter.FlexboxThirdCategoryAdapter;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryDataObj;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryProduct;
import com.talletix.shopmyarmobileapp.category_page.object.FilterAdv;
import com.talletix.shopmyarmobileapp.home_page.adapter.SlidingImageFilter_Adapter;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity holding the filter drawer, the advert pager and the product RecyclerView; all network
 * results arrive on Retrofit callbacks that update these fields and views.
 */
public class FilterPageActivity extends AppCompatActivity {
    public Toolbar toolbarSearch;
    public Button btnFilter;
    public DrawerLayout mDrawer;
    public TextView toolbar_title_filter,tvCategName;
    /**
     * Category read from the "SubCategoryObj" intent extra; its id is sent with every product
     * request and its name becomes the toolbar title.
     */
    public CategoryProduct categoryProduct;
    public RatingBar ratingBar;
    public TextView rating_txt;
    public boolean isConnected;
    public UserObj objLoginData = new UserObj();
    public RecyclerView rvThirdCategory;
    public FlexboxThirdCategoryAdapter thirdcateadapter;
    public Button btnReset;
    public RecyclerView rvBrandlist;
    public FlexboxCategoryAdapter adapter;
    /**
     * True while a next-page request is in flight, so the scroll listener does not fire a second
     * request for the same page.
     */
    public boolean isLoading = false;
    /**
     * Set once the server's page_total has been reached; it stops further next-page loads until a
     * filter action resets it.
     */
    public boolean isLastPage = false;
    /**
     * Total page count from the most recent product response, compared against currentPage to
     * decide whether a loading footer is added.
     */
    public int check_totalpages = 0;
    public static final int PAGE_START = 1;
    /**
     * 1-based page index of the last requested product page; it is incremented before a next-page
     * request and decremented again when that request fails.
     */
    public int currentPage = PAGE_START;
    public static final int SPAN_COUNT = 2;
    public RecyclerView rvSubCategoryProduct;
    public ArrayList<ProductObj> productObjArrayList = new ArrayList<>();
    public FilterPageFragment.LayoutManagerType mCurrentLayoutManagerType;
    public LinearLayoutManager mLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public PostRecyclerAdapter_FilterFragment productObj_adapter;
    public EditText edStartPrice,edEndPrice;
    public ProgressBar progressBar;
    public ProgressBar progressBarBrand;
    public NestedScrollView nestedScrollView;
    public RelativeLayout rlayoutAdv;
    public LinearLayout llayout_no_result;
    public Button btn_done;
    public ExpandableListView expandableBrandList;
    public ViewPager mPager;
    public CirclePageIndicator indicatorFilter;
    /**
     * Index of the next advert page that the auto-swipe timer will show; it wraps to 0 once it
     * equals NUM_PAGES.
     */
    public int currentPage_filter = 0;
    public int NUM_PAGES = 0;
    public ImageButton btnLinear,btnGrid;
    /**
     * Minimum rating filter, the RatingBar value truncated to an int (3.5 stars becomes 3).
     */
    public int myrating;
    /**
     * Sub-category id read from the "subCateName" preferences when the filter button is tapped;
     * the brand and third-category requests send it.
     */
    public String subCateId;
    public MovableFloatingActionButton messengerSendBtn;
    /**
     * Timer that drives the advert auto-swipe; it is kept so that a rebuild of the slider or
     * onDestroy can cancel it.
     */
    private Timer swipeTimer;

    /**
     * Formats the rating label with at most one decimal: 3.5 shows "3.5", 4.0 shows "4" and 0
     * shows "0".
     */
    public DecimalFormat df = new DecimalFormat("#.#");

    @Override
    public void onBackPressed()
    {
        // The tab is set to 2 before the drawer check, so it is set even when the press only
        // closes the drawer.
        MainActivity.currentSelectedTab = 2;
        if (mDrawer.isDrawerOpen(GravityCompat.END)) {
            mDrawer.closeDrawers();
        }
        else
        {
            finish();
        }
    }

    /**
     * Switches the product list between a 2-column grid and a vertical list, keeping roughly the
     * same first visible item and telling the adapter which item layout to use.
     */
    public void setRecyclerViewLayoutManager(FilterPageFragment.LayoutManagerType layoutManagerType) {
        Log.d("CategorySearchActivity","Linear layout manager = "+layoutManagerType);
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (rvSubCategoryProduct.getLayoutManager() != null) {
            // The cast holds for both modes because GridLayoutManager extends LinearLayoutManager.
            scrollPosition = ((LinearLayoutManager) rvSubCategoryProduct.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(FilterPageActivity.this, SPAN_COUNT);
                mCurrentLayoutManagerType = FilterPageFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                mCurrentLayoutManagerType = FilterPageFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            // Any other enum value falls back to the grid, the same as GRID_LAYOUT_MANAGER.
            default:
                mLayoutManager = new GridLayoutManager(FilterPageActivity.this, SPAN_COUNT);
                mCurrentLayoutManagerType = FilterPageFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
        }
        Log.d("CategorySearchActivity","category search set layout = "+mLayoutManager);
        // Nested scrolling is off because the list sits inside the NestedScrollView, whose scroll
        // listener handles paging.
        rvSubCategoryProduct.setNestedScrollingEnabled(false);
        rvSubCategoryProduct.setLayoutManager(mLayoutManager);
        productObj_adapter.setmCurrentLayoutManagerType(mCurrentLayoutManagerType);
        // Reattaching the adapter makes the list rebind its rows with the new layout type; without
        // it, existing rows keep their old layout.
        rvSubCategoryProduct.setAdapter(productObj_adapter);
        Log.d("CategorySearchActivity","category search set layout scrollposition= "+scrollPosition);
        rvSubCategoryProduct.scrollToPosition(scrollPosition);
    }

    /**
     * Sets up the brand chips as a wrapping flexbox row; tapping a chip stores its id under
     * "SaveBrandFilterData" in "BrandFilterData".
     */
    private void callBrandListAdapterFunc() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        rvBrandlist.setLayoutManager(flexboxLayoutManager);
        adapter = new FlexboxCategoryAdapter(FilterPageActivity.this,new FlexboxCategoryAdapter.FlexboxAdaptClickListener(){

            @Override
            public void onClick(BrandListInfo brandListInfo) {
                SharedPreferences sharedPreferences_brandfilter = getSharedPreferences("BrandFilterData", MODE_PRIVATE);
                SharedPreferences.Editor editor_brandfilter = sharedPreferences_brandfilter.edit();
                editor_brandfilter.putString("SaveBrandFilterData",brandListInfo.getId());
                editor_brandfilter.apply();
            }});

        rvBrandlist.setAdapter(adapter);
    }

    /**
     * Wires the drawer's Done and Reset buttons; both restart paging from page 1 with a fresh
     * adapter before requesting results.
     */
    private void callButtonClickFunc() {
        btn_done.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mDrawer.closeDrawers();
                hideKeyboard(FilterPageActivity.this);
                String min_price = edStartPrice.getText().toString();
                String max_price = edEndPrice.getText().toString();
                // The rating is truncated to an int before it is sent, for example 2.5 stars
                // becomes 2.
                myrating = (int) ratingBar.getRating();
                SharedPreferences sharedPreferencesBid = getSharedPreferences("BrandId", MODE_PRIVATE);
                // The brand filter is read from the "BrandId" preferences and falls back to an
                // empty string when no brand is stored.
                String bid = sharedPreferencesBid.getString("brandId","");
                Log.d("FilterPage","check at btn done = "+bid+","+min_price+","+max_price+","+myrating);
                progressBar.setVisibility(View.VISIBLE);
                // Paging state is reset before paginationFunc replaces the adapter, so the new
                // list starts empty and can page again from 1.
                isLastPage = false;
                currentPage = 1;
                paginationFunc();
                callSubCategoryFunc(objLoginData,categoryProduct,"",bid,min_price,max_price,myrating);
            }});


        // Reset clears the stored third-category, brand-chip and brand-id selections, empties the
        // price fields, zeroes the rating, reloads the brand list and then fetches page 1 with no
        // filters.
        btnReset.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences_thirdcatefilter = getSharedPreferences("ThirdCateFilterData", MODE_PRIVATE);
                SharedPreferences.Editor editor_thirdcatefilter = sharedPreferences_thirdcatefilter.edit();
                editor_thirdcatefilter.remove("SaveThirdCateFilterData");
                editor_thirdcatefilter.apply();

                SharedPreferences sharedPreferences_brandfilter = getSharedPreferences("BrandFilterData", MODE_PRIVATE);
                SharedPreferences.Editor editor_brandfilter = sharedPreferences_brandfilter.edit();
                editor_brandfilter.remove("SaveBrandFilterData");
                editor_brandfilter.apply();

                SharedPreferences sharedPreferencesBid = getSharedPreferences("BrandId", MODE_PRIVATE);
                SharedPreferences.Editor editorBid = sharedPreferencesBid.edit();
                editorBid.remove("brandId");
                editorBid.apply();

                edStartPrice.setText("");
                edEndPrice.setText("");
                // The rating is set to 0 and the label is refreshed from the bar, so the label
                // reads "0".
                float ratingReset = Float.parseFloat("0.0");
                ratingBar.setRating(ratingReset);
                Float getRatingBar = ratingBar.getRating();
                rating_txt.setText(df.format(getRatingBar));

                getBrandList();

                // These reads pick up the values just cleared above, so the request carries empty
                // prices and a rating of 0.
                String min_price = edStartPrice.getText().toString();
                String max_price = edEndPrice.getText().toString();
                myrating = (int) ratingBar.getRating();
                progressBar.setVisibility(View.VISIBLE);
                isLastPage = false;
                currentPage = 1;
                paginationFunc();
                callSubCategoryFunc(objLoginData,categoryProduct,"","",min_price,max_price,myrating);
                hideKeyboard(FilterPageActivity.this);
            }});
    }

    /**
     * Thin pass-through to loadFirstPage; it is only reached after load has confirmed
     * connectivity.
     */
    private void callDataCategoryFunc(UserObj objData, int currentPage, CategoryProduct categoryProduct,String cateId, String bid,String minprice,String maxprice,int rating) {
        Log.d("CategorySearchActivity","callDataCategoryFunc");

            loadFirstPage(objData,currentPage,categoryProduct,cateId,bid,minprice,maxprice,rating);

    }

    /**
     * Must run before the toolbar title is set in onCreate, because it is what assigns
     * categoryProduct from the intent extras.
     */
    private void callRatingAndPageParamFunc() {
        //  get data via the key
        categoryProduct = (CategoryProduct) getIntent().getExtras().getSerializable("SubCategoryObj");

        rating_txt.setText(df.format(ratingBar.getRating()));

        // Keeps the numeric label in step with the bar each time the rating changes.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Float getRatingBar = ratingBar.getRating();
                rating_txt.setText(df.format(getRatingBar));
            }});
    }

    /**
     * Entry point for a first-page product request; it passes the currentPage field on, which the
     * callers set to 1 or leave at its start value.
     */
    private void callSubCategoryFunc(UserObj loginObj, CategoryProduct cateObj,String cateId,String bid,String min_price,String max_price,int myrating) {
        Log.d("CategorySearchActivity","callSubCategoryFunc = "+currentPage);
            checkConnection(loginObj,cateObj,currentPage,cateId,bid,min_price,max_price,myrating);

    }

    /**
     * Fetches the third-level categories for subCateId and hands their id and name pairs to the
     * third-category adapter.
     */
    private void callThirdCateList() {
        Log.d("Third category","third category func");
        ArrayList<BrandListInfo> arrayList = new ArrayList<>();
        Call<CategoryInfo> getBrandListCall = APIClient.getApi().callThirdCateList("cate", "third_cate", "1",
                "app", "android", subCateId, objLoginData.getSess_id());
        getBrandListCall.enqueue(new Callback<CategoryInfo>() {
            @Override
            public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {
                CategoryInfo categoryInfo = response.body();
                // A null body, for example from a non-2xx response, is reported to the user like a
                // network failure and leaves the list unchanged.
                if (categoryInfo == null) {
                    Toast.makeText(FilterPageActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<BrandListInfo> brandListMenuItems = categoryInfo.getThird_cate();
                Log.d("Third category>>>> ","size third = "+brandListMenuItems.size());
                // Copies only the id and name of each entry into new BrandListInfo objects.
                for(int i=0;i<brandListMenuItems.size();i++)
                {
                    BrandListInfo brandListData = new BrandListInfo();
                    brandListData.setId(brandListMenuItems.get(i).getId());
                    brandListData.setName(brandListMenuItems.get(i).getName());
                    arrayList.add(brandListData);
                    Log.d("Third category>>>> ",arrayList.toString());
                }

                getThirdCateLists(arrayList);

            }

            @Override
            public void onFailure(Call<CategoryInfo> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(FilterPageActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the wrapping flexbox chips for third-level categories; picking one stores its id
     * under "SaveThirdCateFilterData" and reloads the brand list, with its spinner shown.
     */
    private void callThirdCategoryListAdapterFunc() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        rvThirdCategory.setLayoutManager(flexboxLayoutManager);
        thirdcateadapter = new FlexboxThirdCategoryAdapter(FilterPageActivity.this,new FlexboxThirdCategoryAdapter.FlexboxAdaptClickListener(){

            @Override
            public void onClick(BrandListInfo brandListInfo) {
                SharedPreferences sharedPreferences_thirdcatefilter = getSharedPreferences("ThirdCateFilterData", MODE_PRIVATE);
                SharedPreferences.Editor editor_thirdcatefilter = sharedPreferences_thirdcatefilter.edit();
                editor_thirdcatefilter.putString("SaveThirdCateFilterData",brandListInfo.getId());
                editor_thirdcatefilter.apply();
                Log.d("FilterPage","before getBrandlist");
                progressBarBrand.setVisibility(View.VISIBLE);
                getBrandList();
            }});

        rvThirdCategory.setAdapter(thirdcateadapter);
    }

    /**
     * Stores the connectivity result in isConnected and forwards the request to load, which either
     * runs it or shows a no-connection toast.
     */
    private void checkConnection(UserObj loginObj,CategoryProduct cateObj, int currentPage,String cateId,String bid,String min_price,String max_price,int myrating)
    {
        Log.d("CategorySearchActivity","checkConnection");
        isConnected = ConnectivityReceiver.isConnected(FilterPageActivity.this);

        load(isConnected,loginObj,currentPage,cateObj,cateId,bid,min_price,max_price,myrating);
    }

    /**
     * Requests the brand list for subCateId and pushes it into the brand chip adapter; subCateId
     * is read when the filter button is tapped.
     */
    private void getBrandList(){
        Log.d("FilterPage","getBrandlist func");
        ArrayList<BrandListInfo> arrayList = new ArrayList<>();
        Log.d("Sub Category Id >> ",subCateId);
        Call<CategoryInfo> getBrandListCall = APIClient.getApi().subcategoryBrandList("goods", "index", "1",
                "app", "android", subCateId, objLoginData.getSess_id());
        getBrandListCall.enqueue(new Callback<CategoryInfo>() {
            @Override
            public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {
                CategoryInfo categoryInfo = response.body();
                // A null body is dropped silently, leaving the previous brand chips on screen.
                if (categoryInfo == null) return;
                ArrayList<BrandListInfo> brandListMenuItems = categoryInfo.getBrand_list();
                Log.d("BrandLists size>>","size brand = "+brandListMenuItems.size());
                for(int i=0;i<brandListMenuItems.size();i++)
                {
                    BrandListInfo brandListData = new BrandListInfo();
                    brandListData.setId(brandListMenuItems.get(i).getId());
                    brandListData.setName(brandListMenuItems.get(i).getName());
                    arrayList.add(brandListData);
                    Log.i("BrandLists>>>>>>>>>>> ",arrayList.toString());
                }

                getBrandListInfo(arrayList);

            }

            @Override
            public void onFailure(Call<CategoryInfo> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(FilterPageActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with no focused view it does
     * nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fills the advert pager and starts an auto-swipe that moves one page every 7 seconds and
     * wraps after the last advert.
     */
    private void imgslidefun(ArrayList<FilterAdv> advArrayList) {
        mPager.setAdapter(new SlidingImageFilter_Adapter(this, advArrayList));

        indicatorFilter.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        indicatorFilter.setRadius(5 * density);
        // Example: with 3 adverts the timer shows items 0, 1 and 2, then currentPage_filter equals
        // 3, wraps to 0 and the cycle repeats.
        NUM_PAGES = advArrayList.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage_filter == NUM_PAGES) {
                    currentPage_filter = 0;
                }
                mPager.setCurrentItem(currentPage_filter++, true);
            }
        };
        // Cancelling the old timer first keeps each reload of the first page from stacking another
        // swipe timer.
        if (swipeTimer != null) swipeTimer.cancel();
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
                // After a manual swipe to position p, the next automatic step goes to p + 1
                // instead of jumping back to the old sequence.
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

    /**
     * Runs the first-page request only when connected; otherwise it shows a toast, and any
     * progress bar the caller made visible stays shown.
     */
    private void load(boolean isConnected,UserObj loginObj,int currentPage,CategoryProduct categoryProductId,String cateId,String bid,String min_price,String max_price,int myrating) {

        Log.d("CategorySearchActivity","load");
        if (isConnected) {
            callDataCategoryFunc(loginObj,currentPage,categoryProductId,cateId,bid,min_price,max_price,myrating);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests page 1 for the category and the given filters, shows the adverts if any, and fills
     * the fresh adapter or shows the no-result panel.
     */
    private void loadFirstPage(UserObj loginObj, int currentPage, CategoryProduct cateObj,String cateId,String bid,String min_price,String max_price,int myrating) {

        String get_cate = "";

        // A missing category is sent as an empty id instead of failing.
        if(cateObj==null){
            get_cate = "";
        }else{
            get_cate = cateObj.getId();
        }
        Log.d("CategorySearchActivity","category search loadFirstPage = "+get_cate+","+bid+","+currentPage+","+loginObj.getSess_id());
        // The page argument is the literal 1, whatever currentPage is passed in.
        Call<CategoryDataObj> mainCall = APIClient.getApi().subcategoryProductListCommon("goods", "index", "1",
                "app", "android", get_cate, 1,bid,min_price,max_price,myrating,"",loginObj.getSess_id());
        mainCall.enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                CategoryDataObj categoryDataObj = new CategoryDataObj();
                categoryDataObj = response.body();
                if (categoryDataObj == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FilterPageActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<FilterAdv> advArrayList = categoryDataObj.getAdv();

                // The advert area is shown only when the list is non-null and non-empty; otherwise
                // it is hidden and the slider is not rebuilt.
                if(!(advArrayList==null || advArrayList.size()==0))
                {rlayoutAdv.setVisibility(View.VISIBLE);
                    imgslidefun(advArrayList);}
                else
                    rlayoutAdv.setVisibility(View.GONE);



                check_totalpages = categoryDataObj.getPage().getPage_total();

                productObjArrayList = categoryDataObj.getItem();
                Log.d("FIlterPage","check array list = " +productObjArrayList.size());
                progressBar.setVisibility(View.GONE);


                // An empty first page shows the no-result panel; paging flags are left as they
                // are, so isLastPage stays false.
                if (productObjArrayList.size() == 0) {
                    Log.d("FIlterPage","No result Show");
                    llayout_no_result.setVisibility(View.VISIBLE);
                } else {
                    Log.d("FIlterPage","No result Gone");
                    llayout_no_result.setVisibility(View.GONE);

                    productObj_adapter.addAll(productObjArrayList);
                    Log.d("FIlterPage","No result Gone = "+FilterPageActivity.this.currentPage+","+check_totalpages);
                    // Example: on page 1 of 3, a footer is added so the next scroll can load page
                    // 2; with a total of 1, isLastPage becomes true and scrolling stops
                    // requesting.
                    if (FilterPageActivity.this.currentPage < check_totalpages) productObj_adapter.addLoadingFooter();
                    else isLastPage = true;

                }
            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);

                Toast.makeText(FilterPageActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Appends the requested page to the adapter; the footer added by the previous load is removed
     * first and isLoading is cleared so later scrolls can trigger again.
     */
    private void loadNextPage(int currentPage,CategoryProduct cateObj,String cateId,String bid,String min_price,String max_price,int myrating) {

        String get_cate = "";

        if(cateObj==null){
            get_cate = "";
        }else{
            get_cate = cateObj.getId();
        }
        Log.d("FilterPage","bid 2= "+bid);
        Log.d("FilterPage","cate id = "+cateObj.getId());
        Log.d("FilterPage","third id= "+cateId);
        Log.d("CategorySearchActivity","category search loadNextPage = "+currentPage);
        Call<CategoryDataObj> mainCall = APIClient.getApi().subcategoryProductListCommon("goods", "index", "1",
                "app", "android", get_cate, currentPage,bid,min_price,max_price,myrating,"",objLoginData.getSess_id());
        mainCall.enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                // The footer is removed before the null check so a failed page does not leave two
                // footers once it is re-added below.
                productObj_adapter.removeLoadingFooter();
                isLoading = false;

                CategoryDataObj categoryDataObj = new CategoryDataObj();
                categoryDataObj = response.body();
                if (categoryDataObj == null) {
                    // Rolling currentPage back means the next bottom scroll retries the same page
                    // instead of skipping it.
                    FilterPageActivity.this.currentPage--;
                    productObj_adapter.addLoadingFooter();
                    Toast.makeText(FilterPageActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                check_totalpages = categoryDataObj.getPage().getPage_total();

                productObjArrayList = categoryDataObj.getItem();

                Log.d("CategorySearchActivity","categorysearch response data = "+categoryDataObj.getItem().size());
                productObj_adapter.addAll(productObjArrayList);
                // Unlike the first page, this uses inequality: reaching exactly page_total marks
                // the last page, and any other value keeps a footer.
                if (FilterPageActivity.this.currentPage != check_totalpages) productObj_adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                t.printStackTrace();
                Log.d("CategorySearchActivity","data fail = "+t.getMessage());
                isLoading = false;
                // A transport failure also rolls the page back for a retry, but no footer is
                // re-added here.
                FilterPageActivity.this.currentPage--;
                Toast.makeText(FilterPageActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Creates a new product adapter (which discards the items shown so far), applies the grid
     * layout, and (re)installs the layout toggle and bottom-of-scroll paging listeners.
     */
    private void paginationFunc() {
        gridLayoutManager = new GridLayoutManager(this,2);
        mCurrentLayoutManagerType = FilterPageFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
        productObj_adapter = new PostRecyclerAdapter_FilterFragment(FilterPageActivity.this, mCurrentLayoutManagerType,new PostRecyclerAdapter_FilterFragment.PostRecyclerAdapterClickListener() {
            @Override
            public void onClick(ProductObj productObj) {
                // Product taps open the detail screen with request code 2, which onActivityResult
                // handles.
                Intent intent = new Intent(FilterPageActivity.this, ProductDetailActivity.class);
                intent.putExtra("ProductObj",productObj);
                startActivityForResult(intent,2);
            }});

        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);

        // The linear and grid buttons swap visibility so that only the option not in use is
        // offered.
        btnLinear.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Log.d("CategorySearchActivity","btnLinear");
                progressBar.setVisibility(View.VISIBLE);
                btnLinear.setVisibility(View.GONE);
                btnGrid.setVisibility(View.VISIBLE);
                setRecyclerViewLayoutManager(FilterPageFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER);
                progressBar.setVisibility(View.GONE);
            }
        });

        btnGrid.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Log.d("CategorySearchActivity","btnGrid");
                progressBar.setVisibility(View.VISIBLE);
                btnGrid.setVisibility(View.GONE);
                btnLinear.setVisibility(View.VISIBLE);
                setRecyclerViewLayoutManager(FilterPageFragment.LayoutManagerType.GRID_LAYOUT_MANAGER);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Paging is driven by the outer NestedScrollView, because the RecyclerView inside it has
        // nested scrolling disabled.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isLastPage) {
                    if(!isLoading)
                    {
                        // The bottom is reached when scrollY equals the content height minus the
                        // viewport height; for example, a 3000px child in a 1200px view triggers
                        // at scrollY 1800.
                        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()){
                            Log.i("NestedScroll", "BOTTOM SCROLL");
                            isLoading = true;
                            // The page is advanced before the request; the failure paths in
                            // loadNextPage undo this increment.
                            currentPage = currentPage + 1;
                            Log.d("CategorySearchActivity","category search next ");
                            // Filters are re-read from the inputs at scroll time, so values edited
                            // but not applied with Done still affect later pages.
                            String min_price = edStartPrice.getText().toString();
                            String max_price = edEndPrice.getText().toString();
                            myrating = (int) ratingBar.getRating();
                            SharedPreferences sharedPreferencesBid = getSharedPreferences("BrandId", MODE_PRIVATE);
                            String bid = sharedPreferencesBid.getString("brandId","");
                            Log.d("FilterPage","bid 1= "+subCateId);
                            loadNextPage(currentPage,categoryProduct,"",bid,min_price,max_price,myrating);
                        }
                    }
                }
            }
        });
    }

    /**
     * Restores the logged-in user from JSON in "UserData"; if parsing yields null, the default
     * empty UserObj is kept, and its session id goes into each request.
     */
    public void getUserData() {
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String loginData = prefs.getString("loginData", "");
        Gson gson = new Gson();
        UserObj userObj = gson.fromJson(loginData,UserObj.class);
        if (userObj != null) objLoginData = userObj;
    }

    /**
     * Callback target for getBrandList; it replaces the chips shown by the brand adapter.
     */
    public void getBrandListInfo(ArrayList<BrandListInfo> menuItems){
        adapter.setBrandLists(menuItems);
    }

    /**
     * Callback target for callThirdCateList; it replaces the third-category chips.
     */
    public void getThirdCateLists(ArrayList<BrandListInfo> menuThirdCateItems){
        thirdcateadapter.setThirdCateLists(menuThirdCateItems);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops the advert timer so it no longer posts page changes to this activity after it is
        // destroyed.
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }

    /**
     * A RESULT_OK from a child screen carries the tab to select in MainActivity under "result"
     * (default 0) and closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("FilterPage","FilterPageActivity onActivity reult code = "+requestCode);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                    finish();
                }
                break;
            // Request code 2 comes from the product taps set up in paginationFunc.
            case 2:
                Log.d("ProductDetail","requestCode 2 case = "+resultCode+","+data);
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("ProductDetail","requestCode 2 case 2= "+resultCode);

                    int result = data.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab = result;
                    finish();
                }
                break;
        }
    }

    /**
     * Setup order matters: views are bound first, categoryProduct is read before the title uses
     * it, and paginationFunc creates the adapter before the first request fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_page);
        // User data is loaded before any request so that the session id is available to the first
        // product call.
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
        expandableBrandList = findViewById(R.id.expandable_filterList);
        rvSubCategoryProduct = findViewById(R.id.rv_sub_category_product);
        progressBar = findViewById(R.id.main_progress);
        mPager = findViewById(R.id.pager_filter);
        indicatorFilter = findViewById(R.id.indicator_filter);
        btnFilter = findViewById(R.id.btn_filter);
        btnLinear = findViewById(R.id.img_btn_linear);
        btnGrid = findViewById(R.id.img_btn_grid);

        // The spinner stays visible until the first page response or failure hides it.
        progressBar.setVisibility(View.VISIBLE);

        callRatingAndPageParamFunc();

        callButtonClickFunc();

        callBrandListAdapterFunc();



        mDrawer = findViewById(R.id.drawer_layout);

        // The drawer is locked closed so it cannot be swiped open; it opens only through
        // btnFilter.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toolbarSearch = findViewById(R.id.toolbar_category_search);

        toolbar_title_filter = (TextView) toolbarSearch.findViewById(R.id.toolbar_title_filter);
        setSupportActionBar(toolbarSearch);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title_filter.setText(categoryProduct.getName());
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(FilterPageActivity.this, mDrawer, toolbarSearch, R.string.app_name, R.string.app_name)
        {

            // Closing the drawer hides the keyboard that the price fields may have opened.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
        };

        mDrawer.setDrawerListener(toggle);
        toggle.syncState();
        toolbarSearch.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        // The toolbar back arrow clears only the brand-chip preference, selects tab 2 and
        // finishes, without the drawer check done in onBackPressed.
        toolbarSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences_brandfilter = getSharedPreferences("BrandFilterData", MODE_PRIVATE);
                SharedPreferences.Editor editor_brandfilter = sharedPreferences_brandfilter.edit();
                editor_brandfilter.remove("SaveBrandFilterData");
                editor_brandfilter.apply();
                hideKeyboard(FilterPageActivity.this);
                MainActivity.currentSelectedTab = 2;
                finish();
            }
        });

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // subCateId is refreshed from preferences here, before getBrandList uses it in its
                // request.
                mDrawer.openDrawer(GravityCompat.END);
                SharedPreferences sharedPreferences = getSharedPreferences("subCateName", MODE_PRIVATE);
                String subdata = sharedPreferences.getString("sub_cate_name", "");
                subCateId = sharedPreferences.getString("sub_cate_id","");
                tvCategName.setText(subdata);
                getBrandList();
            }
        });

        messengerSendBtn = findViewById(R.id.messenger_send_button);
        // Opens a messaging deep link through ACTION_VIEW; if no installed app handles it,
        // ActivityNotFoundException is caught and a toast is shown.
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://messaging/" + "123456789012345"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });



        // Must precede callSubCategoryFunc because loadFirstPage adds items to the adapter this
        // creates.
        paginationFunc();

        // The initial load has no filters: empty brand and prices and a rating of 0.
        callSubCategoryFunc(objLoginData,categoryProduct,"","","","",0);

    }
}
