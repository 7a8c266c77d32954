/*
 * Lists announcements in a RecyclerView and opens AnnounceActivity for the tapped one, passing the
 * AnnounceObj as a serializable extra. onCreate builds the toolbar and a floating button that
 * opens a messaging deep link. It then runs checkConnection, which either requests the list or
 * shows a toast, and only after that builds the adapter. The response callback hands the list to
 * that adapter. Menu items store a tab number in MainActivity.currentSelectedTab and close the
 * screen.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MovableFloatingActionButton;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.adapter.AnnounceMoreListAdapter;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceMoreListObj;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnounceMoreActivity extends AppCompatActivity {


    public RecyclerView rvAnnounceList;
    public TextView mTitle;
    public Toolbar toolbarListAnnounce;
    public boolean isConnected;
    public AnnounceMoreListAdapter announceListAdapter;
    public MovableFloatingActionButton messengerSendBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_more);

        rvAnnounceList = findViewById(R.id.rv_announce_list);

        toolbarListAnnounce=findViewById(R.id.toolbar_announce_list);
        setSupportActionBar(toolbarListAnnounce);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbarListAnnounce.findViewById(R.id.toolbar_title_announce_more);
        mTitle.setText("Announcements");
        toolbarListAnnounce.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarListAnnounce.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messengerSendBtn = findViewById(R.id.messenger_send_button);
        // Listen to click events
        messengerSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no installed app handles
                // this URI, and the catch turns that into a toast.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/000000000000000"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The request is queued before the adapter exists, but Retrofit delivers its callback on
        // the main thread after onCreate returns, and by then announceListAdapter has been set.
        checkConnection();
        callAnnounceListAdapterFunc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.announce_menu_setting_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Known items store a tab number (action_home 1, action_cate_list 2, action_cart 3,
        // action_center 4) in the static field and then finish; other items only reach the base
        // handling.
        switch (item.getItemId()) {

            case R.id.action_cart:
                MainActivity.currentSelectedTab = 3;
                finish();
                break;

            case R.id.action_cate_list:
                MainActivity.currentSelectedTab = 2;
                finish();
                break;
            case R.id.action_center:
                MainActivity.currentSelectedTab = 4;
                finish();
                break;

            case R.id.action_home:
                MainActivity.currentSelectedTab = 1;
                finish();
                break;
        }
        // super still runs after finish, so the base class also sees every item.
        return super.onOptionsItemSelected(item);
    }





    private void checkConnection() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);

    }

    /**
     * Connectivity is checked once, at creation; without a connection, nothing in this class
     * requests the list later.
     */
    private void load(boolean isConnected) {
        if (isConnected) {
            callAnnounceListFunction();
        } else {

            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    private void callAnnounceListAdapterFunc() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvAnnounceList.setLayoutManager(linearLayoutManager);
        // A tap passes back the clicked AnnounceObj whole; AnnounceActivity reads only its id and
        // fetches the details.
        announceListAdapter = new AnnounceMoreListAdapter(this, new AnnounceMoreListAdapter.AnnounceMoreListClickListener() {
            @Override
            public void onClick(AnnounceObj announceObj) {
                Intent intent = new Intent(AnnounceMoreActivity.this, AnnounceActivity.class);
                intent.putExtra("AnnounceObj", announceObj);
                startActivity(intent);
            }
        });
        rvAnnounceList.setAdapter(announceListAdapter);
    }

    private void callAnnounceListFunction() {
        // Same fixed arguments as AnnounceActivity's detail request, with index in place of detail
        // and no id.
        Call<AnnounceMoreListObj> announceListApiCall = APIClient.getApi().announceMoreListFunc("notice", "index", "app", "android", "1");
        announceListApiCall.enqueue(new Callback<AnnounceMoreListObj>() {
            @Override
            public void onResponse(Call<AnnounceMoreListObj> call, Response<AnnounceMoreListObj> response) {
                AnnounceMoreListObj announceMoreListObj = response.body();
                // On a null body the adapter keeps whatever it had and only a toast is shown.
                if (announceMoreListObj == null) {
                    Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is the only place that gives the adapter its data.
                announceListAdapter.setAnnounceMoreObjsList(announceMoreListObj.getList());
            }


            @Override
            public void onFailure(Call<AnnounceMoreListObj> call, Throwable t) {
                call.cancel();
                Log.d("HomeFragment", "Home Fragment Server Link Error callannouncelsit=" + t.getMessage());
                Toast.makeText(getApplicationContext(),"Can't connect to server",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
