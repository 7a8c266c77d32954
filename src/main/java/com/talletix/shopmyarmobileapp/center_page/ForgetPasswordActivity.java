/*
 * Drives the password reset screen: the user enters a phone number, requests an SMS code, then
 * submits the number, a new password and the code. The verification button validates the number
 * and calls callsendCodeFunc, which sends the code request and starts a 60-second countdown whose
 * state lives in counter and countDownTimer. The save button goes through formCheckFunction,
 * checkConnection and load to callDataFunction. On a status of 1, the returned session id feeds
 * getLoginUserFuc, which stores the user data as JSON in shared preferences and closes the screen.
 * Each way of leaving the screen sets MainActivity.currentSelectedTab to 4.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import app.ui.helpers.UiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class ForgetPasswordActivity extends AppCompatActivity {

    public Button btnSaveForget, btnVerificationForget, btnMobileClearForget;
    /**
     * Seconds left in the resend countdown. 60 means no countdown is running, and it is the only
     * value at which callsendCodeFunc sends a new code.
     */
    public int counter = 60;
    /**
     * Filled from the form fields: mobileData by the verification button, and the other three by
     * formCheckFunction just before callDataFunction sends them.
     */
    public String mobileData, mobileNo, password, smscode;
    public Toolbar tbforget;
    public TextView toolbarTitle;
    public TextInputEditText etMobileForget, etPasswordForget, etSMSCodeForget;
    public boolean isConnected;
    public CountDownTimer countDownTimer;
    /**
     * Name of the preference file in which getLoginUserFuc stores the fetched user data.
     */
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        tbforget = findViewById(R.id.toolbar_forget);
        toolbarTitle = tbforget.findViewById(R.id.toolbar_title_forget);
        etMobileForget = findViewById(R.id.et_mobile_forget);
        etPasswordForget = findViewById(R.id.et_password_forget);
        etSMSCodeForget = findViewById(R.id.et_sms_code_forget);

        btnSaveForget = findViewById(R.id.btn_save_forget);

        setSupportActionBar(tbforget);
        // Hides the built-in title so that only the custom toolbarTitle view shows text.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("Forgot Password");
        tbforget.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbforget.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks tab 4 in MainActivity's static field before closing, as onBackPressed and
                // getLoginUserFuc also do.
                MainActivity.currentSelectedTab = 4;
                hideKeyboard(ForgetPasswordActivity.this);
                finish();
            }
        });

        btnSaveForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                formCheckFunction();

            }
        });


        //Verification start
        btnVerificationForget = findViewById(R.id.btn_verification_forget);
        btnVerificationForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.hideKeyboard(ForgetPasswordActivity.this);
                mobileData = Objects.requireNonNull(etMobileForget.getText()).toString();
                // The checks run in order: empty, then a length outside 8 to 13 as counted by
                // UiHelper.getTextLength, then the prefix.
                if (etMobileForget.getText().toString().equalsIgnoreCase("")) {
                    etMobileForget.setError("Please fill mobile number");
                } else if (UiHelper.getTextLength(etMobileForget) < 8 || UiHelper.getTextLength(etMobileForget) > 13) {
                    etMobileForget.setError("Please enter valid phone number");
                } else {
                    String check1 = mobileData.substring(0, 3);
                    String check2 = mobileData.substring(0, 2);
                    Log.d("RegisterActivity", "check1,check2 = " + check1 + "," + check2);
                    // Accepts numbers starting with 09, +95 or 959. For example, 0912345678 gives
                    // check2 09 and passes, while 0812345678 gives 08 and 081 and is rejected.
                    if (check2.equalsIgnoreCase("09") || check1.equalsIgnoreCase("+95") || check1.equalsIgnoreCase("959")) {
                        callsendCodeFunc();
                        // Returning here skips the requestFocus below, which every rejected input
                        // reaches.
                        return;
                    } else {
                        etMobileForget.setError("Please enter valid phone number");
                    }
                }
                etMobileForget.requestFocus();
            }
        });
        //Verification end
    }

    @Override
    public void onBackPressed() {
        // Sets the tab and hides the keyboard after the default back handling, then finishes as
        // the toolbar's back arrow does.
        super.onBackPressed();
        MainActivity.currentSelectedTab = 4;
        hideKeyboard(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that its callbacks no longer update this screen's views once it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void callsendCodeFunc() {
        // Once the first tick has run, counter is below 60, so taps during the countdown send
        // nothing until onFinish or a failed send resets it to 60.
        if (counter == 60) {
            callsendFunction();
            // Runs 60000 ms in 1000 ms steps. Each tick shows the current counter and then lowers
            // it, so the button reads 60, 59, 58 and so on.
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long l) {
                    btnVerificationForget.setText(String.valueOf(counter));
                    counter--;
                }

                // After the countdown, the code field is disabled again and the button offers a
                // new send.
                public void onFinish() {
                    counter = 60;
                    btnVerificationForget.setEnabled(true);
                    etSMSCodeForget.setEnabled(false);
                    btnVerificationForget.setText("Send code");
                }
            }.start();
        }
    }

    private void callDataFunction() {


        // Sends the three values collected by formCheckFunction to the server. The response's
        // status decides whether the user data is fetched.
        APIClient.getApi()
                .forgetpasswordFunc("user", "phmodifypassword", "app", "android", "1", mobileNo, smscode, password)
                .enqueue(new Callback<LoginUserObj>() {
                    @Override
                    public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                        LoginUserObj serverObj = response.body();
                        if (serverObj == null) {
                            Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        int status = serverObj.getStatus();
                        // Only status 1 leads to getLoginUserFuc with the returned session id. The
                        // server's message toast below is shown for every non-null body.
                        if (status == 1) {
                            getLoginUserFuc(serverObj.getSess_id());
                        }
                        Context context = ForgetPasswordActivity.this.getApplicationContext();
                        UiHelper.showLoginInfoToast(serverObj, context, Toast.LENGTH_LONG);
                        ForgetPasswordActivity.hideKeyboard(ForgetPasswordActivity.this);
                    }

                    @Override
                    public void onFailure(Call<LoginUserObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void callsendFunction() {

        // Reads the field again instead of using mobileData, so it sends whatever the field holds
        // at this moment.
        String mobile = Objects.requireNonNull(etMobileForget.getText()).toString();

        APIClient.getApi()
                .sendOTPFunc("sms", "send_sms_code", "app", "android", "1", mobile, "2")
                .enqueue(new Callback<LoginUserObj>() {
                    @Override
                    public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                        LoginUserObj serverObj = response.body();
                        // A missing body is treated like status 0, so it takes the reset branch.
                        int status = serverObj == null ? 0 : serverObj.getStatus();
                        if (status == 1) {
                            Log.d("ForgetPasswordActivity", "condition 1");
                            Context context = ForgetPasswordActivity.this.getApplicationContext();
                            UiHelper.showLoginInfoToast(serverObj, context, Toast.LENGTH_SHORT);
                            // Enables the code field only after the server confirms the send.
                            etSMSCodeForget.setEnabled(true);
                        } else {
                            // On rejection, the countdown stops and counter, the button and its
                            // text return to their idle state, so the user can request again right
                            // away.
                            countDownTimer.cancel();
                            Log.d("ForgetPasswordActivity", "condition 0");
                            Context context = ForgetPasswordActivity.this.getApplicationContext();
                            if (serverObj != null) {
                                UiHelper.showLoginInfoToast(serverObj, context, Toast.LENGTH_SHORT);
                            } else {
                                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                            }
                            counter = 60;
                            btnVerificationForget.setEnabled(true);
                            etSMSCodeForget.setEnabled(true);
                            btnVerificationForget.setText("Send code");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginUserObj> call, Throwable t) {
                        Log.d("ChangePassword", "change password = " + t.toString());
                        call.cancel();
                        // Performs the same reset as a rejected send, but leaves the code field as
                        // it is.
                        countDownTimer.cancel();
                        counter = 60;
                        btnVerificationForget.setEnabled(true);
                        btnVerificationForget.setText("Send code");
                        Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    private void checkConnection(String chk) {
        // ConnectivityReceiver.isConnected decides whether load makes any request; without a
        // connection, only a toast appears.
        isConnected = ConnectivityReceiver.isConnected(this);

        load(isConnected, chk);
    }


    /**
     * Hides the soft keyboard for the activity's focused view. If nothing has focus, it does
     * nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void load(boolean status, String chk) {
        if (status) {
            // Only the text sendOTP, ignoring case, picks the code request. Any other value, such
            // as Forget from formCheckFunction, submits the reset.
            if (chk.equalsIgnoreCase("sendOTP")) {
                callsendFunction();
            } else {
                callDataFunction();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Validates the fields in order and stops at the first empty one, putting the error and focus
     * there. Only when all three are filled does it check the connection and submit.
     */
    private void formCheckFunction() {
        mobileNo = etMobileForget.getText().toString();
        password = etPasswordForget.getText().toString();
        smscode = etSMSCodeForget.getText().toString();
        if (TextUtils.isEmpty(mobileNo)) {
            etMobileForget.setError("Please fill mobile number");
            etMobileForget.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            etPasswordForget.setError("Please fill password");
            etPasswordForget.requestFocus();
        } else if (TextUtils.isEmpty(smscode)) {
            etSMSCodeForget.setError("Please fill verification code");
            etSMSCodeForget.requestFocus();
        } else {
            checkConnection("Forget");
        }
    }

    private void getLoginUserFuc(String sessID) {

        APIClient.getApi()
                .centerCount("user_center", "index", "1", "app", "android", sessID)
                .enqueue(new Callback<UserObj>() {
                    @Override
                    public void onResponse(Call<UserObj> call, Response<UserObj> response) {

                        UserObj result = response.body();
                        if (result == null) {
                            Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Saves the whole user object as JSON under loginData, replacing any
                        // earlier value, then finishes with tab 4 selected.
                        sharedpreferences = ForgetPasswordActivity.this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor myEdit = sharedpreferences.edit();
                        Gson gson = new Gson();
                        myEdit.putString("loginData", gson.toJson(result));
                        myEdit.apply();
                        MainActivity.currentSelectedTab = 4;
                        ForgetPasswordActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Call<UserObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
