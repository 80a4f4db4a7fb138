/*
 * Feeds a two-level expandable list in which each group is a LevelBean and each child is a
 * SaleOppoBean from that level's list in oppoMap. Group positions are resolved through the levels
 * list, and the group count is oppoMap's size. getChildView fills a swipeable row and wires its
 * clicks: the phone, the detail page, assignment, the select-mode checkbox and a load-more footer
 * on the last row of each group. The adapter-wide state in selectMode, swipeEnabled, selectedOppos
 * and openSwipeLayout is read on every bind. Setters change that state, and notifyDataSetChanged
 * makes the rows show it.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PhoneActions;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分层Adapter
 */
public class CusLevelExAdapter extends BaseExpandableListAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Keyed by level; each level's list holds the opportunities shown under that group. Lookups
     * always go through levels.get(position), so levels must cover every group position counted
     * from this map.
     */
    private LinkedHashMap<LevelBean, List<SaleOppoBean>> oppoMap;
    private List<LevelBean> levels = new ArrayList<>();
    private boolean swipeEnabled = false;
    /**
     * Opportunities ticked while in select mode. contains and remove depend on SaleOppoBean
     * equality.
     */
    private ArrayList<SaleOppoBean> selectedOppos = new ArrayList<>();
    private CustomerFragment fragment;
    private CheckBox checkedbox;
    private boolean selectMode;
    /**
     * The single row currently swiped open, so that starting to open another row can close this
     * one first.
     */
    private SwipeLayout openSwipeLayout;
    private String groupType;
    /**
     * Scratch fields overwritten on every child bind. Click handlers read the bean from view tags
     * instead, because by click time these hold whichever row was bound last.
     */
    private SaleOppoBean currentOppo;
    private SaleOppoBean.SaleOpporunityVO currentOpportunity;
    private CustomerBean currentCustomer;
    private StaffBean currentSales;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Holder of the group view bound most recently; it is reassigned on each getGroupView call.
     */
    private ParentViewHolder parentHolder;
    private Context context;
    private Activity activity;


    public CusLevelExAdapter(LinkedHashMap<LevelBean, List<SaleOppoBean>> oppoMap,
                             List<LevelBean> levels, Activity activity) {
        this.oppoMap = oppoMap;
        this.context = activity;
        this.levels = levels;
        this.activity = activity;

    }


    @Override
    public Object getGroup(int groupPosition) {
        return oppoMap.get(levels.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return oppoMap != null ? oppoMap.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if the level has no list, unlike getChildrenCount, which reports 0 for that case.
        return oppoMap.get(levels.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever lists are reordered or refilled.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        View convertView = view;
        // Recycles rows: a new row is inflated, scaled by AutoUtils and given a holder; a reused
        // row brings its holder back from the tag.
        if (view == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.saleopporunity, viewGroup, false);
            AutoUtils.autoSize(convertView);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Skips all binding when the level has no list. getChildrenCount returns 0 then, so no
        // child should be requested.
        if (oppoMap.get(levels.get(groupPosition)) != null) {
            // This is a first setting; the select-mode branch further down sets swipe again and
            // has the final say.
            childViewHolder.swipelayout.setSwipeEnabled(swipeEnabled);
            currentOppo = oppoMap.get(levels.get(groupPosition)).get(childPosition);
            currentOpportunity = currentOppo.getAddInfo().getValueObject();
            currentCustomer = currentOpportunity.getCustomer();
            currentSales = currentOpportunity.getSales();
            childViewHolder.cusName.setText(currentCustomer != null ? currentCustomer.getName() : currentOppo.getCustomer());
            childViewHolder.saleName.setText(currentSales != null ? currentSales.getName() : currentOppo.getSales());
            String proName = "";
            // A project name becomes a grey first line above the opportunity name. For example,
            // project "P" and name "N" give "<font color="#666666">P</font><br/>N", which
            // Html.fromHtml shows as two lines.
            if (currentOpportunity.getProject() != null) {
                proName = "<font color=\"#666666\">" + currentOpportunity.getProject().getName() + "</font><br/>";
            }
            String oppoName = proName + (TextUtils.isEmpty(currentOpportunity.getName()) ? "" : currentOpportunity.getName());
            childViewHolder.oppoName.setText(Html.fromHtml(oppoName));
            // With "Level" grouping the header already names the level, so the row shows the sale
            // phase; any other grouping shows the level.
            childViewHolder.phaseName.setText("Level".equals(groupType) ? currentOppo.getOpporunitySalePhase() : currentOppo.getOpporunityLevel());
            String phone = "";
            // Prefers the link number and falls back to the office number. If both are empty, the
            // phone field is blank.
            if (!TextUtils.isEmpty(currentOppo.getCustomer$$linkTel())) {
                phone = currentOppo.getCustomer$$linkTel();
            } else if (!TextUtils.isEmpty(currentOppo.getCustomer$$officeTel())) {
                phone = currentOppo.getCustomer$$officeTel();
            }
            childViewHolder.phone.setText(phone);
            // The bean is stored on the view itself so the click calls the customer of this row,
            // not whatever currentOppo holds later.
            childViewHolder.phone.setTag(R.id.phone, currentOppo);
            childViewHolder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentOppo = (SaleOppoBean) view.getTag(R.id.phone);
                    if (currentOppo != null) {
                        PhoneActions.callCustomer(activity, currentOppo);
                    }
                }
            });

            // Hidden first so that a recycled row does not keep the previous customer's contact
            // when this one has none.
            childViewHolder.contact.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(currentOppo.getCustomer$$contact())) {
                childViewHolder.contact.setText(currentOppo.getCustomer$$contact());
                childViewHolder.contact.setVisibility(View.VISIBLE);
            }
            childViewHolder.date.setText(currentOppo.getFirstDate());
            childViewHolder.districtTv.setTag(R.id.districtTv, currentOppo);
            // Handled in this adapter's onClick, which reads the bean back from this tag.
            childViewHolder.districtTv.setOnClickListener(this);
            childViewHolder.itemLinear.setTag(R.id.itemLinear, currentOppo);
            childViewHolder.itemLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaleOppoBean oppoBean = (SaleOppoBean) v.getTag(R.id.itemLinear);
                    // Project preferences are written only when the whole chain from addInfo to
                    // project is non-null; otherwise earlier values are left in place.
                    if (oppoBean.getAddInfo() != null && oppoBean.getAddInfo().getValueObject() != null && oppoBean.getAddInfo().getValueObject().getProject() != null) {
                        PrefUtils.put(context, "projectoid", oppoBean.getAddInfo().getValueObject().getProject().getOid());
                        PrefUtils.put(context, "projectName", oppoBean.getAddInfo().getValueObject().getProject().getName());
                    }
                    LogUtil.log("saleOpporunity", oppoBean.getName());
                    Intent it = new Intent(context, CusOppoDetailActivity.class);
                    it.putExtra("saleOpporunity", oppoBean);
                    context.startActivity(it);
                }
            });
            childViewHolder.itemLinear.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press toggles select mode only when swipe is enabled and a fragment
                    // is set. It then shows or hides the fragment's add and district controls and
                    // popup. Returning true consumes the press; with swipe off it returns false
                    // and the press is not consumed.
                    if (swipeEnabled) {
                        if (fragment != null) {
                            if (selectMode) {
                                selectMode = false;
                                notifyDataSetChanged();
                                fragment.addIv.setVisibility(View.VISIBLE);
                                fragment.district.setVisibility(View.GONE);
                                fragment.popupWindow.dismiss();
                            } else {
                                selectMode = true;
                                notifyDataSetChanged();
                                fragment.addIv.setVisibility(View.GONE);
                                fragment.district.setVisibility(View.VISIBLE);
                                fragment.showPopup(CusLevelExAdapter.this);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
            // In select mode swiping is turned off so rows do not slide while being ticked. The
            // checkbox state is rebuilt from selectedOppos because recycled checkboxes keep their
            // old state.
            if (selectMode) {
                childViewHolder.swipelayout.setSwipeEnabled(false);
                childViewHolder.checkbox.setVisibility(View.VISIBLE);
                childViewHolder.checkbox.setChecked(selectedOppos.contains(currentOppo));
                childViewHolder.checkbox.setTag(com.ellelix.airport.R.id.checkbox, currentOppo);
                childViewHolder.checkbox.setOnClickListener(this);
            } else {
                childViewHolder.swipelayout.setSwipeEnabled(swipeEnabled);
                childViewHolder.checkbox.setVisibility(View.INVISIBLE);
                // Views are recycled, so adding the listener on every bind would stack duplicates
                // on the same SwipeLayout. The flag limits it to once per holder.
                if (!childViewHolder.swipeListenerAdded) {
                childViewHolder.swipeListenerAdded = true;
                childViewHolder.swipelayout.addSwipeListener(new SimpleSwipeListener() {
                    // These overrides keep at most one layout in openSwipeLayout. onStartOpen closes
                    // the recorded layout if it is still Open and then forgets it; onOpen records
                    // the given layout only when its status is Open.
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        if (openSwipeLayout != null && openSwipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                            openSwipeLayout.close();
                            openSwipeLayout = null;
                        }
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        openSwipeLayout = null;
                        if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                            openSwipeLayout = layout;
                        }
                    }
                });
                }
            }
            //判断是否显示更多
            if (childPosition == oppoMap.get(levels.get(groupPosition)).size() - 1) {
                // Only the last child of a group gets the footer; for a group of 20 rows that is
                // childPosition 19.
                childViewHolder.loadmoreLinear.setVisibility(View.VISIBLE);
                childViewHolder.loadmoreProgress.setVisibility(View.GONE);
                childViewHolder.loadmoreTv.setText("点击加载更多");
                final ChildViewHolder viewHolder = childViewHolder;
                // The position is read from the tag at click time and passed to onLoadMore
                // together with this group's level.
                childViewHolder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition);
                childViewHolder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLoadMoreListener != null) {
                            // The loading text and progress stay up until the row is bound again,
                            // which resets the footer to its idle text.
                            viewHolder.loadmoreTv.setText("加载中...");
                            viewHolder.loadmoreProgress.setVisibility(View.VISIBLE);
                            onLoadMoreListener.onLoadMore(levels.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                // Hidden on other rows because a recycled view may have been a footer row before.
                childViewHolder.loadmoreLinear.setVisibility(View.GONE);
            }
        }
        // Stored under a layout-id key so it does not replace the holder kept in the plain tag.
        // When the level has no list, this is the bean from an earlier bind.
        convertView.setTag(R.layout.saleopporunity, currentOppo);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when a level has no list, so such a group expands to nothing.
        if (oppoMap.get(levels.get(groupPosition)) != null) {
            return oppoMap.get(levels.get(groupPosition)).size();
        } else {
            return 0;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, viewGroup, false);
            AutoUtils.autoSize(view);
            parentHolder = new ParentViewHolder(view);
            view.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) view.getTag();
        }
        String name = "<font color='#3c3c3c'>" + levels.get(groupPosition).getName() + "   " + "</font>";
        // A count that already contains "font" is taken as ready-made HTML. Otherwise it is
        // wrapped grey in parentheses; for example, "12" becomes "<font color='#919191'>  (12)
        // </font>".
        String count = levels.get(groupPosition).getCount().contains("font") ? levels.get(groupPosition).getCount() : "<font color='#919191'>  (" + levels.get(groupPosition).getCount() + ")   " + "</font>";
        parentHolder.groupto.setText(Html.fromHtml(name + count));
        String color = null;
        try {
            // Colour is looked up by level name. Any exception in the lookup is printed and leaves
            // color null, which falls back to black below.
            color = BaseApplication.levelColors.get(levels.get(groupPosition).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentHolder.colorView.setColor(color == null ? "#000000" : color);
        // The flag is the group's expanded state: a down arrow when expanded, a right arrow when
        // collapsed.
        if (b) {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With false, the list's own child-click callback does not run; rows react only through
        // the listeners set in getChildView.
        return false;
    }

    @Override
    public void onClick(View v) {
        // By the time onClick runs the checkbox has already toggled, so isChecked gives the new
        // state. A checked box adds the bean and an unchecked one removes it; a box with no bean
        // tag changes nothing.
        if (v instanceof CheckBox) {
            final SaleOppoBean bean = (SaleOppoBean) v.getTag(com.ellelix.airport.R.id.checkbox);
            checkedbox = (CheckBox) v;
            if (bean != null) {
                if (checkedbox.isChecked()) {
                    selectedOppos.add(bean);
                } else {
                    selectedOppos.remove(bean);
                }
            }
        } else if (v.getId() == R.id.districtTv) {
            // Opens the assignment screen for the row's bean, which is read from the tag set
            // during binding.
            currentOppo = (SaleOppoBean) v.getTag(R.id.districtTv);
            Intent it = new Intent(context, DistributeActivity.class);
            it.putExtra("saleOpporunity", currentOppo);
            context.startActivity(it);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only enters select mode; leaving it goes through the row long-press toggle or
        // setSelectMode.
        selectMode = true;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Rows pick this up on their next bind; nothing is refreshed here.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Concatenates the lists in levels order, so the result follows the group order shown on
     * screen.
     */
    public ArrayList<SaleOppoBean> getAllOppos() {
        ArrayList<SaleOppoBean> oppos = new ArrayList<>();
        for (LevelBean level : levels) {
            oppos.addAll(oppoMap.get(level));
        }
        return oppos;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setFragment(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their look until the caller
     * refreshes the list.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Returns the live list, so later ticks in select mode change what the caller holds.
     */
    public ArrayList<SaleOppoBean> getSelectedOppos() {
        return selectedOppos;
    }

    public void setSelectedOppos(ArrayList<SaleOppoBean> selectedOppos) {
        // The given list is stored, not copied. Checkbox clicks then add to and remove from the
        // caller's own list.
        this.selectedOppos = selectedOppos;
    }


    static class ParentViewHolder {
        CircleView colorView;
        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        TextView districtTv;
        TextView cusName;
        TextView saleName;
        TextView oppoName;
        TextView phaseName;
        TextView contact;
        TextView phone;
        TextView date;
        CheckBox checkbox;
        SwipeLayout swipelayout;
        LinearLayout itemLinear;
        ProgressBar loadmoreProgress;
        TextView loadmoreTv;
        LinearLayout loadmoreLinear;
        /**
         * Set the first time the swipe listener is added, and never reset, so each holder adds the
         * listener only once.
         */
        boolean swipeListenerAdded;

        public ChildViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
