/*
 * Shows announcements in a RecyclerView, one row per AnnounceObj with its name and creation time,
 * and passes the tapped row's object to the listener given at construction. Rows are inflated from
 * announce_more_list_layout, and each holder looks up its two text views once. Each bind fills
 * those views and sets a new click handler. The list can be passed to the constructor or filled
 * later through setAnnounceMoreObjsList, which redraws every row.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceObj;

import java.util.ArrayList;
import java.util.List;

public class AnnounceMoreListAdapter extends RecyclerView.Adapter<AnnounceMoreListAdapter.AnnounceMoreViewHolder> {
    public Context context;
    /**
     * Starts empty, so the listener-only constructor reports 0 items until data is set. The
     * three-argument constructor swaps in the caller's list object instead.
     */
    public List<AnnounceObj> announceMoreObjsList=new ArrayList<>();
    public AnnounceMoreListClickListener announceMoreListClickListener;

    public AnnounceMoreListAdapter(Context context, List<AnnounceObj> announceMoreObjsList, AnnounceMoreListClickListener announceMoreListClickListener) {
        this.context = context;
        this.announceMoreObjsList = announceMoreObjsList;
        this.announceMoreListClickListener = announceMoreListClickListener;
    }

    public AnnounceMoreListAdapter(Context context, AnnounceMoreListClickListener announceMoreListClickListener) {
        this.context = context;
        this.announceMoreListClickListener = announceMoreListClickListener;
    }

    public static class AnnounceMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAnnounceName,tvAnnounceDate;
        public AnnounceMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnnounceName=itemView.findViewById(R.id.tv_announce_name);
            tvAnnounceDate=itemView.findViewById(R.id.tv_announce_date);
        }
    }

    @Override
    public int getItemCount() {
        return announceMoreObjsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AnnounceMoreViewHolder holder, int position) {
        // Declared final so the click handler below captures this bind's object. A recycled holder
        // gets a new handler for its new item on the next bind.
        final AnnounceObj announceMoreObjs=announceMoreObjsList.get(position);
        holder.tvAnnounceName.setText(announceMoreObjs.getName());
        holder.tvAnnounceDate.setText(announceMoreObjs.getCreate_time());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                announceMoreListClickListener.onClick(announceMoreObjs);
            }
        });
    }

    @NonNull
    @Override
    public AnnounceMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= UiHelper.inflateLayout(parent,R.layout.announce_more_list_layout,parent,false);
        return new AnnounceMoreViewHolder(v);
    }

    /**
     * Empties the held list, copies the given items into it, then redraws every row. If the held
     * list is the caller's own object, that list is emptied too. Passing the held list itself
     * leaves it empty, because clear runs before addAll.
     */
    public void setAnnounceMoreObjsList(List<AnnounceObj> announceMoreObjsList) {
        this.announceMoreObjsList.clear();
        this.announceMoreObjsList.addAll( announceMoreObjsList);
        notifyDataSetChanged();
    }


    public interface AnnounceMoreListClickListener{
        void onClick(AnnounceObj announceObj);
    }
}
