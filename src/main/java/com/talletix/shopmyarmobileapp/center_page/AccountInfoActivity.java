/*
 * Shows the signed-in user's account settings as a four-row list built from user data stored as
 * JSON in the UserData shared preferences. onCreate sets up the toolbar with a back arrow. If the
 * stored name or mobile is empty, it opens SecondLoginActivity and does not build the list.
 * onResume rebuilds the same list from freshly read preferences each time the screen comes to the
 * front. The Home and Center menu items set MainActivity.currentSelectedTab and close this screen.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.CustomListViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.AccountDataObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import java.util.ArrayList;

public class AccountInfoActivity extends AppCompatActivity {
    public Toolbar tb_accountInfo;
    public UserObj objLoginData = new UserObj();

    /**
     * Reads the loginData JSON string, parses it with Gson into a UserObj and stores it in
     * objLoginData as well as returning it. Callers use the result directly.
     */
    public UserObj getUserData(){
        SharedPreferences preferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String login_data = preferences.getString("loginData", "");
        Gson serializer = new Gson();
        objLoginData = serializer.fromJson(login_data, UserObj.class);
        return objLoginData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        tb_accountInfo = findViewById(R.id.toolbar_account_info);
        setSupportActionBar(tb_accountInfo);
        getSupportActionBar().setTitle("Account Information");
        tb_accountInfo.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_white_24dp);
        tb_accountInfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        objLoginData = getUserData();
        // If either field is empty, the user is sent to SecondLoginActivity. This activity is not
        // finished, so it stays underneath and resumes when that screen closes.
        if (objLoginData.getUser_name().equalsIgnoreCase("") || objLoginData.getMobile().equalsIgnoreCase("")) {
            startActivity(new Intent(AccountInfoActivity.this, SecondLoginActivity.class));
        }else{
            // Rows come in a fixed order: profile, name, mobile, password. Only name and mobile
            // carry a current value; the other two show an empty string.
            ArrayList<AccountDataObj> accountDataObjs = new ArrayList<>();
            AccountDataObj changeProfileObj = new AccountDataObj();
            changeProfileObj.setAccount_name("Change Profile");
            changeProfileObj.setAccount_value("");
            accountDataObjs.add(changeProfileObj);

            AccountDataObj changeNameObj = new AccountDataObj();
            changeNameObj.setAccount_name("Change Name");
            changeNameObj.setAccount_value(objLoginData.getUser_name());
            accountDataObjs.add(changeNameObj);

            AccountDataObj changeMobile = new AccountDataObj();
            changeMobile.setAccount_name("Change Mobile");
            changeMobile.setAccount_value(objLoginData.getMobile());
            accountDataObjs.add(changeMobile);

            AccountDataObj changePassword = new AccountDataObj();
            changePassword.setAccount_name("Change Password");
            changePassword.setAccount_value("");
            accountDataObjs.add(changePassword);

            CustomListViewAdapter adapter = new CustomListViewAdapter(this, accountDataObjs);
            final ListView lvAccount =  findViewById(R.id.lv_account);
            lvAccount.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_menu_toolbar, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each branch sets the toast text; an unmatched id leaves msg empty, so the toast reads
        // "Action ".
        String msg = "";

        if (id == R.id.action_home) {
            // currentSelectedTab is a static field on MainActivity; Home sets it to 1 and Center
            // to 4 before finish() closes this screen.
            MainActivity.currentSelectedTab = 1;
            msg = "Home";
            finish();
        } else if (id == R.id.action_message) {
            // Messages only shows the toast and keeps this screen open.
            msg = "Messages";
        } else if (id == R.id.action_center) {
            MainActivity.currentSelectedTab = 4;
            msg = "Center";
            finish();
        }

        Toast.makeText(this, "Action " + msg, Toast.LENGTH_SHORT).show();

        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are read again on every resume, so values changed while another activity was
        // in front replace the list from onCreate. Unlike onCreate, this method makes no check for
        // empty fields.
        objLoginData = getUserData();
        ArrayList<AccountDataObj> accountDataObjs = new ArrayList<>();
        AccountDataObj changeProfileObj = new AccountDataObj();
        changeProfileObj.setAccount_name("Change Profile");
        changeProfileObj.setAccount_value("");
        accountDataObjs.add(changeProfileObj);

        AccountDataObj changeNameObj = new AccountDataObj();
        changeNameObj.setAccount_name("Change Name");
        changeNameObj.setAccount_value(objLoginData.getUser_name());
        accountDataObjs.add(changeNameObj);

        AccountDataObj changeMobile = new AccountDataObj();
        changeMobile.setAccount_name("Change Mobile");
        changeMobile.setAccount_value(objLoginData.getMobile());
        accountDataObjs.add(changeMobile);

        AccountDataObj changePassword = new AccountDataObj();
        changePassword.setAccount_name("Change Password");
        changePassword.setAccount_value("");
        accountDataObjs.add(changePassword);

        // A new adapter is created and attached each time instead of updating the previous one.
        CustomListViewAdapter adapter = new CustomListViewAdapter(this, accountDataObjs);
        final ListView lvAccount =  findViewById(R.id.lv_account);
        lvAccount.setAdapter(adapter);
    }
}
