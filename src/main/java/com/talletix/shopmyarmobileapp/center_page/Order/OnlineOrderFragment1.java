/*
 * Shows the signed-in user's online orders as a paged list. onCreateView reads the stored login
 * data, requests page 1 and attaches a scroll listener. The first response builds adapter1, and
 * each later page is appended to it when the scroll view reaches its bottom. The fields
 * currentPage, isLoading, isLastPage and check_totalpages are shared between the scroll listener
 * and the response callbacks, and they decide when another page may be requested. Tapping a row
 * opens the order detail, and the row's action button opens a review form or the checkout, both
 * keyed to the first item of the order's first deal group.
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

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm.ReviewFormActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class OnlineOrderFragment1 extends Fragment {
    public int pay_status;
    //Order Info
    public RecyclerView orderRecycler;
    public LinearLayout linearOrder;
    public ProgressBar pbOrder;
    public OrderRecyclerViewAdapter adapter;
    public OrderRecyclerViewAdapter1 adapter1;
    public NestedScrollView nsOrderList;

    public String sessionId, uname;
    /**
     * Page numbering starts at 1, and the number is sent to the server as text.
     */
    public static final int PAGE_START = 1;
    /**
     * Paging state is read by the scroll listener and written by both response callbacks, so these
     * fields must stay in step with the footer rows in adapter1.
     */
    public int currentPage = PAGE_START;
    public boolean isLastPage = false;
    public int check_totalpages = 0;
    public boolean isLoading = false;

    /**
     * Replaced by getUserData in onCreateView and again before a cancel request; the scroll
     * listener passes this same object for every next-page request.
     */
    public UserObj objLoginData = new UserObj();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_order1, container, false);

        //Order Info
        linearOrder = view.findViewById(R.id.llayout_order);
        orderRecycler = view.findViewById(R.id.order_recyclerview);
        nsOrderList = view.findViewById(R.id.ns_order_list);
        pbOrder = view.findViewById(R.id.pb_order_list);
        // Stays visible until a page's response arrives, where the response callbacks hide it.
        pbOrder.setVisibility(View.VISIBLE);

        // Must run before loadFirstPageOrder so that the first request carries the stored session
        // id.
        objLoginData = getUserData();
        loadFirstPageOrder(objLoginData, PAGE_START);

        initScrollListener();
        return view;
    }


    // Loads the next page once the list is scrolled to its bottom
    private void initScrollListener() {
        nsOrderList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // isLoading blocks a second request while one is in flight, and isLastPage stops
                // requests once page_total has been reached.
                if (isLastPage || isLoading) {
                    return;
                }
                // This fires only when scrollY exactly equals the child's height minus the
                // viewport's height. For example, with a 2400-pixel child in a 1600-pixel view,
                // the next page is requested at scrollY 800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    isLoading = true;
                    // currentPage advances before the request, so the callback's comparison with
                    // check_totalpages uses the page just asked for.
                    currentPage = currentPage + 1;
                    loadNextPageOrder(objLoginData,currentPage);
                }
            }
        });
    }

    private void loadFirstPageOrder(UserObj loginData, final int pageId) {
        // A null loginData sends an empty session id instead of failing.
        String session_id = loginData == null ? "" : loginData.getSess_id();

        Log.d("OnlineOrder", "OnlineOrderFragment = " + pageId + "," + session_id);
        // Only the page number and session id vary; every other argument is fixed, so the two load
        // methods differ only in how they handle the response.
        Call<MyOrderObj> call_order = APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid", 1, 0, String.valueOf(pageId), session_id);

        call_order.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {

                MyOrderObj data = response.body();
                if (data == null) {
                    pbOrder.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // If the page block is missing, check_totalpages stays at its previous value (0 on
                // a first load). Then currentPage < check_totalpages is false and the list is
                // marked as its last page.
                if (data.getPage() != null) {
                    check_totalpages = data.getPage().getPage_total();
                }
                pbOrder.setVisibility(View.GONE);

                Log.d("OnlineOrder", "OnlineOrder _ call api = " + (data.getItem() == null ? 0 : data.getItem().size()));

                // A null or empty item list shows linearOrder and builds no adapter.
                if (data.getItem() == null || data.getItem().size() == 0) {
                    linearOrder.setVisibility(View.VISIBLE);
                } else {
                    linearOrder.setVisibility(View.GONE);
                    // getOrderList creates adapter1, so it must run before the footer is added
                    // below.
                    getOrderList(data.getItem());
                }

                // With currentPage 1 and page_total 3, a loading footer is added and scrolling may
                // fetch page 2. With page_total 1, isLastPage is set and no further request is
                // made.
                if (currentPage < check_totalpages) {
                    adapter1.addLoadingFooter();
                } else {
                    isLastPage = true;
                }

            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                Log.d("OnlineOrderFragment", "online order api fail = " + t.getMessage());
                pbOrder.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void loadNextPageOrder(UserObj loginData, final int pageId) {
        Log.d("MesgDetail", "loadNextPage = " + currentPage);
        String session_id = loginData == null ? "" : loginData.getSess_id();

        Call<MyOrderObj> call_order = APIClient.getApi().getOrderList("uc_order", "index", "app", "andorid", 1, 0, String.valueOf(pageId), session_id);

        call_order.enqueue(new Callback<MyOrderObj>() {
            @Override
            public void onResponse(Call<MyOrderObj> call, Response<MyOrderObj> response) {
                if (response.body() == null) {
                    currentPage = currentPage - 1;
                    isLoading = false;
                    Toast.makeText(getContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The footer added after the previous page is removed before the new rows are
                // appended, so a re-added footer ends up last again.
                adapter1.removeLoadingFooter();
                isLoading = false;

                ArrayList<MyOrderData> arrayList = new ArrayList<>();

                MyOrderObj data = response.body();
                // page_total is refreshed from every response that has a page block, so the stopping point follows the
                // server's latest count.
                if (data.getPage() != null) {
                    check_totalpages = data.getPage().getPage_total();
                }
                pbOrder.setVisibility(View.GONE);

                if (data.getItem() != null) adapter1.addAll(data.getItem());
                // After page 3 of 3 is loaded, 3 < 3 is false, so no footer is added and
                // isLastPage blocks further scroll requests.
                if (currentPage < check_totalpages) adapter1.addLoadingFooter();
                else isLastPage = true;


            }

            @Override
            public void onFailure(Call<MyOrderObj> call, Throwable t) {
                Log.d("OnlineOrderFragment", "online order next page fail = " + t.getMessage());
                // The footer stays so the next response's removeLoadingFooter still matches it;
                // the same page is asked for again on the next scroll to the bottom.
                currentPage = currentPage - 1;
                isLoading = false;
                Toast.makeText(getContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets up the list with an adapter1 built from the context alone, with no click listener.
     */
    public void getOrderInfo() {
        orderRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(verticalLayoutManager);

        adapter1 = new OrderRecyclerViewAdapter1(getContext());
        orderRecycler.setAdapter(adapter1);
    }

    /**
     * Each call builds a new adapter1 with click handling, installs it, and hands it the given
     * orders, replacing any adapter already attached.
     */
    public void getOrderList(ArrayList<MyOrderData> orderlist) {
        Log.d("OnlineOrder", "getOrderlist func = " + orderlist.size());

        // Nested scrolling is turned off so the NestedScrollView scrolls the whole list; for this
        // reason, paging listens on nsOrderList rather than on the RecyclerView.
        orderRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());
        orderRecycler.setLayoutManager(verticalLayoutManager);

        adapter1 = new OrderRecyclerViewAdapter1(getContext(), new OrderRecyclerViewAdapter1.OrderRecyclerViewClickListener() {
            @Override
            public void onClick(int position, MyOrderData d) {
                Log.d("OnlineOrderFragment", "OnlineOrderFragment onClick function. = " + d.getId() + "," + d.getDeal_order_item().get(0).getList().get(0).getId());
                // The detail screen receives the order id and the id of the first item in the
                // first deal group. Request code 61 is the value onActivityResult checks.
                Intent intent_my_order_list = new Intent(getContext(), MallOrderDetailActivity.class);
                intent_my_order_list.putExtra("check_page_act", "MallOrderDetailPage");
                intent_my_order_list.putExtra("OrderId", d.getId());
                intent_my_order_list.putExtra("DealId", d.getDeal_order_item().get(0).getList().get(0).getId());
                getActivity().startActivityForResult(intent_my_order_list, 61);

            }

            @Override
            public void btnPayClick(MyOrderData d, String orderList, MyOrderData order) {
                // Branches are tried in order, and only the first entry of getOperation() is
                // consulted. A review operation comes first, then a cancel operation, then an
                // order_sn already in orderList, then an expired countdown (count_time 0); only an
                // order that passes all of these reaches checkout.
                if (d.getOperation().get(0).getName().equalsIgnoreCase("review")) {

                    // The review form receives the order id plus the id and deal icon of the first
                    // item in the first deal group.
                    Intent intent_review = new Intent(getContext(), ReviewFormActivity.class);
                    intent_review.putExtra("reviewOrderId", d.getId());
                    intent_review.putExtra("reviewItenId", d.getDeal_order_item().get(0).getList().get(0).getId());
                    intent_review.putExtra("reviewImage", d.getDeal_order_item().get(0).getList().get(0).getDeal_icon());
                    getActivity().startActivity(intent_review);
                } else if (d.getOperation().get(0).getName().equalsIgnoreCase("Cancel Order")) {
                } else if (orderList.contains(order.getOrder_sn())) {
                } else if (order.getCount_time() == 0) {
                    Toast.makeText(getActivity(), "Payment Overtime", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("OnlineOrder", "online1");
                    SharedPreferences order_prefs = getActivity().getSharedPreferences("OrderListId", Context.MODE_PRIVATE);
                    SharedPreferences.Editor order_editor = order_prefs.edit();
                    order_editor.putString("orderlist_id", order.getId());
                    order_editor.putString("Invoice_no", order.getOrder_sn());
                    // commit writes synchronously, so the order id and invoice number are already
                    // stored in OrderListId when OrderCheckOutActivity starts.
                    order_editor.commit();

                    // The checkout also receives the order id and total price directly, and it
                    // uses the same request code 61 as the detail screen.
                    Intent intent_checkout = new Intent(getContext(), OrderCheckOutActivity.class);  //Payment
                    intent_checkout.putExtra("check_page_act", "MallOrderDetailList");
                    intent_checkout.putExtra("Order_Id", order.getId());
                    intent_checkout.putExtra("totalAmount", order.getTotal_price());
                    getActivity().startActivityForResult(intent_checkout, 61);

                }
            }
        });
        orderRecycler.setAdapter(adapter1);
        adapter1.setOrderArrayList(orderlist);

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Reads the loginData string from the UserData preferences (empty when nothing is stored),
     * passes it with UserObj.class to jsonSerializer.fromJson, and both returns that result and caches it
     * in objLoginData.
     */
    public UserObj getUserData() {
        SharedPreferences userData = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson jsonSerializer = new Gson();
        String userInfo = userData.getString("loginData", "");

        UserObj loginData = jsonSerializer.fromJson(userInfo, UserObj.class);
        objLoginData = loginData;

        return loginData;
    }

    /**
     * Asks for confirmation before cancelling orderId. Yes reloads the login data and calls
     * cancelOrder; No cancels the dialog.
     */
    private void alertDialog(final String orderId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage("Are you sure to cancel the order?");

        // Set the alert dialog yes button click listener
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                builder.setCancelable(true);
                // Login data is reread at confirmation time rather than taken from the field, so
                // the session id sent is the one currently stored.
                objLoginData = getUserData();
                cancelOrder(objLoginData, orderId);

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Initialize the AlertDialog using builder object
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void cancelOrder(UserObj objLoginData, String orderId) {
        Call<CancelInfo> cancel_call = APIClient.getApi().cancelOrder("uc_order", "cancel", "app", "android", "1", orderId, 1, objLoginData.getSess_id());
        cancel_call.enqueue(new Callback<CancelInfo>() {
            @Override
            public void onResponse(Call<CancelInfo> call, Response<CancelInfo> response) {

                CancelInfo c = response.body();
                if (c == null) {
                    Toast.makeText(getContext(), "Can't connect to server.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The server's info text is shown unchanged as the toast message.
                Toast.makeText(getContext(), c.getInfo(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<CancelInfo> call, Throwable t) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("mall order detail", "onActivity result mall order Frg1 = " + requestCode);
        // Only an OK result for request code 61 is handled. The returned result value, or 0 when
        // absent, becomes MainActivity.currentSelectedTab and is passed back to the host
        // activity's caller.
        if (requestCode == 61 && resultCode == getActivity().RESULT_OK) {
            int result = data.getIntExtra("result", 0);
            String detailOrderId = data.getStringExtra("detail_order_id");
            MainActivity.currentSelectedTab = result;
            // For tab 1 the host only returns the result; for any other value, MallOrderActivity
            // is also started before the host finishes.
            if (MainActivity.currentSelectedTab == 1) {
                Intent getIntent_process = new Intent();
                getIntent_process.putExtra("result", MainActivity.currentSelectedTab);
                getActivity().setResult(getActivity().RESULT_OK, getIntent_process);
            } else {
                Intent getIntent_process = new Intent();
                getIntent_process.putExtra("result", MainActivity.currentSelectedTab);
                getActivity().setResult(getActivity().RESULT_OK, getIntent_process);
                startActivity(new Intent(getContext(), MallOrderActivity.class));
            }

            // The host activity finishes after every OK result, so the order list is always left
            // once a detail or checkout screen reports success.
            getActivity().finish();


        }
    }
}
