/*
 * Runs the login screen, which offers mobile and account login tabs, a link to registration and a
 * Facebook login button. The tabs swap a fragment into frame_login. The Facebook path is a chain
 * of asynchronous steps: the SDK callback passes the token to getUserProfile, which asks the Graph
 * API for the profile. With an email present, checkConnection and load call InsertFacebookData to
 * post the profile to the server. On status 1, getLoginUserFuc fetches the user-center data, saves
 * it as JSON under loginData in the UserData preferences and closes the screen. Each path that
 * finishes the activity first writes MainActivity.currentSelectedTab.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.tabs.TabLayout;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.LoginFragment.AccountFragment;
import com.talletix.shopmyarmobileapp.center_page.LoginFragment.MobileFragment;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.FirstStepActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    public Toolbar tbLogin;
    public LoginButton loginButton;
    /**
     * Preferences file name; MessageCenterActivity declares the same string so both read and write
     * the same stored login data.
     */
    public static final String MyPREFERENCES = "UserData";
    public static final String value = "key";
    public Button fb, btnYes, btnNo;
    /**
     * Created in onCreate and fed every activity result in onActivityResult, which is how the
     * Facebook button's outcome reaches the registered callback.
     */
    public CallbackManager callbackManager;
    public TabLayout tabLayout;
    /**
     * Profile values written by the Graph callback in getUserProfile and read later by
     * InsertFacebookData, so they are only meaningful after that callback has run.
     */
    public String first_name, last_name, image_url, email_fb, id, access_token, loginType;
    public Dialog customDialog;
    public boolean isConnected;
    public SharedPreferences sharedpreferences;
    public TextView btnRegister, messageTv, mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tbLogin = findViewById(R.id.toolbar_login);
        btnRegister = findViewById(R.id.btn_register);

        mTitle = tbLogin.findViewById(R.id.toolbar_title);
        setSupportActionBar(tbLogin);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        mTitle.setText("Login");
        tbLogin.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentSelectedTab is static, so MainActivity can still read this value after
                // this activity ends.
                MainActivity.currentSelectedTab = 4;
                hideKeyboard(LoginActivity.this);
                finish();
            }
        });
        //goto register page (first step)
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, FirstStepActivity.class);
                // Request code 92 is checked in onActivityResult; a successful registration
                // forwards its result and closes this screen too.
                startActivityForResult(intent, 92);
            }
        });



        /* setting the default tab as mobile login */
        showSelectedFragment(MobileFragment.class);

        tabLayout = (TabLayout) findViewById(R.id.tab_sample);
        TabLayout.Tab mobileTab = tabLayout.newTab();
        mobileTab.setText("Mobile Login");
        // The second argument is true only while the layout has no tabs, so the mobile tab (index
        // 0) starts selected and the account tab below does not.
        tabLayout.addTab(mobileTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab accountTab = tabLayout.newTab();
        accountTab.setText("Account Login");
        tabLayout.addTab(accountTab, tabLayout.getTabCount() == 0);

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Default for any position other than 0 or 1; only those two tabs are ever added.
                Class fragmentClass = MobileFragment.class;

                switch (tab.getPosition()) {
                    case 0:
                        fragmentClass = MobileFragment.class;
                        break;
                    case 1:
                        fragmentClass = AccountFragment.class;
                        break;
                }

                showSelectedFragment(fragmentClass);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The Facebook button: the SDK's login result comes back through onActivityResult to this callback.
        loginButton = findViewById(R.id.login_button);
        // The user can decline the email permission, which is why getUserProfile checks for the
        // email key rather than assuming it.
        loginButton.setPermissions(Arrays.asList("email", "public_profile"));
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getUserProfile(loginResult.getAccessToken());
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
     * Instantiates the fragment reflectively, so the class needs an accessible no-argument
     * constructor; any failure is only printed and the current fragment stays. The replace is not
     * added to the back stack, so Back leaves the activity instead of returning to the other tab's
     * fragment.
     */
    private void showSelectedFragment(Class fragmentClass) {

        try {
            Fragment mFragment = (Fragment) fragmentClass.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.frame_login, mFragment, null);

            transaction.commit();
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    private void getUserProfile(AccessToken currentAccessToken) {
        Log.d("LoginActivity", "getUserProfile");
        // Runs asynchronously; all later steps of the Facebook login start from this callback.
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // A null object means the Graph request returned no profile, so the user
                        // gets the logout dialog instead of a server call.
                        if (object == null) {
                            customPopupFunc();
                            return;
                        }
                        // If first_name, last_name or id is absent, getString throws and the catch
                        // below only prints the trace, so neither the dialog nor a server call
                        // follows.
                        try {
                            first_name = object.getString("first_name");
                            last_name = object.getString("last_name");

                            id = object.getString("id");

                            // Picture URL is derived by putting the Graph user id into the picture
                            // path, with the normal size type.
                            image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";
                            // Reads the SDK's global current token rather than the token passed
                            // into this method.
                            access_token = AccessToken.getCurrentAccessToken().getToken();

                            if (object.has("email")) {
                                email_fb = object.getString("email");
                                checkConnection();
                            } else {
                                email_fb = "";
                                customPopupFunc();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the Graph response to these four fields, which are exactly the ones read in the
        // callback.
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void checkConnection() {

        // Connectivity is checked only after the profile is read, so offline users get the toast
        // at the end of the Facebook step.
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);
    }

    /**
     * Builds a one-button dialog: No is hidden and cancelling is disabled, so Yes is the only
     * exit, and it logs out of Facebook so the next login attempt starts fresh.
     */
    private void customPopupFunc() {
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText("Not able to connect with your facebook!");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logOut();
                customDialog.dismiss();
            }
        });
        btnNo.setVisibility(View.GONE);

        // Transparent window background so only the custom layout's own drawing shows around the
        // dialog content.
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Sends fixed route values plus the Facebook id, token, full name (first and last joined by
     * one space), picture URL and email. A null body is treated like a network failure.
     */
    public void InsertFacebookData() {
        Log.d("LoginActivity", "InsertFacebookData");
        APIClient.getApi()
                .getFacebookData("synclogin", "index", "Facebook", "app", "android", "1", id, access_token, first_name + " " + last_name, image_url, email_fb)
                .enqueue(new Callback<LoginUserObj>() {
                    @Override
                    public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                        LoginUserObj obj = response.body();
                        if (obj == null) {
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.d("LoginActivity", "returnlogin sess id data facebook status= " + obj.getStatus());
                        // Only status 1 continues to the session lookup; the server's msg is
                        // toasted for every non-null response, success included.
                        if (obj.getStatus() == 1) {
                            Log.d("LoginActivity", "returnlogin sess id received," + id);
                            getLoginUserFuc(obj.getSess_id(), id);
                        }

                        Toast.makeText(getApplicationContext(), obj.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<LoginUserObj> call, Throwable t) {
                        Log.d("SecondLoginActivity", "second login facebook = " + t.getMessage());
                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uses the session id from the Facebook login reply to fetch user-center data. chec_id is the
     * Facebook id, copied onto the result so the saved login data carries it.
     */
    private void getLoginUserFuc(String sess_id, String chec_id) {

        Log.d("LoginActivity", "returnlogin sess id received");
        APIClient.getApi()
                .centerCount("user_center", "index", "1", "app", "android", sess_id)
                .enqueue(new Callback<UserObj>() {
                    @Override
                    public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                        UserObj obj = response.body();
                        if (obj == null) {
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.d("LoginActivity", "check sess id param=" + chec_id);
                        // Set before serializing so the Facebook id is included in the JSON stored
                        // below.
                        obj.setCheck_fb_id(chec_id);
                        Log.d("LoginActivity", "check sess id received," + obj.getCheck_fb_id());
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(obj);
                        // The loginData key is what MessageCenterActivity.getUserData reads back;
                        // apply writes in the background without blocking.
                        editor.putString("loginData", json);
                        editor.apply();
                        MainActivity.currentSelectedTab = 4;
                        finish();
                    }

                    @Override
                    public void onFailure(Call<UserObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * A focused view is needed for its window token; without one the keyboard is left as it is.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void load(boolean isConnected) {
        if (isConnected) {
            InsertFacebookData();
        } else
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every result goes to the Facebook callback manager first, so its login outcome is handled
     * whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 92) {
            if (resultCode == RESULT_OK) {
                // The registration screen's "result" extra (0 if absent) becomes the shared tab
                // index and is passed back to this activity's own caller.
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);

                Intent mIntent = new Intent();
                mIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, mIntent);

                finish();
            }
        }
    }

    /**
     * super.onBackPressed already finishes the activity; the tab index and keyboard are still set
     * before it goes away.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.currentSelectedTab = 4;
        hideKeyboard(LoginActivity.this);
        finish();
    }

}
