/*
 * Runs a sign-in screen that offers Facebook login, mobile login and registration, and reports the
 * outcome back to the screen that opened it. On the Facebook path, the visible button triggers the
 * SDK login button. A successful login starts a Graph "me" request, which fills the shared profile
 * fields. After a connectivity check, InsertFacebookData posts those fields to the sync-login
 * endpoint. A status of 1 returns a session id, which getLoginUserFuc exchanges for the user
 * record and saves as JSON in SharedPreferences. Mobile login (40), registration (42) and the
 * follow-up phone request (41) all return through onActivityResult, which passes the chosen tab to
 * the caller and closes the screen.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.google.android.material.button.MaterialButton;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CartSettingActivity;
import com.talletix.shopmyarmobileapp.center_page.LoginActivity;
import com.talletix.shopmyarmobileapp.center_page.MessageCenterActivity;
import com.talletix.shopmyarmobileapp.center_page.RequestPhoneActivity;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.FirstStepActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class AddToCartLoginActivity extends AppCompatActivity {
    public Toolbar toolbarAccount;
    public TextView toolbarAccountText;
    /**
     * Name of the private SharedPreferences file; getLoginUserFuc writes the user record there as
     * JSON under the "loginData" key.
     */
    public static final String MyPREFERENCES = "UserData";
    public com.facebook.login.widget.LoginButton loginButtonFirst;
    /**
     * Created in callfacebookFunc during onCreate. onActivityResult hands every result to it so
     * the SDK login button can receive its own result.
     */
    public CallbackManager callbackManager;
    public boolean isConnected;
    public MaterialButton btnAcloginMobileFirst;
    public TextView btnRegister;
    public Button fb;
    public SharedPreferences sharedpreferences;
    /**
     * The profile fields are written by the Graph callback in getUserProfile and read later by
     * InsertFacebookData, so they stay null until a Facebook profile has been parsed.
     */
    public String id, access_token, image_url, first_name, last_name, email_fb, loginType;
    public ImageButton imgbtnMessage,imgbtnMessageNew;
    public ImageButton ibSettingNew;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart_login);

        toolbarAccount = findViewById(R.id.toolbar_my_center);
        toolbarAccountText = toolbarAccount.findViewById(R.id.toolbar_title_center);
        loginButtonFirst = findViewById(R.id.login_button_first);
        fb = findViewById(R.id.fb);
        btnAcloginMobileFirst = findViewById(R.id.btn_aclogin_mobile_first);
        btnRegister = findViewById(R.id.btn_register);
        imgbtnMessage = findViewById(R.id.imgbtn_message_new);
        ibSettingNew = findViewById(R.id.ib_setting_new);

        setSupportActionBar(toolbarAccount);
        // Hides the default action bar title so that only the toolbar's own TextView shows the
        // "Account" label.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarAccountText.setText("Account");
        toolbarAccount.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarAccount.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Forwards taps to the SDK LoginButton, so the permissions and callback set in
        // callfacebookFunc apply to this button too.
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginButtonFirst.performClick();
                loginType = "facebook_login";
            }
        });

        // The underline span covers the whole text, from 0 to content.length() (12 here).
        SpannableString content = new SpannableString("Register Now");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        btnRegister.setText(content);


        imgbtnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddToCartLoginActivity.this, MessageCenterActivity.class);
                startActivity(i);
            }
        });
        ibSettingNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(AddToCartLoginActivity.this, CartSettingActivity.class);
                startActivity(i);
            }
        });
        // Each child screen gets its own request code: 42 for registration, 40 for mobile login
        // and 41 for the phone request. onActivityResult treats all three alike.
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(AddToCartLoginActivity.this, FirstStepActivity.class);
                startActivityForResult(i, 42);
            }
        });
        btnAcloginMobileFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddToCartLoginActivity.this, LoginActivity.class);
                startActivityForResult(i, 40);
            }
        });

        // Must run after loginButtonFirst is bound, because it sets permissions on that button and
        // registers the login callback.
        callfacebookFunc();
    }


    private void callfacebookFunc(){

        loginButtonFirst.setPermissions(Arrays.asList("email", "public_profile"));
        callbackManager = CallbackManager.Factory.create();
        loginButtonFirst.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The current token is read instead of the one in loginResult, and the profile
                // lookup starts only when that token is present. Cancel and error do nothing, so
                // the screen simply stays as it was.
                AccessToken.getCurrentAccessToken();
                if (AccessToken.getCurrentAccessToken() != null) {
                    getUserProfile(AccessToken.getCurrentAccessToken());
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {

            }
        });
    }

    private void getUserProfile(AccessToken accessToken) {
        // The callback runs once executeAsync below completes. It either fills the profile fields
        // and moves on to the server sync, or shows alertDialog.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // A null object means the Graph request returned no user data, so the user
                    // sees the failure dialog instead of a sync.
                    if (object == null) {
                        alertDialog();
                        return;
                    }
                    // getString throws JSONException when a key is missing. The catch below then
                    // shows the same failure dialog.
                    first_name = object.getString("first_name");
                    last_name = object.getString("last_name");
                    id = object.getString("id");
                    // The picture address is built from the user id rather than requested as a
                    // Graph field.
                    image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";

                    access_token = AccessToken.getCurrentAccessToken().getToken();
                    // Email is optional in the response. A missing key becomes an empty string, so
                    // the sync call always sends some value for it.
                    if(object.has("email")){
                        email_fb = object.getString("email");
                    }else{
                        email_fb = "";
                    }
                    // Reached only after first name, last name and id have all parsed.
                    checkConnection_forFB();

                } catch (JSONException e) {
                    e.printStackTrace();
                    alertDialog();
                }
            }
        });
        // Restricts the Graph response to these four fields.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void checkConnection_forFB() {
        // Connectivity is checked just before the sync call. When offline, only a toast is shown
        // and the login stops, although the parsed fields stay set.
        isConnected = ConnectivityReceiver.isConnected(AddToCartLoginActivity.this);
        load(isConnected);
    }

    /**
     * Second login step. sess_id comes from the sync-login reply, and paramfb_id is the Facebook
     * id that is stored inside the saved user record.
     */
    private void getLoginUserFuc(String sess_id, final String paramfb_id) {
        Log.d("LoginActivity","returnlogin sess id received");
        Call<UserObj> call = APIClient.getApi().centerCount(
                "user_center",
                "index",
                "1",
                "app",
                "android",
                sess_id
        );
        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                // Retrofit leaves the body null for non-success HTTP responses, so those responses
                // are treated like a connection failure.
                UserObj loginUserObj = response.body();
                if (loginUserObj == null) {
                    Toast.makeText(AddToCartLoginActivity.this,"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("LoginActivity","check sess id param="+ paramfb_id);
                // The Facebook id is set before serializing, so the saved JSON carries it.
                loginUserObj.setCheck_fb_id(paramfb_id);
                Log.d("LoginActivity", "check fb id="+loginUserObj.getCheck_fb_id());
                // Replaces any earlier "loginData" value; apply() writes to disk asynchronously.
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                Gson serializer = new Gson();
                String serializedObject = serializer.toJson(loginUserObj);
                editor.putString("loginData", serializedObject);
                editor.apply();
                // A null or empty mobile number leads to RequestPhoneActivity with code 41, whose
                // RESULT_OK later closes this screen. Otherwise the screen finishes without
                // calling setResult, so the caller receives RESULT_CANCELED.
                if(loginUserObj.getMobile() == null || loginUserObj.getMobile().equalsIgnoreCase("")){
                    Intent i = new Intent(AddToCartLoginActivity.this, RequestPhoneActivity.class);
                    startActivityForResult(i,41);
                }else{
                    finish();
                }

            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(AddToCartLoginActivity.this,"Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void load(boolean isConnected) {

        if (isConnected) {

            InsertFacebookData();
        } else {
            Toast t = Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT);
            t.show();

        }
    }
    /**
     * Sends the Facebook profile to the sync-login endpoint. The display name joins the first and
     * last names with one space, so "A" and "B" become "A B".
     */
    public void InsertFacebookData() {
        Call<LoginUserObj> call = APIClient.getApi().getFacebookData(
                "synclogin",
                "index",
                "Facebook",
                "app",
                "android",
                "1",
                id,
                access_token,
                first_name + " " + last_name,
                image_url,
                email_fb
        );
        call.enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                LoginUserObj loginUserObj = response.body();
                if (loginUserObj == null) {
                    Toast.makeText(AddToCartLoginActivity.this,"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("LoginActivity","returnlogin sess id data facebook status= "+loginUserObj.getStatus());
                // Only status 1 goes on to fetch the user record. Any other status just shows the
                // server's info message.
                if(loginUserObj.getStatus() == 1) {
                    Log.d("LoginActivity", "returnlogin sess id received,"+id);
                    getLoginUserFuc(loginUserObj.getSess_id(), id);
                }
                // Runs for every parsed reply, whatever its status, so the server's info text
                // always appears.
                Toast.makeText(AddToCartLoginActivity.this, loginUserObj.getInfo(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                Log.d("SecondLoginActivity","second login facebook = "+t.getMessage());
                Toast.makeText(AddToCartLoginActivity.this,"Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shown when the Graph profile cannot be read. Pressing "Yes" logs out of the Facebook SDK, so
     * the next tap starts a fresh login.
     */
    private void alertDialog() {

        Log.d("LoginActivity","alertdialog");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Not able to connect with your facebook!");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        LoginManager.getInstance().logOut();
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must come first so that SDK login results reach the registered callback. Codes other
        // than 40–42 then fall through to default.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.d("add to cart", "add to cart catch result code = " + requestCode);
        switch(requestCode){
            // On RESULT_OK, the child's "result" extra (0 if absent) is stored in the global
            // MainActivity.currentSelectedTab, passed back to the caller, and the screen finishes.
            // Any other result code leaves this screen open.
            case 40:
                if(resultCode == Activity.RESULT_OK){
                    MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result",MainActivity.currentSelectedTab);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
                break;
            case 41 :
                if(resultCode == Activity.RESULT_OK){
                    MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result",MainActivity.currentSelectedTab);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
                break;
            case 42:
                if(resultCode == Activity.RESULT_OK){
                    MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result",MainActivity.currentSelectedTab);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
