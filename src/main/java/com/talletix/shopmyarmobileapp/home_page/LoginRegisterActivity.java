/*
 * Collects a mobile number, checks it locally, and asks the server to send an SMS code before
 * opening OTPActivity. The next button shows a loading overlay and runs checkForm, which either
 * shows an error and hides the overlay or continues through callsendFunction, checkConnection and
 * load to callDataFunction. The response decides the checkLorR extra for OTPActivity, started with
 * request code 30. A RESULT_OK from it is forwarded to this screen's caller with the same tab
 * number, while the toolbar's back arrow and the back button set MainActivity.currentSelectedTab
 * to 1.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterActivity extends AppCompatActivity {
    public Toolbar toolbarFstep;
    public TextView toolbarTitleFstep;
    public TextInputEditText tiMobile;
    public ImageButton fbtnMobile;
    public FrameLayout loadingFrame;
    /**
     * Raw field text captured in checkForm; its prefix decides whether a request is sent.
     */
    public String mobileData;
    public boolean isConnected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        toolbarFstep = (Toolbar) findViewById(R.id.toolbar_first_step);
        toolbarTitleFstep = toolbarFstep.findViewById(R.id.toolbar_title_first);
        loadingFrame = (FrameLayout)findViewById(R.id.loading_frame);
        fbtnMobile = (ImageButton) findViewById(R.id.fbtn_next_mobile);

        setSupportActionBar(toolbarFstep);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitleFstep.setText("Mobile Login");
        toolbarFstep.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarFstep.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                hideKeyboard(LoginRegisterActivity.this);
                MainActivity.currentSelectedTab = 1;
                finish();
            }
        });
        tiMobile = (TextInputEditText)findViewById(R.id.ti_user_name_mobile);
        tiMobile.setHintTextColor(Color.parseColor("#949494"));
        tiMobile.setHint("09xxxxxxxxxx");
        tiMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                // The hint is set again whenever the field loses focus.
                if (!hasfocus){
                    tiMobile.setHint("09xxxxxxxxxx");
                }
            }
        });
        tiMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the keyboard's GO action without submitting; only the
                // next button runs checkForm.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    return true;
                }
                return false;
            }
        });

        //------------------------------------- next button click checks the mobile number ------------
        fbtnMobile.setEnabled(true);
        fbtnMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown before checking. Every rejecting branch of checkForm hides
                // it, and an accepted number leaves it until the request finishes or no connection
                // is found.
                loadingFrame.setVisibility(View.VISIBLE);
                checkForm();
            }
        });
    }

    //----------------------------------------------- check Form ---------------------------------------------------------
    private void checkForm() {
        hideKeyboard(this);
        mobileData = tiMobile.getText().toString();
        // Rules in order: empty text is an error; a length outside 8 to 11 is an error; otherwise
        // the prefix decides. For example, "0912345678" (10 characters) is sent, "959123456" gets
        // a toast, and "12345678" gets a field error.
        if (tiMobile.getText().toString().equalsIgnoreCase("")){
            loadingFrame.setVisibility(View.GONE);
            tiMobile.setError("Please fill mobile number");
        }
        else if (tiMobile.getText().toString().length() < 8 || tiMobile.getText().toString().length() > 11){
               loadingFrame.setVisibility(View.GONE);
               tiMobile.setError("Please enter  valid phone number");
        }else {
            // substring(0, 3) cannot go out of range, because this branch is only reached with at
            // least 8 characters.
            String check1 =  mobileData.substring(0, 3);
            String check2 =  mobileData.substring(0, 2);
            Log.d("RegisterActivity","check1,check2 = " + check1+ "," + check2);
            if (check2.equalsIgnoreCase("09")){
                callsendFunction();
                // The return skips requestFocus so the keyboard stays hidden while the request
                // runs.
                return;
            }else if ((check1.equalsIgnoreCase("+95")) || (check1.equalsIgnoreCase("959"))){
                loadingFrame.setVisibility(View.GONE);
                Toast.makeText(this,"Please enter valid phone number! Eg - 09xxxxxxxxx",Toast.LENGTH_SHORT).show();
                return;
            }
            else {
                loadingFrame.setVisibility(View.GONE);
                tiMobile.setError("Please enter  valid phone number");
            }
        }
        // Reached only by the field-error branches, so focus returns to the field showing the
        // error.
        tiMobile.requestFocus();
    }

    //================================================= Keyboard hidden function ==============================================================
    public static void hideKeyboard(Activity activity) {
        // Uses the focused view's window token; with no focused view, nothing is hidden.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //------------------------------------------- check connectivity of internet ---------------------------------------------------

    private void callsendFunction() {
        // The "checkotp" case is passed on; load skips the request only for "register".
        checkConnection("checkotp");
    }
    private void checkConnection(String whichCase) {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected,whichCase);
    }

    private void load(boolean isConnected, String whichCase) {

        if(isConnected){

            if (!whichCase.equalsIgnoreCase("register")){
                callDataFunction();
            }
        }else {
            // When offline, the overlay is hidden here because no callback will hide it.
            loadingFrame.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
        }

    }
    //====================================================== api call ====================================================================================

    private void callDataFunction() {
        Log.d("RegisterActivity", "Check Phone number = " + tiMobile.getText().toString());
        // The number is sent exactly as typed, with fixed values in the other arguments.
        APIClient.getApi().sendOTPFunc("sms","send_sms_code","app", "android","1",tiMobile.getText().toString(),"0")
                .enqueue(new Callback<LoginUserObj>() {
                    @Override
                    public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                        LoginUserObj objLoginData = response.body();
                        hideKeyboard(LoginRegisterActivity.this);
                        // A missing body, such as a non-2xx status, is reported like a connection
                        // failure and stays on this screen.
                        if (objLoginData == null) {
                            loadingFrame.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both branches open OTPActivity with the number and the code from the
                        // response; they differ only in checkLorR, "0" when getIs_exist() is 1 and
                        // "1" otherwise.
                        if (objLoginData.getIs_exist() == 1){
                            loadingFrame.setVisibility(View.GONE);
                            Intent intentRegister = new Intent(LoginRegisterActivity.this, OTPActivity.class);
                            intentRegister.putExtra("ph_no",tiMobile.getText().toString());
                            intentRegister.putExtra("sms_code",objLoginData.getCode());
                            intentRegister.putExtra("checkLorR","0");
                            // Request code 30 is matched in onActivityResult.
                            startActivityForResult(intentRegister, 30);
                        }
                        else{
                            loadingFrame.setVisibility(View.GONE);
                            Intent intentRegister = new Intent(LoginRegisterActivity.this, OTPActivity.class);
                            intentRegister.putExtra("ph_no",tiMobile.getText().toString());
                            intentRegister.putExtra("sms_code",objLoginData.getCode());
                            intentRegister.putExtra("checkLorR","1");
                            startActivityForResult(intentRegister, 30);

                        }
                    }


                    @Override
                    public void onFailure(Call<LoginUserObj> call, Throwable throwable) {
                        call.cancel();
                        loadingFrame.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    }
                });
    }


//================================ result call back ======================================

    @Override
    public void onBackPressed() {
        // Matches the toolbar's back arrow: tab 1 is recorded before the screen closes.
        super.onBackPressed();
        MainActivity.currentSelectedTab = 1;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case (30) : {
                Log.d("FirstStep","First Step Activity");
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("FirstStep","First Step Activity OK");
                    // The tab number from OTPActivity (default 0) is stored and also returned to
                    // this screen's caller with RESULT_OK, so that caller can act on it too.
                    MainActivity.currentSelectedTab = data.getIntExtra("result",0);
                    Intent intentRetrun = new Intent();
                    intentRetrun.putExtra("result",MainActivity.currentSelectedTab);
                    setResult(RESULT_OK,intentRetrun);
                    finish();
                }
                break;
            }

        }
    }
}
