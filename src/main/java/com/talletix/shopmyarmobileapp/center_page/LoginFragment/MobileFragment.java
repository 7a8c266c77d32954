/*
 * Logs a user in with a mobile number and a code sent by SMS, then saves their user record the
 * same way account login does. The send-code button checks the number's length and prefix,
 * requests a code, and starts a 60-second countdown shown on the button text. The shared counter
 * field also marks whether a countdown is running: it sits at 60 only when idle. The login button,
 * or the Done key on the code field, checks that both fields are filled, then logs in. A status 1
 * response fetches the user-center record, stores it as JSON under "loginData", sets tab 4 and
 * finishes with RESULT_OK. checkConnection and load take a mode string: "sendOTP" sends the code,
 * and any other value logs in.
 */
package com.talletix.shopmyarmobileapp.center_page.LoginFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.helpers.UiHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class MobileFragment extends Fragment {
    public TextInputEditText etVerificationRegisterMobile,
            tiUserNameMobile;
    /**
     * The send button fills mobileData; formCheckFunction fills uMobile and verficationcode for
     * the login request. sendSMSVerificationFunc reads the number straight from the field instead.
     */
    public String mobileData, verficationcode, uMobile;
    public Button btnVerificationRegister_mobile,
            btnAccountLoginMobile;
    public CountDownTimer countDownTimer;
    /**
     * Seconds left in the countdown. 60 means no countdown is running, and callsendCodeFunc only
     * sends a new code while it is 60.
     */
    public int counter = 60;
    public boolean isConnected;
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "UserData";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tiUserNameMobile = (TextInputEditText) view.findViewById(R.id.ti_user_name_mobile);
        btnVerificationRegister_mobile = (Button) view.findViewById(R.id.btn_verification_register_mobile);
        btnAccountLoginMobile = (Button) view.findViewById(R.id.btn_account_login_mobile);
        etVerificationRegisterMobile = (TextInputEditText) view.findViewById(R.id.et_verification_register_mobile);
        // Done on the code field submits login and returns true to consume the action; other
        // actions return false and are handled normally.
        etVerificationRegisterMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    formCheckFunction();
                    return true;
                }
                return false;
            }
        });
        btnVerificationRegister_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Mobile Fragment", "btnVerification");
                hideKeyboard(Objects.requireNonNull(getActivity()));

                mobileData = Objects.requireNonNull(tiUserNameMobile.getText()).toString();
                // An empty field gets its own message. Otherwise UiHelper.getTextLength must
                // report 8 to 13 and the text must start with "09", "+95" or "959". For example,
                // "0912345678" gives check2 "09" and sends a code, while "0812345678" fails the
                // prefix test.
                if (tiUserNameMobile.getText().toString().equalsIgnoreCase("")) {
                    tiUserNameMobile.setError("Please fill mobile number");
                } else if (UiHelper.getTextLength(tiUserNameMobile) >= 8 && UiHelper.getTextLength(tiUserNameMobile) <= 13) {
                    String check1 = mobileData.substring(0, 3);
                    String check2 = mobileData.substring(0, 2);
                    Log.d("RegisterActivity", "check1,check2 = " + check1 + "," + check2);
                    if (check2.equalsIgnoreCase("09") || check1.equalsIgnoreCase("+95") || check1.equalsIgnoreCase("959")) {
                        callsendCodeFunc();
                        // The return skips the requestFocus below, so a valid number leaves focus
                        // where it is; every error path falls through and refocuses the field.
                        return;
                    } else {
                        tiUserNameMobile.setError("Please enter valid phone number");
                    }
                } else {
                    Log.d("MobileFragment","sms code session");
                    tiUserNameMobile.setError("Please enter valid phone number");
                }
                tiUserNameMobile.requestFocus();
            }
        });
        btnAccountLoginMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formCheckFunction();
            }
        });
    }

    private void formCheckFunction() {
        uMobile = Objects.requireNonNull(tiUserNameMobile.getText()).toString();
        verficationcode = Objects.requireNonNull(etVerificationRegisterMobile.getText()).toString();
        // The number is checked before the code, so only the first empty field is flagged and
        // focused.
        if (TextUtils.isEmpty(uMobile)) {
            tiUserNameMobile.setError("Please fill mobile number");
            tiUserNameMobile.requestFocus();
        } else if (TextUtils.isEmpty(verficationcode)) {
            etVerificationRegisterMobile.setError("Please fill verification code");
            etVerificationRegisterMobile.requestFocus();
        } else {
            // Any mode other than "sendOTP" is treated as login by load.
            checkConnection("login");
        }

    }

    private void callsendCodeFunc() {
        // While a countdown runs the counter is below 60, so extra taps do nothing.
        // callsendFunction sets isConnected synchronously, which means the timer only starts when
        // the send request was actually enqueued.
        if (counter == 60) {
            callsendFunction();
            if (!isConnected) {
                return;
            }
            // The timer runs 60000 ms with 1000 ms ticks. Each tick shows the counter and then
            // decrements it, so the button reads 60, 59 and so on; onFinish puts back 60 and the
            // "Send code" label.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    btnVerificationRegister_mobile.setText("" + counter);
                    counter--;
                }

                @Override
                public void onFinish() {
                    counter = 60;
                    btnVerificationRegister_mobile.setEnabled(true);
                    // When the countdown ends, the code field is disabled until the next
                    // successful send enables it again.
                    etVerificationRegisterMobile.setEnabled(false);
                    btnVerificationRegister_mobile.setText("Send code");
                }
            }.start();
        }
    }

    private void callsendFunction() {
        checkConnection("sendOTP");
    }

    private void checkConnection(String otp) {
        isConnected = ConnectivityReceiver.isConnected(getContext());
        load(isConnected, otp);
    }

    /**
     * b is the connectivity result. When it is false only a toast is shown, whatever the mode.
     */
    private void load(boolean b, String otp) {
        Log.d("MobileFragment", "mobile fragment load = " + otp);
        if (b) {
            if (otp.equalsIgnoreCase("sendOTP")) {
                sendSMSVerificationFunc();
            } else {
                callLoginFunc();

            }
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();

        }
    }

    private void callLoginFunc() {
        Log.d("Mobile Fragment","callLoginFunc = "+ uMobile);
        // This sends the number and code captured by formCheckFunction. The response is handled
        // the same way as account login: status 1 goes on to getLoginUserFuc, and every non-null
        // response shows the server message and hides the keyboard.
        Call<LoginUserObj> u1Call = APIClient.getApi().accountLoginMobileFunc("user", "dophlogin", "app", "android", "1", uMobile, verficationcode);
        u1Call.enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                LoginUserObj loginObj = response.body();
                if (loginObj == null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (loginObj.getStatus() == 1) {
                    getLoginUserFuc(loginObj.getSess_id());
                }
                UiHelper.showLoginInfoToast(loginObj, getContext(), Toast.LENGTH_LONG);
                hideKeyboard(Objects.requireNonNull(getActivity()));
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void sendSMSVerificationFunc() {
        Log.d("MobileFragment","sendsmsverification func");
        String session = Objects.requireNonNull(tiUserNameMobile.getText()).toString();
        // The field's current text is sent as the number, along with fixed routing values.
        Call<LoginUserObj> sendCall = APIClient.getApi().sendOTPFunc("sms", "send_sms_code", "app", "android", "1", session, "0");
        sendCall.enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                LoginUserObj loginObj = response.body();
                if (loginObj == null) {
                    // A missing body stops the countdown and restores the button so the user can
                    // request a code again.
                    resetSendCode();
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status 1 enables the code field. On any other status the timer is cancelled and
                // the state restored here. countDownTimer is not null at this point because
                // callsendCodeFunc creates it right after enqueuing, before this callback can run
                // on the main thread. Unlike resetSendCode, this branch also enables the code
                // field.
                if (loginObj.getStatus() == 1) {
                    UiHelper.showLoginInfoToast(loginObj, getContext(), Toast.LENGTH_SHORT);
                    etVerificationRegisterMobile.setEnabled(true);
                }else{
                    countDownTimer.cancel();
                    Log.d("Mobile fragment","mobile fragment  fail");
                    UiHelper.showLoginInfoToast(loginObj, getContext(), Toast.LENGTH_SHORT);
                    counter = 60;
                    btnVerificationRegister_mobile.setEnabled(true);
                    etVerificationRegisterMobile.setEnabled(true);
                    btnVerificationRegister_mobile.setText("Send code");
                }
            }

            @Override
            public void onFailure(Call<LoginUserObj> call, Throwable t) {
                call.cancel();
                resetSendCode();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Both failure paths of the send request use this. It stops any running timer (the timer is
     * null before the first send), sets counter back to 60, and restores the button, without
     * changing the code field's enabled state.
     */
    private void resetSendCode() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        counter = 60;
        btnVerificationRegister_mobile.setEnabled(true);
        btnVerificationRegister_mobile.setText("Send code");
    }

    private void getLoginUserFuc(String sess_id) {
        // The session id from the mobile login response authenticates this call; the record it
        // returns is what gets saved.
        Call<UserObj> callUserCenter = APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", sess_id);
        callUserCenter.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                UserObj objLoginData = response.body();
                if (objLoginData == null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored as Gson JSON under "loginData" in "UserData", the same key and file that
                // account login and WishListActivity use.
                sharedpreferences = Objects.requireNonNull(getContext()).getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                Gson serailizer = new Gson();
                String jsonText = serailizer.toJson(objLoginData);
                editor.putString("loginData", jsonText);
                editor.apply();
                // Tab 4 goes into both the shared static and the "result" extra before the host
                // activity finishes with RESULT_OK.
                MainActivity.currentSelectedTab = 4;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", MainActivity.currentSelectedTab);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                Objects.requireNonNull(getActivity()).finish();
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * This does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
