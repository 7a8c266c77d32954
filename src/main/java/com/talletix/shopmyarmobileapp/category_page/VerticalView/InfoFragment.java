/*
 * Shows the info tab of a product detail screen: prices, name, brand, deal tags, store and
 * wish-list (collect) state, all taken from a DetailObj and product id passed in through the
 * newInstance arguments. onCreate reads the saved login data from the "UserData" preferences and
 * starts a user-center request that refreshes it in memory and on disk. It then unpacks the
 * arguments. onCreateView binds the views from detailObj and wires the click handlers. The collect
 * icons call addtoCollect directly, or call removeFromCollect after a confirmation dialog, and
 * each server reply decides which of the two icons is visible.
 */
package com.talletix.shopmyarmobileapp.category_page.VerticalView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.adapter.DealTagsListAdapter;
import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.TestObj;
import com.talletix.shopmyarmobileapp.category_page.object.WishListResponseObj;
import com.talletix.shopmyarmobileapp.home_page.BrandStoreActivity;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.product_video_show.VideoViewActivity;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class InfoFragment extends Fragment {

    /**
     * Replaced in onCreate by the "param_obj" argument. This default instance is kept only when
     * the fragment has no arguments.
     */
    public DetailObj detailObj = new DetailObj();

    public RecyclerView RVDealTags;
    public MaterialCardView cvDealTags,cvBrand,cvVisitStore;
    public DealTagsListAdapter dealTagsListAdapter;
    public TextView tvCurrentPriceDetail,tvOldPriceDetail,
            tvProductNameDetail,tvStoreName,tvBuyCount,btn_video;
    /**
     * imgCollect and imgCollectSelected are shown one at a time. The selected icon means the
     * product is in the wish list.
     */
    public ImageButton imgCollect,imgCollectSelected,imgShare;
    public TextView btnBrandText;
    public MaterialButton btnVisitStroe;
    public ImageView imgStoreIcon;

    /**
     * Set from preferences in onCreate and overwritten later by the user-center reply. It may be
     * null, and the collect handlers treat null as logged out.
     */
    public UserObj objLoginData = new UserObj();
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;

    /**
     * Product id sent to the add and remove collect requests.
     */
    public String productID = "";

    /**
     * Two sample media entries are appended to this list each time onCreateView runs.
     */
    public ArrayList<TestObj> sampleTest = new ArrayList<>();

    /**
     * Only detailObj, stored as a Serializable, and productID go into the arguments bundle, so
     * they survive fragment re-creation. The text and position arguments are not stored.
     */
    public static InfoFragment newInstance(String text,int position,DetailObj detailObj,String productID) {
        Bundle args = new Bundle();
        args.putSerializable("param_obj", detailObj);
        args.putString("product_id",productID);
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Info", "InfoFragment");
        // The stored login data is read first so the user-center request can send its session id.
        // The reply later replaces objLoginData asynchronously.
        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);
        Bundle bundle =  getArguments();
        if (bundle != null) {
            // With no bundle, detailObj stays the empty default and productID stays blank.
            detailObj = (DetailObj) bundle.getSerializable("param_obj");
            productID = bundle.getString("product_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info,container,false);
        tvOldPriceDetail = view.findViewById(R.id.tv_old_price_detail);
        tvCurrentPriceDetail = view.findViewById(R.id.tv_current_price_detail);
        tvProductNameDetail = view.findViewById(R.id.tv_product_name_detail);
        imgCollect = view.findViewById(R.id.img_collect);
        imgCollectSelected = view.findViewById(R.id.img_collect_selected);
        cvDealTags = view.findViewById(R.id.cv_deal_tags);
        imgShare = view.findViewById(R.id.img_share);
        RVDealTags = view.findViewById(R.id.rv_deal_tags);
        cvBrand = view.findViewById(R.id.cv_brand);
        btnBrandText = view.findViewById(R.id.btn_brandText);
        btnVisitStroe = view.findViewById(R.id.btn_visit_store);
        cvVisitStore = view.findViewById(R.id.cv_visit_store);
        imgStoreIcon = view.findViewById(R.id.img_store_icon);
        tvStoreName = view.findViewById(R.id.tv_store_name);
        tvBuyCount = view.findViewById(R.id.tv_buy_count);
        // Clears the buy count text. Nothing in this fragment fills it.
        tvBuyCount.setText("");
        btn_video = view.findViewById(R.id.btn_video);
        btn_video.setVisibility(View.VISIBLE);
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),VideoViewActivity.class);
                startActivity(intent);
            }
        });
        // The adapter must exist before the deal-tags block below hands it the tag list.
        callDealTagsAdapterFunc();
        String currentP = MyApplication.doubleToStringNoDecimal(detailObj.getCurrent_price());
        String oldP = MyApplication.doubleToStringNoDecimal(detailObj.getOrigin_price());
        Log.d("Info","InfoFragment oncreate view = " +detailObj.getCurrent_price());

        // Example: origin 6000 and current 5000 show both prices, with the old one struck through.
        // Equal prices show only the current price and leave the old-price view unset.
        if(detailObj.getOrigin_price() == detailObj.getCurrent_price()){
            tvCurrentPriceDetail.setText("MMK "+ currentP);
        } else {
            tvOldPriceDetail.setText("MMK "+ oldP);
            tvCurrentPriceDetail.setText("MMK "+ currentP);
            tvOldPriceDetail.setPaintFlags(tvOldPriceDetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tvProductNameDetail.setText(String.valueOf(detailObj.getName()));
        // An is_collect value of 1 starts the screen with the selected icon. Any other value shows
        // the plain icon.
        if(detailObj.getIs_collect() == 1){
            Log.d("ProductDetail","is collect check");
            imgCollectSelected.setVisibility(View.VISIBLE);
            imgCollect.setVisibility(View.GONE);
        } else {
            Log.d("ProductDetail","is collect check false =" + detailObj.getIs_collect());
            imgCollectSelected.setVisibility(View.GONE);
            imgCollect.setVisibility(View.VISIBLE);
        }
        // A brand id of "0", compared ignoring case, means there is no brand, so the brand card is
        // hidden.
        if(detailObj.getBrand_id().equalsIgnoreCase("0")){
           cvBrand.setVisibility(View.GONE);
        } else {
            cvBrand.setVisibility(View.VISIBLE);
            btnBrandText.setText(detailObj.getBrand_name());
        }
        btnBrandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the brand store with checkType "Brand" and the whole detail object, using
                // request code 1.
                Log.d("btnBrandText","btnBrand click listener = " + detailObj);
                Intent myIntent = new Intent(getContext(), BrandStoreActivity.class);
                myIntent.putExtra("checkType", "Brand");
                myIntent.putExtra("ProductDetailObj", detailObj);
                startActivityForResult(myIntent, 1);
            }
        });
        // A null or empty tag list hides the card, so the adapter only gets a non-empty list.
        if(detailObj.getDeal_tags() == null || detailObj.getDeal_tags().size() == 0){
            cvDealTags.setVisibility(View.GONE);
        } else {
            cvDealTags.setVisibility(View.VISIBLE);
            dealTagsListAdapter.setDetailTagsSecondObjArrayList(detailObj.getDeal_tags());
        }

        // Only the first supplier location's name is shown. The icon is a bundled drawable loaded
        // through Glide, with error_pic as placeholder and error image.
        if(detailObj.getSupplier_location_list() == null || detailObj.getSupplier_location_list().size() == 0){
            cvVisitStore.setVisibility(View.GONE);
        } else {
            cvVisitStore.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.error_pic)
                    .error(R.drawable.error_pic);
            Glide.with(getContext())
                    .setDefaultRequestOptions(options)
                    .load(R.drawable.store_ic)
                    .into(imgStoreIcon);
            tvStoreName.setText(detailObj.getSupplier_location_list().get(0).getName());
        }
        imgCollectSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing user or a login status of 0 sends the user to login. A logged-in user
                // confirms the removal in a dialog first.
                if (objLoginData == null || objLoginData.getUser_login_status() == 0){
                    Intent myIntent = new Intent(getContext(), LoginRegisterActivity.class);
                    startActivity(myIntent);
                } else {
                    buildDialogWishList();
                }
            }
        });
        imgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same login check as above, but a logged-in user adds the product without any
                // confirmation.
                if (objLoginData == null || objLoginData.getUser_login_status() == 0){
                    Intent myIntent = new Intent(getContext(), LoginRegisterActivity.class);
                    startActivity(myIntent);
                }else {
                    addtoCollect();
                }

            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares only the product's share_url as plain text through the system chooser.
                sendIntent.putExtra(Intent.EXTRA_TEXT,detailObj.getShare_url());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,"Share via"));
            }
        });
        btnVisitStroe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as the brand button, but with checkType "Store" so the opened screen
                // shows the store.
                Intent myIntent = new Intent(getContext(), BrandStoreActivity.class);
                myIntent.putExtra("checkType","Store");
                myIntent.putExtra("ProductDetailObj",detailObj);
                startActivityForResult(myIntent,1);
            }
        });
        // Sample entries: an image link with state 1 and a YouTube link with state 2.
        TestObj testObj = new TestObj();
        testObj.setImglink("http://media.example/public/attachment/201902/11/101549879493a5bfc9e07964f8dddeb95fc584cd965d.jpeg?x-oss-process=image/resize,m_fill,w_800,h_800");
        testObj.setState(1);
        sampleTest.add(testObj);
        TestObj youTobe = new TestObj();
        youTobe.setYouTubeLink("https://www.youtube.com/watch?v=8Lq3HyBCuAA");
        youTobe.setState(2);
        sampleTest.add(youTobe);
        return view;
    }
    /**
     * Parses the JSON stored under "loginData" with Gson, and also assigns the result to
     * objLoginData. Needs an attached context, because getContext() is dereferenced directly.
     */
    public UserObj getUserData() {
        Log.d("ProductDeatailActivity","getUserData");
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        UserObj userObj = gson.fromJson(sharedPreferences.getString("loginData", ""), UserObj.class);
        objLoginData = userObj;
        return objLoginData;
    }
    private void callDealTagsAdapterFunc() {
        // Lays the deal tags out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        RVDealTags.setLayoutManager(gridLayoutManager);
        dealTagsListAdapter = new DealTagsListAdapter(getContext());
        RVDealTags.setAdapter(dealTagsListAdapter);
    }

    /**
     * Sends the session id, or an empty string when no user data is stored.
     */
    private void callUserCenterFunc(UserObj objLoginData) {
        String sess_id = "";
        if(objLoginData != null){
            sess_id = objLoginData.getSess_id();
        }
        APIClient.getApi().centerCount(
                "user_center",
                "index",
                "1",
                "app",
                "android",
                sess_id).enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                // Returns early when there is no body, or when the fragment has detached and
                // getContext() would be null.
                if (response.body() == null || getContext() == null) return;
                InfoFragment.this.objLoginData = response.body();
                sharedpreferences = getContext().getSharedPreferences("UserData",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Saves the reply under the same "loginData" key that getUserData reads, so the
                // next read sees the refreshed user.
                UiHelper.saveUserJson(new Gson(), InfoFragment.this.objLoginData, editor,
                        "loginData");
            }
            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                // Cancels the call and stops if the fragment has detached, so the toast never gets
                // a null context.
                call.cancel();
                if (getContext() == null) return;
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to add productID to the wish list using the current session. objLoginData
     * must be non-null, which the imgCollect handler checks before calling.
     */
    private void addtoCollect() {
        APIClient.getApi().addtoCollect(
                "deal",
                "add_collect",
                "app",
                "android",
                "1",
                productID,
                objLoginData.getSess_id()).enqueue(new Callback<WishListResponseObj>() {
            @Override
            public void onResponse(Call<WishListResponseObj> call, Response<WishListResponseObj> response) {
                WishListResponseObj obj = response.body();
                if (obj == null) return;
                // The reply's is_collect decides the icon, not the kind of request: 1 shows the
                // selected icon and any other value shows the plain one. The server's info text is
                // toasted in both cases.
                if(obj.getIs_collect() == 1) { //add
                    Toast.makeText(getContext(),obj.getInfo(),Toast.LENGTH_SHORT).show();
                    imgCollect.setVisibility(View.GONE);
                    imgCollectSelected.setVisibility(View.VISIBLE);
                } else { //Cancel
                    imgCollect.setVisibility(View.VISIBLE);
                    imgCollectSelected.setVisibility(View.GONE);
                    Toast.makeText(getContext(),obj.getInfo(),Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<WishListResponseObj> call, Throwable t) {
                call.cancel();
                Log.d("HomeFragment", "Home Fragment Server Link Error callcartcount=" + t.toString());
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Requests removal of productID with the current session. The reply is handled exactly as in
     * addtoCollect, so the icons follow whatever state the server reports.
     */
    private void removeFromCollect(){
        APIClient.getApi().removefromCollect(
                "deal",
                "del_collect",
                "app",
                "android",
                "1",
                productID,
                objLoginData.getSess_id()).enqueue(new Callback<WishListResponseObj>() {
            @Override
            public void onResponse(Call<WishListResponseObj> call, Response<WishListResponseObj> response) {
                WishListResponseObj obj = response.body();
                if (obj == null) return;
                if(obj.getIs_collect() == 1) { //add
                    Toast.makeText(getContext(),obj.getInfo(),Toast.LENGTH_SHORT).show();
                    imgCollect.setVisibility(View.GONE);
                    imgCollectSelected.setVisibility(View.VISIBLE);
                } else { //Cancel
                    imgCollect.setVisibility(View.VISIBLE);
                    imgCollectSelected.setVisibility(View.GONE);
                    Toast.makeText(getContext(),obj.getInfo(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WishListResponseObj> call, Throwable t) {
                call.cancel();
                Log.d("HomeFragment", "Home Fragment Server Link Error callcartcount=" + t.toString());
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Confirmation dialog for removing the product from the wish list. Cancel only dismisses it.
     */
    private void buildDialogWishList(){
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.remove_dialog_layout);
        Button cancelBtn = dialog.findViewById(R.id.btn_wish_cancel);
        Button removeBtn = dialog.findViewById(R.id.btn_remove);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is enqueued before the dialog closes, and its reply updates the
                // icons when it arrives.
                removeFromCollect();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
