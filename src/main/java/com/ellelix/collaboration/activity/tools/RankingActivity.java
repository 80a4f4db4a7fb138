/*
 * Shows ranking rows returned by the getMoneyRows service for the current project and refetches
 * them whenever the money type, date range or company changes. initView sets the default range and
 * the first money type, then calls getInfos to send those filters. callback refills the single
 * rankList that both adapters share. onClick opens popups for the filters, and each selection
 * comes back through onChecked, which updates fields and labels and then fetches again. The radio
 * group only switches which of the two views is visible.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.OnCheckedListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.RankAdapter;
import com.ellelix.collaboration.adapter.RankingAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RankInfoBean;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingActivity extends Base2Activity implements OnCheckedListener, RadioGroup.OnCheckedChangeListener {
    ImageView titleLeft;
    LinearLayout titleLeftlinear;
    TextView title;
    LinearLayout titlelinear;
    LinearLayout right;
    TextView titleRightSure;
    RecyclerView rankRecycler;
    View titleLine;
    TextView datetv;
    ImageView dateiv;
    LinearLayout datelinear;
    TextView moneyTypeTv;
    ImageView moneyTypeIv;
    LinearLayout moneyTypelinear;
    View twoline;
    RecyclerView chartRecycler;
    LinearLayout listLinear;
    RadioButton rankRb;
    RadioButton moneyRb;
    RadioGroup rbGroup;

    /**
     * Company list for the title popup, captured when the layout id is requested.
     */
    private List<CompanyBean> companies;
    /**
     * One instance shared by both adapters. It is only cleared and refilled in place, never
     * replaced, so both views always show the same rows.
     */
    private List<RankInfoBean.ResultBean> rankList = new ArrayList<>();
    private RankInfoBean rankInfo = new RankInfoBean();
    private RankAdapter rankAdapter;
    private RankingAdapter chartAdapter;

    // 1-based key of the selected entry in moneyTypeNames
    private String moneyType = "1";
    /**
     * Range bounds sent with each request. initView sets them from the default range, and a date
     * selection in onChecked replaces them.
     */
    private String startDate;
    private String endDate;
    private List<KeyValueBean> dateItems = new ArrayList<>();
    private List<KeyValueBean> moneyTypeItems = new ArrayList<>();
    /**
     * Each name serves as both the key and the value of a date popup item.
     */
    private String[] dateNames = {"本天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年"};
    /**
     * The order fixes the money-type keys: index 0 becomes key "1", so the default moneyType "1"
     * matches the label that initView sets.
     */
    private String[] moneyTypeNames = {"认购金额", "签约金额", "回款金额"};

    /**
     * Wraps one JSON object of filters in an array and calls getMoneyRows. The reply arrives later
     * through callback. The project id is read from preferences on each call and defaults to an
     * empty string.
     */
    private void getInfos() {
        JSONObject jo = new JSONObject();
        JsonHelper.putString(jo, "moneyType", moneyType);
        JsonHelper.putString(jo, "project", PrefUtils.getPref(this, "projectoid", ""));
        JsonHelper.putString(jo, "startDate", startDate);
        JsonHelper.putString(jo, "endDate", endDate);

        JSONArray jo2 = new JSONArray();
        jo2.put(jo);

        ServiceRequests.invokeService(RankingActivity.this, "getMoneyRows", jo2, rankInfo, callback);
    }

    /**
     * A reply whose obj is not a RankInfoBean is ignored. A null result leaves the list empty
     * after the clear. Network errors leave the display unchanged.
     */
    private MessageHandler callback = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            Object o = msg.obj;
            if (o instanceof RankInfoBean) {
                rankInfo = (RankInfoBean) o;
                rankList.clear();
                if (rankInfo.getResult() != null)
                    rankList.addAll(rankInfo.getResult());
                // Both adapters were built over rankList, so one refill updates both of them.
                chartAdapter.notifyDataSetChanged();
                rankAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message paramMessage) {

        }
    };

    @Override
    protected void afterInitView() {

    }

    @Override
    protected int getLayoutId() {
        companies = BaseApplication.saleCompanys;
        return R.layout.activity_ranking;
    }

    @Override
    public Handler bindHandler() {
        return callback;
    }

    @Override
    protected void initView() {
        titleLeftlinear.setVisibility(View.VISIBLE);
        title.setText(PrefUtils.getPref(this, "projectName", ""));

        rankRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rankAdapter = new RankAdapter(rankList, this);
        rankRecycler.setAdapter(rankAdapter);

        chartRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chartAdapter = new RankingAdapter(rankList, this);
        chartRecycler.setAdapter(chartAdapter);

        datetv.setTextColor(getResources().getColor(R.color.blue));
        moneyTypeTv.setTextColor(getResources().getColor(R.color.blue));

        startDate = CalendarUtils.getRangeStart("本月");
        endDate = CalendarUtils.getRangeEnd("本月");
        // The listener is attached before check, so the initial check already runs
        // onCheckedChanged and sets which view is visible.
        rbGroup.setOnCheckedChangeListener(this);
        rbGroup.check(R.id.rankRb);
        datetv.setText("本月");
        moneyTypeTv.setText("认购金额");

        // Runs last so the request uses the defaults set above.
        getInfos();
    }

    @Override
    public void onChecked(Object o) {
        if (o instanceof KeyValueBean) {
            KeyValueBean bean = (KeyValueBean) o;
            // Only money-type items carry this tag, which onClick sets. Any other KeyValueBean
            // only replaces the title text and leaves the filters as they were.
            if ("moneyType".equals(bean.tag)) {
                moneyType = bean.getKey();
                moneyTypeTv.setText(bean.getValue());
            } else
                title.setText(bean.getValue());
            getInfos();
        }

        // A Map carries a date selection under startDate, endDate and dateTv. A missing key sets
        // that value to null.
        if (o instanceof Map) {
            Map map = (Map) o;
            startDate = (String) map.get("startDate");
            endDate = (String) map.get("endDate");
            datetv.setText((String) map.get("dateTv"));
            getInfos();
        }

        // Both arrows are reset to point down after every call, even for an object of neither
        // type.
        moneyTypeIv.setImageResource(R.mipmap.btn_down);
        dateiv.setImageResource(R.mipmap.btn_down);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the rank button, including -1 when the group has no selection, shows
        // listLinear instead.
        if (R.id.rankRb == checkedId) {
            chartRecycler.setVisibility(View.VISIBLE);
            listLinear.setVisibility(View.GONE);
        } else {
            chartRecycler.setVisibility(View.GONE);
            listLinear.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                AppUiUtils.showCompanyPopup(companies, this, findViewById(R.id.titleLine), this);
                break;
            case R.id.datelinear:
                datetv.setTextColor(getResources().getColor(R.color.blue));
                dateiv.setImageResource(R.mipmap.ico_arr_up_blue);
                // Cleared before each rebuild so items do not pile up across repeated clicks.
                dateItems.clear();
                for (int i = 0; i < dateNames.length; i++) {
                    dateItems.add(new KeyValueBean(dateNames[i], dateNames[i]));
                }
                AppUiUtils.showRankTypePopup(dateItems, this, twoline, this, "date");
                break;
            case R.id.moneyTypelinear:
                moneyTypeTv.setTextColor(getResources().getColor(R.color.blue));
                moneyTypeIv.setImageResource(R.mipmap.ico_arr_up_blue);
                moneyTypeItems.clear();
                for (int i = 0; i < moneyTypeNames.length; i++) {
                    KeyValueBean bean;
                    // Keys are 1-based strings: the second name gets key "2", which becomes
                    // moneyType when it is picked.
                    moneyTypeItems.add((bean = new KeyValueBean((i + 1) + "", moneyTypeNames[i])));
                    bean.tag = "moneyType";
                }
                AppUiUtils.showRankTypePopup(moneyTypeItems, this, twoline, this, "");
                break;
        }
    }
}
