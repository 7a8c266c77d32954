/*
 * Collects a user name, password, password confirmation and sex choice, validates them, and
 * registers the account using the phone number and SMS code handed over by the previous step. The
 * network work is a chain of asynchronous Retrofit calls, where each stage is started only from
 * the previous stage's success callback: register, then fetch the user record with the returned
 * session id and store it as JSON in the "UserData" preferences, then fetch spin-wheel data and
 * open SpinWheelWebViewActivity with request code 90. Leaving through the toolbar arrow, the back
 * key or an OK result from the spin screen sets MainActivity.currentSelectedTab to 4 and returns
 * RESULT_OK with "result" set to 4.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.SpinWheelObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThirdStepActivity extends AppCompatActivity {

    /**
     * Filled from the user-record response body and stays null until that call succeeds.
     */
    public UserObj userObj;
    /**
     * Overwritten by every connectivity check, both before registering and before the spin call.
     */
    public boolean isConnected;
    /**
     * paramPhNo and paramSMSVerify come from the "ph_no" and "sms_verify" extras and are null if
     * the caller omitted them; paramSex is set only on a valid submit.
     */
    public String paramSex,paramPhNo,paramSMSVerify;
    public SharedPreferences sharedpreferences;
    /**
     * Preferences file shared with other screens that read the stored "loginData" entry.
     */
    public static final String MyPREFERENCES = "UserData";
    public RadioButton radioSexButton;

    public Toolbar toolbarTstep;
    public TextView toolbarTitleTstep;

    public RadioGroup radioSexGroup;
    public TextInputEditText uname;
    public TextInputEditText password;
    public TextInputEditText cpassword;

    public MaterialButton btnRegisterFun;



    /**
     * Only wires up the views and listeners and reads the extras; no network work begins until the
     * register button is pressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_step);

        toolbarTstep = findViewById(R.id.toolbar_third_step);
        radioSexGroup = findViewById(R.id.radioSex);
        // The title view is looked up inside the toolbar, not the whole layout.
        toolbarTitleTstep = toolbarTstep.findViewById(R.id.toolbar_title_third);

        uname = findViewById(R.id.et_uname);
        password = findViewById(R.id.et_password);
        cpassword = findViewById(R.id.et_cpassword);

        setSupportActionBar(toolbarTstep);
        // The built-in title is hidden so that only the custom TextView inside the toolbar shows
        // "User Info".
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitleTstep.setText("User Info");
        btnRegisterFun = findViewById(R.id.btn_register_fun);

        toolbarTstep.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarTstep.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as onBackPressed, so both paths hand the caller the same tab result.
                hideKeyboard(ThirdStepActivity.this);
                Intent returnIntent = new Intent();
                MainActivity.currentSelectedTab = 4;
                returnIntent.putExtra("result",4);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        uname.setHintTextColor(Color.parseColor("#949494"));
        uname.setHint("User Name");
        // Puts the placeholder back whenever the field loses focus; the password fields below do
        // the same.
        uname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    uname.setHint("User Name");
                }
            }
        });

        password.setHintTextColor(Color.parseColor("#949494"));
        password.setHint("******");
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    password.setHint("******");
                }
            }
        });

        cpassword.setHintTextColor(Color.parseColor("#949494"));
        cpassword.setHint("******");
        cpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    cpassword.setHint("******");
                }
            }
        });

        Intent intent = getIntent();
        // Read once here and passed unchanged into the register request.
        paramPhNo = intent.getStringExtra("ph_no");
        paramSMSVerify = intent.getStringExtra("sms_verify");

        btnRegisterFun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formCheckFunction();
            }
        });
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(ThirdStepActivity.this);
        Intent returnIntent = new Intent();
        MainActivity.currentSelectedTab = 4;
        returnIntent.putExtra("result",4);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error message and
     * focus: empty name, empty password, empty confirmation, length under 6, then mismatch. For
     * example, "abc12" typed in both password fields fails on length, so the mismatch check is
     * never reached.
     */
    private void formCheckFunction() {

        String par_pass = password.getText().toString();
        String par_cpass = cpassword.getText().toString();

        if(TextUtils.isEmpty(uname.getText().toString())){
            uname.setError("Please fill User name");
            uname.requestFocus();

        }else if(TextUtils.isEmpty(password.getText().toString())){
            password.setError("Please fill password");
            password.requestFocus();

        }else if(TextUtils.isEmpty(cpassword.getText().toString())){
            cpassword.setError("Please fill confirm password");
            cpassword.requestFocus();

        }else{
            // TextUtils.isEmpty only rejects zero-length text, so six spaces pass both the empty
            // check and this length check.
            if(password.getText().toString().length()>=6){

                if(par_pass.equals(par_cpass)){
                    // The checked radio id is resolved to its button again on every submit.
                    radioSexButton = findViewById(radioSexGroup.getCheckedRadioButtonId());
                    // the server expects 1 for male, 0 for female and -1 when not specified
                    if(radioSexButton.getText().equals("Male")){
                        paramSex="1";
                    }else if(radioSexButton.getText().equals("Female")){
                        paramSex="0";
                    }else if(radioSexButton.getText().equals("Not specified")){
                        paramSex="-1";
                    }
                    // If no label matches, paramSex keeps its earlier value, which is null on the
                    // first submit.
                    checkConnection("register");
                }else{
                    cpassword.setError("Please fill match password");
                    cpassword.requestFocus();
                }

            }else{
                password.setError("Please fill at least 6 character password.");
                password.requestFocus();
            }
        }
    }

    /**
     * Stores the result in the shared field and then dispatches on the load type.
     */
    private void checkConnection(String loadType) {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,loadType);
    }

    private void load(boolean isConnected, String loadType) {
        if (isConnected) {
            // Only "register" is handled, matched without regard to case; any other type does
            // nothing, even when a connection is present.
            if (loadType.equalsIgnoreCase("register")) {
                callRegFunction();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callRegFunction(){

        // Note that this log line prints the phone number, the SMS code and the user name.
        Log.d("RegisterActivity", "Check Phone number = "+paramPhNo+","+paramSMSVerify+","+uname.getText().toString()+","+paramSex);

        // The first five arguments are fixed values; after them come the phone number, SMS code,
        // password, user name and sex code.
        Call<LoginUserObj> loginUserObjCall = APIClient.getApi().regFunc("user","dophregister","app","andorid","1",paramPhNo,paramSMSVerify,password.getText().toString(),uname.getText().toString(),paramSex);

        loginUserObjCall.enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                LoginUserObj rootObject = response.body();
                // Retrofit gives a null body for non-2xx replies too, so HTTP errors also end
                // here.
                if (rootObject == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only status 1 continues the chain; for any other status the user just sees the
                // server's message.
                if (rootObject.getStatus() == 1) {

                    getLoginUserFuc(rootObject.getSess_id());
                }

                // Shown for every parsed reply, whether or not it was a success.
                Toast.makeText(getApplicationContext(), rootObject.getMessage(), Toast.LENGTH_LONG).show();
                hideKeyboard(ThirdStepActivity.this);
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the session id from the register reply to fetch the full user record.
     */
    private void getLoginUserFuc(String sess_id) {

        Call<UserObj> callCount = APIClient.getApi().centerCount("user_center","index","1","app","android",sess_id);

        callCount.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {

                userObj = response.body();
                if (userObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                // keep the logged in user as JSON
                editor.putString("loginData", new Gson().toJson(userObj));
                // apply() writes to disk in the background, so the spin call does not wait for the
                // save.
                editor.apply();
                hideKeyboard(ThirdStepActivity.this);
                // The user data is already saved here, so if the spin step fails the user stays
                // logged in but remains on this screen.
                callSpinAPI(userObj);
            }
            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();

                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes straight through to a second connectivity check before the spin request.
     */
    private void callSpinAPI(UserObj userObj){
        checkSpinAPIFunc(userObj);
    }

    private void checkSpinAPIFunc(UserObj userObj) {
        isConnected = ConnectivityReceiver.isConnected(this);
        loadSpin(isConnected,userObj);
    }

    private void loadSpin(boolean isConnected, UserObj userObj) {
        if (isConnected) {
            callSpinnerWheel(userObj);
        } else {
            // Unlike the register path, this toast uses the activity as its context.
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * userObj is never null when called from getLoginUserFuc, because a null body returns early;
     * the empty session id only applies to other callers.
     */
    private void callSpinnerWheel(final UserObj userObj) {
        String sess_id = "";
        if (userObj==null){
            sess_id = "";
        }else{
            sess_id = userObj.getSess_id();
        }

        // Apart from the session id, every argument is a fixed string, including a deep-link
        // value.
        Call<SpinWheelObj> spinWheelObjCall = APIClient.getApi().callSpinWheel("spin","index","app","android","1","spreeapp://home",sess_id);
        spinWheelObjCall.enqueue(new Callback<SpinWheelObj>() {
            @Override
            public void onResponse(Call<SpinWheelObj> call, Response<SpinWheelObj> response) {
                SpinWheelObj spinWheelObj = response.body();
                if (spinWheelObj == null) {
                    Toast.makeText(ThirdStepActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both response objects travel as extras; request code 90 must match the check in
                // onActivityResult.
                Intent intent = new Intent(ThirdStepActivity.this, SpinWheelWebViewActivity.class);
                intent.putExtra("linkParam",spinWheelObj);
                intent.putExtra("userObj",userObj);
                startActivityForResult(intent,90);
            }
            @Override
            public void onFailure(Call<SpinWheelObj> call, Throwable t) {
                call.cancel();
                Log.d("HomeFragment", "Home Fragment Server Link Error =" + t.getMessage());
                Toast.makeText(ThirdStepActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 90 is the spin wheel screen; on success switch to tab 4 and close this screen

        if(requestCode == 90){
            // A cancelled or other result from the spin screen leaves this screen open.
            if(resultCode == Activity.RESULT_OK){

                MainActivity.currentSelectedTab = 4;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result",MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        }
    }

    /**
     * Static, so it works with any activity; with no focused view it does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
