/*
 * Renders one row per attribute group, each with a title and a nested list of that group's options
 * placed in wrapping rows. On each bind the row gets a new Flexbox layout manager and a new
 * CartAdapter over the group's option list. The CartAdapter's click callback is wrapped so the
 * outer listener also receives the full group list, the group's id and its selection flag. The
 * outer list is held by reference, so a caller that changes it must notify this adapter itself.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.AttrDetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.AttrListObj;
import com.talletix.shopmyarmobileapp.category_page.test.CartAdapter;

import java.util.ArrayList;

public class CustomAttrAdapter extends RecyclerView.Adapter<CustomAttrAdapter.CustomAttrRecyclerViewHolder> {
    /**
     * Kept by reference from the constructor and read directly by getItemCount and
     * onBindViewHolder, so it must not be null.
     */
    public ArrayList<AttrDetailObj> attrDetailObjs;
    public Context context;
    public CustomAttrRecyclerClickListener customAttrRecyclerClickListener;
    public int attr_index;

    public  CustomAttrAdapter(ArrayList<AttrDetailObj> attrDetailObjs, Context context,CustomAttrRecyclerClickListener customAttrRecyclerClickListener){
        this.attrDetailObjs = attrDetailObjs;
        this.context = context;
        this.customAttrRecyclerClickListener = customAttrRecyclerClickListener;
    }

    public interface CustomAttrRecyclerClickListener{
        void onClick(AttrListObj attrListObjs,String attrlstType,ArrayList<AttrDetailObj> attrDetailObjs,String attrName,int attrId,int isSelection);
    }

    @Override
    public int getItemCount() {
        return attrDetailObjs.size();
    }

    public static class CustomAttrRecyclerViewHolder extends RecyclerView.ViewHolder{
        public TextView tvAttrListTitle ;
        public RecyclerView rvAttrListView;
        public CustomAttrRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAttrListTitle = itemView.findViewById(R.id.tv_attr_list_title);
            rvAttrListView = itemView.findViewById(R.id.rv_attr_listView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CustomAttrRecyclerViewHolder holder, int position) {
        AttrDetailObj attrDetailObj = attrDetailObjs.get(position);
        holder.tvAttrListTitle.setText(attrDetailObj.getName());

        // Nested scrolling is turned off for the inner list so it does not run its own nested
        // scroll inside the outer list.
        holder.rvAttrListView.setNestedScrollingEnabled(false);
        // A new manager is made on every bind. WRAP with ROW places options left to right on as
        // many lines as needed, and STRETCH makes each option fill its line's height.
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(context);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        layoutManager1.setFlexDirection(FlexDirection.ROW);
        layoutManager1.setAlignItems(AlignItems.STRETCH);
        holder.rvAttrListView.setLayoutManager(layoutManager1);

        CartAdapter cartAdapter = new CartAdapter(context, attrDetailObj.getAttr_list(), new CartAdapter.CartAdapterClickListener() {
            @Override
            public void onClick(AttrListObj cartItem, String attrlistButtform, int attr_index) {
                // Arguments reach the outer listener by position: the inner item and its type
                // string pass through, then the whole group list, the group's getId() as the
                // fourth argument, the inner index as the fifth and the group's is_selection flag
                // last. The group is captured at bind time, and each bind makes a new inner
                // adapter, so a recycled row reports the group it currently shows.
                customAttrRecyclerClickListener.onClick(cartItem,attrlistButtform,attrDetailObjs,attrDetailObj.getId(),attr_index,attrDetailObj.getIs_selection());
            }
        });
        holder.rvAttrListView.setAdapter(cartAdapter);
        cartAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CustomAttrRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.attr_list_layout, parent, false);
        return new CustomAttrRecyclerViewHolder(view);
    }

}
