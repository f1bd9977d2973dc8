/*
 * Adapts a list of GroupMailPojo.GroupData to an AdapterView, showing each group as one line of
 * text in the platform's simple_list_item_1 layout. getView reuses the recycled row and the
 * ViewHolder kept as its tag, so findViewById runs only when a new row is inflated.
 */
package com.melletix.k9.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melletix.k9.utility.pojo.GroupMailPojo;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter {

    private ArrayList<GroupMailPojo.GroupData> groups;

    public GroupListAdapter(ArrayList<GroupMailPojo.GroupData> groups) {
        this.groups = groups;
    }


    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so an id follows the index, not the group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        GroupMailPojo.GroupData groupData = groups.get(position);
        // The label is the name followed by the count in parentheses: gname "Sales" with count 12
        // gives "Sales(12)". For a null entry the recycled row keeps whatever text it last showed.
        if (groupData != null) {
            holder.textView.setText(groupData.getGname() + "(" + groupData.getCount() + ")");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
