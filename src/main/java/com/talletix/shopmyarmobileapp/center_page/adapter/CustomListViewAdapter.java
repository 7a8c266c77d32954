/*
 * ArrayAdapter that shows each AccountDataObj as a name and value pair using account_item_layout.
 * getView inflates a fresh row on every call and ignores convertView, so the ViewHolder is only a
 * local helper that finds the two TextViews and fills them, not a cached tag on the view.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.AccountDataObj;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<AccountDataObj> {
    public CustomListViewAdapter(Context context, List<AccountDataObj> originList) {
        super(context, R.layout.account_item_layout, originList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads from the list passed to the constructor, which ArrayAdapter holds.
        AccountDataObj accountDataObj = getItem(position);
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater layoutInflater=LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.account_item_layout,parent,false);
        viewHolder.initUI(view);
        viewHolder.bindData(accountDataObj);
        return view;
    }

    public static class ViewHolder{
        public TextView tvName,tvValue;
        public void initUI(View view){
            tvName=view.findViewById(R.id.tvName);
            tvValue=view.findViewById(R.id.tvValue);
        }

        public void bindData(AccountDataObj accountDataObj) {
            tvName.setText(accountDataObj.getAccount_name());
            tvValue.setText(accountDataObj.getAccount_value());
        }

    }
}
