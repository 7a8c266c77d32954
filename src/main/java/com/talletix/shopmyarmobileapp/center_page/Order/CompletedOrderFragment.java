/*
 * Shows a paged list of the user's orders, loading pages from the order-list API through Retrofit
 * and appending them to a RecyclerView held inside a NestedScrollView. onCreateView binds the
 * views, reads the logged-in user from shared preferences and requests the first page. After that,
 * the scroll listener requests each further page when the scroll view reaches its exact bottom.
 * currentPage, isLoading, isLastPage and check_totalpages are shared between that listener and the
 * Retrofit callbacks, which run on the main thread. Item buttons open order detail, review or
 * checkout screens, and a separate path copies orders for a second adapter or cancels an order
 * after a confirmation dialog.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewFormActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CompletedOrderFragment extends Fragment {
    public RecyclerView orderRecycler;
    public LinearLayout linearOrder;
    public LinearLayout liinearOrder;
    /**
     * Set by getOrderInfo; the paging callbacks never touch it.
     */
    public OrderRecyclerViewAdapter adapter;
    /**
     * Created by getOrderList; the next-page callback appends to it and adds or removes its
     * loading footer.
     */
    public OrderRecyclerViewAdapter1 adapter1;
    /**
     * Filled by getUserData and read by the scroll listener when it requests the next page, so
     * getUserData must run first, as it does in onCreateView.
     */
    public UserObj objLoginData = new UserObj();
    public NestedScrollView nsOrderList;
    public static final int PAGE_START = 1;
    /**
     * Raised by one before each next-page request and lowered by one again when that request fails
     * or returns no body.
     */
    public int currentPage = PAGE_START;
    /**
     * Once true, the scroll listener stops requesting pages.
     */
    public boolean isLastPage = false;
    /**
     * Page total from the latest response; stays 0 if the first response carries no page info.
     */
    public int check_totalpages = 0;
    /**
     * Guards against issuing a second next-page request while one is still pending.
     */
    public boolean isLoading = false;
    public ProgressBar pbOrder;
    /**
     * Written only by getOrderData and passed into OrderRecyclerViewAdapter.
     */
    public int pay_status;
    public String uname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_online_order1, container, false);
        linearOrder = (LinearLayout)root.findViewById(R.id.llayout_order);
        orderRecycler = (RecyclerView)root.findViewById(R.id.order_recyclerview);
        nsOrderList = (NestedScrollView)root.findViewById(R.id.ns_order_list);
        pbOrder = (ProgressBar)root.findViewById(R.id.pb_order_list);
        // The spinner stays up until a first-page callback hides it; the success, null-body and
        // failure branches all do so.
        pbOrder.setVisibility(View.VISIBLE);
        // Passes 1 as the status argument, which loadFirstPageOrder sends in the same slot that
        // loadNextPageOrder uses for the page number.
        loadFirstPageOrder(getUserData(), 1);
        initScrollListener();

        return root;
    }

    private void initScrollListener() {

        Log.i("NestedScroll", "initScrollListener 1");
        nsOrderList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isLastPage) {
                    if (!isLoading) {
                        // The bottom is reached only on exact equality; for example, a child 2400
                        // px tall in a 1600 px view hits the bottom at scrollY 800.
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            Log.i("NestedScroll", "BOTTOM SCROLL");
                            // The flag is set before the request so that further scroll events at
                            // the bottom do nothing until a callback clears it.
                            isLoading = true;
                            currentPage = currentPage + 1;

                            loadNextPageOrder(objLoginData, currentPage);
                        }
                    }
                }
            }
        });
    }


    public UserObj getUserData()
    {
        SharedPreferences wmbPreference = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);

        String userData = wmbPreference.getString("loginData", "");

        Gson serializer = new Gson();
        // Overwrites the shared field as well as returning it, so the scroll listener later sends
        // the same session.
        objLoginData = serializer.fromJson(userData, UserObj.class);
        return objLoginData;
    }


    private void loadFirstPageOrder(UserObj userObj, int status)
    {
        String sess_id = "";

        // With no stored user, the request still goes out, carrying an empty session id.
        if(userObj == null)
            sess_id = "";
        else
            sess_id = userObj.getSess_id();

        final ArrayList<MyOrderData> objOrderArrayList = new ArrayList<>();
        Log.d("Completedorder", "status 5 condition = "+status);
        // The first four strings and the numbers 1 and 5 are fixed arguments shared with the
        // next-page call.
        APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid",1, 5, String.valueOf(status),sess_id).enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                MyOrderObj objOrder = response.body();

                // A null body, such as from an error response, shows the empty-state layout and
                // leaves the paging flags unchanged.
                if(objOrder == null) {
                    pbOrder.setVisibility(View.GONE);
                    linearOrder.setVisibility(View.VISIBLE);
                    return;
                }

                // Without page info, check_totalpages stays 0; 1 < 0 is false, so the list is
                // marked as the last page.
                if(objOrder.getPage() != null)
                    check_totalpages = objOrder.getPage().getPage_total();

                pbOrder.setVisibility(View.GONE);

                if(objOrder.getItem() != null)
                {
                    if(objOrder.getItem().size() == 0)
                        linearOrder.setVisibility(View.VISIBLE);
                    else
                    {
                        linearOrder.setVisibility(View.GONE);
                        // Builds adapter1 and fills it with this first page.
                        getOrderList(objOrder.getItem());
                    }
                }
                else {
                    linearOrder.setVisibility(View.VISIBLE);
                }

                // Example: with a page total of 3, currentPage 1 is below it, so a footer is added
                // and scrolling can fetch page 2.
                if (currentPage < check_totalpages)
                    adapter1.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                // A transport failure also ends the spinner and shows the empty-state layout, then
                // shows a toast only while the fragment is attached.
                pbOrder.setVisibility(View.GONE);
                linearOrder.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    Toast.makeText(getContext(), "Failed to load orders", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadNextPageOrder(UserObj userObj, int page_numberNext)
    {
        Log.d("MesgDetail", "loadNextPage = " + currentPage);

        String sess_id = "";

        if(userObj == null)
            sess_id = "";
        else
            sess_id = userObj.getSess_id();

        // Same call as the first page, but the requested page number goes where the first load
        // puts its status.
        APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid",1, 5, String.valueOf(page_numberNext),sess_id).enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                // Undo the increment made by the scroll listener so that the next bottom scroll
                // asks for the same page again.
                if (response.body() == null) {
                    isLoading = false;
                    currentPage = currentPage - 1;
                    return;
                }
                //Remove pagination from adapter
                adapter1.removeLoadingFooter();
                // Cleared here so the listener can fire again once this page is shown.
                isLoading = false;
                ArrayList<MyOrderData> nextPage = new ArrayList<>();
                MyOrderObj objMessage = response.body();

                //Set total pages result
                check_totalpages = objMessage.getPage().getPage_total();

                pbOrder.setVisibility(View.GONE);

                //Add whole data into adapter
                adapter1.addAll(objMessage.getItem());

                //Check whether last page or not
                if (currentPage < check_totalpages)
                    adapter1.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                // Rolls back exactly as the null-body branch does, so a retry by scrolling asks
                // for the same page.
                isLoading = false;
                currentPage = currentPage - 1;
                if (getContext() != null)
                    Toast.makeText(getContext(), "Failed to load more orders", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void cancelOrder(UserObj objLogin, String orderId){
        // Sends the order id with the stored session; the server's reply text is shown as is.
        APIClient.getApi().cancelOrder("uc_order", "cancel", "app", "android", "1", orderId, 1, objLogin.getSess_id()).enqueue(new Callback<CancelInfo>() {
            @Override
            public void onResponse(Call<CancelInfo> call, Response<CancelInfo> response) {
                CancelInfo cancelInfo = response.body();
                if(cancelInfo == null) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's info message is shown whether the cancel succeeded or not; only a
                // missing body is treated as a connection problem.
                Toast.makeText(getContext(),cancelInfo.getInfo(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CancelInfo> call, Throwable t) {

            }
        });
    }

    private void getOrderData(UserObj userObj)
    {
        ArrayList<MyOrderData> objOrderArrayList = new ArrayList<>();

        ArrayList<MyOrderData> myOrderData2 = new ArrayList<>();

        // Requests with an empty status or page value and relies on userObj being non-null for the
        // session id.
        APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid",1, 5, "",userObj.getSess_id()).enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                MyOrderObj objOrder1 = response.body();
                if(objOrder1 == null) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Failed to load orders", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored before building the adapter, because getOrderInfo passes it to
                // OrderRecyclerViewAdapter.
                pay_status = objOrder1.getPay_status();
                ArrayList<MyOrderData> myOrderDataArrayList = objOrder1.getItem();
                if (myOrderDataArrayList != null) {
                    if(myOrderDataArrayList.size() == 0)
                        liinearOrder.setVisibility(View.VISIBLE);
                    else
                        liinearOrder.setVisibility(View.GONE);
                }
                else{
                    liinearOrder.setVisibility(View.VISIBLE);
                }

                MyOrderObj obj = new MyOrderObj();
                ArrayList<MyOrderData> orderDataArray = new ArrayList<MyOrderData>();

                // Each order is rebuilt as a fresh MyOrderData that keeps only total price, id,
                // order number, deal groups and operation names.
                if(objOrder1.getItem() != null) {
                    for(int j = 0 ; j < objOrder1.getItem().size() ; j++)
                    {
                        ArrayList<DealData> dealDataArrayList1 = myOrderDataArrayList.get(j).getDeal_order_item();
                        ArrayList<OrderOperationInfo> orderOperationInfoArrayList1 = myOrderDataArrayList.get(j).getOperation();

                        MyOrderData orderDt = new MyOrderData();
                        ArrayList<DealData> dealDTArray = new ArrayList<DealData>();
                        ArrayList<OrderOperationInfo> orderInfoArray = new ArrayList<OrderOperationInfo>();

                        //Deal DATA
                        for (int i = 0; i < dealDataArrayList1.size(); i++) {

                            DealData data = new DealData();
                            ArrayList<DealOrderList> dealOrderListArrayList1 = dealDataArrayList1.get(i).getList();
                            Log.d("MailOrderActivity", "MailOrderAct 3 = "+dealOrderListArrayList1.size());
                            ArrayList<DealOrderList> dealOrderLists = new ArrayList<DealOrderList>();

                            // Per deal line, only icon, name, unit price, deal orders and number
                            // are copied into the new object.
                            for(int k = 0 ; k < dealOrderListArrayList1.size() ; k++)
                            {
                                DealOrderList orderList = new DealOrderList();
                                orderList.setDeal_icon(dealOrderListArrayList1.get(k).getDeal_icon());
                                orderList.setName(dealOrderListArrayList1.get(k).getName());
                                orderList.setUnit_price(dealOrderListArrayList1.get(k).getUnit_price());
                                orderList.setDeal_orders(dealOrderListArrayList1.get(k).getDeal_orders());
                                orderList.setNumber(dealOrderListArrayList1.get(k).getNumber());

                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+orderList.getDeal_icon());
                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+orderList.getUnit_price());
                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+orderList.getName());

                                dealOrderLists.add(orderList);
                            }

                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+dealOrderLists.size());

                            data.setStatus_name(dealDataArrayList1.get(i).getStatus_name());
                            data.setSupplier_name(dealDataArrayList1.get(i).getSupplier_name());

                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+data.getSupplier_name());
                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+data.getStatus_name());

                            data.setList(dealOrderLists);

                            dealDTArray.add(data);
                        }

                        // Of each operation, only its name is copied.
                        for(int m = 0 ; m < orderOperationInfoArrayList1.size() ; m++)
                        {
                           OrderOperationInfo info = new OrderOperationInfo();
                           info.setName(orderOperationInfoArrayList1.get(m).getName());

                           orderInfoArray.add(info);
                        }

                        orderDt.setTotal_price(objOrder1.getItem().get(j).getTotal_price());
                        orderDt.setId(objOrder1.getItem().get(j).getId());
                        orderDt.setOrder_sn(objOrder1.getItem().get(j).getOrder_sn());

                        orderDt.setDeal_order_item(dealDTArray);
                        orderDt.setOperation(orderInfoArray);

                        orderDataArray.add(orderDt);
                        Log.d("MailOrderActivity", "MailOrderAct 6 = "+dealDTArray.size());
                        myOrderData2.add(orderDt);
                        Log.i("Data Second >>>> ", myOrderData2.toString());
                    }


                    // Called only when items exist; a null item list leaves the recycler as it
                    // was.
                    getOrderInfo(myOrderData2);
                }
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {

            }
        });
        // The request above is asynchronous, so this line runs before the callback and logs the
        // size before any order is added.
        Log.d("MailOrderActivity", "MailOrderAct 8 = "+myOrderData2.size());
    }


    public void getOrderInfo(ArrayList<MyOrderData> myOrderData)
    {
        // Replaces the layout manager and adapter each time, so a second call discards the earlier
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(layoutManager);


        adapter = new OrderRecyclerViewAdapter(getContext(), myOrderData, pay_status);
        orderRecycler.setAdapter(adapter);
    }

    public void getOrderList(ArrayList<MyOrderData> myOrderData)
    {
        // With nested scrolling off, the outer NestedScrollView does the scrolling, which is what
        // lets its listener see the bottom.
        orderRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(layoutManager);

        adapter1 = new OrderRecyclerViewAdapter1(getContext(), new OrderRecyclerViewAdapter1.OrderRecyclerViewClickListener() {
            @Override
            public void onClick(int position, MyOrderData myOrderData) {
            // Reads the first line of the first deal group, so it needs at least one of each.
            Log.d("OnlineOrderFragment", "OnlineOrderFragment onClick function. = "+myOrderData.getId()+","+myOrderData.getDeal_order_item().get(0).getList().get(0).getId());
                Intent mallOrderIntent = new Intent(getContext(),MallOrderDetailActivity.class);
                mallOrderIntent.putExtra("check_page_act","MallOrderDetailPage");
                mallOrderIntent.putExtra("OrderId",myOrderData.getId());
                mallOrderIntent.putExtra("DealId",myOrderData.getDeal_order_item().get(0).getList().get(0).getId());
                // Started through the activity, so the result for request code 61 goes to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(mallOrderIntent,61);
            }

            @Override
            public void btnPayClick(MyOrderData orderData, String orderName,MyOrderData myOrderData) {
                //order origin obj:orderData , send obj: myOrderData
                if (orderData.getOperation().get(0).getName().equalsIgnoreCase("review")) {

                    Intent reviewIntent = new Intent(getContext(),ReviewFormActivity.class);

                    reviewIntent.putExtra("reviewOrderId",orderData.getId());
                    reviewIntent.putExtra("reviewItenId",orderData.getDeal_order_item().get(0).getList().get(0).getId());
                    reviewIntent.putExtra("reviewImage",orderData.getDeal_order_item().get(0).getList().get(0).getDeal_icon());
                    getActivity().startActivity(reviewIntent);
                } else if (orderData.getOperation().get(0).getName().equalsIgnoreCase("Cancel Order")) {

                } else {
                    // If orderName already contains this order number, no payment screen is
                    // opened.
                    if (orderName.contains(myOrderData.getOrder_sn())) {
                    } else {
                        // A count time of 0 is treated as expired, so checkout is refused.
                        if(myOrderData.getCount_time() == 0)
                                    Toast.makeText(getActivity(),
                                    "Payment Overtime",Toast.LENGTH_SHORT).show();
                        else {
                            Log.d("OnlineOrder", "online1");
                            // commit writes synchronously, so the order id and invoice number are
                            // stored before the checkout screen starts.
                            SharedPreferences.Editor edt = getActivity().getSharedPreferences("OrderListId", Context.MODE_PRIVATE)
                                    .edit();
                            edt.putString("orderlist_id", myOrderData.getId());
                            edt.putString("Invoice_no", myOrderData.getOrder_sn());
                            edt.commit();

                            Intent intentPayNow = new Intent(getContext(), OrderCheckOutActivity.class);
                            intentPayNow.putExtra("check_page_act", "MallOrderDetailList");
                            intentPayNow.putExtra("Order_Id", myOrderData.getId());
                            intentPayNow.putExtra("totalAmount", myOrderData.getTotal_price());
                            // Uses the same request code 61 as the detail screen, so the activity
                            // cannot tell the two results apart by code.
                            getActivity().startActivityForResult(intentPayNow,61);
                        }
                    }
                }
            }

        });

        // The adapter is attached before its list is set; the next-page callback then appends to
        // this same instance.
        orderRecycler.setAdapter(adapter1);
        adapter1.setOrderArrayList(myOrderData);
    }

    private void alertDialog(String orderID){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        // Not cancelable, so the user must press Yes or No.
        mBuilder.setMessage("Are you sure to cancel the order?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener(){
                    public void onClick(final DialogInterface dialog, final int which){
                        mBuilder.setCancelable(true);
                        // The user is read from preferences again at confirmation time rather than
                        // taken from the cached field.
                        objLoginData = getUserData();
                        cancelOrder(objLoginData, orderID);
                    }
                }).setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {

                dialog.cancel();
            }
        }).show();
    }
}
