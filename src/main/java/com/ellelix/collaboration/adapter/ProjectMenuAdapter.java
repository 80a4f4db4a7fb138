/*
 * Lists projects as menu rows showing each project's value text, drawing in blue the one whose key
 * equals the project stored in preferences and the rest in blacktv2. Rows reuse a MenuViewHolder
 * kept in the view tag. Each row's checkbox is hidden when the row is inflated and stays hidden on
 * reuse.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.utils.PrefUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ProjectMenuAdapter extends BaseAdapter {

    private List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> projects ;
    private Context context;
    /**
     * Holds the project of the row being drawn in getView; it is overwritten on each call.
     */
    private InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean selectedProject;

    public ProjectMenuAdapter(Context context, List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> projects) {
        this.context = context;
        this.projects = projects;
    }


    @Override
    public int getCount() {
        return projects != null ? projects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_menu_item,parent,false);
            holder = new MenuViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.menu_item_tvname);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.menu_item_check);
            holder.checkBox.setVisibility(View.GONE);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        selectedProject = projects.get(position);
        // The stored "project" preference is read on every bind, so changing it and refreshing the
        // list moves the highlight; an unset preference falls back to the default passed here.
        if (PrefUtils.getString(context,"project","").equals(selectedProject.getKey())) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blacktv2));
        }
        holder.nameView.setText(selectedProject.getValue());
        return convertView;
    }

    /**
     * Holds one row's name view and checkbox so reuse skips findViewById.
     */
    class MenuViewHolder{
        TextView nameView;
        CheckBox checkBox;
    }
}
