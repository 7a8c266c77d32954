/*
 * Builds the settings screen: a toolbar with a back arrow, a fixed version label, and rows that
 * open ContactActivity and HelpCenterActivity. It loads the stored login into objLoginData and
 * holds a logout request that, when the server reports success, deletes the stored login and
 * closes the screen. Each exit path writes MainActivity.currentSelectedTab: 4 when going back and
 * 1 after a logout.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartSettingActivity extends AppCompatActivity {

    public Toolbar toolbarSettingCenter;
    public TextView mTitle;

    public Button btnBackSetting,btnSignOut;
    public UserObj objLoginData = new UserObj();
    public TextView tvLoginSettingEmail,tvLoginSettingMobile,tvLoginSettingVersion;
    public boolean isConnected;
    public String versionName = "";

    public LinearLayout linearContact,linearFAQ;
    public ImageButton imgContact,imgFAQ;


    /**
     * Sends the logout request. A null body is reported as a connection problem; status 1 clears
     * the stored login, sets the shared tab to 1 and closes the screen; any other status only
     * shows a toast.
     */
    private void callDataFunction(View view){

        APIClient.getApi().accountLogoutFunc("user","loginout","app","android","1").enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(@NonNull Call<UserObj> call,@NonNull Response<UserObj> response) {

                UserObj objUserData = response.body();
                if (objUserData == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(objUserData.getStatus() == 1){

                    SharedPreferences userPref = CartSettingActivity.this.getSharedPreferences("UserData",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = userPref.edit();
                    // getUserData here and in AddressListActivity read this key, so the login is
                    // gone for them afterwards; apply updates the in-memory preferences at once
                    // and writes to disk in the background.
                    editor.remove("loginData");
                    editor.apply();

                    Toast.makeText(getApplicationContext(),"Logout Successfully",Toast.LENGTH_SHORT).show();

                    MainActivity.currentSelectedTab = 1;


                    CartSettingActivity.this.finish();

                }else{

                    Toast.makeText(getApplicationContext(),"Logout fail",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserObj> call,@NonNull Throwable t) {

                call.cancel();
                Log.d("CartSettingActivity","t data = "+t.getMessage());
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String POPUP_CONSTANT = "mPopup";
    public static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

    /**
     * Sends the logout only when connected; offline, it only shows a toast and stored data is left
     * unchanged.
     */
    private void load(boolean isConnected,View view){
        if(isConnected){

            callDataFunction(view);
        }else{

            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Saves the connectivity result in isConnected before passing it on.
     */
    private void checkConnection(View view ){
        isConnected = ConnectivityReceiver.isConnected(CartSettingActivity.this);
        load(isConnected,view);
    }



    /**
     * Parses the JSON saved under "loginData" in "UserData" with Gson, stores the result in
     * objLoginData and also returns it.
     */
    public UserObj getUserData(){

        SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);

        Gson gson = new Gson();

        objLoginData = gson.fromJson(sharedPreferences.getString("loginData",""), UserObj.class);

        return objLoginData;
    }


    /**
     * Sets the shared tab to 4, the same value the toolbar arrow sets, so both ways back leave the
     * same value in MainActivity.currentSelectedTab.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        MainActivity.currentSelectedTab = 4;

        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cart_setting);

        tvLoginSettingVersion = findViewById(R.id.tv_login_setting_version);
        toolbarSettingCenter = findViewById(R.id.toolbar_setting_center);
        mTitle = toolbarSettingCenter.findViewById(R.id.toolbar_title_setting);
        linearContact = findViewById(R.id.linear_contact);
        linearFAQ = findViewById(R.id.linear_faq);
        imgContact = findViewById(R.id.img_contact);
        imgFAQ = findViewById(R.id.img_faq);

        // The version label is a fixed literal; nothing here reads it from the package info.
        versionName = "1.0.35";
        tvLoginSettingVersion.setText(versionName);

        objLoginData = getUserData();


        setSupportActionBar(toolbarSettingCenter);
        // requireNonNull makes a missing action bar fail here at once instead of at a later null
        // dereference.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        mTitle.setText("Setting");

        toolbarSettingCenter.setNavigationIcon( R.drawable.ic_chevron_left_black_24dp);
        // Closes only this screen and leaves the shared tab at 4, matching onBackPressed.
        toolbarSettingCenter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.currentSelectedTab = 4;
                CartSettingActivity.this.finish();
            }
        });

        // Each row and its icon open the same screen through separate listeners, so a change to
        // either destination must be made in both.
        linearContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentContact = new Intent(CartSettingActivity.this, ContactActivity.class);
                startActivity(intentContact);
            }
        });

        imgContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentContact = new Intent(CartSettingActivity.this, ContactActivity.class);
                startActivity(intentContact);
            }
        });

        linearFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentFAQ = new Intent(CartSettingActivity.this, HelpCenterActivity.class);
                startActivity(intentFAQ);
            }
        });

        imgFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentFAQ = new Intent(CartSettingActivity.this, HelpCenterActivity.class);
                startActivity(intentFAQ);
            }
        });

    }
}
