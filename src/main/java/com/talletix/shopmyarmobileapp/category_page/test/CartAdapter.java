/*
 * Shows a list of AttrListObj names as single-choice items. Tapping an item reports it to the
 * listener, records it as the selected row and redraws the whole list, so only that row has the
 * highlighted background and white text. The selection lives in row_index, which onBindViewHolder
 * reads to set each item's is_checked flag to "1" or "0" and to store the selected attr_id.
 * row_index starts at 0, so the first item is shown as selected before any tap.
 */
package com.talletix.shopmyarmobileapp.category_page.test;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.AttrDetailObj;
import com.talletix.shopmyarmobileapp.category_page.object.AttrListObj;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder>{
    public Context context ;
    public ArrayList<AttrListObj> attrDetailObjs;
    public int row_index;
    /**
     * Attribute id of the highlighted row, filled in when that row is bound.
     */
    public String attr_id;
    public int id;
    public int mid;
    /**
     * Position of the last tapped item, passed on to the listener.
     */
    public int attr_index;
    public String  selectedDataName = "Selected : ";
    public ArrayList<String> attribute_list = new ArrayList<>();
    public ArrayList<AttrDetailObj> attrDetailObjArrayList = new ArrayList<>();
    public CartAdapterClickListener cartAdapterClickListener;

    public CartAdapter(Context context, ArrayList<AttrListObj> attrDetailObjs,
                        CartAdapterClickListener cartAdapterClickListener){
        this.context = context ;
        this.attrDetailObjs = attrDetailObjs ;
        this.cartAdapterClickListener = cartAdapterClickListener ;

    }

    /**
     * Callback that receives the tapped item, its name and its adapter position.
     */
    public interface CartAdapterClickListener{
        void onClick (AttrListObj attrListObj, String selectedValues, int attr_index);
    }

    @NonNull
    @Override
    public CartAdapter.CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.test_layout,
                parent, false);
        return new CartAdapter.CartViewHolder(view);
    }

    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        final String  name = attrDetailObjs.get(position).getName();
        String selectedValues = "Selected : ";
        holder.tvTest.setText(name);
        // The listener gets the plain item name as selectedValues, not the "Selected : " prefixed
        // string built in this method.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attr_index = position;
                cartAdapterClickListener.onClick(attrDetailObjs.get(position), attrDetailObjs.get(position).getName(), attr_index);
                row_index = position;
                // notifyDataSetChanged rebinds every visible row, and on rebind the row_index
                // comparison decides each is_checked flag again.
                attrDetailObjs.get(row_index).setIs_checked("1");
                notifyDataSetChanged();
            }
        });
        // Rows are recycled, so both branches set the background and text colour; otherwise a
        // reused view could keep another row's highlight.
        if (row_index == position) {
            attrDetailObjs.get(position).setIs_checked("1");
            holder.tvTest.setBackgroundResource(R.drawable.flebox_item_background_change);
            holder.tvTest.setTextColor(Color.parseColor("#ffffff"));
            if (attrDetailObjs.get(position).getIs_checked().equalsIgnoreCase("1")) {
                selectedValues += attrDetailObjs.get(position).getName();
                // attr_id changes only when the highlighted row is bound, so it follows the
                // selection once that row has been drawn.
                attr_id = attrDetailObjs.get(position).getAttr_id();
            }
        } else {
            attrDetailObjs.get(position).setIs_checked("0");
            holder.tvTest.setBackgroundResource(R.drawable.flexbox_item_background);
            holder.tvTest.setTextColor(Color.parseColor("#757575"));
        }

    }

    @Override
    public int getItemCount() {
        return attrDetailObjs.size();
    }

    /**
     * Holds the single text view from test_layout, which serves as both the label and the
     * highlight target.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTest;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTest = itemView.findViewById(R.id.tv_test);
        }
    }


}
