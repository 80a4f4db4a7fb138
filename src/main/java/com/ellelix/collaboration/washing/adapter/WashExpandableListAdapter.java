/*
 * Feeds an expandable list of areas in which each group holds exactly one child row, a four-column
 * grid of the area's toilets with their repair counts. getChildView builds one BaseRecyclerAdapter
 * per area the first time that area is shown and keeps it in adapterCache. Whichever recycled row
 * later displays the area gets the cached adapter reattached. Tapping a toilet cell opens
 * WashingActivity with that toilet, while the child rows themselves are not selectable.
 * bindPinnedHeader drives a floating group header from the groups of a separate filter adapter.
 */
package com.ellelix.collaboration.washing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.washing.activity.WashingActivity;
import com.ellelix.collaboration.washing.bean.ToiletListInfoBean;
import com.ellelix.collaboration.washing.bean.WashAreaListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class WashExpandableListAdapter extends BaseExpandableListAdapter {

    private List<WashAreaListBean.WashAreaBean> areas;
    private Context context;
    private ParentViewHolder parentViewHolder;
    /**
     * Maps an area bean to its grid adapter. Lookups use the bean's equals and hashCode, and
     * entries are only ever added.
     */
    private HashMap adapterCache=new HashMap();
    private ChildViewHolder childViewHolder=null;
    public WashExpandableListAdapter(List<WashAreaListBean.WashAreaBean> areas,Context context) {
        this.areas=areas;
        this.context=context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data object; the single child of each group is the toilet grid built
        // in getChildView.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every area has exactly one child, the grid row, even when it has no toilets.
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        WashAreaListBean.WashAreaBean areaBean=areas.get(groupPosition);
        // Looked up before the row is prepared; null means this area has not been shown yet.
        BaseRecyclerAdapter adapter=(BaseRecyclerAdapter)adapterCache.get(areaBean);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_item, null);
            childViewHolder=new ChildViewHolder(convertView);
            AutoUtils.autoSize(convertView);//分辨率适配
            convertView.setTag(childViewHolder);

        } else {
            childViewHolder= (ChildViewHolder) convertView.getTag();

        }
        // A fresh four-column grid manager is set on every call, including reused rows.
        childViewHolder.recycler.setLayoutManager(new GridLayoutManager(context,4));

        // one cached recycler adapter per area
        if(adapter==null){
            adapter=new BaseRecyclerAdapter<ToiletListInfoBean.ToiletBean>(context,R.layout.layout_wash_item,areas.get(groupPosition).getToilets()) {
                @Override
                protected void convert(CommonViewHolder holder, ToiletListInfoBean.ToiletBean mData,int position) {
                    holder.setText(R.id.nameTv, mData.getCode());
                    // The toilet bean is stored on the cell view under the key R.id.nameTv so the
                    // click listener below can recover it.
                    holder.getItemView().setTag(R.id.nameTv, mData);
                    // patch is the total of open items. Any positive total gives the yellow
                    // background; otherwise the plain one is restored, which matters because cells
                    // are recycled.
                    int patch = mData.getRepairing()+mData.getRepaired()+mData.getDelay();
                    if (patch>0) {
                        holder.getItemView().setBackgroundResource(R.color.yellobg);
                    }else{
                        holder.getItemView().setBackgroundResource(R.color.bg);
                    }
                    // Three lines of counts; the span offsets below are measured on these exact
                    // strings.
                    String text1="待修:"+mData.getRepairing()+"\n";
                    String text2="延期:"+mData.getDelay()+"\n";
                    String text3="待确认:"+mData.getRepaired();
                    SpannableString ss=new SpannableString(text1+text2+text3);
                    // Each line is colored only when its own count is positive. Example: repairing
                    // 2, delay 0 and repaired 1 give lines of 5 characters each, so len1 is 5,
                    // len2 is 10 and len3 is 15. Characters 0 to 5 and 10 to 15 are colored, and
                    // the delay line stays plain.
                    if(patch>0){
                        int len1 = text1.length();
                        if (mData.getRepairing()>0)
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),0,len1,0);

                        int len2 = (text1 +text2).length();
                        if (mData.getDelay()>0)
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9900ff")),len1,len2,0);

                        int len3 = (text1 +text2+text3).length();
                        if (mData.getRepaired()>0)
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3FE260")),len2,len3,0);

                    }
                    ((TextView)holder.getView(R.id.valueTv)).setText(ss);
                }
            };
            adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Reads the toilet back from the clicked cell's tag and sends it to
                    // WashingActivity as the extra "item", started from the constructor's context.
                    Intent intent = new Intent(context, WashingActivity.class);
                    intent.putExtra("item",(ToiletListInfoBean.ToiletBean) view.getTag(R.id.nameTv));
                    context.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });

            childViewHolder.recycler.setAdapter(adapter);
            // Cached only after the click listener is attached, so every reuse keeps the same
            // click handling.
            adapterCache.put(areaBean,adapter);

        }else{
            childViewHolder.recycler.setAdapter(adapter);
        }

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return areas.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (areas != null)
            return areas.size();
        else
            return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wash_shai_group, null);
            AutoUtils.autoSize(convertView);//分辨率适配
            parentViewHolder=new ParentViewHolder(convertView);
            convertView.setTag(parentViewHolder);

        } else {
            parentViewHolder= (ParentViewHolder) convertView.getTag();
        }

        String userNameTxt = areas.get(groupPosition).getName();
        // The area name must contain '('. Example: "North (12)" splits into "North " and "12)", so
        // the name view shows "North " and the count view shows "(12)" with the parenthesis put
        // back.
        String[] name=userNameTxt.split("\\(");
        parentViewHolder.shaiGroupTo.setText(name[0]);

        parentViewHolder.shaiGroupCount.setText("("+name[1]);

        if (isExpanded) {
            parentViewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
        }else{
            parentViewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled per cell by the grid's own listener instead.
        return false;
    }


    /**
     * The header's groups come from whatever adapter filterAdapterProvider returns at update time,
     * not from this adapter's list.
     */
    public static void bindPinnedHeader(final PinnedHeaderExpandableListView listView,
            final Context context,final ExpandFilterAdapter.FilterAdapterProvider filterAdapterProvider){
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private ParentViewHolder headerViewHolder;
            @Override
            public View getPinnedHeader() {
                View headerView=LayoutInflater.from(context).inflate(R.layout.wash_shai_group,null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // With no filter adapter or no groups, the header is left as it was. Otherwise
                // firstVisibleGroupPos goes straight to getGroup and must be a valid position
                // there.
                if(filterAdapterProvider.getFilterAdapter()!=null&&filterAdapterProvider.getFilterAdapter().getGroupCount()>0){
                    WashAreaListBean.WashAreaBean areaBean = (WashAreaListBean.WashAreaBean)filterAdapterProvider.getFilterAdapter().getGroup(firstVisibleGroupPos);
                    // A new holder is bound to headerView on every update.
                    headerViewHolder=new ParentViewHolder(headerView);
                    String userNameTxt = areaBean.getName();

                    // Same '(' split as getGroupView, so the header and the rows show an area name
                    // the same way.
                    String[] name=userNameTxt.split("\\(");
                    headerViewHolder.shaiGroupTo.setText(name[0]);
                    headerViewHolder.shaiGroupCount.setText("("+name[1]);
                    if (listView.isGroupExpanded(firstVisibleGroupPos)) {
                        headerViewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    }else{
                        headerViewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }
        });
    }

    /**
     * Package-private fields let the binder in this package fill them; all three ids must exist in
     * wash_shai_group.
     */
    static class ParentViewHolder{
        TextView shaiGroupTo;
        TextView shaiGroupCount;
        ImageView shaiGroupIcon;
        ParentViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holds only the grid RecyclerView of the child row.
     */
    static class ChildViewHolder{
        RecyclerView recycler;
        ChildViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
