/*
 * Builds the shop's home screen and keeps it filled from several APIClient requests, each sent
 * with the session id of the saved login. The main home request fills the header image, carousel,
 * announcement ticker, two banner strips, feature pager and four product collections, and then
 * loads products for the selected deal category. A separate request fills the flash-sale strip and
 * starts a countdown whose end sends that request again. Taps on banners and carousel items are
 * routed by the item's ctl value to store, product, category-filter, seasonal list or web screens.
 * Horizontal scrolling in any strip disables pull-to-refresh until it settles, and search history
 * is a string set saved to shared preferences in onStop.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.FilterThirdActivity;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.SearchDetailActivity;
import com.talletix.shopmyarmobileapp.category_page.adapter.CategoryList_Adapter_Home;
import com.talletix.shopmyarmobileapp.category_page.object.CategoryProduct;
import com.talletix.shopmyarmobileapp.home_page.adapter.Collection_Adapter;
import com.talletix.shopmyarmobileapp.home_page.adapter.CommonProduct_Adapter;
import com.talletix.shopmyarmobileapp.home_page.adapter.Feature_Adapter;
import com.talletix.shopmyarmobileapp.home_page.adapter.FlashSale_Adapter;
import com.talletix.shopmyarmobileapp.home_page.adapter.Slider_one_two_Adapter;
import com.talletix.shopmyarmobileapp.home_page.adapter.SlidingImageHome_Adapter;
import com.talletix.shopmyarmobileapp.home_page.carouselFolder.CarouselPagerAdapter2;
import com.talletix.shopmyarmobileapp.home_page.carouselFolder.CarouselPagerAdapter3;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceObj;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.DealListCategoryObj;
import com.talletix.shopmyarmobileapp.home_page.object.DealListObj;
import com.talletix.shopmyarmobileapp.home_page.object.FlashSaleObj;
import com.talletix.shopmyarmobileapp.home_page.object.HomeMenu;
import com.talletix.shopmyarmobileapp.home_page.object.HomeObj;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.SpinWheelObj;
import com.talletix.shopmyarmobileapp.home_page.object.SpreeDeal;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;
import com.tomer.fadingtextview.FadingTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements the app bar offset callback itself so that onResume and onPause can add and remove
 * this fragment as the listener that allows pull-to-refresh only while the bar is fully expanded.
 */
public class HomeFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {
    public static int FIRST_PAGE = 10;
    public Toolbar hToolbar;
    public ProgressBar progressBarHome, progressBarHomeProduct;
    public LinearLayout llayout_first;
    public RecyclerView rvFlashSale;
    public AppBarLayout appBarLayout;
    public SwipeRefreshLayout swipeContainer;
    public Slider_one_two_Adapter bannerSliderOneAdapter;
    public Slider_one_two_Adapter bannerTwoSliderAdapter;
    /**
     * The single flash-sale countdown. startTimer cancels any earlier one before creating the
     * next, and doRefresh and onDestroyView cancel it too, so two timers never write to the hour,
     * minute and second labels at once.
     */
    public CountDownTimer countDownTimer;
    public FadingTextView mPagerText;
    public SlidingImageHome_Adapter slidingAdapter;
    public CarouselView carouselView;
    public CarouselPagerAdapter3 featureSliderAdapter;
    public CarouselPagerAdapter2 adapter2;
    public Collection_Adapter collectOneAdapter, collectTwoAdapter, collectThreeAdapter, collectFourAdapter;
    public FlashSale_Adapter flashsale_adapter;
    public Feature_Adapter featureAdapter;
    public ImageView ivSearchBtn, btnScan, imgBanner, imgBanner1, imgAdv1, imgAdv2, imgAdv3, imgAdv4, imgAdv5,
            homeAnnounceMore, btnShowMoreFlashSale, collection_one_img, collection_two_img, collection_third_img, collection_four_img;
    public TextView tvFlashSale, collectTitleOne, collectTitleTwo, collectTitleThree, collectTitleFour;
    public TextView tvH, tvM, tvS;
    public RecyclerView rv_category_btn_list_home;
    public CategoryList_Adapter_Home menuCategory_adapter;
    public CommonProduct_Adapter<ProductObj> productItemAdapter;
    public RecyclerView rvFixProduct, rvScrollProduct, rvCollectionOne, rvCollectionTwo, rvCollectionThree, rvCollectionFour;
    /**
     * Remaining flash-sale time in milliseconds, converted by flashSalefun from the server's
     * count_time in seconds before it is handed to the countdown.
     */
    public long paramMilli;
    public MaterialCardView frame_flash_sale, llayoutFeatures, llayoutBrandOne, llayoutBrandTwo;
    public LinearLayout frame_btn_show_more_flash, collectionOne, collectionTwo, collectionThree, collectionFour;
    /**
     * Not a cached state: every network entry point overwrites it with a fresh
     * ConnectivityReceiver check just before deciding whether to call the API or show the offline
     * toast.
     */
    public boolean isConnected;

    public Dialog customDialog;
    public TextView messageTv;
    public Button btnNo, btnYes;

    /**
     * Logged-in user as last read from shared preferences. getUserData replaces it and may leave
     * it null when nothing usable is stored, so every request builder falls back to an empty
     * session id and the spin banner treats null as logged out.
     */
    public UserObj objLoginData = new UserObj();
    public AutoCompleteTextView searchBox;
    /**
     * Search terms offered as autocomplete suggestions. addSearchInput swaps in a copy before
     * adding a term, and savePrefs writes the set back under PREFS_SEARCH_HISTORY.
     */
    public Set<String> history;
    public SharedPreferences settings;

    /**
     * Preference file and key that hold the search history set; initLayout reads them and
     * savePrefs writes them.
     */
    public static final String PREFS_NAME = "PingBusPrefs";
    public static final String PREFS_SEARCH_HISTORY = "SearchHistory";
    public SharedPreferences sharedpreferences;
    /**
     * Preference file whose loginData key holds the user as JSON. getUserData reads it, and the
     * user-center callback overwrites it with the server's latest copy.
     */
    public static final String MyPREFERENCES = "UserData";
    public static final String value = "key";
    public RecyclerView bannerOneSlider, bannerTwoSlider;
    public ViewPager featureSlider;
    /**
     * Kept from the last home response so that the 'more' icons, whose click handlers run later,
     * can open CollectionActivity with the right id and title.
     */
    public String collect1_id, collect2_id, collect3_id, collect4_id, collection_title;
    /**
     * PERMISSIONS_REQUEST_CODE (1) links the camera permission request in setUpClickListener to
     * the check in onRequestPermissionsResult; the item counts decide whether each collection
     * shows its 'more' icon.
     */
    public int collect1_item_count, collect2_item_count, collect3_item_count, collect4_item_count, PERMISSIONS_REQUEST_CODE = 1;

    /**
     * Multiplies by the display density, so 8 dp on a screen with density 2.75 gives 22.0 pixels;
     * the result stays a float and the caller decides how to round.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }


    /**
     * Runs after onCreateView has inflated the layout. It refreshes the stored user, disables the
     * host's bottom navigation until the home request finishes, and then binds every view and
     * listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before callUserCenterFunc so the request carries the session id of the stored
        // login, or an empty one when none is stored.
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);
        Log.d("Home Fragment", "Home Fragment page");
        // The navigation stays disabled until callDataFunction's success or fail callback enables
        // it again, so it is turned back on only if a home request is actually made.
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).navigation.setEnabled(false);
        }

        // initLayout also starts the first flash-sale request through setUpFlashSaleAdapter, but
        // not the main home request; that comes from initializeHomeFragment or pull-to-refresh.
        initLayout(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Deserialises the loginData JSON with Gson and stores the result in objLoginData as well as
     * returning it. When nothing was saved it is read with an empty default, and the result may be
     * null, which every caller allows for.
     */
    public UserObj getUserData() {
        //retrieve shared preferences save User object
        SharedPreferences pref = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        objLoginData = gson.fromJson(pref.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }

    /**
     * Entry point that rereads the stored user, sends the user-center request and then starts the
     * home and cart-count requests through initialize. The order matters only in that all of them
     * use the freshly read session id.
     */
    public void initializeHomeFragment() {
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);
        initialize();
    }

    /**
     * Request code 0 is also the code used when product-detail screens are opened from this
     * fragment's lists; the branch acts only when the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("HomeFragment", "HomeFragment onActivity reult code = " + requestCode);
        //QR
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            data.getStringExtra("SCAN_RESULT");
        }
    }

    /**
     * Sends the home-page and cart-count requests when a connection is present; offline it only
     * shows a toast, and the home progress bar stays as initLayout left it.
     */
    private void initialize() {
        isConnected = ConnectivityReceiver.isConnected(getContext());
        if (isConnected) {
            callDataFunction(objLoginData);
            callCartCountFunction(objLoginData);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Looks up every view before initListener runs, because the setup methods attach adapters and
     * listeners to these fields and would fail on any that were still null. The host must be an
     * AppCompatActivity for the toolbar cast to succeed.
     */
    private void initLayout(View view) {

        hToolbar = view.findViewById(R.id.home_toolbar);

        mPagerText = view.findViewById(R.id.tv_announce);

        tvH = (TextView) view.findViewById(R.id.tv_h);
        tvM = (TextView) view.findViewById(R.id.tv_m);
        tvS = (TextView) view.findViewById(R.id.tv_s);

        //set custom app bar using toolbar
        ((AppCompatActivity) getActivity()).setSupportActionBar(hToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        frame_flash_sale = view.findViewById(R.id.frame_flash_sale);

        frame_btn_show_more_flash = view.findViewById(R.id.frame_btn_show_more_flash);

        btnShowMoreFlashSale = view.findViewById(R.id.btn_show_more_flash_sale);

        rvFixProduct = view.findViewById(R.id.rv_fix_product);

        rvScrollProduct = view.findViewById(R.id.rv_scroll_product);

        homeAnnounceMore = view.findViewById(R.id.home_announce_more);

        rv_category_btn_list_home = view.findViewById(R.id.rv_category_btn_list_home);

        progressBarHomeProduct = view.findViewById(R.id.progress_bar_home_product);

        carouselView = (CarouselView) view.findViewById(R.id.carousel);
        tvFlashSale = view.findViewById(R.id.tv_flash_sale);
        llayout_first = view.findViewById(R.id.llayout_first);
        appBarLayout = view.findViewById(R.id.app_bar);
        btnScan = view.findViewById(R.id.btn_scan);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        progressBarHome = view.findViewById(R.id.progress_bar_home);
        rvFlashSale = view.findViewById(R.id.rv_fash_sale);
        featureSlider = view.findViewById(R.id.rv_feature_slider);
        llayoutFeatures = view.findViewById(R.id.llayout_features);
        //one to four
        collectionOne = view.findViewById(R.id.collection_one);
        collection_one_img = view.findViewById(R.id.collection_one_ic);
        rvCollectionOne = view.findViewById(R.id.rv_collection_one);
        collectionTwo = view.findViewById(R.id.collection_two);
        collection_two_img = view.findViewById(R.id.collection_two_ic);
        rvCollectionTwo = view.findViewById(R.id.rv_collection_two);
        collectionThree = view.findViewById(R.id.collection_three);
        collection_third_img = view.findViewById(R.id.collection_three_ic);
        rvCollectionThree = view.findViewById(R.id.rv_collection_three);
        collectionFour = view.findViewById(R.id.collection_four);
        rvCollectionFour = view.findViewById(R.id.rv_collection_four);
        collectTitleOne = view.findViewById(R.id.collect_title_one);
        collectTitleTwo = view.findViewById(R.id.collect_title_two);
        collectTitleThree = view.findViewById(R.id.collect_title_three);
        collectTitleFour = view.findViewById(R.id.collect_title_four);
        collection_four_img = view.findViewById(R.id.collection_four_ic);

        llayoutBrandOne = view.findViewById(R.id.llayout_brand_one);

        llayoutBrandTwo = view.findViewById(R.id.llayout_brand_two);
        bannerOneSlider = view.findViewById(R.id.rv_slide_1);
        bannerTwoSlider = view.findViewById(R.id.rv_slide_2);
        imgBanner = view.findViewById(R.id.img_banner);
        imgBanner1 = view.findViewById(R.id.img_banner_1);
        imgAdv1 = view.findViewById(R.id.img_adv1);

        ivSearchBtn = view.findViewById(R.id.iv_search_btn);
        searchBox = view.findViewById(R.id.search_box);

        // Shown until the first home response or failure hides it, or until doRefresh hides it.
        progressBarHome.setVisibility(View.VISIBLE);
        settings = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // getStringSet returns the empty HashSet default on first launch, so history is never null
        // once this line has run.
        history = settings.getStringSet(PREFS_SEARCH_HISTORY, new HashSet<String>());

        // Runs only after every view above is bound and the history set is loaded, because
        // setAutoCompleteAdapter reads history and the other setup methods use the view fields.
        initListener();
    }

    /**
     * The setup steps are independent except that setAutoCompleteAdapter needs history, and
     * setUpFlashSaleAdapter ends by firing the first flash-sale request, so its adapter must exist
     * before that response arrives.
     */
    private void initListener() {
        setUpSearchBoxListener();
        setAutoCompleteAdapter();
        setUpFlashSaleAdapter();
        setUpSliderAdapters();
        setUpCollectionOneToFourAdapters();
        setUpStickyCategoryMenuAdapter();
        setUpProductItemAdapter();
        setUpClickListener();
        setUpSwipeToRefresh();
    }

    /**
     * Two-column product grid for the selected deal category. Nested scrolling is off so the outer
     * scrolling layout moves the page, and a tap opens ProductDetailActivity with the tapped
     * product under ProductObj and request code 0.
     */
    private void setUpProductItemAdapter() {
        rvFixProduct.setNestedScrollingEnabled(false);
        rvFixProduct.setLayoutManager(new GridLayoutManager(getContext(), 2));
        productItemAdapter = new CommonProduct_Adapter<>(getContext(), R.layout.product_layout,
                new CommonProduct_Adapter.OnRecyclerViewItemClickListener<ProductObj>() {
                    @Override
                    public void onItemClick(ProductObj productObj) {
                        Intent in = new Intent(getContext(), ProductDetailActivity.class);
                        in.putExtra("ProductObj", productObj);
                        startActivityForResult(in, 0);
                    }
                });
        rvFixProduct.setAdapter(productItemAdapter);
    }

    /**
     * Horizontal strip of deal categories. A tap shows the product progress bar and requests that
     * category's products, which fixData then puts into the product grid, replacing what was
     * there.
     */
    private void setUpStickyCategoryMenuAdapter() {
        rv_category_btn_list_home.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayout = new LinearLayoutManager(getContext());
        gridLayout.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_category_btn_list_home.setLayoutManager(gridLayout);
        menuCategory_adapter = new CategoryList_Adapter_Home(getContext(), new CategoryList_Adapter_Home.CategoryListClickListener() {
            @Override
            public void onClick(DealListCategoryObj categoryObj) {
                progressBarHomeProduct.setVisibility(View.VISIBLE);
                getCategoryItems(categoryObj.getId());

            }
        });
        rv_category_btn_list_home.setAdapter(menuCategory_adapter);
    }

    /**
     * Sets up the four collection strips the same way. Each gets its own LinearLayoutManager
     * because a layout manager can belong to only one RecyclerView, and each tap opens
     * ProductDetailActivity with request code 0.
     */
    private void setUpCollectionOneToFourAdapters() {
        //Collection one
        rvCollectionOne.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayout = new LinearLayoutManager(getContext());
        gridLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCollectionOne.setLayoutManager(gridLayout);
        collectOneAdapter = new Collection_Adapter(getContext(), new Collection_Adapter.CollectionAdapterClickListener() {

            @Override
            public void onClick(ProductObj productObj) {
                Intent in = new Intent(getContext(), ProductDetailActivity.class);
                in.putExtra("ProductObj", productObj);
                startActivityForResult(in, 0);
            }

        });
        rvCollectionOne.setAdapter(collectOneAdapter);
        // Dragging or settling turns pull-to-refresh and every horizontal list off, and the idle
        // state turns them back on, so a sideways swipe that drifts downward is not taken as a
        // refresh gesture.
        rvCollectionOne.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Check if the horizontal scroll is in a stationary state (RecyclerView.SCROLL_STATE_IDLE)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });

        //collectio two
        rvCollectionTwo.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayout1 = new LinearLayoutManager(getContext());
        gridLayout1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCollectionTwo.setLayoutManager(gridLayout1);
        collectTwoAdapter = new Collection_Adapter(getContext(), new Collection_Adapter.CollectionAdapterClickListener() {
            @Override
            public void onClick(ProductObj productObj) {
                Intent in = new Intent(getContext(), ProductDetailActivity.class);
                in.putExtra("ProductObj", productObj);
                startActivityForResult(in, 0);
            }
        });
        rvCollectionTwo.setAdapter(collectTwoAdapter);
        rvCollectionTwo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Check if the horizontal scroll is in a stationary state (RecyclerView.SCROLL_STATE_IDLE)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });

        //collection three
        rvCollectionThree.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayout2 = new LinearLayoutManager(getContext());
        gridLayout2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCollectionThree.setLayoutManager(gridLayout2);
        collectThreeAdapter = new Collection_Adapter(getContext(), new Collection_Adapter.CollectionAdapterClickListener() {
            @Override
            public void onClick(ProductObj productObj) {
                Intent in = new Intent(getContext(), ProductDetailActivity.class);
                in.putExtra("ProductObj", productObj);
                startActivityForResult(in, 0);
            }
        });
        rvCollectionThree.setAdapter(collectThreeAdapter);
        rvCollectionThree.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Check if the horizontal scroll is in a stationary state (RecyclerView.SCROLL_STATE_IDLE)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });

        //collection four
        rvCollectionFour.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayout3 = new LinearLayoutManager(getContext());
        gridLayout3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCollectionFour.setLayoutManager(gridLayout3);
        collectFourAdapter = new Collection_Adapter(getContext(), new Collection_Adapter.CollectionAdapterClickListener() {
            @Override
            public void onClick(ProductObj productObj) {
                Intent in = new Intent(getContext(), ProductDetailActivity.class);
                in.putExtra("ProductObj", productObj);
                startActivityForResult(in, 0);
            }
        });
        rvCollectionFour.setAdapter(collectFourAdapter);
        rvCollectionFour.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Check if the horizontal scroll is in a stationary state (RecyclerView.SCROLL_STATE_IDLE)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });
    }


    /**
     * Builds the ViewPager feature slider and both horizontal banner strips; all three must exist
     * before callDataFunction passes them data.
     */
    private void setUpSliderAdapters() {
        setUpFeatureSliderAdapter();
        setUpBannerOneSliderAdapter();
        setUpBannerTwoSliderAdapter();
    }

    /**
     * The second banner strip, which callDataFunction fills from the response's feature_banner
     * list. Taps go through the same ctl routing as the first strip.
     */
    private void setUpBannerTwoSliderAdapter() {
        bannerTwoSlider.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayout = new LinearLayoutManager(getContext());
        gridLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerTwoSlider.setLayoutManager(gridLayout);
        bannerTwoSliderAdapter = new Slider_one_two_Adapter(getContext(), new Slider_one_two_Adapter.Slider_one_two_AdapterClickListener() {

            @Override
            public void onClick(BrandBannerObj brandBannerObj) {

                Intent in;

                // Routing by ctl, compared without regard to case: seasonal opens either a paged
                // list or a web page, store and brand open BrandStoreActivity, product opens the
                // detail page by data id, and goods opens the category filter screen. Any other
                // value does nothing.
                if (brandBannerObj.getData().getCtl().equalsIgnoreCase("seasonal")) {

                    String urlcheck = brandBannerObj.getData().getUrl();
                    // For a URL such as ...&id=42&more=1, splitting on &more=1 leaves ...&id=42,
                    // and splitting that on &id= gives the id 42, which is passed to the paged
                    // list screen.
                    if (urlcheck.contains("&more=1")) {
                        //go to more activity model
                        String urlstr[] = urlcheck.split("&more=1");
                        String urlstr1[] = urlstr[0].split("&id=");

                        // The URL must contain &id= before &more=1; the id is whatever text sits
                        // between the two.
                        String seasonal_id = urlstr1[1];
                        Log.d("SpinWheelWebview", "pagefinish pass id = " + seasonal_id);
                        in = new Intent(getContext(), RecyclerPaginationActivity.class);
                        in.putExtra("web_seasonal_id", seasonal_id);

                    } else {
                        //go to web
                        in = new Intent(getContext(), MegaSaleWebViewActivity.class);
                        in.putExtra("mega_sale_url", brandBannerObj.getData().getUrl());
                    }
                    startActivity(in);
                } else if (brandBannerObj.getData().getCtl().equalsIgnoreCase("store") || brandBannerObj.getData().getCtl().equalsIgnoreCase("brand")) {
                    in = new Intent(getContext(), BrandStoreActivity.class);
                    in.putExtra("checkType", "home");
                    in.putExtra("homeStoreData", brandBannerObj.getData());
                    // Store and brand pages are opened for a result with request code 15, which
                    // onActivityResult here does not act on.
                    startActivityForResult(in, 15);

                } else if (brandBannerObj.getData().getCtl().equalsIgnoreCase("product")) {
                    in = new Intent(getContext(), ProductDetailActivity.class);
                    in.putExtra("PageType", brandBannerObj.getData().getData_id());
                    startActivity(in);

                } else if (brandBannerObj.getData().getCtl().equalsIgnoreCase("goods")) {

                    //intent to filter three page
                    SharedPreferences.Editor editor1 = getContext().getSharedPreferences("homeSlide_subCate", Context.MODE_PRIVATE).edit();
                    editor1.remove("home_slide_sub_cate_name");
                    editor1.apply();

                    // Only the id comes from the banner; the other fields are filled with empty
                    // strings and a zero count, and the name is never set here, so whatever
                    // getName returns is what gets stored as sub_cate_name.
                    CategoryProduct subCateObj = new CategoryProduct();
                    subCateObj.setApp_url("");
                    subCateObj.setCate_img("");
                    subCateObj.setCate_id("");
                    subCateObj.setCount(0);
                    subCateObj.setId(brandBannerObj.getData().getData_id());
                    String subCate_id = subCateObj.getId();
                    String subCate_name = subCateObj.getName();

                    //share preference that passes categoryid
                    SharedPreferences.Editor editorCate = getActivity().getSharedPreferences("subCateName", Context.MODE_PRIVATE).edit();
                    editorCate.putString("sub_cate_name", subCate_name);
                    editorCate.putString("sub_cate_id", subCate_id);
                    editorCate.apply();
                    in = new Intent(getContext(), FilterThirdActivity.class);

                    in.putExtra("checkPage", "home");
                    in.putExtra("SubCategoryObj", subCateObj);
                    startActivity(in);

                }

            }
        });
        bannerTwoSlider.setAdapter(bannerTwoSliderAdapter);
        bannerTwoSlider.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Check if the horizontal scroll is in a stationary state (RecyclerView.SCROLL_STATE_IDLE)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });
    }

    /**
     * The first banner strip, which callDataFunction fills from the response's brand_banner list.
     * Its tap routing matches the second strip's case for case, including request code 15 for
     * stores and brands.
     */
    private void setUpBannerOneSliderAdapter() {
        bannerOneSlider.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayout = new LinearLayoutManager(getContext());
        gridLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerOneSlider.setLayoutManager(gridLayout);
        bannerSliderOneAdapter = new Slider_one_two_Adapter(getContext(), new Slider_one_two_Adapter.Slider_one_two_AdapterClickListener() {
            @Override
            public void onClick(BrandBannerObj brandBannerObj) {

                Intent in;

                if (brandBannerObj.getData().getCtl().equalsIgnoreCase("seasonal")) {

                    String urlcheck = brandBannerObj.getData().getUrl();
                    // Same id extraction as the other strip: for ...&id=7&more=1 the paged list
                    // screen receives 7.
                    if (urlcheck.contains("&more=1")) {
                        //go to more activity model
                        String urlstr[] = urlcheck.split("&more=1");
                        String urlstr1[] = urlstr[0].split("&id=");

                        String seasonal_id = urlstr1[1];
                        Log.d("SpinWheelWebview", "pagefinish pass id = " + seasonal_id);
                        in = new Intent(getContext(), RecyclerPaginationActivity.class);
                        in.putExtra("web_seasonal_id", seasonal_id);

                    } else {
                        //go to web
                        in = new Intent(getContext(), MegaSaleWebViewActivity.class);
                        in.putExtra("mega_sale_url", brandBannerObj.getData().getUrl());
                    }
                    startActivity(in);
                } else if (brandBannerObj.getData().getCtl().equalsIgnoreCase("store") || brandBannerObj.getData().getCtl().equalsIgnoreCase("brand")) {
                    in = new Intent(getContext(), BrandStoreActivity.class);
                    in.putExtra("checkType", "home");
                    in.putExtra("homeStoreData", brandBannerObj.getData());
                    startActivityForResult(in, 15);

                } else if (brandBannerObj.getData().getCtl().equalsIgnoreCase("product")) {
                    in = new Intent(getContext(), ProductDetailActivity.class);
                    in.putExtra("PageType", brandBannerObj.getData().getData_id());
                    startActivity(in);
                } else if (brandBannerObj.getData().getCtl().equalsIgnoreCase("goods")) {
                    //intent to filter three page
                    SharedPreferences.Editor editor1 = getContext().getSharedPreferences("homeSlide_subCate", Context.MODE_PRIVATE).edit();
                    editor1.remove("home_slide_sub_cate_name");
                    editor1.apply();

                    CategoryProduct subCateObj = new CategoryProduct();
                    subCateObj.setApp_url("");
                    subCateObj.setCate_img("");
                    subCateObj.setCate_id("");
                    subCateObj.setCount(0);
                    subCateObj.setId(brandBannerObj.getData().getData_id());
                    String subCate_id = subCateObj.getId();
                    String subCate_name = subCateObj.getName();

                    //share preference that passes categoryid
                    SharedPreferences.Editor editorCate = getActivity().getSharedPreferences("subCateName", Context.MODE_PRIVATE).edit();
                    editorCate.putString("sub_cate_name", subCate_name);
                    editorCate.putString("sub_cate_id", subCate_id);
                    editorCate.apply();
                    in = new Intent(getContext(), FilterThirdActivity.class);

                    in.putExtra("checkPage", "home");
                    in.putExtra("SubCategoryObj", subCateObj);
                    startActivity(in);

                }
            }
        });
        bannerOneSlider.setAdapter(bannerSliderOneAdapter);
        bannerOneSlider.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Check if the horizontal scroll is in a stationary state (RecyclerView.SCROLL_STATE_IDLE)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });
    }

    /**
     * Horizontal flash-sale strip whose taps open ProductDetailActivity with request code 0. It is
     * the only setup step that starts a network request, so flash-sale data loads as soon as the
     * layout is built.
     */
    private void setUpFlashSaleAdapter() {
        rvFlashSale.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayout = new LinearLayoutManager(getContext());
        gridLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFlashSale.setLayoutManager(gridLayout);
        flashsale_adapter = new FlashSale_Adapter(getContext(), new FlashSale_Adapter.FlashSaleClickListener() {
            @Override
            public void onClick(ProductObj productObj) {
                Intent in = new Intent(getContext(), ProductDetailActivity.class);
                in.putExtra("ProductObj", productObj);
                startActivityForResult(in, 0);
            }
        });
        rvFlashSale.setAdapter(flashsale_adapter);
        rvFlashSale.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Check if the horizontal scroll is in a stationary state (RecyclerView.SCROLL_STATE_IDLE)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });
        doFlashSale();
    }

    /**
     * Configures the feature ViewPager so neighbouring pages show beside the current one. Its
     * scroll state also toggles pull-to-refresh, and the adapter is registered as a second
     * page-change listener after it is set.
     */
    private void setUpFeatureSliderAdapter() {
        featureSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Check if the horizontal scroll is in a stationary state (ViewPager.SCROLL_STATE_IDLE)
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The division is done on integers before doubling: a 1080-pixel-wide screen gives 1080 /
        // 6 = 180, times 2 = 360, plus 10 = 370, so the pages overlap by 370 pixels.
        int margin_width = metrics.widthPixels / 6 * 2;
        int margin_left = margin_width + 10;

        Log.d("HomeFragment", "Home Fragment check = " + margin_left + "," + metrics.widthPixels);
        // negative margin lets the neighbouring pages show beside the current one
        featureSlider.setPageMargin(-margin_left);

        // The adapter receives this fragment and the activity's fragment manager. It is created
        // empty; callDataFunction later supplies the slides through setSliderDataArrayList.
        featureSliderAdapter = new CarouselPagerAdapter3(HomeFragment.this, getActivity().getSupportFragmentManager());
        featureSlider.setAdapter(featureSliderAdapter);
        featureSliderAdapter.notifyDataSetChanged();
        // Turning off clipToPadding lets pages draw into the pager's padding, which together with
        // the negative margin keeps the side pages visible.
        featureSlider.setClipToPadding(false);
        featureSlider.addOnPageChangeListener(featureSliderAdapter);
    }

    /**
     * Hides the soft keyboard using the window token of the activity's focused view. When nothing
     * has focus there is no token, and the keyboard is left as it is.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Offset from the feature pager's current index, for example current page 3 with i = 1 gives
     * 4; the value is not checked against the page count.
     */
    private int getItem(int i) {
        return featureSlider.getCurrentItem() + i;
    }

    /**
     * Checks any named permission against the fragment's context. requireNonNull throws at once if
     * the fragment is detached, instead of passing null to ContextCompat.
     */
    private boolean isPermissionGranted(String permissionName) {
        int selfPermission = 0;
        selfPermission = ContextCompat.checkSelfPermission(Objects.requireNonNull(getContext()), permissionName);
        return selfPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Camera-only variant. requireContext throws IllegalStateException when the fragment is not
     * attached, so it is called only from the scan button's click handler.
     */
    private boolean isPermissionCameraGranted() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Because the scan button calls the fragment's own requestPermissions, the answer arrives
     * here. Only the request code 1 with a non-empty result whose first entry is granted opens the
     * scanner; a denial does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("homeFragment", "onRequestPermission requestCode = " + requestCode);
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("HomeFragment", "Permission success");
            Intent in = new Intent(getContext(), QRScanActivity.class);
            startActivity(in);
        }
    }


    /**
     * Binds the top carousel to the advs list. The image listener is set before setPageCount so
     * each page the carousel creates can be filled, and the click listener routes by the item's
     * ctl value in the same way as the banner strips.
     */
    private void imgslidefun(ArrayList<HomeMenu> advs) {
        carouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {

                // Each page image fills the width and takes its height from the picture; with
                // FIT_XY and adjustViewBounds the bitmap is stretched to those bounds.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setPadding(5, 5, 5, 5);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                RequestOptions sizeConfig = new RequestOptions();
                // Glide rounds the corners by 15 pixels and shows error_pic both while loading and
                // when the URL fails to load.
                sizeConfig.transform(new RoundedCorners(15));
                sizeConfig.placeholder(R.drawable.error_pic);
                sizeConfig.error(R.drawable.error_pic);
                RequestBuilder<Drawable> req = Glide.with(getContext()).load(advs.get(position).getImg());
                req.apply(sizeConfig);
                req.into(imageView);
            }
        });
        carouselView.setPageCount(advs.size());
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes the same advs list passed in, so the list must not change
                // size while the carousel shows it.
                HomeMenu homeMenu = advs.get(position);
                Log.d("HomeFragment", "check ctl carouselView= " + homeMenu.getData().getCtl());

                Intent in;
                // Unlike the banner strips, store and brand are separate branches here, and both
                // use startActivity rather than a result request.
                if (homeMenu.getData().getCtl().equalsIgnoreCase("seasonal")) {

                    String urlcheck = homeMenu.getData().getUrl();
                    // An advert URL ending in &id=12&more=1 yields the id 12 for the paged list
                    // screen; other seasonal URLs open in the web view as they are.
                    if (urlcheck.contains("&more=1")) {
                        //go to more activity model
                        String urlstr[] = urlcheck.split("&more=1");
                        String urlstr1[] = urlstr[0].split("&id=");

                        String seasonal_id = urlstr1[1];
                        Log.d("SpinWheelWebview", "pagefinish pass id = " + seasonal_id);
                        in = new Intent(getContext(), RecyclerPaginationActivity.class);
                        in.putExtra("web_seasonal_id", seasonal_id);

                    } else {
                        //go to web
                        in = new Intent(getContext(), MegaSaleWebViewActivity.class);
                        in.putExtra("mega_sale_url", homeMenu.getData().getUrl());
                    }
                    startActivity(in);
                } else if (homeMenu.getData().getCtl().equalsIgnoreCase("store")) {
                    in = new Intent(getContext(), BrandStoreActivity.class);
                    in.putExtra("checkType", "home");
                    in.putExtra("homeStoreData", homeMenu.getData());
                    startActivity(in);

                } else if (homeMenu.getData().getCtl().equalsIgnoreCase("brand")) {
                    in = new Intent(getContext(), BrandStoreActivity.class);
                    in.putExtra("checkType", "home");
                    in.putExtra("homeStoreData", homeMenu.getData());
                    startActivity(in);

                } else if (homeMenu.getData().getCtl().equalsIgnoreCase("product")) {
                    in = new Intent(getContext(), ProductDetailActivity.class);
                    in.putExtra("PageType", homeMenu.getData().getData_id());
                    startActivity(in);
                } else if (homeMenu.getData().getCtl().equalsIgnoreCase("goods")) {

                    //intent to filter three page
                    SharedPreferences.Editor editor1 = getContext().getSharedPreferences("homeSlide_subCate", Context.MODE_PRIVATE).edit();
                    editor1.remove("home_slide_sub_cate_name");
                    editor1.apply();

                    CategoryProduct subCateObj = new CategoryProduct();
                    subCateObj.setApp_url("");
                    subCateObj.setCate_img("");
                    subCateObj.setCate_id("");
                    subCateObj.setCount(0);
                    subCateObj.setId(homeMenu.getData().getData_id());
                    String subCate_id = subCateObj.getId();
                    String subCate_name = subCateObj.getName();

                    //share preference that passes categoryid
                    SharedPreferences.Editor editorCate = getActivity().getSharedPreferences("subCateName", Context.MODE_PRIVATE).edit();
                    editorCate.putString("sub_cate_name", subCate_name);
                    editorCate.putString("sub_cate_id", subCate_id);
                    editorCate.apply();
                    in = new Intent(getContext(), FilterThirdActivity.class);

                    in.putExtra("checkPage", "home");
                    in.putExtra("SubCategoryObj", subCateObj);
                    startActivity(in);
                }
            }
        });
        // Same scroll-state rule as the other strips: while the carousel is dragged or settling,
        // pull-to-refresh is disabled.
        carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Check if the horizontal scroll is in a stationary state (ViewPager.SCROLL_STATE_IDLE)
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Enable SwipeRefreshLayout
                    enableDisableSwipeRefresh(true);
                } else {
                    // Disable SwipeRefreshLayout while the user is scrolling horizontally
                    enableDisableSwipeRefresh(false);
                }
            }
        });
    }


    /**
     * Passes only the duration on; startTimer fixes the tick at one second, so the interval
     * argument does not change the countdown.
     */
    private void coundDownFun(long paramMilli, int interval) {
        Log.d("HomeFragment", "home fragment check timer = " + paramMilli);
        startTimer(paramMilli);
    }

    /**
     * Wires three ways to search. Enter on a hardware key and the keyboard's search action both
     * end in the same add-to-history, validate and open-results steps as tapping the search icon.
     */
    private void setUpSearchBoxListener() {
        searchBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("HomeFragment 2", "on Key function");
                // Only the key-down half of Enter is acted on and consumed, so a single press
                // triggers one search rather than two.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    Log.d("HomeFragment 2", "searchbox case action");
                    ivSearchBtn.performClick();
                    return true;
                }
                return false;
            }
        });

        // Handles the soft keyboard's search action; any other editor action returns false so the
        // default handling still runs.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The term is recorded before the empty check, and addSearchInput ignores an
                    // empty string, so a blank query adds no history.
                    addSearchInput(searchBox.getText().toString());

                    // An empty query shows the popup instead of opening results; the text is
                    // compared as typed, so a query of spaces passes the check.
                    if (searchBox.getText().toString().equalsIgnoreCase("")) {
                        customPopupFunc("Enter search query");
                    } else {
                        Log.d("home fragment", "serarch detail page");

                        String keyWord = searchBox.getText().toString();

                        Intent in = new Intent(getContext(), SearchDetailActivity.class);
                        in.putExtra(SearchDetailActivity.KEYWORD, keyWord);
                        startActivity(in);

                        // Clearing the box after launching the results screen means returning to
                        // home shows an empty search field.
                        searchBox.setText("");
                    }
                    return true;
                }
                return false;
            }
        });

        ivSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the editor action: record the term, reject an empty query with the
                // popup, otherwise open SearchDetailActivity with the keyword and clear the box.
                addSearchInput(searchBox.getText().toString());

                if (searchBox.getText().toString().equalsIgnoreCase("")) {
                    customPopupFunc("Enter search query");
                } else {
                    Log.d("home fragment", "serarch detail page");

                    String keyWord = searchBox.getText().toString();

                    Intent in = new Intent(getContext(), SearchDetailActivity.class);
                    in.putExtra(SearchDetailActivity.KEYWORD, keyWord);
                    startActivity(in);

                    searchBox.setText("");
                }

            }
        });
    }

    /**
     * The adapter is built from an array snapshot of history, so a newly added term is suggested
     * only after this method runs again, which is why addSearchInput calls it.
     */
    private void setAutoCompleteAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, history.toArray(new String[history.size()]));
        searchBox.setAdapter(adapter);
    }

    /**
     * Adds only a non-empty term that is not yet present; a repeat search leaves the set and the
     * adapter untouched.
     */
    private void addSearchInput(String input) {
        if (!input.isEmpty() && !history.contains(input)) {
            // Works on a copy because the set returned by getStringSet is owned by
            // SharedPreferences and must not be changed in place.
            history = new HashSet<>(history);
            history.add(input);
            setAutoCompleteAdapter();
        }
    }

    /**
     * Persists the search history every time the fragment stops, which is the only point where it
     * is written to storage.
     */
    @Override
    public void onStop() {
        super.onStop();
        savePrefs();
    }

    /**
     * Uses commit, which writes to storage synchronously before returning, so the set is saved
     * even if the process ends soon after onStop.
     */
    private void savePrefs() {
        SharedPreferences settings = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putStringSet(PREFS_SEARCH_HISTORY, history);
        // Commit the edits!
        editor.commit();
    }

    /**
     * Shows a message in a custom dialog with only the Yes button visible. The dialog cannot be
     * dismissed by back or an outside tap, so Yes is the only way out; it also hides the keyboard
     * left open from typing.
     */
    private void customPopupFunc(String message) {
        customDialog = new Dialog(getContext());
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = (Button) customDialog.findViewById(R.id.btnNo);
        btnYes = (Button) customDialog.findViewById(R.id.btnYes);
        messageTv = (TextView) customDialog.findViewById(R.id.messageTv);
        messageTv.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(getActivity());
                customDialog.dismiss();
            }
        });
        btnNo.setVisibility(View.GONE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Wires the scan button, app bar offset logging, announcement more button, flash-sale more
     * button and flash-sale banner.
     */
    private void setUpClickListener() {
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check if the camera permission if granted
                if (isPermissionCameraGranted()) {
                    // Open the camera and scan for the barcode
                    Log.d("HomeFragment", " permissions");
                    // With permission already granted, the scanner opens straight away; otherwise
                    // it opens from onRequestPermissionsResult once the user grants the request.
                    Intent in = new Intent(getContext(), QRScanActivity.class);
                    startActivity(in);
                } else {
                    // Request for camera permission
                    requestPermissions(
                            new String[] { Manifest.permission.CAMERA },
                            PERMISSIONS_REQUEST_CODE);
                    Log.d("HomeFragment", "not permissions");
                }
            }
        });

        // This listener only logs the offset and computes whether the bar is fully collapsed into
        // a local flag; the listener that enables refresh is this fragment itself, added in
        // onResume.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d("tag_scroll", "recycler_view current offset: " + verticalOffset);
                boolean shouldShow = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
            }
        });

        homeAnnounceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getContext(), AnnounceMoreActivity.class);
                startActivity(in);
            }
        });

        // The flash-sale more button and the flash-sale banner image below both open
        // FlashSaleDetailActivity.
        btnShowMoreFlashSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getContext(), FlashSaleDetailActivity.class);
                startActivity(in);
            }
        });

        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getContext(), FlashSaleDetailActivity.class);
                startActivity(in);
            }
        });
    }

    /**
     * Applies one enabled state to the refresh layout and every horizontally scrolling list. Each
     * field is null-checked because scroll callbacks could fire before initLayout has bound them
     * all.
     */
    private void enableDisableSwipeRefresh(boolean enable) {
        if (swipeContainer != null) {
            swipeContainer.setEnabled(enable);
        }
        if (rvFlashSale != null) {
            rvFlashSale.setEnabled(enable);
        }
        if (bannerOneSlider != null) {
            bannerOneSlider.setEnabled(enable);
        }
        if (bannerTwoSlider != null) {
            bannerTwoSlider.setEnabled(enable);
        }
        if (featureSlider != null) {
            featureSlider.setEnabled(enable);
        }
        if (rvCollectionOne != null) {
            rvCollectionOne.setEnabled(enable);
        }
        if (rvCollectionTwo != null) {
            rvCollectionTwo.setEnabled(enable);
        }
        if (rvCollectionThree != null) {
            rvCollectionThree.setEnabled(enable);
        }
        if (rvCollectionFour != null) {
            rvCollectionFour.setEnabled(enable);
        }
    }

    /**
     * Starts with the spinner hidden; the home request's success and fail callbacks stop it after
     * a pull.
     */
    private void setUpSwipeToRefresh() {
        swipeContainer.setRefreshing(false);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Added here and removed in onPause, so the offset listener is registered only while the
     * fragment is in the foreground and is not added twice after a pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Register the OffsetChangedListener in onResume
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Stops the countdown before the views go away, so onTick no longer sets text on the released
     * labels and onFinish no longer starts a new flash-sale request.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The offset is 0 when the bar is fully expanded and negative as it collapses, for example
     * -150 after 150 pixels of scroll, so refreshing is allowed only at the top. This writes the
     * same enabled flag as the scroll listeners, and whichever runs last decides it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Check if the AppBarLayout is collapsed or expanded and enable/disable SwipeRefresh accordingly
        swipeContainer.setEnabled(verticalOffset == 0);
    }

    /**
     * Pull-to-refresh handler. It stops the running countdown first so the new flash-sale response
     * starts a clean one, then requests the flash sale, home data and cart count again.
     */
    private void doRefresh() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        doFlashSale();
        // The full-page bar is hidden here because during a refresh the refresh spinner is the
        // progress indicator.
        progressBarHome.setVisibility(View.GONE);
        isConnected = ConnectivityReceiver.isConnected(getContext());
        if (isConnected) {
            callDataFunction(objLoginData);
            callCartCountFunction(objLoginData);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends only the flash-sale request. It is shared by first setup, refresh and the countdown's
     * onFinish, so a finished countdown fetches the next sale.
     */
    private void doFlashSale() {
        isConnected = ConnectivityReceiver.isConnected(getContext());
        if (isConnected) {
            callDataFunction_timer(objLoginData);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called with a category's products. It hides the product progress bar and replaces the grid's
     * whole list with the new one.
     */
    private void fixData(ArrayList<ProductObj> item_list) {
        progressBarHomeProduct.setVisibility(View.GONE);
        productItemAdapter.setNewdealList(item_list);
    }

    /**
     * Requests the product list for one deal category, using the session id when a user is stored.
     * Success hands the item list to fixData; failure logs and toasts the message.
     */
    private void callDealDataFunc(UserObj objLoginData, String id) {
        //Retrofit API object
        String ctl = "index";
        String act = "cate_deal";
        String idx = "1";
        String client = "app";
        String ptype = "android";
        String cate_id = id;
        String sess_id = "";
        if (objLoginData != null) {
            sess_id = objLoginData.getSess_id();
        }
        APICallBackListener<DealListObj> apiServiceCallBackListener = new APICallBackListener<DealListObj>() {

            @Override
            public void success(int code, String message, DealListObj data) {
                fixData(data.getItem_list());
            }

            @Override
            public void fail(String message) {
                Log.d("HomeFragment", "connect home6 = " + message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };

        APIClient.callProductListAPIByCategoryID(ctl, act, idx, client, ptype, cate_id, sess_id, apiServiceCallBackListener);
    }

    /**
     * Entry point for loading a category's products, used both by the category strip's taps and by
     * callDataCategoryFunc after each home response.
     */
    private void getCategoryItems(String id) {
        isConnected = ConnectivityReceiver.isConnected(getContext());
        if (isConnected) {
            callDealDataFunc(objLoginData, id);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies each announcement's name into an array for the fading text view, which rotates
     * through them every 3000 milliseconds.
     */
    private void announcefun(ArrayList<AnnounceObj> article) {
        String[] strings = new String[article.size()];
        for (int i = 0; i < article.size(); i++) {
            strings[i] = article.get(i).getName();
        }

        mPagerText.setTexts(strings);
        TimeUnit timeInUnit = TimeUnit.MILLISECONDS;
        long time = 3000L;

        // Converting from milliseconds to milliseconds leaves the value at 3000, and the same unit
        // is passed as the timeout's unit.
        mPagerText.setTimeout((int) timeInUnit.convert(time, timeInUnit), timeInUnit);
    }

    /**
     * Cancels any earlier countdown, then counts down from the given milliseconds with a
     * one-second tick, showing hours, minutes and seconds in three labels.
     */
    private void startTimer(long paramMilli) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(paramMilli, 1000L) {

            @Override
            public void onTick(long milliUntilFinished) {

                // With 3,723,000 ms left the formatted string is 01:02:03, so the labels read 01,
                // 02 and 03.
                String ss[] = getDateFromMillis(milliUntilFinished).split(":");

                tvH.setText(ss[0]);
                tvM.setText(ss[1]);
                tvS.setText(ss[2]);
            }

            @Override
            public void onFinish() {
                // At zero it requests the flash sale again; the response's count_time restarts the
                // countdown through flashSalefun.
                doFlashSale();
            }
        }.start();

    }

    /**
     * Hours come from TimeUnit rather than the HH pattern, because HH wraps at 24. For 90,061,000
     * ms (25 h 1 min 1 s), toHours gives 25, while the GMT formatter gives 01:01:01; substring(2)
     * keeps :01:01, giving 25:01:01.
     */
    public static String getDateFromMillis(long d) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // GMT is used so the millisecond count is formatted as a duration without the device time
        // zone shifting the hours.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return String.format("%02d", TimeUnit.MILLISECONDS.toHours(d)) + formatter.format(d).substring(2);
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes 07 and 12 stays 12.
     */
    private String formatNumber(long l) {
        String text = "";
        StringBuilder s = new StringBuilder();
        if (l < 10) {
            s.append("0");
            s.append(l);
        } else {
            s.append(l);
            s.append("");
        }
        text = s.toString();
        return text;
    }

    /**
     * A missing or empty item list hides the flash-sale frame, its more button and its banner.
     * Otherwise it shows the status text, starts the countdown and fills the strip.
     */
    private void flashSalefun(FlashSaleObj flash_deal_list) {
        if (flash_deal_list.getItems() == null || flash_deal_list.getItems().size() == 0) {
            frame_btn_show_more_flash.setVisibility(View.GONE);
            frame_flash_sale.setVisibility(View.GONE);
            imgBanner.setVisibility(View.GONE);
        } else {
            tvFlashSale.setText(flash_deal_list.getStatus());
            // count_time is in seconds; 3600 becomes 3,600,000 milliseconds, which the countdown
            // displays as 01:00:00.
            paramMilli = TimeUnit.SECONDS.toMillis(flash_deal_list.getCount_time());
            Log.d("HomeFragment", "homefragment data1 = " + flash_deal_list.getCount_time());
            coundDownFun(paramMilli, 1000);
            flashsale_adapter.setFlashSaleProductlist(flash_deal_list.getItems());
        }

    }

    private void callBrandBanner(ArrayList<BrandBannerObj> brand_banner) {

    }

    private void callFeatureBanner(ArrayList<BrandBannerObj> feature_banner) {
        featureAdapter.setFeautureArrayList(feature_banner);

    }

    /**
     * Asks the server for the current user state with the stored session id. On success the
     * returned user is saved as JSON under loginData; objLoginData itself is not replaced until
     * getUserData runs again.
     */
    private void callUserCenterFunc(UserObj objLoginData) {
        String ctl = "user_center";
        String act = "index";
        String client = "1";
        String ptype = "app";
        String ph_type = "android";
        String sess_id = "";
        if (objLoginData != null) {
            sess_id = objLoginData.getSess_id();
        }
        //Retrofit API object
        APICallBackListener<UserObj> apiServiceCallBackListener = new APICallBackListener<UserObj>() {

            @Override
            public void success(int code, String message, UserObj data) {
                Log.d("home frag", "home Fragment = " + data.getUser_login_status());
                // Writing with apply saves in the background, so the next getUserData in this
                // process already sees the new JSON.
                sharedpreferences = getContext().getSharedPreferences(MyPREFERENCES, getContext().MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                Gson gson = new Gson();
                String json = gson.toJson(data);
                editor.putString("loginData", json);
                editor.apply();
            }

            @Override
            public void fail(String message) {
                Log.d("HomeFragment", "connect home1 = " + message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        APIClient.callUserCenterAPI(ctl, act, client, ptype, ph_type, sess_id, apiServiceCallBackListener);
    }

    public static final int LOOPS = 1000;
    public static int count = 10;


    /**
     * Main home request. Success stops the refresh spinner, re-enables navigation, stores the
     * collection ids and counts, fills every home section, and then starts the category products
     * request. Failure resets the same spinner, bar and navigation state.
     */
    private void callDataFunction(UserObj objLoginData) {

        String ctl = "index";
        String act = "index";
        String idx = "1";
        String client = "app";
        String ptype = "android";
        String sess_id = "";
        if (objLoginData != null) {
            sess_id = objLoginData.getSess_id();
        }
        //Retrofit API object
        APICallBackListener<HomeObj> apiServiceCallBackListener = new APICallBackListener<HomeObj>() {

            @Override
            public void success(int code, String message, HomeObj data) {
                // Both the pull-to-refresh spinner and the full-page bar end here, whichever of
                // the two started the request.
                swipeContainer.setRefreshing(false);
                progressBarHome.setVisibility(View.GONE);

                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).navigation.setEnabled(true);
                }
                //collection id for collection_expand page
                collect1_id = data.getCollection_1().getId();
                collect1_item_count = data.getCollection_1().getItem_count();
                collect2_id = data.getCollection_2().getId();
                collect2_item_count = data.getCollection_2().getItem_count();
                collect3_id = data.getCollection_3().getId();
                collect3_item_count = data.getCollection_3().getItem_count();
                collect4_id = data.getCollection_4().getId();
                collect4_item_count = data.getCollection_4().getItem_count();

                collection_title = data.getCollection_1().getTitle();

                // A 'more' icon appears only above 12 items, for example 13 items shows it and 12
                // does not; this code only ever sets it visible.
                if (collect1_item_count > 12) {
                    collection_one_img.setVisibility(View.VISIBLE);
                    collection_one_img.setClickable(true);
                    collection_one_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(getContext(), CollectionActivity.class);
                            // Collection one takes its title from the collection_title field set
                            // above, while collections two to four read the title from the
                            // response captured by the handler.
                            in.putExtra("collection_title_pass", collection_title);
                            in.putExtra("collect_id", collect1_id);
                            startActivity(in);
                        }
                    });
                }

                if (collect2_item_count > 12) {
                    collection_two_img.setVisibility(View.VISIBLE);
                    collection_two_img.setClickable(true);
                    collection_two_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(getContext(), CollectionActivity.class);
                            in.putExtra("collection_title_pass", data.getCollection_2().getTitle());
                            in.putExtra("collect_id", collect2_id);
                            startActivity(in);
                        }
                    });
                }

                if (collect3_item_count > 12) {
                    collection_third_img.setVisibility(View.VISIBLE);
                    collection_third_img.setClickable(true);
                    collection_third_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(getContext(), CollectionActivity.class);
                            in.putExtra("collection_title_pass", data.getCollection_3().getTitle());
                            in.putExtra("collect_id", collect3_id);
                            startActivity(in);
                        }
                    });
                }

                if (collect4_item_count > 12) {
                    collection_four_img.setVisibility(View.VISIBLE);
                    collection_four_img.setClickable(true);
                    collection_four_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent in = new Intent(getContext(), CollectionActivity.class);
                            in.putExtra("collection_title_pass", data.getCollection_4().getTitle());
                            in.putExtra("collect_id", collect4_id);
                            startActivity(in);
                        }
                    });
                }

                Log.d("HomeFragment", "User Login Status = " + data.getUser_login_status());

                ArrayList<HomeMenu> advs = data.getAdvs();
                ArrayList<DealListCategoryObj> dealList_category = data.getDeal_list();
                ArrayList<AnnounceObj> article = data.getArticle();

                //top header img
                HomeMenu header_img = data.getHeader_img();
                if (header_img == null || header_img.getImg().equalsIgnoreCase("")) {
                    imgBanner1.setVisibility(View.GONE);
                } else {
                    imgBanner1.setVisibility(View.VISIBLE);
                    //set image
                    RequestOptions sizeConfig = new RequestOptions();
                    sizeConfig.transform(new CenterCrop(), new RoundedCorners(15));
                    sizeConfig.placeholder(R.drawable.error_pic);
                    sizeConfig.error(R.drawable.error_pic);
                    RequestBuilder<Drawable> req = Glide.with(getContext()).load(header_img.getImg());
                    req.apply(sizeConfig);
                    req.into(imgBanner1);
                    imgBanner1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("HomeFragment", "check ctl = " + header_img.getData().getCtl());
                            Intent in;
                            // Same routing as the carousel: seasonal URLs with &more=1 and &id=
                            // open the paged list with the id, others open the web view; store and
                            // brand go to BrandStoreActivity; product opens the detail page; goods
                            // opens the filter screen.
                            if (header_img.getData().getCtl().equalsIgnoreCase("seasonal")) {
                                String urlcheck = header_img.getData().getUrl();
                                if (urlcheck.contains("&more=1")) {
                                    //go to more activity model
                                    String urlstr[] = urlcheck.split("&more=1");
                                    String urlstr1[] = urlstr[0].split("&id=");
                                    String seasonal_id = urlstr1[1];
                                    Log.d("SpinWheelWebview", "pagefinish pass id = " + seasonal_id);
                                    in = new Intent(getContext(), RecyclerPaginationActivity.class);
                                    in.putExtra("web_seasonal_id", seasonal_id);
                                } else {
                                    //go to web
                                    in = new Intent(getContext(), MegaSaleWebViewActivity.class);
                                    in.putExtra("mega_sale_url", header_img.getData().getUrl());
                                }
                                startActivity(in);
                            } else if (header_img.getData().getCtl().equalsIgnoreCase("store")) {
                                in = new Intent(getContext(), BrandStoreActivity.class);
                                in.putExtra("checkType", "home");
                                in.putExtra("homeStoreData", header_img.getData());
                                startActivity(in);
                            } else if (header_img.getData().getCtl().equalsIgnoreCase("brand")) {
                                in = new Intent(getContext(), BrandStoreActivity.class);
                                in.putExtra("checkType", "home");
                                in.putExtra("homeStoreData", header_img.getData());
                                startActivity(in);
                            } else if (header_img.getData().getCtl().equalsIgnoreCase("product")) {
                                in = new Intent(getContext(), ProductDetailActivity.class);
                                in.putExtra("PageType", header_img.getData().getData_id());
                                startActivity(in);
                            } else if (header_img.getData().getCtl().equalsIgnoreCase("goods")) {

                                //intent to filter three page
                                SharedPreferences.Editor editor1 = getContext().getSharedPreferences("homeSlide_subCate", Context.MODE_PRIVATE).edit();
                                editor1.remove("home_slide_sub_cate_name");
                                editor1.apply();

                                CategoryProduct subCateObj = new CategoryProduct();
                                subCateObj.setApp_url("");
                                subCateObj.setCate_img("");
                                subCateObj.setCate_id("");
                                subCateObj.setCount(0);
                                subCateObj.setId(header_img.getData().getData_id());
                                String subCate_id = subCateObj.getId();
                                String subCate_name = subCateObj.getName();

                                //share preference that passes categoryid
                                SharedPreferences.Editor editorCate = getActivity().getSharedPreferences("subCateName", Context.MODE_PRIVATE).edit();
                                editorCate.putString("sub_cate_name", subCate_name);
                                editorCate.putString("sub_cate_id", subCate_id);
                                editorCate.apply();
                                in = new Intent(getContext(), FilterThirdActivity.class);

                                in.putExtra("checkPage", "home");
                                in.putExtra("SubCategoryObj", subCateObj);
                                startActivity(in);
                            }
                        }
                    });
                }

                // If the advert, article or deal category list is missing, the carousel, ticker,
                // banners, pager and collections are left as they were and the category products
                // request is not made.
                if (advs == null || article == null || dealList_category == null) {
                    Toast.makeText(getActivity(), "There is no data", Toast.LENGTH_LONG).show();
                } else {
                    imgslidefun(advs);
                    announcefun(article);

                    //small banner
                    if (data.getSmall_camp_advs() != null && !data.getSmall_camp_advs().equalsIgnoreCase("")) {
                        imgAdv1.setVisibility(View.VISIBLE);
                        //set image
                        RequestOptions sizeConfig = new RequestOptions();

                        sizeConfig.transform(new CenterCrop(), new RoundedCorners(10));
                        sizeConfig.placeholder(R.drawable.error_pic);
                        sizeConfig.error(R.drawable.error_pic);
                        RequestBuilder<Drawable> req = Glide.with(getContext()).load(data.getSmall_camp_advs());
                        req.apply(sizeConfig);
                        req.into(imgAdv1);
                        //save spin url
                        sharedpreferences = Objects.requireNonNull(getContext()).getSharedPreferences("SpinData", getContext().MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("spinUrl", data.getSmall_camp_advs());
                        editor.apply();
                        imgAdv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the fragment's current user, not a value captured when the
                                // banner was bound. A user whose login status is 1 gets the spin
                                // wheel request; anyone else is sent to LoginRegisterActivity.
                                if (HomeFragment.this.objLoginData != null
                                        && HomeFragment.this.objLoginData.getUser_login_status() == 1) {
                                    callSpinAPI();
                                } else {
                                    Intent in = new Intent(getContext(), LoginRegisterActivity.class);
                                    startActivity(in);
                                }
                            }
                        });

                    } else {
                        imgAdv1.setVisibility(View.GONE);
                    }

                    //brand banner one
                    if (data.getBrand_banner() == null || data.getBrand_banner().size() == 0) {
                        llayoutBrandOne.setVisibility(View.GONE);
                    } else {
                        llayoutBrandOne.setVisibility(View.VISIBLE);
                        bannerSliderOneAdapter.setSliderDataArrayList(data.getBrand_banner());
                    }

                    //brand banner two
                    if (data.getFeature_banner() == null || data.getFeature_banner().size() == 0) {
                        llayoutBrandTwo.setVisibility(View.GONE);
                    } else {
                        llayoutBrandTwo.setVisibility(View.VISIBLE);
                        bannerTwoSliderAdapter.setSliderDataArrayList(data.getFeature_banner());
                    }

                    //feature banner that use Viewpager
                    if (data.getFeature_slider() == null || data.getFeature_slider().size() == 0) {
                        llayoutFeatures.setVisibility(View.GONE);
                    } else {
                        llayoutFeatures.setVisibility(View.VISIBLE);
                        featureSliderAdapter.setSliderDataArrayList(data.getFeature_slider());

                        if (featureSlider.getCurrentItem() == 0) {
                            featureSlider.setCurrentItem(data.getFeature_slider().size());
                        } else {
                            featureSlider.setCurrentItem(featureSlider.getCurrentItem());
                        }
                        // Keeps up to three pages built on each side of the current one, so
                        // neighbouring pages are ready to show beside it.
                        featureSlider.setOffscreenPageLimit(3);
                    }

                    //collection one separation
                    if (data.getCollection_1().getItem().size() == 0) {
                        collectionOne.setVisibility(View.GONE);
                    } else {
                        collectionOne.setVisibility(View.VISIBLE);
                        collectTitleOne.setText(data.getCollection_1().getTitle());
                        collectOneAdapter.setCollectionItemObjArrayList(data.getCollection_1().getItem());

                    }

                    //collection two separation
                    if (data.getCollection_2().getItem().size() == 0) {
                        collectionTwo.setVisibility(View.GONE);
                    } else {
                        collectionTwo.setVisibility(View.VISIBLE);
                        collectTitleTwo.setText(data.getCollection_2().getTitle());
                        collectTwoAdapter.setCollectionItemObjArrayList(data.getCollection_2().getItem());
                    }

                    //collection three separation
                    if (data.getCollection_3().getItem().size() == 0) {
                        collectionThree.setVisibility(View.GONE);
                    } else {
                        collectionThree.setVisibility(View.VISIBLE);
                        collectTitleThree.setText(data.getCollection_3().getTitle());
                        collectThreeAdapter.setCollectionItemObjArrayList(data.getCollection_3().getItem());
                    }

                    //collection four separation
                    if (data.getCollection_4().getItem().size() == 0) {
                        collectionFour.setVisibility(View.GONE);
                    } else {
                        collectionFour.setVisibility(View.VISIBLE);
                        collectTitleFour.setText(data.getCollection_4().getTitle());
                        collectFourAdapter.setCollectionItemObjArrayList(data.getCollection_4().getItem());
                    }

                    //call api again for deal_list
                    callDataCategoryFunc(data.getDeal_list());
                }
            }

            // Failure resets the same state as success: spinner off, progress bar hidden and
            // navigation re-enabled, followed by a toast with the message.
            @Override
            public void fail(String message) {
                Log.d("HomeFragment", "connect home4 = " + message);
                swipeContainer.setRefreshing(false);
                progressBarHome.setVisibility(View.GONE);
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).navigation.setEnabled(true);
                }
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };

        APIClient.callHomePageIndexAPI(ctl, act, idx, client, ptype, sess_id, apiServiceCallBackListener);
    }

    /**
     * Runs the spin wheel request after a fresh connectivity check, going through checkSpinAPIFunc
     * and loadSpin.
     */
    private void callSpinAPI() {
        checkSpinAPIFunc();
    }

    private void checkSpinAPIFunc() {
        isConnected = ConnectivityReceiver.isConnected(getContext());
        loadSpin(isConnected, objLoginData);
    }

    /**
     * Only when connected does it send the spin wheel request; offline it shows the no-connection
     * toast.
     */
    private void loadSpin(boolean isConnected, UserObj objLoginData) {
        if (isConnected) {
            callSpinnerWheel(objLoginData);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the spin wheel link with the session id, or an empty one without a user. Success
     * opens SpinWheelWebViewActivity with the response under linkParam and the current user under
     * userObj.
     */
    private void callSpinnerWheel(UserObj objLoginData) {
        APIClient.callSpinWheelAPI("spin", "index", "app", "android",
                "1", "spreeapp://home", objLoginData == null ? "" : objLoginData.getSess_id(), new APICallBackListener<SpinWheelObj>() {
                    @Override
                    public void success(int code, String message, SpinWheelObj data) {
                        Intent in = new Intent(getContext(), SpinWheelWebViewActivity.class);
                        in.putExtra("linkParam", data);
                        in.putExtra("userObj", HomeFragment.this.objLoginData);
                        startActivity(in);
                    }

                    @Override
                    public void fail(String message) {
                        Log.d("HomeFragment", "connect home5 = " + message);
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Gives the category strip its list first, so its selected row index refers to the new list,
     * then loads that row's products. An empty list hides the progress bar and requests nothing.
     */
    private void callDataCategoryFunc(ArrayList<DealListCategoryObj> dealList) {
        progressBarHomeProduct.setVisibility(View.VISIBLE);
        Log.d("HomeFragment2", "callDataCategoryFunc");
        menuCategory_adapter.setCategoryObjArrayList(dealList);
        if (dealList.isEmpty()) {
            progressBarHomeProduct.setVisibility(View.GONE);
            return;
        }
        // Uses the strip's remembered row index, so a refresh reloads the category the user last
        // picked; the index must be within the new list.
        getCategoryItems(dealList.get(menuCategory_adapter.getRow_index()).getId());

    }

    /**
     * Flash-sale request. When the response has no flash deal data, nothing on screen changes;
     * otherwise the frames are shown, the optional banner is loaded, and flashSalefun fills the
     * strip and the countdown.
     */
    private void callDataFunction_timer(UserObj objLoginData) {
        String ctl = "index";
        String act = "spree_deal";
        String idx = "1";
        String client = "app";
        String ptype = "android";
        String sess_id = "";
        if (objLoginData != null) {
            sess_id = objLoginData.getSess_id();
        }
        //Retrofit API object
        APICallBackListener<SpreeDeal> apiServiceCallBackListener = new APICallBackListener<SpreeDeal>() {

            @Override
            public void success(int code, String message, SpreeDeal data) {
                FlashSaleObj data_info = data.getFlash_deal_list();
                if (data_info != null) {
                    frame_flash_sale.setVisibility(View.VISIBLE);
                    frame_btn_show_more_flash.setVisibility(View.VISIBLE);
                    //ad banner
                    if (data.getFlash_advs().equalsIgnoreCase("")) {
                        imgBanner.setVisibility(View.GONE);
                    } else {
                        imgBanner.setVisibility(View.VISIBLE);
                        RequestOptions sizeConfig = new RequestOptions();
                        sizeConfig.transform(new CenterCrop(), new RoundedCorners(15));
                        sizeConfig.placeholder(R.drawable.error_pic);
                        sizeConfig.error(R.drawable.error_pic);
                        RequestBuilder<Drawable> req = Glide.with(getContext()).load(data.getFlash_advs());
                        req.apply(sizeConfig);
                        req.into(imgBanner);
                    }

                    // Runs after the frames were made visible, so an empty item list in
                    // flashSalefun hides them again.
                    flashSalefun(data_info);
                }

            }

            @Override
            public void fail(String message) {
                Log.d("HomeFragment", "connect home2 = " + message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };

        APIClient.callFlashSaleSpreeDealAPI(ctl, act, idx, client, ptype, sess_id, apiServiceCallBackListener);
    }

    /**
     * Fetches the cart total for the badge on the host's navigation, sending an empty session id
     * when no user is stored.
     */
    private void callCartCountFunction(UserObj objLoginData) {
        String sess_id = "";
        if (objLoginData == null) {
            sess_id = "";
        } else {
            sess_id = objLoginData.getSess_id();
        }
        Log.d("HomeFragment", "paramSession 2=" + sess_id);
        APICallBackListener<CartCountObj> apiServiceCallBackListener = new APICallBackListener<CartCountObj>() {

            @Override
            public void success(int code, String message, CartCountObj data) {
                Log.d("HomeFragment", "callCartCountFunction 2=" + data.getTotal_num());
                if (getContext() instanceof MainActivity) {

                    // The total arrives as text: "0" hides the badge, and any other value is shown
                    // as it came. The badge is touched only when the host is MainActivity.
                    if (data.getTotal_num().equalsIgnoreCase("0")) {
                        ((MainActivity) getContext()).cartCountBadge.setVisibility(View.GONE);

                    } else {
                        ((MainActivity) getContext()).cartCountBadge.setVisibility(View.VISIBLE);
                        ((MainActivity) getContext()).cartCountBadge.setText(data.getTotal_num());
                    }
                    Log.d("HomeFragment", "if condition");
                } else {
                    Log.d("HomeFragment", "else condition");
                }
            }

            @Override
            public void fail(String message) {
                Log.d("HomeFragment", "connect home3 = " + message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        APIClient.callCartCountAPI("cart", "get_cart_total", "app", "android", "1", sess_id, apiServiceCallBackListener);
    }

}
