/*
 * Shows a paged list of the user's orders, with one card per order and an optional progress row at
 * the end. Callers fill the list with setOrderArrayList or add/addAll, and switch the footer with
 * addLoadingFooter/removeLoadingFooter; getItemViewType treats the last entry as the footer only
 * while isLoadingAdded is set. Each bound card nests an OrderItemRecyclerAdapter for its first
 * supplier group and sends card, inner item and pay taps to the host's
 * OrderRecyclerViewClickListener. Cancel taps stay inside the adapter: a confirmation dialog, then
 * the stored login is read from SharedPreferences, then an asynchronous cancel request whose
 * result is only shown as a toast.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class OrderRecyclerViewAdapter1 extends RecyclerView.Adapter <OrderRecyclerViewAdapter1.RecyclerViewHolder> {

    public static final int ITEM = 0;
    public static final int LOADING = 1;
    /**
     * Set while the last element of orderList is a placeholder standing for the progress footer
     * rather than a real order; getItemViewType, clear and removeLoadingFooter depend on it.
     */
    public boolean isLoadingAdded = false;

    public Context context;
    /**
     * Holds the real orders and, while isLoadingAdded is true, one empty MyOrderData at the end;
     * getItemCount returns its full size, footer included.
     */
    public ArrayList<MyOrderData> orderList = new ArrayList<>();

    public SharedPreferences sharedpreferences;
    public View popupInputDialogView = null;
    /**
     * Cached login, overwritten by getUserData before each cancel and by callUserCenterFunc after
     * a non-null refresh.
     */
    public UserObj objLoginData = new UserObj();
    public ImageView img_review;

    public int pay_status;
    public int i;
    public String paramSessionId;
    public String id;
    public String supplier;

    /**
     * Set only by the two-argument constructor; the row, inner item and pay handlers in
     * populateItemRows call it directly.
     */
    public OrderRecyclerViewClickListener orderRecyclerViewClickListener;
    public OrderRecyclerViewAdapter1(Context context, OrderRecyclerViewClickListener orderRecyclerViewClickListener){
        this.context = context;
        this.orderRecyclerViewClickListener = orderRecyclerViewClickListener;
    }

    public OrderRecyclerViewAdapter1(Context context){
        this.context = context;
    }


    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's reference,
     * so later structural changes to the caller's list do not reach the adapter; isLoadingAdded is
     * left unchanged.
     */
    public void setOrderArrayList(ArrayList<MyOrderData> orderList) {
        this.orderList.clear();
        this.orderList.addAll(orderList);

        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout orderLinear;
        public ImageView order_image;
        public TextView pname;
        public TextView price, total_cost;
        public TextView status,supplier_name, tvOrderNoMyOrder, tvNewStatus;
        public RecyclerView rvOrderitem;
        public MaterialButton cancel, pay;

        /**
         * Both view types use this holder, so these lookups also run against the progress layout.
         */
        public RecyclerViewHolder(View view) {
            super(view);
            total_cost = (TextView) view.findViewById(R.id.tv_total_cost);
            supplier_name = (TextView) view.findViewById(R.id.tv_supplier_name);
            rvOrderitem = (RecyclerView) view.findViewById(R.id.rv_order_item);
            tvNewStatus = (TextView) view.findViewById(R.id.tv_new_status);
            tvOrderNoMyOrder = (TextView) view.findViewById(R.id.tv_order_no_my_order);
            cancel = (MaterialButton) view.findViewById(R.id.btnCancel);
            pay = (MaterialButton) view.findViewById(R.id.btnToPay);
            orderLinear= (LinearLayout) view.findViewById(R.id.order_linear);

        }
    }

    public class LoadingVH extends RecyclerViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);

        }
    }

    /**
     * Inflates the order card for ITEM and the progress layout for LOADING, and returns whichever
     * holder was created.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerViewHolder movieVH = null;
        RecyclerViewHolder loadingVH = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("PostRecyclerAdapter", "post recycler = " + viewType);
        switch (viewType) {
            case ITEM:

                View v1 = inflater.inflate(R.layout.order_listview, parent, false);
                movieVH = new RecyclerViewHolder(v1);
                break;
            case LOADING:

                View v3 = inflater.inflate(R.layout.item_progress, parent, false);
                loadingVH = new LoadingVH(v3);
                break;
        }

        return movieVH == null ? loadingVH : movieVH;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ITEM:
                populateItemRows(holder, position);
                break;
            // The progress row has nothing to bind.
            case LOADING:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be the footer, and only while isLoadingAdded is true; e.g.
        // with 5 entries and the flag set, position 4 is LOADING and 0 to 3 are ITEM.
        return (position == orderList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /*
    helpers
    -------------------------------------------------------------------------
    */

    private void populateItemRows(RecyclerViewHolder holder, final int position) {
        final MyOrderData order = orderList.get(position);


        OrderItemRecyclerAdapter.OrderItemRecyclerViewClickListener itemListener;
        // Holders are recycled, so visibility, clickability and background are reset here before
        // the per-order rules below hide or grey out the buttons; otherwise a row could keep a
        // hidden or disabled button from a previous order.
        holder.pay.setVisibility(View.VISIBLE);
        holder.cancel.setVisibility(View.VISIBLE);
        holder.pay.setClickable(true);
        holder.pay.setBackgroundResource(R.drawable.button_background_color_primary);

        holder.tvNewStatus.setText(orderList.get(position).getPayment_type());
        // Only the first deal_order_item group is shown: its supplier name here and its item list
        // in the nested adapter below.
        holder.supplier_name.setText(orderList.get(position).getDeal_order_item().get(0).getSupplier_name());
        holder.tvOrderNoMyOrder.setText("Order: " + orderList.get(position).getOrder_sn());
        // total_price arrives as a string and is parsed to a double before
        // MyApplication.doubleToStringNoDecimal formats it.
        holder.total_cost.setText(MyApplication.doubleToStringNoDecimal(Double.parseDouble(orderList.get(position).getTotal_price())));



        // Each bind creates a fresh layout manager and a fresh nested adapter for the inner list.
        holder.rvOrderitem.setLayoutManager(new LinearLayoutManager(context));

        // Any click on an inner item opens the whole order of this row
        itemListener = new OrderItemRecyclerAdapter.OrderItemRecyclerViewClickListener() {
            @Override
            public void onClick(int itemPosition, ArrayList<DealOrderList> orderItem) {
                orderRecyclerViewClickListener.onClick(position, orderList.get(position));
            }
        };

        ArrayList<DealOrderList> dealOrderLists = orderList.get(position).getDeal_order_item().get(0).getList();
        OrderItemRecyclerAdapter orderItemRecyclerAdapter = new OrderItemRecyclerAdapter(context, dealOrderLists,itemListener);
        holder.rvOrderitem.setAdapter(orderItemRecyclerAdapter);

        SharedPreferences invoicesessionPreferences = context.getSharedPreferences("SuccessInvoiceNum", Context.MODE_PRIVATE);
        String successInvc = invoicesessionPreferences.getString("SuccessInvoice", "");

        // This is a substring test against the whole stored SuccessInvoice string: when the
        // order_sn appears anywhere in it, the pay button turns grey and stops taking clicks.
        if(successInvc.contains(orderList.get(position).getOrder_sn())) {
            holder.pay.setClickable(false);
            holder.pay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_button_rectangle));
        }

        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Passes the order twice, along with the stored SuccessInvoice string; the host
                // decides what paying does.
                orderRecyclerViewClickListener.btnPayClick(order,successInvc,
                        orderList.get(position));



            }
        });

        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons are hidden before the user answers. Choosing No, a null response
                // body or a network failure calls notifyDataSetChanged, which rebinds the row and
                // brings them back; a successful reply leaves them hidden until the next rebind.
                alertDialog(order.getId());
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);

            }
        });

        // The buttons follow the server's operation list. With two entries, the first names pay
        // and the second names cancel, and a button whose name is empty is hidden. With one entry,
        // only pay is shown. A null, empty or longer list hides both. E.g. ["Pay","Cancel"] shows
        // both buttons, and ["Pay"] hides cancel.
        if (order.getOperation() != null) {
            if (order.getOperation().size() != 0) {
                if (order.getOperation().size() == 2) {

                    for (int i = 0; i < order.getOperation().size(); i++) {
                        if (!order.getOperation().get(0).getName().isEmpty()) {
                            holder.pay.setText(order.getOperation().get(0).getName());
                        } else {

                            holder.pay.setVisibility(View.GONE);

                        }
                        if (!order.getOperation().get(1).getName().isEmpty()) {
                            holder.cancel.setText(order.getOperation().get(1).getName());
                        } else {

                            holder.cancel.setVisibility(View.GONE);
                        }

                        holder.cancel.setText(order.getOperation().get(1).getName());
                    }

                } else if (order.getOperation().size() == 1) {
                    holder.pay.setText(order.getOperation().get(0).getName());
                    holder.cancel.setVisibility(View.GONE);

                } else {

                    holder.pay.setVisibility(View.GONE);
                    holder.cancel.setVisibility(View.GONE);

                }
            } else {

                holder.pay.setVisibility(View.GONE);
                holder.cancel.setVisibility(View.GONE);
            }

        } else {

            holder.pay.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderRecyclerViewClickListener.onClick(position, orderList.get(position));
            }
        });
    }


    public MyOrderData getItem(int position) {
        return orderList.get(position);
    }

    /**
     * Each add notifies one insertion at the end, so addAll with 3 orders fires three
     * notifyItemInserted calls.
     */
    public void add(MyOrderData r) {
        orderList.add(r);
        notifyItemInserted(orderList.size() - 1);
    }

    public void addAll(ArrayList<MyOrderData> moveResults) {
        Log.d("PostRecyclerAdapter", "post adapter add all = " + moveResults.size());
        for (MyOrderData result : moveResults) {
            add(result);
        }
    }

    /**
     * Removes the first equal entry, and notifies only when one is found.
     */
    public void remove(MyOrderData r) {
        int position = orderList.indexOf(r);
        if (position > -1) {
            orderList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag first, then removes from the front one notification at a time until
     * the list is empty.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Appends an empty MyOrderData, which getItemViewType reports as LOADING because it is last
     * and the flag is now set.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new MyOrderData());
    }

    /**
     * Removes the last entry, which is taken to be the footer placeholder; the list must be
     * non-empty, since an empty list would make getItem receive -1.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = orderList.size() - 1;
        MyOrderData result = getItem(position);

        if (result != null) {
            orderList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Reads the login JSON that callUserCenterFunc writes under "loginData" in "UserData", and
     * caches it in objLoginData.
     */
    public UserObj getUserData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        Gson serializer = new Gson();
        String loginString = sharedPreferences.getString("loginData", "");
        objLoginData = serializer.fromJson(loginString, UserObj.class);
        return objLoginData;
    }

    private void cancelOrder(UserObj obj,String id) {
        // Sends the cancel for this order id with the stored session id. On success the server's
        // info text is shown as a toast and orderList is not changed.
        APIClient.getApi().cancelOrder("uc_order", "cancel", "app", "android", "1", id, 1, obj.getSess_id()).enqueue(new Callback<CancelInfo>() {
            @Override
            public void onResponse(Call<CancelInfo> call, Response<CancelInfo> response) {
                CancelInfo cancelInfo = response.body();
                if (cancelInfo == null) {
                    Toast.makeText(context, "Unable to cancel the order", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                    return;
                }
                Toast.makeText(context, cancelInfo.getInfo() , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CancelInfo> call, Throwable t) {
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();

            }
        });
    }

    /**
     * Fetches user center data for the given user's session, or with an empty session id when no
     * user is passed. A non-null reply becomes the new stored login JSON, with check_fb_id copied
     * over from the passed user.
     */
    private void callUserCenterFunc(final UserObj paramUObj) {

        final String sessionId;
        if (paramUObj == null) {
            sessionId = "";
        } else {
            sessionId = paramUObj.getSess_id();
        }

        Call<UserObj> mService;
        mService = APIClient.getApi().centerCount("user_center", "index", "1", "app", "android", sessionId);

        mService.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                if (response.body() == null) {
                    return;
                }
                objLoginData = response.body();
                if (paramUObj != null) {
                    objLoginData.setCheck_fb_id(paramUObj.getCheck_fb_id());
                }

                sharedpreferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                Gson serializer = new Gson();
                editor.putString("loginData", serializer.toJson(objLoginData));
                editor.apply();
            }

            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();
                // Simple message to the user
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The confirmation cannot be dismissed by tapping outside it; Yes reloads the stored login and
     * sends the cancel for this id.
     */
    private void alertDialog(final String id){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("Are you sure to cancel the order?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                    builder.setCancelable(true);
                    objLoginData = getUserData();
                    cancelOrder(objLoginData,id);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                notifyDataSetChanged();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Implemented by the host: onClick for a row tap or any nested item tap, and btnPayClick for
     * the pay button.
     */
    public interface OrderRecyclerViewClickListener{
        void onClick(int position, MyOrderData orderSend);

        void btnPayClick(MyOrderData myOrderData,String invoiceCode ,MyOrderData orderSend);
    }
}
