/*
 * Shows the signed-in user's orders as a paged list inside a NestedScrollView. onCreateView reads
 * the saved login record and requests page 1. It then watches scrolling: reaching the bottom
 * raises currentPage and requests the next page, whose rows are appended to adapter1. The fields
 * isLoading, isLastPage, currentPage and check_totalpages are shared by the scroll listener and
 * the Retrofit callbacks, so that only one next-page request is pending at a time and paging stops
 * at the server's page total. Row taps open detail, review or checkout screens; a non-paged list
 * path and a cancel-order dialog sit alongside.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewFormActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CancelledOrderFragment extends Fragment {
    public RecyclerView orderRecycler;
    public LinearLayout linearOrder;
    public UserObj objLoginData;
    public OrderRecyclerViewAdapter1 adapter1;
    public OrderRecyclerViewAdapter adapter;
    /**
     * check_totalpages holds the page total from the latest response and stays 0 until one carries
     * page info, in which case the first load marks the list as the last page; pay_status is
     * filled only by getOrderData and handed to OrderRecyclerViewAdapter.
     */
    public int check_totalpages = 0, pay_status;
    public String uname;
    public NestedScrollView nsOrderList;
    public ProgressBar pbOrder;
    public static final int PAGE_START = 1;
    /**
     * isLoading is set before a next-page call and cleared in every callback path, so scroll
     * events that arrive while a page is pending start no second request.
     */
    public boolean isLoading = false;
    /**
     * isLastPage turns true once currentPage is no longer below check_totalpages, after which the
     * scroll listener does nothing.
     */
    public boolean isLastPage = false;

    /**
     * currentPage is the last page requested; it is raised before a next-page call and lowered
     * again if that call fails or returns no body, so the same page is asked for on the next
     * bottom reach.
     */
    public int currentPage = PAGE_START;

    /**
     * objLoginData starts as an empty UserObj and is replaced by getUserData's result during
     * onCreateView.
     */
    public CancelledOrderFragment() {
        objLoginData = new UserObj();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_order1, container, false);
        linearOrder =(LinearLayout)view.findViewById(R.id.llayout_order);
        orderRecycler = (RecyclerView) view.findViewById(R.id.order_recyclerview);
        nsOrderList = view.findViewById(R.id.ns_order_list);
        pbOrder = view.findViewById(R.id.pb_order_list);
        // The progress bar stays visible until the first-page callback hides it, on success, empty
        // body or failure.
        pbOrder.setVisibility(View.VISIBLE);
        // getUserData also stores its result in objLoginData, which the scroll listener later
        // passes to loadNextPageOrder, so it must run before any scrolling can trigger paging.
        loadFirstPageOrder(getUserData(), PAGE_START);
        initScrollListener();
        return view;
    }

    private void initScrollListener() {
        nsOrderList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isLastPage) {
                    if (!isLoading) {
                        // reached the bottom of the scroll content
                        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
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
     * Sends an empty session id when no login record could be parsed; the fixed query arguments
     * match loadNextPageOrder, and only the page number differs.
     */
    private void loadFirstPageOrder(UserObj userObj, int currentPage_query) {
        String sess_id;
        if(userObj == null){
            sess_id="";
        }else{
            sess_id = userObj.getSess_id();
        }
        ArrayList<MyOrderObj> DATA = new ArrayList<>();
        Call<MyOrderObj> call = APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid",1, 4, String.valueOf(currentPage_query), sess_id);
        call.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {
                MyOrderObj LoginRespond = response.body();
                // A response without a parsed body shows the empty-state layout and returns early,
                // leaving the paging flags untouched, so no footer is added.
                if (LoginRespond == null) {
                    pbOrder.setVisibility(View.GONE);
                    linearOrder.setVisibility(View.VISIBLE);
                    return;
                }
                if (LoginRespond.getPage() != null) {
                    check_totalpages = LoginRespond.getPage().getPage_total();
                }
                pbOrder.setVisibility(View.GONE);
                // The empty-state layout shows whenever the item list is null or empty; rows and
                // adapter1 are built only for a non-empty list.
                if (LoginRespond.getItem() != null) {
                    if (LoginRespond.getItem().size() == 0) {
                        linearOrder.setVisibility(View.VISIBLE);
                    } else {
                        linearOrder.setVisibility(View.GONE);
                        getOrderList(LoginRespond.getItem());
                    }
                }else{
                    linearOrder.setVisibility(View.VISIBLE);
                }

                // Compares the field currentPage, which is 1 here, not the query parameter: a page
                // total of 3 adds the loading footer, while a total of 1 or 0 sets isLastPage.
                if (currentPage < check_totalpages) adapter1.addLoadingFooter();
                else isLastPage = true;

            }
            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                // On a network failure the empty-state layout is shown instead of the list.
                pbOrder.setVisibility(View.GONE);
                linearOrder.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadNextPageOrder(UserObj objLoginData, int nextPage) {
        String sess_id;
        if(objLoginData == null){
            sess_id="";
        }else{
            sess_id = objLoginData.getSess_id();
        }
        Call<MyOrderObj> call = APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid",1, 4, String.valueOf(nextPage), sess_id);
        call.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {
                // Rolls back the page counter, so that with page 2 pending, a null body resets
                // currentPage to 1 and the next bottom reach requests page 2 again.
                if (response.body() == null) {
                    isLoading = false;
                    currentPage -= 1;
                    return;
                }
                // The footer is removed before the new rows are appended, so it is only re-added
                // at the end when more pages remain.
                adapter1.removeLoadingFooter();
                isLoading = false;
                ArrayList<MyOrderData> DATA = new ArrayList<>();
                MyOrderObj LoginRespond = response.body();
                if (LoginRespond.getPage() != null) {
                    check_totalpages = LoginRespond.getPage().getPage_total();
                }
                pbOrder.setVisibility(View.GONE);
                adapter1.addAll(LoginRespond.getItem());

                // After page 3 of 3, currentPage equals check_totalpages, so no footer is added
                // and paging stops.
                if (currentPage < check_totalpages) adapter1.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                isLoading = false;
                // Same rollback as for an empty body: isLoading is cleared and the counter returns
                // to the last page that loaded.
                currentPage -= 1;
            }
        });
    }

    /**
     * Parses the JSON string saved under "loginData" in the "UserData" preferences into a UserObj,
     * stores it in objLoginData as well as returning it, and needs the fragment attached because
     * it goes through getActivity.
     */
    public UserObj getUserData(){
        SharedPreferences userInfoShared = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String loginData = userInfoShared.getString("loginData", "");
        Gson jsonSerializer = new Gson();
        objLoginData = jsonSerializer.fromJson(loginData, UserObj.class);
        return objLoginData;

    }

    /**
     * Makes one request with an empty page argument and rebuilds each returned order as a new
     * MyOrderData holding only total price, id, order serial, deals and operation names, then
     * shows them through getOrderInfo.
     */
    private void getOrderData(UserObj objLoginData){
        ArrayList<MyOrderData> DATA = new ArrayList<>();
        Call<MyOrderObj> call = APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid",1, 4,"", objLoginData.getSess_id());
        call.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {
                MyOrderObj LoginRespond = response.body();
                if (LoginRespond == null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // pay_status is saved before getOrderInfo runs, because the non-paged adapter is
                // built with it.
                pay_status = LoginRespond.getPay_status();
                ArrayList<MyOrderData> orderDataList = LoginRespond.getItem();
                if (orderDataList == null || orderDataList.size() == 0) {
                    linearOrder.setVisibility(View.VISIBLE);
                } else {
                    linearOrder.setVisibility(View.GONE);
                }

                MyOrderObj orderObj = new MyOrderObj();
                ArrayList<MyOrderData> orderObjList = new ArrayList<>();

                if (LoginRespond.getItem() != null) {
                    // orderDataList and LoginRespond.getItem() are the same list, so index i
                    // addresses the same order in both.
                    for (int i = 0; i < LoginRespond.getItem().size(); i++) {
                        ArrayList<DealData> dealDataList = orderDataList.get(i).getDeal_order_item();
                        ArrayList<OrderOperationInfo> orderOperList = orderDataList.get(i).getOperation();
                        MyOrderData orderData = new MyOrderData();
                        ArrayList<DealData> DealDataList = new ArrayList<>();
                        ArrayList<OrderOperationInfo> OrderOperationList = new ArrayList<>();

                        // copy the deals of this order
                        if (orderDataList.get(i).getDeal_order_item() != null) {
                            for (int j = 0; j < dealDataList.size(); j++) {
                                DealData dealData = new DealData();
                                ArrayList<DealOrderList> dealDataInfoList = dealDataList.get(j).getList();
                                ArrayList<DealOrderList> dealOrderList = new ArrayList<>();
                                // Each copied DealOrderList keeps only icon, name, unit price,
                                // deal_orders and number; the item id read elsewhere through getId
                                // is not copied here.
                                for (int k = 0; k < dealDataInfoList.size(); k++) {
                                    DealOrderList orderList = new DealOrderList();
                                    orderList.setDeal_icon(dealDataInfoList.get(k).getDeal_icon());
                                    orderList.setName(dealDataInfoList.get(k).getName());
                                    orderList.setUnit_price(dealDataInfoList.get(k).getUnit_price());
                                    orderList.setDeal_orders(dealDataInfoList.get(k).getDeal_orders());
                                    orderList.setNumber(dealDataInfoList.get(k).getNumber());
                                    dealOrderList.add(orderList);
                                }
                                dealData.setStatus_name(dealDataList.get(j).getStatus_name());
                                dealData.setSupplier_name(dealDataList.get(j).getSupplier_name());
                                dealData.setList(dealOrderList);
                                DealDataList.add(dealData);
                            }
                        }

                        // Only the operation names are carried over into the copied order.
                        for (int j = 0; j < orderOperList.size(); j++) {
                            OrderOperationInfo orderOperationInfo = new OrderOperationInfo();
                            orderOperationInfo.setName(orderOperList.get(j).getName());
                            OrderOperationList.add(orderOperationInfo);
                        }
                        orderData.setTotal_price(LoginRespond.getItem().get(i).getTotal_price());
                        orderData.setId(LoginRespond.getItem().get(i).getId());
                        orderData.setOrder_sn(LoginRespond.getItem().get(i).getOrder_sn());
                        orderData.setDeal_order_item(DealDataList);
                        orderData.setOperation(OrderOperationList);

                        orderObjList.add(orderData);
                        DATA.add(orderData);
                    }
                    getOrderInfo(DATA);
                }


            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
            }
        });

    }

    /**
     * Replaces the recycler's layout manager and adapter with the non-paged
     * OrderRecyclerViewAdapter, dropping any rows held by adapter1.
     */
    public void getOrderInfo(ArrayList<MyOrderData> orderArrayList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(linearLayoutManager);
        adapter = new OrderRecyclerViewAdapter(getContext(), orderArrayList, pay_status);
        orderRecycler.setAdapter(adapter);
    }

    public void getOrderList(ArrayList<MyOrderData> orderArrayList) {
        // With nested scrolling off, the outer NestedScrollView does the scrolling, which is what
        // the scroll listener measures to trigger paging.
        orderRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(linearLayoutManager);
        // adapter1 is created here on the first non-empty page, before loadFirstPageOrder adds the
        // loading footer to it.
        adapter1 = new OrderRecyclerViewAdapter1(getContext(), new OrderRecyclerViewAdapter1.OrderRecyclerViewClickListener() {

            @Override
            public void onClick(int position, MyOrderData orderInfoList) {
                Intent intent = new Intent(getContext(), MallOrderDetailActivity.class);
                intent.putExtra("check_page_act", "MallOrderDetailPage");
                intent.putExtra("OrderId", orderInfoList.getId());
                // DealId comes from the first list item of the first deal in the order.
                intent.putExtra("DealId", orderInfoList.getDeal_order_item().get(0).getList().get(0).getId());
                // The detail and checkout screens both start with request code 61 through the host
                // activity, so that activity receives both results under the same code.
                getActivity().startActivityForResult(intent, 61);
            }

            @Override
            public void btnPayClick(MyOrderData orderInfoList, String order_operation, MyOrderData operData) {
                // Which action runs depends only on the name of the order's first operation,
                // matched case-insensitively.
                if (orderInfoList.getOperation().get(0).getName().equalsIgnoreCase("review")) {
                    Intent intent = new Intent(getContext(), ReviewFormActivity.class);
                    intent.putExtra("reviewOrderId", orderInfoList.getId());
                    // The review form receives the order id together with the id and icon of the
                    // first item in the first deal.
                    intent.putExtra("reviewItenId", orderInfoList.getDeal_order_item().get(0).getList().get(0).getId());
                    intent.putExtra("reviewImage", orderInfoList.getDeal_order_item().get(0).getList().get(0).getDeal_icon());
                    getActivity().startActivity(intent);

                } else if (orderInfoList.getOperation().get(0).getName().equalsIgnoreCase("Cancel Order")) {

                } else if (order_operation.contains(operData.getOrder_sn())) {

                } else {

                    // A count_time of 0 shows the overtime toast and starts no checkout.
                    if (operData.getCount_time() == 0) {
                        Toast.makeText(getActivity(), "Payment Overtime", Toast.LENGTH_SHORT).show();
                    } else {
                        // The order id and invoice number go into the "OrderListId" preferences;
                        // commit writes them synchronously, so they are stored before the checkout
                        // activity is launched.
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("OrderListId", Context.MODE_PRIVATE).edit();
                        editor.putString("orderlist_id", operData.getId());
                        editor.putString("Invoice_no", operData.getOrder_sn());
                        editor.commit();

                        Intent intent = new Intent(getContext(), OrderCheckOutActivity.class);
                        intent.putExtra("check_page_act", "MallOrderDetailList");
                        intent.putExtra("Order_Id", operData.getId());
                        intent.putExtra("totalAmount", operData.getTotal_price());
                        getActivity().startActivityForResult(intent, 61);
                    }
                }
            }
        });
        // The adapter is attached first and then given the first page's rows through
        // setOrderArrayList.
        orderRecycler.setAdapter(adapter1);
        adapter1.setOrderArrayList(orderArrayList);
    }

    /**
     * Builds a confirmation dialog that cannot be dismissed by tapping outside it; Yes re-reads
     * the login record and sends the cancel request for the given order id, while No just closes
     * the dialog.
     */
    private void alertDialog(String id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure to cancel the order?");
        builder.setCancelable(false);
        //Confimation
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
                objLoginData = getUserData();
                cancelOrder(objLoginData, id);
            }
        };
        builder.setPositiveButton("Yes", listener);

        //Cancel
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        builder.setNegativeButton("No", cancelListener);
        builder.create().show();
    }

    private void cancelOrder(UserObj userObj,String orderId){
        // The cancel request carries the order id and the session id of the given user.
        Call<CancelInfo> call = APIClient.getApi().cancelOrder("uc_order", "cancel","app","android","1", orderId, 1, userObj.getSess_id());
        call.enqueue(new Callback<CancelInfo>() {
            @Override
            public void onResponse(Call<CancelInfo> call, Response<CancelInfo> response) {
                CancelInfo orderStatusRes = response.body();
                if (orderStatusRes == null) {
                    Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's info text is shown as a toast whatever the outcome, while a network
                // failure shows nothing.
                Toast.makeText(getContext(), orderStatusRes.getInfo(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<CancelInfo> call, Throwable t) {

            }
        });
    }
}
