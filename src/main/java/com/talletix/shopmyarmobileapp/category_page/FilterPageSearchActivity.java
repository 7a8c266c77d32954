/*
 * Shows a searchable, paginated grid of products for one category, with an auto-advancing banner
 * pager above it. onCreate reads the saved login from preferences and the category and starting
 * query from the intent. It then builds the adapter in paginationFunc and requests page 1 through
 * callSubCategoryFunc, checkConnection, load, callDataCategoryFunc and loadFirstPage. Later pages
 * come from the nested scroll listener via loadNextPage, with currentPage, isLoading and
 * isLastPage deciding when another request may start. Submitted search terms collect in a set that
 * feeds the autocomplete dropdown and is written back to preferences on stop.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.R;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class FilterPageSearchActivity extends AppCompatActivity{

    /**
     * Replaced in getUserData; its session id is sent with every product request.
     */
    public UserObj objLoginData = new UserObj();

    public RecyclerView rvBrandlist;
    public ImageView ivSearchBtnNewpage;
    public TextView tvCategName;
    public LinearLayout llayout_no_result;
    public RatingBar ratingBar;
    public EditText edStartPrice,edEndPrice;
    public Button btnReset,btn_done;
    public Button btnBackCategory;
    public CategoryProduct categoryProduct;
    public AutoCompleteTextView searchBoxNewPage;

    public ExpandableListView expandableBrandList;

    public RecyclerView rvSubCategoryProduct;
    public ProgressBar progressBar;

    /**
     * Set just before a scroll-triggered request and cleared when its response arrives, so one
     * bottom-of-list reach starts at most one request.
     */
    public boolean isLoading = false;
    /**
     * Becomes true once a response shows the server's page total has been reached, which stops
     * further scroll-triggered loads until a new search resets it.
     */
    public boolean isLastPage = false;
    public int TOTAL_PAGES = 10;
    /**
     * Page total reported by the most recent response.
     */
    public int check_totalpages = 0;
    /**
     * 1-based page number shared by the first-page and next-page requests; each new search resets
     * it to 1.
     */
    public int currentPage = 1;
    public final static int PAGE_START = 1;
    /**
     * Column count for the grid layout.
     */
    public static final int SPAN_COUNT = 2;

    public NestedScrollView nestedScrollView;
    public PostRecyclerAdapter_FilterFragment productObj_adapter;
    public LinearLayoutManager mLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public FilterPageFragment.LayoutManagerType mCurrentLayoutManagerType;
    public static final String KEY_LAYOUT_MANAGER = "layoutManager";
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Holds only the items of the latest response; the accumulated list lives in the adapter
     * through its addAll calls.
     */
    public ArrayList<ProductObj> productObjArrayList = new ArrayList<>();

    public ViewPager mPager;
    /**
     * Number of banner images, used by the auto-advance runnable to wrap its index.
     */
    public int NUM_PAGES = 0;
    public CirclePageIndicator indicatorFilter;

    public String cateType = "";
    /**
     * Index of the banner page the auto-advance runnable will show next.
     */
    public int currentPage_filter = 0;
    private Timer swipeTimer;
    public boolean isConnected;

    public ImageButton btnLinear,btnGrid;
    public FlexboxCategoryAdapter adapter;
    public String subCateId;
    /**
     * Distinct search terms, loaded from PREFS_SEARCH_HISTORY in onCreate and saved back in
     * savePrefs.
     */
    public Set<String> history;
    public MovableFloatingActionButton messengerSendBtn;
    public DrawerLayout mDrawer;
    public SharedPreferences settings;
    public static final String PREFS_NAME = "PingBusPrefs";
    public static final String PREFS_SEARCH_HISTORY = "SearchHistory";
    /**
     * Starting query from the intent extra "searchName", copied into the search box.
     */
    public String search_name = "";
    public Toolbar toolbarSearch;

    /**
     * Shows message in a dialog whose button handler hides the soft keyboard before cancelling;
     * used when a search is submitted with an empty box.
     */
    private void alertDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                hideKeyboard(FilterPageSearchActivity.this);
                dialog.cancel();
            }
        });
        // Create the Alert dialog
        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }

    /**
     * Records tab 1 in MainActivity.currentSelectedTab before leaving, the same value the toolbar
     * arrow and the home menu item use; the drawer check runs first so a back press can close it
     * instead of finishing.
     */
    @Override
    public void onBackPressed() {
        MainActivity.currentSelectedTab = 1;
        if(mDrawer.isDrawerOpen(Gravity.END))
            mDrawer.closeDrawers();
        else
            finish();
    }

    /**
     * Builds a new layout manager for the requested type, falling back to a grid for any other
     * value, then re-attaches the adapter and restores the old scroll position.
     */
    public void setRecyclerViewLayoutManager(FilterPageFragment.LayoutManagerType layoutManagerType, UserObj objLogData) {
        Log.d("CategorySearchActivity","Linear layout manager = "+layoutManagerType);
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (rvSubCategoryProduct.getLayoutManager() != null) {
            // The cast holds for both types because GridLayoutManager extends LinearLayoutManager.
            scrollPosition = ((LinearLayoutManager) rvSubCategoryProduct.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
                mCurrentLayoutManagerType = FilterPageFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                mCurrentLayoutManagerType = FilterPageFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            default:
                mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
                mCurrentLayoutManagerType = FilterPageFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
        }

        Log.d("CategorySearchActivity","category search set layout = "+mLayoutManager);
        // The outer NestedScrollView does the scrolling, which is why pagination listens to
        // nestedScrollView rather than to the RecyclerView.
        rvSubCategoryProduct.setNestedScrollingEnabled(false);
        rvSubCategoryProduct.setLayoutManager(mLayoutManager);
        // The adapter is told the layout type before it is attached, so it lays items out for grid
        // or list.
        productObj_adapter.setmCurrentLayoutManagerType(mCurrentLayoutManagerType);
        rvSubCategoryProduct.setAdapter(productObj_adapter);
        Log.d("CategorySearchActivity","category search set layout scrollposition= "+scrollPosition);
        rvSubCategoryProduct.scrollToPosition(scrollPosition);

    }

    /**
     * Stays open while paused, so product detail (started for a result) returns to this screen
     * and onActivityResult can take its chosen tab.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Adds input only when it is new, and rebuilds the autocomplete adapter only then; duplicates
     * leave the dropdown untouched.
     */
    private void addSearchInput(String input){
        if (!(history.contains(input))) {
            history.add(input);
            setAutoCompleteSource();
        }
    }

    /**
     * Request code 2 matches the startActivityForResult call in paginationFunc. When product
     * detail returns RESULT_OK, its "result" extra (0 if absent) becomes the selected main tab and
     * this screen finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2) {
            if(resultCode == RESULT_OK){
                MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                finish();
            }
        }
    }

    /**
     * Always requests the exact page it is given through loadFirstPage, which shows results or the
     * no-result layout.
     */
    private void callDataCategoryFunc(UserObj objLoginData,int page,CategoryProduct sub_category,String subCate_id){
        Log.d("CategorySearchActivity","callDataCategoryFunc");
        loadFirstPage(objLoginData,page,sub_category,subCate_id);
    }

    /**
     * Needs a focused view to get a window token, so it does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the currentPage field, so callers starting a new search set it to 1 before calling.
     */
    private void callSubCategoryFunc(UserObj objLoginData,CategoryProduct sub_category,String subCate_id){
        Log.d("CategorySearchActivity","callSubCategoryFunc = "+currentPage);
        checkConnection(objLoginData,sub_category,currentPage,subCate_id);
    }

    /**
     * Stores the connectivity result in isConnected; load then either starts the request or only
     * shows a toast.
     */
    private void checkConnection(UserObj objLoginData,CategoryProduct sub_category,int currentPage,String subCate_id) {
        Log.d("CategorySearchActivity","checkConnection");
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,objLoginData,currentPage,sub_category,subCate_id);
    }

    /**
     * Deserializes the JSON stored under "loginData" in the "UserData" preferences into
     * objLoginData; onCreate runs it first because every request reads the session id from it.
     */
    public void getUserData() {
        SharedPreferences userSharedPref = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson g = new Gson();
        UserObj userObj = g.fromJson(userSharedPref.getString("loginData", ""), UserObj.class);
        if (userObj != null) objLoginData = userObj;
    }

    /**
     * Fills the banner pager and starts a timer that advances it every 7 seconds after an initial
     * 7-second delay. The timer thread posts to a Handler created here on the main thread, so page
     * changes happen on the UI thread.
     */
    private void imgslidefun(final ArrayList<FilterAdv> imgData){

        mPager.setAdapter(new SlidingImageFilter_Adapter(FilterPageSearchActivity.this,imgData));

        indicatorFilter.setViewPager(mPager);

        // The radius is given in density-independent units; on a density-2.0 screen 5 becomes 10
        // pixels.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicatorFilter.setRadius(5 * density);

        NUM_PAGES =imgData.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // The wrap keeps the index within 0..NUM_PAGES-1 before it is used; with 3 images
                // an index of 3 becomes 0. The post-increment shows the current index and then
                // moves it on.
                if (currentPage_filter == NUM_PAGES) {
                    currentPage_filter = 0;
                }
                mPager.setCurrentItem(currentPage_filter++, true);
            }
        };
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
                // Keeps the auto-advance index on the page after the one the indicator reports as
                // selected, including manual swipes.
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
     * When offline, only a toast is shown; adapter contents, page number and flags stay as they
     * were.
     */
    private void load(boolean isconnected, UserObj objLoginData, int currentPage, CategoryProduct sub_category, String subCate_id){
        Log.d("CategorySearchActivity","load");
        if (isconnected) {
            callDataCategoryFunc(objLoginData,currentPage,sub_category,subCate_id);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the category id (empty when sub_category is null), subCate_id, the page, the current
     * search box text and the session id. On success it rebuilds the banner when ads are present,
     * records the page total, and shows either the items or the no-result layout.
     */
    private void loadFirstPage(UserObj userObj,int currentPage,CategoryProduct sub_category,String subCate_id) {

        String sub_cate_id = "";

        // The parameter currentPage shadows the field, which is why the footer check below
        // qualifies the field with the class name.
        if (sub_category==null) {
            sub_cate_id = "";
        } else {
            sub_cate_id = sub_category.getId();
        }

        Log.d("CategorySearchActivity","category search loadFirstPage = "+sub_cate_id+","+subCate_id+","+currentPage+","+userObj.getSess_id());
        APIClient.getApi().subcategoryProductListSearch("goods", "index", "1", "app",
                "android", sub_cate_id, subCate_id, currentPage,searchBoxNewPage.getText().toString(),2,userObj.getSess_id()).enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                hideKeyboard(FilterPageSearchActivity.this);
                CategoryDataObj categoryDataObj = new CategoryDataObj();
                categoryDataObj = response.body();
                if (categoryDataObj == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FilterPageSearchActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The banner is rebuilt only for a non-empty ad list, so an empty one keeps
                // whatever was shown before.
                if (categoryDataObj.getAdv() != null && categoryDataObj.getAdv().size() != 0) {
                    imgslidefun(categoryDataObj.getAdv());
                }

                check_totalpages = categoryDataObj.getPage().getPage_total();
                productObjArrayList = categoryDataObj.getItem();

                progressBar.setVisibility(View.GONE);
                // An empty item list hides the grid and shows the no-result layout; no footer is
                // added and isLastPage is left unchanged.
                if (productObjArrayList.size() == 0) {
                    llayout_no_result.setVisibility(View.VISIBLE);
                    rvSubCategoryProduct.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    llayout_no_result.setVisibility(View.GONE);
                    rvSubCategoryProduct.setVisibility(View.VISIBLE);
                    productObj_adapter.addAll(productObjArrayList);

                    // Example: on page 1 with a page total of 3 a loading footer is added; with a
                    // total of 1 isLastPage becomes true and the scroll listener stops requesting.
                    if (FilterPageSearchActivity.this.currentPage < check_totalpages) productObj_adapter.addLoadingFooter();
                    else isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                hideKeyboard(FilterPageSearchActivity.this);
                t.printStackTrace();
                Log.d("CategorySearchActivity", "data fail4 = " + t.getMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FilterPageSearchActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Appends the next page to the adapter. Unlike the first-page path, it reads the session id
     * from the objLoginData field and does not toggle the no-result layout.
     */
    private void loadNextPage(int currentPage,CategoryProduct sub_category,String subCate_id) {
        String sub_cate_id = "";
        if (sub_category==null) {
            sub_cate_id = "";
        } else {
            sub_cate_id = sub_category.getId();
        }
        Log.d("CategorySearchActivity","category search loadNextPage = "+this.currentPage);
        APIClient.getApi().subcategoryProductListSearch("goods", "index", "1", "app",
                "android", sub_cate_id, subCate_id, currentPage,searchBoxNewPage.getText().toString(),2,objLoginData.getSess_id()).enqueue(new Callback<CategoryDataObj>() {
            @Override
            public void onResponse(Call<CategoryDataObj> call, Response<CategoryDataObj> response) {
                // The footer is removed and isLoading cleared first, so the next bottom scroll can
                // start another request once this one has been handled.
                productObj_adapter.removeLoadingFooter();
                isLoading = false;

                CategoryDataObj categoryDataObj = new CategoryDataObj();
                categoryDataObj = response.body();
                if (categoryDataObj == null) {
                    FilterPageSearchActivity.this.currentPage--;
                    productObj_adapter.addLoadingFooter();
                    Toast.makeText(FilterPageSearchActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                check_totalpages = categoryDataObj.getPage().getPage_total();
                productObjArrayList = categoryDataObj.getItem();
                Log.d("CategorySearchActivity","categorysearch response data = "+categoryDataObj.getItem().size());
                productObj_adapter.addAll(productObjArrayList);

                Log.d("CategorySearchActivity","check data =  "+ FilterPageSearchActivity.this.currentPage+","+check_totalpages);
                // Example with a page total of 3: after page 2 the footer returns; after page 3
                // isLastPage becomes true and paging stops.
                if (FilterPageSearchActivity.this.currentPage != check_totalpages) productObj_adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<CategoryDataObj> call, Throwable t) {
                t.printStackTrace();
                Log.d("CategorySearchActivity", "data fail1 = " + t.getMessage());
                isLoading = false;
                FilterPageSearchActivity.this.currentPage--;
                Toast.makeText(FilterPageSearchActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Order matters here: views must exist before receivedParam writes into the search box, and
     * paginationFunc must create the adapter before the first request's response uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_search_page);
        getUserData();

        tvCategName = (TextView) findViewById(R.id.tv_category);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
        rvBrandlist = (RecyclerView) findViewById(R.id.rv_brand_list);
        ratingBar = (RatingBar) findViewById(R.id.id_ratingBar);
        btnReset = (Button) findViewById(R.id.btn_reset);
        edStartPrice = (EditText) findViewById(R.id.ed_min_price_filter);
        edEndPrice = (EditText) findViewById(R.id.ed_max_price_filter);
        llayout_no_result = (LinearLayout) findViewById(R.id.llayout_no_result);
        searchBoxNewPage = (AutoCompleteTextView) findViewById(R.id.search_box_newpage);
        btn_done = (Button) findViewById(R.id.btnDone_filter);
        expandableBrandList = (ExpandableListView) findViewById(R.id.expandable_filterList);
        rvSubCategoryProduct = (RecyclerView) findViewById(R.id.rv_sub_category_product);
        progressBar = (ProgressBar) findViewById(R.id.main_progress);
        mPager = (ViewPager) findViewById(R.id.pager_filter);
        indicatorFilter = (CirclePageIndicator) findViewById(R.id.indicator_filter);
        ivSearchBtnNewpage = (ImageView) findViewById(R.id.iv_search_btn_newpage);

        receivedParam();
        // Initialize Drawer Layout and ActionBarToggle
        mDrawer = findViewById(R.id.drawer_layout);

        // The drawer stays locked closed, so it can only be opened from code.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Setup toolbar
        toolbarSearch = (Toolbar) findViewById(R.id.toolbar_category_search);

        setSupportActionBar(toolbarSearch);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toggle's only added behaviour is hiding the soft keyboard whenever the drawer
        // closes.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawer,
                toolbarSearch,
                R.string.app_name,
                R.string.app_name){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }
        };
        mDrawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        toolbarSearch.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        // This back arrow is the only exit in this screen that removes "SaveBrandFilterData" from
        // the "BrandFilterData" preferences before finishing.
        toolbarSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("BrandFilterData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("SaveBrandFilterData");
                editor.apply();
                hideKeyboard(FilterPageSearchActivity.this);
                MainActivity.currentSelectedTab = 1;
                finish();
            }
        });
        messengerSendBtn = (MovableFloatingActionButton) findViewById(R.id.messenger_send_button);
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a messaging URI to whichever installed app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/000000000000000"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // On the keyboard search action, an empty box shows the dialog. Otherwise results are
        // cleared, paging is reset to page 1, a new adapter is built and page 1 is requested.
        // Unlike the search button, this path does not add the term to history.
        searchBoxNewPage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    if (searchBoxNewPage.getText().toString().equalsIgnoreCase("")) {
                        alertDialog("Enter search query");
                    } else {
                        productObj_adapter.clear();
                        progressBar.setVisibility(View.GONE);
                        isLastPage = false;
                        currentPage = 1;
                        paginationFunc();
                        callSubCategoryFunc(objLoginData,categoryProduct,"");
                    }
                    // Returning true consumes the search action; other editor actions return false
                    // and get default handling.
                    return true;
                }
                return false;
            }
        });


        // The first load uses the query taken from the intent.
        paginationFunc();
        callSubCategoryFunc(objLoginData,categoryProduct,"");

        // Records the term in history before checking for an empty box, then runs the same
        // reset-and-reload steps as the keyboard search action.
        ivSearchBtnNewpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSearchInput(searchBoxNewPage.getText().toString());
                if (searchBoxNewPage.getText().toString().equalsIgnoreCase("")) {
                    alertDialog("Enter search query");
                } else {
                    productObj_adapter.clear();
                    progressBar.setVisibility(View.GONE);
                    isLastPage = false;
                    currentPage = 1;
                    paginationFunc();
                    callSubCategoryFunc(objLoginData,categoryProduct,"");
                }
            }
        });

        settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Copy the stored set: the instance returned by SharedPreferences must not be modified
        history = new HashSet<String>(settings.getStringSet(PREFS_SEARCH_HISTORY, new HashSet<String>()));
        setAutoCompleteSource();

        // Enter only records the term in history and consumes the key; the request itself comes
        // from the search action or the button.
        searchBoxNewPage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("HomeFragment 2", "on Key function");
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Log.d("HomeFragment 2", "searchbox case action");
                    addSearchInput(searchBoxNewPage.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each item stores tabs 1 to 4 in MainActivity.currentSelectedTab and finishes; unknown ids
     * only reach the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_home:
                MainActivity.currentSelectedTab = 1;
                hideKeyboard(FilterPageSearchActivity.this); finish();
                break;
            case R.id.action_cate_list:
                MainActivity.currentSelectedTab = 2;
                hideKeyboard(FilterPageSearchActivity.this); finish();
                break;
            case R.id.action_cart:
                MainActivity.currentSelectedTab = 3;
                hideKeyboard(FilterPageSearchActivity.this); finish();
                break;
            case R.id.action_center:
                MainActivity.currentSelectedTab = 4;
                hideKeyboard(FilterPageSearchActivity.this); finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the dropdown from a snapshot of history each time; because history is a HashSet,
     * suggestion order is not defined.
     */
    private void setAutoCompleteSource(){
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history.toArray(new String[history.size()]));
        searchBoxNewPage.setAdapter(adapter);
    }

    /**
     * Creates a new adapter each call, so a new search starts with an empty list. It also replaces
     * the scroll listener, leaving only one active listener.
     */
    private void paginationFunc(){

        gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);

        mCurrentLayoutManagerType = FilterPageFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;

        productObj_adapter = new PostRecyclerAdapter_FilterFragment(this,mCurrentLayoutManagerType,new PostRecyclerAdapter_FilterFragment.PostRecyclerAdapterClickListener() {
            @Override
            public void onClick(ProductObj productObj) {

                // Product detail is started with request code 2, which onActivityResult checks
                // for.
                Intent i = new Intent(FilterPageSearchActivity.this,ProductDetailActivity.class);
                i.putExtra("ProductObj",productObj);
                startActivityForResult(i,2);
            }
        });
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType,objLoginData);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (!isLastPage && !isLoading) {
                    // in this method we are incrementing page number
                    // and calling get data method.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        Log.i("NestedScroll", "BOTTOM SCROLL");
                        // The flag is set and the page advanced before the request, so further
                        // scroll events at the bottom do nothing until the response clears
                        // isLoading; cateType, empty by default, is sent as subCate_id.
                        isLoading = true;
                        currentPage++;
                        Log.d("CategorySearchActivity","category search next ");
                        loadNextPage(currentPage,categoryProduct,cateType);
                    }
                }
            }
        });
    }

    /**
     * Expects an extras bundle; a missing "SubCategoryObj" leaves categoryProduct null, and
     * requests then send an empty category id.
     */
    private void receivedParam(){
        Bundle b = getIntent().getExtras();
        categoryProduct = (CategoryProduct) b.getSerializable("SubCategoryObj");
        search_name = b.getString("searchName");
        Log.d("FilterPageSearch", "search_name = "+search_name);
        searchBoxNewPage.setText(search_name);

    }

    /**
     * History is saved each time the screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        savePrefs();
    }

    @Override
    protected void onDestroy() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * commit writes synchronously, so the history is on disk before onStop returns.
     */
    private void savePrefs() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putStringSet(PREFS_SEARCH_HISTORY, history);
        editor.commit();
    }
}
