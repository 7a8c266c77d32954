/*
 * Verifies a phone number: it shows the number passed in by the caller and compares the code typed
 * into the OtpView with an SMS code held in paramSMSCode. On a match it registers or logs in
 * through the API, depending on the checkLorR extra. A 60-second CountDownTimer, first started
 * from initToolbar, keeps the Send button disabled and blocks back navigation. When it ends, the
 * code field is disabled and the user can request a new code, which replaces paramSMSCode and
 * restarts the timer. A successful register or login is followed by a request for the user record,
 * saved as JSON under loginData before the activity returns RESULT_OK with tab 4.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.helpers.UiHelper;

import com.google.gson.Gson;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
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

public class OTPActivity extends AppCompatActivity implements View.OnClickListener, OnOtpCompletionListener  {

    public OtpView otpView;
    public boolean isConnected;
    public EditText etOne, etTwo,etThree,etFour,etFifth,etSix;
    public Button btnVerificationRegister;
    public TextView tvMobileText;
    /**
     * paramSMSCode starts as the sms_code extra and is replaced when a resend succeeds;
     * paramCheckLorR equal to "1" selects registration, and any other value selects login.
     */
    public String paramPhNo, paramSMSCode, paramCheckLorR;
    public Toolbar toolbarSstep;
    public TextView toolbarTitleSstep;
    public ImageButton fbtnSecond;
    public CountDownTimer countDownTimer;
    /**
     * Seconds shown on the resend label; the value 60 also tells callsendCodeFunc that no
     * countdown is running.
     */
    public int counter = 60;
    public LoginUserObj loginUserObj = new LoginUserObj();
    /**
     * "close" while a countdown runs, which makes onBackPressed refuse; "open" once it has
     * finished.
     */
    public String backState = "close";
    /**
     * Name of the private preferences file that the register and login paths write the user JSON
     * into.
     */
    public static final String MyPREFERENCES = "UserData";
    public SharedPreferences sharedpreferences;
    public UserObj userObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        toolbarSstep = (Toolbar) findViewById(R.id.toolbar_second_step);
        toolbarTitleSstep = (TextView) toolbarSstep.findViewById(R.id.toolbar_title_second);
        tvMobileText = (TextView)findViewById(R.id.tv_mobile_text);
        btnVerificationRegister = (Button)findViewById(R.id.btn_verification_register_mobile);
        otpView = (OtpView) findViewById(R.id.otp_view);
        otpView.requestFocus();
        // Views must be looked up before initToolbar runs, because it writes to them and starts
        // the timer.
        setListeners();

        initToolbar();

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 90 is the request code used when SpinWheelWebViewActivity is started; on RESULT_OK this
        // screen passes tab 4 back to its caller and closes.
        if (requestCode == 90) {
            if (resultCode == RESULT_OK) {
                MainActivity.currentSelectedTab = 4;
                Intent intent = new Intent();
                intent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbarSstep);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbarTitleSstep.setText("Verification");
        Intent i = getIntent();
        // If the sms_code extra is missing, paramSMSCode is null, so every entered code counts as
        // wrong until a resend replaces it.
        paramPhNo = i.getStringExtra("ph_no");
        paramSMSCode = i.getStringExtra("sms_code");
        paramCheckLorR = i.getStringExtra("checkLorR");

        tvMobileText.setText(paramPhNo);
        // The button only becomes usable when the countdown's onFinish enables it.
        btnVerificationRegister.setEnabled(false);
        callsendCodeFunc();

        btnVerificationRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callsendFunction sets isConnected and sends the resend request, so it must run
                // before the flag is read. When offline, the early return leaves the timer stopped
                // and the button enabled, so the user can retry.
                callsendFunction();
                if (!isConnected) {
                    return;
                }
                // Undoes what onFinish did: it clears and re-enables the code field and removes
                // the back arrow while the new countdown runs.
                otpView.setText("");
                otpView.setEnabled(true);
                otpView.setCursorVisible(true);
                toolbarSstep.setNavigationIcon(null);
                callsendCodeFunc();
            }
        });

    }

    private void setListeners() {
        otpView.setOtpCompletionListener(this);

    }

    private void callsendCodeFunc() {

        // The first tick lowers counter and only onFinish sets it back to 60, so this guard stops
        // a second timer from starting while one is running.
        if (counter == 60) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                // The label is set before the decrement. The first tick shows "Resend 60 s" and
                // leaves counter at 59; after ten ticks the label reads 51 and counter is 50.
                public void onTick(long millisUntilFinished) {
                    backState = "close";
                    btnVerificationRegister.setText("Resend " + String.valueOf(counter) + " s");
                    counter -= 1;
                }

                // When the countdown ends, back navigation is allowed again through both the
                // toolbar arrow and onBackPressed, and the same tab-4 result is returned.
                public void onFinish() {

                    backState = "open";
                    toolbarSstep.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
                    toolbarSstep.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(OTPActivity.this);
                            Intent intent = new Intent();
                            MainActivity.currentSelectedTab = 4;
                            intent.putExtra("result", MainActivity.currentSelectedTab);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    // Resetting to 60 is what lets the next callsendCodeFunc call start a new
                    // timer.
                    counter = 60;
                    // A code can no longer be entered once the countdown has expired; the Send
                    // click handler enables the field again.
                    otpView.setEnabled(false);
                    otpView.setCursorVisible(false);
                    btnVerificationRegister.setEnabled(true);
                    btnVerificationRegister.setText("Send");

                }
            }.start();
        }
    }

    public void showSoftKeyboard(View view) {
        // The soft keyboard is shown only if the view actually takes focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Required by View.OnClickListener; the Send button uses its own anonymous listener set in
     * initToolbar.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onOtpCompleted(String s) {
        // Reads the text from the view itself rather than the callback argument s.
        String getOTP1234 = otpView.getText().toString();
        hideKeyboard(OTPActivity.this);
                if (getOTP1234.isEmpty()) {
                    Toast.makeText(OTPActivity.this, "Please fill verification code.", Toast.LENGTH_SHORT).show();
                } else if (!getOTP1234.equals(paramSMSCode)) {
                    Toast.makeText(OTPActivity.this, "Please enter correct verification code!", Toast.LENGTH_LONG).show();
                } else if (getOTP1234.equals(paramSMSCode)) {

                    Log.d("OTPActivity","paramCheckLorR = " + paramCheckLorR);
                    // "1" means registration and anything else means login. Both paths check
                    // connectivity before calling the API.
                    if(paramCheckLorR.equalsIgnoreCase("1")) {
                        checkConnection_register();
                    }else{
                        checkConnection_login();
                    }

                }

    }

    private void checkConnection_register() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load_register(isConnected);

    }

    private void load_register(boolean isConnected) {
        if (isConnected) {
            callRegFunction();
        }else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callRegFunction() {
        Log.d("RegisterActivity","Check Phone number = " + paramPhNo + ",123456,,-1");
        // Sends the phone number and the entered code together with fixed values for the other
        // arguments.
        Call<LoginUserObj> call = APIClient.getApi().regFunc("user", "dophregister", "app","andorid", "1", paramPhNo, otpView.getText().toString(),"123456","","-1");
        call.enqueue(new Callback<LoginUserObj>() {

            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                LoginUserObj loginUserObj = response.body();
                // A missing body, for example from a non-2xx response, is reported like a network
                // failure.
                if (loginUserObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only status 1 goes on to fetch the user record; the server's info toast is shown
                // for every status.
                if (loginUserObj.getStatus() == 1) {
                    getLoginUserFuc_register(loginUserObj.getSess_id());
                }
                UiHelper.showLoginInfoToast(loginUserObj, getApplicationContext(), Toast.LENGTH_LONG);

                OTPActivity.hideKeyboard(OTPActivity.this);
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                call.cancel();
                Log.d("OTPACtivity", "error otp 4 = " + t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uses the session id from the register response to load the full user record.
     */
    private void getLoginUserFuc_register(String sess_id) {
        Call<UserObj> call = APIClient.getApi().centerCount("user_center", "index", "1", "app","android", sess_id);
        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                userObj = response.body();
                if (userObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user is saved as JSON under loginData; the caller then receives tab 4 as
                // "result" and this screen closes.
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                UiHelper.saveUserJson(new Gson(), userObj, editor, "loginData");

                MainActivity.currentSelectedTab = 4;
                Intent intent = new Intent();
                intent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Log.d("OTPACtivity", "error otp 5 = " + t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void checkConnection_login() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load_login(isConnected);

    }

    private void load_login(boolean isConnected) {
        if (isConnected) {
            callLoginFunc();
        }else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }



    private void callLoginFunc() {
        Log.d("Mobile Fragment","callLoginFunc = " + paramPhNo);
        // The login request carries the phone number and the code typed into the OtpView.
        Call<LoginUserObj> call = APIClient.getApi().accountLoginMobileFunc("user", "dophlogin", "app","android", "1", paramPhNo, otpView.getText().toString());
        call.enqueue(new Callback<LoginUserObj>() {

            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                LoginUserObj loginUserObj = response.body();
                if (loginUserObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // As in registration, the user record is fetched only for status 1, and the info
                // message is shown either way.
                if (loginUserObj.getStatus() == 1) {
                    getLoginUserFuc_login(loginUserObj.getSess_id());
                }
                Toast.makeText(OTPActivity.this, loginUserObj.getInfo(), Toast.LENGTH_LONG).show();
                OTPActivity.hideKeyboard(OTPActivity.this);
            }

            @Override
            public void onFailure(Call<LoginUserObj>call, Throwable t) {
                call.cancel();
                Log.d("OTPACtivity", "error otp 2 = " + t.toString());
                Toast.makeText(OTPActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getLoginUserFuc_login(String sess_id) {
        Log.d("OTP", "getLoginUserFunc = " + sess_id);
        Call<UserObj> call = APIClient.getApi().centerCount("user_center", "index", "1", "app","android", sess_id);
        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                UserObj userObj = response.body();
                if (userObj == null) {
                    Toast.makeText(OTPActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                // Same storage as the register path, written inline with Gson and applied
                // asynchronously.
                String jsonLoginData = new Gson().toJson(userObj);
                editor.putString("loginData", jsonLoginData);
                editor.apply();

                MainActivity.currentSelectedTab = 4;
                Intent intent = new Intent();
                intent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Log.d("OTPACtivity", "error otp 3 = " + t.toString());
                Toast.makeText(OTPActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Checks connectivity and then asks the server for the spin-wheel link for the given user.
     */
    private void callSpinAPI(UserObj userObj) {
        checkSpinAPIFunc(userObj);
    }

    private void checkSpinAPIFunc(UserObj userObj) {
        isConnected = ConnectivityReceiver.isConnected(this);
        loadSpin(isConnected, userObj);
    }

    private void loadSpin(boolean isConnected, UserObj userObj) {
        if (isConnected) {
            callSpinnerWheel(userObj);
        }else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callSpinnerWheel(final UserObj userObj) {
        // With no user object, the request is sent with an empty session id.
        String sessId = userObj == null ? "" : userObj.getSess_id();
        Call<SpinWheelObj> call = APIClient.getApi().callSpinWheel("spin", "index", "app","android", "1", "spreeapp://home", sessId);
        call.enqueue(new Callback<SpinWheelObj>() {

            @Override
            public void onResponse(Call<SpinWheelObj> call, Response<SpinWheelObj> response) {
                SpinWheelObj spinWheelObj = response.body();
                if (spinWheelObj == null) {
                    Toast.makeText(OTPActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(OTPActivity.this, SpinWheelWebViewActivity.class);
                intent.putExtra("linkParam", spinWheelObj);
                intent.putExtra("userObj", userObj);
                // Request code 90 ties this launch to the handling in onActivityResult.
                startActivityForResult(intent, 90);
            }

            @Override
            public void onFailure(Call<SpinWheelObj> call, Throwable t) {
                call.cancel();
                Log.d("HomeFragment", "Home Fragment Server Link Error =" + t.toString());
                Log.d("OTPACtivity", "error otp 6 = " + t.toString());
                Toast.makeText(OTPActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callsendFunction() {
        checkConnection("checkotp");

    }

    private void checkConnection(String checkType) {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, checkType);
    }

    private void load(boolean isConnected, String checkType) {
        if (isConnected) {
            // callsendFunction always passes "checkotp", which is not "register", so a connected
            // device always sends the SMS request.
            if(!checkType.equalsIgnoreCase("register")) {
                callDataFunction();
            }
        }else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callDataFunction() {
        Log.d("RegisterActivity", "Check Phone number = " + paramPhNo);
        // Asks the server to send a new SMS code to paramPhNo.
        Call<LoginUserObj> call = APIClient.getApi().sendOTPFunc("sms", "send_sms_code", "app","android", "1", paramPhNo, "0");
        call.enqueue(new Callback<LoginUserObj>() {

            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                loginUserObj = response.body();
                if (loginUserObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only status 1 replaces the code that onOtpCompleted compares against; any other
                // status keeps the old code.
                if (loginUserObj.getStatus() == 1) {
                    paramSMSCode = loginUserObj.getCode();

                }
                UiHelper.showLoginInfoToast(loginUserObj, getApplicationContext(), Toast.LENGTH_LONG);

                OTPActivity.hideKeyboard(OTPActivity.this);
            }

            @Override
            public void onFailure(Call<LoginUserObj>call, Throwable t) {
                call.cancel();
                Log.d("OTPACtivity", "error otp 1 = " + t.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = activity.getCurrentFocus();

        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * The focused view's window token is needed to hide the keyboard, so with no focused view
     * nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = activity.getCurrentFocus();

        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onBackPressed() {
        hideKeyboard(OTPActivity.this);
       // backState starts as "close", so back is refused until the first countdown has finished.
       if(backState.equalsIgnoreCase("close")){
           Toast.makeText(getApplicationContext(), "Verification code is counting.", Toast.LENGTH_SHORT).show();
       }else if(backState.equalsIgnoreCase("open")){

           Intent intent = new Intent();
           MainActivity.currentSelectedTab = 4;
           intent.putExtra("result", MainActivity.currentSelectedTab);
           setResult(RESULT_OK, intent);
           super.onBackPressed();
       }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so onTick and onFinish do not touch this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


}
