/*
 * Shows the user's orders, one row per MyOrderData: supplier, status, total in MMK, a nested list
 * of deal lines, and pay and cancel buttons configured from the order's server-sent operation
 * list. Row taps and nested line taps both reach the listener's onClick with the order's position.
 * The pay button reaches btnPayClick together with the invoice string saved under
 * "SuccessInvoiceNum". The cancel button opens a confirmation dialog, reads the login saved under
 * "UserData", and sends a cancel request; if the reply status is 1, both buttons of that row are
 * hidden. objLoginData is shared state overwritten by getUserData and by the session refresh.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.google.gson.Gson;

import com.google.android.material.button.MaterialButton;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<OrderRecyclerViewAdapter.RecyclerViewHolder> {
    public Context context;
    public ArrayList<MyOrderData> orderList;
    public OrderRecyclerViewClickListener orderRecyclerViewClickListener;
    public View popupInputDialogView = null;
    public String id,supplier,paramSessionId;
    public ImageView img_review;

    /**
     * Nothing here assigns i, so it keeps its default 0. The status lookup in onBindViewHolder
     * therefore reads the first deal order group.
     */
    public int i,pay_status;
    public UserObj objLoginData = new UserObj();

    public SharedPreferences sharedpreferences;
    /**
     * The listener passed here is the only way out for row taps, nested line taps and pay taps.
     */
    public OrderRecyclerViewAdapter(Context context, ArrayList<MyOrderData> orderList,int pay_status,OrderRecyclerViewClickListener orderRecyclerViewClickListener) {
        this.context = context;
        this.orderList = orderList;
        this.orderRecyclerViewClickListener = orderRecyclerViewClickListener;
    }
    public OrderRecyclerViewAdapter(Context context, ArrayList<MyOrderData> orderList,int pay_status) {
        this.context = context;
        this.orderList = orderList;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = UiHelper.inflateLayout(parent,R.layout.order_listview,parent,false);
        return new RecyclerViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final RecyclerViewHolder recyclerViewHolder, final int position) {
        // Precondition: the order has at least one deal order group. The status lookup below also
        // needs that group's list to be non-empty.
        final MyOrderData order = orderList.get(position);
        // A reused row starts from the layout's buttons; the lines below hide or grey them for this order.
        recyclerViewHolder.pay.setVisibility(View.VISIBLE);
        recyclerViewHolder.cancel.setVisibility(View.VISIBLE);
        // Restores the normal pay background, because a recycled row may have been greyed for an
        // earlier order.
        recyclerViewHolder.pay.setBackgroundResource(R.drawable.button_background_color_primary);
        recyclerViewHolder.supplier_name.setText(orderList.get(position).getDeal_order_item().get(0).getSupplier_name());
        recyclerViewHolder.status.setText(order.getDeal_order_item().get(0).getStatus_name());
        // The total string is parsed to a double, formatted, and prefixed with "MMK ". For
        // example, "25000" becomes 25000.0 before formatting.
        recyclerViewHolder.total_cost.setText("MMK " + MyApplication.doubleToStringNoDecimal(Double.parseDouble (orderList.get(position).getTotal_price())));
        recyclerViewHolder.rvOrderitem.setLayoutManager(new LinearLayoutManager(context));
        // A new child adapter is built on each bind for the first group's lines. Its click handler
        // ignores the line index and reports this row's position and order, so tapping a line acts
        // like tapping the order.
        OrderItemRecyclerAdapter orderItemRecyclerAdapter = new OrderItemRecyclerAdapter(context,orderList.get(position).getDeal_order_item().get(0).getList(), new OrderItemRecyclerAdapter.OrderItemRecyclerViewClickListener() {
            @Override
            public void onClick(int positionn, ArrayList<DealOrderList> dealOrderLists) {
                orderRecyclerViewClickListener.onClick(position,orderList.get(position));
            }
        });
        recyclerViewHolder.rvOrderitem.setAdapter(orderItemRecyclerAdapter);
        // Orders listed in the saved success invoices are shown as pending delivery
        SharedPreferences sharedPreferences = context.getSharedPreferences("SuccessInvoiceNum", Context.MODE_PRIVATE);
        // The saved value is tested with a substring check, so an order matches if its order_sn
        // appears anywhere inside the stored string.
        final String successInvc = sharedPreferences.getString("SuccessInvoice", "");
        if(successInvc.contains(orderList.get(position).getOrder_sn())){
            recyclerViewHolder.pay.setClickable(false);
            recyclerViewHolder.status.setText("Pending delivery");
            recyclerViewHolder.pay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_button_rectangle));
        }else {
            // Shows the first deal line's status text in place of the status name set above.
            DealOrderList v = order.getDeal_order_item().get(i).getList().get(0); //for single child only
            recyclerViewHolder.status.setText(v.getDeal_orders());

        }
        recyclerViewHolder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the order, the invoice string read at bind time, and the same
                // order object again.
                orderRecyclerViewClickListener.btnPayClick(order,successInvc,orderList.get(position));
            }
        });
        recyclerViewHolder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is passed along so a successful cancel can hide this row's buttons.
                alertDialog(order.getId(), recyclerViewHolder);
            }
        });

        // Setting the buttons based on the operations from the server

            if(order.getOperation() != null){
                // Button cases by number of operations. None, three or more, or a null list hides
                // pay. One operation puts its name on pay. Two operations put names on pay and
                // cancel, and an empty name hides that button. For example, ["Pay","Cancel"]
                // labels both buttons, while ["Pay"] labels pay and hides cancel.
                if(order.getOperation().size() == 0){
                    recyclerViewHolder.pay.setVisibility(View.GONE);
                }else{
                    if(order.getOperation().size() == 2) {
                        // The loop body reads only indices 0 and 1, so each pass sets the same
                        // values.
                        for (int index = 0; index < order.getOperation().size(); index++) {
                            if (order.getOperation().get(0).getName().isEmpty()) {
                                recyclerViewHolder.pay.setVisibility(View.GONE);
                            } else {
                                recyclerViewHolder.pay.setText(order.getOperation().get(0).getName());
                            }
                            if (order.getOperation().get(1).getName().isEmpty()) {
                                recyclerViewHolder.cancel.setVisibility(View.GONE);
                            } else {
                                recyclerViewHolder.cancel.setText(order.getOperation().get(1).getName());
                            }

                            // This runs after the empty-name check. A cancel button hidden just
                            // above still receives the empty name as its text.
                            recyclerViewHolder.cancel.setText(order.getOperation().get(1).getName());
                        }
                        // Returning here skips the final line. This is the only path that can
                        // leave cancel visible.
                        return;
                    }else if (order.getOperation().size()==1){
                        recyclerViewHolder.pay.setText(order.getOperation().get(0).getName());
                    }else{
                        recyclerViewHolder.pay.setVisibility(View.GONE);
                    }

                }
            }else{
                recyclerViewHolder.pay.setVisibility(View.GONE);
            }
            // Every path except the two-operation case ends here. Cancel therefore shows only when
            // the server sends exactly two operations and the second has a non-empty name.
            recyclerViewHolder.cancel.setVisibility(View.GONE);
    }

    // Update session

    private void callUserCenterFunc(final UserObj paramUObj) {
        // With no user object, an empty session id is sent.
        String sess_id = "" ;
        if (paramUObj == null) {
            sess_id = "";
        } else {
            sess_id = paramUObj.getSess_id() ;
        }

        // Retrofit runs the call asynchronously. On Android its callbacks are delivered on the
        // main thread, so they can touch views and show toasts.
        Call<UserObj> call = APIClient.getApi().centerCount("user_center", "index", "1", "app", "android",sess_id);

        call.enqueue(new Callback<UserObj>() {
            @Override
            public void onResponse(Call<UserObj> call, Response<UserObj> response) {
                // With an empty body, nothing is saved and objLoginData keeps its old value.
                if (response.body() == null) {
                    return;
                }
                objLoginData = response.body();
                if (paramUObj != null) {
                    // The server reply replaces the whole object. The caller's check_fb_id is
                    // copied over so the saved login keeps it.
                    objLoginData.setCheck_fb_id(paramUObj.getCheck_fb_id());
                }

                sharedpreferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Written under the "loginData" key in "UserData", the same key getUserData reads.
                UiHelper.saveUserJson(new Gson(),objLoginData, editor, "loginData");
            }
            @Override
            public void onFailure(Call<UserObj> call, Throwable t) {
                call.cancel();

                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Parses the saved "loginData" JSON into a UserObj. It also overwrites the shared objLoginData
     * field with the result.
     */
    public UserObj getUserData(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserData",Context.MODE_PRIVATE);
        String userData = sharedPreferences.getString("loginData","");
        Gson gson = new Gson();
        objLoginData = gson.fromJson(userData, UserObj.class);

        return objLoginData;
    }

    private void alertDialog(final String orderId, final RecyclerViewHolder recyclerViewHolder) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure to cancel the order?");

        // The dialog can't be dismissed by back or an outside tap, so the user must choose Yes or
        // No.
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
                // Yes reloads the saved login to get the session id and then sends the cancel
                // request for this order.
                objLoginData = getUserData();
                cancelOrder(objLoginData, orderId, recyclerViewHolder);
            }
        };

        builder.setPositiveButton("Yes", listener);

        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No just closes the dialog and leaves the order unchanged.
                dialog.cancel();
            }
        };

        builder.setNegativeButton("No", listener2);

        builder.create().show();

    }

    private void cancelOrder(UserObj paramUObj, final String orderId, final RecyclerViewHolder recyclerViewHolder){
        // The session id comes from the login object read in the dialog's Yes handler.
        Call<CancelInfo> call = APIClient.getApi().cancelOrder("uc_order","cancel","app","android","1",orderId,1,paramUObj.getSess_id());
        call.enqueue(new Callback<CancelInfo>() {
            @Override
            public void onResponse(Call<CancelInfo> call, Response<CancelInfo> response) {
                CancelInfo cancelInfo = response.body();
                // Retrofit gives a null body for an unsuccessful response or an empty reply. Both
                // cases show the connection toast.
                if (cancelInfo == null) {
                    Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's own message is shown whatever the status.
                Toast.makeText(context, cancelInfo.getInfo(), Toast.LENGTH_SHORT).show();
                // Only status 1 hides the buttons. They are hidden on the holder captured when the
                // dialog opened.
                if (cancelInfo.getStatus() == 1) {
                    recyclerViewHolder.cancel.setVisibility(View.GONE);
                    recyclerViewHolder.pay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CancelInfo> call, Throwable t) {
                Toast.makeText(context, "Can't connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        public ImageView order_image;
        public TextView status,pname,price,total_cost, supplier_name;
        public MaterialButton cancel, pay;
        public LinearLayout orderLinear;
        public RecyclerView rvOrderitem;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            total_cost = (TextView)itemView.findViewById(R.id.tv_total_cost);
            supplier_name = (TextView)itemView.findViewById(R.id.tv_supplier_name);
            status = (TextView)itemView.findViewById(R.id.tv_new_status);
            rvOrderitem = (RecyclerView)itemView.findViewById(R.id.rv_order_item);
            cancel = (MaterialButton) itemView.findViewById(R.id.btnCancel);
            pay = (MaterialButton) itemView.findViewById(R.id.btnToPay);
            orderLinear = (LinearLayout)itemView.findViewById(R.id.order_linear);

            itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    // Reads the holder's current adapter position at tap time instead of an index
                    // captured at bind.
                    int position = getAdapterPosition();
                    orderRecyclerViewClickListener.onClick(position,orderList.get(position));


                }
            });
        }
    }
    /**
     * onClick serves both row taps and nested line taps. btnPayClick receives the order, the saved
     * invoice string and the order again.
     */
    public interface OrderRecyclerViewClickListener {
        void onClick(int position, MyOrderData myOrderData);
        void btnPayClick(MyOrderData myOrderData, String invoiceCode, MyOrderData myOrderData1);
    }
}
