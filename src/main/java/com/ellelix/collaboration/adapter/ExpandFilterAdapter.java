/*
 * Drives an expandable filter panel in which each filter bean is a group with exactly one child,
 * and that child is an editor picked by the bean's type. Type "日期" shows preset date ranges plus
 * start and end date pickers. "面积", "单价" and "区间" show lower and upper text fields. Every other
 * type shows a three-column TagAdapter2 grid. Chosen grid positions go into selectedIndexes, keyed
 * by type; range and date values go into filterValues, keyed by property plus "_GTE" or "_LTE".
 * buildFilterJson merges both maps into one JSONObject. notifyDataSetChanged rebuilds the per-type
 * grid adapters and selection lists, which also resets every selection. Picking a company
 * re-filters the grids of every type recorded in companyFilterTypes.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.DatePicker;
import app.api.FocusWatchListener;
import app.api.InputCallback;
import app.api.ItemClickListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 筛选项目adapter
 *
 */
public class ExpandFilterAdapter extends BaseExpandableListAdapter {

    /**
     * Last grid adapter built; each getChildView and each pass of notifyDataSetChanged overwrites
     * it, while gridAdapters keeps the one for each type.
     */
    private TagAdapter2 currentGridAdapter;                 //适配器
    /**
     * Holder of the most recently built child view; getChildView replaces it on every call.
     */
    private ItemViewHolder currentHolder =null;
    private List<FilterListBean.FilterBean> filterBeans;    //筛选类型数据
    private Context context;
    /**
     * Types whose bean has filterType "company", gathered in notifyDataSetChanged without
     * duplicates and never cleared there; a company click re-filters the grid of each of them.
     */
    private List<String> companyFilterTypes = new ArrayList<>();
    /**
     * Keyed by group type, so a later group sharing a type replaces the earlier group's adapter.
     */
    private Map<String,TagAdapter2> gridAdapters = new HashMap<>();
    /**
     * Per type, the positions chosen in that type's data list; the same list object is handed to
     * every TagAdapter2 built for the type, so the adapter and buildFilterJson share it.
     */
    private Map<String,List<Integer>> selectedIndexes = new HashMap<>();

    /**
     * Working end and start of the date range for the date group being rendered; getChildView and
     * preset clicks rewrite them.
     */
    public String lteValue =null;
    public String gteValue = null;
    /**
     * Set only through setLteValue and setGteValue, and used as the initial range when
     * filterValues has no entry for the property.
     */
    private String lteDefault, gteDefault;
    /**
     * Keys are a property plus "_GTE" or "_LTE"; for property p, the start date is stored under
     * "p_GTE". Every entry is copied into the JSON as it stands.
     */
    public Map<String,String> filterValues = new HashMap<>();

    /**
     * Holds the caller's list itself, so later changes to that list show up once
     * notifyDataSetChanged is called.
     */
    public ExpandFilterAdapter(List<FilterListBean.FilterBean> filterBeans, Context context) {
        this.filterBeans = filterBeans;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups instead of an exception.
        return filterBeans==null?0:filterBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: the whole editor panel for that filter.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return filterBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are all zero, which is consistent with hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses convertView through its tag holder; the name goes through
     * LanguageConverter.toTraditional, and the arrow shows btn_down when the group is expanded and
     * btn_right when it is collapsed.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemViewHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);
            groupHolder = new ItemViewHolder();
            groupHolder.icon = (ImageView) convertView.findViewById(R.id.shai_group_Icon);
            groupHolder.groupTo = (TextView) convertView.findViewById(R.id.shai_group_to);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ItemViewHolder) convertView.getTag();
        }

        groupHolder.groupTo.setText(LanguageConverter.toTraditional(filterBeans.get(groupPosition).getName()));
        if (isExpanded)//ture 是打开
            groupHolder.icon.setImageResource(R.mipmap.btn_down);
        else
            groupHolder.icon.setImageResource(R.mipmap.btn_right);
        return convertView;
    }

    /**
     * Inflates a fresh layout on every call without using convertView, so listeners and state set
     * here are rebuilt each time the group is expanded. Which of the three branches runs depends
     * only on the group's type string.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        currentHolder = new ItemViewHolder();

        convertView = LayoutInflater.from(context).inflate(R.layout.layout_taglayout, parent, false);
        AutoUtils.autoSize(convertView);

        currentHolder.flowLayout =  (TagFlowLayout)convertView.findViewById(R.id.tagflowlayout);
        currentHolder.recyclerView = (RecyclerView)convertView.findViewById(R.id.tagRecycler);
        currentHolder.recyclerView.setHasFixedSize(true);
        currentHolder.recyclerView.setNestedScrollingEnabled(false);
        currentHolder.dateLinear = convertView.findViewById(R.id.datelinear);
        currentHolder.priceLinear = convertView.findViewById(R.id.pricelinear);

        currentHolder.startDateView = (TextView)convertView.findViewById(R.id.start_dateTv);
        currentHolder.endDateView = (TextView)convertView.findViewById(R.id.end_dateTv);
        final String type = filterBeans.get(groupPosition).getType();

        // Date group: an optional preset grid, then start and end date fields that are always
        // shown.
        if("日期".equals(type)){
            currentHolder.flowLayout.setVisibility(View.GONE);
            if(filterBeans.get(groupPosition).getDatas()!=null&&filterBeans.get(groupPosition).getDatas().size()>0){
                currentHolder.recyclerView.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                currentHolder.recyclerView.setLayoutManager(layoutManager);
                // The selection list is created lazily and kept per type, so it outlives each
                // re-inflation of the child view.
                List<Integer> currentSelect = selectedIndexes.get(type);
                if(currentSelect == null){
                    currentSelect = new ArrayList<>();
                    selectedIndexes.put(type,currentSelect);
                }
                currentGridAdapter = new TagAdapter2(filterBeans.get(groupPosition).getDatas(), currentSelect, context);
                currentGridAdapter.setOnItemClickListener(new ItemClickListener2() {
                    @Override
                    public void onClick(View v, int position) {
                        // A preset click turns the preset's value into a start and end through
                        // CalendarUtils and stores them under the group's property.
                        KeyValueBean keyValueBean = filterBeans.get(groupPosition).getDatas().get(position);
                        gteValue = CalendarUtils.getRangeStart(keyValueBean.getValue());
                        lteValue= CalendarUtils.getRangeEnd(keyValueBean.getValue());
                        final ExpandableListView parentList=((ExpandableListView)parent);
                        final String key = filterBeans.get(groupPosition).getProperty();
                        filterValues.put(key+"_LTE",lteValue);
                        filterValues.put(key+"_GTE",gteValue);
                        // Collapsing and then expanding the group forces getChildView to run
                        // again, and that rerun is what writes the new gteValue and lteValue into
                        // the date text views.
                        parentList.collapseGroup(groupPosition);

                        parentList.expandGroup(groupPosition);
                    }
                });
                // Presets are single-choice.
                currentGridAdapter.setSelectMode(1);
                gridAdapters.put(type,currentGridAdapter);
                currentHolder.recyclerView.setAdapter(currentGridAdapter);
                String key = filterBeans.get(groupPosition).getProperty();
                // Starts from the stored value when one exists, otherwise from the default; with
                // no "p_GTE" entry, gteValue becomes gteDefault.
                gteValue = filterValues.containsKey(key+"_GTE") ? filterValues.get(key+"_GTE") : gteDefault;
                lteValue = filterValues.containsKey(key+"_LTE") ? filterValues.get(key+"_LTE") : lteDefault;
            }else{
                // Without presets, only stored values are used, and they may be null.
                currentHolder.recyclerView.setVisibility(View.GONE);
                String key = filterBeans.get(groupPosition).getProperty();
                gteValue = filterValues.get(key+"_GTE");
                lteValue = filterValues.get(key+"_LTE");
            }
            //日期框
            currentHolder.startDateView.setTag(filterBeans.get(groupPosition).getProperty());
            // Both date views carry the property as their tag so the picker callbacks can rebuild
            // the key from the clicked view.
            currentHolder.endDateView.setTag(filterBeans.get(groupPosition).getProperty());

            currentHolder.dateLinear.setVisibility(View.VISIBLE);

            // The date picked for the start field is stored as "property_GTE" and shown in the
            // field.
            currentHolder.startDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DatePickerUtils.showDatePickerWithSelection(context, null, new InputCallback() {
                        @Override
                        public void onResult(int position, Object data) {
                            TextView textview = (TextView)v;
                            String key = (String) textview.getTag();
                            String date = (String)data;
                            textview.setText(date);
                            LogUtil.logWarn("ExpandFIlterAdapter",key+"--"+data);
                            filterValues.put(key+"_GTE",date);
                        }
                    });
                }
            });
            currentHolder.startDateView.setText(gteValue);
            // Writes the current start back even when it is null, so the key is present and
            // buildFilterJson emits it for every date group that has been expanded.
            filterValues.put(filterBeans.get(groupPosition).getProperty()+"_GTE",gteValue);
            // The end picker works the same way but stores under "property_LTE".
            currentHolder.endDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DatePickerUtils.showDatePickerWithSelection(context, null, new InputCallback() {
                        @Override
                        public void onResult(int position, Object data) {
                            TextView textview = (TextView)v;
                            String date = (String)data;
                            textview.setText(date);
                            String key = (String) textview.getTag();
                            LogUtil.logWarn("ExpandFIlterAdapter",key+"--"+data);
                            filterValues.put(key+"_LTE",date);
                        }
                    });
                }
            });
            currentHolder.endDateView.setText(lteValue);
            // As with the start value, this guarantees the "_LTE" key exists once the group has
            // been shown.
            filterValues.put(filterBeans.get(groupPosition).getProperty()+"_LTE",lteValue);

        }else if("面积".equals(type)||"单价".equals(type)||"区间".equals(type)){
            // Numeric range group: only the lower and upper fields are visible, and the unit label
            // depends on the type.
            currentHolder.flowLayout.setVisibility(View.GONE);
            currentHolder.recyclerView.setVisibility(View.GONE);
            currentHolder.priceLinear.setVisibility(View.VISIBLE);
            currentHolder.lowerView = (TextView)convertView.findViewById(R.id.lower);
            currentHolder.higherView = (TextView)convertView.findViewById(R.id.hight);
            currentHolder.itemUnitView = (TextView)convertView.findViewById(R.id.itemDw);
            currentHolder.lowerView.setTag(filterBeans.get(groupPosition).getProperty());
            currentHolder.higherView.setTag(filterBeans.get(groupPosition).getProperty());
            // "面积" shows "㎡", "单价" shows "元", and "区间" shows no unit.
            if("面积".equals(type)){
                currentHolder.itemUnitView.setText("㎡");
            }else if("单价".equals(type)){
                currentHolder.itemUnitView.setText("元");
            }else{
                currentHolder.itemUnitView.setText("");
            }
            // The text of the lower field is stored under "property_GTE" on each change the
            // DatePicker wrapper reports while FocusWatchListener watches the field.
            currentHolder.lowerView.setOnFocusChangeListener(new FocusWatchListener(currentHolder.lowerView, new DatePicker(currentHolder.lowerView, new DatePicker.TextChangeListener() {
                @Override
                public void onTextChanged(TextView tv, String text) {
                    String key = (String) tv.getTag();
                    LogUtil.logWarn("ExpandFIlterAdapter",key+"--"+text);
                    filterValues.put(key+"_GTE",text);
                }
            }) ));
            // The upper field mirrors the lower one but writes to "property_LTE".
            currentHolder.higherView.setOnFocusChangeListener(new FocusWatchListener(currentHolder.higherView, new DatePicker(currentHolder.higherView, new DatePicker.TextChangeListener() {
                @Override
                public void onTextChanged(TextView tv, String text) {
                    String key = (String) tv.getTag();
                    LogUtil.logWarn("ExpandFIlterAdapter",key+"--"+text);
                    filterValues.put(key+"_LTE",text);
                }
            }) ));
         }else{

            // Tag grid branch: the selection list is reused or created per type exactly as in the
            // date branch.
            List<Integer> currentSelect = selectedIndexes.get(type);
            if(currentSelect == null){
                currentSelect= new ArrayList<>();
                selectedIndexes.put(type,currentSelect);
            }

            currentHolder.flowLayout.setVisibility(View.GONE);
            currentHolder.recyclerView.setVisibility(View.VISIBLE);

            // Three columns, vertical, sized to its content because nested scrolling is turned off
            // above.
            GridLayoutManager layoutManager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
            layoutManager.setSmoothScrollbarEnabled(false);
            layoutManager.setAutoMeasureEnabled(true);
            currentHolder.recyclerView.setLayoutManager(layoutManager);
            // The filter bean is attached so the company logic can later reach its source items
            // through getFilter.
            currentGridAdapter = new TagAdapter2(filterBeans.get(groupPosition).getDatas(), currentSelect, context);
            currentGridAdapter.setFilter(filterBeans.get(groupPosition));
            // A getMult value of exactly "true" sets the select mode to Integer.MAX_VALUE; any
            // other value, including null, sets it to 1, as the presets use.
            if ("true".equals(filterBeans.get(groupPosition).getMult())) {
                currentGridAdapter.setSelectMode(Integer.MAX_VALUE);
            }else {
                currentGridAdapter.setSelectMode(1);
            }
            // For "saleGroup" and "project", a click hands that type's selection list to the
            // matching listener, if one is set.
            if("saleGroup".equals(type)){ //判断 '营销大组'
                currentGridAdapter.setOnItemClickListener(new ItemClickListener2() {
                    @Override
                    public void onClick(View v, int position) {
                        if (null != saleGroupListener) {
                             saleGroupListener.onGroupChecked(selectedIndexes.get("saleGroup"));
                        }
                    }
                });
            }

            if("project".equals(type)){
                currentGridAdapter.setOnItemClickListener(new ItemClickListener2() {
                    @Override
                    public void onClick(View v, int position) {
                        if (null != projectListener) {
                             projectListener.onGroupChecked(selectedIndexes.get("project"));
                        }
                    }
                });
            }

            // Company grid: after notifying companyListener, the first selected company is used to
            // narrow each dependent grid.
            if("company".equals(type)){
                currentGridAdapter.setOnItemClickListener(new ItemClickListener2() {
                    @Override
                    public void onClick(View v, int position) {
                        if (null != companyListener) {
                            companyListener.onGroupChecked(selectedIndexes.get("company"));
                        }
                        List<Integer> currentSelect = selectedIndexes.get("company");
                        LogUtil.logWarn("公司过滤",currentSelect.size() + "---"+companyFilterTypes.size()+"--"+companyFilterTypes.toString());
                        if(currentSelect != null&&currentSelect.size()>0){
                            TagAdapter2 adapter = gridAdapters.get("company");
                            if(adapter != null){
                                List<KeyValueBean> currentData = adapter.getItems();
                                if(currentData != null&&!currentData.isEmpty()){
                                    // Only the first selected index counts, even though this grid
                                    // is set to multi-select below.
                                    int companyIndex = currentSelect.get(0);
                                    KeyValueBean companyOid = currentData.get(companyIndex);
                                    if(companyFilterTypes.size()>0){
                                        // Types without a registered adapter are skipped.
                                        for(String key:companyFilterTypes){
                                            TagAdapter2 secondAdapter = gridAdapters.get(key);
                                            LogUtil.logWarn("公司过滤-"+key,companyOid.getKey()+"--"+companyOid.getValue()+"--"+secondAdapter);
                                            if(secondAdapter != null){
                                                List<KeyValueBean> data = secondAdapter.getItems();
                                                // The list returned by getItems is cleared and
                                                // refilled in place, and the adapter is told
                                                // afterwards through notifyDataSetChanged.
                                                data.clear();
                                                List<OtherBaseVO> srcData = secondAdapter.getFilter().getItems();
                                                if(srcData != null){
                                                    for(OtherBaseVO vo:srcData){
                                                        // Keeps items with no company or with the chosen
                                                        // company's key; with company key "C1", an item
                                                        // tagged "C1" or untagged stays and one tagged "C2"
                                                        // is dropped.
                                                        if(vo.getCompanyOid()==null||vo.getCompanyOid().equals(companyOid.getKey())){
                                                            data.add(new KeyValueBean(vo.getOid(),vo.getName()));
                                                        }
                                                    }

                                                }
                                                // Old positions point into the list as it was before
                                                // refiltering, so the dependent selection is
                                                // emptied.
                                                List<Integer> dependentSelect = selectedIndexes.get(key);
                                                if(dependentSelect != null){
                                                    dependentSelect.clear();
                                                }
                                                secondAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                });
                // Each render of the company grid turns on multi-select and selects position 0.
                currentGridAdapter.setMultiSelect(true);
                currentGridAdapter.selectPosition(0);
            }
            // Registers the adapter under its type, replacing the one notifyDataSetChanged built
            // for that type.
            gridAdapters.put(type,currentGridAdapter);
            currentHolder.recyclerView.setAdapter(currentGridAdapter);
        }

        return convertView;
    }
    /**
     * Optional callbacks that receive the live selection list of their type; each is checked for
     * null before use.
     */
    private FilterExpandableAdapter.OnGroupCheckedListener saleGroupListener;//营销大组
    private FilterExpandableAdapter.OnGroupCheckedListener projectListener;
    private FilterExpandableAdapter.OnGroupCheckedListener companyListener;
    /**
     * Children are not list-selectable; their inner views handle clicks themselves.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Clears every selection and grid adapter, rebuilds them for each bean whose getItems is
     * non-empty, records company-dependent types, and then redraws. Beans with empty or null items
     * get no adapter here until their group is rendered.
     */
    @Override
    public void notifyDataSetChanged() {
        selectedIndexes.clear();
        gridAdapters.clear();

        for(FilterListBean.FilterBean filterBean:filterBeans){
            if(filterBean.getItems() == null ||filterBean.getItems().isEmpty()){
                continue;
            }
            final String itemType = filterBean.getType();

            List<Integer> currentSelect = selectedIndexes.get(itemType);
            if(currentSelect == null){
                currentSelect= new ArrayList<>();
                selectedIndexes.put(itemType,currentSelect);
            }
            // The adapter is built over getDatas, while the check above uses getItems, which the
            // company filtering later reads as source data.
            currentGridAdapter = new TagAdapter2(filterBean.getDatas(), currentSelect, context);
            currentGridAdapter.setFilter(filterBean);
            // A filterType of "company" marks this type as one that the company grid narrows.
            if("company".equals(filterBean.getFilterType())){//公司 特殊处理下
                if(!companyFilterTypes.contains(itemType)){
                    companyFilterTypes.add(itemType);
                }
            }
            gridAdapters.put(itemType,currentGridAdapter);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Sets both the working value and the default that getChildView falls back on.
     */
    public void setLteValue(String lteValue) {
        this.lteValue = lteDefault = lteValue;
    }

    public void setGteValue(String gteValue) {
        this.gteValue = gteDefault = gteValue;
    }
    /**
     * Returns the live map, so callers can read or change the adapter's state through it.
     */
    public Map getFilterValues(){
        return filterValues;
    }
    public Map<String,List<Integer>> getSelectedIndexes(){
        return selectedIndexes;
    }

    /**
     * For each type with selections, joins the keys of the chosen data entries with commas;
     * indexes [0,2] over keys a, b, c give "a,c". Each filterValues entry is then added under its
     * own key, after the grid entries.
     */
    public JSONObject buildFilterJson(){
        Map<String,List<Integer>> selectedMap = getSelectedIndexes();
        Map<String,List<KeyValueBean>> itemData = new HashMap<>();
        // Maps type to data list; when two beans share a type, the later one wins.
        for(FilterListBean.FilterBean filterBean: filterBeans){
            LogUtil.logWarn(filterBean.getType(),filterBean.getName());
            itemData.put(filterBean.getType(),filterBean.getDatas());
        }

        Set<String> changeKeys = selectedMap.keySet();
        JSONObject json = new JSONObject();
        for(String key:changeKeys){
            List<KeyValueBean> values = itemData.get(key);
            List<Integer> indexs = selectedMap.get(key);
            StringBuilder ids = new StringBuilder();
            // Types with no data or no selection are skipped, which also keeps the substring below
            // away from an empty builder.
            if(values != null&&!values.isEmpty()&&indexs != null&&!indexs.isEmpty()){
                for(int index:indexs){
                    // An index must still be valid in the current data list; refiltering clears
                    // dependent selections for that reason.
                    KeyValueBean temp  = values.get(index);
                    LogUtil.logWarn(key,temp.getValue());
                    ids.append(temp.getKey()).append(',');
                }
                // Drops the trailing comma.
                JsonHelper.putString(json,key,ids.substring(0,ids.length()-1));
            }
        }
        Map<String,String> filterValues=  getFilterValues();
        Set<String> changeKeysMap = filterValues.keySet();
        if(!changeKeysMap.isEmpty()){
            for(String key:changeKeysMap){
                LogUtil.logWarn(key,filterValues.get(key)+"");
                // A filter value whose key matches a grid type replaces the joined ids written
                // above.
                JsonHelper.putObject(json,key,filterValues.get(key));
            }
        }
        return json;
    }

    /**
     * One holder type covers all three child layouts; each branch fills only the fields it uses.
     */
    private final class ItemViewHolder {
        private TextView groupTo;
        private ImageView icon;

        private TagFlowLayout flowLayout;
        private RecyclerView recyclerView;

        private TextView startDateView;
        private TextView endDateView;

        private TextView lowerView;
        private TextView higherView;
        private TextView itemUnitView;

        private View dateLinear;
        private View priceLinear;
    }

    /**
     * 创建PinnedHeader悬浮效果
     */
    public static void bindPinnedHeader(final PinnedHeaderExpandableListView listView, final Context context, final FilterAdapterProvider filterAdapterProvider){
        // Installs a pinned header on listView that shows the first visible group's name and
        // expanded state, reading the adapter through the provider on each update.
        PinnedHeaderExpandableListView.OnHeaderUpdateListener headerView = new PinnedHeaderExpandableListView.OnHeaderUpdateListener(){
            private FilterViewHolder holder;
            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(context).inflate(R.layout.shai_group,null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                 // Does nothing while the provider has no adapter or the adapter has no groups.
                 if(filterAdapterProvider.getFilterAdapter() != null&&filterAdapterProvider.getFilterAdapter().getGroupCount()>0){
                     FilterListBean.FilterBean group = (FilterListBean.FilterBean)filterAdapterProvider.getFilterAdapter().getGroup(firstVisibleGroupPos);
                     // Binds a new holder to the header view on every update, so the header always
                     // reflects the current group.
                     holder = new FilterViewHolder(headerView);
                     holder.shaiGroupTo.setText(group.getName());
                     // The arrow follows the group's real expanded state in the list, matching
                     // getGroupView.
                     if(listView.isGroupExpanded(firstVisibleGroupPos)){
                         holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                     }else{
                         holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                     }
                 }
            }
        };
        listView.setOnHeaderUpdateListener(headerView);
    }

    /**
     * Lets the pinned header look up the adapter at update time, so the adapter can be replaced
     * after binding.
     */
    public static interface FilterAdapterProvider{
        BaseExpandableListAdapter getFilterAdapter();
    }
    /**
     * Holds the name and arrow of the shai_group layout, bound through ButterKnife.
     */
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;
        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
