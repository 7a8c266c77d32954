/*
 * RecyclerView adapter listing reward entries, one row per RewardsListObj inflated from the
 * my_order_listview layout. Each row shows the entry's text in a fixed colour. A tap on either the
 * row or its button reports that entry through the RewardListClickListener given to the
 * constructor. Data arrives through the second constructor or later through setRewardsListData.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyRewardsList_Adapter  extends RecyclerView.Adapter<MyRewardsList_Adapter.RewardListViewHolder> {

    /**
     * Starts as an empty list, so the first constructor gives an adapter with zero rows until
     * setRewardsListData fills it.
     */
    public List<RewardsListObj> rewardListData = new ArrayList<>();
    public Context context;
    public RewardListClickListener rewardListClickListener;


    public MyRewardsList_Adapter(Context context, RewardListClickListener listener) {
        this.context = context;
        this.rewardListClickListener = listener;
    }

    public MyRewardsList_Adapter(List<RewardsListObj> rewardList, Context context, RewardListClickListener listener) {
        // Keeps the caller's list itself rather than a copy, so later changes to it and
        // setRewardsListData's clear and refill act on that same list.
        this.rewardListData = rewardList;
        this.context = context;
        this.rewardListClickListener = listener;
    }

    @Override
    public RewardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order_listview, parent, false);
        return new RewardListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardListViewHolder holder, int position) {
        // Captured as final so both click listeners below report the object bound at this
        // position.
        final RewardsListObj arrayList = rewardListData.get(position);
        holder.tvOrderName.setTextColor(Color.parseColor("#89417d"));
        holder.tvOrderName.setText(arrayList.getRewardsList());
        holder.btnOrderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardListClickListener.onClick(arrayList);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardListClickListener.onClick(arrayList);
            }
        });


    }

    @Override
    public int getItemCount() {
        return rewardListData.size();
    }

    /**
     * Replaces the contents in place, then notifies the adapter so every row is redrawn.
     */
    public void setRewardsListData(List<RewardsListObj> list) {
        this.rewardListData.clear();
        this.rewardListData.addAll(list);
        notifyDataSetChanged();
    }


    public static class RewardListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderName;
        public Button btnOrderName;


        public RewardListViewHolder(View itemView) {
            super(itemView);
            tvOrderName = itemView.findViewById(R.id.tv_mall_order);
            btnOrderName = itemView.findViewById(R.id.btn_mall_order);

        }

    }

    /**
     * Receives the tapped entry; the same callback serves both the row and its button.
     */
    public interface RewardListClickListener {
        void onClick(RewardsListObj rewardsListObj);
    }

}
