/*
 * Runs the first step of changing the account's mobile number, which is proving ownership of the
 * current number with an SMS code. The stored login record is loaded from the "UserData"
 * preferences and the number is shown masked. The send-code button validates the number, checks
 * connectivity, requests a code and starts a 60-second countdown that locks the button. The submit
 * button sends the code to the bind-phone endpoint. On success it passes the returned result
 * object to ChangePhoneSecondActivity and closes this screen. The click handlers and Retrofit
 * callbacks share counter, countDownTimer, isConnected and objLoginData.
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
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.ChangePhoneResultObj;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import app.ui.helpers.UiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class ChangePhoneActivity extends AppCompatActivity {
    public Toolbar toolbarChangePhone;
    public TextView toolbarTitle;
    public Button btnVerificationChangeMobile, btnChangeMobile;
    public TextInputEditText txetMobileChange,etVerificationMobileChange;
    /**
     * mobileData is copied from the stored record on each send-code tap. verificationCode is read
     * from its field on submit.
     */
    public String mobileData = "",verificationCode;
    public CountDownTimer countDownTimer;
    /**
     * Seconds left before another code may be requested. The value 60 means idle, and only that
     * value lets callsendCodeFunc proceed.
     */
    public int counter=60;
    public boolean isConnected;
    /**
     * getUserData replaces this placeholder in onCreate, before any click handler can run.
     */
    public UserObj objLoginData=new UserObj();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        toolbarChangePhone=findViewById(R.id.toolbar_change_phone);
        toolbarTitle=toolbarChangePhone.findViewById(R.id.toolbar_title_change_phone);
        txetMobileChange=findViewById(R.id.txet_mobile_change);
        btnVerificationChangeMobile = findViewById(R.id.btn_verification_changeMobile);
        etVerificationMobileChange = findViewById(R.id.et_verification_mobile_change);
        btnChangeMobile = findViewById(R.id.btn_changeMobile);
        setSupportActionBar(toolbarChangePhone);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("Change Mobile Phone");
        toolbarChangePhone . setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarChangePhone.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(ChangePhoneActivity.this);
                finish();
            }
        });
        // This must precede the masking, which needs a stored mobile of at least four characters.
        getUserData();
        // show only the first four digits of the stored number
        String mobile_view=objLoginData.getMobile().substring(0,4);
        txetMobileChange.setText(mobile_view+"*****");
        btnVerificationChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileData= objLoginData.getMobile();
                // The field holds the masked text (4 digits plus 5 asterisks, 9 characters), which
                // passes the length range. The prefix test uses the stored number.
                if (txetMobileChange.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(),"Please fill mobile number",Toast.LENGTH_LONG).show();

                }else if (UiHelper.getTextLength(txetMobileChange)<8 || UiHelper.getTextLength(txetMobileChange)>13){
                    txetMobileChange.setError("Please enter valid phone number");
                    txetMobileChange.requestFocus();

                }else{
                    // For example, a stored "959…" matches check1 and "09…" matches check2.
                    // Anything else marks the field with an error.
                    String check1 = mobileData.substring(0,3);
                    String check2 = mobileData.substring(0,2);
                    Log.d("RegisterActivity", "check1,check2 = "+check1+","+check2);
                    if (check2.equalsIgnoreCase("09") || check1.equalsIgnoreCase("+95") || check1.equalsIgnoreCase("959")){
                        callsendCodeFunc();

                    }else {
                        txetMobileChange.setError("Please enter valid phone number");
                        txetMobileChange.requestFocus();
                    }

                }

            }
        });
        btnChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formCheckFunction();
            }
        });
    }
    private void callsendCodeFunc(){
        // Taps during a running countdown find counter below 60 and do nothing.
        if (counter==60){
            // isConnected is assigned inside this call, so the test below reads this attempt's
            // result. When offline, no countdown starts.
            callsendFunction();
            if (!isConnected){
                return;
            }
            // The first tick fires immediately, so the button counts down from 60. onFinish
            // restores 60 and re-enables sending.
            countDownTimer=new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnVerificationChangeMobile.setText(String.valueOf(counter));
                    btnVerificationChangeMobile.setEnabled(false);
                    counter--;
                }

                @Override
                public void onFinish() {
                    counter=60;
                    btnVerificationChangeMobile.setEnabled(true);
                    // When the window ends, the code field is disabled until a new code is
                    // requested.
                    etVerificationMobileChange.setEnabled(false);
                    btnVerificationChangeMobile.setText("Send code");


                }
            }.start();
        }
    }
    private void callsendFunction(){
        checkConnection("checkotp");
    }

    private void checkConnection(String type){
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,type);
    }
    private void load(boolean isConnected, String type) {
        if(isConnected){
            // "changePhone" submits the code. Every other type, including "checkotp", requests a
            // new code.
            if (type.equalsIgnoreCase("changePhone")) {
                callChangePhone();
            }else {
                callDataFunction();
            }
        }else{
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    public void getUserData(){
        SharedPreferences userdata =getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String current_user = userdata.getString("loginData", "");
        // An empty saved value yields no object, so this screen relies on a login record having
        // been stored earlier.
        objLoginData =new Gson().fromJson(current_user, UserObj.class);

    }
    private void formCheckFunction() {
        // Unlike the password screen, only the code is required here. The number comes from the
        // stored record.
        verificationCode = Objects.requireNonNull(etVerificationMobileChange.getText()).toString();
         if (TextUtils.isEmpty(verificationCode)){
            etVerificationMobileChange.setError("Please fill verification code");
            etVerificationMobileChange.requestFocus();
        } else {
            checkConnection("changePhone");
        }
    }
    private void callDataFunction(){
        // Requests a code for the stored number. The final argument differs from the one the
        // password screen sends.
        APIClient.getApi().sendOTPFunc("sms","send_sms_code","app","android","1", objLoginData.getMobile(),"0").enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                LoginUserObj obj = response.body();
                // On success the full number replaces the masked text and code entry is enabled,
                // while the countdown continues.
                if (obj != null && obj.getStatus()==1){
                    txetMobileChange.setText(objLoginData.getMobile());
                    etVerificationMobileChange.setEnabled(true);
                    Context context = getApplicationContext();
                    UiHelper.showLoginInfoToast(response.body(),context,Toast.LENGTH_SHORT);
                }else {
                    // Cancelling here is possible because callsendCodeFunc assigns the timer right
                    // after enqueuing. The callback runs later on the main thread. The reset lets
                    // the user retry immediately.
                    countDownTimer.cancel();
                    Context context = getApplicationContext();
                    if (obj != null) {
                        UiHelper.showLoginInfoToast(response.body(),context,Toast.LENGTH_SHORT);
                    } else {
                        Toast.makeText(context, "Can't connect to server",Toast.LENGTH_SHORT).show();
                    }
                    counter=60;
                    btnVerificationChangeMobile.setEnabled(true);
                    etVerificationMobileChange.setEnabled(true);
                    btnVerificationChangeMobile.setText("Send code");

                }
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                Log.d("ChangePassword", "change password = " + t.toString());
                // A transport failure resets the countdown and button the same way, leaving the
                // code field as it was.
                call.cancel();
                countDownTimer.cancel();
                counter=60;
                btnVerificationChangeMobile.setEnabled(true);
                btnVerificationChangeMobile.setText("Send code");
                Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void callChangePhone(){
        // Submits the session id, stored mobile and entered code. The session id ties the request
        // to the logged-in account.
        APIClient.getApi().changePhonefirst("uc_account","bindPhone","app","android","1", objLoginData.getSess_id(), objLoginData.getMobile(), Objects.requireNonNull(etVerificationMobileChange.getText()).toString(), "1")
                .enqueue(new Callback<ChangePhoneResultObj>() {
                    @Override
                    public void onResponse(Call<ChangePhoneResultObj> call, Response<ChangePhoneResultObj> response) {
                        ChangePhoneResultObj obj = response.body();
                        // The result object is handed over as an extra, which requires
                        // ChangePhoneResultObj to be Parcelable or Serializable. Finishing means
                        // Back from the next screen does not return here.
                        if (obj != null && obj.getStatus()==1){
                            Intent intent = new Intent(ChangePhoneActivity.this,ChangePhoneSecondActivity.class);
                            intent.putExtra("changePhonefirst",obj);
                            startActivity(intent);
                            finish();
                        }else {
                            // When the body is present, the server's info text is shown. A null
                            // body, as with non-2xx responses, falls back to the generic message.
                            Toast.makeText(getApplicationContext(), obj != null ? obj.getInfo() : "Can't connect to server",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChangePhoneResultObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
                    }
                });

    }
    @Override
    protected void onDestroy() {
        // The timer stays null until a code is requested. Cancelling it stops ticks from touching
        // views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token from a focused view, so nothing happens
        // when no view has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
