/*
 * Runs a form screen that creates or edits one server record, chosen by classCode, together with
 * its child tables. afterInitView requests either a default new record or the stored one. Every
 * reply reaches handler, which dispatches on the reply object's type: it fills the field list
 * shown by the RecyclerView adapter, builds one tab-and-pager section per child table, or copies
 * looked-up room, staff, customer and queue details into fields. Field taps open pickers or other
 * screens, and their results return through the picker listeners and onActivityResult, writing
 * into the field tapped last. Saving gathers the main fields plus live and deleted child rows into
 * one JSON and posts it; success closes the screen.
 */
package com.ellelix.collaboration.activity.transcation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.ItemClickListener2;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter2;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.CustomerInfoBean;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomInfoBean;
import com.ellelix.collaboration.bean.RowNumberResultBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.StaffInfoBean;
import com.ellelix.collaboration.fragment.AttaFragment;
import com.ellelix.collaboration.fragment.user.ViewPagerItemFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemClickListener2 so the field adapter reports taps to onClick(View, int); the
 * one-argument onClick is reached from the view binder for the title bar.
 */
public class NewChooseHouseActivity extends Base2Activity implements ItemClickListener2 {
    /**
     * Bound from the layout by the view binder and nulled on unbind, which is why the delayed
     * scroll checks nestedScrollView for null before using it.
     */
    LinearLayout containerLinear;
    NestedScrollView nestedScrollView;
    RoundProgressBar numberProgress;
    TextView numberCount;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    RecyclerView listRecycler;
    /**
     * Child-table descriptors taken from the main form reply. discountHandler sets this to null
     * before calling save, so that path writes no child rows.
     */
    private List<InitListDataBean.AddInfoBean.LinesBean> lines;
    /**
     * Scratch value for the line being handled. The reply branches, the add buttons and
     * addLineViews all overwrite it, so it does not mark a selected line.
     */
    private InitListDataBean.AddInfoBean.LinesBean currentLine;
    private String classCode;
    private String titleName;
    /**
     * Either the modify marker "修改" or another value. afterInitView and save branch on it, and a
     * classBean extra replaces whatever the intent supplied.
     */
    private String oprStatus;
    private String oid;
    /**
     * The discount line JSON from discountHandler's reply, with addInfo removed; save sends it as
     * the single entry of saleDiscountApplyLine.
     */
    private JSONObject lineJson;
    private CustomerAddAdapter2 adapter;
    private SearchListDialog pickerDialog;
    private List<SalesBean.SalesVO> salesList;
    /**
     * Each field tap sets currentValueView and currentItem. Dialogs, activity results and detail
     * replies read them later, so those writes always land in the field tapped last, even if the
     * tap was long ago.
     */
    private TextView currentValueView;
    private InitDataBean currentItem;
    /**
     * Options list shared with pickerDialog. setValueDialog and the sales branch refill it in
     * place, and the picker listener reads it by id.
     */
    private List<KeyValueBean> keyValues;
    private KeyValueBean currentKeyValue;
    private List<BaseDataInfoBean.DataListBean> dataList;
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> menumerationLiterals;
    private InitDataBean.ClassBean classBean = null;
    private ExpandableDialog projectDialog;
    private List<DialogGroupBean> dialogGroups = new ArrayList<>();
    private StaffInfoBean staffInfo = new StaffInfoBean();
    private CustomerInfoBean customerInfo = new CustomerInfoBean();
    /**
     * These fields of a RowNumber form are captured while the main form reply is read and stay
     * null for other class codes. changeRowNumber returns early while arranging type, lotto type
     * or arranging houses is still null.
     */
    private InitDataBean arrangingTypeItem;
    private InitDataBean lottoTypeItem;
    /**
     * Key of the chosen arranging type. The tap handler allows picking a room only when it is "3"
     * and a lotto type only when it is "2". It starts empty, so both stay blocked until the form
     * reply or the picker supplies a value.
     */
    private String arrangingTypeValue = "";
    private InitDataBean arrangingHousesItem;
    private InitDataBean queuedItem;
    private InitDataBean actualNumberItem;
    private InitDataBean rowNumberFeesItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_choose_house;
    }

    /**
     * Visible main-form fields, shared with CustomerAddAdapter2. The list is cleared and refilled
     * in place so the adapter keeps the same list object; save reads and writes only these fields.
     */
    private List<InitDataBean> items = new ArrayList<>();
    /**
     * Result container for the main form request. After the reply it holds the record's oid,
     * oprStatus and raw json, which save reads.
     */
    private InitListDataBean resultBean = new InitListDataBean();
    /**
     * Serves only the SaleDiscountApply save path: the created discount line returns here, is kept
     * as lineJson, and save then runs with lines cleared.
     */
    public Handler discountHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, NewChooseHouseActivity.this);
        }


        @Override
        public void handleSuccess(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof InitListDataBean) {
                InitListDataBean bean = (InitListDataBean) obj;
                bean.getResult();
                try {
                    // The raw reply is parsed again so the line can be sent back without its
                    // addInfo block, which carries the field descriptors rather than record data.
                    JSONObject info = new JSONObject(bean.json);
                    lineJson = info.getJSONObject("result");
                    lineJson.remove("addInfo");
                    LogUtil.logWarn("create_line_json", lineJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With lines null, save skips the child-table loop and sends only the main fields
                // plus this discount line.
                lines = null;
                try {
                    save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
    private CreateVOBean createVO = new CreateVOBean();
    /**
     * Called by a row fragment with an action code; only action 2 is handled, and it removes that
     * row from its line.
     */
    private ViewPagerItemFragment.OnLineActionListener lineListener = new ViewPagerItemFragment.OnLineActionListener() {
        @Override
        public void onAction(int fragmentIndex, InitListDataBean.AddInfoBean.LinesBean mLine, ViewPagerItemFragment fragment) {
            switch (fragmentIndex) {
                case 2:
                    try {
                        // A fragment's position in its line's list is also the position of its
                        // result, because the reply branches append to both lists together.
                        // Removing both at the same index keeps them aligned.
                        int index = fragmentsByLine.get(mLine).indexOf(fragment);
                        fragmentsByLine.get(mLine).remove(index);
                        InitListDataBean.ResultBean resultBean = resultsByLine.get(mLine).remove(index);
                        // Removed rows are kept so save can send them with oprStatus 3. A line's
                        // deleted list is created on its first deletion.
                        if (deletedResultsByLine.get(mLine) == null) {
                            List<InitListDataBean.ResultBean> resultBeans = new ArrayList<>();
                            deletedResultsByLine.put(mLine, resultBeans);
                        }
                        deletedResultsByLine.get(mLine).add(resultBean);
                        // Tab labels are plain counts "1".."n", so dropping the last label keeps
                        // them consecutive. Example: labels 1, 2, 3 with the second row deleted
                        // leave labels 1, 2 over the two remaining rows.
                        String remove = indexesByLine.get(mLine).remove(indexesByLine.get(mLine).size() - 1);
                        LogUtil.logWarn("删除：" + mLine.getmClassName(), remove);
                        // With no rows left, the section's data area is hidden again, matching how
                        // addLineViews starts an empty line.
                        if (indexesByLine.get(mLine).size() == 0) {
                            progressViewsByLine.get(mLine).setVisibility(View.GONE);
                        }
                        adaptersByLine.get(mLine).notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private RoomInfoBean roomInfo = new RoomInfoBean();
    private RowNumberResultBean rowNumberResult = new RowNumberResultBean();

    /**
     * Gives the base activity the main reply handler.
     */
    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Single reply handler for every request made here except the discount line. It tells replies
     * apart by the type of msg.obj, and for InitListDataBean and LineInfomationListBean also by
     * whether object holds a line.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, NewChooseHouseActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof CreateVOBean) {
                // A CreateVOBean arrives only as the reply to saveVO in save. The shared flag is
                // set before the activity closes.
                AppUiUtils.sharedFlag = true;
                finish();
            } else if (obj instanceof RowNumberResultBean) {
                // Server-computed queue figures for a RowNumber form. Each item gets both value
                // and display text, and notifying queued's adapter redraws the fields.
                RowNumberResultBean bean = (RowNumberResultBean) obj;
                rowNumberFeesItem.getAddInfo().setValue(bean.getResult().getRowNumberFees());
                rowNumberFeesItem.getAddInfo().setValueString(bean.getResult().getRowNumberFees());
                actualNumberItem.getAddInfo().setValue(bean.getResult().getActualNumber());
                actualNumberItem.getAddInfo().setValueString(bean.getResult().getActualNumber());
                queuedItem.getAddInfo().setValue(bean.getResult().getQueued());
                queuedItem.getAddInfo().setValueString(bean.getResult().getQueued());
                queuedItem.getAdapter().notifyDataSetChanged();

            } else if (obj instanceof LineInfomationListBean) {
                // Reply to one page request from addLineViews. The line arrives in bean.object,
                // and the first data row of each page becomes one tab.
                LineInfomationListBean bean = (LineInfomationListBean) obj;
                if (bean.object instanceof InitListDataBean.AddInfoBean.LinesBean) {
                    currentLine = (InitListDataBean.AddInfoBean.LinesBean) bean.object;
                    // An empty page adds nothing, so a line can end with fewer tabs than its
                    // totalCount.
                    if (bean.getResult().getDataList() != null && bean.getResult().getDataList().size() != 0) {
                        // The label is the next count, so labels stay 1..n whatever order the
                        // pages arrive in. Tabs follow arrival order, not page number.
                        indexesByLine.get(currentLine).add("" + (indexesByLine.get(currentLine).size() + 1));
                        progressViewsByLine.get(currentLine).setVisibility(View.VISIBLE);
                        List<InitDataBean> initData = bean.getResult().getDataList().get(0).getAddInfo().getInitData();
                        // resultsByLine has no entry for a line until its first row arrives; the
                        // other per-line maps were filled by addLineViews.
                        if (resultsByLine.get(currentLine) == null) {
                            List<InitListDataBean.ResultBean> list = new ArrayList<>();
                            resultsByLine.put(currentLine, list);
                        }
                        InitListDataBean.ResultBean resultBean = bean.getResult().getDataList().get(0);
                        // The row's raw JSON, minus addInfo, is stored on the result because save
                        // rebuilds every row from this json and not from the bean's fields.
                        try {
                            JSONObject info = new JSONObject(bean.json);
                            info = info.getJSONObject("result").getJSONArray("dataList").getJSONObject(0);
                            info.remove("addInfo");
                            resultBean.json = info.toString();
                            LogUtil.logWarn("modify_line_json", resultBean.json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        resultsByLine.get(currentLine).add(resultBean);
                        fragmentsByLine.get(currentLine).add(new ViewPagerItemFragment(initData, NewChooseHouseActivity.this, currentLine, lineListener));
                        adaptersByLine.get(currentLine).notifyDataSetChanged();
                        // Moves the pager to the tab just added.
                        pagersByLine.get(currentLine).setCurrentItem(fragmentsByLine.get(currentLine).size() - 1);

                    }
                }

            } else if (obj instanceof InitListDataBean) {
                // Reply to a new-row request for a child line, made from the add button or the
                // automatic room row. It is handled like a fetched row but read directly from
                // result.
                InitListDataBean bean = (InitListDataBean) obj;
                if (bean.object instanceof InitListDataBean.AddInfoBean.LinesBean) {
                    currentLine = (InitListDataBean.AddInfoBean.LinesBean) bean.object;
                    progressViewsByLine.get(currentLine).setVisibility(View.VISIBLE);
                    indexesByLine.get(currentLine).add("" + (indexesByLine.get(currentLine).size() + 1));
                    List<InitDataBean> initData = bean.getResult().getAddInfo().getInitData();
                    if (resultsByLine.get(currentLine) == null) {
                        List<InitListDataBean.ResultBean> list = new ArrayList<>();
                        resultsByLine.put(currentLine, list);
                    }
                    InitListDataBean.ResultBean resultBean = bean.getResult();
                    try {
                        JSONObject info = new JSONObject(bean.json);
                        info = info.getJSONObject("result");
                        info.remove("addInfo");
                        resultBean.json = info.toString();
                        LogUtil.logWarn("create_line_json", resultBean.json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    resultsByLine.get(currentLine).add(resultBean);
                    fragmentsByLine.get(currentLine).add(new ViewPagerItemFragment(initData, NewChooseHouseActivity.this, currentLine, lineListener));
                    adaptersByLine.get(currentLine).notifyDataSetChanged();
                    pagersByLine.get(currentLine).setCurrentItem(fragmentsByLine.get(currentLine).size() - 1);
                    // Scrolls to the bottom 300 ms later to reveal the new row; the view may have
                    // been unbound by then, hence the null check.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nestedScrollView != null) {
                                //将ScrollView滚动到底
                                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            }
                        }
                    }, 300);
                } else {
                    // Reply for the main form, from either createVO or modifyVO. It rebuilds the
                    // field list, captures the RowNumber items, builds the child sections and
                    // starts the detail lookups.
                    resultBean = (InitListDataBean) obj;

                    // Cleared first so the fields are not appended a second time.
                    items.clear();
                    if (resultBean.getResult().getAddInfo() != null) {
                        if (resultBean.getResult().getAddInfo().getInitData() != null) {
                            for (InitDataBean item : resultBean.getResult().getAddInfo().getInitData()) {
                                // The RowNumber items are captured before the hidden filter below,
                                // so they are found even when hidden.
                                if ("RowNumber".equals(classCode)) {
                                    if ("arrangingType".equals(item.getPropertyPath())) {
                                        // The form's initial arranging type takes effect at once,
                                        // so the room and lotto pickers obey it before the user
                                        // picks anything.
                                        arrangingTypeValue = item.getAddInfo().getValue();
                                        arrangingTypeItem = item;
                                    }
                                    if ("lottoType".equals(item.getPropertyPath())) {
                                        lottoTypeItem = item;
                                    }
                                    if ("arrangingHouses".equals(item.getPropertyPath())) {
                                        arrangingHousesItem = item;
                                    }
                                    if ("queued".equals(item.getPropertyPath())) {
                                        queuedItem = item;
                                    }
                                    if ("actualNumber".equals(item.getPropertyPath())) {
                                        actualNumberItem = item;
                                    }
                                    if ("rowNumberFees".equals(item.getPropertyPath())) {
                                        rowNumberFeesItem = item;
                                    }
                                }
                                // Only fields not marked hidden are shown, and since save iterates
                                // items, hidden fields are never written by it.
                                if (!item.getAddInfo().isHidden()) {
                                    items.add(item);
                                }
                            }
                            Map<String, List<InitDataBean>> labelItems = new HashMap<>();
                            List<String> labelSeq = new ArrayList<>();
                            // Groups the fields by tab label. labelItems and labelSeq are local
                            // and dropped afterwards, so only the call's effect on the items and
                            // UI matters.
                            FormTabBuilder.groupByTabWithUi(items, labelItems, labelSeq, NewChooseHouseActivity.this, handler, true);
                            adapter.notifyDataSetChanged();
                        }
                        lines = resultBean.getResult().getAddInfo().getLines();
                        // SaleDiscountApply gets no child sections; its line goes through the
                        // discount path on save instead.
                        if (lines != null && !"SaleDiscountApply".equals(classCode)) {
                            addLineViews(containerLinear);
                        }
                    }
                    // An opportunity or room passed in the intent triggers the same detail lookups
                    // a user pick would, so their fields are filled when the form opens.
                    if (saleOppo != null) {
                        saleOppoOid = saleOppo.getOid();
                        JSONArray args = new JSONArray();
                        args.put("customer");
                        args.put(saleOppo.getCustomer$$oid());
                        ServiceRequests.invokeService(NewChooseHouseActivity.this, "getDetailInfoByOid", args, customerInfo, handler);
                    }
                    if (roomBean != null) {
                        JSONArray args2 = new JSONArray();
                        args2.put(roomBean.getOid());
                        progressView.setVisibility(View.VISIBLE);
                        ServiceRequests.invokeService(NewChooseHouseActivity.this, "getRoomInfosById", args2, roomInfo, handler);
                    }
                }

            } else if (obj instanceof RoomInfoBean) {
                // Room details for the room just chosen or passed in; they overwrite the room
                // fields and reset the discount fields.
                roomInfo = (RoomInfoBean) obj;
                roomBean = roomInfo.getResult();
                List<InitDataBean> initDataBeanList = items;
                // When the tapped field belongs to a child-row fragment, the target list is that
                // row's initData. It is found at the fragment's position in its line, which is
                // also its result's position. With no tap yet, as after an intent-passed room, the
                // main items are used.
                if (currentItem != null && (currentItem.getFragment() != null || currentItem.getLineParent() != null)) {
                    InitListDataBean.AddInfoBean.LinesBean group = (InitListDataBean.AddInfoBean.LinesBean) currentItem.getLineParent();
                    int index = fragmentsByLine.get(group).indexOf(currentItem.getFragment());
                    initDataBeanList = resultsByLine.get(group).get(index).getAddInfo().getInitData();
                }

                for (InitDataBean bean : initDataBeanList) {
                    if ("room$$building".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getBuilding());
                        bean.getAddInfo().setValueString(roomBean.getBuilding());
                    } else if ("room$$unitNo".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getUnitNo());
                        bean.getAddInfo().setValueString(roomBean.getUnitNo());
                    } else if ("room$$layerNo".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getLayerNo());
                        bean.getAddInfo().setValueString(roomBean.getLayerNo());
                    } else if ("room$$roomStatus".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getRoomStatusId());
                        bean.getAddInfo().setValueString(roomBean.getRoomStatus());
                    } else if ("room$$roomModel".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getRoomModelOid());
                        bean.getAddInfo().setValueString(roomBean.getRoomModel());
                    } else if ("room$$buildArea".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getBuildArea());
                        bean.getAddInfo().setValueString(roomBean.getBuildArea());
                    } else if ("room$$buildPrice".equals(bean.getPropertyPath())
                            || "quotedBuildPrice".equals(bean.getPropertyPath())) {
                        // quotedBuildPrice takes the same room build price; the inner price and
                        // the total amount below are paired the same way.
                        bean.getAddInfo().setValue(roomBean.getBuildPrice());
                        bean.getAddInfo().setValueString(roomBean.getBuildPrice());
                    } else if ("room$$innerArea".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getInnerArea());
                        bean.getAddInfo().setValueString(roomBean.getInnerArea());
                    } else if ("room$$innerPrice".equals(bean.getPropertyPath())
                            || "quotedInnerPrice".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getInnerPrice());
                        bean.getAddInfo().setValueString(roomBean.getInnerPrice());
                    } else if ("room$$amount".equals(bean.getPropertyPath())
                            || "quotedTotalPrice".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getAmount());
                        bean.getAddInfo().setValueString(roomBean.getAmount());
                    } else if ("room".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getOid());
                        bean.getAddInfo().setValueString(roomBean.getName());
                    } else if ("discountRate".equals(bean.getPropertyPath())) {
                        // Discount fields start at no discount: rate 100 and amount 0, with the
                        // discounted prices equal to the room prices. Example: a room amount of
                        // 500000 sets discountedTotalPrice to 500000.
                        bean.getAddInfo().setValue("100");
                        bean.getAddInfo().setValueString("100");
                    } else if ("discountAmount".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue("0");
                        bean.getAddInfo().setValueString("0");
                    } else if ("discountedTotalPrice".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getAmount());
                        bean.getAddInfo().setValueString(roomBean.getAmount());
                    } else if ("discountedInnerPrice".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getInnerPrice());
                        bean.getAddInfo().setValueString(roomBean.getInnerPrice());
                    } else if ("discountedBuildPrice".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(roomBean.getBuildPrice());
                        bean.getAddInfo().setValueString(roomBean.getBuildPrice());
                    }
                }
                // A child-row fragment redraws itself; otherwise the main adapter is notified.
                if (currentItem != null && (currentItem.getFragment() != null || currentItem.getLineParent() != null)) {
                    ((ViewPagerItemFragment) currentItem.getFragment()).refresh();
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (obj instanceof StaffInfoBean) {
                // Staff details for a reserveMan pick fill the reserve person and department in
                // the same target list.
                staffInfo = (StaffInfoBean) obj;
                StaffBean staffBean = staffInfo.getResult();
                List<InitDataBean> initDataBeanList = items;
                if (currentItem != null && (currentItem.getFragment() != null || currentItem.getLineParent() != null)) {
                    InitListDataBean.AddInfoBean.LinesBean group = (InitListDataBean.AddInfoBean.LinesBean) currentItem.getLineParent();
                    int index = fragmentsByLine.get(group).indexOf(currentItem.getFragment());
                    initDataBeanList = resultsByLine.get(group).get(index).getAddInfo().getInitData();
                }

                for (InitDataBean bean : initDataBeanList) {
                    if ("reserveMan".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(staffBean.getOid());
                        bean.getAddInfo().setValueString(staffBean.getName());
                    } else if ("reserveDepartment".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(staffBean.getDeptOid());
                        bean.getAddInfo().setValueString(staffBean.getDepartment());
                    }

                }
                if (currentItem != null && (currentItem.getFragment() != null || currentItem.getLineParent() != null)) {
                    ((ViewPagerItemFragment) currentItem.getFragment()).refresh();
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (obj instanceof CustomerInfoBean) {
                // Customer details after a sale opportunity pick. The certificate and contact
                // fields come from this reply, while the name and office tel come from saleOppo.
                customerInfo = (CustomerInfoBean) obj;
                CustomerBean staffBean = customerInfo.getResult();
                List<InitDataBean> initDataBeanList = items;
                if (currentItem != null && (currentItem.getFragment() != null || currentItem.getLineParent() != null)) {
                    InitListDataBean.AddInfoBean.LinesBean group = (InitListDataBean.AddInfoBean.LinesBean) currentItem.getLineParent();
                    int index = fragmentsByLine.get(group).indexOf(currentItem.getFragment());
                    initDataBeanList = resultsByLine.get(group).get(index).getAddInfo().getInitData();
                }

                for (InitDataBean bean : initDataBeanList) {
                    if ("contactNumber".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(staffBean.getOfficeTel());
                        bean.getAddInfo().setValueString(staffBean.getOfficeTel());
                    } else if ("certificateType".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(staffBean.getCertificateType());
                        bean.getAddInfo().setValueString(staffBean.getCertificateTypeName());
                    } else if ("idNumber".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(staffBean.getCertificateId());
                        bean.getAddInfo().setValueString(staffBean.getCertificateId());
                    } else if ("certificateAddress".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(staffBean.getCertificateAddress());
                        bean.getAddInfo().setValueString(staffBean.getCertificateAddress());
                    } else if ("customer$$customer$$name".equals(bean.getPropertyPath())
                            || "saleOpporunity$$customer$$name".equals(bean.getPropertyPath())) {
                        // saleOppo is set whenever this lookup was requested, because both
                        // requests are sent only inside a saleOppo null check.
                        bean.getAddInfo().setValue(saleOppo.getOid());
                        bean.getAddInfo().setValueString(saleOppo.getCustomer());

                    } else if ("customer$$customer$$officeTel".equals(bean.getPropertyPath())
                            || "saleOpporunity$$customer$$officeTel".equals(bean.getPropertyPath())) {
                        bean.getAddInfo().setValue(saleOppo.getCustomer$$officeTel());
                        bean.getAddInfo().setValueString(saleOppo.getCustomer$$officeTel());

                    }

                }
                if (currentItem != null && (currentItem.getFragment() != null || currentItem.getLineParent() != null)) {
                    ((ViewPagerItemFragment) currentItem.getFragment()).refresh();
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (obj instanceof BaseDataInfoBean) {
                // Option list for a choice field, returned with that field in bean.object. The
                // field keeps the whole list through setValue, so a later tap can show it.
                BaseDataInfoBean bean = (BaseDataInfoBean) obj;
                if (bean.object instanceof InitDataBean) {
                    InitDataBean dataBean = (InitDataBean) bean.object;
                    dataBean.setValue(bean);
                    // A field that may be empty gets a blank option inserted at the top, and no
                    // default is picked.
                    if (dataBean.getMproperty().isNullity()) {
                        bean.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                    } else {
                        if ("RadioButton".equals(dataBean.getUiType())) {//选择类型的弹框
                            dataList = bean.getResult().getDataList();
                            // A required RadioButton field with no value defaults to the first
                            // option. Example: options A and B with an empty value give A as both
                            // text and oid.
                            if (dataList != null && dataList.size() > 0 && TextUtils.isEmpty(dataBean.getAddInfo().getValue())) {
                                // On a RowNumber form, lotto type gets a default only when
                                // arranging type is "2", which matches the tap rule that blocks it
                                // otherwise.
                                if ("RowNumber".equals(classCode) && "lottoType".equals(dataBean.getPropertyPath())) {
                                    if (!"2".equals(arrangingTypeValue)) {
                                        return;
                                    }

                                }
                                dataBean.getAddInfo().setValueString(dataList.get(0).getName());
                                dataBean.getAddInfo().setValue(dataList.get(0).getOid());
                                // Only that field's row is redrawn, found by its position in
                                // items.
                                int index = items.indexOf(dataBean);
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Parallel tables of layout and view ids, one entry per slot. The nth shown line uses entry
     * n-1 of each table, so ten shown lines fill every slot.
     */
    int[] layoutIds = new int[]{R.layout.title_viewpager_item, R.layout.title_viewpager_item1, R.layout.title_viewpager_item2,
            R.layout.title_viewpager_item3, R.layout.title_viewpager_item4, R.layout.title_viewpager_item5, R.layout.title_viewpager_item6,
            R.layout.title_viewpager_item7, R.layout.title_viewpager_item8, R.layout.title_viewpager_item9};
    int[] addIconIds = new int[]{R.id.addIv, R.id.addIv1, R.id.addIv2, R.id.addIv3, R.id.addIv4, R.id.addIv5, R.id.addIv6, R.id.addIv7, R.id.addIv8, R.id.addIv9};
    int[] titleIds = new int[]{R.id.titleItem, R.id.titleItem1, R.id.titleItem2, R.id.titleItem3, R.id.titleItem4, R.id.titleItem5, R.id.titleItem6,
            R.id.titleItem7, R.id.titleItem8, R.id.titleItem9};
    int[] tabLayoutIds = new int[]{R.id.tabLayoutItem, R.id.tabLayoutItem1, R.id.tabLayoutItem2, R.id.tabLayoutItem3, R.id.tabLayoutItem4, R.id.tabLayoutItem5, R.id.tabLayoutItem6,
            R.id.tabLayoutItem7, R.id.tabLayoutItem8, R.id.tabLayoutItem9};
    int[] viewPagerIds = new int[]{R.id.viewPagerItem, R.id.viewPagerItem1, R.id.viewPagerItem2, R.id.viewPagerItem3, R.id.viewPagerItem4, R.id.viewPagerItem5, R.id.viewPagerItem6,
            R.id.viewPagerItem7, R.id.viewPagerItem8, R.id.viewPagerItem9};
    /**
     * Per-line state keyed by the LinesBean objects from lines. A line's fragments, results and
     * labels grow and shrink together, and a deletion moves its result to deletedResultsByLine.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<Fragment>> fragmentsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, View> progressViewsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, ViewPager> pagersByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> resultsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> deletedResultsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<String>> indexesByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, TabPagerAdapter2> adaptersByLine = new HashMap<>();
    private View progressView;
    /**
     * roomBean and saleOppo start from the intent in loadNewDetail and are replaced by user picks.
     * For a new record, save requires both, except that RowNumber needs no room and
     * SaleRoomReserve checks neither.
     */
    private RoomBean roomBean;
    private SaleOppoBean saleOppo;
    private String saleOppoOid;
    private AttaFragment attaFragment = null;

    /**
     * Builds the whole record JSON and posts it with saveVO. Any failed check shows a toast and
     * returns without sending.
     */
    private void save() throws Exception {
        JSONObject info = null;
        // Modify: start from the fetched record without addInfo, then overwrite room, customer and
        // sale opportunity unless the class is SaleRoomReserve. oprStatus is forced to 2.
        if ("修改".equals(oprStatus)) {
            String json = resultBean.json;
            try {
                info = new JSONObject(json);
                info = info.getJSONObject("result");
                info.remove("addInfo");
                LogUtil.logWarn("修改", info.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("SaleRoomReserve".equals(classCode)) {
                //不修改房屋 客户 销售机会字段

            } else {
                // A RowNumber record keeps its stored room.
                if (roomBean != null && !"RowNumber".equals(classCode)) {
                    JsonHelper.put(info, "room", roomBean.getOid());
                }
                if (saleOppo != null) {
                    // For these class codes, customer holds the opportunity's own oid; other codes
                    // send the customer's oid. Both cases also send saleOpporunity.
                    if ("ChooseHouse".equals(classCode) || "RowNumber".equals(classCode) || "SaleDiscountApply".equals(classCode)) {
                        JsonHelper.put(info, "customer", saleOppo.getOid());
                    } else {
                        JsonHelper.put(info, "customer", saleOppo.getCustomer$$oid());
                    }
                    JsonHelper.put(info, "saleOpporunity", saleOppo.getOid());
                }
            }


            JsonHelper.put(info, "oprStatus", 2);
        } else {
            // New record: only oid and oprStatus are carried over from the default reply; the
            // field loop below adds everything else.
            info = new JSONObject();
            JsonHelper.put(info, "oid", resultBean.getResult().getOid());
            JsonHelper.put(info, "oprStatus", resultBean.getResult().getOprStatus());
            if (!"SaleRoomReserve".equals(classCode)) {
                JsonHelper.put(info, "bookingStatus", 2);
                // A room is required unless the class is RowNumber, and a customer for every class
                // reaching this branch.
                if (roomBean == null && !"修改".equals(oprStatus) && !"RowNumber".equals(classCode)) {
                    AppUiUtils.showToast("房号不可为空！", this);
                    return;
                }
                if (saleOppo == null && !"修改".equals(oprStatus)) {
                    AppUiUtils.showToast("客户不可为空！", this);
                    return;
                }
                if ("ChooseHouse".equals(classCode) || "RowNumber".equals(classCode) || "SaleDiscountApply".equals(classCode)) {
                    JsonHelper.put(info, "customer", saleOppo.getOid());
                } else {
                    JsonHelper.put(info, "customer", saleOppo.getCustomer$$oid());
                }
                JsonHelper.put(info, "saleOpporunity", saleOppo.getOid());
            }

        }

        // Required fields are those whose property is not nullable; the first one with empty
        // display text stops the save. The stored value, not the display text, is written under
        // the property code.
        for (InitDataBean bean : items) {
            if (!bean.getMproperty().isNullity() && TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                AppUiUtils.showToast(bean.getAddInfo().getTab() + "中的'" + bean.getMproperty().getName() + "'字段不可空!", this);
                return;
            }
            JsonHelper.put(info, bean.getMproperty().getCode(), bean.getAddInfo().getValue());
        }
        // Each line becomes one array under its property name, holding live rows first and then
        // deleted rows.
        if (lines != null && lines.size() > 0) {
            for (InitListDataBean.AddInfoBean.LinesBean line : lines) {
                JSONArray linesArray = new JSONArray();
                List<InitListDataBean.ResultBean> resultBeans = resultsByLine.get(line);
                if (resultBeans != null && resultBeans.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : resultBeans) {
                        try {
                            JSONObject object = new JSONObject(resultBean.json);
                            // A row whose stored oprStatus is "1" keeps it, and any other value
                            // becomes 2. setValue then writes the row's current field values over
                            // the stored json.
                            if (!"1".equals(object.get("oprStatus") + "")) {
                                object.put("oprStatus", 2);
                            }
                            // A missing required field in any row stops the whole save, not only
                            // that row.
                            if (!setValue(object, resultBean.getAddInfo().getInitData())) {
                                return;
                            }
                            linesArray.put(object);
                            LogUtil.logWarn("---json",object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                List<InitListDataBean.ResultBean> deletedResultBeans = deletedResultsByLine.get(line);
                if (deletedResultBeans != null && deletedResultBeans.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : deletedResultBeans) {
                        // Deleted rows are sent with oprStatus 3, except rows whose status is "1",
                        // which are left out entirely. Example: a deleted row with status 2 is
                        // sent as 3.
                        if (!"1".equals(resultBean.getOprStatus())) {
                            try {
                                JSONObject object = new JSONObject(resultBean.json);
                                object.put("oprStatus", 3);
                                LogUtil.logWarn("delete---json",object.toString());
                                linesArray.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // A line with no rows still gets an empty array.
                JsonHelper.put(info, line.getProperty(), linesArray);
            }
        }
        // Only the discount path sets lineJson, and it is sent as a one-element array.
        if ("SaleDiscountApply".equals(classCode)) {
            JSONArray array = new JSONArray();
            array.put(lineJson);
            JsonHelper.put(info, "saleDiscountApplyLine", array);
        }
        LogUtil.logWarn("info", info.toString());
        progressView.setVisibility(View.VISIBLE);
        // The reply is a CreateVOBean, and handler closes the activity on it.
        ServiceRequests.saveVO(classCode, info, createVO, NewChooseHouseActivity.this, handler);
    }

    /**
     * Reads the record identity from the intent, lets a classBean extra override it, and sets up
     * the field list, the option picker and the project chooser.
     */
    @Override
    protected void initView() {
        classCode = getIntent().getStringExtra("classCode");
        titleName = getIntent().getStringExtra("titleName");
        oprStatus = getIntent().getStringExtra("oprStatus");
        oid = getIntent().getStringExtra("oid");
        classBean = (InitDataBean.ClassBean) getIntent().getSerializableExtra("classBean");
        if (classBean != null) {
            classCode = classBean.getClassCode();
            titleName = classBean.getClassName();
            // A class oprStatus of "2" maps to the modify marker; any other value means a new
            // record.
            oprStatus = "2".equals(classBean.getOprStatus()) ? "修改" : "新增";
            oid = classBean.getOid();
        }
        progressView = findViewById(R.id.progressLinear);
        // The empty listener makes the overlay consume taps, so the form underneath cannot be used
        // while it shows.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.progressNumberLinear);
        titleText.setText(titleName);
        titleRightlinear.setVisibility(View.VISIBLE);
        titleRight.setText("保存");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets the list size itself to its content.
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        listRecycler.setLayoutManager(linearLayoutManager);

        adapter = new CustomerAddAdapter2(items, this);
        listRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this);
        pickerDialog = new SearchListDialog(this);
        // Picker choice: the entry is applied to currentItem. A sales pick also fills saleGroup
        // from the salesperson's parent.
        pickerDialog.setListener(new ItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                // keyValues is read by id while salesList is read by position, so both must keep
                // the order the dialog was filled in.
                currentKeyValue = keyValues.get((int) id);
                if ("sales".equals(currentItem.getPropertyPath())) {//选择业务员时,公司也赋值
                    SalesBean.SalesVO sales = salesList.get(position);
                    for (InitDataBean bean : items) {
                        if ("sales".equals(bean.getPropertyPath())) {
                            bean.getAddInfo().setValue(sales.getProjectStaff().getOid());
                            bean.getAddInfo().setValueString(sales.getName());
                        } else if ("saleGroup".equals(bean.getPropertyPath())) {
                            // A salesperson without a parent clears saleGroup to an empty value
                            // and text.
                            bean.getAddInfo().setValue(sales.getParent() == null ? "" : sales.getParent().getOid());
                            bean.getAddInfo().setValueString(sales.getParent() == null ? "" : sales.getParent().getName());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if ("arrangingType".equals(currentItem.getPropertyPath())) {
                        LogUtil.logWarn(classCode, "arrangingType:" + currentKeyValue.getKey());
                        arrangingTypeValue = currentKeyValue.getKey();
                    }
                    currentValueView.setText(currentKeyValue.getValue());
                    currentItem.getAddInfo().setValueString(currentKeyValue.getValue());
                    currentItem.getAddInfo().setValue(currentKeyValue.getKey());
                }
                // A change to either field asks the server for new queue figures.
                if ("arrangingType".equals(currentItem.getPropertyPath())
                        || "lottoType".equals(currentItem.getPropertyPath())) {
                    changeRowNumber();
                }
            }
        });
        keyValues = new ArrayList<KeyValueBean>();
        // Project pick: stores the project in preferences, where later requests and the sales list
        // read it. It then reloads sales, regroups the fields and refreshes the queue figures.
        projectDialog = new ExpandableDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyValueBean bean = (KeyValueBean) view.getTag(R.layout.menu_item_item);
                currentItem.getAddInfo().setValue(bean.getKey());
                currentItem.getAddInfo().setValueString(bean.getValue());
                currentValueView.setText(bean.getValue());
                PrefUtils.put(NewChooseHouseActivity.this, "projectoid", bean.getKey());
                PrefUtils.put(NewChooseHouseActivity.this, "projectName", bean.getValue());
                projectDialog.dismiss();
                loadSales();
                List<InitDataBean> initDataBeanList = items;
                Map<String, List<InitDataBean>> labelItems = new HashMap<>();
                List<String> labelSeq = new ArrayList<>();
                FormTabBuilder.groupByTabWithUi(initDataBeanList, labelItems, labelSeq, NewChooseHouseActivity.this, handler, true);
                changeRowNumber();
            }
        });
        // Loads the sales list for the project already stored in preferences.
        loadSales();
    }

    /**
     * Queries queue figures for a RowNumber form from the current arranging type, lotto type and
     * room values. The reply fills queued, actualNumber and rowNumberFees.
     */
    public void changeRowNumber() {
        int apiversion = PrefUtils.get(this, "apiversion", 0);
        // Below API version 17 nothing is sent; the version comes from preferences and defaults to
        // 0.
        if (apiversion >= 17) {
            // only RowNumber forms carry these fields
            if (arrangingTypeItem == null || lottoTypeItem == null || arrangingHousesItem == null) {
                return;
            }
            JSONArray args = new JSONArray();
            JSONObject bean = new JSONObject();
            JsonHelper.put(bean, "company", PrefUtils.get(this, "companyId", ""));
            JsonHelper.put(bean, "project", PrefUtils.get(this, "projectoid", ""));
            JsonHelper.put(bean, "arrangingType", arrangingTypeItem.getAddInfo().getValue());
            JsonHelper.put(bean, "lottoType", lottoTypeItem.getAddInfo().getValue());
            JsonHelper.put(bean, "arrangingHouses", arrangingHousesItem.getAddInfo().getValue());
            args.put(bean);
            ServiceRequests.invokeService(this, "queryRowNumberInfo", args, rowNumberResult, handler);
        }
    }

    /**
     * Every screen is started with request code 100, so results are told apart by their extras: a
     * staff, resultCode 121 for a sale opportunity, or a room under "data". An address is checked
     * separately after these.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (data.getSerializableExtra("staff") != null) {
                StaffBean bean = (StaffBean) data.getSerializableExtra("staff");
                // Writes into the field tapped last, then asks for full staff details to fill
                // reserve person and department.
                currentItem.getAddInfo().setValue(bean.getOid());
                currentItem.getAddInfo().setValueString(bean.getName());

                JSONArray args2 = new JSONArray();
                args2.put("staff");
                args2.put(bean.getOid());
                ServiceRequests.invokeService(this, "getDetailInfoByOid", args2, staffInfo, handler);
            } else if (resultCode == 121) {
                saleOppo = (SaleOppoBean) data.getSerializableExtra("saleOpporunity");
                if (saleOppo != null) {
                    saleOppo.getOid();
                    // Copies the opportunity into the name, phone, sales and group fields of the
                    // main list only, then fetches the customer for the certificate and contact
                    // fields.
                    for (InitDataBean bean : items) {
                        if ("customer$$customer$$name".equals(bean.getPropertyPath())
                                || "saleOpporunity$$customer$$name".equals(bean.getPropertyPath())) {
                            bean.getAddInfo().setValue(saleOppo.getOid());
                            bean.getAddInfo().setValueString(saleOppo.getCustomer());
                        } else if ("customer$$customer$$officeTel".equals(bean.getPropertyPath())
                                || "saleOpporunity$$customer$$officeTel".equals(bean.getPropertyPath())) {
                            bean.getAddInfo().setValue(saleOppo.getCustomer$$officeTel());
                            bean.getAddInfo().setValueString(saleOppo.getCustomer$$officeTel());

                        } else if ("customer$$sales".equals(bean.getPropertyPath())
                                || "saleOpporunity$$sales".equals(bean.getPropertyPath())) {
                            bean.getAddInfo().setValue(saleOppo.getSales$$oid());
                            bean.getAddInfo().setValueString(saleOppo.getSales());
                        } else if ("customer$$saleGroup".equals(bean.getPropertyPath())
                                || "saleOpporunity$$saleGroup".equals(bean.getPropertyPath())) {
                            // saleGroup gets an empty value when the opportunity has no group
                            // object; its text comes from getSaleGroup in either case.
                            bean.getAddInfo().setValue(saleOppo.getAddInfo().getValueObject().getSaleGroup() != null ? saleOppo.getAddInfo().getValueObject().getSaleGroup().getOid() : "");
                            bean.getAddInfo().setValueString(saleOppo.getSaleGroup());
                        }

                    }
                    adapter.notifyDataSetChanged();

                    JSONArray args2 = new JSONArray();
                    args2.put("customer");
                    args2.put(saleOppo.getCustomer$$oid());
                    ServiceRequests.invokeService(this, "getDetailInfoByOid", args2, customerInfo, handler);
                }
            } else if (data.getSerializableExtra("data") != null) {
                roomBean = (RoomBean) data.getSerializableExtra("data");
                if (roomBean != null) {
                    JSONArray args2 = new JSONArray();
                    args2.put(roomBean.getOid());
                    // The chosen room is written before changeRowNumber, so when currentItem is
                    // arrangingHousesItem the query already carries the new room.
                    currentValueView.setText(roomBean.getName());
                    currentItem.getAddInfo().setValue(roomBean.getOid());
                    currentItem.getAddInfo().setValueString(roomBean.getName());
                    if ("arrangingHouses".equals(currentItem.getPropertyPath())) {
                        changeRowNumber();
                    }
                    progressView.setVisibility(View.VISIBLE);
                    ServiceRequests.invokeService(this, "getRoomInfosById", args2, roomInfo, handler);
                }
            }
            // Any result may carry an address; only a non-empty one is applied, as both value and
            // text.
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {//百度地图获取地址用的代码
                currentValueView.setText(address);
                currentItem.getAddInfo().setValueString(address);
                currentItem.getAddInfo().setValue(address);
            }
        }
    }

    /**
     * Title-bar clicks arrive from the view binder: the left area closes the screen and the right
     * one saves.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_leftlinear) {
            finish();
        } else if (id == R.id.title_rightlinear) {
            AppUiUtils.sharedFlagE = true;
            AppUiUtils.sharedFlagD = true;
            AppUiUtils.hideKeyboard(view,this);
            // SaleDiscountApply first creates its discount line, using a manual-method amount
            // taken from the adapter; discountHandler then runs save when the line comes back.
            if ("SaleDiscountApply".equals(classCode)) {
                JSONObject object = new JSONObject();

                JsonHelper.put(object, "discountRate", "0");
                JsonHelper.put(object, "index", 0);
                JsonHelper.put(object, "discountMethod", "3");
                JsonHelper.put(object, "parameterValueDisplayName", "手工计算");
                JsonHelper.put(object, "discountAmount", adapter.getDiscountAmount());
                ((MessageHandler) discountHandler).setProgressView(progressView);
                progressView.setVisibility(View.VISIBLE);
                ServiceRequests.createVO("SaleDiscountApplyLine", object, new InitListDataBean(), NewChooseHouseActivity.this, discountHandler);
            } else {
                // Exceptions from save are only printed; the user sees no message for them.
                try {
                    save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Writes each field's stored value into a child row JSON under its property code. It stops at
     * the first required field with empty display text, after a toast; fields after that one are
     * not written, and false is returned.
     */
    public boolean setValue(JSONObject object, List<InitDataBean> initData) {
        // A null field list has nothing to check or write.
        if (initData == null) {
            return true;
        }
        for (InitDataBean bean : initData) {
            if (!bean.getMproperty().isNullity() && TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                AppUiUtils.showToast(bean.getAddInfo().getTab() + "中的'" + bean.getMproperty().getName() + "'字段不可空!", this);
                return false;
            }
            JsonHelper.put(object, bean.getMproperty().getCode(), bean.getAddInfo().getValue());
        }
        return true;
    }

    /**
     * Refills keyValues from an enumeration, keyed by the literal id, or from a base-data list,
     * keyed by oid or empty when the oid is null. Any other value leaves the list empty.
     */
    public void setValueDialog(Object value) {
        keyValues.clear();
        if (value instanceof InitDataBean.MenumerationTypeBean) {
            InitDataBean.MenumerationTypeBean bean = (InitDataBean.MenumerationTypeBean) value;
            menumerationLiterals = bean.getMenumerationLiteralList();
            if (menumerationLiterals != null && menumerationLiterals.size() > 0) {
                for (int i = 0; i < menumerationLiterals.size(); i++) {
                    // currentKeyValue serves as scratch in this loop; the picker listener later
                    // overwrites it with the chosen entry.
                    currentKeyValue = new KeyValueBean();
                    currentKeyValue.setKey(menumerationLiterals.get(i).getId() + "");
                    currentKeyValue.setValue(menumerationLiterals.get(i).getName());
                    keyValues.add(currentKeyValue);
                }
            }
        } else if (value instanceof BaseDataInfoBean) {
            BaseDataInfoBean dataInfoBean = (BaseDataInfoBean) value;
            dataList = dataInfoBean.getResult().getDataList();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    currentKeyValue = new KeyValueBean();
                    currentKeyValue.setKey(dataList.get(i).getOid() != null ? dataList.get(i).getOid() + "" : "");
                    currentKeyValue.setValue(dataList.get(i).getName());
                    keyValues.add(currentKeyValue);
                }
            }
        }
    }

    /**
     * Requests a default new record seeded with company and project from preferences and with the
     * opportunity and room from the intent. The reply goes to handler's main form branch.
     */
    private void loadNewDetail() {
        handler.setProgressView(progressView);
        saleOppo = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        roomBean = (RoomBean) getIntent().getSerializableExtra("room");
        progressView.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        JsonHelper.put(object, "company", PrefUtils.get(this, "companyId", ""));
        JsonHelper.put(object, "project", PrefUtils.get(this, "projectoid", ""));
        if (saleOppo != null) {
            // ChooseHouse and RowNumber seed customer with the opportunity's oid; other codes use
            // the customer's oid.
            if ("ChooseHouse".equals(classCode) || "RowNumber".equals(classCode)) {
                JsonHelper.put(object, "customer", saleOppo.getOid());
            } else {
                JsonHelper.put(object, "customer", saleOppo.getCustomer$$oid());
            }
            JsonHelper.put(object, "saleOpporunity", saleOppo.getOid());
        }
        if (roomBean != null) {
            JsonHelper.put(object, "room", roomBean.getOid());
        }
        // A room reservation is seeded with the current staff and department from preferences.
        if ("SaleRoomReserve".equals(classCode)) {
            JsonHelper.put(object, "reserveMan", PrefUtils.get(this, "staffOid", ""));
            JsonHelper.put(object, "reserveDepartment", PrefUtils.get(this, "department", ""));
        }
        ServiceRequests.createVO(classCode, object, resultBean, this, handler);
    }

    /**
     * Collects the sales staff of the stored project across all companies; within one company,
     * only the first project with that key is used.
     */
    private void loadSales() {
        salesList = new ArrayList<>();
        for (CompanyBean bean : BaseApplication.saleCompanys) {
            if (bean.getProject() != null) {
                for (KeyValueBean key : bean.getProject()) {
                    if (key.getKey().equals(PrefUtils.get(this, "projectoid", ""))) {
                        if (key.getSales() != null) {
                            salesList.addAll(key.getSales());
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fetches the stored record by oid into resultBean, which handler then reads exactly as it
     * reads a new one.
     */
    private void loadDetailByOid() {
        handler.setProgressView(progressView);
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.modifyVO(classCode, oid, resultBean, NewChooseHouseActivity.this, handler);
    }

    /**
     * Builds one group per company from its projects that have a key, and tags each project with
     * its company's oid.
     */
    private void showProjectChooser() {
        dialogGroups.clear();
        if (BaseApplication.saleCompanys != null) {
            for (CompanyBean bean : BaseApplication.saleCompanys) {
                DialogGroupBean group = new DialogGroupBean();
                group.setGroupName(bean.getName());
                List<KeyValueBean> childs = new ArrayList<>();
                if (bean.getProject() != null) {
                    for (KeyValueBean key : bean.getProject()) {
                        if (!TextUtils.isEmpty(key.getKey())) {
                            key.tag = bean.getOid();//记录公司oid
                            childs.add(key);
                        }
                    }
                }
                group.setChilds(childs);
                dialogGroups.add(group);
            }
            projectDialog.show();
            projectDialog.setGroups(dialogGroups);
        } else {
            AppUiUtils.showToast("公司项目数据为空!", this);
        }
    }

    /**
     * The modify marker loads the stored record; anything else requests a new default one. Both
     * replies reach the same handler branch.
     */
    @Override
    protected void afterInitView() {
        if ("修改".equals(oprStatus)) {
            loadDetailByOid();
        } else {
            loadNewDetail();
        }
    }

    /**
     * Builds one section per shown child table, in LinesIndexComparator order. Hidden lines take
     * no layout slot. Each shown line advances index, is added to the container and is registered
     * in the per-line maps.
     */
    private void addLineViews(ViewGroup containerLinear) {
        LogUtil.logWarn("lines数量：", lines.size() + "");
        if (lines.size() > 0) {
            // Sorting first fixes both the on-screen order and which layout slot each line gets.
            Collections.sort(lines, new ReviewActivity.LinesIndexComparator());
            // Example: with sorted lines A (hidden), B and C, B uses slot 0 and C uses slot 1.
            int index = 0;
            for (int j = 0; j < lines.size(); j++) {
                currentLine = lines.get(j);

                if (!currentLine.isHidden()) {
                    List<Fragment> fragments = new ArrayList<>();
                    View tempView = LayoutInflater.from(this).inflate(layoutIds[index], containerLinear, false);
                    TextView titleItem = (TextView) tempView.findViewById(titleIds[index]);
                    ImageView addIv = (ImageView) tempView.findViewById(addIconIds[index]);
                    addIv.setVisibility(View.VISIBLE);
                    // The line is stored in the add icon's tag so its click handler knows which
                    // line to extend.
                    addIv.setTag(R.string.data_empty, currentLine);
                    TabLayout tabLayoutItem = (TabLayout) tempView.findViewById(tabLayoutIds[index]);
                    ViewPager viewPagerItem = (ViewPager) tempView.findViewById(viewPagerIds[index]);
                    View dataLinear = tempView.findViewById(R.id.dataLinear);
                    View emptyItem = tempView.findViewById(R.id.empty);
                    emptyItem.setVisibility(View.GONE);
                    final List<String> labelSeq = new ArrayList<>();
                    // The data area starts hidden for a line with no rows; the reply branches show
                    // it once a row arrives.
                    if (currentLine.getTotalCount() == 0) {
                        dataLinear.setVisibility(View.GONE);
                    } else {
                        dataLinear.setVisibility(View.VISIBLE);
                    }
                    // Attachments use one fragment and a single label with paging hidden. The
                    // fragment's parent is the line's parent or, when that is null, the main
                    // record's oid.
                    if ("Attachment".equals(currentLine.getMClassCode())) {
                        tempView.findViewById(R.id.pageLinear).setVisibility(View.GONE);
                        labelSeq.add("1");
                        attaFragment = new AttaFragment(currentLine.getMClassCode(), currentLine.getParent() == null ? resultBean.getResult().getOid() : currentLine.getParent(), currentLine.getTotalCount());
                        fragments.add(attaFragment);
                    } else {
                        // One request per page from 1 to totalCount, and each reply adds at most
                        // one tab. Example: totalCount 3 sends pages 1, 2 and 3.
                        for (int i = 1; i <= currentLine.getTotalCount(); i++) {
                            LineInfomationListBean infomationListBean = new LineInfomationListBean();
                            infomationListBean.object = currentLine;
                            String classCode = currentLine.getMClassCode();
                            JSONObject condition = new JSONObject();
                            JsonHelper.put(condition, "parent", currentLine.getParent());
                            ServiceRequests.findListByCondPage(NewChooseHouseActivity.this, classCode, i, condition, infomationListBean, handler);
                        }
                    }
                        // For a row line labelSeq and fragments start empty and are shared with the
                        // adapter; the replies fill them later.
                        TabPagerAdapter2 pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), labelSeq, fragments);
                        // 设置适配器
                        viewPagerItem.setAdapter(pagerAdapter);
                        tabLayoutItem.setTabGravity(TabLayout.GRAVITY_CENTER);
                        tabLayoutItem.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayoutItem.setTabsFromPagerAdapter(pagerAdapter);
                        tabLayoutItem.setupWithViewPager(viewPagerItem);
                        // The title uses the line's tab text and falls back to its class name.
                        String rowname = currentLine.getTab() != null ? currentLine.getTab() : currentLine.getmClassName();
                        titleItem.setText(rowname);

                        // The first-page and last-page buttons read their own section's pager and
                        // tabs from view tags, so each section's buttons move only that section.
                        View firstPageLinear = tempView.findViewById(R.id.firstPage);
                        firstPageLinear.setTag(R.id.firstPage, viewPagerItem);
                        firstPageLinear.setTag(R.layout.activity_review, tabLayoutItem);
                        firstPageLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewPager viewPager = (ViewPager) v.getTag(R.id.firstPage);
                                TabLayout tabLayout = (TabLayout) v.getTag(R.layout.activity_review);
                                viewPager.setCurrentItem(0);
                                tabLayout.setScrollPosition(0, 0.0f, true);
                            }
                        });
                        TextView endPage = (TextView) tempView.findViewById(R.id.endPage);
                        endPage.setText("尾页");
                        endPage.setTag(R.id.endPage, viewPagerItem);
                        endPage.setTag(R.layout.activity_review, tabLayoutItem);
                        endPage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewPager viewPager = (ViewPager) v.getTag(R.id.endPage);
                                TabLayout tabLayout = (TabLayout) v.getTag(R.layout.activity_review);
                                // tabCount is one past the last page; ViewPager clamps the index
                                // to its last page.
                                viewPager.setCurrentItem(tabLayout.getTabCount());
                                tabLayout.setScrollPosition(tabLayout.getTabCount(), 0.0f, true);
                            }
                        });

                        addIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The line is read from the tag, because currentLine has moved on
                                // by the time of the click.
                                currentLine = (InitListDataBean.AddInfoBean.LinesBean) v.getTag(R.string.data_empty);
                                LogUtil.logWarn("添加点击事件", currentLine.getmClassName());
                                // Attachment sections add no row here.
                                if (!"Attachment".equals(currentLine.getMClassCode())) {
                                    InitListDataBean dataBean = new InitListDataBean();
                                    dataBean.object = currentLine;
                                    progressView.setVisibility(View.VISIBLE);
                                    ServiceRequests.createVODefault(currentLine.getMClassCode(), dataBean, NewChooseHouseActivity.this, handler);
                                }
                            }
                        });

                        //房号不为空时，销售预约的房屋子表默认新建一条带该房号的记录
                        if ("SaleRoomReserveLine".equals(currentLine.getMClassCode()) && roomBean != null) {
                            LogUtil.logWarn(currentLine.getMClassCode(), "Room:" + roomBean.getName());
                            // The request carries the line in object, so the reply reaches
                            // handler's child-row branch and is added like a manual add.
                            InitListDataBean dataBean = new InitListDataBean();
                            dataBean.object = currentLine;
                            String classCode = currentLine.getMClassCode();
                            JSONObject object = new JSONObject();
                            JsonHelper.put(object, "room", roomBean.getOid());
                            ServiceRequests.createVO(classCode, object, dataBean, NewChooseHouseActivity.this, handler);
                        }
                        // Advanced only for shown lines, after every lookup that uses the current
                        // slot.
                        index++;
                        LogUtil.logWarn(currentLine.getmClassName() + "fragment数量：", fragments.size() + "");
                        containerLinear.addView(tempView);

                        // Registering the section here makes it reachable from the reply branches
                        // and the delete listener, which look everything up by line.
                        progressViewsByLine.put(currentLine, dataLinear);
                        fragmentsByLine.put(currentLine, fragments);
                        indexesByLine.put(currentLine, labelSeq);
                        pagersByLine.put(currentLine, viewPagerItem);
                        adaptersByLine.put(currentLine, pagerAdapter);


                }
            }

        }
    }

    /**
     * Field tap from the adapter: records the field and its value view, then opens the picker or
     * screen that matches the field's UI type and property.
     */
    @Override
    public void onClick(View v, int position) {
        AppUiUtils.hideKeyboard(v,this);
        // The tapped view carries its field and views in tags; the currentItem and
        // currentValueView set here are what later callbacks write into.
        currentItem = (InitDataBean) v.getTag(R.layout.customer_add_item);
        currentValueView = (TextView) v.getTag(R.id.valueTv);
        TextView valueEt = (TextView) v.getTag(R.id.valueEt);
        ImageView imageView = (ImageView) v.getTag(R.id.imageIv);
        LogUtil.logWarn("点击的是" + currentItem.getMproperty().getName(), "类型" + currentItem.getUiType() + "--" + (int) currentItem.getMuicomponentTypeCon());
        // Fields whose name contains "区域", and the Image, CheckBox, CheckBoxList and File types,
        // do nothing on tap.
        if (currentItem.getMproperty().getName().contains("区域")) {

        } else if ("Image".equals(currentItem.getUiType())) {

        } else if ("RadioButton".equals(currentItem.getUiType())) {
            if ("room".equals(currentItem.getPropertyPath()) || "arrangingHouses".equals(currentItem.getPropertyPath())) {
                // On a RowNumber form, a room can be picked only when the arranging type is "3".
                if ("RowNumber".equals(classCode) && !"3".equals(arrangingTypeValue)) {
                    AppUiUtils.showToast("排号分类非房屋排号，不可选择房屋！", this);
                    return;
                }
                Intent intent = new Intent(this, HouseDataActivity.class);
                intent.putExtra("choosetype", "single");
                startActivityForResult(intent, 100);
            } else if ("customer$$customer$$name".equals(currentItem.getPropertyPath())
                    || "saleOpporunity$$customer$$name".equals(currentItem.getPropertyPath())) {
                Intent intent = new Intent(this, CustomerChooseActivity.class);
                intent.putExtra("type", "single");
                startActivityForResult(intent, 100);
            } else if ("项目".equals(currentItem.getMproperty().getName())) {
                // The project field is matched by its display name "项目"; the sales field below
                // matches "业务员" by name or label.
                showProjectChooser();
            } else if ("reserveMan".equals(currentItem.getPropertyPath())) {
                Intent intent = new Intent(this, StaffQueryActivity.class);
                intent.putExtra("company", PrefUtils.get(this, "companyId", ""));
                // The staff search is limited to the stored company and a fixed structure id.
                intent.putExtra("struId", "0082100I");
                intent.putExtra("type", "single");
                startActivityForResult(intent, 100);
            } else if ("业务员".equals(currentItem.getMproperty().getName())
                    || "业务员".equals(currentItem.getLabel())) {
                keyValues.clear();
                if (salesList != null && salesList.size() > 0) {
                    for (int i = 0; i < salesList.size(); i++) {
                        BaseVO vo = salesList.get(i).getParent();
                        KeyValueBean keyValue = new KeyValueBean();
                        keyValue.setKey(salesList.get(i).getProjectStaff().getOid());
                        // Each entry shows the group, then two tabs, then the name, and keeps the
                        // sales object in dataValue.
                        keyValue.setValue((vo != null ? vo.getName() : "") + "\t\t" + salesList.get(i).getName());
                        keyValue.dataValue = salesList.get(i);
                        keyValues.add(keyValue);
                        pickerDialog.showKeyValues(keyValues);
                    }
                }
            } else {
                // On a RowNumber form, a lotto type can be picked only when the arranging type is
                // "2".
                if ("RowNumber".equals(classCode) && "lottoType".equals(currentItem.getPropertyPath())) {
                    if (!"2".equals(arrangingTypeValue)) {
                        AppUiUtils.showToast("排号分类非分类排号，不可选择房屋！", this);
                        return;
                    }
                }
                // getValue holds the option source set earlier, such as the base-data list stored
                // by handler's BaseDataInfoBean branch.
                setValueDialog(currentItem.getValue());
                pickerDialog.showKeyValues(keyValues);
            }
        } else if ("CheckBox".equals(currentItem.getUiType())) {

        } else if ("CheckBoxList".equals(currentItem.getUiType())) {

        } else if ("File".equals(currentItem.getUiType())) {

        } else if ("Date".equals(currentItem.getUiType())) {//时间
            // The date picker is given the value view and the field to update.
            DatePickerUtils.showDatePicker(this, getSupportFragmentManager(), new CustomerAddAdapter3.DatePickerClickHandler(currentValueView, currentItem));
        } else if ("Map".equals(currentItem.getUiType())) {
            // The current address is passed in; the chosen one comes back through
            // onActivityResult's address check.
            Intent intent = new Intent(this, BaiduMapActivity.class);
            intent.putExtra("address", currentItem.getAddInfo().getValueString());
            startActivityForResult(intent, 100);

        }
    }
}
