/*
 * Drives the account tab: it shows either a guest layout or a logged-in layout, and routes taps to
 * the profile, order, wishlist, address, reward and spin screens. After onViewCreated binds the
 * views, initListener wires the clicks, hides the login-dependent views and builds the four list
 * adapters. It then takes the cached user from MyApplication and, when online, calls
 * user_center/index; the response decides which views appear and fills the lists. A Facebook link
 * path runs from the fb button to the hidden LoginButton, a Graph profile request,
 * uc_account/update and a second user_center call. That path then sets
 * MainActivity.currentSelectedTab to 4 so onResume reloads. Sign-out shows a confirmation dialog,
 * calls the logout API and drops the cached login from preferences.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.MallOrderActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.MyOrderList_Adapter;
import com.talletix.shopmyarmobileapp.center_page.Order.MyRewardsList_Adapter;
import com.talletix.shopmyarmobileapp.center_page.Order.MyReviewListActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.OrderListObject;
import com.talletix.shopmyarmobileapp.center_page.Order.RefundListActivity;
import com.talletix.shopmyarmobileapp.center_page.Order.RewardsListObj;
import com.talletix.shopmyarmobileapp.center_page.adapter.AccountListObject;
import com.talletix.shopmyarmobileapp.center_page.adapter.AccountList_Adapter;
import com.talletix.shopmyarmobileapp.center_page.adapter.ServiceListObject;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.FirstStepActivity;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.home_page.SpinWheelWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.object.SpinWheelObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APICallBackListener;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import app.ui.helpers.UiHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and state are kept in public fields. objLoginData is the shared user record that the click
 * handlers, the Facebook update and the spin request all read. Each user_center response replaces
 * it.
 */
public class CenterFragment extends Fragment{
    /**
     * btnNo and btnYes are bound only when callSignOutAlert builds the dialog, so they stay null
     * until the user first taps sign out.
     */
    public Button btnSignOut, btnNo, btnYes;
    public MaterialButton btnAcloginMobileFirst;
    public RecyclerView RvAccount, RvOrder, RvService, RvRewards;

    /**
     * Each of the four lists is rebuilt from its fixed label array every time callDataListFunc
     * runs, so a repeated response replaces the rows instead of appending to them.
     */
    public ArrayList<AccountListObject> accountListObjects;
    public ArrayList<OrderListObject> orderListObjects;
    public ArrayList<ServiceListObject> serviceListObjects;
    public ArrayList<RewardsListObj> rewardsListObjs;
    /**
     * The adapters are created once in initListener with no data. They get their rows only after a
     * logged-in user_center response.
     */
    public AccountList_Adapter accountListObjectAccountList_adapter;
    public MyOrderList_Adapter myOrderList_adapter;
    public MyServiceListAdapter myServiceListAdapter;
    public MyRewardsList_Adapter rewardsList_adapter;
    public Toolbar toolbarAccount;
    public TextView toolbarAccountText, btnRegister, messageTv;

    public Dialog customDialog;
    /**
     * The starting empty UserObj is replaced in checkUserExist by the cached user, which can be
     * null, and later by each API response.
     */
    public UserObj objLoginData = new UserObj();

   /**
    * Name of the preferences file whose "loginData" entry is removed on a successful logout.
    */
   public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;


    /**
     * Holds the result of the last connectivity check made by the sign-out and spin paths.
     */
    public boolean isConnected;
    public CircleImageView circleImage;
    public ImageView ivSpinBanner;
    public ProgressBar progressBarCenter;
    public LinearLayout orderLinear, serviceLinear, requestLayout,linear_rewards;
    public ImageButton imgbtnMessage, ibSetting, imgbtnMessageNew, ibSettingNew;
    public FrameLayout frame_back, openFrameNew;
    public TextView tvPhNoBtn;
    public MaterialCardView linearAccount,facebookLayout;

    /**
     * Row labels double as routing keys. The adapter click handlers compare them
     * case-insensitively with literal strings, so changing a label here without changing the
     * matching handler leaves its row doing nothing.
     */
    public String[] accountList = {"My Addresses"};
    public String[] orderList = {"My Orders","My Refunds","My Reviews"};
    public String[] serviceList = {"My Wishlist"};
    public String[] rewardsList = {"Spin & Win Rewards", "My Coupons", "Free Prize", "My Assets"};
    public Button btnLoginRegister;
    public LoginButton loginButtonFirst;
    public ImageButton fb;
    /**
     * Created in callfacebookFunc. onActivityResult forwards login results to it, so it has to
     * exist before a Facebook login returns.
     */
    public CallbackManager callbackManager;

     /**
      * Filled by the Graph profile callback and read by updateUserData. loginType is set when the
      * fb button is tapped.
      */
     public String first_name,last_name,email_fb,access_token,image_url,id,loginType;

    /**
     * Only inflates the layout. All view lookups wait for onViewCreated, so that they run on the
     * finished hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_center, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view field is looked up before initListener runs, because initListener
        // dereferences almost all of them straight away.
        super.onViewCreated(view, savedInstanceState);

        Log.d("CenterFragment", "onView Created Center fragment");
        toolbarAccount = view.findViewById(R.id.toolbar_my_center);
        // The title view is looked up inside the toolbar rather than in the whole fragment view.
        toolbarAccountText = toolbarAccount.findViewById(R.id.toolbar_title_center);

        btnLoginRegister = view.findViewById(R.id.btn_login_register);

        ibSetting = view.findViewById(R.id.ib_setting);

        circleImage = view.findViewById(R.id.cv_profile);
        ivWelcomeAccount = view.findViewById(R.id.iv_welcome_account);

        RvAccount = view.findViewById(R.id.rv_account);
        RvOrder = view.findViewById(R.id.rv_my_order);
        RvRewards = view.findViewById(R.id.rv_rewards);
        RvService = view.findViewById(R.id.rv_my_service);

        linearAccount = view.findViewById(R.id.linear_account);
        orderLinear = view.findViewById(R.id.linear_order);
        linear_rewards =view.findViewById(R.id.linear_rewards);
        serviceLinear = view.findViewById(R.id.linear_service);
        btnSignOut = view.findViewById(R.id.btn_sign_out_account);
        requestLayout = view.findViewById(R.id.request_layout);
        tvPhNoBtn = view.findViewById(R.id.tv_ph_no_btn);

        frame_back = view.findViewById(R.id.frame_back);
        imgbtnMessage = view.findViewById(R.id.imgbtn_message);
        ivSpinBanner = view.findViewById(R.id.iv_spin_banner);
        progressBarCenter = view.findViewById(R.id.progress_bar_address);
        openFrameNew = view.findViewById(R.id.open_frame_new);
        ibSettingNew = view.findViewById(R.id.ib_setting_new);
        imgbtnMessageNew = view.findViewById(R.id.imgbtn_message_new);
        loginButtonFirst = view.findViewById(R.id.login_button_first);
        facebookLayout = view.findViewById(R.id.facebook_layout);
        fb = view.findViewById(R.id.fb);

        btnAcloginMobileFirst = view.findViewById(R.id.btn_aclogin_mobile_first);
        btnRegister = view.findViewById(R.id.btn_register);
        // nsCenter is bound here and used in onResume, which comes after onViewCreated in the
        // lifecycle.
        nsCenter = view.findViewById(R.id.ns_center);
        initListener();
    }

    public NestedScrollView nsCenter;

    public ImageView ivWelcomeAccount;

    /**
     * Sets up the toolbar and the click listeners, resets the visibility baseline and builds the
     * adapters. It then starts the user load and the Facebook setup. The adapters are created
     * before checkUserExist because the async success path feeds rows into them.
     */
    private void initListener(){
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbarAccount);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarAccountText.setText("Account");
        toolbarAccount.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarAccount.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow delegates to the activity's back handling instead of managing
                // fragment navigation itself.
                getActivity().onBackPressed();
            }
        });

        // Login-dependent views start hidden until the user_center response decides what to show.
        uiHideFunc();

        // This first banner listener starts the spin request unconditionally. A logged-in response
        // with a campaign image replaces it with one that checks login status first.
        ivSpinBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSpinAPI();
            }
        });
        // The message and settings buttons exist twice, once per header variant (openFrameNew and
        // frame_back), and both pairs open the same screens.
        imgbtnMessageNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), MessageCenterActivity.class);
                startActivity(i);
            }
        });

        ibSettingNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), CartSettingActivity.class);
                startActivity(i);
            }
        });

        imgbtnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), MessageCenterActivity.class);
                startActivity(i);
            }
        });

        ibSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), CartSettingActivity.class);
                startActivity(i);
            }
        });

        tvPhNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), RequestPhoneActivity.class);
                startActivity(i);
            }
        });

        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSignOutAlert();
            }
        });

        // Opens the mobile login screen. The separate Login / Register button gets its own
        // listener only once a response arrives.
        btnAcloginMobileFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), LoginActivity.class);
                startActivity(i);

            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), FirstStepActivity.class);
                startActivity(i);
            }
        });

        // The visible fb image relays its tap to the hidden LoginButton, so the SDK's login flow
        // and the callback registered in callfacebookFunc run.
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginButtonFirst.performClick();
                loginType ="facebook_login";
            }
        });

        // The whole "Register Now" text is underlined by spanning from index 0 to its full length.
        String unSignUpText= "Register Now";
        SpannableString content = new SpannableString(unSignUpText);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        btnRegister.setText(content);

        // Starts the async user load. The later adapter and Facebook setup do not wait for it.
        checkUserExist();

        callRewardsListAdapterFunc();

        callAccountInfoAdapterFunc();
        callMyOrderListAdapterFunc();
        callMyServiceAdapterFunc();

        // The SDK callback is registered here, after the fb click listener exists. The listener
        // only fires on a later user tap, so the order is harmless.
        callfacebookFunc();

        // A tap on the avatar opens the profile screen whatever the login state.
        circleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), MyProfileSecondActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Baseline state used before any response arrives: no sign-out, spin banner, Facebook card or
     * login button. The frame_back header is shown and openFrameNew is hidden.
     */
    private void uiHideFunc() {

        btnSignOut.setVisibility(View.GONE);


        openFrameNew.setVisibility(View.GONE);
        frame_back.setVisibility(View.VISIBLE);

        btnLoginRegister.setVisibility(View.GONE);
        ivSpinBanner.setVisibility(View.GONE);

        facebookLayout.setVisibility(View.GONE);
    }

    /**
     * When no user is cached, no request is made and objLoginData becomes null. The screen then
     * keeps the baseline from uiHideFunc and the progress bar is never shown.
     */
    public void checkUserExist(){
        UserObj userData = MyApplication.getUserData(getContext());
        objLoginData = userData;
        if (userData != null){
            checkConnection(userData);
        }
    }

    /**
     * Sends user_center/index with the user's session id, or an empty session when userData is
     * null; in that null case the phone-request layout is also hidden first. onResume can pass
     * null here, because it reads the cache without checking it.
     */
    private void callDataFunction(UserObj userData) {
        String paramSession = "";
        if (userData == null){
            requestLayout.setVisibility(View.GONE);
        }else{
            paramSession = userData.getSess_id();
        }

        Log.d("CenterFragment", "paramSession = "+paramSession);
        APIClient.callUserCenterAPI("user_center", "index", "1", "app", "android", paramSession, new APICallBackListener<UserObj>() {
            @Override
            public void fail(String message) {
                // On failure the server's message is shown and the spinner that checkConnection
                // turned on is hidden.
                Toast.makeText(getContext(), message , Toast.LENGTH_SHORT).show();
                progressBarCenter.setVisibility(View.GONE);
            }

            @Override
            public void success(int status, String errorMsg, UserObj apiResponse) {
                progressBarCenter.setVisibility(View.GONE);

                // The response replaces both the shared field and the cached copy, so later spin,
                // sign-out and Facebook requests use the server's latest session and flags.
                CenterFragment.this.objLoginData = apiResponse;
                /*-- Save User Data in Preference --*/
                MyApplication.saveUserDataToPreference(getContext(), objLoginData);

                // A login status of 0 means a guest. Every account section is hidden, and the
                // single button reads "Login / Register" and opens LoginActivity.
                if (objLoginData.getUser_login_status() == 0){
                    frame_back.setVisibility(View.GONE);
                    openFrameNew.setVisibility(View.VISIBLE);

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.person_pic);
                    requestOptions.error(R.drawable.person_pic);
                    RequestManager requestManager = Glide.with(getContext());
                    requestManager.applyDefaultRequestOptions(requestOptions);
                    // Guests always get the bundled placeholder picture, never a remote avatar.
                    requestManager.load(R.drawable.person_pic).into(circleImage);

                    btnSignOut.setVisibility(View.GONE);
                    linearAccount.setVisibility(View.GONE);
                    ivSpinBanner.setVisibility(View.GONE);
                    facebookLayout.setVisibility(View.GONE);
                    orderLinear.setVisibility(View.GONE);
                    linear_rewards.setVisibility(View.GONE);
                    serviceLinear.setVisibility(View.GONE);
                    requestLayout.setVisibility(View.GONE);

                    btnLoginRegister.setVisibility(View.VISIBLE);
                    btnLoginRegister.setText("Login / Register");
                    btnLoginRegister.setEnabled(true);
                    // The listener is replaced on every response, so the button's target always
                    // follows the most recent login status.
                    btnLoginRegister.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getContext(), LoginActivity.class);
                            startActivity(i);
                        }
                    });

                }else{
                    // Any non-zero status gets the logged-in layout, with the frame_back header
                    // shown and openFrameNew hidden.
                    openFrameNew.setVisibility(View.GONE);
                    frame_back.setVisibility(View.VISIBLE);

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.person_pic);
                    requestOptions.error(R.drawable.person_pic);
                    RequestManager requestManager = Glide.with(getContext());
                    requestManager.applyDefaultRequestOptions(requestOptions);
                    // The avatar is loaded from the URL in user_avatar.
                    requestManager.load(objLoginData.getUser_avatar()).into(circleImage);

                    btnSignOut.setVisibility(View.VISIBLE);

                    // An empty check_fb_id means no Facebook account is linked yet, so the linking
                    // card is shown. For example, "" shows the card and any id hides it.
                    if(objLoginData.getCheck_fb_id().equalsIgnoreCase("")){
                        facebookLayout.setVisibility(View.VISIBLE);
                    }else {
                        facebookLayout.setVisibility(View.GONE);
                    }

                    linearAccount.setVisibility(View.VISIBLE);
                    orderLinear.setVisibility(View.VISIBLE);
                    linear_rewards.setVisibility(View.VISIBLE);
                    serviceLinear.setVisibility(View.VISIBLE);


                    // For a logged-in user the same button shows the user name and opens the
                    // profile screen instead of the login screen.
                    btnLoginRegister.setVisibility(View.VISIBLE);
                    btnLoginRegister.setText(objLoginData.getUser_name());
                    btnLoginRegister.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getContext(), MyProfileSecondActivity.class);
                            startActivity(i);
                        }
                    });
                    btnLoginRegister.setEnabled(true);

                    // Only a user_mobile_empty value of 1 leaves the phone-request layout as it
                    // was. Any other value hides it, and this branch never makes it visible again.
                    if (objLoginData.getUser_mobile_empty() != 1){
                        requestLayout.setVisibility(View.GONE);
                    }
                    // The spin banner appears only when small_camp_advs holds a non-empty URL. The
                    // image is loaded centre-cropped with rounded corners, and the URL is stored
                    // under "spinUrl" in the "SpinData" preferences.
                    if (objLoginData.getSmall_camp_advs() != null && !objLoginData.getSmall_camp_advs().equalsIgnoreCase("")){
                        ivSpinBanner.setVisibility(View.VISIBLE);
                        RequestOptions requestOptions1 = new RequestOptions();
                        requestOptions1.transform(new CenterCrop(), new RoundedCorners(10));
                        requestOptions1.placeholder(R.drawable.error_pic);
                        requestOptions1.error(R.drawable.error_pic);
                        RequestBuilder<Drawable> thumbnail = Glide.with(getContext())
                                .load(objLoginData.getSmall_camp_advs());
                        thumbnail.apply(requestOptions1);
                        thumbnail.into(ivSpinBanner);
                        // requireNonNull throws if the fragment is no longer attached when the
                        // response arrives, because getContext then returns null.
                        sharedpreferences = Objects.requireNonNull(getContext()).getSharedPreferences("SpinData", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("spinUrl", objLoginData.getSmall_camp_advs());
                        editor.apply();
                        ivSpinBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                               // The login status is read when the banner is tapped, from whatever
                               // objLoginData holds by then, not from the response that set up
                               // this listener.
                               if (objLoginData.getUser_login_status() == 1){
                                   callSpinAPI();
                               }else{
                                   Intent i = new Intent(getContext(), LoginActivity.class);
                                   startActivity(i);
                               }
                            }
                        });
                    }else{
                        // Without a campaign URL the banner stays hidden, so neither banner
                        // listener can be reached.
                        ivSpinBanner.setVisibility(View.GONE);
                    }
                    // The lists are filled only for logged-in users. For guests the sections are
                    // hidden and the adapters keep their earlier rows.
                    callDataListFunc();
                }

            }
        });
    }


    /**
     * Passes activity results to the Facebook callback manager. Without this, onSuccess in
     * callfacebookFunc would never fire.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for email and public_profile and routes the login result through this fragment, whose
     * onActivityResult forwards it to the callback manager. Only success moves on; cancel and
     * error are ignored without any message.
     */
    private void callfacebookFunc() {

        loginButtonFirst.setPermissions(Arrays.asList("email", "public_profile"));

        callbackManager = CallbackManager.Factory.create();

        loginButtonFirst.setFragment(this);
        loginButtonFirst.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Continues only when the SDK reports a current access token after the login.
                if(AccessToken.getCurrentAccessToken() !=null ) {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    getUserFacebookProfile(accessToken);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    /**
     * Requests the signed-in Facebook user's profile, stores name, id, email and picture URL in
     * the fields, then hands over to callUpdateUserFacebookData. A missing first_name, last_name
     * or id makes getString throw JSONException, which is only printed, so no update is sent.
     */
    private  void getUserFacebookProfile(AccessToken currentAccessToken)
    {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try{
                            first_name = object.getString("first_name");
                            last_name = object.getString("last_name");
                            id = object.getString("id");
                            // The picture URL is built by inserting the Facebook id into a fixed
                            // Graph picture address.
                            image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";
                            access_token = AccessToken.getCurrentAccessToken().getToken();

                            // Email is optional. Without it email_fb is set to "" and the update
                            // still goes ahead, so both branches call the same method.
                            if (object.has("email"))
                            {
                                email_fb = object.getString("email");
                                callUpdateUserFacebookData();
                            }
                            else
                            {
                                email_fb = "";
                                callUpdateUserFacebookData();
                            }

                        }
                        catch (JSONException e)
                        {

                            e.printStackTrace();
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Limits the Graph response to the four fields that the callback reads.
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * The update is sent only when online. Offline, the profile data already gathered stays in the
     * fields and is not retried.
     */
    private void callUpdateUserFacebookData() {
        if (ConnectivityReceiver.isConnected(getContext())){
            updateUserData();
        }else{
            Toast.makeText(getContext(),"No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends uc_account/update with the name joined by one space (first "Ana" and last "Lee" give
     * "Ana Lee"), the Facebook email, id and picture URL. It also sends the sex and session
     * already held in objLoginData. The server's response is shown whatever the status, but only
     * status 1 triggers the user_center refresh.
     */
    public void updateUserData() {

        APIClient.updateUserDataFromFacebookAPI("uc_account", "update",
                "app", "android", "1",first_name+" "+last_name, email_fb,
                objLoginData.getSex(), objLoginData.getSess_id(), id, image_url, new APICallBackListener<LoginUserObj>() {
                    @Override
                    public void fail(String message) {
                        Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(int status, String errorMsg, LoginUserObj apiResponse) {
                        if (apiResponse.getStatus() == 1){
                            // The session from this response is used instead of the old one,
                            // together with the Facebook id from the profile request.
                            callUserCenterApi(apiResponse.getSess_id(), id);
                        }
                        UiHelper.showLoginInfoToast(apiResponse,getContext(),Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Reloads the user record with the given session and stamps check_fb_id with the Facebook id
     * locally. The next render then hides the linking card even if the server leaves the field
     * empty.
     */
    private void callUserCenterApi(String paramSession, String paramfbId) {

        APIClient.callUserCenterAPI("user_center", "index",
                "1", "app", "android",
                paramSession, new APICallBackListener<UserObj>() {
                    @Override
                    public void fail(String message) {
                        Toast.makeText(getContext(), message , Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(int status, String errorMsg, UserObj apiResponse) {
                        apiResponse.setCheck_fb_id(paramfbId);

                        /*-- Save User Data in Preference --*/
                        MyApplication.saveUserDataToPreference(getContext(), apiResponse);

                        // Setting the tab to 4 before going back makes the next onResume reload
                        // the user from preferences; onResume then resets it to 1.
                        MainActivity.currentSelectedTab=4;
                        getActivity().onBackPressed();

                    }
                });
    }

    /**
     * Builds the sign-out confirmation. It cannot be dismissed by the back key or by tapping
     * outside, so only Yes or No closes it. Yes closes the dialog, calls the LoginManager when a
     * Facebook id is present, then checks connectivity and sends the logout.
     */
    private void callSignOutAlert(){
        customDialog = new Dialog(getContext());
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);

        messageTv.setText("Are you sure you want to sign out?");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();

                // This tests for null only, so an empty check_fb_id also reaches the LoginManager
                // call. The layout code treats an empty value as "not linked".
                if (objLoginData.getCheck_fb_id() != null){
                    LoginManager.getInstance().logOut();
                }
                checkConnection_Signout();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        UiHelper.setWindowBackgroundColor(Color.TRANSPARENT, customDialog.getWindow());
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * The spinner is shown before the connectivity test; either API callback in callDataFunction,
     * or the offline branch, hides it again.
     */
    private void checkConnection(UserObj objLoginData) {
        progressBarCenter.setVisibility(View.VISIBLE);
        if (ConnectivityReceiver.isConnected(getContext())){
            callDataFunction(objLoginData);
        }else{
            progressBarCenter.setVisibility(View.GONE);
            Toast.makeText(getContext(),"No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The connectivity result is stored in the isConnected field and then passed on explicitly.
     */
    private void checkConnection_Signout() {
        isConnected = ConnectivityReceiver.isConnected(getContext());
        load_Signout(isConnected);
    }

    private void load_Signout(boolean isConnected) {
        if (isConnected){
            callDataFunction_Signout();
        }else{
            Toast.makeText(getContext(),"No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends user/loginout without a session argument. A status of 1 removes the cached login and
     * opens LoginRegisterActivity; any other status only shows a failure toast.
     */
    private void callDataFunction_Signout() {
        APIClient.getApi().accountLogoutFunc("user", "loginout", "app", "android", "1").enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                    UserObj obj = response.body();
                    if (obj != null && obj.getStatus() == 1){
                        /*-- Remove object from Shared preference --*/
                        SharedPreferences sharedPreferences =getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("loginData");
                        editor.apply();

                        Toast.makeText(getContext(), "Logout Successfully", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(getContext(), LoginRegisterActivity.class);
                        startActivity(i);
                    }else {
                        Toast.makeText(getContext(), "Logout fail", Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                // On a transport failure the call is cancelled and a generic server-connection
                // message is shown.
                call.cancel();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds all four row lists from the label arrays and pushes each one into its adapter. The
     * sections do not depend on each other, so their order here does not matter.
     */
    private void callDataListFunc() {
        forRewardsFunc();
        addAccountListFunc(accountList);
        accountListObjectAccountList_adapter.setAccountListData(accountListObjects);

        forOrderFunc();
        forServiceFunc();
    }

    private void forRewardsFunc() {
        addRewardsListFunc(rewardsList);
        rewardsList_adapter.setRewardsListData(rewardsListObjs);
    }

    private void forServiceFunc() {
        addServiceListFunc(serviceList);
        myServiceListAdapter.setServiceList(serviceListObjects);
    }

    private void forOrderFunc() {
        addOrderListFunc(orderList);
        myOrderList_adapter.setOrderListData(orderListObjects);
    }

    /**
     * Creates a fresh list each call, with one object per label in array order. For example,
     * orderList gives three rows, "My Orders", "My Refunds" then "My Reviews".
     */
    private void addOrderListFunc(String[] list) {
        orderListObjects = new ArrayList<>();
        for (int i=0; i<list.length; i++){
            OrderListObject obj = new OrderListObject();
            obj.setOrderlistName(list[i]);
            orderListObjects.add(obj);
        }
    }

    /**
     * Same pattern: rewardsList yields the "Spin & Win Rewards", "My Coupons", "Free Prize" and
     * "My Assets" rows.
     */
    private void addRewardsListFunc(String[] list) {
        rewardsListObjs = new ArrayList<>();
        for (int i = 0; i<list.length; i++){
            RewardsListObj obj = new RewardsListObj();
            obj.setRewardsList(list[i]);
            rewardsListObjs.add(obj);
        }
    }

    /**
     * Same pattern: serviceList yields a single "My Wishlist" row.
     */
    private void addServiceListFunc(String[] list) {
        serviceListObjects = new ArrayList<>();
        for (int i=0; i<list.length; i++){
            ServiceListObject obj = new ServiceListObject();
            obj.setServicelistName(list[i]);
            serviceListObjects.add(obj);
        }

    }

    /**
     * Same pattern: accountList yields a single "My Addresses" row.
     */
    private void addAccountListFunc(String[] list) {
        accountListObjects = new ArrayList<>();
        for (int i=0; i<list.length; i++){
            AccountListObject obj = new AccountListObject();
            obj.setAccountlistName(list[i]);
            accountListObjects.add(obj);
        }
    }

    /**
     * Each list adapter turns off nested scrolling so the list moves with the outer
     * NestedScrollView, and uses a vertical LinearLayoutManager. Clicks are routed by comparing
     * the row's label text.
     */
    private void callRewardsListAdapterFunc() {
        RvRewards.setNestedScrollingEnabled(false);
        RvRewards.setLayoutManager(new LinearLayoutManager(getContext()));
        rewardsList_adapter =new MyRewardsList_Adapter(getContext(), new MyRewardsList_Adapter.RewardListClickListener() {
            @Override
            public void onClick(RewardsListObj rewardsListObj) {
                 // Rows are routed by label, compared ignoring case.
                 if (rewardsListObj.getRewardsList().equalsIgnoreCase("Spin & Win Rewards")){
                     Intent i = new Intent(getContext(), SpinWinListActivity.class);
                     startActivity(i);
                 }else if (rewardsListObj.getRewardsList().equalsIgnoreCase("My Coupons")){
                     startActivity(new Intent(getContext(), MyCouponActivity.class));
                 }else if (rewardsListObj.getRewardsList().equalsIgnoreCase("Free Prize")){
                     startActivity(new Intent(getContext(), FreePrizeActivity.class));
                 }else if (rewardsListObj.getRewardsList().equalsIgnoreCase("My Assets")){
                     startActivity(new Intent(getContext(), MyAssetsActivity.class));
                 }
            }} );
        RvRewards.setAdapter(rewardsList_adapter);

    }

    private void callMyServiceAdapterFunc() {
        RvService.setNestedScrollingEnabled(false);
        RvService.setLayoutManager(new LinearLayoutManager(getContext()));
        myServiceListAdapter =new MyServiceListAdapter(getContext(), new MyServiceListAdapter.ServiceListClickListener() {
            @Override
            public void onClick(ServiceListObject serviceListObj) {
                if (serviceListObj.getServicelistName().equalsIgnoreCase("My Wishlist")){
                    Intent i = new Intent(getContext(), WishListActivity.class);
                    startActivity(i);
                }
            }
        });
        RvService.setAdapter(myServiceListAdapter);
    }

    private void callMyOrderListAdapterFunc() {
        RvOrder.setNestedScrollingEnabled(false);
        RvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        myOrderList_adapter =new MyOrderList_Adapter(getContext(), new MyOrderList_Adapter.OrderListClickListener() {
            @Override
            public void onClick(OrderListObject orderListObj) {
                // The three order labels go to three different screens, and any other label is
                // ignored.
                if (orderListObj.getOrderlistName().equalsIgnoreCase("My Orders")){
                    Intent i = new Intent(getContext(), MallOrderActivity.class);
                    startActivity(i);
                }else if (orderListObj.getOrderlistName().equalsIgnoreCase("My Refunds")){
                    Intent i = new Intent(getContext(), RefundListActivity.class);
                    startActivity(i);
                }else if (orderListObj.getOrderlistName().equalsIgnoreCase("My Reviews")){
                    startActivity(new Intent(getContext(), MyReviewListActivity.class));
                }
            }
        });
        RvOrder.setAdapter(myOrderList_adapter);


    }

    private void callAccountInfoAdapterFunc() {
        RvAccount.setNestedScrollingEnabled(false);
        RvAccount.setLayoutManager(new LinearLayoutManager(getContext()));
        accountListObjectAccountList_adapter = new AccountList_Adapter(getContext(), new AccountList_Adapter.AccountListClickListener() {
            @Override
            public void onClick(AccountListObject accountListObj) {
                // Rows are routed by label: a "My Profile" row opens the profile screen and a "My
                // Addresses" row opens the address list.
                if (accountListObj.getAccountlistName().equalsIgnoreCase("My Profile")){
                    Intent intent = new Intent(getContext(), MyProfileSecondActivity.class);
                    startActivity(intent);
                }else if(accountListObj.getAccountlistName().equalsIgnoreCase("My Addresses")){
                    Intent intent = new Intent(getContext(), AddressListActivity.class);
                    startActivity(intent);
                }
            }});
        RvAccount.setAdapter(accountListObjectAccountList_adapter);

    }

    /**
     * The reload happens only when the tab flag is 4, which callUserCenterApi sets after a
     * Facebook link. Resetting it to 1 means later resumes do not reload again.
     */
    @Override
    public void onResume() {
        super.onResume();
        nsCenter.fullScroll(View.FOCUS_UP);
        if (MainActivity.currentSelectedTab ==4){
            // The user is read from preferences rather than taken from objLoginData, because
            // callUserCenterApi saved the newly linked record there.
            objLoginData = MyApplication.getUserData(getContext());
            checkConnection(objLoginData);
            MainActivity.currentSelectedTab = 1;
        }
    }

    /**
     * Starts the spin chain: connectivity check, then the request built from the current
     * objLoginData.
     */
    private void callSpinAPI(){
        checkSpinAPIFunc();
    }

    private void checkSpinAPIFunc() {
        isConnected = ConnectivityReceiver.isConnected(getContext());
        loadSpin(isConnected, objLoginData);
    }

    private void loadSpin(boolean con, UserObj obj) {
        if (con){
            callSpinnerWheel(obj);
        }else{
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends spin/index with the user's session, or an empty session when no user is known. The
     * returned object and the current user are passed as extras to SpinWheelWebViewActivity.
     */
    private void callSpinnerWheel(UserObj obj) {

        String paramSess="";

        if (obj == null){
            paramSess="";
        }else{
            paramSess =obj.getSess_id();
        }

        APIClient.getApi().callSpinWheel("spin", "index", "app", "android",
                "1", "demoapp://home", paramSess).enqueue(new Callback<SpinWheelObj>() {
            @Override
            public void onResponse(Call<SpinWheelObj> call, Response<SpinWheelObj> response) {
                SpinWheelObj spinWheelObj = response.body();
                if (spinWheelObj == null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(getContext(), SpinWheelWebViewActivity.class);
                i.putExtra("linkParam", spinWheelObj);
                // objLoginData is read again when the response arrives, so a user record replaced
                // in between is the one passed on.
                i.putExtra("userObj", objLoginData);
                startActivity(i);
            }

            @Override
            public void onFailure(Call<SpinWheelObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
