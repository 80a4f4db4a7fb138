/*
 * Lists StaffBean rows with a check box, name, department, position and sign state, and keeps the
 * checked staff in the selected list. The adapter is itself the click listener for every check
 * box: each box carries its staff bean as a tag keyed by R.id.lv_forward_check, so onClick knows
 * which staff was tapped, adds or removes it, then calls notifyDataSetChanged. That override
 * redraws the rows and reports the selected list to the InputCallback with code 2. Which views are
 * shown depends on the kind of activity passed as context.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.InputCallback;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.AddSignActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.weight.SmoothCheckBox;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class StaffAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    /**
     * Matched with contains and remove, so the equality of the beans decides whether a staff
     * counts as selected; setSelected replaces this with the caller's list object.
     */
    private ArrayList<BaseVO> selected=new ArrayList<>();
    private List<StaffBean> staffList;
    /**
     * currentStaff and checkBox are shared by getView and onClick and only hold the last row bound
     * or the last box clicked.
     */
    private StaffBean currentStaff;
    private SmoothCheckBox checkBox;
    private InputCallback selectListener=null;
    public StaffAdapter(List<StaffBean> staffList, Context context) {
        this.staffList = staffList;
        this.context = context;
    }

    public void setSelectListener(InputCallback listener){
        this.selectListener=listener;
    }
    @Override
    public int getCount() {
        if (staffList != null) {
            return staffList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return staffList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        private SmoothCheckBox checkBox;
        private TextView  nameTv, companyTv, stationTv,stateTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_forward_item, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (SmoothCheckBox) convertView.findViewById(R.id.lv_forward_check);
            holder.nameTv = (TextView) convertView.findViewById(R.id.lv_forward_name);
            holder.companyTv = (TextView) convertView.findViewById(R.id.lv_forward_company);
            holder.stationTv = (TextView) convertView.findViewById(R.id.lv_forward_station);
            holder.stateTv =(TextView)convertView.findViewById(R.id.lv_forward_state);
            // The check box is made visible only in StaffQueryActivity when its type is neither
            // "mail" nor "single"; otherwise it keeps the visibility the layout gives it.
            if(context instanceof StaffQueryActivity&&(!"mail".equals(((StaffQueryActivity) context).type)&&!"single".equals(((StaffQueryActivity) context).type))){
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            // The sign state label only shows in AddSignActivity and is hidden everywhere else.
            if(context instanceof AddSignActivity){
                holder.stateTv.setVisibility(View.VISIBLE);
            }else{
                holder.stateTv.setVisibility(View.GONE);
            }
            // Set once per created row; recycled rows keep this listener and rely on the tag
            // rebound below to point at the current staff.
            holder.checkBox.setOnClickListener(this);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        currentStaff = staffList.get(position);
        // Rebinding the tag on every call keeps a recycled box tied to the staff now shown, not
        // the one it was created for.
        holder.checkBox.setTag(R.id.lv_forward_check,currentStaff);
        // The checked state is recomputed from selected each time, so a recycled box does not
        // carry over the previous row's tick.
        holder.checkBox.setChecked(this.selected.contains(currentStaff));
        holder.nameTv.setText(currentStaff.getName());
        holder.companyTv.setText(currentStaff.getDepartment() != null ? currentStaff.getDepartment() : "");
        holder.stationTv.setText(currentStaff.getFirmPosition() != null ? currentStaff.getFirmPosition() : "");
        // A staff with no add info counts as not signed.
        if(currentStaff.getAddInfo()!=null&&currentStaff.getAddInfo().isHandled()){
            holder.stateTv.setText("已加签");
        }else{
            holder.stateTv.setText("未加签");
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if(this.selectListener!=null){
            this.selectListener.onResult(2,this.selected);
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.lv_forward_check){
            // The clicked view is the SmoothCheckBox itself, and its tag gives the staff of that
            // row.
            checkBox=(SmoothCheckBox)v;
            this.currentStaff=(StaffBean)v.getTag(R.id.lv_forward_check);
            // Adds the staff only when the box reads checked and it is not already listed, so no
            // duplicates build up; otherwise removes it if present.
            if(this.checkBox.isChecked()){
                if(!this.selected.contains(currentStaff))
                    this.selected.add(this.currentStaff);
            }else{
                if(this.selected.contains(this.currentStaff)){
                    this.selected.remove(this.currentStaff);
                }
            }
            // Redraws the list and, through the override above, reports the new selection.
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the given list as is and does not redraw; call notifyDataSetChanged to refresh the
     * ticks and report it.
     */
    public void setSelected(ArrayList<BaseVO> selected) {
        this.selected = selected;
    }
}
