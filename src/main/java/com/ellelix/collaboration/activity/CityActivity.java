/*
 * Shows a city list sorted by pinyin with an A to Z letter sidebar and returns the tapped city's
 * name to the launching screen. initView fills the shared letter list and wires the recycler view,
 * adapter and sidebar. afterInitView asks the "getBaseDataByCond" service for all cities, and
 * callbackHandler turns each returned name into a City with its pinyin, sorts the list and
 * refreshes the adapter. Picking a sidebar letter scrolls to the first city whose first pinyin
 * equals that letter. cityList is the adapter's own data list, so it is changed in place and never
 * reassigned.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.CityListAdapter;
import com.ellelix.collaboration.bean.BaseDataListBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.City;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.CircleTextView;
import com.ellelix.collaboration.weight.MyRecyclerView;
import com.ellelix.collaboration.weight.MySlideView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市列表
 */

public class CityActivity extends Base2Activity implements MySlideView.OnLetterSelectListener, CityListAdapter.OnItemClickListener {


    /**
     * Package-private so the generated CityActivity$$ViewBinder in the same package can assign
     * them.
     */
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    MyRecyclerView rvStickyExample;
    TextView tvStickyHeaderView;
    MySlideView mySlideView;
    CircleTextView myCircleView;

    private LinearLayoutManager layoutManager;

    /**
     * Static, so every CityActivity instance shares it; initView clears and refills it with "A" to
     * "Z".
     */
    public static List<String> pinyinList = new ArrayList<>();

    private CityListAdapter cityAdapter;
    private List<City> cityList = new ArrayList<>();
    private CityPinyinComparator pinyinComparator;

    private BaseDataListBean dataListBean = new BaseDataListBean();
    private List<OtherBaseVO> baseVoList;


    @Override
    protected void initView() {
        /**
         * 给26个字母填进集合
         */
        cityList.clear();
        // Without this clear, each new instance would append another 26 letters to the static
        // list.
        pinyinList.clear();
        for (int i = 0; i < 26; i++) {
            // 65 is the character code of 'A', so i = 0 gives "A" and i = 25 gives "Z".
            char a = (char) (i + 65);
            pinyinList.add(String.valueOf(a));
        }
        titleText.setText("城市列表");
        mySlideView = (MySlideView) findViewById(R.id.my_slide_view);
        myCircleView = (CircleTextView) findViewById(R.id.my_circle_view);

        pinyinComparator = new CityPinyinComparator();

        tvStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);

        mySlideView.setListener(this);


        rvStickyExample = (MyRecyclerView) findViewById(R.id.rv_sticky_example);
        layoutManager = new LinearLayoutManager(this);
        rvStickyExample.setLayoutManager(layoutManager);
        // The adapter keeps cityList itself, so cities added later appear after
        // notifyDataSetChanged.
        cityAdapter = new CityListAdapter(getApplicationContext(), cityList);
        cityAdapter.setItemClickListener(this);
        rvStickyExample.setAdapter(cityAdapter);
        rvStickyExample.setOnScrollerListener(new MyRecyclerView.StickyScrollListener(tvStickyHeaderView));
    }

    @Override
    public void itemClick(int position) {
        // The name goes back under the key "city" with result code 200; position indexes the
        // sorted cityList the adapter displays.
        Intent intent = this.getIntent();
        intent.putExtra("city", cityList.get(position).getName());
        this.setResult(200, intent);
        this.finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public Handler bindHandler() {
        return callbackHandler;
    }

    public void onClick() {
        finish();
    }

    private MessageHandler callbackHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, CityActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            Object obj = msg.obj;
            // Any other message object is ignored, as is a null result list.
            if (obj instanceof BaseDataListBean) {
                dataListBean = (BaseDataListBean) obj;
                baseVoList = dataListBean.getResult();
                if (baseVoList != null) {
                    for (BaseVO baseVO : baseVoList) {
                        City city = new City();
                        city.setName(baseVO.getName());
                        city.setCityPinyin(transformPinYin(baseVO.getName()));
                        // Cities are appended to whatever cityList already holds; only initView
                        // clears it.
                        cityList.add(city);
                    }
                    /**
                     * 排序
                     */
                    Collections.sort(cityList, pinyinComparator);
                    cityAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    @Override
    public void showTextView(String str, boolean isShow) {
        // When isShow is true the letter bubble is hidden; otherwise it is shown with str.
        if (isShow) {
            myCircleView.setVisibility(View.GONE);
        } else {
            myCircleView.setVisibility(View.VISIBLE);
            myCircleView.setText(str);
        }


        // Without a match the previously selected position is kept
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getFirstPinYin().equals(str)) {
                selectedIndex = i;
                break;
            }
        }
        scrollToCity(selectedIndex);
    }

    /**
     * Starts at 0, so a letter with no matching city before any earlier match scrolls to the top.
     */
    private int selectedIndex = 0;


    /**
     * String.compareTo orders by UTF-16 code units; equal pinyin compare as 0 and keep their
     * arrival order under the stable Collections.sort.
     */
    public class CityPinyinComparator implements java.util.Comparator<City> {

        @Override
        public int compare(City city, City t1) {
            //根据拼音进行比较
            return city.getCityPinyin().compareTo(t1.getCityPinyin());
        }

    }

    /**
     * 将汉字转化为拼音
     */
    public String transformPinYin(String cityName) {
        // Characters are converted one at a time and joined without separators; a null name throws
        // NullPointerException at cityName.length().
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < cityName.length(); i++) {
            String s = com.github.promeg.pinyinhelper.Pinyin.toPinyin(cityName.charAt(i));
            buffer.append(s);

        }

        return buffer.toString();
    }

    @Override
    protected void afterInitView() {
        // The request body is the array ["city", {"province":"all"}].
        JSONArray paramArray = new JSONArray();
        paramArray.put("city");
        JSONObject param = new JSONObject();
        JsonHelper.putString(param, "province", "all");
        paramArray.put(param);
        ServiceRequests.invokeService(this, "getBaseDataByCond", paramArray,
                dataListBean, callbackHandler);
    }

    private void scrollToCity(int position) {
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // With items 10 to 20 on screen, position 5 is scrolled to directly and position 15 takes
        // the branch below.
        if (position <= firstCompletelyVisibleItemPosition) {
            rvStickyExample.scrollToPosition(position);
        } else if (position <= lastCompletelyVisibleItemPosition) {
            // getChildAt counts from the first attached child, so 15 - 10 gives child 5; scrolling
            // by its top moves it to the top edge.
            View itemView = rvStickyExample.getChildAt(position - firstCompletelyVisibleItemPosition);
            int offset = itemView.getTop();
            rvStickyExample.scrollBy(0, offset);
        } else {
            // Beyond the last visible item, scrollToPosition only scrolls until the item comes
            // into view.
            rvStickyExample.scrollToPosition(position);
        }
    }


}
