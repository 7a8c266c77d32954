/*
 * Shows one product's details: it reads the product reference from the launch extras, loads the
 * product through Retrofit and fills a tab strip, a vertical pager of detail pages and an
 * auto-advancing image slider, and keeps a cart badge and a QR code of the share link. The login
 * object is read from shared preferences first and then refreshed from the server, and its session
 * id goes with every request. Network callbacks arrive after onCreate has returned, so
 * slidingAdapter, which is built at the end of onCreate, is ready before imgslidefun uses it.
 * Navigation back to the main screen works by putting the chosen tab number under "result" in the
 * result intent, setting MainActivity.currentSelectedTab and finishing. currentPage, NUM_PAGES and
 * cartNotiBadge are static, so every open instance of this screen shares them.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.VerticalView.PageAdapter;
import com.talletix.shopmyarmobileapp.category_page.adapter.ProductDetailRatingAdapter;
import com.talletix.shopmyarmobileapp.category_page.adapter.SlideImageYoutube_Adapter;
import com.talletix.shopmyarmobileapp.category_page.adapter.SlideImage_Adapter;
import com.talletix.shopmyarmobileapp.category_page.dialog.AddCartDialog;
import com.talletix.shopmyarmobileapp.category_page.dialog.BuyNowBottomSheetDialog;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.ProductDetailTabObj;
import com.talletix.shopmyarmobileapp.category_page.object.ProductRecommendObj;
import com.talletix.shopmyarmobileapp.category_page.object.TestObj;
import com.talletix.shopmyarmobileapp.category_page.object.WishListResponseObj;
import com.talletix.shopmyarmobileapp.category_page.view.VerticalViewPager;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.home_page.adapter.CommonProduct_Adapter;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.CollectionDetailDealListObj;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;
import com.viewpagerindicator.CirclePageIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ProductDetailAdvActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        PopupMenu.OnMenuItemClickListener,BuyNowBottomSheetDialog.BottomSheetListener, AddCartDialog.BottomSheetListener,
        AppBarLayout.OnOffsetChangedListener {

    /**
     * Preferences file name. getUserData reads the "loginData" JSON from it and callUserCenterFunc
     * writes that JSON back.
     */
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;

    public Uri uri = Uri.parse("https://www.youtube.com/watch?v=8Lq3HyBCuAA");
    /**
     * Request code that onActivityResult handles like 80 and 81, by passing the child's chosen tab
     * up to the caller.
     */
    public static final int RECOVERY_REQUEST = 1;

    /**
     * Index of the next slider page the auto-advance timer will show. It is static, so all
     * instances of this activity share it.
     */
    public static int currentPage = 0;
    /**
     * Number of slider images, set by imgslidefun. The timer wraps currentPage to 0 when it
     * reaches this count.
     */
    public static int NUM_PAGES = 0;
    public YouTubePlayerView youTubeView;
    public ArrayList<TestObj> sampleTest = new ArrayList<>();

    public boolean checkOpenOrClose_promote = false;
    public boolean checkOpenOrClose_dealTags = false;
    public CommonProduct_Adapter<ProductRecommendObj> details_recommend_adapter;
    /**
     * Starts empty and is replaced by getUserData, by callUserCenterFunc's response and again in
     * onResume, so later calls use the latest session id.
     */
    public UserObj objLoginData = new UserObj();

    public TextView tvProductNameDetail,tvCurrentPriceDetail,  tvOldPriceDetail,tv_price_strike;
    public WebView tvProductFeaturesDetail;
    public ImageView ivProductDetail;
    public ImageButton imgBtnQr, imgShare;
    public TextView tvForLoginPrice, tvRewiewCount, tvBuyCount,tvStrikeMmk;
    /**
     * Id of the product on screen. addtoCollect uses it, and initView passes it to the page
     * adapter.
     */
    public String productID ="";
    /**
     * Share link taken from the loaded detail, encoded into the QR popup. It stays empty until
     * callDataFunction gets a response.
     */
    public String qrUrl="";
    public RecyclerView rvDetailsRecommendedList,rvPromote,rvDealTags;
    public NestedScrollView fragment_product_scroll;
    public FrameLayout frameDealList,frameConsumption,frameReview;
    public MaterialCardView frameFeaturesDesc;
    public ImageButton btnPromote, btnDealTags;
    public Toolbar toolbar_title_detail;
    public ImageButton imgCollect,imgCollectSelected;
    /**
     * Holds the "PageType" extra, which carries a product id. It stays empty when there are no
     * extras, and the back button checks for that case.
     */
    public String PageType="";
    public String reviewId;
    public String refNumPrice;
    /**
     * Loaded product detail. The add-to-cart sheet reads its id and campaign reference.
     */
    public DetailObj detailObj;
    public ProductObj productObjUpdate;
    public CollectionDetailDealListObj collectionObjUpdate;
    public ImageView imageViewBitmap;
    public ProgressBar progressBarDetail;

    public VerticalViewPager verticalViewPager;
    public TabLayout tabLayout;
    /**
     * Tab names from the loaded detail, in server order, handed to PageAdapter in initView.
     */
    public String[] data;

    public Button btnHome,btnAddCart,btnBuynow,btnGotoCart;
    /**
     * Static so network callbacks can reach the badge. onResume rebinds it to this instance's view
     * and onDestroy clears it only when it still points here.
     */
    public static TextView cartNotiBadge;
    public TextView btnBrandText;
    public ProductDetailRatingAdapter productDetailRatingAdapter;
    public RecyclerView rvRatingData;
    public VideoView vvYoutubeProductDetail;
    public MovableFloatingActionButton messengerSendBtn;
    public boolean isConnected;

    public ViewPager mPager;
    private Timer swipeTimer;
    public SlideImage_Adapter slidingAdapter;
    public CirclePageIndicator indicator;
    public SwipeRefreshLayout swipeContainer;
    public ShareActionProvider shareActionProvider;
    /**
     * Reflection names used by showPopup: the PopupMenu field holding its helper and the helper
     * method that forces icons to show.
     */
    public static String POPUP_CONSTANT = "mPopup";
    public static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    public NestedScrollView nsTest;
    public AppBarLayout mAppBarLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The login object is loaded from preferences before anything else, so the user-center
        // request below can send the stored session id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_adv);
        UserObj userObj = getUserData();
        callUserCenterFunc(userObj);

        mAppBarLayout= (AppBarLayout)findViewById(R.id.app_bar);
        nsTest = (NestedScrollView)findViewById(R.id.ns_test);

        // Shows the tab strip only while the app bar is fully collapsed. The total scroll range is
        // read on the first callback and then reused. Example: with a range of 400, an offset of
        // -400 sums to 0 and shows the tabs, and any later offset such as -390 hides them again.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is cached once, on the first offset change, and never read again.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    showOption();
                } else if(isShow) {
                    isShow = false;
                    hideOption();
                }
            }
        });

        toolbar_title_detail = (Toolbar) findViewById(R.id.toolbar_title_detail);
        setSupportActionBar(toolbar_title_detail);
        // The default up arrow is turned off here; a custom back icon and handler are set further
        // down.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        //Progressbar
        progressBarDetail = (ProgressBar) findViewById(R.id.progress_bar_detail);

        //Qr code initialization
        imgBtnQr = (ImageButton) findViewById(R.id.img_btn_qr);


        //Vertical Viewpager
        verticalViewPager = (VerticalViewPager) findViewById(R.id.vertical_viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_sample);

        btnHome = (Button) findViewById(R.id.btn_home);
        btnAddCart = (Button) findViewById(R.id.tv_add_cart);
        cartNotiBadge = (TextView) findViewById(R.id.cart_noti_badge);
        btnGotoCart = (Button) findViewById(R.id.btn_goto_cart);

        //image slider initialization
        mPager = (ViewPager) findViewById(R.id.pager_product_detail);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator_detail);

        messengerSendBtn = findViewById(R.id.messenger_send_button);
        // Opens a Messenger conversation through a deep-link intent. If no app can handle the
        // intent, the user gets a toast instead of a crash.
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent launchFacebookApp = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://messaging/100000000000001"));
                try {
                    startActivity(launchFacebookApp);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Asks the caller to switch to tab 3 by setting both the shared static and the "result"
        // extra, then closes this screen.
        btnGotoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                MainActivity.currentSelectedTab = 3;
                data.putExtra("result",3);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Same as the cart button, but returns tab 1.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                MainActivity.currentSelectedTab = 1;
                data.putExtra("result",1);
                setResult(RESULT_OK, data);
                finish();

            }
        });

        //QR button click
        imgBtnQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(ProductDetailAdvActivity.this);
                dialog.setContentView(R.layout.popup_qr);
                imageViewBitmap = dialog.findViewById(R.id.imageViewBitmap);

                GenerateClick();

                dialog.show();
            }
        });

        fragment_product_scroll = (NestedScrollView) findViewById(R.id.fragment_product_scroll);

        Bundle extras = getIntent().getExtras();
        // Picks which id to load. reviewId loads straight away and skips the connectivity check
        // and the cart count. Otherwise PageType, then the product object, then the deal object
        // give the id, and each stores it under "id" in the "ProductIdForCart" preferences before
        // loading.
        if (extras != null) {

            //get extra param
            PageType = extras.getString("PageType");
            reviewId = extras.getString("reviewId");
            refNumPrice=extras.getString("ref_num_price_change");


            // This path calls callDataFunction with an empty price reference, so progressBarDetail
            // is never made visible here.
            if(reviewId!=null){
                callDataFunction(reviewId,"");
            }else {

                //product object
                if (extras.getSerializable("ProductObj") != null) {
                    productObjUpdate = (ProductObj) extras.getSerializable("ProductObj");
                }
                //flash deal object
                if (extras.getSerializable("CollectionObj") != null) {
                    collectionObjUpdate = (CollectionDetailDealListObj) extras.getSerializable("CollectionObj");
                }

                //PageType holds the product id
                if (PageType != null) {
                    productID = PageType;
                    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("ProductIdForCart", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("id", PageType);
                    editor.apply();
                    checkConnection(PageType,refNumPrice);
                } else {
                    //productObject
                    if(productObjUpdate!=null) {
                        productID = productObjUpdate.getId();
                        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("ProductIdForCart", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("id", productObjUpdate.getId());
                        editor.apply();
                        checkConnection(productObjUpdate.getId(), productObjUpdate.getCampaign_ref());
                    }
                    //flash deal Object
                        if(collectionObjUpdate!=null) {
                            if(productObjUpdate == null){
                                productID = collectionObjUpdate.getId();
                            }
                            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("ProductIdForCart", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("id", collectionObjUpdate.getId());
                            editor.apply();
                            checkConnection(collectionObjUpdate.getId(), collectionObjUpdate.getCampaign_ref());
                        }
                }
            }
        }


        //click back button
        toolbar_title_detail.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp); //set home icon as back btn icon
        // Only when PageType is still the empty default does going back also ask for tab 1.
        // Otherwise it just finishes without setting a result.
        toolbar_title_detail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(PageType)) {
                    MainActivity.currentSelectedTab = 1;
                }
                finish();
            }
        });

        // Logged-in users (status 1) get the add-to-cart sheet, filled from detailObj and the
        // session id. Everyone else is sent to the login/register screen.
        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(objLoginData.getUser_login_status() == 1){
                    Bundle args = new Bundle();
                    args.putSerializable("param_productObj", detailObj);
                    args.putString("param_userSession", objLoginData.getSess_id());

                    AddCartDialog modalBottomSheet = new AddCartDialog();
                    args.putString("detailObj_id", detailObj.getId());
                    args.putString("detailObj_campaign_ref", detailObj.getCampaign_ref());
                    modalBottomSheet.setArguments(args);
                    modalBottomSheet.show(getSupportFragmentManager(), "modalSheetDialog");

                }else{
                    Intent i=new Intent(ProductDetailAdvActivity.this, LoginRegisterActivity.class);
                    startActivity(i);
                }
            }
        });

        // Builds the slider adapter and indicator now. The images arrive later through
        // imgslidefun.
        imgSlideAdapterFunc();

    }
    private void showOption() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    private void hideOption() {
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ProductDetail", "ProductDetail onActivity reult code = " + requestCode);
        if (requestCode == RECOVERY_REQUEST) {
            Log.d("ProductDetail", "ProductDetail onActivity reult code1 = " + resultCode);
            if (resultCode != Activity.RESULT_OK) {
                return;
            }else {
                Log.d("ProductDetail", "ProductDetail onActivity reult code2 = " + resultCode);
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        } else if (requestCode == 81) {
            Log.d("ProductDetail", "ProductDetail onActivity reult code1 = " + resultCode);
            if (resultCode != Activity.RESULT_OK) {
                return;
            }else {
                Log.d("ProductDetail", "ProductDetail onActivity reult code2 = " + resultCode);
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
        else if (requestCode == 80) {
            Log.d("ProductDetail", "ProductDetail onActivity reult code1 = " + resultCode);
            if (resultCode != Activity.RESULT_OK) {
                return;
            }else{
                Log.d("ProductDetail", "ProductDetail onActivity reult code2 = " + resultCode);
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);

        return super.onCreateOptionsMenu(menu);
    }

    //menu items in title
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent data = new Intent();
        int itemId = item.getItemId();
        int newTab = 0;

        if (itemId == R.id.action_home) {
            newTab = 1;
        } else if (itemId == R.id.action_cate_list) {
            newTab = 2;
        } else if (itemId == R.id.action_cart) {
            newTab = 3;
        } else if (itemId == R.id.action_center) {
            newTab = 4;
        } else {
            return super.onOptionsItemSelected(item);
        }
        MainActivity.currentSelectedTab = newTab;
        data.putExtra("result",newTab);
        setResult(RESULT_OK, data);
        finish();
        return super.onOptionsItemSelected(item);
    }

    //popup menu item click
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent data = new Intent();
        int itemId = item.getItemId();
        int newTab = 0;

        if (itemId == R.id.action_home) {
            newTab = 1;
        } else if (itemId == R.id.action_cate_list) {
            newTab = 2;
        } else if (itemId == R.id.action_cart) {
            newTab = 3;
        } else if (itemId == R.id.action_center) {
            newTab = 4;
        }else{
            return false;
        }
        MainActivity.currentSelectedTab = newTab;
        data.putExtra("result",newTab);
        setResult(RESULT_OK, data);
        finish();

        return true;
    }


    /**
     * Sends a collect request for productID. The server's is_collect value picks the icon to show
     * (1 shows the selected icon, anything else the plain one), and the server's info text is
     * shown as a toast either way.
     */
    private void addtoCollect() {

        APIClient.getApi().addtoCollect("deal", "add_collect", "app", "android",
                "1", productID, objLoginData.getSess_id()).enqueue(new Callback<WishListResponseObj>() {
            @Override
            public void onResponse(final Call<WishListResponseObj> call, final Response<WishListResponseObj> response) {
                WishListResponseObj mcallCount = response.body();
                if(mcallCount == null){
                    return;
                }
                if(mcallCount.getIs_collect()==1){
                    Toast.makeText(ProductDetailAdvActivity.this, mcallCount.getInfo(), Toast.LENGTH_SHORT).show();
                    imgCollect.setVisibility(View.GONE);
                    imgCollectSelected.setVisibility(View.VISIBLE);
                }else{
                    imgCollect.setVisibility(View.VISIBLE);
                    imgCollectSelected.setVisibility(View.GONE);
                    Toast.makeText(ProductDetailAdvActivity.this, mcallCount.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(final Call<WishListResponseObj> call, final Throwable t) {
                call.cancel();
                Log.d("HomeFragment", "Home Fragment Server Link Error callcartcount=" + t.getMessage());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Refreshes the cart badge. A total of "0" hides it, any other value is shown as text. The
     * badge may have been cleared in onDestroy before the response arrives, so a null badge is
     * skipped.
     */
    private void callCartCountFunction() {
        Log.d("HomeFragment","callCartCountFunction");
        final APIInterface mGiftFlowerAPI = APIClient.getApi();
        final Call<CartCountObj> call = mGiftFlowerAPI.cartItemCountFunction("cart", "get_cart_total",
                "app", "android", "1", objLoginData.getSess_id());
        call.enqueue(new Callback<CartCountObj>() {

            @Override
            public void onResponse(final Call<CartCountObj> call, final Response<CartCountObj> response) {
                final CartCountObj mcallCount = response.body();
                if (mcallCount == null || cartNotiBadge == null) {
                    return;
                }
                if(mcallCount.getTotal_num().equalsIgnoreCase("0")){
                    cartNotiBadge.setVisibility(View.GONE);
                }else{
                    cartNotiBadge.setVisibility(View.VISIBLE);
                    cartNotiBadge.setText(mcallCount.getTotal_num());
                }
            }

            @Override
            public void onFailure(final Call<CartCountObj> call, final Throwable t) {
                // A failed request hides the badge instead of leaving an old count on screen.
                call.cancel();
                if (cartNotiBadge != null) {
                    cartNotiBadge.setVisibility(View.GONE);
                }
                Log.d("HomeFragment", "Home Fragment Server Link Error callcartcount=" + t.getMessage());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts two independent requests, product detail and recommendations, for the same id. A null
     * or empty price reference is sent as an empty string.
     */
    private void callDataFunction(String param, String paramRefNumPrice){
        String refNumPrice = "";
        if(paramRefNumPrice == null || paramRefNumPrice.equalsIgnoreCase("")){
            refNumPrice = "";
        }else{
            refNumPrice = paramRefNumPrice;
        }
        final APIInterface mGiftFlowerAPI = APIClient.getApi();
        final Call<DetailObj> call = mGiftFlowerAPI.productDetailFunc("deal", "index",
                "app", "android", "1", param, refNumPrice, objLoginData.getSess_id());
        call.enqueue(new Callback<DetailObj>() {
            @Override
            public void onResponse(final Call<DetailObj> call, final Response<DetailObj> response) {

                // The spinner is hidden on any response, even one with no body, so an empty reply
                // does not leave it running.
                progressBarDetail.setVisibility(View.GONE);
                if (response.body() == null) {
                    return;
                }
                detailObj = response.body();
                // The share link becomes the QR code's content.
                qrUrl = detailObj.getShare_url();

                // Tabs and detail pages are built only when tab data exists. With three or more
                // tabs the strip scrolls instead of squeezing them. Example: 2 tabs stay fixed, 3
                // switch to scrollable.
                if(detailObj.getProduct_detail_tab()==null){
                    Log.d("ProductDetailActivity","no tab data");
                }else {
                    ArrayList<ProductDetailTabObj> arrTab = detailObj.getProduct_detail_tab();
                    data = new String[arrTab.size()];

                    if (arrTab.size() >= 3) {
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }

                    for (int i = 0; i < arrTab.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(arrTab.get(i).getName()));
                        data[i] = arrTab.get(i).getName();

                    }

                    // initView needs data to be filled first, because PageAdapter receives the tab
                    // names.
                    initView(detailObj, param);

                }

                TestObj mTest = new TestObj();
                mTest.setImglink("http://media.example/public/attachment/201902/11/101549879493a5bfc9e07964f8dddeb95fc584cd965d.jpeg?x-oss-process=image/resize,m_fill,w_800,h_800");
                mTest.setState(1);
                sampleTest.add(mTest);

                mTest = new TestObj();
                mTest.setYouTubeLink("https://www.youtube.com/watch?v=8Lq3HyBCuAA");
                mTest.setState(2);
                sampleTest.add(mTest);

                // Loads the slider images and starts the 7-second auto-advance.
                imgslidefun(detailObj.getF_images());

                Html.fromHtml( detailObj.getNotes());
            }

            @Override
            public void onFailure(final Call<DetailObj> call, final Throwable t) {
                Log.d("ProductDetailActivity",String.valueOf(call));
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });

        Log.d("ProductDetailActivity","check data param = "+param+","+objLoginData.getSess_id());
        final APIInterface mRecommendAPI = APIClient.getApi();
        final Call<ProductRecommendObj> recommend_call = mRecommendAPI.recommendProduct("deal",  "get_recommend_data", param, "1",
                "app", "android", objLoginData.getSess_id());
        recommend_call.enqueue(new Callback<ProductRecommendObj>() {
            @Override
            public void onResponse(final Call<ProductRecommendObj> call, final Response<ProductRecommendObj> response) {
            }

            @Override
            public void onFailure(final Call<ProductRecommendObj> call, final Throwable t) {
                Log.d("ProductDetailActivity",String.valueOf(call));

                call.cancel();
                Log.d("ProductDetailActivity", "fail server = " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The slider adapter opens FullScreenActivity with the whole image list and the tapped index.
     * The indicator is attached to the pager so its dots follow the pages.
     */
    private void imgSlideAdapterFunc() {
        slidingAdapter = new SlideImage_Adapter(getApplicationContext(), new SlideImage_Adapter.SlideImageClickListener() {
            @Override
            public void onClick(ArrayList<String> imgLink, int selectItem) {
                Intent intent = new Intent(ProductDetailAdvActivity.this,FullScreenActivity.class);
                intent.putExtra("imgLink", imgLink);
                intent.putExtra("selectId", selectItem);
                ProductDetailAdvActivity.this.startActivity(intent);
            }
        });
        mPager.setAdapter(slidingAdapter);

        indicator.setViewPager(mPager);

        // Density turns the 5 dp radius into pixels. Example: at density 3 the dots get a 15 px
        // radius.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Sets currentPage one past the page the user swiped to, so the next automatic step
            // continues from there instead of jumping back.
            @Override
            public void onPageSelected(int position) {
                currentPage = position + 1;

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
     * Starts the auto-advance. Every 7000 ms the timer thread posts Update to the handler's
     * thread, because the pager must be changed on the UI thread. Update shows currentPage and
     * then increments it, and wraps to 0 once it reaches NUM_PAGES. Example with 3 images: pages
     * 0, 1, 2, then back to 0.
     */
    private void imgslidefun(ArrayList<String> imgLink) {
        slidingAdapter.setImageModelArrayList(imgLink);

        NUM_PAGES = imgLink.size();
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // onDestroy cancels this timer. Each call to this method starts a new timer and overwrites
        // the field, so only the latest one is kept for cancelling.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 7000, 7000);
    }

    /**
     * Replaces the slider adapter with one that can show both images and video entries from
     * TestObj items.
     */
    private void imgslidefun1(ArrayList<TestObj> objTest) {
        mPager = (ViewPager) findViewById(R.id.pager_product_detail);

        mPager.setAdapter(new SlideImageYoutube_Adapter(getApplicationContext(), objTest));
    }


    /**
     * Two-column grid. Nested scrolling is off so the list scrolls with its parent instead of on
     * its own. A tap opens a new instance of this activity with the ProductObj extra, which goes
     * through the product-object branch in onCreate.
     */
    private void callRecommendAdapterFunc() {
        rvDetailsRecommendedList.setNestedScrollingEnabled(false);
        rvDetailsRecommendedList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        details_recommend_adapter = new CommonProduct_Adapter<>(getApplicationContext(), R.layout.recommend_layout_ui, new CommonProduct_Adapter.OnRecyclerViewItemClickListener<ProductRecommendObj>() {
            @Override
            public void onItemClick(ProductObj mProduct) {

               Intent intent = new Intent(getApplicationContext(),ProductDetailAdvActivity.class);
               intent.putExtra("ProductObj",mProduct);
                startActivity(intent);

            }
        });
        rvDetailsRecommendedList.setAdapter(details_recommend_adapter);
    }

    @Override
    public void onButtonClicked(String text) {

    }

    /**
     * Builds the detail pages from the tab names and the loaded detail. The activity registers as
     * page listener so that swiping the vertical pager selects the matching tab in onPageSelected.
     */
    private void initView(DetailObj detailObj, final String param) {
        //create adapter for page and tab
        Log.d("ProductDetailAdv","not null condition-------------"+(data.length > 0 ? data[0] : "") );
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), this.data, detailObj, productID, param);
        if (verticalViewPager != null) {
            verticalViewPager.setAdapter(adapter);
            verticalViewPager.addOnPageChangeListener(this);

        }else {
            Log.d("ProductDetailAdv","null condition-------------" );
        }
        // Links the tab strip to the pager so that tapping a tab changes the page.
        tabLayout.setupWithViewPager(verticalViewPager);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        nsTest.setEnabled(verticalOffset == 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /**
     * The network calls run only when connected. Offline, just a toast is shown.
     */
    private void load(boolean isConnected,String param, String paramRefNumPrice) {
        if (isConnected) {
            callDataFunction(param, paramRefNumPrice);
            callCartCountFunction();

        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a simple alert with one "Yes" button and plays the given animation style when its
     * window opens and closes. The window exists once create() has run, so its attributes can be
     * changed before show.
     */
    private void buildDialog(int animationSource, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Animation Dialog");
        builder.setMessage(msg);

        // Set up the buttons
        builder.setPositiveButton("Yes", null);

        AlertDialog dialog = builder.create();

        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }

    /**
     * Creates the fragment through its no-arg constructor and tags it with its simple class name.
     * It does nothing when the current fragment already carries that tag, so a repeated call does
     * not rebuild the same screen.
     */
    private void showSelectedFragment(Class fragmentClass) {
        Fragment fragment;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        Log.d("MainActivity", "fragment count = " + fragmentManager.getFragments().size());
        // nothing to do when the same fragment is already shown
        if (currentFragment != null && currentFragment.getTag().equals(fragmentClass.getSimpleName())) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.product_detail, fragment, fragmentClass.getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Shows the spinner first. callDataFunction hides it when a response comes back.
     */
    private void checkConnection(String param,String paramRefNumPrice) {
        progressBarDetail.setVisibility(View.VISIBLE);

        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,param,paramRefNumPrice);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the slider timer so it no longer posts page changes after the activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        // The static badge is cleared only when it is this instance's view. If a newer instance
        // has already taken it over, that instance keeps its reference.
        if (cartNotiBadge == findViewById(R.id.cart_noti_badge)) {
            cartNotiBadge = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs every time the screen comes back into view. It takes the static badge back for this
        // instance, reloads the login data that callUserCenterFunc may have updated, and refreshes
        // the cart count.
        super.onResume();
        Log.d("ProductDetail","Product detail onResume");
        cartNotiBadge = (TextView) findViewById(R.id.cart_noti_badge);
        objLoginData = getUserData();
        callCartCountFunction();
    }

    /**
     * Makes the view visible, then moves it from one view-height below its place up to its place
     * over 500 ms. fillAfter keeps the end position after the animation finishes.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Moves the view down by its own height over 500 ms and keeps it there. Visibility is not
     * changed, so the view still takes up layout space.
     */
    public void slideDown(View view){
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Draws the overlay centered on a copy of the background, and the result has the background's
     * size and config. Example: a 300x300 background with a 60x60 overlay puts the overlay at
     * (120, 120). An overlay larger than the background gets negative offsets and is clipped.
     */
    public Bitmap mergeBitmaps(Bitmap overlay, Bitmap background) {

        int height = background.getHeight();

        int width = background.getWidth();



        Bitmap combined = Bitmap.createBitmap(width, height, background.getConfig());
        Canvas canvas = new Canvas(combined);
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        canvas.drawBitmap(background, new Matrix(), null);

        int centreX = (canvasWidth  - overlay.getWidth()) /2 ;
        int centreY = (canvasHeight - overlay.getHeight()) /2 ;
        canvas.drawBitmap(overlay, centreX, centreY, null);

        return combined;

    }

    /**
     * Encodes qrUrl as a 300x300 QR code with the highest error-correction level (H). Any failure
     * is swallowed, so the popup just stays empty.
     */
    public void GenerateClick() {
        Log.d("ProductDetail","generateclick");
        try {
           String inputValue = qrUrl;
                HashMap<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                CreateQRCode(inputValue, "UTF-8",hints,300,300);
        } catch (Exception e) {

        }
    }

    /**
     * Encodes the text and turns the bit matrix into an ARGB bitmap, row by row. A set module
     * becomes the black color resource and an unset one becomes white. Note that encode takes
     * width before height, while this method's parameters list height first.
     */
    public void CreateQRCode(String data, String charset, Map hintMap,int height,int width) {
        try {
            //generating qr code in bitmatrix type
            BitMatrix matrix = new MultiFormatWriter().encode(new String(data.getBytes(charset), charset),
                    BarcodeFormat.QR_CODE, width, height,hintMap);
            //converting bitmatrix to bitmap
            int imageWidth = matrix.getWidth();
            int imageHeight = matrix.getHeight();
            int[] pixels = new int[imageWidth * imageHeight];
            for (int y = 0; y < imageHeight; y++) {
                // Row-major index: pixel (x, y) sits at y * imageWidth + x. Example: with width
                // 300, (5, 2) is index 605.
                int offset = y * imageWidth;
                for (int x = 0; x < imageWidth; x++) {
                    pixels[offset + x] = matrix.get(x, y) ?
                            ResourcesCompat.getColor(getResources(),R.color.md_black_1000,null):Color.WHITE;
                }
            }
            // setPixels copies the whole array with a stride of one row width. Then the bitmap
            // goes into the popup's image view, which the QR button set up beforehand.
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);


            //setting bitmap to image view
            imageViewBitmap.setImageBitmap(bitmap);
        } catch (Exception er) {
        }
    }


    /**
     * Opens the settings popup menu. Reflection finds PopupMenu's helper field and calls its
     * force-show-icon method so menu icons appear. Any reflection failure is only printed, and the
     * menu still opens, just without icons. Item clicks go to onMenuItemClick.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        //noinspection RestrictedApi
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals(POPUP_CONSTANT)) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(POPUP_FORCE_SHOW_ICON, boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.getMenuInflater().inflate(R.menu.setting_menu_toolbar, popup.getMenu());
        popup.setOnMenuItemClickListener(this);

        popup.show();
    }

    /**
     * Sends the stored session id, or an empty one when there is no saved user. A non-empty
     * response replaces objLoginData and is saved as JSON under "loginData", which getUserData and
     * onResume read later.
     */
    private void callUserCenterFunc(UserObj userInfo) {
        String userSession = "";
        if(userInfo == null){
            userSession = "";
        }else{
            userSession = userInfo.getSess_id();
        }
        final APIInterface mApiAdapter = APIClient.getApi();
        final Call<UserObj> call = mApiAdapter.centerCount("user_center",
                "index", "1", "app","android", userSession);
        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) { //when theres response to the api call
                if (response.body() == null) {
                    return;
                }
                objLoginData = response.body();
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                String userProfileJSON = new Gson().toJson(objLoginData);
                editor.putString("loginData", userProfileJSON);
                editor.apply();
            }


            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Parses the saved "loginData" JSON. If nothing usable is stored, objLoginData falls back to a
     * new empty UserObj, but the parsed value is returned as is and may be null, which
     * callUserCenterFunc allows for.
     */
    public UserObj getUserData() {
        Log.d("ProductDeatailActivity","getUserData");
        SharedPreferences sharedPreferences =getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String userProfileJSON = sharedPreferences.getString("loginData", "");
        Gson parser = new Gson();
        UserObj userObj = parser.fromJson(userProfileJSON, UserObj.class);
        objLoginData = userObj != null ? userObj : new UserObj();
        return userObj;
    }

   /**
    * Image source for HTML rendering. One specific source name maps to the error_pic drawable,
    * sized to its own dimensions. Every other name returns null, so that image gets no drawable.
    */
   public class ImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String s) {
            Drawable drawable = null;
            if (s.equals("hughjackman.jpg")) {
                drawable = getResources().getDrawable(R.drawable.error_pic);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    }
}
