/*
 * Shows one staff member's attendance calendar for a month, with that month's vouchers (leave,
 * outing and sign-in correction requests) in a list below it. initViews wires the views and builds
 * the add menu from the stored permission settings. It then seeds queryParams with staff, year and
 * month, and asks for the filter list. The voucher query is sent from onResume when
 * AppUiUtils.sharedFlag is set, and again on a month change, after the filter is confirmed and
 * after a delete result. handleDataMessage receives each reply through the shared callback, fills
 * vouchers and countList, and marks the calendar days. onCalendarSelect looks the clicked day up
 * in countList and records selectedDate and selectedStatus, which the add menu reads before it
 * opens the correction screen.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.oa.EmployeeSignInAbnormalManageActivity;
import com.ellelix.collaboration.activity.oa.NewHolidayAppActivity;
import com.ellelix.collaboration.activity.oa.NewOutAppActivity;
import com.ellelix.collaboration.activity.oa.SignInActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.SignInVoucherAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LoginBean;
import com.ellelix.collaboration.bean.SignInVoucherListBean;
import com.ellelix.collaboration.bean.WorkLogCountListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.SortPopupWindow;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤记录
 */
public class SignInHistoryFragment extends Base3Fragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener, ExpandFilterAdapter.FilterAdapterProvider {
    TextView tvMonthDay;
    TextView tvYear;
    TextView tvLunar;
    TextView tvCurrentDay;
    CalendarView calendarView;
    /**
     * Year and 1-based month of the visible calendar; they are written to queryParams and sent as
     * extras to the correction screen.
     */
    private int curYear;
    private int curMonth;
    private int curDay;
    CalendarLayout calendarLayout;
    RecyclerView recyclerView;
    /**
     * Hidden when the stored settings are missing or grant none of the create actions.
     */
    private ImageView addIv;
    private DrawerLayout drawerLayout = null;

    private TextView titleText = null;
    /**
     * Labels of the create actions the settings permit; they serve as the add menu's keys and as
     * the permission check for long-press edit and delete.
     */
    private List<String> selectedTypes = new ArrayList<>();
    /**
     * Opened from addIv, or from onCalendarSelect when an absent day is clicked.
     */
    private SortPopupWindow addMenu = null;
    private ClearCacheDialog deleteDialog = null;


    /**
     * Set by a tap or long press on a list item; read by the delete dialog and the edit popup.
     */
    private SignInVoucherListBean.SignInVoucherBean selectedVoucher = null;
    /**
     * Handed to removeValueObject; when a DelImageResultBean comes back in handleDataMessage, the
     * list is queried again.
     */
    private DelImageResultBean delResult = new DelImageResultBean();




    private PinnedHeaderExpandableListView filterList;

    private View filterSure;
    private View filterReset;

    /**
     * Filter groups shown in the drawer; a reset keeps this data and only swaps the adapter.
     */
    private List<FilterListBean.FilterBean> filterData = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;

    public FilterListBean filterResult = new FilterListBean();
    /**
     * Conditions sent with every voucher query (staff, year, month); a "conds" argument can
     * replace the whole object.
     */
    private JSONObject queryParams = new JSONObject();

    /**
     * Passed to each query and replaced by the reply object in handleDataMessage.
     */
    private SignInVoucherListBean voucherResult = new SignInVoucherListBean();
    private List<SignInVoucherListBean.SignInVoucherBean> vouchers = new ArrayList<>();
    private SignInVoucherAdapter voucherAdapter = null;
    /**
     * Either "year-month-day" built from calendar ints without zero padding, or today in
     * yyyy-MM-dd form from initViews; split("-") with Integer.valueOf parses both forms alike,
     * e.g. "03" and "3" both give 3.
     */
    private String selectedDate = null;
    /**
     * Status text of the clicked day's entry; null after any selection that has no matching entry.
     */
    private String selectedStatus = null;

    @Override
    public BaseExpandableListAdapter getFilterAdapter() {
        return this.filterAdapter;
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        tvMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        tvYear.setText(String.valueOf(calendar.getYear()));
        tvLunar.setText(calendar.getLunar());
        this.curYear = calendar.getYear();
        this.curMonth = calendar.getMonth();
        int curDate = calendar.getDay();
        selectedDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        selectedStatus = null;
        if (isClick) {
            // The entry is looked up by the clicked date; a day with no entry in the loaded list
            // skips the lookup.
            WorkLogCountListBean.CountBean currentCount = findCount(calendar);
            if (currentCount != null) {
                selectedStatus = currentCount.getRealText();
                // Rebuilt from the entry's own year, month and day values as the entry holds them.
                selectedDate = currentCount.getYear() + "-" + currentCount.getMonth() + "-" + currentCount.getDay();
                // Only a status containing one of these two markers opens the menu; the correction
                // choice checks the same markers again.
                if (currentCount.getRealText() != null && (currentCount.getRealText().contains("缺勤")
                        || currentCount.getRealText().contains("未打卡"))) //点击缺勤的日期补录
                {
                    // The popup is placed at MainActivity's x and y, so any other host gets no
                    // popup.
                    if (getActivity() instanceof MainActivity) {
                        MainActivity currentActivity = (MainActivity) getActivity();
                        addMenu.showAt(addIv, currentActivity.x, currentActivity.y);
                    }
                }
            }
        }
        LogUtil.logWarn("fragment  currnetOprDate", selectedDate);
    }

    @Override
    public void onMonthChange(int year, int month) {
        tvMonthDay.setText(year + "年" + month + "月");
        this.curYear = year;
        this.curMonth = month;
        JsonHelper.put(queryParams, "year", Integer.valueOf(curYear));
        JsonHelper.put(queryParams, "month", Integer.valueOf(curMonth));
        ServiceRequests.findDataListByCondPage(getContext(), "EmployeeSignInVoucherQuery", 1, queryParams, voucherResult, callback);
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void handleStatusMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A one-shot flag: initViews sets it so the first resume sends the query, and it is
        // cleared here so later resumes send nothing until it is set again.
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            ServiceRequests.findDataListByCondPage(getContext(), "EmployeeSignInVoucherQuery", 1, queryParams, voucherResult, callback);
        }
    }

    @Override
    public void onYearChange(int year) {
        this.curYear = year;
        tvMonthDay.setText(String.valueOf(curYear));
    }


    @Override
    public void loadData() {

    }

    @Override
    public void handleDataMessage(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof SignInVoucherListBean) {
            voucherResult = (SignInVoucherListBean) msg.obj;
            vouchers.clear();
            // A null data list leaves the voucher list empty.
            if (voucherResult.getResult().getDataList() != null) {
                vouchers.addAll(voucherResult.getResult().getDataList());
            }
            voucherAdapter.notifyDataSetChanged();

            // Cleared before the refill; if signInList is null, countList stays empty and
            // setSchemeDate is not called, so the calendar keeps its earlier marks.
            countList.clear();
            titleText.setText(voucherResult.getResult().getStaff().getName() + "的考勤表");
            if (voucherResult.getResult().getSignInList() != null) {
                countList.addAll(voucherResult.getResult().getSignInList());
                Map<String, Calendar> schemeDates = new HashMap<>();
                // One instance serves every entry; if a name fails to parse, the stack trace is
                // printed and the entry takes the date temp held last.
                java.util.Calendar temp = java.util.Calendar.getInstance();
                // Each entry's name carries its date as yyyy-MM-dd; for month "03", MONTH gives 2
                // and the +1 makes it 3, the same 1-based month the calendar reports.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                for (WorkLogCountListBean.CountBean countBean : countList) {
                    try {
                        temp.setTime(sdf.parse(countBean.getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int year = temp.get(java.util.Calendar.YEAR);
                    int month = temp.get(java.util.Calendar.MONTH) + 1;
                    int day = temp.get(java.util.Calendar.DATE);
                    // The key is the scheme Calendar's toString and the value an equal second
                    // Calendar; Color.parseColor throws IllegalArgumentException for a color
                    // string it cannot parse.
                    schemeDates.put(getSchemeCalendar(year, month, day, Color.parseColor(countBean.getColor()), countBean.getText()).toString(),
                            getSchemeCalendar(year, month, day, Color.parseColor(countBean.getColor()), countBean.getText()));
                }
                // Replaces the calendar's whole set of marks with this month's entries.
                calendarView.setSchemeDate(schemeDates);


            }
        } else if (obj instanceof DelImageResultBean) {
            // After a delete, the list is queried again from page 1 with the same conditions.
            ServiceRequests.findDataListByCondPage(getContext(), "EmployeeSignInVoucherQuery", 1, queryParams, voucherResult, callback);
        } else if (obj instanceof FilterListBean) {
            this.filterResult = (FilterListBean) obj;
            if (filterResult.getResult() != null) {
                this.filterData.clear();
                this.filterData.addAll(this.filterResult.getResult());
                // Every group is expanded after the refresh, so all options show without a tap.
                this.filterAdapter.notifyDataSetChanged();
                for (int i = 0; i < filterData.size(); i++) {
                    this.filterList.expandGroup(i);
                }
            }
        }

    }

    /**
     * Builds a marked day carrying the entry's color and text; an empty Scheme is added to its
     * scheme list.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    /**
     * Scans linearly and returns the first entry whose year, month and day match. Each value goes
     * through String.valueOf, trim and parseInt, so " 3" and "3" both match month 3; a non-numeric
     * value throws NumberFormatException.
     */
    private WorkLogCountListBean.CountBean findCount(Calendar calendar) {
        for (WorkLogCountListBean.CountBean bean : countList) {
            if (Integer.parseInt(String.valueOf(bean.getYear()).trim()) == calendar.getYear()
                    && Integer.parseInt(String.valueOf(bean.getMonth()).trim()) == calendar.getMonth()
                    && Integer.parseInt(String.valueOf(bean.getDay()).trim()) == calendar.getDay()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_check_attendance, null);
    }

    /**
     * Day entries of the loaded month, filled in handleDataMessage and looked up by date in
     * onCalendarSelect.
     */
    private List<WorkLogCountListBean.CountBean> countList = new ArrayList<>();

    @Override
    protected void initViews(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.title_Text);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawerLayout);
        filterList = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.filterExLv);
        filterSure = rootView.findViewById(R.id.filterSure);
        filterSure.setOnClickListener(new View.OnClickListener() { //筛选
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.END);
                // Only "staff" is taken from the built filter JSON; when it is absent, the
                // previous staff stays in queryParams.
                String staffOid = (String) JsonHelper.getValue(filterAdapter.buildFilterJson(), "staff");
                if (staffOid != null) {
                    JsonHelper.put(queryParams, "staff", staffOid);
                }
                ServiceRequests.findDataListByCondPage(getContext(), "EmployeeSignInVoucherQuery", 1, queryParams, voucherResult, callback);
            }
        });
        filterReset = rootView.findViewById(R.id.filterReset);
        filterReset.setOnClickListener(new View.OnClickListener() { //重置
            @Override
            public void onClick(View v) {
                // A new adapter over the same filterData drops the choices held by the old
                // adapter.
                filterAdapter = new ExpandFilterAdapter(filterData, getContext());
                filterList.setAdapter(filterAdapter);
                for (int i = 0; i < filterData.size(); i++) {
                    filterList.expandGroup(i);
                }
            }
        });
        addMenu = new SortPopupWindow(getActivity());
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        // A missing settings object leaves the menu without items and hides addIv.
        LoginBean.SettingBean settingBean = (LoginBean.SettingBean) ObjectStore.loadObject("set.rim");
        addIv = (ImageView) rootView.findViewById(R.id.addIv);
        if (settingBean != null) {
            // Each permission is granted only by the exact string "true".
            if ("true".equals(settingBean.getCanCreateHolidayAppManage())) {
                selectedTypes.add("请假");
            }
            if ("true".equals(settingBean.getCanCreateOutAppManage())) {
                selectedTypes.add("公出");
            }
            if ("true".equals(settingBean.getCanCreateEmployeeSignInAbnormalManage())) {
                selectedTypes.add("补录考勤");
            }
            for (int i = 0; i < selectedTypes.size(); i++) {
                keyValueBeanList.add(new KeyValueBean(selectedTypes.get(i), selectedTypes.get(i)));
            }
            if (selectedTypes.isEmpty()) {
                addIv.setVisibility(View.GONE);
            }
        } else {
            addIv.setVisibility(View.GONE);
        }

        addMenu.setItems(keyValueBeanList, new InputCallback() {
            @Override
            public void onResult(int index, Object item) {
                KeyValueBean selectedItem = (KeyValueBean) item;
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                Intent intent = null;
                if ("请假".equals(selectedItem.getKey())) {
                    classBean.setClassCode("HolidayAppManage");
                    classBean.setClassName("员工请假申请");
                    intent = new Intent(getContext(), NewHolidayAppActivity.class);
                } else if ("公出".equals(selectedItem.getKey())) {
                    classBean.setClassCode("OutAppManage");
                    classBean.setClassName("员工公出申请");
                    intent = new Intent(getContext(), NewOutAppActivity.class);
                } else if ("补录考勤".equals(selectedItem.getKey())) {
                    classBean.setClassCode("EmployeeSignInAbnormalManage");
                    classBean.setClassName("考勤异常登记");
                    intent = new Intent(getContext(), EmployeeSignInAbnormalManageActivity.class);
                    // Year and month come from the visible calendar, while day comes from
                    // selectedDate; the two can differ if the month was changed without a new
                    // selection.
                    intent.putExtra("year", String.valueOf(curYear));
                    intent.putExtra("month", String.valueOf(curMonth));
                    // With no date selected, a toast is shown and nothing opens.
                    if (TextUtils.isEmpty(selectedDate)) {
                        AppUiUtils.showToast("补录考勤需要先选中补录日期,请核实!", getContext());
                        return;
                    } else {
                        String[] dateStrs = selectedDate.split("-");
                        Integer year = Integer.valueOf(dateStrs[0]);
                        Integer month = Integer.valueOf(dateStrs[1]);
                        Integer day = Integer.valueOf(dateStrs[2]);
                        intent.putExtra("day", String.valueOf(day));

                        // Rejects a day whose status contains "补录考勤", or that contains neither
                        // absence marker. A null status, for a day with no entry or before any
                        // click, passes this check.
                        if (selectedStatus != null && (selectedStatus.contains("补录考勤")
                                || !selectedStatus.contains("未打卡") && !selectedStatus.contains("缺勤"))) {
                            AppUiUtils.showToast("选中的日期不需要补录考勤,请核实!", getContext());
                            return;
                        }


                        if (selectedDate != null) {
                            java.util.Calendar cal = java.util.Calendar.getInstance();
                            int toDayYear = cal.get(java.util.Calendar.YEAR);
                            int toDayMonth = cal.get(java.util.Calendar.MONTH) + 1;
                            int toDayDay = cal.get(java.util.Calendar.DAY_OF_MONTH);


                            String[] dateStrs2 = selectedDate.split("-");
                            Integer selectedYear = Integer.valueOf(dateStrs2[0]);
                            Integer selectedMonth = Integer.valueOf(dateStrs2[1]);
                            Integer selectedDay = Integer.valueOf(dateStrs2[2]);

                            // Compares year, then month, then day against the device's today;
                            // today itself is allowed.
                            if (selectedYear > toDayYear || (selectedYear == toDayYear && selectedMonth > toDayMonth) ||
                                    (selectedYear == toDayYear && selectedMonth == toDayMonth && selectedDay > toDayDay)) {
                                AppUiUtils.showToast("选中的日期大于当前日期不允许补录考勤,请核实!", getContext());
                                return;
                            }
                        }
                    }
                } else if ("打卡".equals(selectedItem.getKey())) {
                    startActivity(new Intent(getContext(), SignInActivity.class));
                }
                // Labels with no matching target end here, without extras.
                if (intent == null) {
                    return;
                }
                intent.putExtra("classBean", classBean);
                // Every opened screen gets the class bean and the selected date string.
                intent.putExtra("currnetOprDate", selectedDate);
                startActivity(intent);
            }
        });
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMenu.showAtView(v);
            }
        });
        rootView.findViewById(R.id.searchIv).setOnClickListener(new View.OnClickListener() { //筛选
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        titleText = (TextView) rootView.findViewById(R.id.title_Text);
        LinearLayout mTextMonthDay = (LinearLayout) rootView.findViewById(R.id.yearMonthLinear);
        tvMonthDay = (TextView) rootView.findViewById(R.id.tv_month_day);
        tvYear = (TextView) rootView.findViewById(R.id.tv_year);
        tvLunar = (TextView) rootView.findViewById(R.id.tv_lunar);
        RelativeLayout mRelativeTool = (RelativeLayout) rootView.findViewById(R.id.rl_tool);
        calendarView = (CalendarView) rootView.findViewById(R.id.calendarView);
        tvCurrentDay = (TextView) rootView.findViewById(R.id.tv_current_day);
        calendarLayout = (CalendarLayout) rootView.findViewById(R.id.calendarLayout);


        tvMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both states open year selection; only the expanded state also hides the lunar
                // and year labels and shows just the year.
                if (calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(curYear);
                    //添加不显示
                    tvLunar.setVisibility(View.GONE);
                    tvYear.setVisibility(View.GONE);
                    tvMonthDay.setText(String.valueOf(curYear));
                } else {
                    calendarView.showYearSelectLayout(curYear);
                }
            }
        });
        rootView.findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent();
            }
        });

        // Starts from the calendar's current date; a "conds" argument may override year and month.
        curYear = calendarView.getCurYear();
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();
        if (getArguments() != null) {
            if (getArguments().get("conds") != null) {
                String conds = (String) getArguments().get("conds");
                LogUtil.logWarn("Fragment Conds", conds);
                try {
                    // The JSON from "conds" replaces queryParams entirely. If it has a year, the
                    // calendar scrolls to day 1 of that year and month; getString throws
                    // JSONException when "year" is absent, and the catch then keeps the parsed
                    // conditions and the current month.
                    queryParams = new JSONObject(conds);
                    if (!TextUtils.isEmpty(queryParams.getString("year"))) {
                        curYear = Integer.valueOf(queryParams.getString("year"));
                        curMonth = Integer.valueOf(queryParams.getString("month"));
                        curDay = 1;
                        calendarView.scrollToCalendar(curYear, curMonth, curDay);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        tvYear.setText(String.valueOf(curYear));
        tvMonthDay.setText(curYear + "年" + curMonth + "月");
        tvLunar.setText("今日");
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        // Opens the calendar in its expanded month view.
        calendarLayout.expand();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter shares the vouchers list, which handleDataMessage changes in place before
        // notifying.
        voucherAdapter = new SignInVoucherAdapter(getContext(), vouchers);
        /**
         * 确定删除
         */
        deleteDialog = new ClearCacheDialog(getContext(), "你确定要删除此条目!", "确定", "取消");
        deleteDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                if (selectedVoucher != null) {
                    // Deletes by class code and oid; the reply lands in delResult and reaches
                    // handleDataMessage, which queries the list again.
                    ServiceRequests.removeValueObject(selectedVoucher.getClassCode(), selectedVoucher.getOid(), delResult, getContext(), callback);
                }
            }
        });

        voucherAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View childView, RecyclerView.ViewHolder holder, final int position) {
                // A tap opens the voucher in SubscribeActivity, passed as the classBean extra.
                selectedVoucher = vouchers.get(position);
                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                intent.putExtra("classBean", selectedVoucher);
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View childView, RecyclerView.ViewHolder holder, final int position) {
                selectedVoucher = vouchers.get(position);
                // An edit or delete menu needs the create permission matching the voucher's class
                // code; other class codes pass all three checks. Every path returns false.
                if ("HolidayAppManage".equals(selectedVoucher.getClassCode()) && !selectedTypes.contains("请假")) { //没有权限
                    return false;
                }
                if ("OutAppManage".equals(selectedVoucher.getClassCode()) && !selectedTypes.contains("公出")) { //没有权限
                    return false;
                }
                if ("EmployeeSignInAbnormalManage".equals(selectedVoucher.getClassCode()) && !selectedTypes.contains("补录考勤")) {
                    return false;
                }
                if (getActivity() instanceof MainActivity) {
                    MainActivity parent = (MainActivity) getActivity();
                    PopupUtils.showEditDeleteMenu(childView, parent.x, parent.y, getContext(), new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View v) {
                            // The popup item's tag selects the action: "删除" asks for confirmation,
                            // "修改" opens the editor for the class code, defaulting to
                            // SubscribeActivity.
                            if ("删除".equals(v.getTag().toString())) {
                                deleteDialog.show();
                            } else if ("修改".equals(v.getTag().toString())) {
                                Class cls = SubscribeActivity.class;
                                if ("HolidayAppManage".equals(selectedVoucher.getClassCode())) {
                                    cls = NewHolidayAppActivity.class;
                                } else if ("OutAppManage".equals(selectedVoucher.getClassCode())) {
                                    cls = NewOutAppActivity.class;
                                } else if ("EmployeeSignInAbnormalManage".equals(selectedVoucher.getClassCode())) {
                                    cls = EmployeeSignInAbnormalManageActivity.class;
                                }
                                Intent intent = new Intent(getContext(), cls);
                                intent.putExtra("classBean", selectedVoucher);
                                startActivity(intent);
                            }
                        }
                    });
                }
                return false;
            }
        });


        /**
         * 默认参数
         */
        JSONObject params = queryParams;
        // Staff defaults to the stored staffOid, or "" when none is stored, unless "conds" gave one.
        if (!params.has("staff")) JsonHelper.put(params, "staff", PrefUtils.getString(getContext(), "staffOid", ""));
        queryParams = params;


        // Year and month are always overwritten with curYear/curMonth, which equal the "conds"
        // values when those were read.
        JsonHelper.put(queryParams, "year", Integer.valueOf(curYear));
        JsonHelper.put(queryParams, "month", Integer.valueOf(curMonth));

        recyclerView.setAdapter(voucherAdapter);


        // Arms onResume to send the first voucher query.
        AppUiUtils.sharedFlag = true;
        ExpandFilterAdapter.bindPinnedHeader(this.filterList, getContext(), this);
        this.filterAdapter = new ExpandFilterAdapter(this.filterData, getContext());
        this.filterList.setAdapter(this.filterAdapter);
        // Asks for the filter groups with empty conditions; the reply arrives as a FilterListBean.
        ServiceRequests.findQueryFilterList(getContext(), "findSignInQueryFilter", new JSONObject(), callback);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Gives the correction menu a date before any click; selectedStatus is still null then, so
        // only the future-date check applies.
        selectedDate = sdf.format(new Date());
    }
}
