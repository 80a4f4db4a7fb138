/*
 * Builds an expandable filter panel where each group title heads exactly one child view. That
 * child holds a three-column grid of tag options taken from childData under the same title. Each
 * group's chosen indexes are kept in selectedIndexes and passed to that group's TagAdapter2, and
 * the adapters are kept in tagAdapters for callers to read. The "逾期跟踪" group adds a day-count
 * field saved in overdueValue. The "首接日期" group adds start and end date fields, which getStartDate
 * and getEndDate read. notifyDataSetChanged drops all kept selections and adapters before
 * redrawing.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.DatePicker;
import app.api.FocusWatchListener;
import app.api.ItemClickListener2;

public class GroupedFilterAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context context;
    private Map<String, List<KeyValueBean>> childData;
    private List<String> groupTitles;

    /**
     * One TagAdapter2 per group title, replaced each time that group's child view is built again.
     */
    private Map<String, TagAdapter2> tagAdapters = new HashMap<>();
    /**
     * The index list for a group is created the first time its child is drawn and reused
     * afterwards, so choices survive collapsing and expanding until notifyDataSetChanged.
     */
    private Map<String, List<Integer>> selectedIndexes = new HashMap<>();

    /**
     * Hold the date range across rebuilds of the date child, copied from the old fields before new
     * ones replace them.
     */
    private String endDate = "";
    private String startDate = "";
    private FilterHolder holder;
    /**
     * The date fields of the most recently built date child, or the field last tapped; the date
     * getters read from these.
     */
    private TextView startDateView;
    private TextView endDateView;
    private TagAdapter2 tagAdapter;
    private SaleGroupCheckedListener saleGroupListener;
    /**
     * Defaults to "1" and is updated whenever the day-count field reports new text.
     */
    String overdueValue = "1";//逾期

    public GroupedFilterAdapter(List<String> groupTitles, Map<String, List<KeyValueBean>> childData, Context context) {
        this.groupTitles = groupTitles;
        this.childData = childData;
        this.context = context;
        overdueValue = "1";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so each expansion gets
        // fresh views and a fresh TagAdapter2.
        holder = new FilterHolder();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_taglayout, parent, false);
        AutoUtils.autoSize(view);
        holder.tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tagflowlayout);
        holder.tagRecycler = (RecyclerView) view.findViewById(R.id.tagRecycler);
        holder.tagRecycler.setHasFixedSize(true);
        holder.tagRecycler.setNestedScrollingEnabled(false);
        holder.dateLayout = view.findViewById(R.id.datelinear);
        holder.overdueLayout = view.findViewById(R.id.yqDaylinear);
        holder.dayCountView = (TextView) view.findViewById(R.id.dayCountTv);
        // The date row starts hidden; only the "首接日期" branch shows it.
        holder.dateLayout.setVisibility(View.GONE);
        holder.startDateView = (TextView) view.findViewById(R.id.start_dateTv);
        holder.endDateView = (TextView) view.findViewById(R.id.end_dateTv);

        String keyString = groupTitles.get(groupPosition);

        if (selectedIndexes.get(keyString) == null) {
            selectedIndexes.put(keyString, new ArrayList<Integer>());
        }
        if ("逾期跟踪".equals(keyString)) {
            holder.dayCountView.setText(overdueValue);
            // The text listener passed to DatePicker stores each reported value in overdueValue,
            // so the count outlives this view.
            holder.dayCountView.setOnFocusChangeListener(new FocusWatchListener(holder.dayCountView, new DatePicker(holder.dayCountView, new DatePicker.TextChangeListener() {
                @Override
                public void onTextChanged(TextView view, String s) {
                    overdueValue = s;
                }
            })));
            holder.overdueLayout.setVisibility(View.VISIBLE);
        } else {
            holder.overdueLayout.setVisibility(View.GONE);
        }
        if (!"首接日期".equals(keyString)) {
            holder.tagFlowLayout.setVisibility(View.GONE);
            holder.tagRecycler.setVisibility(View.VISIBLE);
            // Auto-measure lets the vertical three-column grid size itself to its content inside
            // the expandable list's row.
            GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            holder.tagRecycler.setLayoutManager(manager);
            tagAdapter = new TagAdapter2(childData.get(keyString), selectedIndexes.get(keyString), context);

            // these groups allow a single choice only
            if ("客户类型".equals(keyString) || "分配客户".equals(keyString) || "逾期跟踪".equals(keyString) || "客户跟进预警".equals(keyString)) {
                tagAdapter.setSelectMode(1);
            } else {
                // Groups outside the single-choice set get Integer.MAX_VALUE as their select mode
                // instead of 1.
                tagAdapter.setSelectMode(Integer.MAX_VALUE);
            }
            // Only the "业务组" group reports clicks. It hands its current index list to
            // saleGroupListener, if one is set.
            if ("业务组".equals(keyString))
                tagAdapter.setOnItemClickListener(new ItemClickListener2() {
                    @Override
                    public void onClick(View v, int position) {
                        if (saleGroupListener != null)
                            saleGroupListener.onSaleGroupChecked(selectedIndexes.get("业务组"));
                    }
                });
            tagAdapters.put(keyString, tagAdapter);
            holder.tagRecycler.setAdapter(tagAdapter);
        } else if ("首接日期".equals(keyString)) {
            holder.tagFlowLayout.setVisibility(View.GONE);
            holder.tagRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            holder.tagRecycler.setLayoutManager(manager);
            tagAdapter = new TagAdapter2(childData.get(keyString), selectedIndexes.get(keyString), context);

            tagAdapter.setOnItemClickListener(new ItemClickListener2() {
                @Override
                public void onClick(View v, int position) {
                    // CalendarUtils turns the clicked option's value into a start and end date,
                    // which are written into the current date fields.
                    KeyValueBean bean = childData.get("首接日期").get(position);
                    startDate = CalendarUtils.getRangeStart(bean.getValue());
                    endDate = CalendarUtils.getRangeEnd(bean.getValue());
                    LogUtil.logWarn("首接日期", bean.getValue() + "--" + startDate + "--" + endDate + "--" + groupTitles.indexOf("日期") + "--" + parent);
                    startDateView.setText(startDate);
                    endDateView.setText(endDate);
                    ((ExpandableListView) parent).collapseGroup(groupTitles.indexOf("首接日期"));
                    ((ExpandableListView) parent).expandGroup(groupTitles.indexOf("首接日期"));
                }
            });
            // The date presets allow one choice only, whatever the shared single-choice list above
            // says.
            tagAdapter.setSelectMode(1);
            tagAdapters.put(keyString, tagAdapter);
            holder.tagRecycler.setAdapter(tagAdapter);
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.startDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped field becomes the one the getters read, and the date picker writes
                    // into it.
                    startDateView = (TextView) v;
                    DatePickerUtils.showDatePickerIntoView(context, null, startDateView);
                }
            });
            // The previous field's text is copied into startDate before the new field takes over,
            // so a picked or preset date carries into the rebuilt view.
            if (startDateView != null)
                startDate = startDateView.getText().toString();
            startDateView = holder.startDateView;
            startDateView.setText(startDate);

            holder.endDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endDateView = (TextView) v;
                    DatePickerUtils.showDatePickerIntoView(context, null, endDateView);
                }
            });
            // Same carry-over as the start date: the old end field's text moves into the newly
            // built field.
            if (endDateView != null)
                endDate = endDateView.getText().toString();
            endDateView = holder.endDateView;
            endDateView.setText(endDate);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the whole option panel for that group.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groupTitles != null)
            return groupTitles.size();
        else return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FilterHolder gHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);

            gHolder = new FilterHolder();
            gHolder.iconView = (ImageView) convertView.findViewById(R.id.shai_group_Icon);
            gHolder.titleView = (TextView) convertView.findViewById(R.id.shai_group_to);
            convertView.setTag(gHolder);
        } else {
            gHolder = (FilterHolder) convertView.getTag();
        }
        // Titles are stored in simplified form and converted to traditional characters only for
        // display.
        gHolder.titleView.setText(LanguageConverter.toTraditional(groupTitles.get(groupPosition)));
        // A down arrow marks an expanded group and a right arrow a collapsed one.
        if (isExpanded) {
            gHolder.iconView.setImageResource(R.mipmap.btn_down);
        } else {
            gHolder.iconView.setImageResource(R.mipmap.btn_right);

        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; taps are handled by the tags and fields
        // inside them.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing both maps means every group is drawn next with no selection and a new adapter.
        // startDate, endDate and overdueValue are not reset here.
        selectedIndexes.clear();
        tagAdapters.clear();
        super.notifyDataSetChanged();
    }

    public String getOverdueValue() {
        return overdueValue;
    }

    public String getEndDate() {
        // Falls back to the fixed date 2100-01-01 when no end field has been built yet or it is
        // empty.
        if (endDateView != null && !TextUtils.isEmpty(endDateView.getText()))
            return endDateView.getText().toString();
        else return "2100-01-01";
    }


    public String getStartDate() {
        // Falls back to the fixed date 1900-01-01 when no start field exists yet or it is empty.
        if (startDateView != null && !TextUtils.isEmpty(startDateView.getText()))
            return startDateView.getText().toString();
        else return "1900-01-01";
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * One holder type serves both rows: group rows use the title and icon, and the date child uses
     * the remaining fields.
     */
    private final class FilterHolder {
        private TextView titleView;
        private ImageView iconView;
        private TagFlowLayout tagFlowLayout;
        private RecyclerView tagRecycler;
        private View dateLayout;
        private View overdueLayout;
        private TextView dayCountView;
        private TextView startDateView;
        private TextView endDateView;
    }

    public interface SaleGroupCheckedListener {
        void onSaleGroupChecked(List<Integer> selectedGroups);
    }

    /**
     * Returns the map itself, not a copy, so callers see later rebuilds and the clearing done by
     * notifyDataSetChanged.
     */
    public Map<String, TagAdapter2> getTagAdapters() {
        return tagAdapters;
    }

    public Map<String, List<Integer>> getSelectedIndexes() {
        return selectedIndexes;
    }

    public void setSaleGroupListener(SaleGroupCheckedListener listener) {
        this.saleGroupListener = listener;
    }
}
