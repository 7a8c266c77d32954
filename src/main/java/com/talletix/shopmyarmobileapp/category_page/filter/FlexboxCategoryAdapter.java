/*
 * Shows brand options as chips in a RecyclerView and reports clicks to a listener. setBrandLists
 * copies a new list in and redraws every row. Each bind compares the row's id with the brand id
 * returned by MyApplication.getFilterBrandId. The match gets the highlighted background and white
 * text, and is_checked is written back into that list entry. A click records the position in
 * row_index, redraws the old and new rows, and passes the clicked BrandListInfo to the listener.
 * The highlight itself depends only on the stored id.
 */
package com.talletix.shopmyarmobileapp.category_page.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;

public class FlexboxCategoryAdapter extends RecyclerView.Adapter<FlexboxCategoryAdapter.FlexboxViewHolder> {

    /**
     * The adapter owns this list. setBrandLists copies into it and does not keep the caller's
     * list.
     */
    public ArrayList<BrandListInfo> brandLists = new ArrayList<>();
    public Context context;
    /**
     * This is the last clicked position, starting at 0. It only decides which two rows get redrawn
     * on a click.
     */
    public int row_index = 0;
    public FlexboxAdaptClickListener flexboxAdaptClickListener;
    public final String TAG = FlexboxCategoryAdapter.class.getName();

    public FlexboxCategoryAdapter(Context context, FlexboxAdaptClickListener flexboxAdaptClickListener) {
        this.context = context;
        this.flexboxAdaptClickListener = flexboxAdaptClickListener;
    }

    @Override
    public int getItemCount() {
        Log.i(TAG, "Size>>>>" + String.valueOf(brandLists.size()));
        return brandLists.size();
    }

    @Override
    public void onBindViewHolder(final FlexboxViewHolder holder, final int position) {

        // The id is read again on every bind, so a changed stored id shows on the next redraw of a
        // row.
        String getFilterBrandId = MyApplication.getFilterBrandId(context);

        Log.i(TAG, "obBindView>>>>>>>>obBindView>>>>>>>>");
        final String brand_name = brandLists.get(position).getName();
        holder.tvFlex_brand.setText(brand_name);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // refresh both the previously selected and the newly selected item
                int previous_index = row_index;
                row_index = position;
                notifyItemChanged(previous_index);
                notifyItemChanged(row_index);

                // The listener receives the same object held in brandLists, not a copy.
                flexboxAdaptClickListener.onClick(brandLists.get(position));

            }

        });


        // An empty stored id means no brand is chosen, so every chip gets the plain style.
        if (!getFilterBrandId.isEmpty()) {
            Log.d(TAG, "Flexboxif condition flex");

            // Example: a stored id "12" highlights only the row whose id is "12", ignoring letter
            // case. Every other row that binds gets the plain style and is_checked "0".
            if (getFilterBrandId.equalsIgnoreCase(brandLists.get(position).getId())) {
                holder.tvFlex_brand.setBackgroundResource(R.drawable.flebox_item_background_change);
                holder.tvFlex_brand.setTextColor(Color.parseColor("#ffffff"));
                // The flag is written during binding, so only rows bound so far carry a value that
                // matches the current stored id.
                brandLists.get(position).setIs_checked("1");
            } else {
                holder.tvFlex_brand.setBackgroundResource(R.drawable.flexbox_item_background);
                holder.tvFlex_brand.setTextColor(Color.parseColor("#757575"));
                brandLists.get(position).setIs_checked("0");
            }

        } else {

            // The style must be reset on every bind, because a recycled holder may still show the
            // highlighted background from an earlier row.
            holder.tvFlex_brand.setBackgroundResource(R.drawable.flexbox_item_background);
            holder.tvFlex_brand.setTextColor(Color.parseColor("#757575"));
            brandLists.get(position).setIs_checked("0");

        }

    }

    @Override
    public FlexboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_flexbox_layout, parent, false);
        return new FlexboxViewHolder(v);
    }


    public class FlexboxViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFlex_brand;
        public LinearLayout liner_flex_layout;

        public FlexboxViewHolder(View itemView) {
            super(itemView);
            tvFlex_brand = (TextView) itemView.findViewById(R.id.tv_flexbox_brand);
            liner_flex_layout = (LinearLayout) itemView.findViewById(R.id.liner_flex_layout);
        }

    }

    /**
     * The list is cleared and then refilled with the caller's elements, and notifyDataSetChanged
     * makes every visible row bind again.
     */
    public void setBrandLists(ArrayList<BrandListInfo> list) {
        brandLists.clear();
        brandLists.addAll(list);
        notifyDataSetChanged();

    }

    public interface FlexboxAdaptClickListener {
        public void onClick(BrandListInfo NewsInfo);
    }

}
