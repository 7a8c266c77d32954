/*
 * Paged RecyclerView adapter for message details that can append a loading footer row. The footer
 * is an empty MessageDetailsObj kept as the last list element while isLoadingAdded is true;
 * getItemViewType maps that last position to the LOADING layout and every other position to a
 * message row. Callers add pages with addAll, show paging progress with addLoadingFooter and hide
 * it with removeLoadingFooter before adding the next page.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.MessageDetailsObj;

import java.util.ArrayList;

public class MessageCenterDetailRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int ITEM = 0;
    public static final int LOADING = 1;

    public class MsgVH extends RecyclerView.ViewHolder {
        public TextView tvDateMsgCenterDetail, tvDescMsgCenterDetail, tvTitleMsgCenterDetail;

        public MsgVH(View itemView) {
            super(itemView);
            tvTitleMsgCenterDetail = itemView.findViewById(R.id.tv_title_msgCenter_detail);
            tvDateMsgCenterDetail = itemView.findViewById(R.id.tv_date_msgCenter_detail);
            tvDescMsgCenterDetail = itemView.findViewById(R.id.tv_desc_msgCenter_detail);
        }
    }
    public ArrayList<MessageDetailsObj> messageDetailsObjArrayList = new ArrayList<>();
    public Context context;
    public MessageCenterDetailClickListener messageCenterDetailClickListener;


    public MessageCenterDetailRecyclerViewAdapter(Context context, MessageCenterDetailClickListener messageCenterDetailClickListener) {
        this.context = context;
        this.messageCenterDetailClickListener = messageCenterDetailClickListener;


    }

    public MessageCenterDetailRecyclerViewAdapter(Context context, ArrayList<MessageDetailsObj> messageDetailsObjArrayList, MessageCenterDetailClickListener messageCenterDetailClickListener) {
        this.context = context;
        this.messageDetailsObjArrayList = messageDetailsObjArrayList;
        this.messageCenterDetailClickListener = messageCenterDetailClickListener;
    }



    /**
     * Marks that the final list element is the footer placeholder rather than a real message; it
     * must stay in step with addLoadingFooter and removeLoadingFooter.
     */
    public boolean isLoadingAdded = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than ITEM or LOADING, which getItemViewType does
        // not return.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("PostRecyclerAdapter", "post recycler = " + viewType);

        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.message_detail_layout, parent, false);
                viewHolder = new MsgVH(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ITEM:
                MsgVH vh1 = (MsgVH) holder;
                populateItemRows(vh1, position);
                break;

            case LOADING:
                // The footer row binds no data.
                break;
        }




    }

    public class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View view) {
            super(view);

        }

    }

    private void populateItemRows(MsgVH holder, int position) {

        MessageDetailsObj messageDetailsObj = messageDetailsObjArrayList.get(position);
        holder.tvDateMsgCenterDetail.setText(messageDetailsObj.getCreate_time());
        holder.tvDescMsgCenterDetail.setText(messageDetailsObj.getContent());
        holder.tvTitleMsgCenterDetail.setText(messageDetailsObj.getTitle());

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 elements and the footer added, position 9 is LOADING and 0 to 8 are
        // ITEM; without the footer all 10 are ITEM.
        return (position == messageDetailsObjArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        return messageDetailsObjArrayList == null ? 0 : messageDetailsObjArrayList.size();
    }

    public void add(MessageDetailsObj mc) {
        messageDetailsObjArrayList.add(mc);
        // Notifies only the single inserted position, so RecyclerView adds the new last row
        // without rebinding the rest.
        notifyItemInserted(messageDetailsObjArrayList.size() - 1);
    }

    /**
     * Goes through add once per element, so each one raises its own insertion notice.
     */
    public void addAll(ArrayList<MessageDetailsObj> mcList) {
        Log.d("PostRecyclerAdapter", "post adapter add all = " + mcList.size());
        for (MessageDetailsObj mc : mcList) {
            add(mc);
        }
    }

    public void remove(MessageDetailsObj r) {
        // indexOf relies on MessageDetailsObj.equals; -1 means the object is not present and
        // nothing changes.
        int position = messageDetailsObjArrayList.indexOf(r);
        if (position > -1) {
            messageDetailsObjArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Resets the footer flag first, then removes rows one at a time from the front, raising a
        // removal notice for each.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new MessageDetailsObj());
    }

    /**
     * Clears the flag before removing so the former footer position is no longer reported as
     * LOADING; the last element is removed only if it is non-null.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = messageDetailsObjArrayList.size() - 1;
        MessageDetailsObj item = getItem(position);

        if (item != null) {
            messageDetailsObjArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MessageDetailsObj getItem(int position) {
        return messageDetailsObjArrayList.get(position);
    }

    /**
     * Leaves isLoadingAdded as it was; if it is still true, the last copied element is treated as
     * the footer.
     */
    public void setMessageDetailsObjArrayList(ArrayList<MessageDetailsObj> messageCenterListAry) {
        messageDetailsObjArrayList.clear();
        messageDetailsObjArrayList.addAll(messageCenterListAry);
        notifyDataSetChanged();
    }

    public interface MessageCenterDetailClickListener{
        void onClick(MessageDetailsObj messageDetailsObj);

    }


}
