/*
 * Builds the children of an expandable filter panel in which each group name has exactly one child
 * row, drawn according to the group. "日期" gets preset tags plus start and end date pickers, "面积"
 * and "单价" get low and high inputs, and every other group gets a three-column tag grid backed by
 * TagAdapter2. Per-group selection lists live in selectedMap and tag adapters in adapterMap; both
 * are filled as rows are bound and both are emptied by notifyDataSetChanged. Child rows are
 * rebuilt on each bind, so the last bound date and range views are kept in fields and their text
 * is copied into each new row.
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
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.ItemClickListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	private List<String> groupNames;
	/**
	 * Keyed by group name; a "日期" group that is absent here or has an empty list shows no preset
	 * tags, only the two date fields.
	 */
	private Map<String, List<KeyValueBean>> childrenMap;
	private Context context;
	private ViewHolder holder;
	private TagAdapter2 filterAdapter;

	/**
	 * Holds the TagAdapter2 built most recently for each group, exposed through getFilterAdapters;
	 * it is replaced on every child bind.
	 */
	private Map<String, TagAdapter2> adapterMap = new HashMap<>();
	/**
	 * Selected-index lists per group. Each list is created once and given to every TagAdapter2
	 * built for that group, so the same instance survives rebinds and is the one the group
	 * listeners receive.
	 */
	private Map<String, List<Integer>> selectedMap = new HashMap<>();

    /**
     * Each of these six views points at the most recently bound row for its group. When a row is
     * rebuilt, the old view's text is copied into the new one before the reference is replaced,
     * which is how typed values carry over.
     */
    private TextView startDateView;
    private TextView endDateView;
    private TextView priceLowView;
    private TextView priceHighView;
    private TextView areaLowView;
    private TextView areaHighView;
    /**
     * Written by a preset-tag click and reread from startDateView and endDateView on each date row
     * bind; getStartDate and getEndDate read the views instead.
     */
    public String endDate = null;
	public String startDate = null;
	/**
	 * Called after a tag click in the "项目", "公司" and "业务组" groups respectively, with that group's
	 * selected-index list.
	 */
	private OnGroupCheckedListener projectListener;
	private OnGroupCheckedListener companyListener;
	private OnGroupCheckedListener businessGroupListener;

	public  FilterExpandableAdapter(List<String> groupNames, Map<String, List<KeyValueBean>> childrenMap, Context context) {
		super();
		this.groupNames = groupNames;
		this.childrenMap = childrenMap;
		this.context = context;

	}

	@Override
	public Object getChild(final int groupPosition, int childPosition) {
		// getChildrenCount is fixed at 1, so childPosition is always 0 here and this returns the
		// first entry of the group's list.
		return  childrenMap.get(groupNames.get(groupPosition)).get(childPosition);
	}

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
		// A new holder and a new view are made on every call, without reusing convertView. The
		// holder field is overwritten each time, so it only reaches the row bound last.
		holder = new ViewHolder();
        convertView=LayoutInflater.from(context).inflate(R.layout.layout_taglayout,parent,false);
        AutoUtils.autoSize(convertView);
        holder.tagFlowLayout= (TagFlowLayout) convertView.findViewById(R.id.tagflowlayout);
        holder.tagRecycler= (RecyclerView) convertView.findViewById(R.id.tagRecycler);
        holder.tagRecycler.setHasFixedSize(true);
        holder.tagRecycler.setNestedScrollingEnabled(false);
        holder.dateLayout= convertView.findViewById(R.id.datelinear);
        holder.priceLayout= convertView.findViewById(R.id.pricelinear);

        holder.startDateTv = (TextView) convertView.findViewById(R.id.start_dateTv);
        holder.endDateTv = (TextView) convertView.findViewById(R.id.end_dateTv);
		String group=groupNames.get(groupPosition);
		// Selection cap for the "项目" group when the context is not MainActivity.
		int limit = 1;
		if("日期".equals(group)){
			holder.tagFlowLayout.setVisibility(View.GONE);
			if(childrenMap.get(group)!=null&&childrenMap.get(group).size()>0) {
				if (selectedMap.get(group) == null) {
					selectedMap.put(group, new ArrayList<Integer>());
				}
				holder.tagRecycler.setVisibility(View.VISIBLE);
				// Three tags per row; auto-measure is on so the grid takes its full content height
				// inside the list's child row.
				final GridLayoutManager manager=new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
				manager.setSmoothScrollbarEnabled(true);
				manager.setAutoMeasureEnabled(true);

				holder.tagRecycler.setLayoutManager(manager);
				filterAdapter = new TagAdapter2(childrenMap.get(group), selectedMap.get(group), context);
				filterAdapter.setOnItemClickListener(new ItemClickListener2() {
					@Override
					public void onClick(View view, int position) {
						// CalendarUtils turns the preset value into a start and end date with a
						// zero offset, and both are written into the current date views. The "日期"
						// group is then collapsed and expanded again, so its child row is rebuilt
						// and rereads those views.
						KeyValueBean bean = childrenMap.get("日期").get(position);
						startDate= CalendarUtils.getRangeStartWithOffset(bean.getValue(),0);
						endDate= CalendarUtils.getRangeEndWithOffset(bean.getValue(), 0);
						LogUtil.logWarn("日期",bean.getValue()+"--"+startDate+"--"+endDate+"--"+groupNames.indexOf("日期")+"--"+parent);
						startDateView.setText(startDate);
						endDateView.setText(endDate);
						ExpandableListView listView=((ExpandableListView)parent);
						listView.collapseGroup(groupNames.indexOf("日期"));
						listView.expandGroup(groupNames.indexOf("日期"));
					}
				});

                // Only one preset range can be chosen at a time.
                filterAdapter.setMaxSelectCount(1);
				adapterMap.put(group, filterAdapter);
				holder.tagRecycler.setAdapter(filterAdapter);
			}else{
				holder.tagRecycler.setVisibility(View.GONE);
			}
			holder.dateLayout.setVisibility(View.VISIBLE);
            // Each date field opens a picker that writes the chosen date into the tapped TextView.
            // That view also becomes the current view, so the getters see the value.
            holder.startDateTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startDateView = (TextView) v;
                    DatePickerUtils.showDatePickerForText(context, null, startDateView);
                }
            });
            // Order matters: the previous view's text is read into startDate, then shown in the
            // new view, and only then does the field switch to the new view. Switching first would
            // read the empty new view.
            if(startDateView!=null) startDate=startDateView.getText().toString();
            holder.startDateTv.setText(startDate);
            startDateView=holder.startDateTv;
            holder.endDateTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    endDateView = (TextView) v;
                    DatePickerUtils.showDatePickerForText(context, null, endDateView);
                }
            });
            if(endDateView!=null) endDate=endDateView.getText().toString();
            endDateView=holder.endDateTv;
            holder.endDateTv.setText(endDate);
		}else if("面积".equals(group)||"单价".equals(group)){
			holder.tagFlowLayout.setVisibility(View.GONE);
			holder.tagRecycler.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.VISIBLE);
			holder.lowerTv= (TextView) convertView.findViewById(R.id.lower);
			holder.higherTv= (TextView) convertView.findViewById(R.id.hight);
			holder.unitTv= (TextView) convertView.findViewById(R.id.itemDw);
			if("面积".equals(group)){
				// Carries the previous row's typed text into the new inputs, then makes the new
				// inputs the ones the getters read.
				if(areaLowView!=null) holder.lowerTv.setText(areaLowView.getText());
				if(areaHighView!=null) holder.higherTv.setText(areaHighView.getText());
				areaLowView=holder.lowerTv;
				areaHighView=holder.higherTv;
				holder.unitTv.setText("㎡");
			}else if("单价".equals(group)){
                if(priceLowView!=null) holder.lowerTv.setText(priceLowView.getText());
                if(priceHighView!=null) holder.higherTv.setText(priceHighView.getText());
                priceLowView=holder.lowerTv;
                priceHighView=holder.higherTv;
				holder.unitTv.setText("元");
			}
		}else{
			// Created once per group and kept until notifyDataSetChanged clears it, so selections
			// persist across row rebuilds.
			if (selectedMap.get(group) == null) {
				selectedMap.put(group, new ArrayList<Integer>());
			}
			holder.tagFlowLayout.setVisibility(View.GONE);
			holder.tagRecycler.setVisibility(View.VISIBLE);
			final GridLayoutManager manager=new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
			manager.setSmoothScrollbarEnabled(true);
			manager.setAutoMeasureEnabled(true);
			holder.tagRecycler.setLayoutManager(manager);

			filterAdapter = new TagAdapter2(childrenMap.get(group), selectedMap.get(group),context);
			// These groups allow a single choice; every other group gets Integer.MAX_VALUE as its
			// cap, which means no practical limit.
			if("公司".equals(group)||"是否含装修".equals(group)||"楼座".equals(group)||"户型".equals(group)||"类型".equals(group) || "排号类别".equals(group) || "状态".equals(group) || "排号分类".equals(group) || "付款方式".equals(group) || "业务组".equals(group)){
				filterAdapter.setMaxSelectCount(1);
			} else{
				filterAdapter.setMaxSelectCount( Integer.MAX_VALUE);
			}
			// "业务员" and "项目" override the rule above: they are unlimited inside MainActivity and
			// otherwise allow one choice. For example, "项目" opened from another activity gets
			// limit 1.
			if("业务员".equals(group)){
				filterAdapter.setMaxSelectCount(context instanceof MainActivity ?Integer.MAX_VALUE:1);
			}
			if("项目".equals(group)){
				filterAdapter.setMaxSelectCount(context instanceof MainActivity ?Integer.MAX_VALUE:limit);
			}

			// These click listeners forward the group's whole selected-index list rather than the
			// clicked position.
			if("业务组".equals(group)){
				filterAdapter.setOnItemClickListener(new ItemClickListener2() {
					@Override
					public void onClick(View view, int position) {
						if(businessGroupListener!=null){
							businessGroupListener.onGroupChecked(selectedMap.get("业务组"));
						}
					}
				});
			}

			if("项目".equals(group)){
				filterAdapter.setOnItemClickListener(new ItemClickListener2() {
					@Override
					public void onClick(View view, int position) {
						if(projectListener!=null){
							projectListener.onGroupChecked(selectedMap.get("项目"));
						}
					}
				});
			}
			if("公司".equals(group)){
				filterAdapter.setOnItemClickListener(new ItemClickListener2() {
					@Override
					public void onClick(View view, int position) {
						if(companyListener!=null){
							companyListener.onGroupChecked(selectedMap.get("公司"));
						}
					}
				});
			}
			// Replaces any adapter stored for this group by an earlier bind.
			adapterMap.put(group, filterAdapter);
            holder.tagRecycler.setAdapter(filterAdapter);
		}

        return convertView;  
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the single row that hosts the whole grid or input set
        // for that group.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
		// A null name list is treated as no groups.
		if(groupNames!=null)
        return groupNames.size();
		return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //获得View对象的时候，判断convertView是否为空，若convertView不为空，则不需要创建新的对象，只需要重新设置文本。
        ViewHolder holder;
        if (convertView == null)
        {
            // With a null root, the layout parameters declared on the root element of shai_group
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);
            holder = new ViewHolder();
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.shai_group_Icon);
            holder.groupTitle = (TextView) convertView.findViewById(R.id.shai_group_to);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Group names stay as the map keys; only the displayed title goes through
        // LanguageConverter.toTraditional.
        holder.groupTitle.setText(LanguageConverter.toTraditional(groupNames.get(groupPosition)));
        //判断isExpanded就可以控制是按下还是关闭，同时更换图片
        if (isExpanded){
            holder.groupIcon.setImageResource(R.mipmap.btn_down);

        }else{
            holder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        
        return convertView;
    }
    
    @Override
    public boolean hasStableIds() {
        // IDs are plain positions, so they do not stay with an item when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	
        // Child rows are not selectable, so taps are handled by the tags and date fields inside
        // the row, not by the list.
        return false;
    }
    //这里是ViewHolder  
    private final class ViewHolder{
		/**
		 * One holder type serves both group rows (icon and title) and child rows (the other
		 * fields); only the fields for that kind of row are filled.
		 */
		private TagFlowLayout tagFlowLayout;
        private ImageView groupIcon;
        private RecyclerView tagRecycler;
        private TextView groupTitle;
        private TextView startDateTv;
        private TextView endDateTv;
        private TextView lowerTv;
        private TextView higherTv;
        private TextView unitTv;
        private View dateLayout;
        private View priceLayout;
    }

	@Override
	public void onClick(View v) {

	}

	@Override
	public void notifyDataSetChanged() {
		// Clearing both maps drops all selections and stored adapters before the list redraws, and
		// rows recreate empty selection lists as they are bound again. The date and range views
		// are left as they are.
		selectedMap.clear();
		adapterMap.clear();
		super.notifyDataSetChanged();
	}

	public String getEndDate() {
        // Falls back to "2100-01-01" when no date row has been bound or the end field is empty.
        // For example, an untouched filter returns "2100-01-01".
        String endDate="2100-01-01";
        if(endDateView!=null&&!TextUtils.isEmpty(endDateView.getText()))
            endDate=endDateView.getText().toString();
        LogUtil.logWarn("自定义时间endDate",endDate);
		return endDate;
	}

	public String getAreaHighText() {
		// Empty string when the "面积" row has never been bound.
		return areaHighView!=null?areaHighView.getText().toString():"";
	}

    public String getPriceHighText() {
        return priceHighView!=null?priceHighView.getText().toString():"";
    }

    public String getAreaLowText() {
        return areaLowView!=null?areaLowView.getText().toString():"";
    }

    public String getPriceLowText() {
        return priceLowView!=null?priceLowView.getText().toString():"";
    }

    public String getStartDate() {
        // Falls back to "1900-01-01". Together with getEndDate's default, an untouched filter
        // spans 1900-01-01 to 2100-01-01.
        String startDate="1900-01-01";
        if(startDateView!=null&&!TextUtils.isEmpty(startDateView.getText()))
            startDate=startDateView.getText().toString();
        LogUtil.logWarn("自定义时间startDate",startDate);
		return startDate;
	}

	public Map<String, TagAdapter2> getFilterAdapters() {
		// Returns the field itself, so a caller's changes to the map affect the adapter.
		return adapterMap;
	}

	/**
	 * Returns the field itself; its lists are the same instances the tag adapters were built with.
	 */
	public Map<String, List<Integer>> getSelectedMap() {
		return selectedMap;
	}

	/**
	 * Receives the whole selected-index list of a group, not a single position.
	 */
	public interface OnGroupCheckedListener{
		void onGroupChecked(List<Integer> datas);
	}

	/**
	 * The listener is read at click time, so setting it after rows are bound still takes effect.
	 */
	public void setCompanyListener(OnGroupCheckedListener companyListener) {
		this.companyListener = companyListener;
	}

	public void setProjectListener(OnGroupCheckedListener projectListener) {
		this.projectListener = projectListener;
	}

	public void setBusinessGroupListener(OnGroupCheckedListener businessGroupListener) {
		this.businessGroupListener = businessGroupListener;
	}
}
