/*
 * Shows one category of messages, chosen by the "msgType" extra, as a paged list fetched with
 * Retrofit. onCreate reads the saved user from SharedPreferences, starts a background refresh of
 * that user, then checks connectivity and requests page 1. A NestedScrollView listener requests
 * each further page when the content is scrolled to its very bottom. The fields currentPage,
 * isLoading, isLastPage and check_totalpages are shared by that listener and the request
 * callbacks, and together decide whether another page may be requested. Each response replaces or
 * extends the adapter's list and toggles the progress bar and the empty-state layout.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.MessageCenterDetailRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.center_page.object.MessageDetailsListObj;
import com.talletix.shopmyarmobileapp.center_page.object.MessageDetailsObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class MessageCenterDetailActivity extends AppCompatActivity {

    public SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file the refreshed user is saved to; getUserData reads the literal
     * "UserData", so the two must stay equal.
     */
    public String MyPREFERENCES = "UserData";

    public RecyclerView rvMessageCenterDetail;

    public MessageCenterDetailRecyclerViewAdapter messageCenterDetailRecyclerViewAdapter;

    public MessageDetailsListObj messageCenterListObj = new MessageDetailsListObj();
    public UserObj objLoginData = new UserObj();

    public boolean isConnected;
    public String msgTypest = "";

    public TextView msgCenterTitleDetail;
    public Toolbar toolbarMessageCenterDetail;

    public LinearLayout llayoutMsgCenterDetail;
    public ProgressBar progressBarmsgCenterDetail;
    public NestedScrollView nsMessageDetail;

    /**
     * 1-based page of the latest request; it is raised before a next-page request and lowered
     * again when that request fails, so the next bottom scroll retries the same page.
     */
    public int currentPage = PAGE_START;
    /**
     * Set once a response shows the current page has reached page_total, which stops the scroll
     * listener; onResume clears it again.
     */
    public boolean isLastPage = false;
    /**
     * page_total from the most recent non-null response.
     */
    public int check_totalpages = 0;

    /**
     * True while a next-page request is in flight, so repeated scroll events at the bottom do not
     * enqueue the same page twice.
     */
    public boolean isLoading = false;
    public static final int PAGE_START = 1;
    public String msgTitledetail = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_detail);

        progressBarmsgCenterDetail = findViewById(R.id.progress_bar_msgcenter_detail);
        toolbarMessageCenterDetail = findViewById(R.id.toolbar_msgcenter_detail);
        llayoutMsgCenterDetail = findViewById(R.id.llayout_msgcenter_detail);

        setSupportActionBar(toolbarMessageCenterDetail);
        rvMessageCenterDetail = findViewById(R.id.rv_msgcenter_detail);
        nsMessageDetail = findViewById(R.id.ns_message_detail);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        msgCenterTitleDetail = toolbarMessageCenterDetail.findViewById(R.id.toolbar_title_msgcenter_detail);
        toolbarMessageCenterDetail.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarMessageCenterDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records tab index 4 in MainActivity's static field before this screen closes.
                MainActivity.currentSelectedTab = 4;
                finish();
            }
        });

       progressBarmsgCenterDetail.setVisibility(View.VISIBLE);

        // May yield null when no user has been saved; the request methods then send an empty
        // session id.
        objLoginData = getUserData();
        // The refresh is asynchronous, so the first page request below goes out with the stored
        // session id, not the refreshed one.
        callUserCenterFunc(objLoginData);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // msgType is sent with every list request; if there are no extras it stays "" and the
            // title stays unset.
            msgTypest = extras.getString("msgType");
            msgTitledetail = extras.getString("msgTitle");
            msgCenterTitleDetail.setText(msgTitledetail);

            Log.d("MsgCenterDetail", "msgTypest = " + msgTypest);
        }

        // checkConnection enqueues page 1 before the adapter exists; this works because Retrofit
        // delivers the callback later on the main thread, after callMessageDetailAdapterFunc has
        // run.
        checkConnection();
        initScrollListener();
        callMessageDetailAdapterFunc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the paging state and reloads page 1, replacing the list; since onResume also
        // follows onCreate, a fresh start enqueues page 1 from both.
        currentPage = PAGE_START;
        isLastPage = false;
        checkConnection();
    }

    private void callMessageDetailAdapterFunc() {
        // With nested scrolling off, the enclosing NestedScrollView does the scrolling, so its
        // scroll listener, not the RecyclerView, drives paging.
        rvMessageCenterDetail.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager mLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMessageCenterDetail.setLayoutManager(mLayoutManager);

        messageCenterDetailRecyclerViewAdapter = new MessageCenterDetailRecyclerViewAdapter(this, new MessageCenterDetailRecyclerViewAdapter.MessageCenterDetailClickListener() {
            @Override
            public void onClick(MessageDetailsObj messageCenterListObj) {
            }
        });
        rvMessageCenterDetail.setAdapter(messageCenterDetailRecyclerViewAdapter);
    }

    /**
     * Fetches the user centre data and overwrites both objLoginData and the saved "loginData"
     * JSON, so later page requests use the returned session id; a null body leaves both unchanged.
     */
    private void callUserCenterFunc(UserObj objLoginData) {

        String sessid = "";
        if(objLoginData == null ){
            sessid = "";
        } else {
            sessid = objLoginData.getSess_id();
        }

        APIClient.getApi().centerCount(
                "user_center","index","1","app","android",sessid
        ).enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {

                if (response.body() == null) {
                    return;
                }
                MessageCenterDetailActivity.this.objLoginData = response.body();
                sharedpreferences = getSharedPreferences(MyPREFERENCES
                        , Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                Gson gson = new Gson();
                UiHelper.saveUserJson(gson, MessageCenterDetailActivity.this.objLoginData, editor, "loginData");
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable throwable) {
                call.cancel();
                Toast.makeText(
                        getApplicationContext(), "Can't connect to server",
                        Toast.LENGTH_SHORT
                ).show();

            }
        });
    }

    private void checkConnection() {
        // Connectivity is read once per call; when offline, load hides the progress bar and leaves
        // the current list as it is.
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);
    }

    private void initScrollListener() {
        Log.i("NestedScroll", "initScrollListener 1");
        nsMessageDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY equals the maximum offset, child height minus viewport
                // height: with content 2400 px tall in a 1600 px viewport, only at scrollY 800.
                if (!isLastPage) {
                    if (!isLoading) {
                        // scrolled to the very bottom of the content
                        if(scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight() )) {
                            Log.i("NestedScroll", "BOTTOM SCROLL");
                            isLoading = true;
                            // Example: page 1 is loaded and page_total is 3; a bottom scroll sets
                            // currentPage to 2, the response finds 2 < 3 and adds a footer; the
                            // next scroll requests 3, and 3 < 3 fails so isLastPage becomes true.
                            currentPage = currentPage + 1;
                            loadNextPageMessage(objLoginData, currentPage);
                        }
                    }
                }
            }
        });
    }

    private void load(boolean isConnected) {
        if (isConnected) {
            // Always asks for PAGE_START, whatever the currentPage field holds.
            loadFirstPageMessage(objLoginData, PAGE_START);
        } else {
            progressBarmsgCenterDetail.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameter currentPage shadows the field: the request uses the parameter, while the
     * last-page check below reads the field.
     */
    private void loadFirstPageMessage(UserObj objLoginData, int currentPage) {

        String sessid = objLoginData == null ? "" : objLoginData.getSess_id();
        Log.d("MsgDetail", "msg detail 1= " + msgTypest + "," + currentPage);
        APIClient.getApi().callMessageCenterDetail(
                "uc_msg", "cate", "app", "android", "1",
                msgTypest, String.valueOf(currentPage),sessid
        ).enqueue(new Callback<MessageDetailsListObj>() {
            @Override
            public void onResponse(Call<MessageDetailsListObj> call, Response<MessageDetailsListObj> response) {
               messageCenterListObj = response.body();
               // A null body shows the empty layout and stops, leaving isLastPage and
               // check_totalpages as they were.
               if (messageCenterListObj == null) {
                   progressBarmsgCenterDetail.setVisibility(View.GONE);
                   llayoutMsgCenterDetail.setVisibility(View.VISIBLE);
                   return;
               }

               Log.d("MsgDetail", "msg detail call server = " + messageCenterListObj.getData().size());
                // Reads getPage() without a null check, so a non-null body must carry page data.
                check_totalpages = messageCenterListObj.getPage().getPage_total();
                progressBarmsgCenterDetail.setVisibility(View.GONE);

                if(messageCenterListObj == null || messageCenterListObj.getData().size() ==0){
                    llayoutMsgCenterDetail.setVisibility(View.VISIBLE);
                } else {
                    llayoutMsgCenterDetail.setVisibility(View.GONE);
                }

                // Page 1 is handed to the adapter through the setter, while later pages go through
                // addAll.
                messageCenterDetailRecyclerViewAdapter.setMessageDetailsObjArrayList(messageCenterListObj.getData());

                // Uses the field, which onResume resets to PAGE_START; with page_total 1 this sets
                // isLastPage and adds no footer.
                if (MessageCenterDetailActivity.this.currentPage<check_totalpages) {
                    messageCenterDetailRecyclerViewAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }

            }

            @Override
            public void onFailure(Call<MessageDetailsListObj> call, Throwable throwable) {
                progressBarmsgCenterDetail.setVisibility(View.GONE);

                Log.d("SecondLoginActivity", "second login facebook = " + throwable.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void loadNextPageMessage(UserObj objLoginData, int currentpage) {

        // Logs the field; the page actually requested is the currentpage parameter.
        Log.d("MesgDetail", "loadNextPage = " + currentPage);

        String sessid = objLoginData == null ? "" : objLoginData.getSess_id();

        APIClient.getApi().callMessageCenterDetail(
                "uc_msg", "cate", "app", "android", "1",
                 msgTypest, String.valueOf(currentpage),sessid
        ).enqueue(new Callback<MessageDetailsListObj>() {
            @Override
            public void onResponse(Call<MessageDetailsListObj> call, Response<MessageDetailsListObj> response) {
                // The footer is removed and isLoading cleared before the body is inspected, so any
                // response re-enables the scroll trigger unless isLastPage is set below.
                messageCenterDetailRecyclerViewAdapter.removeLoadingFooter();
                isLoading = false;

                messageCenterListObj = response.body();
                // On a null body the footer is put back and currentPage stepped back by one, so
                // the next bottom scroll asks for the same page again.
                if (messageCenterListObj == null) {
                    progressBarmsgCenterDetail.setVisibility(View.GONE);
                    messageCenterDetailRecyclerViewAdapter.addLoadingFooter();
                    currentPage = currentPage - 1;
                    return;
                }
                check_totalpages = messageCenterListObj.getPage().getPage_total();
                progressBarmsgCenterDetail.setVisibility(View.GONE);

                if(messageCenterListObj == null || messageCenterListObj.getData().size() ==0){
                    llayoutMsgCenterDetail.setVisibility(View.VISIBLE);
                } else {
                    llayoutMsgCenterDetail.setVisibility(View.GONE);
                }

                // Appends this page to the items already shown.
                messageCenterDetailRecyclerViewAdapter.addAll(messageCenterListObj.getData());

                if (MessageCenterDetailActivity.this.currentPage<check_totalpages) {
                    messageCenterDetailRecyclerViewAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }

            }

            @Override
            public void onFailure(Call<MessageDetailsListObj> call, Throwable throwable) {
                progressBarmsgCenterDetail.setVisibility(View.GONE);
                // Clearing isLoading and stepping back currentPage lets the next bottom scroll
                // retry the page that failed.
                isLoading = false;
                currentPage = currentPage - 1;
                Log.d("SecondLoginActivity", "second login facebook = " + throwable.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One-shot request with an empty page value that replaces the whole list and leaves the paging
     * fields untouched; objLoginData must be non-null because its session id is read directly.
     */
    public void callMessageCenter() {

        APIClient.getApi().callMessageCenterDetail(
                "uc_msg", "cate", "app", "android", "1",
                msgTypest, "",objLoginData.getSess_id()
        ).enqueue(new Callback<MessageDetailsListObj>() {
            @Override
            public void onResponse(Call<MessageDetailsListObj> call, Response<MessageDetailsListObj> response) {
                if (response.body() == null) {
                    progressBarmsgCenterDetail.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                messageCenterListObj = response.body();

                progressBarmsgCenterDetail.setVisibility(View.GONE);

                if(messageCenterListObj == null || messageCenterListObj.getData().size() ==0){
                    llayoutMsgCenterDetail.setVisibility(View.VISIBLE);
                } else {
                    llayoutMsgCenterDetail.setVisibility(View.GONE);
                }

                messageCenterDetailRecyclerViewAdapter.setMessageDetailsObjArrayList(messageCenterListObj.getData());

            }

            @Override
            public void onFailure(Call<MessageDetailsListObj> call, Throwable throwable) {
                progressBarmsgCenterDetail.setVisibility(View.GONE);

                Log.d("SecondLoginActivity", "second login facebook = " + throwable.toString());
                Toast.makeText(getApplicationContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the "loginData" JSON from the "UserData" preferences, stores the result in
     * objLoginData as well as returning it; the request methods fall back to an empty session id
     * when this gives null.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences("UserData"
                , Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("loginData", "");

        Gson gson = new Gson();
        objLoginData = gson.fromJson(json, UserObj.class);
        return objLoginData;
    }
}
