/*
 * Lists promotion entries in a RecyclerView, inflating one row layout per entry and setting the
 * entry's content text on bind. The list is kept by reference from the constructor and must be
 * non-null, since the item count reads its size directly.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.object.PromoteObj;

import java.util.List;

public class PromoteAdapter extends RecyclerView.Adapter<PromoteAdapter.PromoteViewHolder> {
    /**
     * Shared with the caller, so edits made to it reach the screen only after this adapter is
     * notified of a change.
     */
    public List<PromoteObj> promoteObjList;
    public Context context;

    public PromoteAdapter(Context context, List<PromoteObj> promoteObjList) {
        this.promoteObjList = promoteObjList;
        this.context = context;
    }

    @Override
    public PromoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelper.inflateLayout(parent, R.layout.promote_layout, parent, false);
        return new PromoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PromoteViewHolder holder, int position) {
        PromoteObj obj = promoteObjList.get(position);
        // Rows are recycled, so the text is set on every bind to overwrite the previous entry's
        // content.
        holder.tvContent.setText(obj.getContent());
    }

    @Override
    public int getItemCount() {
        return promoteObjList.size();
    }


    public static class PromoteViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public ImageView ivPromote;

        public PromoteViewHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.tv_content);
            ivPromote = itemView.findViewById(R.id.iv_promote);

        }
    }


}
