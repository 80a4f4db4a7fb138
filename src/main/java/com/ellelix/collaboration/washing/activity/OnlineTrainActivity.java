/*
 * Shows a trainee's question papers grouped by project, pages through them with a pull-to-refresh
 * layout, and decides where tapping a question leads. initView builds the request parameters from
 * stored preferences, wires the refresh and load-more callbacks to ServiceRequests with the shared
 * handler, attaches the adapter and starts the first refresh. Every response arrives at
 * onRequestSuccess, which tells the responses apart by the type of msg.obj. A paper-list page
 * replaces or extends projectList, while a result list either opens a dialog of past passed
 * attempts or goes straight to the answer screen. The child-click callback sets selectedQuestion
 * before it sends the result query, and the code reads it again when the reply arrives.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.api.InputCallback;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.TrainQuestionListBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.adapter.ProjectQuestionPaperAdapter;
import com.ellelix.collaboration.washing.bean.ProjectQuestionPaperListBean;
import com.ellelix.collaboration.washing.bean.QuestionResultListBean;
import com.ellelix.collaboration.weight.CheckListDialog;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import app.api.OnMyClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明: 在线培训
 */

public class OnlineTrainActivity extends Base3Activity {

    //问题列表查询params
    private JSONObject requestParams;
    //问题试卷列表返回entity
    private ProjectQuestionPaperListBean paperListBean = new ProjectQuestionPaperListBean();
    //列表分页
    private PageBean page = null;
    //问题试卷列表
    ProjectQuestionPaperAdapter adapter = null;
    /**
     * This list is passed to the adapter's constructor, and onRequestSuccess clears or extends it
     * and then notifies the adapter.
     */
    private List<ProjectQuestionPaperListBean.ProjectListBean> projectList = new ArrayList<>();
    //当前选中的问题
    private TrainQuestionListBean.TrainQuestionBean selectedQuestion = null;
    //判断是否已考试过的结果
    private QuestionResultListBean resultListBean = new QuestionResultListBean();
    private CreateVOBean voBean = new CreateVOBean();
    //弹出框数据(已考项目)
    public List<KeyValueBean> dlgDatas = new ArrayList<>();
    /**
     * A new dialog is built each time a non-empty result history arrives.
     */
    public CheckListDialog checkDialog = null;

    /**
     * The view binder assigns these fields directly and nulls them on unbind, so they stay
     * package-visible.
     */
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    EditText keywordEt;
    TextView queryTv;
    RecyclerView listRecycler;
    TwinklingRefreshLayout refreshLayout;
    PinnedHeaderExpandableListView pinnedListView;

    /**
     * Created on the first clear-cache tap and reused after that.
     */
    private ClearCacheDialog confirmDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_train;
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    public void onRequestSuccess(Message msg) {
        // Both indicators are stopped for every reply, whichever of the two request kinds
        // triggered it.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        if (msg.obj instanceof ProjectQuestionPaperListBean) {
            paperListBean = (ProjectQuestionPaperListBean) msg.obj;
            // The stored page supplies the current page number and hasNext to onLoadMore.
            page = paperListBean.getResult().getPage();
            // Page 1 comes from a refresh, so older rows are dropped; later pages append. For
            // example, page 1 with 10 items gives 10 rows, and page 2 with 10 more gives 20.
            if (page.getCurrentPage() == 1) {
                projectList.clear();
            }
            // A null data list leaves projectList as it was, but the adapter and the pinned header
            // are still refreshed.
            if (paperListBean.getResult().getDataList() != null) {
                projectList.addAll(paperListBean.getResult().getDataList());
            }
            adapter.notifyDataSetChanged();
            // The pinned header is bound again after every change to projectList.
            ProjectQuestionPaperAdapter.bindPinnedHeader(this, pinnedListView, projectList);
        }
        if (msg.obj instanceof QuestionResultListBean) {
            resultListBean = (QuestionResultListBean) msg.obj;
            // A non-empty history opens the choice dialog; a null or empty one starts the answer
            // screen directly.
            if (resultListBean.getResult().getDataList() != null && !resultListBean.getResult().getDataList().isEmpty()) {//表示已经考过试
                checkDialog = new CheckListDialog(this, new InputCallback() {
                    @Override
                    public void onResult(int flag, Object object) {
                        // When flag 17 is returned, the first element of the returned list goes
                        // along as the "history" extra; any other flag opens the answer screen
                        // with the question only.
                        if (17 == flag) {//携带所选的历史记录
                            KeyValueBean t = ((List<KeyValueBean>) object).get(0);
                            Intent intent = new Intent(OnlineTrainActivity.this, OnlineAnswerActivity.class);
                            intent.putExtra("item", selectedQuestion);
                            intent.putExtra("history", t);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OnlineTrainActivity.this, OnlineAnswerActivity.class);
                            intent.putExtra("item", selectedQuestion);
                            startActivity(intent);
                        }
                    }
                });
                dlgDatas.clear();
                // Each past result becomes one row keyed by its oid and labelled project-date
                // followed by the passed text; date and project are also attached as extra info.
                for (QuestionResultListBean.QuestionResultHistoryBean higher : resultListBean.getResult().getDataList()) {
                    KeyValueBean dlgBean = new KeyValueBean(higher.getOid(), higher.getProject() + "-" + higher.getVoucherDate() + "已通过!");
                    dlgBean.setAddInfo("voucherDate", higher.getVoucherDate());
                    dlgBean.setAddInfo("project", higher.getProject());
                    dlgDatas.add(dlgBean);
                }
                checkDialog.showItems("免考通过", "重新考试", true, dlgDatas);
            } else {
                Intent intent = new Intent(this, OnlineAnswerActivity.class);
                intent.putExtra("item", selectedQuestion);
                startActivity(intent);
            }
        }
        if (msg.obj instanceof CreateVOBean) {

        }
    }

    @Override
    public void onRequestFail(Message msg) {
        // On failure only the indicators stop; the rows already loaded stay.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    @Override
    protected void initView() {
        titleText.setText("在线培训");
        // The right title view is shown as a 25dp square icon, converted to pixels for this
        // screen's density.
        ViewGroup.LayoutParams rightLp = titleRight.getLayoutParams();
        titleRight.setBackgroundResource(R.mipmap.icon_clear_cache);
        rightLp.height = DensityUtils.dip2px(this, 25f);
        rightLp.width = DensityUtils.dip2px(this, 25f);
        titleRight.setLayoutParams(rightLp);
        //接口参数json
        String id = PrefUtils.getString(this, "trainPersonId", "");
        String projectName = PrefUtils.getString(this, "trainPersonRegisterProject", "");
        requestParams = new JSONObject();
        JsonHelper.put(requestParams, "id", id);
        JsonHelper.put(requestParams, "project", projectName);//注册项目
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is null until the first successful reply, so load-more before then just
                // ends and shows the last-page toast; otherwise it asks for the current page plus
                // 1.
                if (page != null && page.isHasNext()) {  //还有下一页
                    ServiceRequests.findDataListByCondPage(OnlineTrainActivity.this, "QuestionPaperQuery",
                            page.getCurrentPage() + 1, requestParams, paperListBean, handler);
                } else {//没有下一页了
                    refreshLayout.finishLoadmore();
                    AppUiUtils.showToastRes(R.string.endpage, OnlineTrainActivity.this);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always asks for page 1, which makes onRequestSuccess clear the list
                // before adding rows.
                ServiceRequests.findDataListByCondPage(OnlineTrainActivity.this, "QuestionPaperQuery",
                        1, requestParams, paperListBean, handler);
            }
        });
        adapter = new ProjectQuestionPaperAdapter(projectList, this);
        pinnedListView.setAdapter(adapter);
        adapter.setChildClickListener(new InputCallback() {
            @Override
            public void onResult(int flag, Object object) {
                // selectedQuestion is set before the branch because both the read screen and the
                // later result reply use it.
                selectedQuestion = (TrainQuestionListBean.TrainQuestionBean) object;
                if (R.id.readTv == flag) {
                    Intent intent = new Intent(OnlineTrainActivity.this, OnlineTrainReadActivity.class);
                    intent.putExtra("item", selectedQuestion);
                    startActivity(intent);
                } else {
                    // Answering is blocked while getSurplusTime is above 0; the toast asks the
                    // user to confirm the study first.
                    if (selectedQuestion.getSurplusTime() > 0) {
                        AppUiUtils.showToast("请先确认学习,再进行答题!", OnlineTrainActivity.this);
                        return;
                    }
                    JSONObject queryParams = new JSONObject();
                    String id = PrefUtils.getString(OnlineTrainActivity.this, "trainPersonId", "");
                    JsonHelper.put(queryParams, "id", id);
                    JsonHelper.put(queryParams, "question", selectedQuestion.getOid());
                    // The query carries the person id and the question oid; its reply is a
                    // QuestionResultListBean, which routes it to the history branch above. The
                    // value 2147483647 equals Integer.MAX_VALUE.
                    ServiceRequests.findDataListByCond(OnlineTrainActivity.this, "QuestionResultQuery", 1,
                            2147483647, queryParams, resultListBean, handler);
                }
            }
        });
        // Starting the refresh triggers onRefresh, which loads page 1.
        refreshLayout.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is reset before the refresh, so each time it is set it causes one reload
        // when this screen resumes.
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            refreshLayout.startRefresh();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                onBackPressed();
                break;
            case R.id.queryTv:
                // The keyword stays in requestParams for every later refresh and load-more until
                // the next query replaces it; empty text stores an empty string.
                JsonHelper.put(requestParams, "keyword", keywordEt.getText().toString());
                refreshLayout.startRefresh();
                break;
            case R.id.title_rightlinear://清理缓存
                // The dialog and its listener are built once; each confirm clears the cache and
                // shows a completion toast.
                if (confirmDialog == null) {
                    confirmDialog = new ClearCacheDialog(this, "确认清理文件缓存?", "清理", "取消");
                    confirmDialog.setClickListener(new OnMyClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            AppUiUtils.clearCache(OnlineTrainActivity.this);
                            AppUiUtils.showToast("清理完成", OnlineTrainActivity.this);
                        }
                    });
                }
                confirmDialog.show();
                break;
        }
    }
}
