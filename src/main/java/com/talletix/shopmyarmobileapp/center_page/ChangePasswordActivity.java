/*
 * Runs the SMS-verified password change for the user whose login record is saved in the "UserData"
 * preferences. The stored record is loaded first and the number is shown masked. The send-code
 * button validates the number, checks connectivity, asks the server for a code and starts a
 * 60-second countdown that locks the button. The submit button validates the new password and
 * code, posts the change, and on success fetches the user-center record with the returned session
 * id, saves it over the stored record and closes. The click handlers and Retrofit callbacks all
 * share counter, countDownTimer, isConnected and objLoginData.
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

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.google.android.material.textfield.TextInputEditText;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import app.ui.helpers.UiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {
    public Toolbar toolbarChangePassword;
    public TextView toolbarTitleChangePassword;
    public TextInputEditText txetMobile,txetNewPassword,etVerificationChangePassword;
    public Button btnVerificationChangePassword,btnChangePassword,btnChangeLoginBack;
    public boolean isConnected;
    /**
     * mobileData is refilled from the stored record on every send-code tap. newPassword and
     * verificationCode are read from their fields only when the form is submitted.
     */
    public String mobileData="", newPassword,verificationCode;
    public CountDownTimer countDownTimer;
    /**
     * Seconds left in the resend window. The value 60 means no countdown is running, and only that
     * value lets callsendCodeFunc request a new code.
     */
    public int counter=60;
    /**
     * This is the same file name that getUserData and getLoginUserFuc pass as a literal.
     */
    public static final String MyPREFERENCES = "UserData" ;
    public SharedPreferences sharedpreferences;
    /**
     * This placeholder is replaced by getUserData during onCreate, before any handler reads it.
     */
    public UserObj objLoginData=new UserObj();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        toolbarChangePassword=findViewById(R.id.toolbar_change_password);
        txetMobile=findViewById(R.id.txet_mobile);
        btnVerificationChangePassword=findViewById(R.id.btn_verification_changePassword);
        etVerificationChangePassword=findViewById(R.id.et_verification_change_password);
        txetNewPassword=findViewById(R.id.txet_new_password);
        btnChangePassword=findViewById(R.id.btn_changePassword);
        toolbarTitleChangePassword=toolbarChangePassword.findViewById(R.id.toolbar_title_change_password);
        setSupportActionBar(toolbarChangePassword);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitleChangePassword.setText("Change Password");
        toolbarChangePassword . setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarChangePassword . setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(ChangePasswordActivity.this);
                finish();
            }
        });
        // This must run before the masking below, which reads the stored mobile. That value needs
        // at least four characters.
        getUserData();
        // show only the first four digits of the stored number
        String mobile_view=objLoginData.getMobile().substring(0,4);
        txetMobile.setText(mobile_view+"*****");
        btnVerificationChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileData= objLoginData.getMobile();
                // The field holds the masked value, for example "0912*****" (9 characters), so the
                // 8 to 13 length check passes unless the user edits it. The prefix test below
                // checks the stored number, not the field.
                if (txetMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(),"Please fill mobile number",Toast.LENGTH_LONG).show();

                }else if (UiHelper.getTextLength(txetMobile)<8 || UiHelper.getTextLength(txetMobile)>13){
                    txetMobile.setError("Please enter valid phone number");
                    txetMobile.requestFocus();

                }else{
                    // Example: a stored "+95912…" gives check1 "+95" and a stored "0912…" gives
                    // check2 "09". Either one passes. The stored number needs at least three
                    // characters.
                    String check1 = mobileData.substring(0,3);
                    String check2 = mobileData.substring(0,2);
                    Log.d("RegisterActivity", "check1,check2 = "+check1+","+check2);
                    if (check2.equalsIgnoreCase("09") || check1.equalsIgnoreCase("+95") || check1.equalsIgnoreCase("959")){
                        callsendCodeFunc();

                    }else {
                        txetMobile.setError("Please enter valid phone number");
                        txetMobile.requestFocus();
                    }

                }

            }
        });

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                formCheckFunction();
            }
        });
    }
    private void callsendCodeFunc(){
        // While a countdown runs, counter is below 60, so repeated taps are ignored here.
        if (counter==60){
            // callsendFunction sets isConnected synchronously, so the check below sees the fresh
            // value. When offline it has already shown a toast and no timer is started.
            callsendFunction();
            if (!isConnected){
                return;
            }
            // The first onTick fires when the timer starts, so the button shows 60, 59, … because
            // counter is displayed before it is decremented.
            countDownTimer=new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnVerificationChangePassword.setText(String.valueOf(counter));
                    btnVerificationChangePassword.setEnabled(false);
                    counter--;
                }

                @Override
                public void onFinish() {
                    // Resetting counter to 60 reopens the send-code path. The code field is
                    // disabled once the window has run out.
                    counter=60;
                    btnVerificationChangePassword.setEnabled(true);
                    etVerificationChangePassword.setEnabled(false);
                    btnVerificationChangePassword.setText("Send code");

                }
            }.start();
        }
    }
    private void formCheckFunction() {
        newPassword=txetNewPassword.getText().toString();
        verificationCode=etVerificationChangePassword.getText().toString();

        // Only emptiness is checked here. The length and format of the password and code are left
        // to the server.
        if (TextUtils.isEmpty(newPassword)) {
            txetNewPassword.setError("Please fill password");
            txetNewPassword.requestFocus();
        } else if (TextUtils.isEmpty(verificationCode)){
        etVerificationChangePassword.setError("Please fill verification code");
        etVerificationChangePassword.requestFocus();
       } else {
            // load routes the "register" type to callChangePassword.
            checkConnection("register");
        }
    }
    private void callsendFunction(){
        checkConnection("checkotp");
    }

    private void checkConnection(String type){
        // The result is kept in a field so that callsendCodeFunc can read it after this call
        // returns.
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,type);
    }

    private void load(boolean isConnected, String type) {
        if(isConnected){
            if (type.equalsIgnoreCase("register")) {
                callChangePassword();
            }else {
                callDataFunction();
            }
        }else{
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    private void callDataFunction(){
        Log.d("RegisterActivity", "Check Phone number = " + txetMobile.getText().toString());
        // The code is sent to the number in the stored record, not to the field text.
        APIClient.getApi().sendOTPFunc("sms","send_sms_code","app","android","1", objLoginData.getMobile(),"2").enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                LoginUserObj obj = response.body();
                // On success the field shows the full number and the code field is enabled, while
                // the countdown keeps running.
                if (obj != null && obj.getStatus()==1){
                    txetMobile.setText(objLoginData.getMobile());
                    etVerificationChangePassword.setEnabled(true);
                    Context context = getApplicationContext();
                    UiHelper.showLoginInfoToast(response.body(),context,Toast.LENGTH_SHORT);
                }else {
                    // Any other outcome cancels the countdown and resets counter and the button,
                    // so a new code can be requested at once. The timer exists here because
                    // callsendCodeFunc creates it right after enqueuing the call.
                    countDownTimer.cancel();
                    Context context = getApplicationContext();
                    if (obj != null) {
                        UiHelper.showLoginInfoToast(response.body(),context,Toast.LENGTH_SHORT);
                    } else {
                        Toast.makeText(context, "Can't connect to server",Toast.LENGTH_SHORT).show();
                    }
                    counter=60;
                    btnVerificationChangePassword.setEnabled(true);
                    etVerificationChangePassword.setEnabled(true);
                    btnVerificationChangePassword.setText("Send code");

                }
                hideKeyboard(ChangePasswordActivity.this);
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                Log.d("ChangePassword", "change password = " + t.toString());
                hideKeyboard(ChangePasswordActivity.this);
                call.cancel();
                // A transport failure gets the same reset as a rejected request, but the code
                // field keeps its current enabled state.
                countDownTimer.cancel();
                counter=60;
                btnVerificationChangePassword.setEnabled(true);
                btnVerificationChangePassword.setText("Send code");
                Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void callChangePassword(){
        String mobile_view=txetMobile.getText().toString();
        // Sends the session id, the stored mobile twice, and the code and new password read
        // directly from the fields.
        APIClient.getApi().changePasswordFunc("user","dochangepassword","app","android","1", objLoginData.getSess_id(), objLoginData.getMobile(), objLoginData.getMobile(), etVerificationChangePassword.getText().toString(), txetNewPassword.getText().toString())
                .enqueue(new Callback<LoginUserObj>() {
                    @Override
                    public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                        LoginUserObj obj = response.body();
                        // Retrofit gives a null body for non-2xx responses. The screen then stays
                        // open with a toast.
                        if (obj == null) {
                            Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only status 1 goes on to refresh the stored user with the session id the
                        // server returns. The server's info toast below is shown for both
                        // outcomes.
                        if (obj.getStatus()==1){
                            getLoginUserFuc(obj.getSess_id());
                        }else {
                            hideKeyboard(ChangePasswordActivity.this);
                        }
                        Context context = getApplicationContext();
                        UiHelper.showLoginInfoToast(response.body(),context,Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onFailure(Call<LoginUserObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();
                    }
                });

    }
    public void getUserData(){
        SharedPreferences userdata =getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String current_user = userdata.getString("loginData", "");
        // With no saved record, the empty default string produces no object, so the masking in
        // onCreate depends on a record having been saved at login.
        objLoginData =new Gson().fromJson(current_user, UserObj.class);

    }
    private void getLoginUserFuc(String sess_id){
        // Loads the user-center record using the new session id, so the stored login data carries
        // the session that is valid after the change.
        APIClient.getApi().centerCount("user_center","index","1","app","android", sess_id)
                .enqueue(new Callback<UserObj>() {
                    @Override
                    public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                        UserObj obj = response.body();
                        // The screen closes even without a body. In that case the old stored
                        // record is kept.
                        if (obj == null) {
                            finish();
                            return;
                        }
                        sharedpreferences= getSharedPreferences("UserData",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor =sharedpreferences.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(obj);
                        editor.putString("loginData",json);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so screens that read the record after finish already see
                        // the new JSON.
                        editor.apply();
                        hideKeyboard(ChangePasswordActivity.this);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<UserObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(getApplicationContext(), "Can't connect to server",Toast.LENGTH_SHORT).show();

                    }
                });
    }
    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever requested. Cancelling it stops ticks from updating
        // views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so the keyboard is hidden only when some
        // view has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
