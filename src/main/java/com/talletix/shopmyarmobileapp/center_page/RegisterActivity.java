/*
 * Drives a phone-number sign-up screen: the user asks for an SMS verification code, then submits
 * mobile number, password and code to the server. A code request passes a connectivity check and
 * starts a 60-second countdown on the code button, which is labelled from the shared counter
 * field. After a successful registration, a second request fetches the user record with the
 * returned session id and stores it as JSON in the "UserData" preferences. A spin-wheel request
 * then opens a web view activity. When that activity returns OK with a tab, this screen hands the
 * tab back to its own caller and closes.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import com.google.android.material.textfield.TextInputEditText;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.SpinWheelWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.object.SpinWheelObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import app.ui.helpers.UiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class RegisterActivity extends AppCompatActivity {

    public Button btnBackRegister, btnVerificationRegister, btnSignUp, btnVerificationClear, btnMobileFieldClear;
    public TextInputEditText etMobileRegister, etVerificationRegister, etPasswordRegister;
    /**
     * Text snapshots: formCheckFunction fills the first three before submitting, and the code
     * button's click handler fills mobileData for the prefix check.
     */
    public String mobileNoRegister,verificationRegister, passwordRegister, mobileData;
    /**
     * Holds the last connectivity result, written by checkConnection and checkSpinAPIFunc;
     * callsendCodeFunc reads it right after checkConnection to decide whether to start the
     * countdown.
     */
    public boolean isConnected;
    public Toolbar tbregister;
    public TextView toolbarTitle;
    /**
     * Created only when a code request is made while online, so it may stay null, which is why
     * onDestroy checks it first.
     */
    public CountDownTimer countDownTimer;
    public SharedPreferences sharedpreferences;
    /**
     * Name of the preference file the logged-in user JSON is written into, under the key
     * "loginData".
     */
    public static final String MyPREFERENCES = "UserData";
    /**
     * Set from the user-centre response; it stays null until that call returns a body.
     */
    public UserObj userObj;

    /**
     * Called after the user is saved; it goes through checkSpinAPIFunc so the spin request is sent
     * only when online.
     */
    private void callSpinAPI(UserObj userObj) {
        checkSpinAPIFunc(userObj);
    }

    private void checkSpinAPIFunc(UserObj userObj) {
        isConnected = ConnectivityReceiver.isConnected(RegisterActivity.this);
        loadSpin(isConnected, userObj);
    }

    private void loadSpin(boolean connected, UserObj userObj) {
        if(connected) {
            callSpinnerWheel(userObj);
        }else {
            Toast.makeText(RegisterActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests spin-wheel link data for the given user, sending an empty session id when the user
     * is null. A non-empty body opens SpinWheelWebViewActivity with request code 90, which
     * onActivityResult handles.
     */
    private void callSpinnerWheel(UserObj userObj) {
        String app ="app";
        String url =  "spreeapp://home";
        String sessId = "";
        if(userObj == null) {
            sessId = "";

        } else {
            sessId = userObj.getSess_id();
        }
        APIClient.getApi().callSpinWheel("spin","index",app,"android","1",url,sessId).enqueue(new Callback<SpinWheelObj>() {
            @Override
            public void onResponse(Call<SpinWheelObj> call, Response<SpinWheelObj> response) {
                SpinWheelObj spinWheelObj1 = response.body();
                if (spinWheelObj1 == null) {
                    Toast.makeText(RegisterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent= new Intent(RegisterActivity.this, SpinWheelWebViewActivity.class);
                // Both extras are passed as whole objects, so SpinWheelObj and UserObj must be
                // Serializable or Parcelable for putExtra to accept them.
                intent.putExtra("linkParam", spinWheelObj1);
                intent.putExtra("userObj",userObj);
                startActivityForResult(intent,90);

            }

            @Override
            public void onFailure(Call<SpinWheelObj> call, Throwable t) {
                call.cancel();
                Log.d("HomeFragment", "Home Fragment Server Link Error =" + t.toString());
                Toast.makeText(RegisterActivity.this, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends registration using the fields' current text, read at call time rather than from the
     * snapshot fields that formCheckFunction has just checked to be non-empty.
     */
    private void callRegFunction() {
        Log.d("RegisterActivity", "Check Phone number = " + etMobileRegister.getText().toString());
        APIClient.getApi().regFunc("user",
                "dophregister",
                "app",
                "andorid",
                "1",
                etMobileRegister.getText().toString(), etVerificationRegister.getText().toString(),
                etPasswordRegister.getText().toString(), "","").enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                LoginUserObj reg = response.body();
                if(reg == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only status 1 goes on to fetch the user record; any other status still shows the
                // server's message through the toast below.
                if(reg.getStatus() == 1) {

                    getLoginUserFuc(reg.getSess_id());
                }
                UiHelper.showLoginInfoToast(reg,getApplicationContext(), Toast.LENGTH_LONG);
                hideKeyboard(RegisterActivity.this);
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the user-centre record for the new session id; this step turns a registration into a
     * stored login.
     */
    private void getLoginUserFuc(String session_id) {
        APIClient.getApi().centerCount("user_center",
                "index",
                "1",
                "app",
                "android",
                session_id).enqueue(
                new Callback<UserObj>() {
                    @Override
                    public void onResponse(Call<UserObj> call, Response<UserObj> response) {

                        userObj = response.body();
                        if (userObj == null) {
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Written with MODE_PRIVATE under "loginData"; any later reader of the
                        // login must use the same file name and key.
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        UiHelper.saveUserJson(new Gson(), userObj, editor, "loginData");

                        // The spin request starts only after the user record is saved, so the
                        // stored login exists before the web view opens.
                        callSpinAPI(userObj);
                    }

                    @Override
                    public void onFailure(Call<UserObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }



    /**
     * Asks the server to send an SMS code to the entered number. Status 1 enables the code field,
     * and any other response resets the countdown so the user can ask again.
     */
    private void callDataFunction() {
        Log.d("RegisterActivity", "Check Phone number = " + etMobileRegister.getText().toString());
        APIClient.getApi().sendOTPFunc("sms",
                "send_sms_code","app","android","1", etMobileRegister.getText().toString(),"1")
                .enqueue(new Callback<LoginUserObj>() {
                    @Override
                    public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                        LoginUserObj getData = response.body();

                        if(getData != null && getData.getStatus() == 1) {
                            UiHelper.showLoginInfoToast(getData,getApplicationContext(), Toast.LENGTH_LONG);
                            etVerificationRegister.setEnabled(true);


                        }else {
                            // The timer exists by now because callsendCodeFunc creates it right
                            // after enqueuing this request, and this callback runs later on the
                            // main thread.
                            countDownTimer.cancel();
                            // Putting the counter back to 60 re-arms callsendCodeFunc, which
                            // ignores clicks while the counter is below 60.
                            counter=60;
                            btnVerificationRegister.setEnabled(true);
                            etVerificationRegister.setEnabled(true);
                            btnVerificationRegister.setText("Send Code");
                            if(getData != null) {
                                UiHelper.showLoginInfoToast(getData,getApplicationContext(), Toast.LENGTH_LONG);
                            }

                        }
                        hideKeyboard(RegisterActivity.this);
                    }

                    @Override
                    public void onFailure(Call<LoginUserObj> call, Throwable t) {
                        // A network failure resets nothing, so the countdown keeps running and the
                        // button label returns only in onFinish.
                        call.cancel();

                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Seconds left on the code button, where 60 means idle. onTick shows the value and then
     * decrements it: the first tick shows 60 and leaves 59. onFinish and a non-success code
     * response put it back to 60.
     */
    public   int counter = 60;
    /**
     * Starts a code request and a countdown only when idle, so a click during the countdown does
     * nothing.
     */
    private void callsendCodeFunc(){
        if(counter ==60){
            callsendFunction();
            // checkConnection inside callsendFunction has just refreshed isConnected. When
            // offline, the toast shows, no countdown starts and the counter stays at 60.
            if(!isConnected) {
                return;
            }
            // Runs 60000 ms in total with a tick every 1000 ms.
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    btnVerificationRegister.setText(String.valueOf(counter));
                    counter--;
                }

                public void onFinish() {
                    counter = 60;
                    btnVerificationRegister.setEnabled(true);
                    // When the countdown ends, the code field stays disabled until another code
                    // request gets a server response.
                    etVerificationRegister.setEnabled(false);
                    btnVerificationRegister.setText("Send code");

                }
            }.start();}



    }
    private void callsendFunction() {
        checkConnection("checkotp");
    }

    /**
     * Shared gate for both server actions: "register" sends the registration, and any other action
     * string sends the SMS-code request.
     */
    private void checkConnection(String action) {
        isConnected = ConnectivityReceiver.isConnected(RegisterActivity.this);
        load(isConnected,action);
    }

    private void load(boolean connected,String action) {
        if(connected) {
            if(action.equalsIgnoreCase("register")) {
                callRegFunction();
            }else {
                callDataFunction();
            }
        }else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Hides the soft keyboard only when some view has focus; with nothing focused it does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks mobile, password and code in that order and stops at the first empty one, showing an
     * error and focusing that field. Only when all three are filled does it move on to the
     * registration request.
     */
    private void formCheckFunction() {
        mobileNoRegister = etMobileRegister.getText().toString();
        passwordRegister = etPasswordRegister.getText().toString();
        verificationRegister = etVerificationRegister.getText().toString();

        if(TextUtils.isEmpty(mobileNoRegister)) {
            etMobileRegister.setError("Please fill mobile number");
            etMobileRegister.requestFocus();
            return;
        }
        if(TextUtils.isEmpty(passwordRegister)) {
            etPasswordRegister.setError("Please fill password");
            etPasswordRegister.requestFocus();
            return;
        }

        if(TextUtils.isEmpty(verificationRegister)) {
            etVerificationRegister.setError("Please fill verification code");
            etVerificationRegister.requestFocus();
            return;
        }
        checkConnection("register");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 90 is the request code used when callSpinnerWheel launches the spin-wheel activity.
        if (requestCode == 90) {
            if (resultCode == Activity.RESULT_OK) {
                // Stores the returned tab in MainActivity's static field, using 0 when the extra
                // is absent, and forwards it to this activity's caller before closing. Any other
                // result leaves this screen open.
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", MainActivity.currentSelectedTab);
                RegisterActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                RegisterActivity.this.finish();
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch this activity's views after
        // destruction.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        tbregister = findViewById(R.id.toolbar_register);
        toolbarTitle = tbregister.findViewById(R.id.toolbar_title_register);
        etMobileRegister = findViewById(R.id.et_mobile_register);
        btnSignUp = findViewById(R.id.btn_sign_up);
        etPasswordRegister = findViewById(R.id.et_password_register);
        etVerificationRegister = findViewById(R.id.et_verification_register);
        btnVerificationRegister = findViewById(R.id.btn_verification_register);
        setSupportActionBar(tbregister);
        // requireNonNull throws at once if getSupportActionBar returns null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        toolbarTitle.setText("Member Registration");
        tbregister.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);

        tbregister.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation sets MainActivity's static tab to 4 and finishes without setting
                // a result.
                MainActivity.currentSelectedTab=4;
                hideKeyboard(RegisterActivity.this);
                finish();

            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formCheckFunction();
            }
        });
        // Both text watchers have empty bodies, so typing has no effect beyond the field itself.
        etMobileRegister.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etVerificationRegister.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Validates the number before asking for a code: it must be non-empty, have a length of 8
        // to 13 as measured by UiHelper.getTextLength, and start with "09", "+95" or "959". For
        // example, "0912345678" (10 characters) passes through "09", while "1234567890" fails the
        // prefix check.
        btnVerificationRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(RegisterActivity.this);
                mobileData = etMobileRegister.getText().toString();
                if (etMobileRegister.getText().toString().equalsIgnoreCase("")) {
                    etMobileRegister.setError("Please fill mobile number");
                }else if(!(UiHelper.getTextLength(etMobileRegister)>=8 &&  UiHelper.getTextLength(etMobileRegister)<=13)  ) {
                    etMobileRegister.setError("Please enter  valid phone number");
                }else { // length is between 8 and 13
                    String check1 = mobileData.substring(0, 3);
                    String check2 = mobileData.substring(0, 2);
                    Log.d("RegisterActivity","check1,check2 = "+check1 + ","+check2);
                    // accept local (09) or country-code (+95 / 959) prefixes
                    if (check2.equalsIgnoreCase("09") ||check1.equalsIgnoreCase("+95") || check1.equalsIgnoreCase("959")){
                       // The success path returns early so that the field does not take focus
                       // below.
                       callsendCodeFunc();
                       return;

                    }else {
                        etMobileRegister.setError("Please enter  valid phone number");
                    }

                }
                // Reached only after a validation error, and puts focus on the field that shows
                // the error.
                etMobileRegister.requestFocus();


            }
        });




    }
}
