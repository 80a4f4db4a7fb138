/*
 * Shows a dialog three quarters of the screen wide that holds a pinned-header expandable list of
 * groups and their key-value children. Once the dialog is created, setGroups installs an adapter
 * that draws group and child rows from the groups list. The list also asks this class for a pinned
 * header view and for updates to it for the topmost group. A child tap goes to whichever listener
 * the constructor received: the click listener gets the row view, the check listener the
 * KeyValueBean stored on it.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.OnCheckedListener;

import java.util.List;

public class ExpandableDialog extends Dialog implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, ExpandableListView.OnChildClickListener {
    private List<DialogGroupBean> groups;//用来做列表条目的数据源
    private PinnedHeaderExpandableListView listView;//可悬停的可展开列表组件
    private ViewHolder groupHolder;
    private ViewHolder pinnedHolder;
    private ChildViewHolder childHolder;
    private Context context;
    private OnCheckedListener checkListener;
    private View.OnClickListener clickListener;//点击回调
    /**
     * Set to the group shown in the pinned header each time that header updates.
     */
    private DialogGroupBean currentGroup;//当前悬停的组

    /**
     * Each constructor sets one listener and leaves the other null.
     */
    public ExpandableDialog(Context context, OnCheckedListener checkListener) {
        super(context);
        this.context = context;
        this.checkListener = checkListener;
    }

    public ExpandableDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public View getPinnedHeader() {
        // Uses the group row layout, so the pinned header matches the group rows it stands for.
        View headerView = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        if (clickListener != null) {
            clickListener.onClick(view);
        } else if (checkListener != null) {
            // This tag holds the child's KeyValueBean, set in getChildView.
            checkListener.onChecked(view.getTag(R.layout.menu_item_item));
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expandable);
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.dialogExpandable);
        listView.setOnHeaderUpdateListener(this);
        // listView is assigned only here, so setGroups works only after the dialog has been
        // created, for example by show().
        configureWindow(context);
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        if (groups != null) {
            headerView.setVisibility(View.VISIBLE);
            currentGroup = groups.get(groupPosition);
            if (pinnedHolder == null)
                pinnedHolder = new ViewHolder(headerView);
            pinnedHolder.title.setText(currentGroup.getGroupName());
            pinnedHolder.value.setVisibility(View.GONE);
            if (listView.isGroupExpanded(groupPosition)) {
                pinnedHolder.icon.setImageResource(R.mipmap.ico_arrow_down);
            } else {
                pinnedHolder.icon.setImageResource(R.mipmap.ico_arrow_right);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    //调整对话框宽度
    private void configureWindow(Context context) {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();// 获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();// 获取对话框当前的参数值
        // The division comes first, so a width of 1081 gives 270 * 3 = 810.
        p.width = d.getWidth() / 4 * 3;// 宽度设置为屏幕的3/4
        this.getWindow().setAttributes(p);// 设置生效
    }

    /**
     * Builds a fresh adapter on each call and expands the first group when the list is non-empty;
     * a null list shows no groups.
     */
    public void setGroups(List<DialogGroupBean> groups) {
        this.groups = groups;
        ExpandableAdapter adapter = new ExpandableAdapter();
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        if (groups != null && groups.size() > 0) {
            listView.expandGroup(0);
        }
    }

    /**
     * ButterKnife.bind fills these fields from the row view's ids.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView value;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class ChildViewHolder {
        TextView menuitemItemName;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the dialog's groups field on every call; ids are plain positions, matching
     * hasStableIds returning false.
     */
    public class ExpandableAdapter extends BaseExpandableListAdapter {
        @Override
        public Object getChild(int group, int child) {
            return groups.get(group).getChilds().get(child);
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public View getChildView(int group, final int child, boolean isLastChild, View view, ViewGroup parent) {//获取显示指定组中的指定子元素数据的View
            // A new row stores its holder as the plain tag and is scaled once by
            // AutoUtils.autoSize; a recycled row reuses that holder.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.menu_item_item, parent, false);
                childHolder = new ChildViewHolder(view);
                view.setTag(childHolder);
                AutoUtils.autoSize(view);
            } else {
                childHolder = (ChildViewHolder) view.getTag();
            }
            // Children are cast to KeyValueBean, so each group's child list must hold only that
            // type; the bean is tagged on the row for onChildClick.
            KeyValueBean bean = (KeyValueBean) groups.get(group).getChilds().get(child);
            childHolder.menuitemItemName.setText(bean.getValue());
            view.setTag(R.layout.menu_item_item, bean);
            return view;
        }

        @Override
        public int getChildrenCount(int group) {
            // A null group entry counts as having no children.
            if (groups.get(group) != null) {
                return groups.get(group).getChilds().size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getGroup(int group) {
            return groups.get(group);
        }

        @Override
        public int getGroupCount() {
            if (groups != null) {
                return groups.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getGroupId(int group) {
            return group;
        }

        @Override
        public View getGroupView(int group, boolean isExpanded, View view, ViewGroup parent) {
            if (view == null) {
                // Inflated with a null parent, so the row's root layout attributes from XML are
                // not applied as layout params.
                view = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
                AutoUtils.autoSize(view);
                groupHolder = new ViewHolder(view);
                view.setTag(groupHolder);
            } else {
                groupHolder = (ViewHolder) view.getTag();
            }
            groupHolder.title.setText(groups.get(group).getGroupName());
            groupHolder.value.setVisibility(View.GONE);
            // Down arrow for an expanded group and right arrow for a collapsed one, the same rule
            // updatePinnedHeader uses.
            if (isExpanded)
                groupHolder.icon.setImageResource(R.mipmap.ico_arrow_down);
            else
                groupHolder.icon.setImageResource(R.mipmap.ico_arrow_right);
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
