/*
 * Shows the detail screen for one product. It resolves the product id from the launch extras, then
 * calls APIClient for the product detail, the cart total and the user center data. The detail
 * callback fills the prices, brand, deal tags, store card, two HTML WebViews, the image/video
 * carousel and the reviews. Tabs built from the server's tab list scroll the NestedScrollView to
 * each section, and the scroll listener picks the matching tab again. Collect and add-to-cart
 * actions require a logged-in user. The home, cart and menu buttons hand an int "result" back to
 * the caller, set MainActivity.currentSelectedTab and finish.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import retrofit2.Call;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.adapter.DealTagsListAdapter;
import com.talletix.shopmyarmobileapp.category_page.adapter.ImageVideoAdapter;
import com.talletix.shopmyarmobileapp.category_page.adapter.ProductDetailRatingAdapter;
import com.talletix.shopmyarmobileapp.category_page.dialog.AddCartDialog;
import com.talletix.shopmyarmobileapp.category_page.dialog.BuyNowBottomSheetDialog;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.ImageData;
import com.talletix.shopmyarmobileapp.category_page.object.ProductDetailTabObj;
import com.talletix.shopmyarmobileapp.category_page.object.RatingDetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.RatingObj;
import com.talletix.shopmyarmobileapp.category_page.object.TestObj;
import com.talletix.shopmyarmobileapp.category_page.object.VideoData;
import com.talletix.shopmyarmobileapp.category_page.object.WishListResponseObj;
import com.talletix.shopmyarmobileapp.home_page.BrandStoreActivity;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.home_page.object.CartCountObj;
import com.talletix.shopmyarmobileapp.home_page.object.CollectionDetailDealListObj;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.product_video_show.VideoViewActivity;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Also the listener for both bottom-sheet dialogs and for app bar offsets. The activity's own
 * onButtonClicked and onOffsetChanged are empty; the offset handling that does work lives in the
 * anonymous listener registered in initListener.
 */
public class ProductDetailActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, BuyNowBottomSheetDialog.BottomSheetListener, AddCartDialog.BottomSheetListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Label next to the current price; it is made visible only in the detail success callback,
     * together with hiding the progress bar.
     */
    public TextView priceMmkTv;
    public ArrayList<TestObj> sampleTest = new ArrayList<>();
    /**
     * The add-to-cart sheet. A new instance is built on every grab-it click, so this field always
     * holds the most recent one.
     */
    public AddCartDialog buttonSheet;
    public boolean isConnected;

    public TabLayout tabLayout;

    /**
     * Set to true by every scroll change and back to false whenever a tab is selected; the scroll
     * listener only moves the tab selection while it is true.
     */
    public boolean isUserScrolling = false;
    public NestedScrollView fragment_product_scroll;
    public MaterialCardView frameFeaturesDesc;
    public FrameLayout frameConsumption,frameReview;

    public TextView tvCurrentPriceDetail,tvOldPriceDetail,tvProductNameDetail,tvBuyCount,tvRewiewCount,tvStartCount,tvStoreName,btnBrandText;
    public WebView tvProductFeaturesDetail,tvConsumption;
    public MaterialButton btnReviewAll,btnVisitStroe;
    public Button grabItBtn;
    public ImageButton imgBtnQr,imgShare,imgCollect,imgCollectSelected;
    public AppCompatImageButton btnGotoCart,btnHome;
    public ImageView imageViewBitmap,imgStoreIcon;
    public ProductDetailRatingAdapter productDetailRatingAdapter;
    public RecyclerView photovideolist,rvRatingData,RVDealTags;
    public ImageVideoAdapter imageVideoAdapter;
    public ProgressBar progressBarDetail;
    public CoordinatorLayout product_detail_coor;
    public AppBarLayout mAppBarLayout;
    public CollapsingToolbarLayout toolbar_layout;
    public Toolbar toolbar_title_detail;
    public RatingBar rbHeader;
    /**
     * Static, so every instance of this screen shares one badge reference; initLayout and onResume
     * assign it and the cart-count callback changes its visibility.
     */
    public static TextView cartNotiBadge;
    public MovableFloatingActionButton messengerSendBtn;
    public static final String MyPREFERENCES = "UserData" ;
    public CollectionDetailDealListObj collectionObjUpdate;
    public ProductObj productObjUpdate;
    public MaterialCardView cvDealTags,cvVisitStore,cvBrand;
    public DealTagsListAdapter dealTagsListAdapter;
    /**
     * Null until the first successful detail response. The share, brand, store and add-to-cart
     * listeners all read it when clicked.
     */
    public DetailObj detailObj;
    /**
     * productID is the id sent by the collect and remove calls; it is filled only from PageType,
     * ProductObj or CollectionObj in initLayout. qrUrl takes the share URL from the detail response. The other
     * strings come straight from the intent extras.
     */
    public String productID = "",qrUrl = "",PageType = "",SearchFlag = "",reviewId,refNumPrice;

    /**
     * Normalised to "" when no price or campaign reference was supplied. It is sent with the
     * detail request and passed on to AddCartDialog as ARG_CAMPAIGN_REF.
     */
    public String requestParamPrice = "";

    /**
     * Mixed list of VideoData and ImageData entries shared with imageVideoAdapter. The slide
     * helpers append to it and then hand the whole list to the adapter.
     */
    public ArrayList<Object> objList = new ArrayList<>();

    /**
     * Vertical list whose adapter starts empty.
     * The detail callback fills it later through setDetailTagsSecondObjArrayList.
     */
    private void callDealTagsAdapterFunc(){
        LinearLayoutManager layoutManager;
        layoutManager      = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        RVDealTags.setLayoutManager(layoutManager);
        dealTagsListAdapter = new DealTagsListAdapter(this);

        RVDealTags.setAdapter(dealTagsListAdapter);

    }

    /**
     * With nested scrolling off, the review list moves with the outer NestedScrollView instead of
     * scrolling on its own. The adapter is filled only when the response reports a review count
     * other than "0".
     */
    private void callRatingAdapterFunc(){
        rvRatingData.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager;
        layoutManager      = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvRatingData.setLayoutManager(layoutManager);
        productDetailRatingAdapter = new ProductDetailRatingAdapter(this);
        rvRatingData.setAdapter(productDetailRatingAdapter);
    }

    /**
     * Re-encodes data through the given charset, then asks the matrix for a qrCodewidth ×
     * qrCodeheight grid. Each cell becomes one pixel in row-major order: with width 300, cell (5,
     * 2) lands at index 2 × 300 + 5 = 605. Set cells are painted md_black_1000 and the others
     * white. The bitmap goes into imageViewBitmap, so that field must already point at the
     * dialog's view. Any exception is swallowed and leaves the image unchanged.
     */
    public void CreateQRCode(String data, String charset, java.util.Map hintMap, int qrCodeheight, int qrCodewidth) {
        try {

            BitMatrix matrix = new MultiFormatWriter().encode(new String(data.getBytes(charset), charset),  BarcodeFormat.QR_CODE, qrCodewidth, qrCodeheight, hintMap);

            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? ResourcesCompat.getColor(getResources(), R.color.md_black_1000, null) : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageViewBitmap.setImageBitmap(bitmap);

        } catch (Exception er) {

        }
    }

    /**
     * Builds the QR image for qrUrl, the share URL saved by the last detail response; it is ""
     * before any response arrives. The requested size is fixed at 300 × 300 and the hint map
     * carries the ERROR_CORRECTION entry.
     */
    public void GenerateClick()

    {
        Log.d("ProductDetail","generateclick");
        try
        {
            String data = qrUrl;
            java.util.Map hintMap = new HashMap();
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            CreateQRCode( data, "UTF-8", hintMap, 300, 300);

        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Sends the current productID and session id to add the deal to the user's collection. The
     * icons are then set from the server's is_collect value rather than assumed: 1 shows the
     * selected icon, anything else restores the plain one. The server's info text is shown as a
     * toast in both cases.
     */
    private void addtoCollect(){
        APIClient.getApi().addtoCollect("deal","add_collect","app","android","1",productID,MyApplication.getSessionId(this)).enqueue(new Callback<WishListResponseObj>() {
            @Override
            public void onResponse(Call<WishListResponseObj> call, Response<WishListResponseObj> response) {
                WishListResponseObj wishListResponseObj = response.body();
                if(wishListResponseObj == null){
                    Toast.makeText(getApplicationContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(wishListResponseObj.getIs_collect() == 1){
                    Toast.makeText(ProductDetailActivity.this, wishListResponseObj.getInfo(), Toast.LENGTH_SHORT).show();
                    imgCollect.setVisibility(View.GONE);
                    imgCollectSelected.setVisibility(View.VISIBLE);
                }else {
                    imgCollect.setVisibility(View.VISIBLE);
                    imgCollectSelected.setVisibility(View.GONE);
                    Toast.makeText(ProductDetailActivity.this, wishListResponseObj.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WishListResponseObj> call, Throwable t) {
                // On failure the request is cancelled before the error is logged and the toast is
                // shown.
                call.cancel();
                Log.d("HomeFragment", "product detail 1=" + t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Confirmation dialog shown before un-collecting. Only the remove button calls
     * removeFromCollect; both buttons dismiss the dialog.
     */
    private void buildDialogWishList() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.remove_dialog_layout);


        Button cancelBtn = dialog.findViewById(R.id.btn_wish_cancel);
        Button btnDone = dialog.findViewById(R.id.btn_remove);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromCollect();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Refreshes the cart badge from get_cart_total. The total arrives as a string: exactly "0"
     * (case-insensitive) hides the badge, and any other value, such as "3", is shown as its text.
     * A failure only shows a toast and leaves the badge as it was.
     */
    private void callCartCountFunction(){

        APIClient.callCartCountAPI("cart", "get_cart_total", "app", "android", "1",MyApplication.getSessionId(this),new APICallBackListener<CartCountObj>() {
            @Override
            public void fail(String message) {
                Toast.makeText(getApplicationContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String message, CartCountObj responseObj) {
                if(responseObj.getTotal_num().equalsIgnoreCase("0")){
                    cartNotiBadge.setVisibility(View.GONE);
                }else{
                    cartNotiBadge.setVisibility(View.VISIBLE);
                    cartNotiBadge.setText(responseObj.getTotal_num());
                }


            }
        });
    }

    /**
     * The user-center request is started before the layout is bound. It stores the user data that
     * the login-status checks in the click listeners read through MyApplication.getUserData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_adv_features);
        callUserCenterFunc();
        initLayout();


    }

    /**
     * The cart count is requested again on every resume, so returning from the cart or an
     * add-to-cart flow refreshes the badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAppBarLayout.addOnOffsetChangedListener(this);
        Log.d("ProductDetail","Product detail onResume");
        cartNotiBadge = (TextView) findViewById(R.id.cart_noti_badge);
        callCartCountFunction();

    }

    /**
     * Collapsed-toolbar state: chevron back icon and visible tabs. It is used when the app bar
     * reaches full collapse.
     */
    private void showOption() {
        toolbar_title_detail.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Expanded state: the product-detail back icon with the tabs hidden. It is used on expand, on
     * the first tab and when the scroll returns to the top.
     */
    private void hideOption() {
        toolbar_title_detail.setNavigationIcon(R.drawable.product_detail_back);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Horizontal carousel of images and videos backed by objList. Image taps open
     * FullScreenActivity and video taps open VideoViewActivity.
     */
    private void callPhotoVideoAdapterFunc(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        photovideolist.setLayoutManager(layoutManager);
        // adapter
        imageVideoAdapter = new ImageVideoAdapter(this,new ImageVideoAdapter.ImageVideoClickListener() {
            @Override
            public void onClick(int position, ArrayList<Object> object,int state) {
                // The adapter position counts video entries too, but FullScreenActivity only
                // receives images, so the index is lowered once for each non-image entry. Example:
                // list [Video, Img A, Img B] with a tap at position 2 gives imgList [A, B] and
                // selectId 1, which is B.
                ArrayList<String> imgList = new ArrayList<>();
                if(state == 1){
                    for (int i =0; i<object.size();i++ ){
                        ImageData imgObj = new ImageData();
                        if(object.get(i) instanceof ImageData){
                            imgObj = (ImageData) object.get(i);
                            imgList.add(imgObj.getImgData());
                        }else {
                            position--;
                        }
                    }
                    Intent intent = new Intent(ProductDetailActivity.this, FullScreenActivity.class);
                    intent.putExtra("imgLink",imgList);
                    intent.putExtra("selectId",position);
                    startActivity(intent);
                }

            }

            @Override
            public void onClickVideo(int position, ArrayList<Object> object, int state) {

                // Only state 2 opens the player. If the entry at position is not a VideoData, an
                // empty VideoData is used, and its getter supplies the "video_Link" extra.
                if(state == 2){
                    VideoData videoData = new VideoData();
                    if(object.get(position) instanceof VideoData){
                        videoData = (VideoData)object.get(position);
                    }
                    Intent intent = new Intent(ProductDetailActivity.this, VideoViewActivity.class);
                    intent.putExtra("video_Link",videoData.getVideoDataLink());
                    startActivity(intent);
                }



            }
        });
        photovideolist.setAdapter(imageVideoAdapter);
        photovideolist.addItemDecoration(new CirclePagerIndicatorDecoration());
    }

    /**
     * Stores the price reference in the field, collapsing null and "" to "". The field is reused
     * by the add-to-cart sheet. Every visible section of the page is filled in the success
     * callback below.
     */
    private void callProductDetail(final String paramId, String requestParamPrice) {
        this.requestParamPrice = "";
        if (requestParamPrice != null && !requestParamPrice.equalsIgnoreCase("")){
            this.requestParamPrice = requestParamPrice;
        }else{
            this.requestParamPrice = "";
        }
        APIClient.callProductDetailAPI("deal", "index", "app", "android", "1", paramId, this.requestParamPrice, MyApplication.getSessionId(this), new APICallBackListener<DetailObj>() {
            @Override
            public void success(int code, String message, DetailObj responseObj) {
                if (isDestroyed()) return; // left before the answer came: Glide takes no destroyed activity
                detailObj = responseObj;

                progressBarDetail.setVisibility(View.GONE);
                priceMmkTv.setVisibility(View.VISIBLE);
                // The share URL is kept both for the QR dialog (qrUrl) and, through detailObj, for
                // the share intent.
                qrUrl = detailObj.getShare_url();
                String currentPriceTotal = MyApplication.doubleToStringNoDecimal(detailObj.getCurrent_price());
                String originPrice = MyApplication.doubleToStringNoDecimal(detailObj.getOrigin_price());
                // The struck-through old price is set only when the two prices differ. Example:
                // origin 15000 with current 12000 shows "MMK " plus the formatted 15000 with a
                // strike-through. Equal prices set only the current price, so tvOldPriceDetail
                // keeps whatever text it already had.
                if(detailObj.getOrigin_price() == detailObj.getCurrent_price()){
                    tvCurrentPriceDetail.setText(currentPriceTotal);
                }else {
                    tvOldPriceDetail.setText("MMK "+originPrice);
                    tvCurrentPriceDetail.setText(currentPriceTotal);
                    tvOldPriceDetail.setPaintFlags(tvOldPriceDetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                tvProductNameDetail.setText(String.valueOf(detailObj.getName()));

                // The collect icons start from the server's is_collect flag; 1 means already
                // collected.
                if(detailObj.getIs_collect() == 1){
                    imgCollectSelected.setVisibility(View.VISIBLE);
                    imgCollect.setVisibility(View.GONE);
                }else{
                    imgCollectSelected.setVisibility(View.GONE);
                    imgCollect.setVisibility(View.VISIBLE);
                }

                // A brand_id of "0" hides the brand card. The click listener below is attached
                // either way and opens BrandStoreActivity with request code 1.
                if(detailObj.getBrand_id().equalsIgnoreCase("0")){
                    cvBrand.setVisibility(View.GONE);
                }else {
                    cvBrand.setVisibility(View.VISIBLE);
                    btnBrandText.setText(detailObj.getBrand_name());
                }
                btnBrandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProductDetailActivity.this, BrandStoreActivity.class);
                        intent.putExtra("checkType","Brand");
                        intent.putExtra("ProductDetailObj",detailObj);
                        startActivityForResult(intent, 1);
                    }
                });

                // Tabs come from the server list and are only built when it is non-null. With 3 or
                // more tabs the layout switches to scrollable mode, so long labels are not
                // squeezed.
                final ArrayList<ProductDetailTabObj> productDetailTabObjArrayList = detailObj.getProduct_detail_tab();

                if (productDetailTabObjArrayList != null) {
                    if(productDetailTabObjArrayList.size()>= 3){
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    for (int k = 0; k < productDetailTabObjArrayList.size(); k++) {
                        tabLayout.addTab(tabLayout.newTab().setText(productDetailTabObjArrayList.get(k).getName()));
                    }

                    // Maps each tab's server id to a section. "1" goes to the top, expands the app
                    // bar and restores the expanded look. "2" scrolls to the features card, "3" to
                    // the consumption frame, and "4" to the reviews only while they are visible.
                    // Ids are compared as strings, so a numeric id of 2 matches "2" through
                    // String.valueOf.
                    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            isUserScrolling = false;
                            if (String.valueOf(productDetailTabObjArrayList.get(tab.getPosition()).getId()).equalsIgnoreCase("1")) {
                                fragment_product_scroll.fullScroll(NestedScrollView.FOCUS_UP);
                                fragment_product_scroll.scrollTo(0, 0);
                                mAppBarLayout.setExpanded(true);
                                hideOption();
                            } else if (String.valueOf(productDetailTabObjArrayList.get(tab.getPosition()).getId()).equalsIgnoreCase("2")) {
                                fragment_product_scroll.scrollTo(0, frameFeaturesDesc.getTop());
                            } else if (String.valueOf(productDetailTabObjArrayList.get(tab.getPosition()).getId()).equalsIgnoreCase("3")) {
                                fragment_product_scroll.scrollTo(0,frameConsumption.getTop());
                            }else if (String.valueOf(productDetailTabObjArrayList.get(tab.getPosition()).getId()).equalsIgnoreCase("4")) {
                                int y = frameReview.getTop();
                                if(frameReview.getVisibility() == View.VISIBLE){
                                    fragment_product_scroll.scrollTo(0, y);
                                }else if (frameReview.getVisibility() != View.VISIBLE){
                                    frameReview.getVisibility();
                                }

                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    };
                    // Register the listener only once
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);
                }

                // The buy count is always cleared, whatever the response holds.
                tvBuyCount.setText("");

                // The deal-tag card is shown only for a non-null, non-empty list, which is handed
                // to the adapter created in callDealTagsAdapterFunc.
                if(detailObj.getDeal_tags() != null && detailObj.getDeal_tags().size() != 0){
                    cvDealTags.setVisibility(View.VISIBLE);
                    dealTagsListAdapter.setDetailTagsSecondObjArrayList(detailObj.getDeal_tags());
                }else{
                    cvDealTags.setVisibility(View.GONE);
                }

                // The store card needs at least one supplier location, and the first location's
                // name becomes the store name. Store images whose URL contains "/store.png" get a
                // 50 × 50 box and all others 80 × 100, in layout pixels. Both branches load the
                // image with error_pic set through the same two options.
                if(detailObj.getSupplier_location_list() != null && detailObj.getSupplier_location_list().size() != 0){
                    cvVisitStore.setVisibility(View.VISIBLE);

                    if(detailObj.getStore_image().contains("/store.png")){
                        imgStoreIcon.getLayoutParams().height = 50;
                        imgStoreIcon.getLayoutParams().width = 50;
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.drawable.error_pic);
                        requestOptions.error(R.drawable.error_pic);
                        RequestManager requestManager = Glide.with(ProductDetailActivity.this);
                        requestManager.setDefaultRequestOptions(requestOptions);
                        requestManager.load(detailObj.getStore_image()).into(imgStoreIcon);
                    }else {
                        imgStoreIcon.getLayoutParams().height = 80;
                        imgStoreIcon.getLayoutParams().width = 100;
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.drawable.error_pic);
                        requestOptions.error(R.drawable.error_pic);
                        RequestManager requestManager = Glide.with(ProductDetailActivity.this);
                        requestManager.setDefaultRequestOptions(requestOptions);
                        requestManager.load(detailObj.getStore_image()).into(imgStoreIcon);
                    }

                    tvStoreName.setText(detailObj.getSupplier_location_list().get(0).getName());
                }else{
                    cvVisitStore.setVisibility(View.GONE);
                }

                // An empty description hides the consumption frame. Otherwise the whole
                // description, not only the part inside the body, is loaded with a font and body
                // style block in front, a null base URL and UTF-8 encoding.
                if(detailObj.getDescription().equals("")){
                    frameConsumption.setVisibility(View.GONE);
                }else {
                    frameConsumption.setVisibility(View.VISIBLE);

                    tvConsumption.loadDataWithBaseURL(null,"<style> @font-face { font-family: JuneBug; src: url('montserrat_regular.otf'); } \n" +
                            "      h1 {\n" +
                            "         font-family: JuneBug\n" +
                            "      }body{font-size:20pt !important;background-color : #ffffff;padding-left : 10px;padding-right : 10px;padding-top : 5px;padding-bottom : 5px;}</style>" + detailObj.getDescription(),"text/html","UTF-8",null);
                }

                /*
                * Sample image and video for Product Detail
                * */
                TestObj testObj = new TestObj();
                testObj.setImglink("http://media.store.example/public/attachment/201902/11/sample.jpeg?x-oss-process=image/resize,m_fill,w_800,h_800");
                testObj.setState(1);
                sampleTest.add(testObj);

                TestObj testObj2 = new TestObj();
                testObj2.setYouTubeLink("https://www.youtube.com/watch?v=8Lq3HyBCuAA");
                testObj2.setState(2);
                sampleTest.add(testObj2);

                // A non-empty video link puts the video entry first in the carousel; otherwise the
                // carousel holds only the images.
                if(detailObj.getVideo() != null && !detailObj.getVideo().equalsIgnoreCase("")){
                    imgslidefunWithVideo(detailObj.getF_images(),detailObj.getVideo(),detailObj.getIcon());
                }else {
                    imgslidefun(detailObj.getF_images());
                }

                // Notes drive the features card in the same way: empty hides it, and otherwise the
                // notes are loaded into the features WebView behind the same style block.
                if(detailObj.getNotes().equals("")){
                    frameFeaturesDesc.setVisibility(View.GONE);
                }else {
                    frameFeaturesDesc.setVisibility(View.VISIBLE);
                    tvProductFeaturesDetail.loadDataWithBaseURL(null,"<style> @font-face { font-family: JuneBug; src: url('montserrat_regular.otf'); } \n" +
                            "      h1 {\n" +
                            "         font-family: JuneBug\n" +
                            "      }body{font-size:20pt !important;background-color : #ffffff;padding-left : 10px;padding-right : 10px;padding-top : 5px;padding-bottom : 5px;}</style>" + detailObj.getNotes(),"text/html","UTF-8",null);
                }


                // A review count that is null or "0" hides the review frame. Otherwise the header
                // rating is parsed from avg_point as a float, so "4.5" gives four and a half
                // stars. The same string is shown as text and the adapter gets the review list.
                RatingObj ratingObj = detailObj.getReview();
                if(ratingObj.getDp_count() == null || ratingObj.getDp_count().equalsIgnoreCase("0")){
                    frameReview.setVisibility(View.GONE);
                }else {
                    frameReview.setVisibility(View.VISIBLE);
                    tvRewiewCount.setText("Review(" + ratingObj.getDp_count() + ")");
                    rbHeader.setRating(Float.parseFloat(ratingObj.getSupplier_info().getAvg_point()));
                    tvStartCount.setText(ratingObj.getSupplier_info().getAvg_point());
                    ArrayList<RatingDetailObj> ratingDetailObjList = ratingObj.getList();
                    productDetailRatingAdapter.setRatingDetailObjList(ratingDetailObjList);
                    btnReviewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ProductDetailActivity.this, ReviewActivity.class);
                            // paramId is declared final so this listener can pass the same id to
                            // ReviewActivity.
                            intent.putExtra("paramIdReview",paramId);
                            startActivity(intent);
                        }
                    });
                }

            }

            // Failure shows the server message, and the progress bar is not hidden.
            @Override
            public void fail(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

        // Runs as soon as the request has been started, before any response.
        Log.d("ProductDetailActivity","check data param = "+paramId);

    }

    /**
     * Method to check platform is connected to internet or not
     * Also calls the product detail and cart count APIs
     */
    private void checkConnection(String paramId,String requestParamPrice) {
        progressBarDetail.setVisibility(View.VISIBLE);
        isConnected = ConnectivityReceiver.isConnected(this);
        callProductDetailAndCartCountAPIs(paramId,requestParamPrice);
    }

    /**
     * Shows the progress bar, then starts the detail and cart requests only when a connection is
     * reported. Offline, only a toast is shown and the progress bar stays visible.
     */
    private void callProductDetailAndCartCountAPIs(String paramId,String requestParamPrice) {
        progressBarDetail.setVisibility(View.VISIBLE);
        if(ConnectivityReceiver.isConnected(this)){
            callProductDetail(paramId,requestParamPrice);
            callCartCountFunction();
        }else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback from the bottom-sheet dialogs; this screen takes no action on it.
     */
    @Override
    public void onButtonClicked(String text) {

    }

    /**
     * Binds the views first because the request started further down fills them. The adapters are
     * created only after that request has been started, so the callback relies on arriving after
     * initLayout returns.
     */
    private void initLayout() {

        product_detail_coor = findViewById(R.id.product_detail);
        mAppBarLayout  =    findViewById(R.id.app_bar);
        toolbar_layout = findViewById(R.id.toolbar_layout);
        priceMmkTv = findViewById(R.id.price_mmk_tv);
        progressBarDetail = findViewById(R.id.progress_bar_detail);
        imgBtnQr = findViewById(R.id.img_btn_qr);
        tvBuyCount = findViewById(R.id.tv_buy_count);
        imgStoreIcon = findViewById(R.id.img_store_icon);
        tvStoreName = findViewById(R.id.tv_store_name);
        btnVisitStroe = findViewById(R.id.btn_visit_store);
        cvVisitStore = findViewById(R.id.cv_visit_store);
        tvProductFeaturesDetail = findViewById(R.id.tv_product_features_detail);
        // Both HTML WebViews fit content to the width through wide viewport and overview mode,
        // allow pinch and control zoom, and run JavaScript in the loaded description and notes.
        tvProductFeaturesDetail.getSettings().setLoadWithOverviewMode(true);
        tvProductFeaturesDetail.getSettings().setUseWideViewPort(true);
        tvProductFeaturesDetail.getSettings().setSupportZoom(true);
        tvProductFeaturesDetail.getSettings().setBuiltInZoomControls(true);
        tvProductFeaturesDetail.getSettings().setDisplayZoomControls(true);
        tvProductFeaturesDetail.getSettings().setJavaScriptEnabled(true);
        tvOldPriceDetail = findViewById(R.id.tv_old_price_detail);
        tvCurrentPriceDetail = findViewById(R.id.tv_current_price_detail);
        tvProductNameDetail = findViewById(R.id.tv_product_name_detail);
        frameFeaturesDesc = findViewById(R.id.frame_features_desc);
        tvConsumption = findViewById(R.id.tv_consumption);
        tvConsumption.getSettings().setLoadWithOverviewMode(true);
        tvConsumption.getSettings().setUseWideViewPort(true);
        tvConsumption.getSettings().setSupportZoom(true);
        tvConsumption.getSettings().setBuiltInZoomControls(true);
        tvConsumption.getSettings().setDisplayZoomControls(true);
        tvConsumption.getSettings().setJavaScriptEnabled(true);
        photovideolist = findViewById(R.id.rv_photo_video_list);
        btnHome = findViewById(R.id.btn_home);
        grabItBtn = (Button) findViewById(R.id.tv_add_cart);
        imgShare = findViewById(R.id.img_share);
        imgCollect = findViewById(R.id.img_collect);
        imgCollectSelected = findViewById(R.id.img_collect_selected);
        cartNotiBadge = (TextView) findViewById(R.id.cart_noti_badge);
        btnGotoCart = (AppCompatImageButton) findViewById(R.id.btn_goto_cart);
        rvRatingData = findViewById(R.id.rv_rating_data);
        tvRewiewCount = findViewById(R.id.tv_review_count);
        rbHeader = findViewById(R.id.rb_header);
        tvStartCount = findViewById(R.id.tv_start_count);
        btnReviewAll = findViewById(R.id.btn_review_all);
        toolbar_title_detail = findViewById(R.id.toolbar_title_detail);
        cvDealTags = findViewById(R.id.cv_deal_tags);
        RVDealTags = findViewById(R.id.rv_deal_tags);
        cvBrand = findViewById(R.id.cv_brand);
        btnBrandText = findViewById(R.id.btn_brandText);

        setSupportActionBar(toolbar_title_detail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        messengerSendBtn = findViewById(R.id.messenger_send_button);
        tabLayout = findViewById(R.id.tab_sample);
        fragment_product_scroll = findViewById(R.id.fragment_product_scroll);
        frameConsumption = findViewById(R.id.frame_consumption_tips);
        frameReview = findViewById(R.id.frame_review);


        // Launch extras decide the product. reviewId wins and loads only the detail. Otherwise
        // PageType is used as the product id. Failing that, a serialized ProductObj and/or
        // CollectionDetailDealListObj is used, together with its campaign reference.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            SearchFlag = bundle.getString("SearchPageFlag");
            PageType = bundle.getString("PageType");
            reviewId = bundle.getString("reviewId");
            refNumPrice = bundle.getString("ref_num_price_change");
            // This path skips the cart-count call.
            if(reviewId != null){
                productID = reviewId;
                getApplicationContext().getSharedPreferences("ProductIdForCart", Context.MODE_PRIVATE).edit().putString("id", reviewId).apply();
                callProductDetail(reviewId,"");
            }else {
                if((bundle.getSerializable("ProductObj") != null)){
                    productObjUpdate = (ProductObj) bundle.getSerializable("ProductObj");
                }
                if(bundle.getSerializable("CollectionObj") != null){
                    collectionObjUpdate = (CollectionDetailDealListObj) bundle.getSerializable("CollectionObj");
                }
                if(PageType != null){
                    productID = PageType;
                    // The chosen id is written to the "ProductIdForCart" preferences under "id".
                    // apply() saves it without blocking the UI thread.
                    SharedPreferences sharedFavGetPlace = getApplicationContext().getSharedPreferences("ProductIdForCart", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editFavGetPlace = sharedFavGetPlace.edit();
                    editFavGetPlace.putString("id",PageType);
                    editFavGetPlace.apply();
                    callProductDetailAndCartCountAPIs(PageType,refNumPrice);
                }else {
                    // The ProductObj and CollectionObj checks are independent, so when both extras
                    // are present two detail requests are started.
                    if(productObjUpdate != null){
                        productID = productObjUpdate.getId();
                        SharedPreferences sharedFavGetPlace = getApplicationContext().getSharedPreferences("ProductIdForCart", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editFavGetPlace = sharedFavGetPlace.edit();
                        editFavGetPlace.putString("id",productObjUpdate.getId());
                        editFavGetPlace.apply();
                        callProductDetailAndCartCountAPIs(productObjUpdate.getId(),productObjUpdate.getCampaign_ref());
                    }
                    if(collectionObjUpdate != null){
                        if(productObjUpdate == null){
                            productID = collectionObjUpdate.getId();
                        }
                        SharedPreferences sharedFavGetPlace = getApplicationContext().getSharedPreferences("ProductIdForCart", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editFavGetPlace = sharedFavGetPlace.edit();
                        editFavGetPlace.putString("id",collectionObjUpdate.getId());
                        editFavGetPlace.apply();
                        callProductDetailAndCartCountAPIs(collectionObjUpdate.getId(),collectionObjUpdate.getCampaign_ref());
                    }
                }

            }
        }


        // Starts with the expanded-state icon to match the app bar's initial expanded state.
        toolbar_title_detail.setNavigationIcon(R.drawable.product_detail_back);
        callPhotoVideoAdapterFunc();
        callDealTagsAdapterFunc();
        callRatingAdapterFunc();
        initListener();
    }

    // Remove this from Collect
    private void removeFromCollect(){
        // Same response handling as addtoCollect. The icons follow the server's is_collect value
        // even after a removal.
        APIClient.getApi().removefromCollect("deal","del_collect","app","android","1",productID, MyApplication.getSessionId(this)).enqueue(new Callback<WishListResponseObj>() {
            @Override
            public void onResponse(Call<WishListResponseObj> call, Response<WishListResponseObj> response) {
                WishListResponseObj wishListResponseObj = response.body();
                if(wishListResponseObj == null){
                    Toast.makeText(getApplicationContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(wishListResponseObj.getIs_collect() == 1){
                    Toast.makeText(ProductDetailActivity.this, wishListResponseObj.getInfo(), Toast.LENGTH_SHORT).show();
                    imgCollect.setVisibility(View.GONE);
                    imgCollectSelected.setVisibility(View.VISIBLE);
                }else {
                    imgCollect.setVisibility(View.VISIBLE);
                    imgCollectSelected.setVisibility(View.GONE);
                    Toast.makeText(ProductDetailActivity.this, wishListResponseObj.getInfo(), Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<WishListResponseObj> call, Throwable t) {
                call.cancel();
                Log.d("HomeFragment", "product detail 2=" + t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callUserCenterFunc(){
        // On success the UserObj is written to preferences through MyApplication; failure only
        // shows the server message.
        APIClient.callUserCenterAPI("user_center", "index", "1", "app", "android",MyApplication.getSessionId(this),new APICallBackListener<UserObj>() {
            @Override
            public void fail(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(int code, String message, UserObj responseObj) {
                MyApplication.saveUserDataToPreference(ProductDetailActivity.this,responseObj);
            }
        });

    }

    /*
    * Product detail image and video data
    * */
    private  void  imgslidefunWithVideo(ArrayList<String> imagesData,String videoLink,String videoIcon) {
        // Puts the video entry before the images, in server order. Example: a video plus images
        // [a, b] gives [Video, a, b], and the image tap handler subtracts one from the tapped
        // position to match. The whole list is then passed to the adapter and logged.
        int imgSize = imagesData.size();

        if(videoLink != null && !videoLink.equalsIgnoreCase("")){
            VideoData videoObj = new VideoData();
            videoObj.setVideoDataLink(videoLink);
            videoObj.setVideoDataIcon(videoIcon);
            objList.add(videoObj);
        }



        for (int i =0;i<imgSize;i++){
            ImageData imgObj = new ImageData();
            imgObj.setImgData(imagesData.get(i));
            objList.add(imgObj);
        }

        imageVideoAdapter.setmData(objList);

        Log.d("projectdetail", "ProjectDetail obj lsit= " + objList.size());
    }

    /*
    * Product detail image and video data
    * */
    private  void  imgslidefun(ArrayList<String> imagesData) {
        // Image-only version: each URL becomes an ImageData appended to objList before the list is
        // handed to the adapter.
        int imgSize = imagesData.size();

        for (int i =0;i<imgSize;i++){
            ImageData imgObj = new ImageData();
            imgObj.setImgData(imagesData.get(i));
            objList.add(imgObj);
        }

        imageVideoAdapter.setmData(objList);

        Log.d("projectdetail", "ProjectDetail obj lsit= " + objList.size());
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * PageType stays "" only when no extras bundle arrived, because Bundle.getString returns null
     * for a missing key; in that case home becomes the selected tab. A search launch gets
     * RESULT_OK with "result_back" = "toolbarback" before finishing.
     */
    @Override
    public void onBackPressed() {
        if (Objects.equals(PageType, "")){
            MainActivity.currentSelectedTab = 1;
        }
        if(SearchFlag != null&& SearchFlag.equalsIgnoreCase("SearchDetail")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result_back", "toolbarback");
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }
    /**
     * Required by the interface, but the activity does nothing here; collapse handling is in the
     * listener built by initListener.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }



    /**
     * Each menu item maps to a tab number (home 1, category list 2, cart 3, user center 4). The
     * number is both stored in MainActivity.currentSelectedTab and returned as "result" before
     * finishing. Unknown items return false and leave the screen open.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int selectId;
        Intent resultIntent = new Intent();
        switch (item.getItemId()) {

            case R.id.action_home:
                selectId = 1;
                MainActivity.currentSelectedTab = 1;
                resultIntent.putExtra("result",selectId);
                break;
            case R.id.action_cart:
                selectId = 3;
                MainActivity.currentSelectedTab = 3;
                resultIntent.putExtra("result",selectId);
                break;
            case R.id.action_cate_list:
                selectId = 2;
                MainActivity.currentSelectedTab = 2;
                resultIntent.putExtra("result",selectId);
                break;
            case R.id.action_center:
                selectId = 4;
                MainActivity.currentSelectedTab = 4;
                resultIntent.putExtra("result",selectId);
                break;

            default:
                return false;
        }
        setResult(RESULT_OK, resultIntent);
        finish();

        return true;

    }

    private void selectTab(int index){
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    private void initListener(){
        // The total scroll range is cached on the first callback. The bar counts as fully
        // collapsed when range + offset == 0, for example range 420 with offset -420. isShow makes
        // hideOption run once when leaving that state rather than on every offset change.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public boolean isShow = false;
            public int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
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



        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/" + "YOUR_FACEBOOK_PAGE_ID"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Returns tab 3 (cart) to the caller and closes this screen; the caller decides what to
        // show.
        btnGotoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent resultIntent = new Intent();
                MainActivity.currentSelectedTab = 3;
                resultIntent.putExtra("result", 3);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        // Returns tab 1 (home) in the same way.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                MainActivity.currentSelectedTab = 1;
                resultIntent.putExtra("result", 1);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        // A login status of 0 sends the user to LoginRegisterActivity. Any other status asks for
        // confirmation before removing the item from the collection.
        imgCollectSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getUserData(ProductDetailActivity.this).getUser_login_status() == 0) {
                    Intent intent = new Intent(ProductDetailActivity.this, LoginRegisterActivity.class);
                    startActivity(intent);

                } else {
                    buildDialogWishList();
                }
            }
        });

        // The same login gate, but a logged-in user collects directly without confirmation.
        imgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getUserData(ProductDetailActivity.this).getUser_login_status() == 0) {
                    Intent intent = new Intent(ProductDetailActivity.this, LoginRegisterActivity.class);
                    startActivity(intent);

                } else {
                    addtoCollect();
                }
            }
        });

        // Shares the share URL as plain text through the system chooser.
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailObj == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,detailObj.getShare_url());
                startActivity(Intent.createChooser(intent,"Share via"));
            }
        });


        imgBtnQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's image view is stored in imageViewBitmap before GenerateClick runs,
                // because CreateQRCode writes the bitmap into that field.
                final Dialog dialog = new Dialog(ProductDetailActivity.this);
                dialog.setContentView(R.layout.popup_qr);
                imageViewBitmap = dialog.findViewById(R.id.imageViewBitmap);
                GenerateClick();
                dialog.show();
            }
        });

        // Opens BrandStoreActivity in "Store" mode with request code 1, so a tab choice made there
        // comes back through onActivityResult and closes this screen too.
        btnVisitStroe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailActivity.this, BrandStoreActivity.class);
                intent.putExtra("checkType","Store");
                intent.putExtra("ProductDetailObj",detailObj);
                startActivityForResult(intent, 1);
            }
        });


        // Mirrors onBackPressed so the toolbar arrow and the system back key return the same
        // result.
        toolbar_title_detail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Objects.equals(PageType, "")){
                    MainActivity.currentSelectedTab = 1;
                }
                if(SearchFlag != null&& SearchFlag.equalsIgnoreCase("SearchDetail")) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result_back", "toolbarback");
                    setResult(RESULT_OK, resultIntent);
                }
                finish();
            }
        });

        // Unlike the collect icons, this checks for status 1, so any status other than 1 leads to
        // login. The sheet receives the loaded detailObj and the normalised campaign reference.
        grabItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getUserData(ProductDetailActivity.this).getUser_login_status() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AddCartDialog.ARG_PRODUCT_OBJ, detailObj);
                    bundle.putString(AddCartDialog.ARG_CAMPAIGN_REF,requestParamPrice);
                    buttonSheet = new AddCartDialog();
                    buttonSheet.setArguments(bundle);
                    buttonSheet.show(getSupportFragmentManager(),
                            "modalSheetDialog");
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, LoginRegisterActivity.class);
                    startActivity(intent);
                }
            }
        });

        if (fragment_product_scroll != null) {


            // Any vertical movement, or reaching the top or bottom, sets isUserScrolling. At y 0
            // the first tab is chosen again and the page is reset and expanded. Otherwise y is
            // matched against each section's top and bottom in page order. Example: features card
            // spanning 600–1100 with y 800 gives tab index 1. Positions between sections change
            // nothing.
            fragment_product_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                    if (y > oldY) {
                        isUserScrolling = true;
                    }
                    if (y < oldY) {
                        isUserScrolling = true;
                    }
                    if (y == 0) {
                        isUserScrolling = true;
                    }

                    // Compares y with the view's height minus the child's height.
                    if (y == (nestedScrollView.getMeasuredHeight() - nestedScrollView.getChildAt(0).getMeasuredHeight())) {
                        isUserScrolling = true;
                    }

                    if (isUserScrolling) {
                        if (y == 0) {
                            selectTab(0);
                            fragment_product_scroll.fullScroll(NestedScrollView.FOCUS_UP);
                            fragment_product_scroll.scrollTo(0, 0);
                            mAppBarLayout.setExpanded(true);
                            hideOption();
                        } else {
                            // Select the tab of the section currently scrolled to
                            if ((y >= frameFeaturesDesc.getTop()) && (y <= frameFeaturesDesc.getBottom())) {
                                selectTab(1);
                            } else if (y > frameFeaturesDesc.getBottom() && y >= frameConsumption.getTop() && y <= frameConsumption.getBottom()) {
                                selectTab(2);
                            } else if (y > frameConsumption.getBottom() && (y >= frameReview.getTop()) && (y <= frameReview.getBottom())) {
                                // The review tab is chosen only while the review frame is visible,
                                // so a hidden review section never takes the selection.
                                if(frameReview.getVisibility() != View.VISIBLE){
                                    frameReview.getVisibility();
                                }else {
                                    selectTab(3);
                                }
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Makes the view visible, then animates it up from one view-height below to its place over 500
     * ms. fillAfter keeps it at the end position once the animation finishes.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,0,view.getHeight(),
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Request codes 1, 80 and 81 are handled the same way. On RESULT_OK the returned "result" int
     * (0 if absent) becomes MainActivity.currentSelectedTab and is passed to this screen's own
     * caller before finishing. Other codes, and results other than OK, leave the screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ProductDetail", "ProductDetail onActivity reult code = " + requestCode);
        switch (requestCode) {

            case 1: {
                Log.d("ProductDetail", "ProductDetail onActivity reult code1 = " + resultCode);
                if (resultCode == RESULT_OK) {
                    Log.d("ProductDetail","ProductDetail onActivity reult code2 = "+ resultCode);
                    int result = data.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab = result;
                    Intent intent = new Intent();

                    intent.putExtra("result", result);

                    // Set the result of the intent
                    setResult(RESULT_OK, intent);
                    // finish this activity
                    finish();
                }
                break;
            }

            case 81:{
                Log.d("ProductDetail", "ProductDetail onActivity reult code1 = " + resultCode);
                if (resultCode == RESULT_OK) {
                    Log.d("ProductDetail","ProductDetail onActivity reult code2 = "+ resultCode);
                    int result = data.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab = result;
                    Intent intent = new Intent();

                    intent.putExtra("result", result);

                    // Set the result of the intent
                    setResult(RESULT_OK, intent);
                    // finish this activity
                    finish();
                }
                break;
            }

            case 80:{
                Log.d("ProductDetail", "ProductDetail onActivity reult code1 = " + resultCode);
                if (resultCode == RESULT_OK) {
                    Log.d("ProductDetail","ProductDetail onActivity reult code2 = "+ resultCode);
                    int result = data.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab = result;
                    Intent intent = new Intent();

                    intent.putExtra("result", result);

                    // Set the result of the intent
                    setResult(RESULT_OK, intent);
                    // finish this activity
                    finish();
                }
                break;
            }
        }
    }
}
