/*
 * Shows the user's refund requests. onCreate sets up the toolbar, reads the stored login and
 * requests the refund list. Each usable entry of the reply is copied into a new RefundItemInfo
 * with a formatted price and handed to a RecyclerView adapter, and tapping a row opens
 * RefundDetailActivity. An empty-state layout is shown whenever the call fails, returns no body or
 * yields no rows. Leaving by back press or by the toolbar arrow first sets
 * MainActivity.currentSelectedTab to 4.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.RefundRecyclerViewAdapter;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Objects;

public class RefundListActivity extends AppCompatActivity {
    public RecyclerView refund_recycler;
    public RefundRecyclerViewAdapter adapter;
    public TextView mTitle;
    public Toolbar toolbarRefund;
    public UserObj objLoginData = new UserObj();
    /**
     * Empty-state view: VISIBLE when there is nothing to list, GONE otherwise.
     */
    public LinearLayout llayoutMyRefunds;

    private void getRefundList(UserObj userObj) {
        // userObj must be non-null, because its session id is read before the request is sent.
        APIClient.getApi().callMyRefundList("uc_order", "refund_list", "app", "android", "1", 0, userObj.getSess_id()).enqueue(
                new Callback<MyRefundObj>() {
                    @Override
                    public void onResponse(Call<MyRefundObj> call, Response<MyRefundObj> response) {
                        MyRefundObj myRefundObj = response.body();
                        // With no body (an error status or an empty reply), the empty state is
                        // shown and no adapter is attached.
                        if (myRefundObj == null) {
                            llayoutMyRefunds.setVisibility(View.VISIBLE);
                            return;
                        }
                        ArrayList<RefundItemInfo> arrayList1 = myRefundObj.getItem();
                        ArrayList<RefundItemInfo> arrayList = new ArrayList<>();

                        // This setting is provisional. It is overridden after the loop by a check
                        // on the rows actually kept.
                        if (arrayList1 == null || arrayList1.size() == 0) {
                            llayoutMyRefunds.setVisibility(View.VISIBLE);
                        } else {
                            llayoutMyRefunds.setVisibility(View.GONE);
                        }

                        for (int i = 0; arrayList1 != null && i < arrayList1.size(); i++) {
                            // Entries with a null id are dropped. Example: three entries, one with
                            // a null id, give two rows and the empty state ends hidden. If every
                            // id is null, the kept list is empty and the empty state shows.
                            if (myRefundObj.getItem().get(i).getId() != null) {
                                RefundItemInfo info = new RefundItemInfo();
                                info.setId(myRefundObj.getItem().get(i).getId());
                                info.setMid(myRefundObj.getItem().get(i).getMid());
                                info.setName(myRefundObj.getItem().get(i).getName());
                                info.setSupplier_name(myRefundObj.getItem().get(i).getSupplier_name());
                                info.setStatus_str(myRefundObj.getItem().get(i).getStatus_str());
                                // The price string must parse as a double: Double.parseDouble
                                // throws NumberFormatException on non-numeric text and
                                // NullPointerException on null. The parsed value goes through
                                // MyApplication.doubleToStringNoDecimal and gets the "MMK "
                                // prefix.
                                info.setUnit_price("MMK " + MyApplication.doubleToStringNoDecimal(Double.parseDouble(myRefundObj.getItem().get(i).getUnit_price())));
                                info.setDeal_icon(myRefundObj.getItem().get(i).getDeal_icon());
                                info.setNumber(myRefundObj.getItem().get(i).getNumber());
                                arrayList.add(info);
                            } else {
                                llayoutMyRefunds.setVisibility(View.VISIBLE);

                            }
                        }
                        // This is the final empty-state decision, based only on the rows that
                        // passed the null-id filter.
                        llayoutMyRefunds.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        getReviewListInfo(arrayList);
                    }

                    @Override
                    public void onFailure(Call<MyRefundObj> call, Throwable t) {
                        llayoutMyRefunds.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    /**
     * Despite its name, this builds a new layout manager and adapter over the given list on each
     * call. A row tap passes the row's mid and id as the "refundMId" and "refundId" extras.
     */
    public void getReviewListInfo(ArrayList<RefundItemInfo> arrayList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RefundListActivity.this.getApplicationContext());
        refund_recycler.setLayoutManager(linearLayoutManager);
        adapter = new RefundRecyclerViewAdapter(getApplicationContext(), arrayList, new RefundRecyclerViewAdapter.RefundClickListener() {
            @Override
            public void onClick(RefundItemInfo info) {
                Intent intent = new Intent(RefundListActivity.this, RefundDetailActivity.class);
                intent.putExtra("refundMId", info.getMid());
                intent.putExtra("refundId", info.getId());
                startActivity(intent);
            }
        });
        refund_recycler.setAdapter(adapter);
    }

    /**
     * Same stored-login read as the refund apply screen; an empty preference gives null.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("loginData", "");
        objLoginData = gson.fromJson(json, UserObj.class);
        return objLoginData;
    }

    @Override
    public void onBackPressed() {
        // The tab index is written before super.onBackPressed finishes this activity.
        MainActivity.currentSelectedTab = 4;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        toolbarRefund = findViewById(R.id.toolbar_my_refund_list);
        llayoutMyRefunds = findViewById(R.id.llayout_myRefunds);
        setSupportActionBar(toolbarRefund);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        mTitle = toolbarRefund.findViewById(R.id.toolbar_title_refund_list);
        mTitle.setText("My Refunds");
        toolbarRefund.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarRefund.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.currentSelectedTab = 4;
                finish();
            }
        });
        refund_recycler = findViewById(R.id.refund_list_rv);
        // The login is read before the request; getRefundList needs it to be non-null.
        UserObj userObj = getUserData();

        getRefundList(userObj);

    }
}
