/*
 * Feeds a RecyclerView with AccountListObject rows, each showing the account name and reporting
 * taps back through AccountListClickListener. Rows arrive either through the three-argument
 * constructor, which keeps the caller's list, or through setAccountListData, which copies into the
 * adapter's own list and redraws everything. onBindViewHolder wires the same callback to both the
 * row's button and the whole row, so either tap reports the same object.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;
import java.util.List;

public class AccountList_Adapter extends RecyclerView.Adapter<AccountList_Adapter.AccountListViewHolder> {
    /**
     * Starts empty so the two-argument constructor can be followed by setAccountListData; the
     * three-argument constructor replaces it with the caller's list, which setAccountListData then
     * clears and refills in place.
     */
    public List<AccountListObject> accountListData = new ArrayList<>();
    public Context context;
    public AccountListClickListener accountListClickListener;

    public AccountList_Adapter(Context context, AccountListClickListener accountListClickListener) {
        this.context = context;
        this.accountListClickListener = accountListClickListener;
    }

    public AccountList_Adapter(List<AccountListObject> accountListData, Context context, AccountListClickListener accountListClickListener) {
        this.accountListData = accountListData;
        this.context = context;
        this.accountListClickListener = accountListClickListener;
    }

    @Override
    public AccountList_Adapter.AccountListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.account_listview, parent, false);
        return new AccountList_Adapter.AccountListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountList_Adapter.AccountListViewHolder holder, int position) {
        AccountListObject accountListObject = accountListData.get(position);
        holder.tvAccountName.setText(accountListObject.getAccountlistName());

        // Listeners are set again on every bind because holders are recycled; the captured object
        // is the one at this position when the row was bound.
        holder.btnAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountListClickListener.onClick(accountListObject);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountListClickListener.onClick(accountListObject);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accountListData.size();
    }

    /**
     * Replaces the list's contents rather than its reference, and notifyDataSetChanged makes
     * RecyclerView rebind every visible row.
     */
    public void setAccountListData(List<AccountListObject> accountModelListAry) {
        accountListData.clear();
        accountListData.addAll(accountModelListAry);
        notifyDataSetChanged();
    }
    public static class AccountListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAccountName;
        public Button btnAccountName;

        public AccountListViewHolder(View itemView) {
            super(itemView);
            tvAccountName=itemView.findViewById(R.id.tv_account_name);
            btnAccountName=itemView.findViewById(R.id.btn_account_name);
        }
    }

    public interface AccountListClickListener {
        void onClick(AccountListObject accountListObject);
    }

}
