/*
 * Shows companies in a ListView by name only. The name's color marks which company matches the
 * companyId saved in preferences. The checkbox in the shared row layout is always hidden.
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
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 公司列表
 *
 */
public class CompanyAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyBean> companies;

    public CompanyAdapter(Context context, List<CompanyBean> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies != null ? companies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder;// 利用ViewHolder优化ListView性能
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_menu_item, parent, false);

            holder = new CompanyViewHolder();

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.menu_item_tvname);
            // Name width is capped at 140 dp, converted to pixels for this device.
            holder.nameView.setMaxWidth(DensityUtils.dp2px(context, 140.0F));

            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.menu_item_check);// 不需要可见的时候隐藏即可
            holder.checkBox.setVisibility(View.GONE);

            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }
        CompanyBean companyBean = companies.get(position);

        // saveId stays null when the company has no oid, which sends that row to the blacktv2
        // color below.
        String saveId = null;

        if (companyBean.getOid() != null) {
            String currentId = companyBean.getOid();
            saveId = PrefUtils.getPrefString(context, "companyId", "0");
            // A matching id is drawn in blue and returns early, skipping the color logic below.
            if (currentId.equals(saveId)) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.blue));
                holder.nameView.setText(companyBean.getName());
                return convertView;
            }
        }
        // When no company id has been saved, the stored value defaults to 0 and every row with an
        // oid is drawn blue. Otherwise non-matching rows use blacktv2. Example: saved id 5 and row
        // oid 7 give blacktv2, while nothing saved and row oid 7 give blue.
        if (!"0".equals(saveId)) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blacktv2));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue));
        }
        holder.nameView.setText(companyBean.getName());
        return convertView;
    }

    /**
     * Holds the row views kept on the convertView tag.
     */
    class CompanyViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }

}
