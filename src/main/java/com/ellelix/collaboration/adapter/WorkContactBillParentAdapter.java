/*
 * Expandable list adapter in which each group is a LevelBean and its children are
 * WorkContactBillBean entries taken from getChilds. Group rows show the name and count as HTML, a
 * color from BaseApplication.levelColors looked up by name, and an arrow for the expanded state;
 * child rows show customer, sales and rent fields. The last child of each group also shows a
 * load-more row whose click passes the group and that child's position to the OnLoadMoreListener.
 * bindPinnedHeader draws the same group header for a PinnedHeaderExpandableListView, reading
 * groups from the provider's filter adapter rather than from this one. Holders are bound with
 * ButterKnife and cached as the tags of recycled rows.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.api.OnLoadMoreListener;
import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.WorkContactBillInfoBean;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class WorkContactBillParentAdapter extends BaseExpandableListAdapter {

    /**
     * May be null, in which case getGroupCount reports no groups; the other methods index it
     * directly.
     */
    private List<LevelBean>levels=null;
    private Context context=null;
    private OnLoadMoreListener loadMoreListener;
    public WorkContactBillParentAdapter(List<LevelBean> levels,Context context){
        this.levels=levels;
        this.context=context;
    }

    @Override
    public int getGroupCount() {
        if(levels==null){
            return 0;
        }
        return levels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose childs are null counts as having no children.
        if(levels.get(groupPosition).getChilds()!=null){
            return levels.get(groupPosition).getChilds().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return levels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return levels.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and only unique within a group, which is why hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reused by every getGroupView call and only meaningful during that call.
     */
    private ParentViewHolder parentHolder=null;
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level,parent,false);
            // Scaling is applied only when the row is inflated; recycled rows keep their sizes.
            AutoUtils.autoSize(convertView);
            parentHolder=new ParentViewHolder(convertView);

            convertView.setTag(parentHolder);
        }else{
            parentHolder=(ParentViewHolder)convertView.getTag();
        }
        String bold="<font color='#3c3c3c'>"+levels.get(groupPosition).getName()+"   </font>";
        // A count that already contains "font" is used as given; any other is wrapped in gray
        // parentheses, so a count of "12" becomes "<font color='#919191'>  (12)   </font>".
        String light=levels.get(groupPosition).getCount().contains("font")?levels.get(groupPosition).getCount():"<font color='#919191'>  ("+levels.get(groupPosition).getCount()+")   </font>";
        parentHolder.groupto.setText(Html.fromHtml(bold+light));
        String colorStr=BaseApplication.levelColors.get(levels.get(groupPosition).getName());
        // A name with no entry in levelColors is drawn in black.
        parentHolder.colorView.setColor(colorStr==null?"#000000":colorStr);
        // The arrow points down for an expanded group and right for a collapsed one.
        if(isExpanded){
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        }else{
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    private ChildViewHolder childHolder=null;
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_workcontactbill_item,parent,false);
            AutoUtils.autoSize(convertView);
            childHolder=new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        }else{
            childHolder=(ChildViewHolder)convertView.getTag();
        }
        // A raw list whose elements are cast to WorkContactBillBean, so getChilds must hold that
        // type.
        List childList =levels.get(groupPosition).getChilds();
        if (childList != null) {
            WorkContactBillInfoBean.WorkContactBillBean bean = (WorkContactBillInfoBean.WorkContactBillBean) childList.get(childPosition);
            childHolder.customerNameTv.setText(bean.getCustomerName$$customer$$name());
            // With an empty contact only the office phone is shown; otherwise both are joined by
            // two tabs, so contact "A" and phone "123" give "A\t\t123".
            childHolder.phoneTv.setText(TextUtils.isEmpty(bean.getCustomerName$$customer$$contact())?bean.getCustomerName$$customer$$officeTel():bean.getCustomerName$$customer$$contact()+"\t\t"+bean.getCustomerName$$customer$$officeTel());
            childHolder.saleGroupTv.setText(bean.getCustomerName$$saleGroup());
            childHolder.saleTv.setText(bean.getCustomerName$$sales());
            // The same rule as the phone line: an empty project shows only the location.
            childHolder.locationTv.setText(TextUtils.isEmpty(bean.getProject())?bean.getProjectLocation():bean.getProject()+"\t\t"+bean.getProjectLocation());
            childHolder.areaTv.setText(bean.getRentArea());
            childHolder.priceTv.setText(bean.getRentPrice());
            childHolder.freeRentTimeTv.setText(bean.getFreeDay());
            childHolder.rentYearTv.setText(bean.getRentDeadline());
            childHolder.dateTv.setText(bean.getSponDate());

            // the last child of a group shows the "load more" row
            if (childPosition == childList.size() - 1) {
                // Captured in a final local because the childHolder field is replaced by later
                // calls before the click happens.
                final ChildViewHolder holder = childHolder;
                childHolder.loadmoreLinear.setVisibility(View.VISIBLE);
                childHolder.loadmoreProgress.setVisibility(View.GONE);
                childHolder.loadmoreTv.setText("点击加载更多");
                // Stores the child position, which here is always childList.size() - 1; the click
                // handler reads it back from the tag.
                childHolder.loadmoreLinear.setTag(R.id.loadmoreLinear,childPosition);
                childHolder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreListener != null) {
                            // The loading state is set only when a listener exists; the next bind
                            // of this row resets the text and hides the progress again.
                            holder.loadmoreTv.setText("加载中...");
                            holder.loadmoreProgress.setVisibility(View.VISIBLE);
                            // The group position is the one captured when the row was bound; each
                            // rebind sets a new listener with the current position.
                            loadMoreListener.onLoadMore(levels.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
                        }

                    }
                });
            } else {
                // Hidden on other rows because a recycled view may come from a last row where it
                // was shown.
                childHolder.loadmoreLinear.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener=listener;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row can be selected.
        return false;
    }

    static class ParentViewHolder {
        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;
        CircleView colorView;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        TextView customerNameTv;
        TextView phoneTv;
        TextView saleGroupTv;
        TextView saleTv;
        TextView locationTv;
        TextView areaTv;
        TextView priceTv;
        TextView freeRentTimeTv;
        TextView rentYearTv;
        TextView dateTv;
        ProgressBar loadmoreProgress;
        TextView loadmoreTv;
        LinearLayout loadmoreLinear;
        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static, so the header can be wired to any list; the provider gives the adapter whose groups
     * are read, which may be a filtered one.
     */
    public static void bindPinnedHeader(final PinnedHeaderExpandableListView listview,
                                        final Context context,
                                        final ExpandFilterAdapter.FilterAdapterProvider provider){
        listview.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

            private ParentViewHolder holder=null;

            @Override
            public View getPinnedHeader() {
                // Inflated without a parent, so layout params are set by hand: full width, height
                // fitted to the content.
                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
                ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(layoutParams);
                return headerView;
            }
            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // With no adapter or no groups the header is left as it was.
                if(provider.getFilterAdapter()==null||provider.getFilterAdapter().getGroupCount()<=0){
                    return;
                }
                // The filter adapter's groups must be LevelBean, as the cast requires.
                LevelBean levelBean = (LevelBean) provider.getFilterAdapter().getGroup(firstVisibleGroupPos);
                String bold="<font color='#3c3c3c'>"+levelBean.getName()+"   </font>";
                String light=levelBean.getCount().contains("font")?levelBean.getCount():"<font color='#919191'>  ("+levelBean.getCount()+")   </font>";
                // A new holder is bound to the same header view on every update, which looks the
                // views up again each time.
                holder=new ParentViewHolder(headerView);
                holder.groupto.setText(Html.fromHtml(bold+light));
                String colorStr=BaseApplication.levelColors.get(levelBean.getName());
                holder.colorView.setColor(colorStr==null?"#000000":colorStr);
                // The arrow follows the list's own expanded state for the first visible group.
                if(listview.isGroupExpanded(firstVisibleGroupPos)==true){
                    holder.groupIcon.setImageResource(R.mipmap.btn_down);
                }else{
                    holder.groupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
    }
}
