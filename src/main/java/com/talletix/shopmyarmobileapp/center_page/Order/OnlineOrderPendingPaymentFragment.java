/*
 * Shows the signed-in user's mall order list in a RecyclerView inside a NestedScrollView, loading
 * it page by page from the uc_order index endpoint. onCreateView reads the stored login JSON,
 * requests page 1 and then installs a scroll listener. Each time the scroll view reaches its exact
 * bottom, the listener advances currentPage and fetches the next page, which is appended to the
 * adapter behind a loading footer. The fields currentPage, isLoading, isLastPage and
 * check_totalpages carry paging state between the listener and the Retrofit callbacks. Item taps
 * open the order detail screen, the action button opens the review form or checkout, and
 * onActivityResult reacts to request code 61 by finishing the host activity.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewFormActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class OnlineOrderPendingPaymentFragment extends Fragment {
    public String  uname,sessionId;
    /**
     * Supplies the session id for every page after the first. getUserData() replaces it, and
     * onCreateView calls that before the scroll listener exists, so later loads see the stored
     * login.
     */
    public UserObj objLoginData=new UserObj();
    /**
     * One-based number of the page last requested. The scroll listener increments it before a
     * request, and each failed next-page load decrements it again, so a failed page is retried on
     * the next bottom scroll.
     */
    public int currentPage = PAGE_START;
    /**
     * A compile-time constant, so the forward reference from currentPage's initializer is legal
     * and yields 1.
     */
    public static final int PAGE_START = 1;
    /**
     * Set once the server's page total has been reached; after that the scroll listener issues no
     * more requests.
     */
    public boolean isLastPage = false;
    /**
     * Page total from the last response's page block. It stays 0 if the server sends none, and the
     * first load then marks the list as finished because 1 < 0 is false.
     */
    public int check_totalpages=0 ;
    /**
     * True while a next-page request is in flight, so repeated scroll events at the bottom do not
     * fire duplicate requests.
     */
    public boolean isLoading = false;

    public LinearLayout linearOrder;
    public RecyclerView orderRecycler;
    public NestedScrollView nsOrderList;
    public ProgressBar pbOrder;
    public int pay_status ;


    public OrderRecyclerViewAdapter adapter ;
    /**
     * The adapter installed by the first-page load and fed by every later page.
     */
    public OrderRecyclerViewAdapter1 adapter1 ;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mall order detail", "onActivity result mall order Frg1 = " + requestCode);
        if(requestCode==61 && resultCode==Activity.RESULT_OK){
            int result=data.getIntExtra("result",0);
            String detail_order_id=data.getStringExtra("detail_order_id");
            MainActivity.currentSelectedTab=result;
            // Result 1 only passes the value back. Any other value also opens a new
            // MallOrderActivity: result 2, for example, sets the tab to 2, starts
            // MallOrderActivity and then closes this screen.
            if(result==1){
                Intent intent = new Intent();
                intent.putExtra("result",MainActivity.currentSelectedTab);
                getActivity().setResult(Activity.RESULT_OK,intent);
            }else
            {
                Intent intent = new Intent();
                intent.putExtra("result",MainActivity.currentSelectedTab);
                getActivity().setResult(Activity.RESULT_OK,intent);
                startActivity(new Intent(getContext(), MallOrderActivity.class));
            }
            // Both branches end the host activity, so an OK result from either child screen closes
            // this order list.
            getActivity().finish();
        }
    }


    /**
     * Rebuilds the login object from the JSON string kept under "loginData" in the private
     * UserData preferences and also stores it in objLoginData. With nothing saved the read falls
     * back to an empty string, and the page loaders null-check the result before reading its
     * session id.
     */
    public UserObj getUserData()
    {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("loginData","");
        objLoginData = gson.fromJson(json,UserObj.class);
        return objLoginData;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_online_order1, container, false);
        linearOrder = view.findViewById(R.id.llayout_order);
        orderRecycler = view.findViewById(R.id.order_recyclerview);
        nsOrderList = view.findViewById(R.id.ns_order_list);
        pbOrder = view.findViewById(R.id.pb_order_list);
        // The progress bar stays visible until the first-page callback hides it, on success, on an
        // empty body or on failure.
        pbOrder.setVisibility(View.VISIBLE);
        // Page 1 is requested directly. currentPage already starts at 1, and the callback compares
        // that field against the page total.
        loadFirstPageOrder(getUserData(),1);
        // Installed after getUserData has set objLoginData, which the listener passes to every
        // next-page request.
        initScrollListener();
        return view;
    }


    public void getOrderInfo(final ArrayList<MyOrderData> arrayList){
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(layoutManager);
        adapter=new OrderRecyclerViewAdapter(getContext(), arrayList, pay_status, new OrderRecyclerViewAdapter.OrderRecyclerViewClickListener() {
            @Override
            public void onClick(int pos, MyOrderData orderItem) {

                Intent intent = new Intent(getContext(), MallOrderDetailActivity.class);
                intent.putExtra("check_page_act","MallOrderDetailPage");
                intent.putExtra("OrderId",orderItem.getId());
                intent.putExtra("DealId",orderItem.getDeal_order_item().get(0).getList().get(0).getId());
                getActivity().startActivityForResult(intent,61);
            }

            @Override
            public void btnPayClick(MyOrderData orderItem, String strPayandcancel, final MyOrderData orderData) {
                if(orderItem.getOperation().get(0).getName().equalsIgnoreCase("review")){
                    Intent intent = new Intent(getActivity(),ReviewFormActivity.class);
                    intent.putExtra("reviewOrderId",orderItem.getId());
                    intent.putExtra("reviewItenId",orderItem.getDeal_order_item().get(0).getList().get(0).getId());
                    intent.putExtra("reviewImage",orderItem.getDeal_order_item().get(0).getList().get(0).getDeal_icon());
                    getActivity().startActivity(intent);
                }else if(!orderItem.getOperation().get(0).getName().equalsIgnoreCase("Cancel Order") && !strPayandcancel.contains(orderData.getOrder_sn())){
                    if(orderData.getCount_time() == 0){
                        Toast.makeText(getActivity(), "Payment Overtime", Toast.LENGTH_SHORT).show();
                    }else {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("OrderListId", Context.MODE_PRIVATE).edit();
                        editor.putString("orderlist_id", orderData.getId());
                        editor.putString("Invoice_no", orderData.getOrder_sn());
                        editor.commit();
                        Intent intent = new Intent(getActivity(), OrderCheckOutActivity.class);
                        intent.putExtra("check_page_act", "MallOrderDetailList");
                        intent.putExtra("Order_Id", orderData.getId());
                        intent.putExtra("totalAmount", orderData.getTotal_price());
                        getActivity().startActivityForResult(intent, 61);
                    }
                }
            }
        });
        orderRecycler.setAdapter(adapter);
    }





    public void getOrderList(final ArrayList<MyOrderData> arrayList){
        // Turns off the RecyclerView's own scrolling so it lays out at full height and the outer
        // NestedScrollView does the scrolling. The bottom check in initScrollListener depends on
        // that.
        orderRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(layoutManager);
        // A new adapter replaces any earlier one. It starts empty and receives this page's orders
        // only after it is attached below.
        adapter1 = new OrderRecyclerViewAdapter1(getContext(), new OrderRecyclerViewAdapter1.OrderRecyclerViewClickListener() {
            @Override
            public void onClick(int pos, MyOrderData orderItem) {
                Intent intent = new Intent(getContext(), MallOrderDetailActivity.class);
                intent.putExtra("check_page_act","MallOrderDetailPage");
                intent.putExtra("OrderId",orderItem.getId());
                intent.putExtra("DealId",orderItem.getDeal_order_item().get(0).getList().get(0).getId());
                getActivity().startActivityForResult(intent,61);
            }

            // Chooses the action from the name of the order's first operation. "review" opens the
            // review form and "Cancel Order" does nothing here. Any other name leads to payment,
            // unless strPayandcancel already contains this order's number.
            @Override
            public void btnPayClick(MyOrderData orderItem, String strPayandcancel, final MyOrderData orderData) {
                if(orderItem.getOperation().get(0).getName().equalsIgnoreCase("review")){
                    // The review form receives the order id plus the id and icon of the first item
                    // in the first deal group.
                    Intent intent = new Intent(getContext(), ReviewFormActivity.class);
                    intent.putExtra("reviewOrderId",orderItem.getId());
                    intent.putExtra("reviewItenId",orderItem.getDeal_order_item().get(0).getList().get(0).getId());
                    intent.putExtra("reviewImage",orderItem.getDeal_order_item().get(0).getList().get(0).getDeal_icon());
                    getActivity().startActivity(intent);
                }else if(!orderItem.getOperation().get(0).getName().equalsIgnoreCase("Cancel Order") && !strPayandcancel.contains(orderData.getOrder_sn())){
                    // A count_time of 0 is treated as payment overtime and only shows a toast; any
                    // other value, for example 120, goes on to checkout.
                    if(orderData.getCount_time() == 0 ){
                        Toast.makeText(getActivity(), "Payment Overtime", Toast.LENGTH_SHORT).show();
                    }else {
                        // The order id and order number are written to the OrderListId preferences
                        // with commit(), which writes synchronously, so they are stored before the
                        // checkout screen starts.
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("OrderListId", Context.MODE_PRIVATE).edit();
                        editor.putString("orderlist_id", orderData.getId());
                        editor.putString("Invoice_no",orderData.getOrder_sn());
                        editor.commit();
                        // Checkout is started from the host activity with request code 61, the
                        // code onActivityResult watches for.
                        Intent intent = new Intent(getContext(), OrderCheckOutActivity.class);
                        intent.putExtra("check_page_act","MallOrderDetailList");
                        intent.putExtra("Order_Id",orderData.getId());
                        intent.putExtra("totalAmount",orderData.getTotal_price());
                        getActivity().startActivityForResult(intent,61);
                    }
                }
            }
        });

        orderRecycler.setAdapter(adapter1);
        // Loads the first page into the freshly attached adapter; later pages are appended through
        // addAll.
        adapter1.setOrderArrayList(arrayList);
    }


    private  void cancelOrder(UserObj objLoginData,String orderId){
        Call<CancelInfo> call = APIClient.getApi().cancelOrder("uc_order","cancel","app","android","1",orderId,1,objLoginData.getSess_id());
        call.enqueue(new Callback<CancelInfo>() {
            @Override
            public void onResponse(Call<CancelInfo> call, Response<CancelInfo> response) {
                CancelInfo jsonObject = response.body();
                if (jsonObject == null) {
                    Toast.makeText(getContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getContext(), jsonObject.getInfo(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(Call<CancelInfo> call, Throwable t) {

            }
        });
    }


    /**
     * Fetches one further page and appends it to adapter1. The page number goes to the server as a
     * decimal string, so 3 becomes "3", and a missing login object sends an empty session id.
     */
    private void loadNextPageOrder(UserObj objLoginData,int currentPage) {
        String strSessionId="";
        if(objLoginData!=null)
            strSessionId=objLoginData.getSess_id();
        String pagination = String.valueOf(currentPage);
        Call<MyOrderObj> call = APIClient.getApi().getOrderList("uc_order","index","app","andorid",1,1,pagination,strSessionId);
        call.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {
                // An empty body is treated like a failure: the loading flag is cleared and the
                // page counter stepped back, so the same page is requested again on the next
                // bottom scroll.
                if (response.body() == null) {
                    isLoading = false;
                    OnlineOrderPendingPaymentFragment.this.currentPage -= 1;
                    return;
                }
                // The footer added by the previous load is removed before new rows go in, so it
                // never ends up between pages.
                adapter1.removeLoadingFooter();
                isLoading = false;
                ArrayList<MyOrderData> get_order_data = new ArrayList<>();
                MyOrderObj jsonObject = response.body();
                if(jsonObject.getPage()!=null)
                    check_totalpages = jsonObject.getPage().getPage_total();
                pbOrder.setVisibility(View.GONE);
                if(jsonObject.getItem()!=null)
                    adapter1.addAll(jsonObject.getItem());
                // Example: with page_total 3, finishing page 2 adds a new footer, while finishing
                // page 3 sets isLastPage and the scroll listener stops loading.
                if (OnlineOrderPendingPaymentFragment.this.currentPage < check_totalpages) {
                    adapter1.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                // On a network failure this releases the loading guard and undoes the increment
                // made by the scroll listener.
                isLoading = false;
                OnlineOrderPendingPaymentFragment.this.currentPage -= 1;
            }
        });
    }

    /**
     * Watches the outer NestedScrollView and requests the next page when it reaches the bottom,
     * unless the last page has arrived or a request is already running.
     */
    private void initScrollListener() {
        Log.i("NestedScroll", "initScrollListener 1");
        nsOrderList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isLastPage) {
                    if (!isLoading) {
                        // Bottom means the scroll offset equals content height minus viewport
                        // height. For example, 2400 px of content in an 1800 px view is at the
                        // bottom at scrollY 600. The test is exact equality, so an offset that
                        // stops short of that value triggers nothing.
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            Log.i("NestedScroll", "BOTTOM SCROLL");
                            // The flag is raised and the page counter advanced before the call, so
                            // later scroll events in the same gesture see a request already
                            // running.
                            isLoading = true;
                            currentPage += 1;
                            loadNextPageOrder(objLoginData, currentPage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the first page, shows either the list or the empty-state layout, and sets the
     * paging flags from the server's page total. The currentPage parameter only builds the
     * request; the comparison at the end uses the field.
     */
    private void loadFirstPageOrder(UserObj objLoginData,int currentPage) {
        String strSessionId="";
        if(objLoginData!=null)
            strSessionId=objLoginData.getSess_id();
        ArrayList<MyOrderObj> arr=new ArrayList<>();
        String pagination = String.valueOf(currentPage);
        Call<MyOrderObj> call = APIClient.getApi().getOrderList("uc_order","index","app","andorid",1,1,pagination,strSessionId);
        call.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {
                MyOrderObj myOrderObj = response.body();
                // A null body only hides the progress bar; neither the empty-state layout nor the
                // paging flags change.
                if (myOrderObj == null) {
                    pbOrder.setVisibility(View.GONE);
                    return;
                }
                if(myOrderObj.getPage()!=null)
                    check_totalpages = myOrderObj.getPage().getPage_total();
                pbOrder.setVisibility(View.GONE);
                // linearOrder is the empty-state layout, hidden when at least one order came back
                // and shown otherwise. Only a non-empty first page creates and fills adapter1.
                if(myOrderObj.getItem()!=null && myOrderObj.getItem().size()!=0){
                    linearOrder.setVisibility(View.GONE);
                    getOrderList(myOrderObj.getItem());
                }else{
                    linearOrder.setVisibility(View.VISIBLE);
                }
                // Example: page_total 4 adds a footer so scrolling can fetch page 2, while
                // page_total 1, or no page block at all, marks the list as complete.
                if (OnlineOrderPendingPaymentFragment.this.currentPage < check_totalpages) {
                    adapter1.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                // A failure hides the progress bar and shows a connection toast without touching
                // the paging flags.
                Log.e("OnlineOrderFragment", "online order api fail2 = "+t);
                pbOrder.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
            }
        });
    }




    private void getOrderData(UserObj objLoginData){
        Call<MyOrderObj> call=APIClient.getApi().getOrderList("uc_order","index","app","andorid",1,1,"",objLoginData.getSess_id());
        final ArrayList<MyOrderData> arr=new ArrayList<>();
        call.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {
                MyOrderObj jsonObject = response.body();
                if (jsonObject == null) {
                    Toast.makeText(getContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
                    return;
                }
                pay_status = jsonObject.getPay_status();
                ArrayList<MyOrderData> myOrderData = jsonObject.getItem();
                if(myOrderData!=null && myOrderData.size()!=0){
                    linearOrder.setVisibility(View.GONE);
                }else{
                    linearOrder.setVisibility(View.VISIBLE);
                }
                MyOrderObj myOrderObj2 = new MyOrderObj();
                ArrayList<MyOrderData> get_order_data = new ArrayList<>();
                if(jsonObject.getItem()!=null){
                    for(int i=0;i<jsonObject.getItem().size();i++){
                        ArrayList<DealData> deal_order_item = myOrderData.get(i).getDeal_order_item();
                        ArrayList<OrderOperationInfo> operation = myOrderData.get(i).getOperation();
                        MyOrderData  order_data=new MyOrderData();
                        ArrayList<DealData> deal_data=new ArrayList<>();
                        ArrayList<OrderOperationInfo> order_operation=new ArrayList<>();
                        for(int j=0;j < deal_order_item.size() ;j++){
                            DealData  all_deal_data=new DealData();
                            ArrayList<DealOrderList> deal_list = deal_order_item.get(j).getList();
                            Log.d("MailOrderActivity", "MailOrderAct 3 = "+deal_list.size());
                            ArrayList<DealOrderList> all_deal_list=new ArrayList<>();
                            for(int t=0;t < deal_list.size() ;t++){
                                DealOrderList deal_order_data=new DealOrderList();
                                deal_order_data.setDeal_icon(deal_list.get(t).getDeal_icon());
                                deal_order_data.setName(deal_list.get(t).getName());
                                deal_order_data.setUnit_price(deal_list.get(t).getUnit_price());
                                deal_order_data.setDeal_orders(deal_list.get(t).getDeal_orders());
                                deal_order_data.setNumber(deal_list.get(t).getNumber());
                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+deal_order_data.getDeal_icon());
                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+deal_order_data.getUnit_price());
                                Log.d("MailOrderActivity", "MailOrderAct 4 = "+deal_order_data.getName());
                                all_deal_list.add(deal_order_data);
                            }

                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+all_deal_list.size());
                            all_deal_data.setStatus_name(deal_order_item.get(j).getStatus_name());
                            all_deal_data.setSupplier_name(deal_order_item.get(j).getSupplier_name());
                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+all_deal_data.getSupplier_name());
                            Log.d("MailOrderActivity", "MailOrderAct 5 = "+all_deal_data.getStatus_name());
                            all_deal_data.setList(all_deal_list);
                            deal_data.add(all_deal_data);
                        }

                        for(int l=0;l<operation.size();l++){
                            OrderOperationInfo order_operation_info=new OrderOperationInfo();
                            order_operation_info.setName(operation.get(l).getName());
                            order_operation.add(order_operation_info);
                        }
                        order_data.setTotal_price(myOrderData.get(i).getTotal_price());
                        order_data.setId(myOrderData.get(i).getId());
                        order_data.setOrder_sn(myOrderData.get(i).getOrder_sn());
                        order_data.setCount_time(myOrderData.get(i).getCount_time());
                        order_data.setDeal_order_item(deal_data);
                        order_data.setOperation(order_operation);
                        get_order_data.add(order_data);
                        Log.d("MailOrderActivity", "MailOrderAct 6 = "+deal_data.size());
                        arr.add(order_data);
                        Log.i("Data Second >>>> ", arr.toString());
                    }
                    getOrderInfo(arr);
                }
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {

            }
        });


        Log.d("MailOrderActivity", "MailOrderAct 8 = "+arr.size());
    }

    private void alertDialog(final String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure to cancel the order?");
        builder.setCancelable(false);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
                //Api calling
                objLoginData=getUserData();
                cancelOrder(objLoginData,orderId);
            }
        };
        builder.setPositiveButton("Yes", dialogClickListener);
        DialogInterface.OnClickListener dialogClickListener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog1.cancel();
            }
        };
        builder.setNegativeButton("No", dialogClickListener1);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }






}
