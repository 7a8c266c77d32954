/*
 * Lets a signed-in user bind a new mobile number in two steps. The first button checks the
 * number's format, asks the server to text a code, and starts a 60-second countdown that locks
 * that button. The second button sends the number, the code and the stored session id to bind the
 * number. On success the profile is fetched again, saved to shared preferences under "loginData",
 * and the activity returns RESULT_OK with the current tab. Each network step first checks
 * connectivity through checkConnection, which records the result in isConnected for the caller to
 * read.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.google.android.material.textfield.TextInputEditText;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.ChangePhoneResultObj;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class RequestPhoneActivity extends AppCompatActivity {
    /**
     * Raw text of the number field, captured on each send-code click and used for the prefix
     * checks.
     */
    public String mobileData = "";
    public TextInputEditText txetMobileChangeRequest, etVerificationMobileChangeRequest;
    public Button btnVerificationChangeMobileRequest, btnChangeMobileRequest;
    /**
     * Code typed by the user, read in formCheckFunction; the bind request reads the code field
     * directly.
     */
    public String verificationCode;
    /**
     * Created only after a send-code request passes the connectivity check; cancelled by a failed
     * send response and in onDestroy.
     */
    public CountDownTimer countDownTimer;
    public Toolbar toolbarChangePhone;
    public TextView toolbarTitle;
    /**
     * Seconds shown on the send button; 60 means no countdown is running, and callsendCodeFunc
     * only sends when it is 60.
     */
    public int counter = 60;
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;
    public ChangePhoneResultObj changePhoneResultObj = new ChangePhoneResultObj();
    public UserObj objLoginData = new UserObj();
    /**
     * Written by checkConnection and read by callsendCodeFunc straight afterwards, so the timer
     * starts only when a request was actually queued.
     */
    public boolean isConnected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_phone);
        toolbarChangePhone = findViewById(R.id.toolbar_change_phone_request);
        toolbarTitle = toolbarChangePhone.findViewById(R.id.toolbar_title_change_request);
        txetMobileChangeRequest = findViewById(R.id.txet_mobile_change_request);
        btnVerificationChangeMobileRequest = findViewById(R.id.btn_verification_changeMobile_request);
        etVerificationMobileChangeRequest = findViewById(R.id.et_verification_mobile_change_request);
        btnChangeMobileRequest = findViewById(R.id.btn_changeMobile_request);
        setSupportActionBar(toolbarChangePhone);
        // Hides the action bar's default title so the toolbar's own TextView is the only heading.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        toolbarTitle.setText("Verification of your contact number");
        toolbarChangePhone.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        // The back arrow selects tab 4 of MainActivity and hides the keyboard before closing.
        toolbarChangePhone.setNavigationOnClickListener(v -> {
            MainActivity.currentSelectedTab = 4;
            hideKeyboard(this);
            finish();
        });

        // Loads the stored profile here because the bind and profile-refresh requests need its
        // session id.
        getUserData();

        btnVerificationChangeMobileRequest.setOnClickListener(v -> {
            mobileData = Objects.requireNonNull(txetMobileChangeRequest.getText()).toString();
            if(txetMobileChangeRequest.getText().toString().equalsIgnoreCase("")){
                txetMobileChangeRequest.setError("Please fill mobile number");
            } else if (txetMobileChangeRequest.getText().toString().length() >= 8 && txetMobileChangeRequest.getText().toString().length() <= 13) {
                String check1 = mobileData.substring(0, 3);
                String check2 = mobileData.substring(0, 2);
                Log.d("RegisterActivity", "check1,check2 = " + check1 + "," + check2);

                // Accept numbers starting with 09, +95 or 959
                if (check2.equalsIgnoreCase("09") || check1.equalsIgnoreCase("+95") || check1.equalsIgnoreCase("959")) {
                    // Returns early so the focus request below runs only for rejected input.
                    callsendCodeFunc();
                    return;
                } else {
                    txetMobileChangeRequest.setError("Please enter valid phone number");
                }
            } else {
                txetMobileChangeRequest.setError("Please enter valid phone number");
            }
            // Every rejection path ends here, putting the cursor back in the number field.
            txetMobileChangeRequest.requestFocus();
        });

        btnChangeMobileRequest.setOnClickListener(v -> {
            formCheckFunction();
        });
    }

    /**
     * Restores the profile saved under "loginData"; when nothing is stored the default is an empty
     * string, for which Gson returns null, so objLoginData can be null afterwards.
     */
    public void getUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("loginData", "");
        objLoginData = gson.fromJson(json, UserObj.class);
    }

    /**
     * Does nothing while a countdown is running (counter below 60 once the first tick has run), so
     * repeated taps cannot send another code before the timer ends.
     */
    private void callsendCodeFunc() {
        if(counter == 60)
        {
            // The request is queued before the timer exists; Retrofit delivers the response on the
            // main thread after this click handler returns, so the failure branch in
            // callDataFunction finds countDownTimer already assigned.
            callsendFunction();
            if (!isConnected) {
                return;
            }
            // Counts 60 s in 1 s ticks; each tick shows the current count and then decrements it,
            // e.g. the first tick shows 60 and leaves counter at 59.
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    btnVerificationChangeMobileRequest.setText(String.valueOf(counter));
                    btnVerificationChangeMobileRequest.setEnabled(false);
                    counter--;
                }
                // Resets counter to 60 so the next tap is accepted again, and re-enables the send
                // button; the code field stays disabled until a new code is sent.
                public void onFinish() {
                    counter = 60;
                    btnVerificationChangeMobileRequest.setEnabled(true);
                    etVerificationMobileChangeRequest.setEnabled(false);
                    btnVerificationChangeMobileRequest.setText("Send code");
                }
            }.start();
        }
    }

    private void callsendFunction(){
        checkConnection("checkotp");
    }

    /**
     * Sends the bind request with the stored session id, the number field and the code field.
     * Status 1 means the number was bound: the profile is refreshed, and getLoginUserFuc then
     * closes the activity. The server's info message is toasted for any status.
     */
    private void callChangePhone(ChangePhoneResultObj changePhoneResultObj){

        APIClient.getApi().changePhonesecond("uc_account", "bindPhone", "app", "android", "1", objLoginData.getSess_id(), Objects.requireNonNull(txetMobileChangeRequest.getText()).toString(),"0", etVerificationMobileChangeRequest.getText().toString(),"2",  "0").enqueue(new Callback<ChangePhoneResultObj>() {
            @Override
            public void onResponse(Call<ChangePhoneResultObj> call, Response<ChangePhoneResultObj> response) {

                // A null body, from a non-2xx reply or an unparsable one, gets the same message as
                // a connection failure.
                if (response.body() == null) {
                    Toast.makeText(RequestPhoneActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 1) {
                    getLoginUserFuc(objLoginData.getSess_id());
                    hideKeyboard(RequestPhoneActivity.this);
                }

                Toast.makeText(RequestPhoneActivity.this.getApplicationContext(), response.body().getInfo(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<ChangePhoneResultObj> call, Throwable e) {
                call.cancel();
                Log.d("RequestPhone", "request phone activity = " + e.toString());
                Toast.makeText(RequestPhoneActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Checks only that a code was entered; the number is not validated again, so the bind uses
     * whatever is in the number field at this moment.
     */
    private void formCheckFunction() {
        verificationCode = Objects.requireNonNull(etVerificationMobileChangeRequest.getText()).toString();
        if(TextUtils.isEmpty(verificationCode)){
            etVerificationMobileChangeRequest.setError("Please fill verification code");
            etVerificationMobileChangeRequest.requestFocus();
        }else{
            checkConnection("changePhone");
        }
    }


    /**
     * Asks the server to text a code to the entered number. Status 1 enables the code field. Any
     * other status, or a null body, stops the countdown and resets the button and counter so the
     * user can retry at once.
     */
    private void callDataFunction() {

        APIClient.getApi().sendOTPFunc("sms", "send_sms_code",  "app", "android", "1", txetMobileChangeRequest.getText().toString(), "1").enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                LoginUserObj loginData = response.body();

                if (loginData != null && loginData.getStatus() == 1) {
                    Toast.makeText(RequestPhoneActivity.this.getApplicationContext(), loginData.getInfo(), Toast.LENGTH_SHORT).show();
                    etVerificationMobileChangeRequest.setEnabled(true);
                }else {
                    countDownTimer.cancel();
                    Toast.makeText(RequestPhoneActivity.this.getApplicationContext(), loginData != null ? loginData.getInfo() : "Can't connect to server", Toast.LENGTH_SHORT).show();
                    counter = 60;
                    btnVerificationChangeMobileRequest.setEnabled(true);
                    etVerificationMobileChangeRequest.setEnabled(true);
                    btnVerificationChangeMobileRequest.setText("Send code");
                }

            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable e) {
                Log.d("ChangePassword", "change password = " + e.toString());
                call.cancel();
                Toast.makeText(RequestPhoneActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the current profile with the session id and replaces the stored "loginData" entry,
     * so screens reading shared preferences see the new number. Only after saving does it return
     * MainActivity.currentSelectedTab under "result" with RESULT_OK and finish.
     */
    private void getLoginUserFuc(String sess_id) {
        APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", sess_id).enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                UserObj loginData = response.body();
                if (loginData == null) {
                    Toast.makeText(RequestPhoneActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("requestphone", "request phone = " + loginData.getCheck_fb_id());
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                Gson gson = new Gson();
                String json = gson.toJson(loginData);
                editor.putString("loginData", json);
                editor.apply();

                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", MainActivity.currentSelectedTab);
                RequestPhoneActivity.this.setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable e) {
                call.cancel();
                Toast.makeText(RequestPhoneActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A check of "changePhone" selects the bind request; any other value, such as "checkotp",
     * sends the code.
     */
    private void checkConnection(String check) {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, check);
    }

    private void load(boolean isConnected, String check) {
        if (isConnected) {


            if(check.equalsIgnoreCase("changePhone"))
            {
                callChangePhone(changePhoneResultObj);
            }
            else
            {
                callDataFunction();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token comes from
     * the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Makes MainActivity show tab 4 once this screen closes.
        MainActivity.currentSelectedTab = 4;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks and finish no longer update views of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
