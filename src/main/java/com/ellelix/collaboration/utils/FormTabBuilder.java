/*
 * Prepares form field definitions and lays them out as a read-only form inside a LinearLayout.
 * groupByTab and groupByTabWithUi drop hidden fields, sort the rest, normalize names and UI types,
 * and group the fields by tab name into a map and an ordered list that the caller owns. With
 * loading on, they also start option requests or fill enumeration defaults. populateTabLayout
 * calls groupByTab first, then adds one titled RecyclerView section per tab, one paged
 * TabLayout/ViewPager section per visible detail line, and an optional approval-progress row. The
 * page requests it sends report back to the static tagHandler, which stores each result in the
 * static tagMap, keyed by its tag string.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.UiTypeHelper;
import com.ellelix.collaboration.fragment.AttaFragment;
import com.ellelix.collaboration.fragment.SumFragment;
import com.ellelix.collaboration.fragment.user.ViewPagerItemFragment;
import com.ellelix.collaboration.washing.WashingImageRenderer;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FormTabBuilder {

    /**
     * Shared by every call: tagHandler adds each loaded detail page here under its tag string and
     * replaces any earlier entry with the same tag; nothing in this class removes entries.
     */
    private static Map<String, MyTag> tagMap = new HashMap<>();
    /**
     * Working copies reused by populateTabLayout; each call overwrites them, and the click
     * listeners it installs read their ViewPager and TabLayout from view tags rather than from
     * these fields.
     */
    private static List<InitListDataBean.AddInfoBean.LinesBean> lineList;
    private static InitListDataBean.AddInfoBean.LinesBean linesBean;

    /**
     * Returns the live map itself, raw-typed, so readers also see pages that arrive after this
     * call; keys have the form classCode-parent-page.
     */
    public static Map getTagMap() {
        return tagMap;
    }


    /**
     * Groups the fields with no UI side effects: no context or handler is passed and load is
     * false, so no option requests are sent and no enumeration defaults are written.
     */
    public static void groupByTab(List<InitDataBean> initDataList,
                                  Map<String, List<InitDataBean>> dataMap,
                                  List<String> tabList) {
        groupByTabWithUi(initDataList, dataMap, tabList, null, null,false);
    }

    /**
     * Mutates all three collections: hidden items are removed from initDataList, the list is
     * re-sorted, and tabList and dataMap are cleared and rebuilt. Any exception is printed and
     * swallowed, which can leave the collections partly rebuilt. context and handler are used only
     * when load is true.
     */
    public static void groupByTabWithUi(List<InitDataBean> initDataList,
                                  Map<String, List<InitDataBean>> dataMap,
                                  List<String> tabList,
                                  Context context,
                                  Handler handler, boolean load) {
        try {
            // Removing through the iterator avoids a ConcurrentModificationException; hidden
            // entries never reach the sort, the tabs or the requests.
            Iterator<InitDataBean> iterator = initDataList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getAddInfo().isHidden()) {
                    iterator.remove();
                }
            }

            // Sorting before the loop fixes the field order inside each tab and also the tab
            // order, because a tab is listed where its first field appears.
            Collections.sort(initDataList, new AddCusOppoActivity.IndexComparator());

            // Clearing first lets the same map and list be reused across calls without keeping
            // stale tabs.
            tabList.clear();
            dataMap.clear();
            for (InitDataBean initDataBean : initDataList) {

                if (initDataBean.getAddInfo().isHidden()) {
                    continue;
                }

                String tabName = initDataBean.getAddInfo().getTab();

                // A field with a null tab is neither listed as a tab nor put into dataMap, but it
                // is still normalized and loaded below.
                if (tabName != null && !tabList.contains(tabName)) {
                    tabList.add(tabName);
                }

                // Line breaks are stripped from the property name. A field without a property gets
                // a fresh one named after its label, so the getMproperty() calls below have an
                // object to work on.
                if (initDataBean.getMproperty() != null)
                    initDataBean.getMproperty().setName(initDataBean.getMproperty().getName().replaceAll("\n", "").replaceAll("\r", ""));
                else {
                    InitDataBean.MpropertyBean mpropertyBean = new InitDataBean.MpropertyBean();
                    initDataBean.setMproperty(mpropertyBean);
                    initDataBean.getMproperty().setName(initDataBean.getLabel());
                }
                //有选择数据组件
                initDataBean.setUiType(UiTypeHelper.toUiType(initDataBean.getMuicomponentTypeCon()));

                // The three UI type assignments run in order and later ones win: the type mapped
                // from the component code is replaced by Image for the customerPhoto code, then by
                // Map for any name containing 地址 other than exactly 报修地址. A customerPhoto field
                // with such a name therefore ends up as Map.
                if ("customerPhoto".equals(initDataBean.getMproperty().getCode())) {
                    initDataBean.setUiType("Image");
                }

                if (initDataBean.getMproperty().getName().contains("地址") && !"报修地址".equals(initDataBean.getMproperty().getName())) {
                    initDataBean.setUiType("Map");
                }

                // The tab's list is created on first use, and fields keep their sorted order
                // within it.
                if (tabName != null) {
                    if (dataMap.get(tabName) == null) {
                        dataMap.put(tabName, new ArrayList<InitDataBean>());
                    }
                    dataMap.get(tabName).add(initDataBean);
                }

                // With load on, a field that has a query scheme (from mqueryScheme or the addInfo
                // scheme code) and a positive component type fetches its options. Otherwise an
                // enumerated data type supplies its literal list directly as the field value.
                if (load) {
                    if ((initDataBean.getMqueryScheme() != null || initDataBean.getAddInfo().getSchemeCode() != null) && initDataBean.getMuicomponentTypeCon() > 0) {
                        loadQueryOptions(initDataBean, context, handler);
                    } else if (initDataBean.getMproperty().getMdataType() != null) {
                        InitDataBean.MenumerationTypeBean menumerationTypeBean = initDataBean.getMproperty().getMdataType().getMenumerationType();
                        if (menumerationTypeBean != null && menumerationTypeBean.getMenumerationLiteralList() != null) {
                            initDataBean.setValue(menumerationTypeBean);
                            // If either the id or the display text is empty and a literal exists,
                            // both are reset together to the first literal, so they always
                            // describe the same choice.
                            if (!menumerationTypeBean.getMenumerationLiteralList().isEmpty() && (TextUtils.isEmpty(initDataBean.getAddInfo().getValueString()) || TextUtils.isEmpty(initDataBean.getAddInfo().getValue()))) {
                                initDataBean.getAddInfo().setValueString(menumerationTypeBean.getMenumerationLiteralList().get(0).getName());
                                initDataBean.getAddInfo().setValue(menumerationTypeBean.getMenumerationLiteralList().get(0).getId() + "");
                            }
                        }
                    }
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the scheme code, preferring the addInfo scheme code over mqueryScheme, and dispatches
     * on it. The order of the tests matters because the earlier substring checks shadow later
     * ones. Requests are asynchronous: the field travels in baseDataInfoBean.object to the
     * handler, and nothing is returned here.
     */
    public static void loadQueryOptions(InitDataBean initDataBean, Context context, Handler handler) {
        try{
            BaseDataInfoBean baseDataInfoBean = new BaseDataInfoBean();
            baseDataInfoBean.object = initDataBean;

            String mquery = initDataBean.getAddInfo().getSchemeCode() != null?initDataBean.getAddInfo().getSchemeCode()
                    :initDataBean.getMqueryScheme().getCode();
            LogUtil.logWarn("mqueryScheme", mquery);
            // Staff and company prompts get no request here, and neither does RoomDataSaleQuery
            // unless the component type is -1. With type -1, RoomDataSaleQuery falls through to
            // the project-filtered default branch.
            if (mquery.contains("StaffQuery") || mquery.contains("CompanyPrompt")
                    || (mquery.contains("RoomDataSaleQuery") && initDataBean.getMuicomponentTypeCon() != -1)) {
                // no options are loaded for these schemes
            } else if ("SparePartQuery".equals(mquery)) {
                // Spare parts are filtered by the renderer's base path as area and its label as
                // equipment. Equipment failures below use only the label, and toilet equipment
                // only the area.
                JSONObject param = new JSONObject();
                JsonHelper.putString(param, "area", WashingImageRenderer.getInstance().getBasePath());
                JsonHelper.putString(param, "equipment", WashingImageRenderer.getInstance().getLabel());
                ServiceRequests.findDataListByCond(context, mquery, 1, 100, param, baseDataInfoBean, handler);
            } else if ("EquipmentFailureQuery".equals(mquery)) {
                JSONObject param = new JSONObject();
                JsonHelper.putString(param, "equipment", WashingImageRenderer.getInstance().getLabel());
                ServiceRequests.findDataListByCond(context, mquery, 1, 100, param, baseDataInfoBean, handler);
            } else if ("ToiletEquipmentQuery".equals(mquery)) {
                JSONObject param = new JSONObject();
                JsonHelper.putString(param, "area", WashingImageRenderer.getInstance().getBasePath());
                ServiceRequests.findDataListByCond(context, mquery, 1, 100, param, baseDataInfoBean, handler);
            } else if ("ProblemReasonQuery".equals(mquery)) {
                LogUtil.logWarn("问题原因", mquery);
                JSONObject param = new JSONObject();
                // Problem reasons are filtered by the renderer's tag value, sent under the
                // malfuntionReason key.
                JsonHelper.putString(param, "malfuntionReason", WashingImageRenderer.getInstance().getTag());
                ServiceRequests.findDataListByCond(context, mquery, 1, 100, param, baseDataInfoBean, handler);
            } else if ("VirtualDepartmentQuery".equals(mquery)) {
                // The virtual department scheme is sent as DepartmentQuery with virtual set to 1,
                // so the scheme name itself never reaches the request.
                JSONObject param = new JSONObject();
                JsonHelper.putString(param, "virtual", "1");
                ServiceRequests.findDataListByCond(context, "DepartmentQuery", 1, 100, param, baseDataInfoBean, handler);
            } else if (mquery.contains("roject")) {
                initDataBean.getAddInfo().setValue(PrefUtils.getString(context, "projectoid", ""));
                initDataBean.getAddInfo().setValueString(PrefUtils.getString(context, "projectName", ""));
            } else {
                //根据项目筛选条件
                JSONObject param = new JSONObject();
                // The default request filters by the stored project and company ids. filterCond
                // entries are written afterwards, so a filter key named project or company
                // overrides the stored value.
                JsonHelper.putString(param, "project", PrefUtils.getString(context, "projectoid", ""));
                JsonHelper.putString(param, "company", PrefUtils.getString(context, "companyId", ""));
                if (initDataBean.getAddInfo().getFilterCond() != null) {
                    Map<String, Object> filter = initDataBean.getAddInfo().getFilterCond();
                    Set<String> set = filter.keySet();
                    for (String key : set) {
                        JsonHelper.putObject(param, key, filter.get(key));
                    }
                }
                ServiceRequests.findDataListByCond(context, mquery, 1, 100, param, baseDataInfoBean, handler);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Appends views to mFormLy without clearing it, so calling it twice duplicates the sections.
     * Sections come in this order: field sections, then detail line sections, then the workflow
     * row. Exceptions are printed and swallowed, so a failure midway leaves the views added so far
     * in place.
     */
    public static void populateTabLayout(List<InitDataBean> initDataList,
                                   List<String> tabList,
                                   Map<String, List<InitDataBean>> dataMap,Context context,
                                   LinearLayout mFormLy, FragmentManager fragmentManager, InitListDataBean initListDataBeans) {

        try{
            // groupByTab catches its own exceptions, so a null initDataList reaches the null check
            // below instead of escaping. Grouping must still come first, because tabList decides
            // the layout.
            groupByTab(initDataList,dataMap,tabList);

            View itemView;
            if(initDataList==null)return;
            // With no tab names, all remaining fields go into one section with its title hidden.
            // Otherwise each tab gets a titled section, fed from dataMap in tabList order.
            if (tabList.size() == 0) {
                itemView = LayoutInflater.from(context).inflate(R.layout.title_recycler_item, mFormLy, false);
                AutoUtils.autoSize(itemView);
                TextView tv = (TextView) itemView.findViewById(R.id.titleItem);
                tv.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                // Auto-measure lets the list size itself to all its rows inside the outer layout.
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setSmoothScrollbarEnabled(true);
                InitDataReviewAdapter itemAdapter = new InitDataReviewAdapter(initDataList, context);
                RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerItem);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);//避免滚动冲突
                recyclerView.setAdapter(itemAdapter);
                mFormLy.addView(itemView);
            } else {
                for (int i = 0; i < tabList.size(); i++) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.title_recycler_item, mFormLy, false);
                    AutoUtils.autoSize(itemView);
                    TextView tv = (TextView) itemView.findViewById(R.id.titleItem);
                    tv.setText(tabList.get(i));

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    layoutManager.setAutoMeasureEnabled(true);
                    layoutManager.setSmoothScrollbarEnabled(true);
                    InitDataReviewAdapter itemAdapter = new InitDataReviewAdapter(dataMap.get(tabList.get(i)), context);
                    RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerItem);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);//避免滚动冲突
                    recyclerView.setAdapter(itemAdapter);

                    mFormLy.addView(itemView);

                }
            }

            // The four arrays are parallel: slot n holds a layout and the title, tab strip and
            // pager ids inside that layout, so each section gets its own view ids. With ten slots,
            // at most ten visible lines can be laid out.
            int viewpagerLayouts[] = new int[]{R.layout.title_viewpager_item,
                    R.layout.title_viewpager_item1,
                    R.layout.title_viewpager_item2,
                    R.layout.title_viewpager_item3,
                    R.layout.title_viewpager_item4,
                    R.layout.title_viewpager_item5,
                    R.layout.title_viewpager_item6,
                    R.layout.title_viewpager_item7,
                    R.layout.title_viewpager_item8,
                    R.layout.title_viewpager_item9};
            int titleItemLayouts[]=new int[]{R.id.titleItem,R.id.titleItem1,R.id.titleItem2,R.id.titleItem3,R.id.titleItem4,
                    R.id.titleItem5,R.id.titleItem6,R.id.titleItem7,R.id.titleItem8,R.id.titleItem9};
            int tabLayoutItemLayouts[]=new int[]{R.id.tabLayoutItem,R.id.tabLayoutItem1,R.id.tabLayoutItem2,R.id.tabLayoutItem3,R.id.tabLayoutItem4,
                    R.id.tabLayoutItem5,R.id.tabLayoutItem6,R.id.tabLayoutItem7,R.id.tabLayoutItem8,R.id.tabLayoutItem9};
            int viewPagerItemLayouts[]=new int[]{R.id.viewPagerItem,R.id.viewPagerItem1,R.id.viewPagerItem2,R.id.viewPagerItem3,R.id.viewPagerItem4,
                    R.id.viewPagerItem5,R.id.viewPagerItem6,R.id.viewPagerItem7,R.id.viewPagerItem8,R.id.viewPagerItem9};

            // Detail lines come from the result's addInfo. They are sorted, and hidden ones are
            // skipped without using up a layout slot.
            if (initListDataBeans != null && initListDataBeans.getResult() != null
                    && initListDataBeans.getResult().getAddInfo() != null) {
                lineList = initListDataBeans.getResult().getAddInfo().getLines();
                if (lineList != null && lineList.size() > 0) {
                    Collections.sort(lineList, new ReviewActivity.LinesIndexComparator());
                    // viewIndex advances only for visible lines, so the third visible line uses
                    // slot 2 even if hidden lines come before it.
                    int viewIndex = 0;
                    for (int i = 0; i < lineList.size(); i++) {
                        linesBean = lineList.get(i);
                        if (linesBean.isHidden()) {
                            continue;
                        }
                        List<Fragment> fragments = new ArrayList<>();

                        itemView = LayoutInflater.from(context).inflate(viewpagerLayouts[viewIndex], mFormLy, false);
                        TextView titleView = (TextView)itemView.findViewById(titleItemLayouts[viewIndex]);
                        TabLayout tabLayout = (TabLayout) itemView.findViewById(tabLayoutItemLayouts[viewIndex]);
                        AutoUtils.auto(tabLayout);
                        ViewPager viewPager = (ViewPager) itemView.findViewById(viewPagerItemLayouts[viewIndex]);

                        List<String> titles = new ArrayList<>();

                        // A line with no pages shows the empty view and hides the data area; its
                        // page loop below then runs zero times.
                        if(linesBean.getTotalCount()==0) {
                            itemView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                            itemView.findViewById(R.id.dataLinear).setVisibility(View.GONE);
                        }else{
                            itemView.findViewById(R.id.empty).setVisibility(View.GONE);
                            itemView.findViewById(R.id.dataLinear).setVisibility(View.VISIBLE);
                        }


                        // An Attachment line gets a single tab titled 1 holding an AttaFragment
                        // and hides the page navigation bar, so no page requests are sent for it.
                        if("Attachment".equals(linesBean.getMClassCode()) && !linesBean.isHidden()){
                            itemView.findViewById(R.id.pageLinear).setVisibility(View.GONE);

                            titles.add("1");
                            fragments.add(new AttaFragment(linesBean.getMClassCode(),
                                    linesBean.getParent() == null ? initListDataBeans.getResult().getOid() : linesBean.getParent(),
                                    linesBean.getTotalCount()));

                        }else {

                            // Each page gets one tab, one fragment and one request. With
                            // totalCount 3 and no sum, this sends three requests and titles the
                            // tabs 1页, 2页 and 3页. The parent is the line's parent, or the result's
                            // oid when that is null.
                            for (int j = 1; j <= linesBean.getTotalCount(); j++) {
                                LineInfomationListBean lineInfomationListBean = new LineInfomationListBean();
                                // The tag is classCode-parent-page, for example classCode-42-2 for
                                // page 2 under parent 42. tagHandler files the response in tagMap
                                // under this key.
                                lineInfomationListBean.tag = linesBean.getMClassCode() + "-" + (linesBean.getParent() == null ? initListDataBeans.getResult().getOid() : linesBean.getParent()) + "-" + j;
                                JSONObject param = new JSONObject();
                                JsonHelper.putString(param, "parent", linesBean.getParent() == null ? initListDataBeans.getResult().getOid() : linesBean.getParent());
                                ServiceRequests.findListByCondPage(context, linesBean.getMClassCode(), j, param, lineInfomationListBean, tagHandler);

                                titles.add(j + "页");
                                fragments.add(new ViewPagerItemFragment(viewPager, linesBean.getMClassCode(),
                                        linesBean.getParent() == null ? initListDataBeans.getResult().getOid() : linesBean.getParent(), j));

                            }
                            // A non-null sum adds a final 合计 tab backed by a SumFragment.
                            if(linesBean.getSum()!=null){
                                titles.add("合计");
                                fragments.add(new SumFragment(linesBean.getSum()));
                            }
                        }

                        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, titles, fragments);
                        viewPager.setAdapter(tabPagerAdapter);
                        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//超过屏幕可以滚动
                        tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来
                        // The section title prefers the line's tab name and falls back to its
                        // class name.
                        titleView.setText(linesBean.getTab() != null ? linesBean.getTab() : linesBean.getmClassName());

                        // The pager and tab strip are stored as tags on the button, keyed by
                        // resource ids, and read back in onClick; the first-page button moves both
                        // to index 0.
                        itemView.findViewById(R.id.firstPage).setTag(R.id.firstPage, viewPager);
                        itemView.findViewById(R.id.firstPage).setTag(R.layout.activity_review, tabLayout);
                        itemView.findViewById(R.id.firstPage).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewPager viewPager = ((ViewPager) v.getTag(R.id.firstPage));
                                TabLayout tabLayout = ((TabLayout) v.getTag(R.layout.activity_review));
                                viewPager.setCurrentItem(0);
                                tabLayout.setScrollPosition(0, 0, true);
                            }
                        });

                        TextView endPage = (TextView) itemView.findViewById(R.id.endPage);
                        // The last-page label reads 合计 only when the sum has entries, and 尾页
                        // otherwise.
                        if (linesBean.getSum() != null && linesBean.getSum().size() > 0) {
                            endPage.setText("合计");
                        } else {
                            endPage.setText("尾页");
                        }
                        endPage.setTag(R.id.endPage, viewPager);
                        endPage.setTag(R.layout.activity_review, tabLayout);
                        endPage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                ViewPager viewPager = ((ViewPager) v.getTag(R.id.endPage));
                                TabLayout tabLayout = ((TabLayout) v.getTag(R.layout.activity_review));
                                // ViewPager clamps the requested index, so passing the tab count
                                // selects the last page, which is the sum tab when present.
                                int count = tabLayout.getTabCount();
                                viewPager.setCurrentItem(count);
                                tabLayout.setScrollPosition(count, 0, true);
                            }
                        });


                        mFormLy.addView(itemView);
                        viewIndex++;


                    }
                }

            }

            // The approval-progress row appears only when the result carries wfbiz. Tapping it
            // opens ApprovalProgressActivity with that workflow's oid in the oid extra. result
            // itself is not null-checked here.
            if (initListDataBeans != null && initListDataBeans.getResult().getWfbiz() != null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_review_wfbiz, mFormLy, false);
                mFormLy.addView(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ApprovalProgressActivity.class);
                        intent.putExtra("oid", initListDataBeans.getResult().getWfbiz().getOid());
                        context.startActivity(intent);
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Receives the responses to the page requests sent above. A success whose payload is a
     * LineInfomationListBean, itself a MyTag, is stored in tagMap under its tag. Other payloads
     * and network errors are ignored, so failed pages have no entry.
     */
    private static Handler tagHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message message) {
            if (message.obj instanceof LineInfomationListBean) {
                MyTag tag = ((LineInfomationListBean) message.obj);
                tagMap.put(tag.tag, tag);
            }
        }

        @Override
        public void onNetworkError(Message message) {
        }
    };


}
