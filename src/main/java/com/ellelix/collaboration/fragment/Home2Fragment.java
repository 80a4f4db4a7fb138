/*
 * Hosts a ViewPager of up to two report pages, a sale page and a rent page, each shown only if its
 * permission key is present. Radio buttons stay in step with the pager, and a right-side drawer
 * holds an expandable filter list. loadFilterData builds the filter groups from
 * BaseApplication.saleCompanys and the company and formats stored in PrefUtils. It puts them in
 * shared lists that groupItems hands to FilterExpandableAdapter by reference. The adapter's
 * group-check listeners rebuild the dependent lists in place and refresh the child adapters.
 * filterSure passes the adapter and maps to SaleFragment.applyFilter, and applyFilter here copies
 * an outside selection map back into the adapter.
 */
package com.ellelix.collaboration.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.ItemClickListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.AutoRadioGroup;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Home2Fragment extends Base2Fragment {


    DrawerLayout drawerLayout;

    ImageView filterIv;

    ImageView menuIv;

    View topline;

    RadioButton rbSale;

    RadioButton rbRent;

    AutoRadioGroup radioGroup;

    ViewPager viewPager;


    PinnedHeaderExpandableListView filterExLv;

    TextView filterReset;

    TextView filterSure;


    /**
     * Date choices; each one's array index becomes the key of its dateItems entry, so "本周" gets
     * key "2".
     */
    private String[] dateNames={"今天","昨天","本周","上周","本月","上月","本季度","上季度","本年","上年"};
    private List<Fragment> fragments = new ArrayList<>();
    private FilterExpandableAdapter filterAdapter;
    /**
     * filterTitles and filterKeys are parallel arrays: "项目" maps to "project" and "日期" maps to "".
     * Their order fixes the group positions the listeners collapse and expand: 0 is "项目", 1 is
     * "业务组", 2 is "业务员".
     */
    private String[] filterTitles = {"项目", "业务组", "业务员", "业态","日期"};
    private String[] filterKeys = {"project", "saleGroup", "sales","format",""};
    private HashMap<String, String> filterKeyMap = new HashMap<>();
    private SaleFragment saleFragment;
    private List<String> groupNames = new ArrayList<String>();
    /**
     * Maps each group title to the live list shown under it. The lists are changed in place later,
     * so a refreshed child adapter sees the new contents without groupItems being rebuilt.
     */
    private Map<String, List<KeyValueBean>> groupItems = new HashMap<String, List<KeyValueBean>>();
    private List<KeyValueBean> staffItems= new ArrayList<KeyValueBean>();
    private List<KeyValueBean> saleGroupItems= new ArrayList<KeyValueBean>();
    private List<KeyValueBean> companyItems= new ArrayList<KeyValueBean>();
    private List<KeyValueBean> projectItems= new ArrayList<KeyValueBean>();
    private List<KeyValueBean> dateItems= new ArrayList<KeyValueBean>();
    private List<KeyValueBean> formatItems= new ArrayList<KeyValueBean>();
    /**
     * Maps each sales group to its staff. Keys are new KeyValueBean objects built from the same
     * parent, so a later lookup finds an existing entry only if KeyValueBean's equals and hashCode
     * compare content.
     */
    private Map<KeyValueBean,List<KeyValueBean>> groupChildren = new HashMap<>();
    private ArrayList<KeyValueBean> staffList;
    /**
     * The "全部" entry placed first in saleGroupItems and mapped to staffList, which holds every
     * salesperson collected in the same pass.
     */
    private KeyValueBean allOption;
    private ArrayList<CompanyBean> companies;
    /**
     * Positions in formatItems of the formats named in the "defaultFormats" preference.
     * selectedFormatIds holds the same formats' oids joined by commas.
     */
    private List<Integer> selectedFormatIndexes=new ArrayList<Integer>();
    private String selectedFormatIds="";
    private  HashMap<String,MenuBean>permissionMap;


    /**
     * Handles clicks on filterIv, menuIv, filterReset and filterSure, all wired by the view binder
     * and told apart by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filterIv:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.menuIv:
                // Shows the company list anchored at topline. Picking a company saves its oid and
                // name, rebuilds the filter for that company, and reloads the page currently
                // shown.
                AppUiUtils.showCompanyMenu(getActivity(),topline, new ItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                        try {
                            // The clicked row's tag is expected to be a CompanyBean. Any exception
                            // in this block, such as a failed cast or an index outside fragments,
                            // is caught and only printed.
                            CompanyBean  menu = (CompanyBean) view.getTag();
                            PrefUtils.putString(getActivity(),"companyId",menu.getOid());
                            PrefUtils.putString(getActivity(),"companyName",menu.getName());
                            //更新过滤条件
                            loadFilterData();
                            //重新变值之后，重新加载当前的
                            Base2Fragment temp = (Base2Fragment)fragments.get(viewPager.getCurrentItem());
                            temp.loadData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },companies, false);
                break;
            case R.id.filterReset:
                // Rebuilds every filter list and a new adapter from the stored company and
                // formats, so selections not yet applied are dropped.
                loadFilterData();
                break;
            case R.id.filterSure:
                // saleFragment exists only with the sale permission; without it the drawer just
                // closes.
                if (saleFragment != null) {
                    saleFragment.applyFilter(filterAdapter, filterKeyMap,groupNames,groupItems);
                }
                drawerLayout.closeDrawer(Gravity.END);
                break;
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Loaded before the view is built because initViews reads both permission keys from this
        // map; the file name is used as given.
        permissionMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        return inflater.inflate(R.layout.fragment_home2, null);
    }

    @Override
    protected void initViews(View view) {
        // Runs first so selectedFormatIds is filled before it is passed to SaleFragment as
        // "defaultFormats".
        loadFilterData();
        fragments.clear();
        // Page order depends on the permissions: with both keys the sale page is 0 and the rent
        // page is 1, and with only the rent key the rent page becomes page 0.
        if (permissionMap.get("0082100g1001") != null){
           saleFragment = new SaleFragment();
           saleFragment.setHomeFragment(this);
            Bundle bundle=new Bundle();
            bundle.putString("defaultFormats", selectedFormatIds);
            saleFragment.setArguments(bundle);
            fragments.add(saleFragment);
            // The drawer starts locked closed. The page and radio listeners unlock it only when
            // rbSale is checked and "apiversion" is at least 3.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            rbSale.setVisibility(View.GONE);
        }
        if (permissionMap.get("0082100g1002") != null){
            RentFragment rentFragment = new RentFragment();
            fragments.add(rentFragment);
        }else{
            rbRent.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new PagesAdapter(getChildFragmentManager(), fragments));

        // Keeps the radio buttons in step with swipes: position 0 checks rbSale and position 1
        // checks rbRent. On "apiversion" 3 or higher it also shows the filter button and unlocks
        // the drawer only on the sale tab.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                LogUtil.logWarn("onPageSelected","position:"+position);
                rbSale.setChecked(position == 0);
                rbRent.setChecked(position == 1);
                if (PrefUtils.getInt(getActivity(), "apiversion", 0)>=3) {
                    filterIv.setVisibility(rbSale.isChecked() ? View.VISIBLE : View.INVISIBLE);
                    drawerLayout.setDrawerLockMode(rbSale.isChecked() ? DrawerLayout.LOCK_MODE_UNDEFINED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }
        });

        // The reverse direction: checking rb_sale moves the pager to page 0 and any other id moves
        // it to page 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.logWarn("onCheckedChanged","position:"+(checkedId == R.id.rb_sale ? 0 : 1));
                viewPager.setCurrentItem(checkedId == R.id.rb_sale? 0:1);
                if (PrefUtils.getInt(getActivity(), "apiversion", 0)>=3) {
                    filterIv.setVisibility(rbSale.isChecked() ? View.VISIBLE : View.INVISIBLE);
                    drawerLayout.setDrawerLockMode(rbSale.isChecked() ? DrawerLayout.LOCK_MODE_UNDEFINED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }
        });
        // A stored "reportDefaultView" of "2" opens page 1, but only when both pages exist. Any
        // other value, including the default "1", opens page 0.
        String defaultView=PrefUtils.getString(getContext(),"reportDefaultView","1");
        LogUtil.logWarn("defaultView",fragments.size()+"--"+defaultView);
        if(fragments.size()==2&&"2".equals(defaultView)){
            viewPager.setCurrentItem(1);
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    /**
     * Intentionally empty; the company menu reloads the current child page instead.
     */
    @Override
    public void loadData() {

    }

    /**
     * Holds the pinned header's title and icon. AutoUtils.auto runs on the view before ButterKnife
     * binds the two fields through the holder's view binder.
     */
    static class FilterViewHolder{
        TextView shaiGroupTo;

        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the header from shai_group. Each update binds a new holder to the header view and
     * shows the title of the first visible group, with btn_down when that group is expanded and
     * btn_right otherwise.
     */
    private void setupPinnedHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;
            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }
            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                try{
                // Skips the update while the adapter is missing or has no groups; any exception is
                // printed and the header is left unchanged.
                if(filterAdapter!=null && filterAdapter.getGroupCount()>0) {
                    String group_to = filterAdapter.getGroup(firstVisibleGroupPos);
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(group_to);
                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds every filter list from the cached companies and stored preferences, then creates a
     * new adapter with three cascading listeners. When no companies are cached it returns at once
     * and keeps the previous lists and adapter.
     */
    private void loadFilterData() {
        companies = BaseApplication.saleCompanys;
        if(companies==null){
            return;
        }
        LogUtil.logWarn("company--data",""+companies);
        selectedFormatIds="";
        // Formats default to "全部". The stored value is split on commas, so "A,B" preselects the
        // formats named A and B.
        String defaultFormats= PrefUtils.getString(getActivity(), "defaultFormats", "全部");
        String defaultCompanyId=PrefUtils.getString(getActivity(), "companyId", "");
        List<String> list=new ArrayList<String>();
        Collections.addAll(list, defaultFormats.split(","));//填默认的业态
        //公司变化的时候，下面的全部要清空
        groupNames.clear();
        filterKeyMap.clear();
        companyItems.clear();
        projectItems.clear();
        formatItems.clear();
        groupChildren.clear();
        staffItems.clear();
        saleGroupItems.clear();
        selectedFormatIndexes.clear();
        //建立映射，这个一直不变化
        for (int i = 0; i < filterTitles.length; i++) {
            groupNames.add(filterTitles[i]);
            filterKeyMap.put(filterTitles[i], filterKeys[i]);
        }
        // 获取所有公司
        CompanyBean company;
        for (int i = 0; i < companies.size(); i++) {
            company = companies.get(i);
            if(company!=null){
              companyItems.add(new KeyValueBean(company.getOid(),company.getName()));//1.只保存oid,name就可以——公司
              // With no stored company id the first non-null company is used; otherwise it is the
              // company whose oid matches. The break below stops the loop there, so companyItems
              // holds only the companies up to and including the one used.
              if(TextUtils.isEmpty(defaultCompanyId) || defaultCompanyId.equals(company.getOid())) {
                  //2.下面几个都是默认公司下的筛选
                  //(1)业态
                  BaseVO format;
                  for (int j = 0; company.getFormat() != null && j < company.getFormat().size(); j++) {
                      format = company.getFormat().get(j);
                      if(list.contains(format.getName())){
                          selectedFormatIds=selectedFormatIds+format.getOid()+",";
                          // formatItems.size() before the add is the index this format is about to
                          // take; for example, the third format gets index 2.
                          selectedFormatIndexes.add(formatItems.size());
                      }
                      formatItems.add(new KeyValueBean(format.getOid(),format.getName()));
                   }
                  if(!TextUtils.isEmpty(selectedFormatIds)){
                      // Removes the trailing comma, turning "a,b," into "a,b".
                      selectedFormatIds=selectedFormatIds.substring(0,selectedFormatIds.length()-1);//去掉逗号
                  }
                  //(2)项目
                  KeyValueBean project;

                  //(3)业务组,注意建立业务组和兼岗的映射，业务员的关联会用到
                  SalesBean.SalesVO sales;
                  BaseVO parent;
                  KeyValueBean aSale;
                  KeyValueBean aSalesGroup;
                  // A new list is used because the previous staffList may still be referenced as
                  // the children of an earlier allOption.
                  staffList= new ArrayList<KeyValueBean>();
                  for (int k =0;company.getProject()!=null&&k<company.getProject().size();k++) {
                      project=company.getProject().get(k);
                      projectItems.add(project);
                      if(project.getSales()!=null){
                          for(int z = 0; z<project.getSales().size(); z++) {
                              sales = project.getSales().get(z);
                              parent=sales.getParent();
                              // Each salesperson is keyed by project-staff oid and each group by
                              // its parent's oid. The contains checks below rely on KeyValueBean
                              // equality to skip repeats across projects.
                              aSale=new KeyValueBean(sales.getProjectStaff().getOid(),sales.getName());
                              aSalesGroup=new KeyValueBean(parent.getOid(),parent.getName());

                              if(groupChildren.get(aSalesGroup)==null){
                                  groupChildren.put(aSalesGroup,new ArrayList<KeyValueBean>());
                              }

                              if(!groupChildren.get(aSalesGroup).contains(aSale)) {
                                  groupChildren.get(aSalesGroup).add(aSale);
                              }
                              if(!saleGroupItems.contains(aSalesGroup)){
                                  saleGroupItems.add(aSalesGroup);
                              }
                              if(!staffItems.contains(aSale)){
                                  staffItems.add(aSale);
                              }
                              if(!staffList.contains(aSale)){
                                  staffList.add(aSale);
                              }
                         }
                     }
                 }
                  allOption=new KeyValueBean("全部","全部");
                  // Inserted at index 0 after the loop, so the real groups start at index 1, and
                  // checking index 0 selects every salesperson through staffList.
                  saleGroupItems.add(0,allOption);
                  groupChildren.put(allOption,staffList);
                  break;
             }
            }
        }
        // The date list does not depend on the company and is rebuilt even when no company
        // matched.
        dateItems.clear();
        for(int i=0;i<dateNames.length;i++){
            dateItems.add(new KeyValueBean(i+"",dateNames[i]));
        }
         // The same list objects are registered, so the listeners' in-place edits show in the
         // adapter.
         groupItems.put("项目", projectItems);
         groupItems.put("业务组", saleGroupItems);
         groupItems.put("业务员", staffItems);
         groupItems.put("业态", formatItems);
         groupItems.put("日期",dateItems);

        // 初始化Group的view
        setupPinnedHeader();
        // 创建适配器
        filterAdapter = new FilterExpandableAdapter(groupNames, groupItems, getActivity());
        // Preselects the default formats by putting their positions under the "业态" key of the
        // adapter's selection map.
        filterAdapter.getSelectedMap().put("业态",selectedFormatIndexes);//默认业态
        // Runs when the company selection changes. It rebuilds formats and projects from the
        // checked companies, or from every company when none is checked, then recomputes groups
        // and staff from those projects.
        filterAdapter.setCompanyListener(new FilterExpandableAdapter.OnGroupCheckedListener(){
           @Override
           public void onGroupChecked(List<Integer> checkedIndex) {
               projectItems.clear();//需要清空项目
               groupChildren.clear();
               saleGroupItems.clear();
               staffItems.clear();
               formatItems.clear();

               if(checkedIndex.size()>0){
                   CompanyBean company;
                   for (Integer i:checkedIndex){
                       // checkedIndex values are used as positions in companies.
                       company = companies.get(i);
                       //同步所有的业态
                       BaseVO format;
                       for (int j = 0; company.getFormat() != null && j < company.getFormat().size(); j++) {
                           format = company.getFormat().get(j);
                           formatItems.add(new KeyValueBean(format.getOid(),format.getName()));
                       }
                       //同步项目
                       KeyValueBean project;
                       for (int k =0;company.getProject()!=null&&k<company.getProject().size();k++) {
                           project=company.getProject().get(k);
                           projectItems.add(project);
                       }
                   }
               }else if(companies!=null){
                   for (CompanyBean company :companies) {
                       //同步所有的业态
                       BaseVO format;
                       for (int j = 0; company.getFormat() != null && j < company.getFormat().size(); j++) {
                           format = company.getFormat().get(j);
                           formatItems.add(new KeyValueBean(format.getOid(),format.getName()));
                       }
                       //同步所有项目
                       KeyValueBean project;
                       for (int k =0;company.getProject()!=null&&k<company.getProject().size();k++) {
                           project=company.getProject().get(k);
                           projectItems.add(project);
                       }
                   }
               }
               //同步其他参数
               SalesBean.SalesVO sales;
               BaseVO parent;
               KeyValueBean aSale;
               KeyValueBean aSalesGroup;
               staffList= new ArrayList<KeyValueBean>();
               for(KeyValueBean aProject:projectItems) {
                   if(aProject.getSales()!=null){
                       for(int z = 0; z<aProject.getSales().size(); z++) {
                           sales = aProject.getSales().get(z);
                           parent=sales.getParent();
                           aSale=new KeyValueBean(sales.getProjectStaff().getOid(),sales.getName());
                           aSalesGroup=new KeyValueBean(parent.getOid(),parent.getName());

                           if(groupChildren.get(aSalesGroup)==null){
                               groupChildren.put(aSalesGroup,new ArrayList<KeyValueBean>());
                           }
                           if(!groupChildren.get(aSalesGroup).contains(aSale)) {
                               groupChildren.get(aSalesGroup).add(aSale);
                           }
                           if(!saleGroupItems.contains(aSalesGroup)){
                               saleGroupItems.add(aSalesGroup);
                           }
                           if(!staffItems.contains(aSale)){
                               staffItems.add(aSale);
                           }
                           if(!staffList.contains(aSale)){
                               staffList.add(aSale);
                           }
                       }
                   }
               }
               // A new "全部" entry heads the rebuilt group list and maps to the staffList collected
               // above.
               allOption=new KeyValueBean("全部","全部");
               saleGroupItems.add(0,allOption);
               groupChildren.put(allOption,staffList);

               //(1)提示刷新
               //同步项目
               if(filterAdapter.getFilterAdapters().get("项目")!=null) {
                   filterAdapter.getFilterAdapters().get("项目").refresh();
                   filterAdapter.getSelectedMap().get("项目").clear();
               }
               //同步业务组
               if(filterAdapter.getFilterAdapters().get("业务组")!=null) {
                   filterAdapter.getFilterAdapters().get("业务组").refresh();
                   filterAdapter.getSelectedMap().get("业务组").clear();
               }
               //同步业务员
               if(filterAdapter.getFilterAdapters().get("业务员")!=null) {
                   filterAdapter.getFilterAdapters().get("业务员").refresh();
                   filterAdapter.getSelectedMap().get("业务员").clear();
               }
               //同步业态
               if(filterAdapter.getFilterAdapters().get("业态")!=null) {
                   filterAdapter.getFilterAdapters().get("业态").refresh();
                   filterAdapter.getSelectedMap().get("业态").clear();
               }
               // Collapsing and then expanding forces group 0, "项目", to redraw its children.
               filterExLv.collapseGroup(0);
               filterExLv.expandGroup(0);
            }
        });

        // Runs when the project selection changes. checkedIndex values are positions in
        // projectItems; an empty selection counts as all projects. It rebuilds sales groups and
        // staff, and it leaves projects and formats unchanged.
        filterAdapter.setProjectListener(new FilterExpandableAdapter.OnGroupCheckedListener(){
            @Override
            public void onGroupChecked(List<Integer> checkedIndex) {
                groupChildren.clear();
                saleGroupItems.clear();
                staffItems.clear();
                // Replaced rather than cleared, so the list given to the new allOption holds only
                // staff from the chosen projects.
                staffList=new ArrayList<KeyValueBean>();
                if(checkedIndex.size()>0){
                    KeyValueBean project;
                    for (Integer i:checkedIndex){
                        project = projectItems.get(i);
                        if(project.getSales()!=null){
                            SalesBean.SalesVO sales;
                            BaseVO parent;
                            KeyValueBean aSale;
                            KeyValueBean aSalesGroup;
                            for(int z = 0; z<project.getSales().size(); z++) {
                                sales = project.getSales().get(z);
                                parent=sales.getParent();
                                aSale=new KeyValueBean(sales.getProjectStaff().getOid(),sales.getName());
                                aSalesGroup=new KeyValueBean(parent.getOid(),parent.getName());
                                if(groupChildren.get(aSalesGroup)==null){
                                    groupChildren.put(aSalesGroup,new ArrayList<KeyValueBean>());
                                }
                                if(!groupChildren.get(aSalesGroup).contains(aSale)) {
                                    groupChildren.get(aSalesGroup).add(aSale);
                                }
                                if(!saleGroupItems.contains(aSalesGroup)){
                                    saleGroupItems.add(aSalesGroup);
                                }
                                if(!staffItems.contains(aSale)){
                                    staffItems.add(aSale);
                                }
                                if(!staffList.contains(aSale)){
                                    staffList.add(aSale);
                                }
                            }
                        }
                    }
                }else{
                    //此时表示全选,同步所有项目和业务组
                    for (KeyValueBean project :projectItems) {
                        if(project.getSales()!=null){
                            SalesBean.SalesVO sales;
                            BaseVO parent;
                            KeyValueBean aSale;
                            KeyValueBean aSalesGroup;
                            for(int z = 0; z<project.getSales().size(); z++) {
                                sales = project.getSales().get(z);
                                parent=sales.getParent();
                                aSale=new KeyValueBean(sales.getProjectStaff().getOid(),sales.getName());
                                aSalesGroup=new KeyValueBean(parent.getOid(),parent.getName());
                                if(groupChildren.get(aSalesGroup)==null){
                                    groupChildren.put(aSalesGroup,new ArrayList<KeyValueBean>());
                                }
                                if(!groupChildren.get(aSalesGroup).contains(aSale)) {
                                    groupChildren.get(aSalesGroup).add(aSale);
                                }
                                if(!saleGroupItems.contains(aSalesGroup)){
                                    saleGroupItems.add(aSalesGroup);
                                }
                                if(!staffItems.contains(aSale)){
                                    staffItems.add(aSale);
                                }
                                if(!staffList.contains(aSale)){
                                    staffList.add(aSale);
                                }
                            }
                        }
                    }
                }
                //同步其他参数
                allOption=new KeyValueBean("全部","全部");
                saleGroupItems.add(0,allOption);
                groupChildren.put(allOption,staffList);
                //(1)提示刷新
                //同步业务组
                if(filterAdapter.getFilterAdapters().get("业务组")!=null) {
                    filterAdapter.getFilterAdapters().get("业务组").refresh();
                    filterAdapter.getSelectedMap().get("业务组").clear();
                }
                //同步业务员
                if(filterAdapter.getFilterAdapters().get("业务员")!=null) {
                    filterAdapter.getFilterAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedMap().get("业务员").clear();
                }
                // Redraws group 1, "业务组".
                filterExLv.collapseGroup(1);
                filterExLv.expandGroup(1);
            }
        });
        // Runs when the sales-group selection changes and rebuilds only staffItems from
        // groupChildren. Checked positions index saleGroupItems, where 0 is allOption, so choosing
        // it adds every salesperson. With nothing checked, the staff of all groups are merged
        // without repeats.
        filterAdapter.setBusinessGroupListener(new FilterExpandableAdapter.OnGroupCheckedListener(){
            @Override
            public void onGroupChecked(List<Integer> checkedIndex) {
                staffItems.clear();
                if(checkedIndex.size()>0){
                    List<KeyValueBean> children;
                    for (Integer i:checkedIndex){
                        children=groupChildren.get(saleGroupItems.get(i));//注意上面的下标是从0开始的
                        if(children!=null){
                            staffItems.addAll(children);
                        }
                    }
                }else{
                    List<KeyValueBean> children;
                    for (KeyValueBean i:saleGroupItems){
                        children=groupChildren.get(i);
                        if(children!=null){
                            for (KeyValueBean aStaff:children){
                                if(!staffItems.contains(aStaff)){
                                    staffItems.add(aStaff);
                                }
                            }
                        }
                    }
                }
                //业务员的组改变了，所以这里仅需要刷新业务员就行了
                if(filterAdapter.getFilterAdapters().get("业务员")!=null) {
                    filterAdapter.getFilterAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedMap().get("业务员").clear();
                }
                //(4)强制改变
                filterExLv.collapseGroup(2);
                filterExLv.expandGroup(2);
            }
        });
        filterExLv.setAdapter(filterAdapter);
        // The filter button shows only when "apiversion" is 3 or higher. Below that
        // selectedFormatIds is emptied, so initViews passes an empty "defaultFormats" to
        // SaleFragment.
        if(PrefUtils.getInt(getActivity(), "apiversion", 0)>=3){
            filterIv.setVisibility(View.VISIBLE);
        }else{
            filterIv.setVisibility(View.GONE);
            selectedFormatIds="";
        }
    }

    /**
     * Copies each group's selected positions into the adapter's selection map. An existing list is
     * refilled in place so other holders of it stay current, and an unknown key gets a new list.
     * When "业务组" is among the keys, staffItems is rebuilt from those group positions, as in the
     * sales-group listener, and the staff group is redrawn. Nothing happens before loadFilterData
     * has created the adapter, and any exception is printed.
     */
    public void applyFilter(Map<String, List<Integer>> filterData){
        try {
            Set<String> groupKeys=filterData.keySet();
            if(filterAdapter!=null){
                Map<String, List<Integer>> map=filterAdapter.getSelectedMap();
                for(String aGroupKey:groupKeys){//切换公司时,只放有的key，这样处理动态key
                    List<Integer> aGroup=map.get(aGroupKey);
                    if(aGroup==null){
                        List<Integer> temp = new ArrayList<>();
                        temp.addAll(filterData.get(aGroupKey));
                        map.put(aGroupKey,temp);
                    }else{
                        aGroup.clear();
                        aGroup.addAll(filterData.get(aGroupKey));//提交的修改
                    }
                    // Only a change of sales group alters the staff list, so only this key
                    // triggers the staff rebuild.
                    if("业务组".equals(aGroupKey)){//只有业务组改变后，业务员的界面才会变化
                        staffItems.clear();
                        List<Integer> groupIndexes=filterData.get(aGroupKey);//从保存的map中取
                        if(groupIndexes.size()>0){
                            List<KeyValueBean> children;
                            for (int i:groupIndexes){
                                children=groupChildren.get(saleGroupItems.get(i));//注意上面的下标是从0开始的
                                if(children!=null){
                                    staffItems.addAll(children);
                                }
                            }
                        }else{
                            List<KeyValueBean> children;
                            for (KeyValueBean i:saleGroupItems){
                                children=groupChildren.get(i);
                                if(children!=null){
                                    for (KeyValueBean aStaff:children){
                                        if(!staffItems.contains(aStaff)){
                                            staffItems.add(aStaff);
                                        }
                                    }
                                }
                            }
                        }
                        if(filterAdapter.getFilterAdapters().get("业务员")!=null) {
                            filterAdapter.getFilterAdapters().get("业务员").refresh();
                            filterExLv.collapseGroup(groupNames.indexOf("业务员"));
                            filterExLv.expandGroup(groupNames.indexOf("业务员"));
                        }
                    }
                    LogUtil.logWarn(aGroupKey,""+filterData.get(aGroupKey).size());
                    // Collapsing and then expanding the group at the title's position in
                    // groupNames redraws it with the copied selection.
                    filterExLv.collapseGroup(groupNames.indexOf(aGroupKey));
                    filterExLv.expandGroup(groupNames.indexOf(aGroupKey));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
