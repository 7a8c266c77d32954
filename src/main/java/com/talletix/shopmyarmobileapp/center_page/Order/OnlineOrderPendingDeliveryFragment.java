/*
 * Shows the signed-in user's orders as a paged list fetched from the order-list API, loading page
 * one when the view is created and each further page when the scroll view reaches its bottom. The
 * session id comes from login data kept as JSON in the "UserData" preferences and is cached in
 * objLoginData, which the scroll listener reuses. The paging fields currentPage, isLoading,
 * isLastPage and check_totalpages are shared between the scroll listener and the response
 * callbacks. Row clicks open order details, and the action button opens a review form or checkout
 * or shows a toast. Request code 61 results are passed back to the host activity.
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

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

public class OnlineOrderPendingDeliveryFragment extends Fragment {

    /**
     * Empty-state layout: shown when the first response has no orders, hidden otherwise.
     */
    public LinearLayout linearOrder;
    public RecyclerView orderRecycler;
    /**
     * Bound only by getOrderInfo, which only getOrderData calls; the paged flow uses adapter1
     * instead.
     */
    public OrderRecyclerViewAdapter adapter;
    /**
     * Created by getOrderList when the first page has orders; the paging callbacks append rows and
     * toggle the loading footer on it.
     */
    public OrderRecyclerViewAdapter1 adapter1;
    public String uname, sessionId;
    /**
     * currentPage is the last page requested; pay_status is filled only from a getOrderData
     * response and passed to adapter.
     */
    public int currentPage = PAGE_START, pay_status;
    /**
     * isLoading blocks a second next-page request while one is in flight; isLastPage stops paging
     * for good once the server's page total is reached.
     */
    public boolean isLastPage = false, isLoading = false;
    public static final int PAGE_START = 1;
    public UserObj objLoginData = new UserObj();
    public NestedScrollView nsOrderList;
    public ProgressBar pbOrder;
    /**
     * Page total reported by the server, refreshed on every response that carries page info; 0
     * until the first such response.
     */
    public int check_totalpages = 0;


    public OnlineOrderPendingDeliveryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be looked up before loadFirstPageOrder, since its callback touches pbOrder,
        // linearOrder and orderRecycler.
        View view = inflater.inflate(R.layout.fragment_online_order1, container, false);

        linearOrder = view.findViewById(R.id.llayout_order);
        orderRecycler = view.findViewById(R.id.order_recyclerview);

        nsOrderList = view.findViewById(R.id.ns_order_list);
        pbOrder = view.findViewById(R.id.pb_order_list);
        // The spinner stays visible until the first-page request returns or fails.
        pbOrder.setVisibility(View.VISIBLE);

        // getUserData also stores the login data in objLoginData, which later next-page requests
        // read.
        loadFirstPageOrder(getUserData(), PAGE_START);

        // The listener is registered right after the first request is queued, while isLoading is
        // still false. A bottom reached before the first reply arrives can therefore request page
        // 2 early.
        initScrollListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds the older adapter with a new layout manager and the current pay_status. Clicks behave
     * the same as in getOrderList, except the review intent is built from the activity, not the
     * context.
     */
    public void getOrderInfo(ArrayList<MyOrderData> orderData) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(layoutManager);
        adapter = new OrderRecyclerViewAdapter(getContext(), orderData, pay_status, new OrderRecyclerViewAdapter.OrderRecyclerViewClickListener() {
            @Override
            public void onClick(int position, MyOrderData data) {
                Intent mOrderDetailIntent = new Intent(getContext(), MallOrderDetailActivity.class);
                mOrderDetailIntent.putExtra("check_page_act", "MallOrderDetailPage");
                mOrderDetailIntent.putExtra("OrderId", data.getId());
                // The detail screen gets the id of the first item in the first deal group, so
                // every order is expected to have at least one of each.
                mOrderDetailIntent.putExtra("DealId", data.getDeal_order_item().get(0).getList().get(0).getId());

                // Started from the host activity with request code 61, the code onActivityResult
                // checks for.
                getActivity().startActivityForResult(mOrderDetailIntent, 61);
            }

            @Override
            public void btnPayClick(MyOrderData data, String listData, MyOrderData orderListId) {
                // Checked in order: review button, then cancel or an order whose serial number is
                // already in listData (nothing happens), then an expired payment timer, then
                // checkout. Only the first operation's name decides the branch.
                if (data.getOperation().get(0).getName().equalsIgnoreCase("review")) {
                    Intent reviewIntent = new Intent(getActivity(), ReviewFormActivity.class);
                    reviewIntent.putExtra("reviewOrderId", data.getId());
                    reviewIntent.putExtra("reviewItenId", data.getDeal_order_item().get(0).getList().get(0).getId());
                    reviewIntent.putExtra("reviewImage", data.getDeal_order_item().get(0).getList().get(0).getDeal_icon());
                    getActivity().startActivity(reviewIntent);
                } else if (data.getOperation().get(0).getName().equalsIgnoreCase("Cancel Order") || listData.contains(orderListId.getOrder_sn())) {
                    // Cancellable or already listed orders are not paid from here
                } else if (orderListId.getCount_time() == 0) {
                    // A count_time of exactly 0 means the payment window has run out; any other
                    // value falls through to checkout.
                    Toast.makeText(getActivity(), "Payment Overtime", Toast.LENGTH_SHORT).show();
                } else {
                    // The order id and serial number are saved to the "OrderListId" preferences
                    // for other screens to read after checkout starts.
                    SharedPreferences spListData = getActivity().getSharedPreferences("OrderListId", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spListEditor = spListData.edit();
                    spListEditor.putString("orderlist_id", orderListId.getId());
                    spListEditor.putString("Invoice_no", orderListId.getOrder_sn());
                    // commit() writes synchronously, so the values are stored before the checkout
                    // activity is launched below.
                    spListEditor.commit();

                    Intent mailOrderCheckOutIntent = new Intent(getActivity(), OrderCheckOutActivity.class);
                    mailOrderCheckOutIntent.putExtra("check_page_act", "MallOrderDetailList");
                    mailOrderCheckOutIntent.putExtra("Order_Id", orderListId.getId());
                    mailOrderCheckOutIntent.putExtra("totalAmount", orderListId.getTotal_price());

                    getActivity().startActivityForResult(mailOrderCheckOutIntent, 61);
                }
            }
        });
        orderRecycler.setAdapter(adapter);
    }

    /**
     * Paging is driven by the outer NestedScrollView, not the RecyclerView's own scrolling;
     * getOrderList turns off the RecyclerView's nested scrolling.
     */
    private void initScrollListener() {
        Log.i("NestedScroll", "initScrollListener 1");
        nsOrderList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Load the next page once the list is scrolled to the bottom
                if (!isLastPage && !isLoading && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height, e.g. content 2400 px and viewport 1800 px gives 600. The
                    // check needs exact equality, and both flags must be false.
                    Log.i("NestedScroll", "BOTTOM SCROLL");
                    isLoading = true;
                    // isLoading is set and the page advanced before the request, so further scroll
                    // events are ignored until a callback clears the flag.
                    currentPage += 1;
                    loadNextPageOrder(objLoginData, currentPage);
                }
            }
        });
    }

    /**
     * Requests page curPage and appends it to adapter1. With 3 pages in total, page 2 re-adds the
     * footer (2 < 3) and page 3 sets isLastPage (3 < 3 is false). A null body or a failure rolls
     * currentPage back so the same page is asked for again on the next bottom scroll.
     */
    private void loadNextPageOrder(UserObj objUserData, int curPage) {
        Log.d("MesgDetail", "loadNextPage = " + currentPage);
        // Login data that is missing or fails to parse arrives here as null and is sent as an
        // empty session id.
        String sessId = objUserData == null ? "" : objUserData.getSess_id();

        // Same request as the first page except for the page number, which is sent as a string.
        Call<MyOrderObj> mDFVoucherResultCall = APIClient.getApi().getOrderList("uc_order",
                "index", "app", "andorid",
                1, 2, String.valueOf(curPage), sessId);
        mDFVoucherResultCall.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {
                MyOrderObj mDVData = response.body();
                if (mDVData == null) {
                    isLoading = false;
                    currentPage -= 1;
                    return;
                }
                // The old footer is removed before new rows are added so that any new footer ends
                // up after them.
                adapter1.removeLoadingFooter();
                isLoading = false;
                ArrayList<MyOrderData> myOrderAllData = new ArrayList<>();
                if (mDVData.getPage() != null) {
                    // A response without page info keeps the previous total.
                    check_totalpages = mDVData.getPage().getPage_total();
                }
                pbOrder.setVisibility(View.GONE);
                if (mDVData.getItem() != null) adapter1.addAll(mDVData.getItem());
                if (currentPage < check_totalpages) adapter1.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                // Undoing the increment made in the scroll listener keeps currentPage equal to the
                // last page that actually loaded.
                isLoading = false;
                currentPage -= 1;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Failed to load orders", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches page curPage (PAGE_START when called from onCreateView). It either shows the empty
     * layout or builds adapter1 with the items, then decides from the page total whether paging
     * continues.
     */
    private void loadFirstPageOrder(UserObj objUserData, int curPage) {
        String sessId = objUserData == null ? "" : objUserData.getSess_id();
        // Not used by this request; the items go straight to getOrderList.
        ArrayList<MyOrderData> orderAllData = new ArrayList<>();
        Call<MyOrderObj> mVoucherResultCall = APIClient.getApi().getOrderList("uc_order",
                "index", "app", "andorid",
                1, 2, String.valueOf(curPage), sessId);
        mVoucherResultCall.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                MyOrderObj mVData = response.body();
                // An empty body hides the spinner and shows a toast, leaving isLastPage false.
                if (mVData == null) {
                    pbOrder.setVisibility(View.GONE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Failed to load orders", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // If there is no page info, check_totalpages stays 0, so currentPage 1 is not
                // below it and isLastPage is set.
                if (mVData.getPage() != null) {
                    check_totalpages = mVData.getPage().getPage_total();
                }
                pbOrder.setVisibility(View.GONE);
                if (mVData.getItem() == null || mVData.getItem().size() == 0) {
                    // Show the empty-list layout
                    linearOrder.setVisibility(View.VISIBLE);
                } else {
                    linearOrder.setVisibility(View.GONE);
                    // Creates adapter1 and fills it with page one, so the footer call below has an
                    // adapter.
                    getOrderList(mVData.getItem());
                }

                // Page 1 of a 4-page result adds a footer (1 < 4); a 1-page result marks the list
                // complete.
                if (currentPage < check_totalpages) adapter1.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                pbOrder.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Failed to load orders", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads orders without a page number and copies each one's deal groups, deal items, operations
     * and main fields into new objects. It then binds them through getOrderInfo with the older
     * adapter. Unlike the load methods, it reads the session id from objUserData without a null
     * check.
     */
    private void getOrderData(UserObj objUserData) {
        ArrayList<MyOrderData> orderAllData = new ArrayList<>();
        Call<MyOrderObj> mVoucherResultCall = APIClient.getApi().getOrderList("uc_order",
                "index", "app", "andorid",
                1, 2, "", objUserData.getSess_id());
        mVoucherResultCall.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                MyOrderObj mVData = response.body();
                if (mVData == null) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Failed to load orders", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Stored before the list is built, so getOrderInfo passes this response's pay
                // status to the adapter.
                pay_status = mVData.getPay_status();

                ArrayList<MyOrderData> orderInfo = mVData.getItem();
                if (orderInfo == null || orderInfo.size() == 0) {
                    // Show the empty-list layout
                    linearOrder.setVisibility(View.VISIBLE);
                } else linearOrder.setVisibility(View.GONE);

                // Only grpOList and orderAllData receive the copies; the adapter is given
                // orderAllData.
                MyOrderObj mODataAllInfo = new MyOrderObj();
                ArrayList<MyOrderData> grpOList = new ArrayList<>();

                if (mVData.getItem() != null) {
                    for (int i = 0; i < mVData.getItem().size(); i++) {
                        ArrayList<DealData> mDODataList = orderInfo.get(i).getDeal_order_item();
                        ArrayList<OrderOperationInfo> mOOfDataList = orderInfo.get(i).getOperation();

                        MyOrderData grpOrderData = new MyOrderData();
                        ArrayList<DealData> grpODealData = new ArrayList<>();
                        ArrayList<OrderOperationInfo> grpOOderOp = new ArrayList<>();

                        // Each deal group keeps only its status and supplier names plus a copy of
                        // its items' icon, name, unit price, deal orders and number.
                        for (int dINF = 0; dINF < mDODataList.size(); dINF++) {
                            DealData mDODealData = new DealData();
                            ArrayList<DealOrderList> mDOLList = mDODataList.get(dINF).getList();
                            Log.d("MailOrderActivity", "MailOrderAct 3 = " + mDOLList.size());
                            ArrayList<DealOrderList> mDOLGRPList = new ArrayList<>();

                            for (int ldod = 0; ldod < mDOLList.size(); ldod++) {
                                DealOrderList mDOLInfo = new DealOrderList();
                                mDOLInfo.setDeal_icon(mDOLList.get(ldod).getDeal_icon());
                                mDOLInfo.setName(mDOLList.get(ldod).getName());
                                mDOLInfo.setUnit_price(mDOLList.get(ldod).getUnit_price());
                                mDOLInfo.setDeal_orders(mDOLList.get(ldod).getDeal_orders());
                                mDOLInfo.setNumber(mDOLList.get(ldod).getNumber());

                                Log.d("MailOrderActivity", "MailOrderAct 4 = " + mDOLInfo.getDeal_icon());
                                Log.d("MailOrderActivity", "MailOrderAct 4 = " + mDOLInfo.getUnit_price());
                                Log.d("MailOrderActivity", "MailOrderAct 4 = " + mDOLInfo.getName());
                                mDOLGRPList.add(mDOLInfo);
                            }

                            Log.d("MailOrderActivity", "MailOrderAct 5 = " + mDOLGRPList.size());
                            mDODealData.setStatus_name(mDODataList.get(dINF).getStatus_name());
                            mDODealData.setSupplier_name(mDODataList.get(dINF).getSupplier_name());
                            Log.d("MailOrderActivity", "MailOrderAct 5 = " + mDODealData.getSupplier_name());
                            Log.d("MailOrderActivity", "MailOrderAct 5 = " + mDODealData.getStatus_name());
                            mDODealData.setList(mDOLGRPList);

                            grpODealData.add(mDODealData);
                        }
                        // Only each operation's name is copied, which is all btnPayClick reads.
                        for (int oI = 0; oI < mOOfDataList.size(); oI++) {
                            OrderOperationInfo mOO = new OrderOperationInfo();
                            mOO.setName(mOOfDataList.get(oI).getName());
                            grpOOderOp.add(mOO);
                        }
                        // Total price, id, serial number and count_time are copied because the
                        // checkout and timeout branches depend on them.
                        grpOrderData.setTotal_price(mVData.getItem().get(i).getTotal_price());
                        grpOrderData.setId(mVData.getItem().get(i).getId());
                        grpOrderData.setOrder_sn(mVData.getItem().get(i).getOrder_sn());
                        grpOrderData.setCount_time(mVData.getItem().get(i).getCount_time());
                        grpOrderData.setDeal_order_item(grpODealData);
                        grpOrderData.setOperation(grpOOderOp);

                        grpOList.add(grpOrderData);
                        Log.d("MailOrderActivity", "MailOrderAct 6 = " + grpODealData.size());
                        orderAllData.add(grpOrderData);
                        Log.i("Data Second >>>> ", orderAllData.toString());

                    }
                    // Runs only when the response has an item list; an empty list still rebuilds
                    // the adapter with no rows.
                    getOrderInfo(orderAllData);
                }

            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {

            }
        });

        // Runs as soon as the request is queued, before the callback fills orderAllData, so it
        // normally logs 0.
        Log.d("MailOrderActivity", "MailOrderAct 8 = " + orderAllData.size());


    }

    /**
     * Builds adapter1, sets its click handling and gives it the first page. The paging callbacks
     * later append to this same adapter instance.
     */
    public void getOrderList(ArrayList<MyOrderData> completedAllData) {
        // Turning off nested scrolling lets the outer NestedScrollView get the scroll events that
        // trigger the next page.
        orderRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(layoutManager);
        // The adapter starts empty and receives its list through setOrderArrayList after being
        // attached.
        adapter1 = new OrderRecyclerViewAdapter1(getContext(), new OrderRecyclerViewAdapter1.OrderRecyclerViewClickListener() {
            @Override
            public void onClick(int position, MyOrderData data) {
                Log.d("OnlineOrderFragment", "OnlineOrderFragment onClick function. = " + data.getId() + "," + data.getDeal_order_item().get(0).getList().get(0).getId());

                Intent mOrderDetailIntent = new Intent(getContext(), MallOrderDetailActivity.class);
                mOrderDetailIntent.putExtra("check_page_act", "MallOrderDetailPage");
                mOrderDetailIntent.putExtra("OrderId", data.getId());
                mOrderDetailIntent.putExtra("DealId", data.getDeal_order_item().get(0).getList().get(0).getId());

                getActivity().startActivityForResult(mOrderDetailIntent, 61);
            }

            @Override
            public void btnPayClick(MyOrderData data, String listData, MyOrderData orderListId) {
                if (data.getOperation().get(0).getName().equalsIgnoreCase("review")) {
                    Intent reviewIntent = new Intent(getContext(), ReviewFormActivity.class);
                    reviewIntent.putExtra("reviewOrderId", data.getId());
                    reviewIntent.putExtra("reviewItenId", data.getDeal_order_item().get(0).getList().get(0).getId());
                    reviewIntent.putExtra("reviewImage", data.getDeal_order_item().get(0).getList().get(0).getDeal_icon());
                    getActivity().startActivity(reviewIntent);
                } else if (data.getOperation().get(0).getName().equalsIgnoreCase("Cancel Order") || listData.contains(orderListId.getOrder_sn())) {
                    // Cancellable or already listed orders are not paid from here
                } else if (orderListId.getCount_time() == 0) {
                    Toast.makeText(getActivity(), "Payment Overtime", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("OnlineOrder", "online1");
                    SharedPreferences spListData = getActivity().getSharedPreferences("OrderListId", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spListEditor = spListData.edit();
                    spListEditor.putString("orderlist_id", orderListId.getId());
                    spListEditor.putString("Invoice_no", orderListId.getOrder_sn());
                    spListEditor.commit();
                    Intent mailOrderCheckOutIntent = new Intent(getContext(), OrderCheckOutActivity.class);
                    mailOrderCheckOutIntent.putExtra("check_page_act", "MallOrderDetailList");
                    mailOrderCheckOutIntent.putExtra("Order_Id", orderListId.getId());
                    mailOrderCheckOutIntent.putExtra("totalAmount", orderListId.getTotal_price());

                    getActivity().startActivityForResult(mailOrderCheckOutIntent, 61);
                }
            }
        });
        orderRecycler.setAdapter(adapter1);
        // Replaces the adapter's list with page one; later pages are added with addAll.
        adapter1.setOrderArrayList(completedAllData);

    }

    /**
     * Reads the "loginData" JSON string, or an empty default when none is stored, and deserializes
     * it with Gson into objLoginData, returning the same object. The field and the return value
     * may be null, and the load methods check for that.
     */
    public UserObj getUserData() {
        SharedPreferences spLoginData = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson cSerializer = new Gson();
        String strLoginData = spLoginData.getString("loginData", "");
        // Overwrites the shared field, so a later bottom scroll sends whatever session this call
        // produced.
        objLoginData = cSerializer.fromJson(strLoginData, UserObj.class);

        return objLoginData;
    }

    /**
     * Handles only request code 61 with RESULT_OK; other codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mall order detail", "onActivity result mall order Frg1 = " + requestCode);
        if (requestCode == 61) {
            if (resultCode == Activity.RESULT_OK) {
                // The "result" extra defaults to 0, which selects the branch that also opens
                // MallOrderActivity.
                int result = data.getIntExtra("result", 0);
                String detailOrderId = data.getStringExtra("detail_order_id");
                // Stored in a static field on MainActivity so the chosen tab outlives this
                // fragment and the host activity it finishes.
                MainActivity.currentSelectedTab = result;
                // Both branches return the same result to the host's caller; result 1 skips
                // opening MallOrderActivity.
                if (result == 1) {
                    Intent orderPayIntent = new Intent();
                    orderPayIntent.putExtra("result", MainActivity.currentSelectedTab);
                    getActivity().setResult(Activity.RESULT_OK, orderPayIntent);
                } else {
                    Intent orderPayIntent = new Intent();
                    orderPayIntent.putExtra("result", MainActivity.currentSelectedTab);
                    getActivity().setResult(Activity.RESULT_OK, orderPayIntent);
                    // Started before the host finishes, so MallOrderActivity opens again as a
                    // fresh screen.
                    startActivity(new Intent(getContext(), MallOrderActivity.class));
                }
                getActivity().finish();
            }
        }
    }

    /**
     * Asks to confirm cancelling order id and only calls cancelOrder on "Yes"; "No" just closes
     * the dialog.
     */
    private void alertDialog(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure to cancel the order?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This changes the builder after the dialog has already been created, so the open
                // dialog is not affected.
                builder.setCancelable(true);
                objLoginData = getUserData();
                // Login data is read again from preferences here, not taken from the cached field.
                cancelOrder(objLoginData, id);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Sends a cancel request for order id with the user's session id and shows the server's info
     * text as a toast. An empty body gives a connection toast; a failed call shows nothing.
     */
    private void cancelOrder(UserObj data, String id) {
        String sessId = data.getSess_id();
        Call<CancelInfo> vVoucherResultCall = APIClient.getApi().cancelOrder("uc_order",
                "cancel", "app", "android",
                "1", id, 1, sessId);
        vVoucherResultCall.enqueue(new Callback<CancelInfo>() {
            @Override
            public void onResponse(Call<CancelInfo> call, Response<CancelInfo> response) {
                CancelInfo mVData = response.body();
                if (mVData == null) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Can't connect to server", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Shown without the null-context check used for the empty-body case above.
                Toast.makeText(getContext(), mVData.getInfo(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CancelInfo> call, Throwable t) {

            }
        });
    }

}
