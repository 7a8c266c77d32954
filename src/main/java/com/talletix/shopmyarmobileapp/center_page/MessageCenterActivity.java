/*
 * Shows the signed-in user's messages in a vertical list. onCreate reads the login data saved as
 * JSON under loginData in the UserData preferences. It starts a user-center request that refreshes
 * that saved data and, when online, requests the message list with the stored session id. Both
 * requests run independently. The message reply either fills the adapter or reveals the
 * empty-state layout. The list is requested again on each resume, and tapping an entry opens
 * MessageCenterDetailActivity with the message type and title.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.MessageCenterRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.MessageCenterListObj;
import com.talletix.shopmyarmobileapp.center_page.object.MessageDataObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class MessageCenterActivity extends AppCompatActivity {
    public Toolbar toolbarMessageCenter;
    public TextView msgCenterTitle;
    public RecyclerView rvMessageCenter;
    /**
     * Replaced first by getUserData (null when nothing is stored) and later by the user-center
     * response; callMessageCenter reads the session id from it at call time.
     */
    public UserObj objLoginData = new UserObj();
    public SharedPreferences sharedpreferences;
    /**
     * Used only to log the message data.
     */
    public Gson gson = new Gson();
    public MessageCenterRecyclerViewAdapter messageCenterRecyclerViewAdapter;
    public final String TAG = MessageCenterActivity.class.getName();
    public boolean isConnected;

    /**
     * Must match LoginActivity's preferences name so both screens share the stored login data.
     */
    public static final String MyPREFERENCES = "UserData";

    /**
     * Empty-state layout, made visible only when the server returns an empty message list.
     */
    public LinearLayout llayoutMsgCenter;
    public ProgressBar progressBarmsgCenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        progressBarmsgCenter = findViewById(R.id.progress_bar_msgcenter);
        toolbarMessageCenter = findViewById(R.id.toolbar_msgcenter);
        llayoutMsgCenter = findViewById(R.id.llayout_msgcenter);
        setSupportActionBar(toolbarMessageCenter);
        rvMessageCenter = findViewById(R.id.rv_msgcenter);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        msgCenterTitle = toolbarMessageCenter.findViewById(R.id.toolbar_title_msgcenter);
        msgCenterTitle.setText("Message Center");
        toolbarMessageCenter.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarMessageCenter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.currentSelectedTab = 4;
                finish();
            }
        });

        // Hidden again once the message request ends in any way, or at once when offline.
        progressBarmsgCenter.setVisibility(View.VISIBLE);

        objLoginData = getUserData();
        callUserCenterFunc(objLoginData);
        Log.d(TAG, "before check connection");
        // Retrofit on Android delivers callbacks on the main thread, so the adapter created on the
        // next line exists before any message response is handled.
        checkConnection();
        callWishListAdapterFunc();

    }

    /**
     * Builds the list and its adapter; a tapped entry passes its type and title as extras to the
     * detail screen.
     */
    private void callWishListAdapterFunc() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMessageCenter.setLayoutManager(mLayoutManager);
        messageCenterRecyclerViewAdapter = new MessageCenterRecyclerViewAdapter(this, new MessageCenterRecyclerViewAdapter.MessageCenterClickListener() {
            @Override
            public void onClick(MessageDataObj messageListObj) {
                Intent intent = new Intent(MessageCenterActivity.this, MessageCenterDetailActivity.class);
                intent.putExtra("msgType", messageListObj.getType());
                intent.putExtra("msgTitle", messageListObj.getMsg_title());
                startActivity(intent);

            }
        });
        rvMessageCenter.setAdapter(messageCenterRecyclerViewAdapter);
    }

    private void callUserCenterFunc(UserObj objLoginData) {

        // With no stored login data the request is sent with an empty session id.
        String sess = "";
        if (objLoginData != null) {
            sess = objLoginData.getSess_id();
        }
        APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", sess)
                .enqueue(new Callback<UserObj>() {
                    @Override
                    public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                        // A null body leaves both the in-memory and stored login data unchanged.
                        if (response.body() == null) {
                            return;
                        }
                        // Later message requests, such as the one made on resume, use the session
                        // id from this refreshed object.
                        MessageCenterActivity.this.objLoginData = response.body();
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(MessageCenterActivity.this.objLoginData);
                        // Overwrites the same loginData entry that LoginActivity writes, keeping
                        // the stored copy current.
                        editor.putString("loginData", json);
                        editor.apply();
                    }

                    @Override
                    public void onFailure(Call<UserObj> call, Throwable t) {
                        call.cancel();
                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void checkConnection() {
        Log.d(TAG, "checkConnection 1");
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);
    }

    private void load(boolean isConnected) {
        if (isConnected) {
            callMessageCenter();
        } else {
            // Offline: hides the spinner and leaves the list as it was.
            progressBarmsgCenter.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void callMessageCenter() {
        Log.d(TAG, "callMessageCenter");
        APIClient.getApi().callMessageCenter("uc_msg", "index", "app", "android", "1", objLoginData == null ? "" : objLoginData.getSess_id())
                .enqueue(new Callback<MessageCenterListObj>() {
                    @Override
                    public void onResponse(Call<MessageCenterListObj> call, Response<MessageCenterListObj> response) {
                        Log.d(TAG, "success call api");
                        MessageCenterListObj loginUserObj = response.body();
                        // A missing body or missing data list gets the same toast as a network
                        // failure.
                        if (loginUserObj == null || loginUserObj.getData() == null) {
                            progressBarmsgCenter.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.d(TAG, "MessageCenterRespomseData " + gson.toJson(loginUserObj.getData()));
                        progressBarmsgCenter.setVisibility(View.GONE);
                        // An empty list shows the empty-state layout; the adapter still receives
                        // the list in both cases.
                        if (loginUserObj.getData().size() == 0) {
                            llayoutMsgCenter.setVisibility(View.VISIBLE);
                        } else {
                            llayoutMsgCenter.setVisibility(View.GONE);
                        }
                        messageCenterRecyclerViewAdapter.setMycouponListObjs(loginUserObj.getData());
                    }

                    @Override
                    public void onFailure(Call<MessageCenterListObj> call, Throwable t) {
                        progressBarmsgCenter.setVisibility(View.GONE);
                        Log.d(TAG, "second login facebook = " + t.getMessage());
                        Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Also stores the result in objLoginData. When loginData is absent the stored string is empty,
     * and Gson returns null for that, so callers must handle a null result.
     */
    public UserObj getUserData() {
        SharedPreferences sharedpreferences1;
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String json = sharedpreferences1.getString("loginData", "");
        Gson gson = new Gson();
        objLoginData = gson.fromJson(json, UserObj.class);
        return objLoginData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 11 with RESULT_OK, copies the "result" extra (0 if absent) into the
        // shared tab index and closes.
        if (requestCode == 11) {
            Log.d("ProductDetail", "requestCode 2 case");
            if (resultCode == RESULT_OK) {
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the index is in place when the
        // previous screen resumes.
        MainActivity.currentSelectedTab = 4;
        super.onBackPressed();
    }

    /**
     * Runs after onCreate and on every return to the foreground, so the message list is fetched
     * again each time the screen becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkConnection();
    }
}
