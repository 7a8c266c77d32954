/*
 * Shows the user's online orders. Each time the view is created and each time the fragment
 * resumes, getOrderData reads the stored login JSON and, if present, asks the server for the order
 * list with its session id. The callback toggles an empty-state layout and saves the response's
 * pay status. It rebuilds each order, with its deal groups, deal lines and operation names, into
 * new objects while logging them, and calls getOrderInfo to install a new adapter. With no login
 * data, no body, an empty list or a failed request, only the empty-state layout is shown.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class OnlineOrderFragment extends Fragment {
    /**
     * First page number; currentPage starts here.
     */
    public static final int PAGE_START = 1;

    public OrderRecyclerViewAdapter adapter;
    public RecyclerView orderRecycler;
    public UserObj objLoginData = new UserObj();
    public int currentPage = PAGE_START;
    public boolean isLastPage = false;
    public int  check_totalpages=0;
    public boolean isLoading = false;
    /**
     * Set from each response and passed to the adapter along with the orders.
     */
    public int pay_status;
    public String sessionId;
    public String uname;
    public NestedScrollView nsOrderList;
    public ProgressBar pbOrder;
    public LinearLayout linearOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the empty-state layout and the RecyclerView are looked up here, and the fetch
        // starts before the view is returned.
        View view = inflater.inflate(R.layout.fragment_online_order, container, false);

        linearOrder = (LinearLayout) view.findViewById(R.id.llayout_order);
        orderRecycler = (RecyclerView) view.findViewById(R.id.order_recyclerview);

        getOrderData(getUserData());
        return view;
    }

    private void getOrderData(UserObj userData) {
        // Without stored login data no request is made and the empty state is shown at once.
        if (userData == null) {
            linearOrder.setVisibility(View.VISIBLE);
            return;
        }
        // dataSecond is filled later inside the callback, which runs after this method has
        // returned.
        ArrayList<MyOrderData> dataSecond = new ArrayList<>();
        ArrayList<MyOrderData> item = new ArrayList<>();


        // Enqueued asynchronously; the session id identifies the user and the other arguments are
        // fixed.
        APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid", 1, 0, "1", userData.getSess_id())
                .enqueue(new Callback<MyOrderObj>() {
                    @Override
                    public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                        MyOrderObj getOrderData = response.body();
                        // A missing body, as Retrofit gives for an error status, shows the empty
                        // state and skips everything below.
                        if (getOrderData == null) {
                            linearOrder.setVisibility(View.VISIBLE);
                            return;
                        }

                        // Stored before the item check, so the field changes even when the list
                        // turns out empty.
                        pay_status = getOrderData.getPay_status();
                        ArrayList<MyOrderData> item = getOrderData.getItem();

                        // The empty-state layout is shown only when there are no orders; otherwise
                        // it is hidden and the orders are processed.
                        if(item == null || item.size() == 0){
                            linearOrder.setVisibility(View.VISIBLE);
                        }else {
                            linearOrder.setVisibility(View.GONE);

                            MyOrderObj dealOrderInfo = new MyOrderObj();
                            ArrayList<MyOrderData> orderDataList = new ArrayList<>();

                            if(getOrderData.getItem() != null){
                                for (int i = 0; i < getOrderData.getItem().size(); i++){
                                    // Deal groups may be null, in which case the rebuilt order
                                    // gets an empty group list.
                                    ArrayList<DealData> dealOrderItems = item.get(i).getDeal_order_item();
                                    ArrayList<OrderOperationInfo> orderOperationItems = item.get(i).getOperation();
                                    MyOrderData orderDatalist = new MyOrderData();

                                    ArrayList<DealData> dealDataList = new ArrayList<>();
                                    ArrayList<OrderOperationInfo> orderOperationList = new ArrayList<>();

                                    if(dealOrderItems != null){
                                        for(int y = 0; y < dealOrderItems.size(); y++){
                                            DealData dealDatalist = new DealData();

                                            // Each group's line items are copied field by field:
                                            // id, icon, name, unit price and deal orders.
                                            ArrayList<DealOrderList> dealOrder = dealOrderItems.get(y).getList();
                                            Log.d("MailOrderActivity", "MailOrderAct 3 = "+dealOrder.size());
                                            ArrayList<DealOrderList> dealOrderDataList = new ArrayList<>();
                                            for(int z = 0; z < dealOrder.size(); z++){
                                                DealOrderList dealOrderlist = new DealOrderList();
                                                dealOrderlist.setId(dealOrder.get(z).getId());
                                                dealOrderlist.setDeal_icon(dealOrder.get(z).getDeal_icon());
                                                dealOrderlist.setName(dealOrder.get(z).getName());
                                                dealOrderlist.setUnit_price(dealOrder.get(z).getUnit_price());
                                                dealOrderlist.setDeal_orders(dealOrder.get(z).getDeal_orders());

                                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+ dealOrderlist.getDeal_icon());
                                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+ dealOrderlist.getUnit_price());
                                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+ dealOrderlist.getName());
                                                dealOrderDataList.add(dealOrderlist);
                                            }
                                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+dealOrderDataList.size());

                                            // Only the status and supplier names are copied for
                                            // the group, together with the rebuilt line list.
                                            dealDatalist.setStatus_name(dealOrderItems.get(y).getStatus_name());
                                            dealDatalist.setSupplier_name(dealOrderItems.get(y).getSupplier_name());
                                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+dealDatalist.getSupplier_name());
                                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+dealDatalist.getStatus_name());
                                            dealDatalist.setList(dealOrderDataList);
                                            dealDataList.add(dealDatalist);

                                        }
                                    }

                                    // Only each operation's name is carried over.
                                    for(int x = 0; x < orderOperationItems.size(); x++){
                                        OrderOperationInfo orderOperationInfoList = new OrderOperationInfo();
                                        orderOperationInfoList.setName(orderOperationItems.get(x).getName());
                                        orderOperationList.add(orderOperationInfoList);
                                    }

                                    // Of the order itself, only total price, id, order number and
                                    // count time are copied, then joined with the rebuilt groups
                                    // and operations.
                                    orderDatalist.setTotal_price(getOrderData.getItem().get(i).getTotal_price());
                                    orderDatalist.setId(getOrderData.getItem().get(i).getId());
                                    orderDatalist.setOrder_sn(getOrderData.getItem().get(i).getOrder_sn());
                                    orderDatalist.setCount_time(getOrderData.getItem().get(i).getCount_time());
                                    orderDatalist.setDeal_order_item(dealDataList);
                                    orderDatalist.setOperation(orderOperationList);

                                    orderDataList.add(orderDatalist);

                                    Log.d("MailOrderActivity", "MailOrderAct 6 = "+dealDataList.size());
                                    dataSecond.add(orderDatalist);
                                    Log.i("Data Second >>>> ",dataSecond.toString());
                                }

                                // Hands the response's item list and the pay status to the
                                // recycler, once, after every order has been walked.
                                getOrderInfo(item,pay_status);
                            }


                        }

                    }

                    @Override
                    public void onFailure(Call<MyOrderObj> call, Throwable t) {
                        linearOrder.setVisibility(View.VISIBLE);
                    }
                });

        // Runs right after enqueue and before the callback, so it logs the size before any orders
        // are added.
        Log.d("MailOrderActivity", "MailOrderAct 8 = "+dataSecond.size());

    }

    /**
     * Each call creates a new layout manager and adapter, replacing the previous ones, so each
     * refresh redraws the whole list.
     */
    public void getOrderInfo(ArrayList<MyOrderData> dataSecond, int pay_status) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(linearLayoutManager);
            adapter = new OrderRecyclerViewAdapter(getContext(), dataSecond, pay_status);
            orderRecycler.setAdapter(adapter);
    }

    public UserObj getUserData() {
        // Reads the same UserData preference and loginData JSON as MyReviewListActivity, through
        // the hosting activity, and caches the parsed object in objLoginData.
        SharedPreferences preference = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        objLoginData = new Gson().fromJson(preference.getString("loginData", ""), UserObj.class);
        return objLoginData;
    }

    @Override
    public void onResume() {
        // Refetches on every resume, so the list refreshes after returning from another screen; on
        // first display both onCreateView and this send a request.
        super.onResume();

        getOrderData(getUserData());
    }
}
