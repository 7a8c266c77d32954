/*
 * Shows product search results for a keyword in a two-column grid, fetching pages from the search
 * product API and appending more as the user scrolls. onCreate reads the keyword extra, the stored
 * login data and the saved search history, then initLayout and initListener wire the views and
 * start the first request through callSubCategoryFunc, load, callDataCategoryFunc and
 * loadFirstPage. A new search from the keyboard or the search button resets the paging fields,
 * installs a fresh adapter and runs that chain again, while the scroll listener drives
 * loadNextPage. The history set feeds the autocomplete dropdown and is written back to shared
 * preferences in onStop. Every exit path sets MainActivity.currentSelectedTab before finish so the
 * main screen knows which tab to show.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryDataObj;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryProduct;
import com.talletix.shopmyarmobileapp.home_page.adapter.PaginationAdapter;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SearchDetailActivity extends AppCompatActivity {

    public AutoCompleteTextView searchInput;
    public ImageView searchBtn;
    public Toolbar toolbarSearch;
    public RecyclerView rvSubCategoryProduct;

    /**
     * Reset to false on every new search and set to true by loadNextPage once the requested page
     * number passes the total page count reported by the server.
     */
    public boolean isLastPage = false;
    public UserObj objLoginData = new UserObj();
    public PaginationAdapter paginationAdapter;
    public ArrayList<ProductObj> productObjArrayList = new ArrayList<>();
    /**
     * When null, both request methods send an empty category id.
     */
    public CategoryProduct categoryProduct;

    public LinearLayout llayout_no_result;
    public GridLayoutManager layoutManager;

    public static final int PAGE_START = 1;
    /**
     * Starts true, so the first downward scroll only records the item count instead of requesting
     * a page.
     */
    public boolean isLoading = true;
    /**
     * Total page count from the latest response, compared against page_number in loadNextPage.
     */
    public int check_totalpages = 0;
    /**
     * Item count recorded when the last load finished; it is reset to 0 on a new search so the
     * fresh list's count registers as new.
     */
    public int previous_total = 0;
    /**
     * How close to the end of the list, in items, a downward scroll must get before the next page
     * is requested.
     */
    public int view_threshold = 10;
    public int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * Page sent with the next request; it starts at PAGE_START and is incremented by the scroll
     * listener before loadNextPage runs.
     */
    public int page_number = PAGE_START;
    public boolean isConnected;
    public ProgressBar progressBar;

    public String keyword = "";

    public Dialog customDialog;
    public TextView messageTv;
    public Button btnNo, btnYes;

    /**
     * Intent extra key under which the caller passes the search keyword.
     */
    public static String KEYWORD = "KEYWORD";
    public static final String PREFS_NAME = "PingBusPrefs";
    public static final String PREFS_SEARCH_HISTORY = "SearchHistory";

    public SharedPreferences settings;
    /**
     * Working copy of the saved search history; addSearchInput changes it and savePrefs stores it.
     */
    public Set<String> history;

    public FilterPageFragment.LayoutManagerType mCurrentLayoutManagerType;

    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Only forwards to loadFirstPage, so the page passed is whatever page_number held when
     * callSubCategoryFunc ran.
     */
    private void callDataCategoryFunc(final UserObj objLoginData, final int pageNumber, CategoryProduct sub_category, String minmax) {
        Log.d("CategorySearchActivity", "callDataCategoryFunc");
        loadFirstPage(objLoginData, pageNumber, sub_category, minmax);
    }

    /**
     * One-button, non-cancelable message dialog; Yes is the only way to close it, and it also
     * hides the progress bar the search handlers showed before finding the query empty.
     */
    private void customPopupFunc(final String sms) {
        customDialog = new Dialog(SearchDetailActivity.this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText(sms);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                progressBar.setVisibility(View.GONE);
                customDialog.dismiss();

            }
        });

        btnNo.setVisibility(View.GONE);

        UiHelper.setWindowBackgroundColor(Color.TRANSPARENT , customDialog.getWindow());

        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Does nothing when no view has focus, because there is then no window token to close the
     * keyboard for.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initLayout() {
        llayout_no_result = findViewById(R.id.llayout_no_result);
        searchInput = findViewById(R.id.search_box_newpage);
        rvSubCategoryProduct = findViewById(R.id.rv_sub_category_product);
        progressBar = findViewById(R.id.main_progress);
        searchBtn = findViewById(R.id.iv_search_btn_newpage);

        toolbarSearch = findViewById(R.id.toolbar_category_search);
        setSupportActionBar(toolbarSearch);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarSearch.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        // Two columns per row; the scroll listener reads this same manager to decide when to load
        // more.
        layoutManager = new GridLayoutManager(this, 2);
        rvSubCategoryProduct.setHasFixedSize(true);
        rvSubCategoryProduct.setLayoutManager(layoutManager);

        // The requests read the query from the search box rather than from keyword, so the box
        // must be filled before initListener starts the first load.
        searchInput.setText(keyword);
        // initListener also fires the first request, so the views and layout manager must already
        // be set.
        initListener();
    }

    private void initListener() {
        // Toolbar back returns to tab 1, the same as the hardware back button.
        toolbarSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                MainActivity.currentSelectedTab = 1;
                finish();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                    progressBar.setVisibility(View.VISIBLE);
                    // equalsIgnoreCase("") matches only empty text, so a query of spaces still
                    // goes to the server.
                    if (searchInput.getText().toString().equalsIgnoreCase("")) {
                        customPopupFunc("Enter search query");
                    }
                    else {
                        // Reset paging so the new query starts at page 1 and the scroll listener
                        // counts items from zero again.
                        isLastPage = false;
                        isLoading = true;
                        page_number = PAGE_START;
                        previous_total = 0;
                        // A fresh adapter replaces the old one, so the first page of the new query
                        // is not appended to the previous results.
                        callPaginationAdapter();
                        callSubCategoryFunc(objLoginData , categoryProduct , "");
                    }
                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                progressBar.setVisibility(View.VISIBLE);
                // Unlike the keyboard action, the button records the text in history before
                // checking whether it is empty.
                addSearchInput(searchInput.getText().toString());
                if (searchInput.getText().toString().equalsIgnoreCase("")) {
                    customPopupFunc("Enter search query");
                }
                else {
                    isLastPage = false;
                    isLoading = true;
                    page_number = PAGE_START;
                    previous_total = 0;
                    callPaginationAdapter();
                    callSubCategoryFunc(objLoginData , categoryProduct , "");
                }
            }
        });
        // The Enter key only records the text in history; it does not start a search itself.
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                Log.d("HomeFragment 2", "on Key function");
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Log.d("HomeFragment 2", "searchbox case action");
                    addSearchInput(searchInput.getText().toString());
                    return true;
                }
                return false;
            }
        });

        /**** SCROLL LISTENER FOR PAGINATION ***/
        rvSubCategoryProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 items loaded, 6 counted as visible and 5 counted as past, the check
                // below gives 20 - 6 = 14 <= 5 + 10 = 15, so page 2 is requested.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Only downward scrolls can trigger a load.
                if (dy > 0) //check for scroll down
                {
                    if (isLoading) {
                        // A load counts as finished once more items exist than when it began; for
                        // example 0 then 20 after the first page clears isLoading and stores 20.
                        if (totalItemCount > previous_total) {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        // The page number is incremented before the request, and isLoading is set
                        // afterwards so further scrolls wait until the item count grows past
                        // previous_total, or until the request fails.
                        page_number++;
                        loadNextPage(page_number);
                        isLoading = true;
                    }
                }
            }
        });

        // Initial load for the keyword passed in the intent, with an empty minmax value.
        callPaginationAdapter();
        callSubCategoryFunc(objLoginData, categoryProduct, "");
        setAutoCompleteSource();
    }

    /**
     * Connectivity is decided by the caller; without it only a toast is shown and no request is
     * made.
     */
    private void load(final boolean isConnected, final UserObj objLoginData, final int pageNumber, CategoryProduct sub_category, String minmax) {
        Log.d("CategorySearchActivity", "load");
        /** CHECK INTERNET CONDITION IF TRUE CALL THE
         * FUNCTION callDataCategoryFunc TO CALL
         * PRODUCT API IF FALSE SHOW Toast MESSAGE
         * "No internet connection" */

        if (isConnected) {
            callDataCategoryFunc(objLoginData, pageNumber, sub_category, minmax);
        } else {
            Toast.makeText(SearchDetailActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the first page of results and replaces the adapter's list with it.
     */
    private void loadFirstPage(final UserObj objLoginData, final int pageNumber, CategoryProduct sub_category, String minmax) {
        /** CALL THE PRODUCT API "searchProductAPI" */
        int store = 2;

        // Login data may be null, so an empty session id is sent instead.
        String sid = (objLoginData == null) ? "" : objLoginData.getSess_id();
        String catid = (sub_category != null) ? sub_category.getId() : "";

        APIClient.callSearchProductAPI("goods", "index", "1", "app", "android", catid,
                minmax, pageNumber, searchInput.getText().toString(), store, sid, new APICallBackListener<CategoryDataObj>() {
                    @Override
                    public void fail(String failMessage) {
                        SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                        /* ERROR MESSAGE FROM SERVER */
                        Log.d("CategorySearchActivity", "data fail4 = " + failMessage);
                        progressBar.setVisibility(View.GONE);
                        // The server's failure message goes only to the log; the user sees a fixed
                        // text.
                        Toast.makeText(SearchDetailActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(int code, String message, CategoryDataObj categoryDataObj) {
                        /** PRODUCT API DATA STORE IN TO CategoryDataObj and ProductObj */
                        SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                        // Stores the total page count so loadNextPage can tell when the pages have
                        // run out.
                        check_totalpages = categoryDataObj.getPage().getPage_total();
                        productObjArrayList = categoryDataObj.getItem();
                        progressBar.setVisibility(View.GONE);
                        // An empty result shows the no-result layout and hides the grid; otherwise
                        // the grid is shown again in case a previous search hid it.
                        if (productObjArrayList.size() == 0) {
                            llayout_no_result.setVisibility(View.VISIBLE);
                            rvSubCategoryProduct.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            llayout_no_result.setVisibility(View.GONE);
                            rvSubCategoryProduct.setVisibility(View.VISIBLE);
                            paginationAdapter.setProductObjArrayList(productObjArrayList);
                        }

                    }
                });

    }

    /**
     * Uses the activity's fields for login data and category instead of parameters, and always
     * sends an empty minmax value.
     */
    private void loadNextPage(final int pageNumber) {
        progressBar.setVisibility(View.VISIBLE);
        int store = 2;

        String userId = (objLoginData == null) ? "" : objLoginData.getSess_id();
        String catid = (categoryProduct != null) ? categoryProduct.getId() : "";
        final PaginationAdapter requestAdapter = paginationAdapter;
        APIClient.callSearchProductAPI("goods", "index", "1", "app", "android", catid,
                "", pageNumber, searchInput.getText().toString() , store, userId, new APICallBackListener<CategoryDataObj>() {
                    @Override
                    public void fail(String message) {
                        Log.d("CategorySearchActivity", "data fail1 = " + message);
                        if (requestAdapter != paginationAdapter) {
                            return;
                        }
                        Toast.makeText(SearchDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        page_number--;
                        isLoading = false;
                    }

                    @Override
                    public void success(int code, String message, CategoryDataObj categoryDataObj) {
                        if (requestAdapter != paginationAdapter) {
                            return;
                        }
                        // The total is refreshed from each response, so the last-page test uses
                        // the newest count.
                        check_totalpages = categoryDataObj.getPage().getPage_total();
                        Log.d("SearchDetail", "load next page check= " + page_number + "," + check_totalpages);
                        // Compares the field, which the scroll listener already incremented; for
                        // example with a total of 3, a request for page 4 sets isLastPage and
                        // shows the toast without adding anything.
                        if (page_number <= check_totalpages) {
                            productObjArrayList = categoryDataObj.getItem();
                            // Appends to the existing list rather than replacing it, unlike the
                            // first page.
                            paginationAdapter.addProductList(productObjArrayList);
                        } else {
                            isLastPage = true;
                            Toast.makeText(SearchDetailActivity.this, "No more " + "Products available.. "
                                    , Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Creates a new adapter each time it is called, which clears results from any earlier search.
     */
    private void callPaginationAdapter() {
        /**** PAGINATION ADAPTER ****/
        /* PRODUCT ADAPTER GET "AdapterClickListener" LISTENER FOR ON PRODUCT CLICK IN ANY POSITION */
        paginationAdapter = new PaginationAdapter(this, new PaginationAdapter.AdapterClickListener() {
            @Override
            public void onClick(ProductObj product) {
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra("SearchPageFlag" , "SearchDetail");
                intent.putExtra("ProductObj", product);
                // Request code 20 is the one onActivityResult checks for when the product screen
                // returns.
                startActivityForResult(intent, 20);
            }
        });
        rvSubCategoryProduct.setAdapter(paginationAdapter);
    }

    /**
     * Connectivity is checked again for every request, and the current page_number is always the
     * page sent.
     */
    private void callSubCategoryFunc(UserObj objLoginData, CategoryProduct sub_category, String minmax) {
        /*CHECK NETWORK CONDITION*/
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, objLoginData, page_number, sub_category, minmax);
    }

    /**
     * Replaces objLoginData with whatever Gson yields for the stored JSON; the request methods
     * allow it to be null.
     */
    public void getUserData() {
        /**** GET LOGIN USER DATA FROM SHAREDPREFERENCE ****/
        final SharedPreferences pref = getSharedPreferences("UserData",
                Context.MODE_PRIVATE);
        String userData = pref.getString("loginData", "");
        Gson gs = new Gson();
        objLoginData = gs.fromJson(userData, UserObj.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Searchdetail", "onActivityResult search" + requestCode);
        // Handles only results from the product screen opened in callPaginationAdapter.
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                String resultst = data.getStringExtra("result_back");
                Log.d("Searchdetail", "resultst = " + resultst);
                // A result without "result_back" carries the tab to show in "result" (0 if absent)
                // and closes this screen; "toolbarback" keeps the user on the results.
                if (resultst == null) {
                    MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                    finish();
                } else if (resultst.equalsIgnoreCase("toolbarback")) {

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to tab 1.
        MainActivity.currentSelectedTab = 1;
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);

        // The keyword must be read before initLayout, which writes it into the search box.
        keyword = getIntent().getExtras().getString(KEYWORD);
        getUserData();


        // Restore preferences; copied so that changes are detected when saved
        settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        history = new HashSet<String>(settings.getStringSet(PREFS_SEARCH_HISTORY, new HashSet<String>()));


        initLayout();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each menu item maps to a tab number from 1 to 4, which is stored before the screen
        // closes.
        int fromFragment = 1;
        switch (item.getItemId()) {
            case R.id.action_home:
                fromFragment = 1;
                MainActivity.currentSelectedTab = fromFragment;
                SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                finish();
                break;
            case R.id.action_cate_list:
                fromFragment = 2;
                MainActivity.currentSelectedTab = fromFragment;
                SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                finish();

                break;
            case R.id.action_cart:
                fromFragment = 3;
                MainActivity.currentSelectedTab = fromFragment;
                SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                finish();
                break;
            case R.id.action_center:
                fromFragment = 4;
                MainActivity.currentSelectedTab = fromFragment;
                SearchDetailActivity.hideKeyboard(SearchDetailActivity.this);
                finish();
                break;
        }

        // Items not matched above still reach the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * commit writes synchronously and replaces the whole stored set with the current history.
     */
    private void savePrefs() {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(PREFS_SEARCH_HISTORY, history);
        editor.commit();
    }

    private void addSearchInput(String name) {
        // Only new entries are added, and the autocomplete adapter is rebuilt only when the set
        // actually changes.
        if (!history.contains(name)) {
            history.add(name);
            setAutoCompleteSource();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // History is saved every time the activity stops, not only when it is destroyed.
        savePrefs();
    }

    /**
     * Set the autocompletetextview with search history
     */
    private void setAutoCompleteSource() {
        // The adapter holds an array copy of the set, so later additions show up only after this
        // method runs again, which addSearchInput does.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, history.toArray(new String[history.size()]));
        searchInput.setAdapter(adapter);
    }

}
