/*
 * Shows a two-column, paged grid of products for one seasonal campaign whose id arrives as the
 * "web_seasonal_id" intent extra. onCreate reads the cached login object from shared preferences
 * and starts refreshing it from the server. If a connection is found it requests page 1, and a
 * scroll listener requests later pages as the grid nears its end. Both page loaders call the same
 * seasonal endpoint and fill one PaginationAdapter, while the scroll listener and the callbacks
 * share page_number, isLoading and previous_total. A tab id returned from the product detail
 * screen, or picked in the menu, is passed back as this screen's result before it finishes.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.home_page.adapter.PaginationAdapter;
import com.talletix.shopmyarmobileapp.home_page.adapter.SlidingImageHome_Adapter;
import com.talletix.shopmyarmobileapp.home_page.object.HomeMenu;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.SeasonalObjectList;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.viewpagerindicator.CirclePageIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class RecyclerPaginationActivity extends AppCompatActivity {
    public static final int PAGE_START =1;

    /**
     * True while a next-page request is outstanding. The scroll listener clears it once the
     * adapter holds more items than previous_total, and a failed or empty next-page response also
     * clears it.
     */
    public boolean isLoading = true;

    public boolean isLastPage=false;
    /**
     * Last page asked for by scrolling. It is raised before each next-page request and lowered
     * again when that request fails, so the next scroll asks for the same page.
     */
    public int page_number =1;
    public int item_count=10;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public PaginationAdapter paginationAdapter;
    public UserObj objLoginData = new UserObj();

    public int currentPage =1;
    /**
     * Total page count reported by the latest response. Next-page items are appended only while
     * page_number does not exceed it.
     */
    public int check_totalpages=0;

    public LinearLayout layoutNoResultSeasoanl;


    public int pastVisibleItems, visibleItemCount,totalItemCount;
    /**
     * Item count seen when the last requested page was taken as arrived. Growth past it is how the
     * listener detects that new items were added.
     */
    public int previous_total=0;
    /**
     * Counted in items, not rows. With two columns, 10 items are five rows of look-ahead.
     */
    public int view_threshold=10;

    public MovableFloatingActionButton messengerSendBtn;

    /**
     * Preferences file whose "loginData" key holds the user object as JSON. callUserCenterFunc
     * writes it and getUserData reads it.
     */
    public static final String MyPREFERENCES = "UserData" ;
    public SharedPreferences sharedpreferences;

    public String web_seasonal_id;

    public Toolbar mToolbar;

    public TextView seasonalTitle;
    public SeasonalObjectList seasonalObjectList;

    public SlidingImageHome_Adapter slidingAdapter;
    public CirclePageIndicator indicator;
    public ViewPager mPagerSeasonal;
    public int NUM_PAGES =0;
    public int currentPage_seasonal = 0;

    public AppBarLayout appBarLayout;
    public NestedScrollView nsvSeasonal;

    public boolean isConnected;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recycler_pagination);

        Intent intent = getIntent();
        // Null when the extra is absent. It is passed unchanged to every page request.
        web_seasonal_id =intent.getStringExtra("web_seasonal_id");

        mToolbar = findViewById(R.id.home_slide_banner_toolbar);
        seasonalTitle = mToolbar.findViewById(R.id.toolbar_seasonal_sale_title);

        progressBar = findViewById(R.id.progress_bar_footer);
        messengerSendBtn = findViewById(R.id.messenger_send_button);

        appBarLayout = findViewById(R.id.app_bar);

        // Only logs the app bar offset on each change; nothing on screen depends on it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d("tag_scroll", "recycler_view current offset: " + verticalOffset);
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

            }
        });

        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/100000000000001"));
                try {
                    // When no installed app handles this URI, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // setSupportActionBar must run first, or getSupportActionBar on the next line returns
        // null.
        this.setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        mPagerSeasonal = findViewById(R.id.pager_seasonal);

        layoutNoResultSeasoanl = (LinearLayout)findViewById(R.id.llayout_no_result_seasonal);

        recyclerView =(RecyclerView) findViewById(R.id.rv_product_list);

        layoutManager = new GridLayoutManager(this, 2);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(layoutManager);

        // Null when nothing is stored, since Gson returns null for the empty default string. Every
        // request then sends an empty session id.
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);

        // The refresh started just above is asynchronous and not awaited, so this first page
        // request uses the session id from the cached object.
        checkConnection();

        // The adapter is created after page 1 is enqueued. This is fine because Retrofit delivers
        // callbacks on the main thread only after onCreate returns.
        callPaginationAdapter();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) //check for scroll down
                {

                    if (isLoading)
                    {
                        // A rise in item count above previous_total is taken to mean the previous
                        // page's items have arrived.
                        if (totalItemCount > previous_total)
                        {
                            isLoading = false;
                            previous_total = totalItemCount;
                        }
                    }
                    if (!isLoading)
                    {
                        // Example: 20 items, 6 visible, first visible at position 4. Then 20 - 6 =
                        // 14 <= 4 + 10 = 14, so the next page is requested.
                        if ((totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold))
                        {
                            // End has been reached
                            page_number++;

                            // Uses the objLoginData field, which by now may hold the refreshed
                            // object from callUserCenterFunc.
                            loadNextPageMessage(objLoginData,page_number);

                            isLoading = true;
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends the session id (empty when no user is cached) to the user center endpoint. A non-null
     * body replaces objLoginData and is saved as JSON under "loginData" for the next getUserData.
     * A failure only shows a toast and keeps the cached object in use.
     */
    private void callUserCenterFunc(UserObj objLoginData)
    {
        String sess_id ="";
        if(objLoginData == null)
            sess_id = "";
        else
            sess_id = objLoginData.getSess_id();

        Call<UserObj> call_login_user =APIClient.getApi().centerCount("user_center","index","1","app","android",sess_id);

        call_login_user.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                if (response.body() == null) {
                    return;
                }
                //add all data to session

                RecyclerPaginationActivity.this.objLoginData = response.body();
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                final Gson gson = new Gson();
                editor.putString("loginData", gson.toJson(RecyclerPaginationActivity.this.objLoginData));
                // commit writes synchronously and returns once the value is stored.
                editor.commit();

            }
            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast toast = Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * A product tap opens the detail screen with request code 20, which onActivityResult matches.
     * putExtra accepts ProductObj here because it is Serializable or Parcelable.
     */
    private void callPaginationAdapter(){
        paginationAdapter = new PaginationAdapter(this, new PaginationAdapter.AdapterClickListener() {
            @Override
            public void onClick(ProductObj productObj) {

                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);

                intent.putExtra("ProductObj",productObj);
                startActivityForResult(intent, 20);


            }
        });
        recyclerView.setAdapter(paginationAdapter);
    }

    private void checkConnection(){
        // Checked once, at creation; an offline start is not retried later.
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,objLoginData);

    }

    /**
     * Online, it shows the footer progress bar and requests page 1. Offline, it only shows a
     * toast.
     */
    private void load(boolean isConnected, UserObj objLoginData){
        if(isConnected){

            progressBar.setVisibility(View.VISIBLE);

            loadFirstPageMessage(objLoginData,1);
        }
        else{
            Toast toast = Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT);
            toast.show();

        }
    }

    /**
     * The currentPage parameter hides the field of the same name. Only page 1 is requested through
     * here.
     */
    private void loadFirstPageMessage(UserObj objLoginData,int currentPage){
        String sess_id = "";
        if(objLoginData==null)
            sess_id ="";
        else
            sess_id = objLoginData.getSess_id();

        Log.d("RecyclerPagination","recycler pagination data = "+String.valueOf(currentPage)+","+web_seasonal_id+","+sess_id);

        Call<SeasonalObjectList> call ;
        call = APIClient.getApi().seasonalcampList("index", "seasonal", "app", "android", "1",String.valueOf(currentPage),web_seasonal_id,sess_id);

        call.enqueue(new Callback<SeasonalObjectList>() {
            @Override
            public void onResponse(Call<SeasonalObjectList> call, Response<SeasonalObjectList> response) {
                //add all data to session

                seasonalObjectList = response.body();
                // A null body (for example an error status) hides the progress bar and leaves the
                // grid empty.
                if (seasonalObjectList == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                seasonalTitle.setText(seasonalObjectList.getPage_title());


                // Only the first entry of the deal list is shown, and its item list replaces the
                // adapter contents. An empty deal list shows the no-result layout instead.
                if(seasonalObjectList.getSeasonal_deal_Items().size()!=0){
                    ArrayList<ProductObj> productObjs_list = seasonalObjectList.getSeasonal_deal_Items().get(0).getItem_list();

                    paginationAdapter.setProductObjArrayList(productObjs_list);

                    progressBar.setVisibility(View.GONE);

                    check_totalpages = seasonalObjectList.getPage().getPage_total();

                    if(seasonalObjectList.getSeasonal_deal_Items().size()==0){
                        layoutNoResultSeasoanl.setVisibility(View.VISIBLE);
                    }
                    else{
                        layoutNoResultSeasoanl.setVisibility(View.GONE);
                    }



                }
                else{
                    progressBar.setVisibility(View.GONE);
                    layoutNoResultSeasoanl.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onFailure(Call<SeasonalObjectList> call, Throwable t) {
                Log.d("SecondLoginActivity","second login facebook = "+t.getMessage());
                Toast toast = Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }


    /**
     * Shows the progress bar and requests the given page with the same parameters as the first
     * load. The response is appended to the adapter rather than replacing it.
     */
    private void loadNextPageMessage(UserObj objLoginData,int currentPage){

        progressBar.setVisibility(View.VISIBLE);
        String sess_id="";

        if(objLoginData == null)
            sess_id = "";
        else
            sess_id = objLoginData.getSess_id();

        Log.d("pagination activity","param_pageId = "+String.valueOf(currentPage));

        Call<SeasonalObjectList> call ;
        call = APIClient.getApi().seasonalcampList("index", "seasonal", "app", "android","1",String.valueOf(currentPage),web_seasonal_id,sess_id);

        call.enqueue(new Callback<SeasonalObjectList>() {
            @Override
            public void onResponse(Call<SeasonalObjectList> call, Response<SeasonalObjectList> response) {
                //add all data to session

                seasonalObjectList = response.body();
                // Rolling page_number back and clearing isLoading lets the next downward scroll
                // request the same page again.
                if (seasonalObjectList == null) {
                    page_number--;
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                seasonalTitle.setText(seasonalObjectList.getPage_title());

                // The total is re-read on every response, so a change on the server affects when
                // paging stops.
                check_totalpages = seasonalObjectList.getPage().getPage_total();

                // Example: with 3 total pages, a response for page 4 sets isLastPage and shows a
                // toast. No items are added, so the count never passes previous_total and
                // isLoading stays true, which stops further requests.
                if(page_number <=check_totalpages){
                    ArrayList<ProductObj> productObjs_list = seasonalObjectList.getSeasonal_deal_Items().get(0).getItem_list();
                    paginationAdapter.addProductList(productObjs_list);

                }
                else{

                    isLastPage = true;
                    Toast.makeText(RecyclerPaginationActivity.this, "No more Products available.. ", Toast.LENGTH_SHORT).show();
                }


                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<SeasonalObjectList> call, Throwable t) {
                Log.d("SecondLoginActivity","second login facebook = "+t.getMessage());
                // Same rollback as for a null body, so scrolling retries the failed page.
                page_number--;
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }


    /**
     * Binds the image slider adapter to mPagerSeasonal and the circle indicator. indicator must be
     * assigned before this runs, and taps on slides do nothing.
     */
    private void seasonalImgSlideAdapter(){
        slidingAdapter = new SlidingImageHome_Adapter(this, new SlidingImageHome_Adapter.SlidingImageClickListener() {
            @Override
            public void onClick(HomeMenu homeMenu) {
            }
        });


        mPagerSeasonal.setAdapter(slidingAdapter);

        indicator.setViewPager(mPagerSeasonal);

        // The indicator radius is 5 dp converted to pixels. For example, density 2.0 gives a
        // radius of 10 px.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);


        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage_seasonal = position;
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
     * Also stores the result in objLoginData. It returns null when no "loginData" entry exists.
     */
    public UserObj getUserData(){

        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedpreferences.getString("loginData", "");
        UserObj obj_return = gson.fromJson(json, UserObj.class);

        objLoginData = obj_return;

        return obj_return;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Code 20 is the request code used when a product is opened from the grid.
        if (requestCode == 20) {

            Log.d("ProductDetail","requestCode 2 case");

            if (resultCode == RESULT_OK) {
                // A missing extra gives tab 0. The id goes into MainActivity's static field and is
                // then passed on as this activity's result.
                MainActivity.currentSelectedTab = data.getIntExtra("result",0); // รับตัว result tab id จาก product detail

                Intent intent = new Intent();

                intent.putExtra("result", MainActivity.currentSelectedTab);  // return to main activity
                setResult(RESULT_OK, intent);
                this.finish();
            }

        }

    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no tab id.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);
        return true;
    }

    /**
     * Maps menu items to tab ids: home 1, category list 2, cart 3, center 4. Each stores the id in
     * MainActivity's static field, returns it as RESULT_OK and finishes. Every path still returns
     * the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        Intent intent = new Intent();

        if(id == R.id.action_home){
            MainActivity.currentSelectedTab = 1;
            intent.putExtra("result", MainActivity.currentSelectedTab);
            setResult(RESULT_OK, intent);
            this.finish();
        }

        if(id == R.id.action_cate_list){
            MainActivity.currentSelectedTab = 2;
            intent.putExtra("result", MainActivity.currentSelectedTab);
            setResult(RESULT_OK, intent);
            this.finish();
        }
        if(id == R.id.action_cart){
            MainActivity.currentSelectedTab = 3;
            intent.putExtra("result", MainActivity.currentSelectedTab);
            setResult(RESULT_OK, intent);
            this.finish();
        }
        if(id == R.id.action_center){
            MainActivity.currentSelectedTab = 4;
            intent.putExtra("result", MainActivity.currentSelectedTab);
            setResult(RESULT_OK, intent);
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }


}
