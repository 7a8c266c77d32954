/*
 * Logs a user in with an account name and password, then loads and saves their user record. The Go
 * key on the password field and the login button both go through formCheckFunction, which checks
 * that both fields are filled and then checks connectivity before calling the login API. A login
 * response with status 1 starts a second request that fetches the user-center record with the
 * returned session id. That record is stored as JSON under "loginData" in the "UserData"
 * preferences, MainActivity.currentSelectedTab is set to 4, and the host activity finishes with
 * RESULT_OK. The forget link opens ForgetPasswordActivity.
 */
package com.talletix.shopmyarmobileapp.center_page.LoginFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talletix.shopmyarmobileapp.center_page.ForgetPasswordActivity;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class AccountFragment extends Fragment {
    public TextView tvForget;
    public TextInputEditText tiUsername,
            tiPassword;
    /**
     * formCheckFunction fills these and callLoginFunc reads them later, so the request sends the
     * text exactly as it was when the form was checked.
     */
    public String userName,
            password;
    public Button btnAccountLogin;
    public SharedPreferences sharedpreferences;
    /**
     * The preference file name must match what the readers use; WishListActivity reads "UserData"
     * with the key "loginData".
     */
    public static final String MyPREFERENCES = "UserData";
    public boolean isConnected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvForget = (TextView) view.findViewById(R.id.tv_forget);
        tiUsername = (TextInputEditText) view.findViewById(R.id.ti_user_name);
        tiPassword = (TextInputEditText) view.findViewById(R.id.ti_password);
        btnAccountLogin = (Button) view.findViewById(R.id.btn_account_login);
        // Only IME_ACTION_GO submits, and it returns true to consume the action; every other
        // action returns false so the editor's default handling still runs.
        tiPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    formCheckFunction();
                    return true;
                }
                return false;
            }
        });
        btnAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formCheckFunction();
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentForgetPassword = new Intent(getContext(), ForgetPasswordActivity.class);
                startActivity(intentForgetPassword);
            }
        });
    }

    /**
     * The name is checked before the password, so only the first empty field gets an error and
     * focus; for example, both empty flags only the account name. requireNonNull throws if a field
     * has no Editable.
     */
    private void formCheckFunction() {
        userName = Objects.requireNonNull(tiUsername.getText()).toString();
        password = Objects.requireNonNull(tiPassword.getText()).toString();
        if (TextUtils.isEmpty(userName)) {
            tiUsername.setError("Please fill account name");
            tiUsername.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            tiPassword.setError("Please fill password");
            tiPassword.requestFocus();
        } else {
            // TextUtils.isEmpty only tests length, so a name or password made only of spaces still
            // passes and goes to the server.
            checkConnection();
        }
    }

    private void checkConnection() {
        // Connectivity is checked once per submit; when offline, load only shows a toast and no
        // request is sent.
        isConnected = ConnectivityReceiver.isConnected(getContext());
        load(isConnected);
    }

    private void load(boolean b) {
        if (b) {
            callLoginFunc();
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();

        }
    }

    private void callLoginFunc() {
        // The request carries fixed routing values plus the captured credentials. enqueue runs
        // asynchronously, and Retrofit on Android delivers the callbacks on the main thread, so
        // the UI calls inside them can touch views.
        Call<LoginUserObj> u1Call = APIClient.getApi().accountLoginFunc("user", "dologin", "app", "android", "1", userName, password);
        u1Call.enqueue(new Callback<LoginUserObj>() {
            @Override
            public void onResponse(Call<LoginUserObj> call, Response<LoginUserObj> response) {
                LoginUserObj loginObj = response.body();
                // A null body covers an error status or an empty body, and it gets the same toast
                // as a network failure.
                if (loginObj == null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only status 1 goes on to the user-center fetch, but every non-null response
                // shows the server's message through UiHelper and hides the keyboard, whether or
                // not login succeeded.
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

    private void getLoginUserFuc(String sess_id) {
        // The session id from the login response authenticates this call, and its body is the
        // record that gets saved.
        Call<UserObj> callUserCenter = APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", sess_id);
        callUserCenter.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                UserObj objLoginData = response.body();
                if (objLoginData == null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The record is saved as Gson JSON so other screens can rebuild a UserObj from
                // "loginData". apply writes to disk in the background.
                sharedpreferences = Objects.requireNonNull(getContext()).getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                Gson serailizer = new Gson();
                String jsonText = serailizer.toJson(objLoginData);
                editor.putString("loginData", jsonText);
                editor.apply();
                // Tab 4 is both set on the shared static and returned in the "result" extra, so
                // the caller can read it either way.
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
     * The window token comes from the focused view, so the keyboard is hidden only when a view has
     * focus; with no focus this does nothing.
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
