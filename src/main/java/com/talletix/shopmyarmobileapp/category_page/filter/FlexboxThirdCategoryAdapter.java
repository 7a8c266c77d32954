/*
 * Shows third-level category options as chips in a RecyclerView, following the same bind and click
 * pattern as the brand adapter. The highlight comes from SharedPreferences file
 * "ThirdCateFilterData", key "SaveThirdCateFilterData", read on each bind. A click redraws the
 * previously clicked and the clicked rows, calls the listener, and then stores the clicked id in a
 * different file, "ThirdCateId", under key "thirdCateId". Because of that split, a click alone
 * does not move the highlight. Binding writes is_checked "1" or "0" into each bound entry.
 */
package com.talletix.shopmyarmobileapp.category_page.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;

public class FlexboxThirdCategoryAdapter extends RecyclerView.Adapter<FlexboxThirdCategoryAdapter.FlexboxViewHolder> {

    public ArrayList<BrandListInfo> thirdCateLists = new ArrayList<>();
    public Context context;
    public int row_index = 0;
    public FlexboxThirdCategoryAdapter.FlexboxAdaptClickListener flexboxAdaptClickListener;

    public FlexboxThirdCategoryAdapter(Context context, FlexboxThirdCategoryAdapter.FlexboxAdaptClickListener flexboxAdaptClickListener) {
        this.context = context;
        this.flexboxAdaptClickListener = flexboxAdaptClickListener;
    }

    /**
     * This constructor keeps the caller's list object itself. Later setThirdCateLists calls
     * therefore clear and refill that same object.
     */
    public FlexboxThirdCategoryAdapter(Context context, ArrayList<BrandListInfo> thirdCateLists, FlexboxThirdCategoryAdapter.FlexboxAdaptClickListener flexboxAdaptClickListener) {
        this.context = context;
        this.thirdCateLists = thirdCateLists;
        this.flexboxAdaptClickListener = flexboxAdaptClickListener;
    }

    @Override
    public int getItemCount() {
        Log.i("Size>>>>", String.valueOf(thirdCateLists.size()));
        return thirdCateLists.size();
    }

    @Override
    public void onBindViewHolder(final FlexboxViewHolder holder, final int position) {


        // The file is read on each bind. The default of "" means that with no saved value, every
        // row shows as unselected.
        SharedPreferences preferences_model = context.getSharedPreferences("ThirdCateFilterData", Context.MODE_PRIVATE);

        String getFilterThirdCateId = preferences_model.getString("SaveThirdCateFilterData","");

        Log.i("obBindView>>>>>>>>", "obBindView>>>>>>>>");
        final String brand_name = thirdCateLists.get(position).getName();
        holder.tvFlex_brand.setText(brand_name);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // refresh both the previously selected and the newly selected item
                int previous_index = row_index;
                row_index = position;
                notifyItemChanged(previous_index);
                notifyItemChanged(row_index);

                flexboxAdaptClickListener.onClick(thirdCateLists.get(position));

                // The click saves to a separate file and key, which the binding code above does
                // not read.
                SharedPreferences preferences = context.getSharedPreferences("ThirdCateId", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = preferences.edit();

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background. This happens after the listener has already run.
                editor.putString("thirdCateId", (thirdCateLists.get(position).getId()));
                editor.apply();

            }

        });

        // The value is checked for null and for empty, and either case falls through to the plain
        // style for every row.
        if (getFilterThirdCateId != null && !getFilterThirdCateId.isEmpty()) {

            Log.d("Flexbox", "if condition flex");

            // Example: a saved id "7" highlights only the row whose id equals "7" ignoring case,
            // and marks that entry is_checked "1".
            if (getFilterThirdCateId.equalsIgnoreCase(thirdCateLists.get(position).getId())) {
                holder.tvFlex_brand.setBackgroundResource(R.drawable.flebox_item_background_change);
                holder.tvFlex_brand.setTextColor(Color.parseColor("#ffffff"));
                thirdCateLists.get(position).setIs_checked("1");
            } else {
                holder.tvFlex_brand.setBackgroundResource(R.drawable.flexbox_item_background);
                holder.tvFlex_brand.setTextColor(Color.parseColor("#757575"));
                thirdCateLists.get(position).setIs_checked("0");
            }

        } else {

            // The style must be reset here, because a recycled holder may still carry the
            // highlighted style.
            holder.tvFlex_brand.setBackgroundResource(R.drawable.flexbox_item_background);
            holder.tvFlex_brand.setTextColor(Color.parseColor("#757575"));
            thirdCateLists.get(position).setIs_checked("0");

        }

    }

    @Override
    public FlexboxThirdCategoryAdapter.FlexboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_flexbox_layout, parent, false);
        return new FlexboxThirdCategoryAdapter.FlexboxViewHolder(v);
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
     * This clears and refills the backing list. When the three-argument constructor was used, that
     * list is the caller's own.
     */
    public void setThirdCateLists(ArrayList<BrandListInfo> list) {
        thirdCateLists.clear();
        thirdCateLists.addAll(list);
        notifyDataSetChanged();

    }

    public interface FlexboxAdaptClickListener {
        public void onClick(BrandListInfo NewsInfo);
    }

}
