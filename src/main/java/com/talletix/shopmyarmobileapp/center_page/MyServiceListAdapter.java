/*
 * Shows ServiceListObject entries as rows with a name label and a button. A tap on either the row
 * or its button goes to the ServiceListClickListener given to the constructor. The adapter owns
 * its list: setServiceList replaces the contents and redraws every row.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.adapter.ServiceListObject;

import java.util.ArrayList;
import java.util.List;

public class MyServiceListAdapter extends RecyclerView.Adapter<MyServiceListAdapter.ServiceListViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setServiceList is called.
     */
    public List<ServiceListObject> serviceListData = new ArrayList<>();
    public Context context;
    public ServiceListClickListener serviceListClickListener;

    public MyServiceListAdapter(Context context, ServiceListClickListener serviceListClickListener) {
        this.context = context;
        this.serviceListClickListener = serviceListClickListener;
    }

    @Override
    public ServiceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.account_listview, parent, false);
        return new ServiceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceListViewHolder holder, int position) {
        // A new listener is built on each bind so it captures the entry now at this position;
        // rebinding a recycled holder replaces the old one.
        ServiceListObject serviceListObject = serviceListData.get(position);
        holder.tvServiceName.setText(serviceListObject.getServicelistName());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceListClickListener.onClick(serviceListObject);
            }
        };
        holder.btnServiceName.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return serviceListData.size();
    }

    public void setServiceList(List<ServiceListObject> serviceList) {
        // Copies the entries into the adapter's own list instead of keeping the caller's, so later
        // changes there don't show until this is called again; a null argument throws.
        serviceListData.clear();
        serviceListData.addAll(serviceList);
        notifyDataSetChanged();
    }

    public static class ServiceListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvServiceName;
        public Button btnServiceName;

        public ServiceListViewHolder(View itemView) {
            super(itemView);
            tvServiceName = itemView.findViewById(R.id.tv_account_name);
            btnServiceName = itemView.findViewById(R.id.btn_account_name);
        }
    }

    public interface ServiceListClickListener {
        void onClick(ServiceListObject serviceListObject);
    }
}
