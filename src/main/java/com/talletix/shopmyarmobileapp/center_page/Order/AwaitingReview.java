/*
 * Shows the signed-in user's orders as a paged list that grows as the user scrolls, built from a
 * remote order API. onCreateView reads the saved login JSON into objLoginData, requests page 1 and
 * installs a scroll listener; each time the NestedScrollView reaches its exact bottom, the next
 * page is requested and appended to adapter1. currentPage, isLoading, isLastPage and
 * check_totalpages are shared between the listener and the Retrofit callbacks to stop duplicate or
 * extra requests. adapter1 is created by getOrderList inside the first-page callback, and later
 * pages append to it. Row clicks open an order detail screen, and the row's action button opens
 * either a review form or checkout. The class also has a cancel-confirmation dialog and a separate
 * fetch that copies each order into fresh objects before showing them through adapter.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewFormActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class AwaitingReview extends Fragment {

    /**
     * View references bound in onCreateView; callbacks below use them to toggle the spinner and
     * the empty-state layout.
     */
    public RecyclerView orderRecycler;
    public LinearLayout linearOrder;
    public NestedScrollView nsOrderList;
    public ProgressBar pbOrder;

    /**
     * adapter is filled only by getOrderInfo. adapter1 is the paged adapter and stays null until
     * getOrderList runs from the first-page callback.
     */
    public OrderRecyclerViewAdapter adapter;
    public OrderRecyclerViewAdapter1 adapter1;
    /**
     * Set only in getOrderData from the response and passed to OrderRecyclerViewAdapter when
     * getOrderInfo builds it.
     */
    public int pay_status;
    /**
     * Replaced by getUserData, which yields null when no login JSON is stored. The scroll listener
     * sends this field to loadNextPageOrder.
     */
    public UserObj objLoginData = new UserObj();
    public String uname;

    /**
     * Paging state, for example with a total of 3 pages. Page 1 loads, 1 < 3 adds a footer. A
     * bottom scroll moves currentPage to 2, the load finishes, 2 < 3 adds a footer. The next
     * scroll moves it to 3, 3 < 3 is false, so isLastPage becomes true and scrolling stops
     * requesting.
     */
    public static final int PAGE_START = 1;
    public int currentPage = PAGE_START;
    public boolean isLastPage = false;
    /**
     * Page total from the last response. It stays 0 when no page info arrives, so currentPage < 0
     * is false and the list is treated as complete.
     */
    public int check_totalpages = 0;
    public boolean isLoading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_online_order1, container, false);
        linearOrder = view.findViewById(R.id.llayout_order);
        orderRecycler = view.findViewById(R.id.order_recyclerview);
        nsOrderList = view.findViewById(R.id.ns_order_list);
        pbOrder = view.findViewById(R.id.pb_order_list);

        // The spinner stays visible until the first-page callback hides it.
        pbOrder.setVisibility(View.VISIBLE);

        // init the first page
        loadFirstPageOrder(getUserData(), PAGE_START);

        // Installed after the first request is enqueued. Retrofit delivers callbacks on the main
        // thread, so they run only after onCreateView returns.
        initScrollListener();

        return view;
    }

    /**
     * Builds a new OrderRecyclerViewAdapter over the given list on every call, replacing whatever
     * adapter the RecyclerView had.
     */
    public void getOrderInfo(ArrayList<MyOrderData> data_list_value){

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(layoutManager);
        adapter = new OrderRecyclerViewAdapter(getContext(), data_list_value, pay_status);
        orderRecycler.setAdapter(adapter);

    }

    public void getOrderList(final ArrayList<MyOrderData> data_list){

        // Nested scrolling is turned off so the NestedScrollView does the scrolling. Its scroll
        // position is what initScrollListener watches for the bottom.
        orderRecycler.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(layoutManager);

        // A new adapter1 is created on each call, so any items added to an earlier one are
        // dropped.
        adapter1 = new OrderRecyclerViewAdapter1(getContext(), new OrderRecyclerViewAdapter1.OrderRecyclerViewClickListener() {

            @Override
            public void onClick(int position, MyOrderData data) {

                // The click reads the first item of the first deal group, so it needs at least one
                // of each.
                Log.d("OnlineOrderFragment", "OnlineOrderFragment onClick function. = " + data.getId() +","+ data.getDeal_order_item().get(0).getList().get(0).getId());

                Intent intent = new Intent(getContext(), MallOrderDetailActivity.class);
                intent.putExtra("check_page_act", "MallOrderDetailPage");
                intent.putExtra("OrderId", data.getId());
                intent.putExtra("DealId", data.getDeal_order_item().get(0).getList().get(0).getId());
                // Started on the host activity with request code 61, so the result goes to that
                // activity, not this fragment.
                getActivity().startActivityForResult(intent,61);
                                                // when clicking on an order, go to order detail page
            }

            @Override
            public void btnPayClick(MyOrderData data, String total_price, MyOrderData dataPrice) {

                // Chooses the action by the first operation's name, ignoring case. "review" opens
                // the review form with the order id and the first item's id and icon.
                if(data.getOperation().get(0).getName().equalsIgnoreCase("review")){
                    Intent intent = new Intent(getContext(), ReviewFormActivity.class);
                    intent.putExtra("reviewOrderId", data.getId());
                    intent.putExtra("reviewItenId", data.getDeal_order_item().get(0).getList().get(0).getId());
                    intent.putExtra("reviewImage", data.getDeal_order_item().get(0).getList().get(0).getDeal_icon());
                    getActivity().startActivity(intent);
                }
                else {

                    // Goes toward checkout only when the first operation is not "Cancel Order" and
                    // the total_price string does not contain the order's serial number. Otherwise
                    // the click does nothing.
                    if(!data.getOperation().get(0).getName().equalsIgnoreCase("Cancel Order") && !total_price.contains(dataPrice.getOrder_sn())){

                        // A count_time of 0 shows a toast and does not navigate.
                        if(dataPrice.getCount_time() == 0)
                            Toast.makeText(getActivity(),"Payment Overtime",Toast.LENGTH_SHORT).show();
                        else {

                            Log.d("OnlineOrder", "online1");
                            // The order id and serial number are stored in SharedPreferences
                            // "OrderListId" with a synchronous commit before checkout starts.
                            SharedPreferences.Editor writeId = getActivity().getSharedPreferences("OrderListId", Context.MODE_PRIVATE).edit();
                            writeId.putString("orderlist_id", dataPrice.getId());
                            writeId.putString("Invoice_no", dataPrice.getOrder_sn());
                            writeId.commit();

                            Intent intent = new Intent(getContext(), OrderCheckOutActivity.class);//switch to check out page
                            intent.putExtra("check_page_act", "MallOrderDetailList");
                            intent.putExtra("Order_Id", dataPrice.getId());
                            intent.putExtra("totalAmount", dataPrice.getTotal_price());
                            getActivity().startActivityForResult(intent, 61);


                        }
                    }
                }
            }
        });
        orderRecycler.setAdapter(adapter1);
        adapter1.setOrderArrayList(data_list);

    }

    /**
     * Parses the "loginData" JSON string with Gson and also stores the result in objLoginData. The
     * default empty string parses to null.
     */
    public UserObj getUserData(){

        SharedPreferences pref1 = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String loginData = pref1.getString("loginData", "");
        Gson js = new Gson();

        objLoginData = js.fromJson(loginData,UserObj.class);

        return objLoginData;
    }

    private void loadFirstPageOrder(UserObj objLoginData, int pg) {

        // With no stored user, an empty session id is sent rather than failing.
        String sess_id;
        if (objLoginData == null)
            sess_id = "";
        else
            sess_id = objLoginData.getSess_id();

        ArrayList<MyOrderData> val_dataList = new ArrayList<>();

        // Requests page pg. The fixed arguments are sent unchanged on every list request in this
        // class.
        APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid", 1, 3, String.valueOf(pg), sess_id).enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                MyOrderObj orderObj = response.body();

                // With no body, for example a non-2xx response in Retrofit, the spinner is hidden
                // and the empty-state layout shown. The paging fields are left as they were.
                if(orderObj == null){
                    pbOrder.setVisibility(View.GONE);
                    linearOrder.setVisibility(View.VISIBLE);
                    return;
                }

                if(orderObj.getPage() != null)
                    check_totalpages = orderObj.getPage().getPage_total();

                pbOrder.setVisibility(View.GONE);

                // The empty-state layout is shown when the page has no items. Only a non-empty
                // page creates adapter1 through getOrderList.
                ArrayList<MyOrderData> data_list = orderObj.getItem();

                if(data_list == null || data_list.size() == 0)
                    linearOrder.setVisibility(View.VISIBLE);
                else{
                    linearOrder.setVisibility(View.GONE);
                    getOrderList(orderObj.getItem());
                }

                // Adds a loading footer when more pages remain; otherwise paging is marked
                // finished.
                if (currentPage < check_totalpages) {
                    adapter1.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            }
            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {

                pbOrder.setVisibility(View.GONE);
                linearOrder.setVisibility(View.VISIBLE);
                Toast.makeText(pbOrder.getContext(), "Network error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * pg is currentPage after the scroll listener has already incremented it. The failure paths
     * roll it back.
     */
    private void loadNextPageOrder(UserObj objLoginData, int pg) {

        Log.d("MesgDetail", "loadNextPage = " + currentPage);

        // ================================ UserData ================================
        String sess_id;
        if (objLoginData == null)
            sess_id = "";
        else
            sess_id = objLoginData.getSess_id();

        APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid", 1, 3, String.valueOf(pg), sess_id).enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                // The footer is removed and isLoading cleared first, so the next bottom scroll can
                // trigger again.
                adapter1.removeLoadingFooter();
                isLoading = false;

                ArrayList<MyOrderData> dataList = new ArrayList<>();

                MyOrderObj orderObj = response.body();
                // A missing body restores the footer and rolls the page back, so the next bottom
                // scroll retries the same page. For example, currentPage goes 2 → 1, and the next
                // scroll sets it back to 2.
                if(orderObj == null){
                    adapter1.addLoadingFooter();
                    currentPage -= 1;
                    return;
                }
                if(orderObj.getPage() != null)
                    check_totalpages = orderObj.getPage().getPage_total();

                pbOrder.setVisibility(View.GONE);

                // New items are appended to the existing list instead of replacing it.
                adapter1.addAll(orderObj.getItem());

                if (currentPage < check_totalpages) adapter1.addLoadingFooter();
                else isLastPage = true;

            }
            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {

                // On network failure the page is rolled back and loading cleared. The footer was
                // never removed, so it stays.
                isLoading = false;
                currentPage -= 1;
                Toast.makeText(pbOrder.getContext(), "Network error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initScrollListener() {
        Log.i("NestedScroll", "initScrollListener 1");
        // Runs on every scroll change. Loading is gated by the isLastPage and isLoading flags.
        nsOrderList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isLastPage && !isLoading) {
                    // Exact-bottom test: the scroll offset equals the content height minus the
                    // viewport height. For example, 2400 content and 1600 viewport trigger at
                    // scrollY 800.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Log.i("NestedScroll", "BOTTOM SCROLL");
                        // isLoading is set before the request so repeated scroll events at the
                        // bottom do not enqueue duplicate loads of the same page.
                        isLoading = true;
                        currentPage += 1;

                        loadNextPageOrder(objLoginData, currentPage);
                    }
                }
            }
        });
    }

    /**
     * Confirmation dialog for cancelling an order. It cannot be dismissed by back or outside
     * touch; "Yes" reloads the user data and calls cancelOrder, and "No" just closes it.
     */
    private void alertDialog(String order_id){

        final String idOrder = order_id;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage("Are you sure to cancel the order?");

        builder.setCancelable(false);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                builder.setCancelable(true);
                objLoginData = getUserData();
                cancelOrder(objLoginData, idOrder);
            }
        };
        builder.setPositiveButton("Yes", dialogClickListener);

        DialogInterface.OnClickListener dialogClickListener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        };
        builder.setNegativeButton("No", dialogClickListener1);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Needs a non-null userObj for its session id. It shows the server's info text on success, and
     * a failed call shows nothing.
     */
    private void cancelOrder(UserObj userObj, String order_id) {

        String sess_id = userObj.getSess_id();
        APIClient.getApi().cancelOrder("uc_order", "cancel", "app", "android","1", order_id, 1,sess_id).enqueue(new Callback<CancelInfo>() {
            @Override
            public void onResponse(Call<CancelInfo> call, Response<CancelInfo> response) {

                CancelInfo info = response.body();
                // A missing body shows the generic network-error toast instead of server text.
                if(info == null){
                    Toast.makeText(pbOrder.getContext(), "Network error", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getContext(),info.getInfo(),Toast.LENGTH_SHORT).show();
           }

            @Override
            public void onFailure(Call<CancelInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the order list with an empty page value, copies each order into new objects and
     * shows them through getOrderInfo.
     */
    private void getOrderData(UserObj objLoginData){

        String sess_id = objLoginData.getSess_id();

        ArrayList<MyOrderData> dataList = new ArrayList<>();
        ArrayList<MyOrderData> data_list_value = new ArrayList<>();

        APIClient.getApi().getOrderList("uc_order","index","app", "andorid",1,3,"",sess_id).enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                MyOrderObj orderObj = response.body();
                if(orderObj == null){
                    Toast.makeText(pbOrder.getContext(), "Network error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved before building the adapter so getOrderInfo passes the latest pay_status.
                pay_status = orderObj.getPay_status();
                ArrayList<MyOrderData> data_list = orderObj.getItem();
                if(data_list == null || data_list.size() == 0)
                    linearOrder.setVisibility(View.VISIBLE);//no orders,then show text and image
                else
                    linearOrder.setVisibility(View.GONE);


                MyOrderObj data_value = new MyOrderObj();
                ArrayList<MyOrderData> dataList_value = new ArrayList<>();
                // Each order is copied field by field, keeping only the listed fields. Deal items
                // keep id, icon, name, unit price, deal_orders and number; deal groups keep status
                // and supplier names; operations keep only their name; the order keeps total
                // price, id and serial number.
                if(orderObj.getItem() != null){
                    for(int i = 0; i < orderObj.getItem().size(); i++){

                        ArrayList<DealData> list_data_deal = data_list.get(i).getDeal_order_item();

                        ArrayList<DealData> list_value = new ArrayList<>();
                        MyOrderData dataPage_value = new MyOrderData();
                        ArrayList<OrderOperationInfo> list_opera_value = new ArrayList<>();
                        ArrayList<OrderOperationInfo> list_opera = data_list.get(i).getOperation();

                        // One copied DealData per deal group, each holding its own copied item
                        // list.
                        for(int j = 0; j < list_data_deal.size(); j++){

                            DealData dataList_deal = new DealData();

                            ArrayList<DealOrderList> list_deal_order = list_data_deal.get(j).getList();

                            Log.d("MailOrderActivity", "MailOrderAct 3 = " + list_deal_order.size());

                             ArrayList<DealOrderList> list_value_order = new ArrayList<>();
                             for(int k = 0; k < list_deal_order.size(); k++) {

                                 DealOrderList dataDealList = new DealOrderList();

                                 dataDealList.setId(list_deal_order.get(k).getId());
                                 dataDealList.setDeal_icon(list_deal_order.get(k).getDeal_icon());
                                 dataDealList.setName(list_deal_order.get(k).getName());
                                 dataDealList.setUnit_price(list_deal_order.get(k).getUnit_price());
                                 dataDealList.setDeal_orders(list_deal_order.get(k).getDeal_orders());
                                 dataDealList.setNumber(list_deal_order.get(k).getNumber());


                                 Log.d("MailOrderActivity", "MailOrderAct 4 = " + dataDealList.getDeal_icon());
                                 Log.d("MailOrderActivity", "MailOrderAct 4 = " + dataDealList.getUnit_price());
                                 Log.d("MailOrderActivity", "MailOrderAct 4 = " + dataDealList.getName());

                                 list_value_order.add(dataDealList);

                             }

                             Log.d("MailOrderActivity", "MailOrderAct 5 = " + list_value_order.size());

                             dataList_deal.setStatus_name(list_data_deal.get(j).getStatus_name());
                             dataList_deal.setSupplier_name(list_data_deal.get(j).getSupplier_name());
                             Log.d("MailOrderActivity", "MailOrderAct 5 = " + dataList_deal.getSupplier_name());
                             Log.d("MailOrderActivity", "MailOrderAct 5 = " + dataList_deal.getStatus_name());

                             dataList_deal.setList(list_value_order);

                             list_value.add(dataList_deal);
                        }

                        // Operations are copied by name only, which is the field the row button
                        // checks.
                        for(int m=0; m<list_opera.size(); m++){
                            OrderOperationInfo data_Opera = new OrderOperationInfo();
                            data_Opera.setName(list_opera.get(m).getName());

                            list_opera_value.add(data_Opera);
                        }

                        dataPage_value.setTotal_price(orderObj.getItem().get(i).getTotal_price());

                        dataPage_value.setId(orderObj.getItem().get(i).getId());
                        dataPage_value.setOrder_sn(orderObj.getItem().get(i).getOrder_sn());

                        dataPage_value.setDeal_order_item(list_value);
                        dataPage_value.setOperation(list_opera_value);
                        // add display data
                        dataList_value.add(dataPage_value);

                        Log.d("MailOrderActivity", "MailOrderAct 6 = " + list_value.size());

                        data_list_value.add(dataPage_value);
                        Log.i("Data Second >>>> ", data_list_value.toString());

                    }
                    // Called only when the item list is non-null, so an absent list leaves the
                    // current adapter in place.
                    getOrderInfo(data_list_value);
                }
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {

            }
        });
        // This runs right after enqueue. When called on the main thread, the callback cannot have
        // filled the list yet, so it logs 0.
        Log.d("MailOrderActivity", "MailOrderAct 8 = " + data_list_value.size());

    }
}
