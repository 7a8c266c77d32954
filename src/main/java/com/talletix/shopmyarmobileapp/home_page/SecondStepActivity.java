/*
 * Second step of phone registration: shows the number passed in the intent, lets the user type a
 * six-digit code into an OTP view and checks it against paramSMSCode, which is first taken from
 * the intent and replaced when a resend succeeds. A 60-second CountDownTimer runs from creation
 * and after each resend. While it runs, the Send button is disabled, back is refused through
 * backState and the toolbar has no back arrow. A resend goes through checkConnection, load and
 * callDataFunction, which queues the SMS request with Retrofit. A matching code opens
 * ThirdStepActivity for a result, and a successful result is passed back to this activity's caller
 * with the selected tab.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.app.Activity;
import android.content.Intent;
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

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondStepActivity extends AppCompatActivity implements View.OnClickListener, OnOtpCompletionListener {

    public Toolbar toolbarSstep;
    public ImageButton fbtnSecond;
    public TextView toolbarTitleSstep, tvMobileText;

    public EditText etOne, etTwo, etThree, etFour, etFifth, etSix;
    public Button btnVerificationRegister;

    public CountDownTimer countDownTimer;

    /**
     * Seconds left as shown on the button; it is also the guard in callsendCodeFunc, where only
     * the value 60 lets a new timer start, and onFinish puts it back to 60.
     */
    public int counter = 60;

    public String paramPhNo;
    /**
     * The code the typed OTP must equal; it starts as the intent's sms_code extra and is replaced
     * by the server's code when a resend returns status 1.
     */
    public String paramSMSCode;

    public LoginUserObj loginUserObj = new LoginUserObj();

    public boolean isConnected;

    /**
     * Holds close while the timer runs, when back is refused, and open once it finishes, when back
     * closes the screen.
     */
    public String backState ="close";

    public OtpView otpView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_step);
        toolbarSstep = findViewById(R.id.toolbar_second_step);
        fbtnSecond = findViewById(R.id.fbtn_next_ver);
        toolbarTitleSstep = toolbarSstep.findViewById(R.id.toolbar_title_second);
        tvMobileText = findViewById(R.id.tv_mobile_text);

        btnVerificationRegister = findViewById(R.id.btn_verification_register_mobile);

        otpView = findViewById(R.id.otp_view);
        otpView.setCursorVisible(true);

        setListeners();

        setSupportActionBar(toolbarSstep);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitleSstep.setText("Verification");

        final Intent intent = getIntent();
        paramPhNo = intent.getStringExtra("ph_no");
        paramSMSCode = intent.getStringExtra("sms_code");
        tvMobileText.setText(paramPhNo);

        // The first countdown starts at once, so Send stays disabled for 60 seconds before a
        // resend is allowed; no SMS request is made here, because the first code comes from the
        // intent.
        btnVerificationRegister.setEnabled(false);
        callsendCodeFunc();
        btnVerificationRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkConnection sets isConnected synchronously, before the check below, and when
                // online also queues the resend request; offline, only a toast is shown and the
                // timer is not restarted.
                callsendFunction();
                if (!isConnected) {
                    return;
                }
                // Hiding the back arrow matches backState, which onTick sets to close again on the
                // first tick.
                toolbarSstep.setNavigationIcon(null);
                btnVerificationRegister.setEnabled(false);
                callsendCodeFunc();
            }
        });
    }

    private void callsendFunction() {
        checkConnection("checkotp");
    }

    private void callsendCodeFunc() {
        // Starts only when no countdown is underway, since counter is 60 only before the first
        // tick or after onFinish resets it.
        if (counter == 60) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    backState = "close";
                    // Shows the value before decrementing: the first tick reads "Resend 60 s" and
                    // leaves counter at 59.
                    btnVerificationRegister.setText("Resend " + String.valueOf(counter) + " s");
                    --counter;
                }

                @Override
                public void onFinish() {
                    backState = "open";
                    toolbarSstep.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
                    // The arrow hides the keyboard and closes the screen without setting any
                    // result for the caller.
                    toolbarSstep.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SecondStepActivity.hideKeyboard(SecondStepActivity.this);
                            finish();
                        }
                    });
                    // Reset so that the next callsendCodeFunc call passes the counter == 60 guard.
                    counter = 60;
                    btnVerificationRegister.setEnabled(true);
                    btnVerificationRegister.setText("Send");
                }
            }.start();
        }
    }

    private void checkConnection(String key) {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected, key);
    }

    // Joins the six single-digit fields into one code and opens the next step
    private void checkeditTextForm() {
        String one = etOne.getText().toString();
        String two = etTwo.getText().toString();
        String three = etThree.getText().toString();
        String four = etFour.getText().toString();
        String five = etFifth.getText().toString();
        String six = etSix.getText().toString();
        if (one.equalsIgnoreCase("") && two.equalsIgnoreCase("") && three.equalsIgnoreCase("") && four.equalsIgnoreCase("")
                && five.equalsIgnoreCase("") && six.equalsIgnoreCase("")) {
            hideKeyboard(this);
            Toast.makeText(this, "Please fill verification code.", Toast.LENGTH_SHORT).show();
        } else {
            String code = one + "" + two + "" + three + "" + four + "" + five + "" + six;
            final Intent intent = new Intent(this, ThirdStepActivity.class);
            intent.putExtra("ph_no", paramPhNo);
            intent.putExtra("sms_verify", code);
            startActivityForResult(intent, 30);
        }
    }

    /**
     * When online, any key other than register triggers the SMS request and register does nothing;
     * when offline, every key only shows a toast.
     */
    private void load(boolean isConnect, String key) {
        if (isConnect) {
            if (!key.equalsIgnoreCase("register")) {
                callDataFunction();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void callDataFunction() {
        Log.d("RegisterActivity", "Check Phone number = " + paramPhNo);
        // Asks the server to send a new SMS code to paramPhNo; the response arrives asynchronously
        // in the callback below.
        Call<LoginUserObj> call = APIClient.getApi().sendOTPFunc(
                "sms", "send_sms_code", "app", "android", "1", paramPhNo, "1"
        );
        call.enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                loginUserObj = response.body();
                // A null body, which Retrofit returns for a non-2xx response, is handled like a
                // network failure.
                if (loginUserObj == null) {
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only status 1 replaces the expected code; other statuses keep the earlier one,
                // and UiHelper still shows the server's message.
                if (loginUserObj.getStatus() == 1) {
                    paramSMSCode = loginUserObj.getCode();
                }
                UiHelper.showLoginInfoToast(loginUserObj, getApplicationContext(), Toast.LENGTH_LONG);
                SecondStepActivity.hideKeyboard(SecondStepActivity.this);
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Static so the anonymous listeners and callbacks can call it with the activity; when no view
     * has focus, nothing is hidden.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setListeners() {
        otpView.setOtpCompletionListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        hideKeyboard(this);
        // During the countdown, back is refused with a toast; only after onFinish sets open does
        // back close the activity as usual.
        if (backState.equalsIgnoreCase("close")) {
            Toast.makeText(getApplicationContext(), "Verirication code is counting.", Toast.LENGTH_SHORT).show();
        } else if (backState.equalsIgnoreCase("open")) {
            super.onBackPressed();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 30 is the one used to start ThirdStepActivity; on RESULT_OK, the child's
        // tab index, 0 if absent, is stored in MainActivity.currentSelectedTab and passed on, so
        // this step also closes with the same result.
        if (requestCode == 30) {
            if (resultCode == Activity.RESULT_OK) {
                int result = data.getIntExtra("result", 0);
                MainActivity.currentSelectedTab = result;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", result);
                setResult(RESULT_OK, resultIntent);
                finish();  //finish second activity
            }
        }
    }

    @Override
    public void onOtpCompleted(String otp) {
        // Reads the view's text rather than the otp argument. Checks run in order: empty, then
        // shorter than six, then an exact match against paramSMSCode. So "12345" gets the
        // six-digit message, and "123456" opens ThirdStepActivity only if it equals the expected
        // code.
        String userOTP = otpView.getText().toString();
        String message = "";
        if (userOTP.isEmpty()) {
            message = "Please fill verification code.";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (userOTP.length() < 6) {
            message = "Please fill six verification code.";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            if (userOTP.equals(paramSMSCode)) {
                final Intent intent = new Intent(this, ThirdStepActivity.class);
                intent.putExtra("ph_no", paramPhNo);
                intent.putExtra("sms_verify", userOTP);
                startActivityForResult(intent, 30);
            } else {
                message = "Please enter correct verification code!";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
        // Shown on every call, after whichever message or navigation the branches above produced.
        Toast.makeText(this, "OnOtpCompletionListener called", Toast.LENGTH_SHORT).show();
    }
}
