/*
 * Shows cost data on two pages, a contract page and a cost page, plus a side drawer of filters
 * that are sent to whichever page is current. initView reads project, date range and code from the
 * launching intent and gives the same arguments to both fragments. It picks the starting page and
 * builds the filter list, with projects gathered from every sale company plus eleven fixed date
 * labels. The radio buttons, the page listener and onViewClicked keep the checked button, the
 * pager position and currentPage in step. On confirm, buildFilterParams turns the adapter's
 * selections and the keyword into a JSON object for currentPage.
 */
package com.ellelix.collaboration.activity.cost;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.cost.CostContractFragment;
import com.ellelix.collaboration.fragment.cost.CostCostFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CostActivity extends Base2Activity {
    ImageView filterIv;
    ImageView menuIv;
    View topline;
    RadioButton contractRbt;
    RadioButton costRbt;
    ViewPager viewPager;
    /**
     * Index 0 holds the contract fragment and index 1 the cost fragment; the radio logic and the
     * page listener rely on that order.
     */
    List<Fragment> fragments = new ArrayList<>();
    private PagesAdapter pagerAdapter;
    private Fragment currentFragment;
    /**
     * The page that receives filter parameters; it is set at the end of initView and then on every
     * page change.
     */
    private Base2Fragment currentPage;
    String project, startDate, endDate,code;
    EditText filterKeywordEt;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;
    private List<KeyValueBean> projectOptions = new ArrayList<>();
    private List<KeyValueBean> dateOptions = new ArrayList<>();
    /**
     * Each label's position becomes its key, so the keys run from "0" for the first label to "10"
     * for the last.
     */
    private String[] dateLabels = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年", "全部"};
    private String[] filterTitles = {"项目", "日期"};
    /**
     * filterTitles and filterKeys are paired by index, mapping a group title to the JSON key its
     * selections are sent under.
     */
    private String[] filterKeys = {"project", ""};
    private HashMap<String, String> filterKeyMap = new HashMap<>();
    private List<String> filterGroups = new ArrayList<>();
    private Map<String, List<KeyValueBean>> filterItemMap = new HashMap<>();
    private FilterExpandableAdapter filterAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost;
    }

    @Override
    protected void afterInitView() {
    }

    @Override
    protected void initView() {
        menuIv.setVisibility(View.VISIBLE);
        menuIv.setImageResource(R.mipmap.topbtn_back);
        Intent intent = getIntent();
        project = intent.getStringExtra("project");
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        code = intent.getStringExtra("code");
        String type = intent.getStringExtra("type");
        // One Bundle is shared by both fragments, so they start with the same project, date range
        // and code.
        Bundle bundle = new Bundle();
        bundle.putString("project", project);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        bundle.putString("code",code);
        currentFragment = new CostContractFragment();
        currentFragment.setArguments(bundle);
        fragments.add(currentFragment);
        currentFragment = new CostCostFragment();
        currentFragment.setArguments(bundle);
        fragments.add(currentFragment);

        // The listener is set before the adapter and the initial setCurrentItem, so programmatic
        // page changes also update the radio buttons and currentPage.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                costRbt.setChecked(position == 1);
                contractRbt.setChecked(position == 0);
                currentPage = (Base2Fragment) fragments.get(position);
            }
        });

        pagerAdapter = new PagesAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // A missing type keeps the contract page; any type without "合同" in it opens on the cost
        // page.
        if (type != null && !type.contains("合同")) {
            contractRbt.setChecked(false);
            costRbt.setChecked(true);
            viewPager.setCurrentItem(1);
        }
        // Project options are the concatenation of every company's project list, in company order;
        // with no companies loaded the project group has no items.
        projectOptions.clear();
        if (BaseApplication.saleCompanys != null) {
            for (CompanyBean item : BaseApplication.saleCompanys) {
                ArrayList<KeyValueBean> projects = item.getProject();
                projectOptions.addAll(projects);
            }
        }
        for (int i = 0; i < dateLabels.length; i++) {
            dateOptions.add(new KeyValueBean(i + "", dateLabels[i]));
        }
        initFilterAdapter();
        // Read after any setCurrentItem above, so currentPage matches the page actually shown.
        currentPage = (Base2Fragment) fragments.get(viewPager.getCurrentItem());
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    /**
     * Both radio buttons are set explicitly on each click, so the pair stays mutually exclusive
     * whatever their own checked handling does.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menuIv:
                finish();
                break;
            case R.id.contractRbt:
                costRbt.setChecked(false);
                contractRbt.setChecked(true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.costRbt:
                costRbt.setChecked(true);
                contractRbt.setChecked(false);
                viewPager.setCurrentItem(1);
                break;
            case R.id.filterIv:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterSure:
                AppUiUtils.hideKeyboard(filterKeywordEt, this);
                drawerLayout.closeDrawer(Gravity.END);
                // Any exception from building or delivering the filter is only printed, and the
                // drawer is already closed by then.
                try {
                    currentPage.onObjectReceived(buildFilterParams());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.filterReset:
                // Building a new adapter discards every selection, and the keyword box is cleared
                // too.
                initFilterAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the filter parameters sent to the current page. With project indexes [0, 2] selected,
     * the keys of items 0 and 2 are joined as "k0,k2" under the group's mapped key. Dates are
     * added only when both a start and an end are set, and the keyword is always added, even when
     * empty.
     */
    private JSONObject buildFilterParams() {
        JSONObject params = new JSONObject();
        Map<String, List<Integer>> map = filterAdapter.getSelectedMap();
        for (String key : filterGroups) {
            List<Integer> indexs = map.get(key);
            if ("日期".equals(key)) {
                // The date group is sent as a start/end range rather than as selected keys
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonHelper.putString(params, "startDate", filterAdapter.getStartDate());
                    JsonHelper.putString(params, "endDate", filterAdapter.getEndDate());
                }
            } else {
                // Groups with no selection add nothing, so the project fallback below can apply.
                if (indexs != null && indexs.size() > 0) {
                    List<KeyValueBean> beans = filterItemMap.get(key);
                    StringBuilder keys = new StringBuilder();
                    for (Integer index : indexs) {
                        keys.append(beans.get(index).getKey());
                        keys.append(",");
                    }
                    // The trailing comma is cut off, turning "k0,k2," into "k0,k2".
                    if (!TextUtils.isEmpty(keys)) {
                        JsonHelper.putString(params, filterKeyMap.get(key), keys.substring(0, keys.length() - 1));
                    }
                }
            }
        }
        JsonHelper.putString(params, "keyword", filterKeywordEt.getText().toString());
        // When no project is selected, the project from the launching intent is sent, which keeps
        // results scoped to it.
        if (TextUtils.isEmpty(JsonHelper.getString(params, "project"))) {
            JsonHelper.putString(params, "project", project);
        }
        return params;
    }

    /**
     * Rebuilds the group titles and key map from the fixed arrays, so calling it again does not
     * duplicate groups.
     */
    private void initFilterAdapter() {
        filterKeywordEt.setText("");
        filterKeywordEt.setHint("输入搜索关键字");
        filterKeywordEt.setVisibility(View.VISIBLE);
        filterGroups.clear();
        filterKeyMap.clear();
        for (int i = 0; i < filterTitles.length; i++) {
            filterGroups.add(filterTitles[i]);
            filterKeyMap.put(filterTitles[i], filterKeys[i]);
        }
        // The map holds the option lists themselves, so the adapter sees the same lists that
        // initView filled.
        filterItemMap.put("项目", projectOptions);
        filterItemMap.put("日期", dateOptions);
        initPinnedHeader();
        filterAdapter = new FilterExpandableAdapter(filterGroups, filterItemMap, this);
        filterExLv.setAdapter(filterAdapter);
    }

    /**
     * The pinned header shows the title and expand state of the first visible group while the list
     * scrolls.
     */
    private void initPinnedHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(CostActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // With no adapter or no groups the header is left as it is.
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    final String firstVisibleGroup = filterAdapter.getGroup(firstVisibleGroupPos);
                    // A holder is bound to the header view on each update, then filled from the
                    // group at firstVisibleGroupPos.
                    FilterViewHolder holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(firstVisibleGroup);

                    // The down icon marks an expanded group and the right icon a collapsed one.
                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }

            }
        });
    }

    /**
     * Binds the header's title and icon views through ButterKnife when constructed, after
     * AutoUtils.auto is applied to the view.
     */
    static class FilterViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
