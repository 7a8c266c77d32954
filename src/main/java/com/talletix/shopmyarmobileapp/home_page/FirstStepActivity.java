/*
 * Implements the first step of phone verification. It checks the entered mobile number, confirms
 * network access, and asks the SMS API to send a code. On success it opens SecondStepActivity with
 * the number and the returned code. A click on the next button runs checkForm, which leads through
 * callsendFunction, checkConnection and load to callDataFunction. The loading overlay shown on
 * click is hidden on each path that stops short or ends. When the second step finishes with OK,
 * its tab result is passed back and this screen closes as well.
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

public class FirstStepActivity extends AppCompatActivity {

    public Toolbar toolbarFstep;
    public TextView toolbarTitleFstep;


    public ImageButton fbtnMobile;

    public boolean isConnected;

    public TextInputEditText tiMobile;

    public FrameLayout loadingFrame;

    public String mobileData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_step);

        toolbarFstep = (Toolbar) findViewById(R.id.toolbar_first_step);

        toolbarTitleFstep = (TextView) toolbarFstep.findViewById(R.id.toolbar_title_first);

        loadingFrame = (FrameLayout) findViewById(R.id.loading_frame);

        fbtnMobile = (ImageButton) findViewById(R.id.fbtn_next_mobile);

        setSupportActionBar(toolbarFstep);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitleFstep.setText("Mobile Number");
        toolbarFstep.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarFstep.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(FirstStepActivity.this);
                finish();
            }
        });

        //Mobile
        int txtColor = Color.parseColor("#949494");
        tiMobile = (TextInputEditText) findViewById(R.id.ti_user_name_mobile);
        tiMobile.setHintTextColor(txtColor);
        tiMobile.setHint("09xxxxxxxxxx");
        // Losing focus puts the sample number hint back.
        tiMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    tiMobile.setHint("09xxxxxxxxxx");
                }
            }
        });
        tiMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the Go action, which does nothing further. Other editor actions
                // keep their default handling.
                return (actionId == EditorInfo.IME_ACTION_GO);
            }
        });

        fbtnMobile.setEnabled(true);
        // The overlay goes up before validation. checkForm and the request callbacks are
        // responsible for hiding it again.
        fbtnMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingFrame.setVisibility(View.VISIBLE);
                checkForm();
            }
        });

    }

    /**
     * The soft keyboard is closed through the focused view's window token. When no view has focus,
     * nothing is hidden.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void load(boolean isConnectedS, String methodS) {
        if (isConnectedS) {

            // Any method other than "register" sends the code, and this screen only ever passes
            // "checkotp". With no connection, the overlay is hidden and a message shown instead.
            if (!methodS.equalsIgnoreCase("register")) {
                //sms get
                callDataFunction();

            }
        } else {
            loadingFrame.setVisibility(View.GONE);
            String message = "No internet connection";
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

    }

    private void callsendFunction() {
        checkConnection("checkotp");
    }

    private void callDataFunction() {
        Log.d("RegisterActivity", "Check Phone number = " + tiMobile.getText().toString());

        Call<LoginUserObj> call = APIClient.getApi().sendOTPFunc("sms", "send_sms_code",
                "app", "android", "1", tiMobile.getText().toString(), "1");
        call.enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {

                LoginUserObj responseObj = response.body();
                if (responseObj == null) {
                    loadingFrame.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Status 1 means the code was sent. The number and the server's code go to the
                // second step with request code 30. Any other status shows the server message and
                // stays on this screen.
                if (responseObj.getStatus() == 1) {
                    Toast.makeText(getApplicationContext(), responseObj.getMessage(), Toast.LENGTH_LONG).show();
                    loadingFrame.setVisibility(View.GONE);
                    Intent intent = new Intent(FirstStepActivity.this, SecondStepActivity.class);
                    intent.putExtra("ph_no", tiMobile.getText().toString());
                    intent.putExtra("sms_code", responseObj.getCode());

                    startActivityForResult(intent, 30);
                } else {
                    loadingFrame.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), responseObj.getMessage(), Toast.LENGTH_LONG).show();
                }
                hideKeyboard(FirstStepActivity.this);
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                call.cancel();
                loadingFrame.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void checkForm() {
        hideKeyboard(this);

        mobileData = tiMobile.getText().toString();

        if (tiMobile.getText().toString().equalsIgnoreCase("")) {

            loadingFrame.setVisibility(View.GONE);
            tiMobile.setError("Please fill mobile number");

        } else {
            // Accepts 8 to 13 characters beginning with "09", "+95" or "959". The minimum length
            // makes both substrings safe. Example: "09123456789" has 11 characters and begins with
            // "09", so it is sent. "12345678" has 8 characters but matches no prefix, so it falls
            // through to the error below.
            if (tiMobile.getText().toString().length() >= 8 && tiMobile.getText().toString().length() <= 13) {
                String checkbraceS = mobileData.substring(0, 3);
                String checkhyperlinkS = mobileData.substring(0, 2);
                Log.d("RegisterActivity", "check1,check2 = " + checkbraceS + "," + checkhyperlinkS);

                if (checkhyperlinkS.equalsIgnoreCase("09") || checkbraceS.equalsIgnoreCase("+95") || checkbraceS.equalsIgnoreCase("959")) {
                    callsendFunction();
                    // Returning here skips the refocus below, which only runs after an error.
                    return;
                }
            }
            loadingFrame.setVisibility(View.GONE);
            tiMobile.setError("Please enter  valid phone number");
        }

        tiMobile.requestFocus();
    }

    private void checkConnection(String methodS) {
        isConnected = ConnectivityReceiver.isConnected(this);

        load(isConnected, methodS);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // An OK result from the second step carries the chosen tab. It is stored on MainActivity,
        // returned as this screen's own OK result, and this screen finishes.
        switch (requestCode) {
            case 30:
                Log.d("FirstStep", "First Step Activity");
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("FirstStep", "First Step Activity OK");
                    MainActivity.currentSelectedTab = data.getIntExtra("result", 0);

                    //Create Intent
                    Intent intent = new Intent();
                    intent.putExtra("result", MainActivity.currentSelectedTab);
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                }

                break;
        }
    }
}
