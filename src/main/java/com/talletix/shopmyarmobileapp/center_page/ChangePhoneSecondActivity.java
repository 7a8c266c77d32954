/*
 * Runs the second step of changing the account's mobile number: the user enters a new number,
 * requests an SMS code for it, then submits that code to bind the number to the current session.
 * Phone validation in the send-code button leads to callsendCodeFunc, which both fires the SMS
 * request and starts a 60-second resend countdown; the submit button goes through
 * formCheckFunction, checkConnection and load to callChangePhone. On a successful bind,
 * getLoginUserFuc fetches the refreshed profile, rewrites the cached "loginData" JSON in the
 * "UserData" preferences (the same entry getUserData reads at startup) and closes the screen.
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

import app.ui.helpers.UiHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.ChangePhoneResultObj;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneSecondActivity extends AppCompatActivity {
    public android.os.CountDownTimer countDownTimer;
    public TextView toolbarTitle;
    public Toolbar toolbarChangePhone;
    public Button btnVerificationChangeMobileSecond;
    public Button btnChangeMobileSecond;
    public TextInputEditText txetMobileChangeSecond,etVerificationMobileChangeSecond;
    /**
     * Starts as an empty instance and is replaced by the "changePhonefirst" extra when one is
     * present; its is_luck value is forwarded unchanged in the bind request.
     */
    public ChangePhoneResultObj changePhoneResultObj = new ChangePhoneResultObj();
    public String mobileData = "";
    /**
     * Cached profile loaded by getUserData in onCreate; its session id is sent with both the bind
     * request and the profile refresh.
     */
    public UserObj objLoginData = new UserObj();
    /**
     * Acts as both the countdown value and a lock: exactly 60 means no countdown is running, so a
     * new code may be sent.
     */
    public int counter = 60;
    public String verificationCode;
    /**
     * Overwritten by every checkConnection call; callsendCodeFunc reads it right after
     * callsendFunction to decide whether to start the countdown.
     */
    public boolean isConnected;
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;

    /**
     * A window token is needed to dismiss the soft keyboard, so nothing happens when no view in
     * the activity has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_second);

        toolbarChangePhone = findViewById(R.id.toolbar_change_phone_second);
        toolbarTitle = toolbarChangePhone.findViewById(R.id.toolbar_title_change_second);
        txetMobileChangeSecond = findViewById(R.id.txet_mobile_change_second);
        btnVerificationChangeMobileSecond = findViewById(R.id.btn_verification_changeMobile_second);
        etVerificationMobileChangeSecond = findViewById(R.id.et_verification_mobile_change_second);
        btnChangeMobileSecond = findViewById(R.id.btn_changeMobile_second);

        setSupportActionBar(toolbarChangePhone);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("Change Mobile Phone");
        toolbarChangePhone.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarChangePhone.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(ChangePhoneSecondActivity.this);
                finish();
            }
        });

        // Loaded before any listener is attached, so objLoginData is set before either request can
        // read its session id.
        getUserData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the default empty object stays in place and is what callChangePhone
            // sends.
            changePhoneResultObj = (ChangePhoneResultObj) extras.getSerializable("changePhonefirst");
        }

        btnVerificationChangeMobileSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileData = Objects.requireNonNull(txetMobileChangeSecond.getText()).toString();
                if(txetMobileChangeSecond.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(),"Please fill mobile number",Toast.LENGTH_LONG).show();
                }else {
                    // Accepted lengths are 8 through 13 characters inclusive; this check also
                    // guarantees the substring calls below have at least 3 characters to work on.
                    if (UiHelper.getTextLength(txetMobileChangeSecond) < 8 || UiHelper.getTextLength(txetMobileChangeSecond) > 13) {
                        txetMobileChangeSecond.setError("Please enter valid phone number");
                        txetMobileChangeSecond.requestFocus();
                    } else {
                        String check1 = mobileData.substring(0, 3);
                        String check2 = mobileData.substring(0,2);
                        Log.d("RegisterActivity","check1,check2 = " + check1 + "," + check2);
                        // Accepts a local "09" prefix or an international "+95"/"959" prefix; for
                        // example "09123456789" gives check2 "09" and passes, while "08123456"
                        // fails all three tests and gets the error.
                        if (check2.equalsIgnoreCase("09") || check1.equalsIgnoreCase("+95") ||check1.equalsIgnoreCase("959") ) {

                            callsendCodeFunc();

                        } else {
                            txetMobileChangeSecond.setError("Please enter valid phone number");
                            txetMobileChangeSecond.requestFocus();
                        }
                    }
                }

            }
        });

        btnChangeMobileSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formCheckFunction();
            }
        });

    }

    /**
     * Only checks that a code was typed; the code's format and correctness are left to the
     * server's bind response.
     */
    private void formCheckFunction() {
        verificationCode = Objects.requireNonNull(etVerificationMobileChangeSecond.getText()).toString();
        if (TextUtils.isEmpty(verificationCode)) {
            etVerificationMobileChangeSecond.setError("Please fill verification code");
            etVerificationMobileChangeSecond.requestFocus();
            return;
        }
        checkConnection("changePhone");
    }

    public void getUserData() {
        SharedPreferences sharedPref = getSharedPreferences("UserData",
                Context.MODE_PRIVATE);
        objLoginData = new Gson().fromJson(sharedPref.getString("loginData", ""), UserObj.class);
    }

    private void callsendCodeFunc() {
        // A tap while a countdown is running finds counter below 60 and is ignored, so only one
        // SMS request and one timer are active at a time.
        if (counter == 60) {

            // The request is queued before the timer exists; when offline, load only shows a
            // toast, isConnected is false, and no countdown starts.
            callsendFunction();
            if (!isConnected) {
                return;
            }

            // 60000 ms at 1000 ms intervals gives roughly one tick per second; each tick shows
            // counter before decrementing it, so the button reads 60, 59, 58 and so on while
            // disabled.
            countDownTimer = new android.os.CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    btnVerificationChangeMobileSecond.setText(String.valueOf(counter));
                    btnVerificationChangeMobileSecond.setEnabled(false);
                    counter--;
                }

                // Resets counter to 60 so the next tap can send again, and locks the code field
                // until a new send succeeds.
                public void onFinish() {
                    counter = 60;
                    btnVerificationChangeMobileSecond.setEnabled(true);
                    etVerificationMobileChangeSecond.setEnabled(false);
                    btnVerificationChangeMobileSecond.setText("Send code");
                }

            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks do not keep updating this activity's buttons after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void callsendFunction() {
        checkConnection("checkotp");
    }

    private void checkConnection(String apiCallback) {
        isConnected = ConnectivityReceiver.isConnected(ChangePhoneSecondActivity.this);
        load(isConnected, apiCallback);
    }

    /**
     * "changePhone" selects the bind request; any other tag, here "checkotp", selects the SMS code
     * request.
     */
    private void load(boolean isConnected,String apiCallback) {
        if (isConnected) {
            if(apiCallback.equalsIgnoreCase("changePhone")) {
                callChangePhone(changePhoneResultObj);
            }else {
                callDataFunction();
            }

        } else {
            Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The phone number is read from the field again at request time rather than taken from
     * mobileData.
     */
    private void callDataFunction() {
        Call<LoginUserObj> employeeCall = APIClient.getApi().sendOTPFunc("sms",
                "send_sms_code",
                "app",
                "android",
                "1",
                txetMobileChangeSecond.getText().toString(),
               "0");

        employeeCall.enqueue(new Callback<LoginUserObj>() {

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                // Log error here since request failed
                Log.d("ChangePassword", "change password = " + t.toString());
                call.cancel();
                // Undoes the countdown that callsendCodeFunc started, so the user can retry
                // immediately instead of waiting out the 60 seconds.
                countDownTimer.cancel();
                counter = 60;
                btnVerificationChangeMobileSecond.setEnabled(true);
                btnVerificationChangeMobileSecond.setText("Send code");
                Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                // Status 1 means the SMS was sent; the code field is enabled so the user can type
                // the received code while the countdown continues.
                if(response.body() != null && response.body().getStatus() == 1) {

                    UiHelper.showLoginInfoToast(response.body(),getApplicationContext(),Toast.LENGTH_SHORT);
                    etVerificationMobileChangeSecond.setEnabled(true);

                }else {

                    // Handles both a non-1 status and a missing body, for example an HTTP error
                    // response; in both cases the countdown is stopped and resending is allowed at
                    // once.
                    countDownTimer.cancel();

                    if (response.body() != null) {
                        UiHelper.showLoginInfoToast(response.body(),getApplicationContext(),Toast.LENGTH_SHORT);
                    } else {
                        Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
                    }

                    counter = 60;
                    btnVerificationChangeMobileSecond.setEnabled(true);
                    etVerificationMobileChangeSecond.setEnabled(true);
                    btnVerificationChangeMobileSecond.setText("Send code");
                }
            }
        });
    }

    /**
     * Sends the session id, the typed number, the first step's is_luck value and the entered code
     * in one bind call.
     */
    private void callChangePhone( ChangePhoneResultObj changePhoneObj) {
        Call<ChangePhoneResultObj> call = APIClient.getApi().changePhonesecond("uc_account",
                "bindPhone",
                "app",
                "android",
                "1",
                objLoginData.getSess_id(),
                Objects.requireNonNull(txetMobileChangeSecond.getText()).toString(),
                changePhoneObj.getIs_luck(),
                etVerificationMobileChangeSecond.getText().toString(),
                "2",
                "0");

        call.enqueue(new Callback<ChangePhoneResultObj>() {

            @Override
            public void onFailure(Call<ChangePhoneResultObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ChangePhoneResultObj> call, Response<ChangePhoneResultObj> response) {
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a status of 1 triggers the profile refresh and the screen closing; the
                // server's info message is shown for every status.
                if(response.body().getStatus() == 1) {

                    getLoginUserFuc(objLoginData.getSess_id());

                }

                Toast.makeText(getApplicationContext(), response.body().getInfo(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the current profile for the session so the cached copy reflects the newly bound
     * number.
     */
    private void getLoginUserFuc(String sessId) {
        Call<UserObj> call = APIClient.getApi().centerCount("user_center",
                "index",
                "1",
                "app",
                "android",
                sessId);

        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {

                UserObj res = response.body();
                // With no body the screen still closes, but the cached profile is left unchanged.
                if (res == null) {
                    finish();
                    return;
                }
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                Gson serializer = new Gson();

                // Overwrites the same "loginData" entry that getUserData reads, so the next load
                // of this cache gets the refreshed profile.
                String loginDataStr = serializer.toJson(res);
                editor.putString("loginData", loginDataStr);
                editor.apply();

                finish();
            }
        });
    }
}
