/*
 * Shows a paged list of feedback entries under two tabs that query status "1" and "2". The user
 * can comment on an entry with @-mentions, or long-press to multi-select entries to delete or mark
 * as read. Every request goes through ServiceRequests, and every reply comes back to one
 * MessageHandler, which tells list pages (DepartmentPlanListInfoBean) apart from operation results
 * (DelImageResultBean). The callbacks share state: planList backs the adapter, pageBean drives
 * load-more, queryParams holds the current tab filter, selectedPlan is the entry last tapped or
 * long-pressed, and atOidMap maps mentioned names to oids. initViews wires up all listeners, and
 * loadData is left empty.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.DepartmentPlanAdapter3;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.MentionEditText;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import app.api.OnMyClickListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackCommentFragment extends Base2Fragment {


    RadioButton unReviewRb;
    RadioButton reviewRb;
    RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    MentionEditText commentContent;
    ImageView atIv;
    ImageView commentPhoto;
    ImageView commentImage;
    TextView commentSubmit;
    AutoLinearLayout readedLinear;
    AutoLinearLayout deleteLinear;
    AutoLinearLayout popOprLinear;
    View topline;
    private Context context;
    /**
     * The adapter displays this list. A reply for page 1 clears it, and a reply for any later page
     * appends to it.
     */
    private List<DepartmentPlanBean> planList = new ArrayList<>();
    private List<DepartmentPlanBean> dataList;
    private PageBean pageBean;
    /**
     * Passed as the result holder for list requests. The handler replaces it with the parsed
     * reply.
     */
    private DepartmentPlanListInfoBean listInfo = new DepartmentPlanListInfoBean();
    /**
     * The filter sent with every list request. Checking a tab replaces it with a new object.
     */
    private JSONObject queryParams;
    /**
     * Set by a tap on an item's comment view or by a long-press. Comment submission and the delete
     * dialog read its oids.
     */
    private DepartmentPlanBean selectedPlan;
    private View progressView;
    private ClearCacheDialog deleteDialog;
    private Bundle extras;
    private DepartmentPlanAdapter3 adapter;
    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            // 判断返回值的类型
            Object result = msg.obj;
            if (result instanceof DepartmentPlanListInfoBean) {
                // If refreshLayout is null, the list reply is dropped without touching planList or
                // pageBean.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                listInfo = (DepartmentPlanListInfoBean) msg.obj;
                pageBean = listInfo.getResult().getPage();
                // Page 1 means a pull-to-refresh or a tab switch, so old rows are cleared. For
                // example, a reply for page 3 is appended after the rows of pages 1 and 2.
                if (pageBean.getCurrentPage() == 1) {
                    planList.clear();
                }
                dataList = listInfo.getResult().getDataList();
                // A null dataList is treated as the end of the data: nothing is added and the
                // end-page toast is shown. The adapter is still notified.
                if (dataList != null) {
                    planList.addAll(dataList);
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, context);
                }
                adapter.notifyDataSetChanged();
            } else if (result instanceof DelImageResultBean) {
                delResult = (DelImageResultBean) result;
                // The tag "top" marks requests sent from the selection toolbar (delete or mark
                // read). Their replies close the selection popup, whose dismiss listener then
                // leaves selection mode.
                if ("top".equals(delResult.tag)) {
                    if (topPopup != null && topPopup.isShowing()) {
                        topPopup.dismiss();
                    }
                }
                // On success, the comment panel is hidden and the list reloads from page 1, so the
                // rows match the server. The server message is shown whether the request succeeded
                // or failed.
                if (delResult.getResult().isSuccess()) {
                    commentPanel.setVisibility(View.GONE);
                    if (refreshLayout != null) {
                        refreshLayout.startRefresh();
                    }
                }
                AppUiUtils.showToast(delResult.getResult().getMsg(), context);
            }

        }
    };
    private MainActivity mainActivity;
    private Map<String, String> atOidMap = new HashMap<>();
    private List<BaseVO> atPersons = new ArrayList<>();
    private Intent staffQueryIntent;
    /**
     * Result holder for comment, delete and mark-read requests. The delete and mark-read branches
     * replace it with a new instance tagged "top".
     */
    private DelImageResultBean delResult = new DelImageResultBean();
    /**
     * True means the next tap on the checkSure button selects all rows. False means it clears the
     * selection.
     */
    private boolean allSelected = true;
    private PopupWindow topPopup;
    private View commentPanel;

    private boolean popupDismissed = true;
    // Returns false when the back press only closed the selection popup
    private MainActivity.BackPressListener backListener = new MainActivity.BackPressListener() {
        @Override
        public boolean shouldInterceptBack() {
            // Reset on every call, so a dismissal during an earlier back press does not carry
            // over.
            popupDismissed = true;
            if (topPopup != null && topPopup.isShowing()) {
                topPopup.dismiss();
                popupDismissed = false;
            }
            return popupDismissed;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 200 is handled, and requestCode is not checked. Any child activity
        // returning 200 with a "list" extra therefore adds mentions.
        if (resultCode == 200) {
            if (data != null && (extras = data.getExtras()) != null) {
                atPersons = (List<BaseVO>) extras.getSerializable("list");
                if (atPersons != null) {
                    StringBuilder sb = new StringBuilder();
                    // Each picked person adds "@name " to the text and records name to oid. For
                    // example, picking A and B appends "@A @B ".
                    for (BaseVO vo : atPersons) {
                        atOidMap.put(vo.getName(), vo.getOid());
                        sb.append("@" + vo.getName() + " ");
                    }
                    // The mentions are appended after the existing text rather than replacing it.
                    commentContent.setText(commentContent.getText() + sb.toString());
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // createView sets sharedFlag to true, so the first resume after the view is created starts
        // a refresh. Clearing the flag stops later resumes from reloading unless the flag is set
        // again.
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            refreshLayout.startRefresh();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.at_iv:
                // Opens the staff picker with request code 100. The picked people come back
                // through onActivityResult.
                staffQueryIntent = new Intent(context, StaffQueryActivity.class);
                staffQueryIntent.putExtra("company", PrefUtils.getString(context, "companyId", ""));
                staffQueryIntent.putExtra("struId", "00821001");
                startActivityForResult(staffQueryIntent, 100);
                break;
            case R.id.commentSubmit:
                // Empty text is rejected with a toast before the keyboard is hidden or the
                // progress view is shown.
                if (TextUtils.isEmpty(commentContent.getText())) {
                    AppUiUtils.showToast("评论内容不能为空!", context);
                    return;
                }
                AppUiUtils.hideKeyboard(commentContent, context);
                progressView.setVisibility(View.VISIBLE);
                // The saveBySQL payload is a two-element array: the string FeedBackRemark,
                // followed by an object holding the comment text, the feedback oid and any
                // mentioned oids.
                JSONArray paramArray = new JSONArray();
                paramArray.put("FeedBackRemark");
                JSONObject paraObject = new JSONObject();
                JsonHelper.putString(paraObject, "commentRemark", commentContent.getText().toString());
                JsonHelper.putString(paraObject, "feedBackOid", selectedPlan.getFeedBackOid());
                // Names from getMentionList are looked up in atOidMap, and names with no recorded
                // oid are skipped. atPerson is added only when the mention list is non-empty, so
                // it can still be an empty array.
                List<String> persons = commentContent.getMentionList(true);
                if (persons != null && persons.size() > 0) {
                    JSONArray at_array = new JSONArray();
                    for (String name : persons) {
                        if (atOidMap.get(name) != null) {
                            JSONObject at_object = new JSONObject();
                            JsonHelper.putString(at_object, "oid", atOidMap.get(name));
                            at_array.put(at_object);
                        }
                    }
                    JsonHelper.putArray(paraObject, "atPerson", at_array);
                }

                paramArray.put(paraObject);
                // The reply arrives in resultHandler as a DelImageResultBean. On success, the
                // handler hides the comment panel and refreshes the list.
                ServiceRequests.invokeService(context, "saveBySQL", paramArray, delResult, resultHandler);
                break;
            case R.id.deleteLinear:
                // A fresh result object tagged "top" makes the handler close the selection popup
                // when the reply arrives.
                delResult = new DelImageResultBean();
                delResult.tag = "top";
                List<DepartmentPlanBean> selectList = adapter.getSelected();
                // On the unreviewed tab, the selected feedback records are deleted by feedback
                // oid. On the reviewed tab, the selected comments are deleted by comment oid. An
                // empty selection still sends an empty array.
                if (unReviewRb.isChecked()) {
                    JSONArray paramArray1 = new JSONArray();
                    for (DepartmentPlanBean bean : selectList) {
                        paramArray1.put(bean.getFeedBackOid());
                    }
                    JSONObject paramsObject = new JSONObject();
                    JsonHelper.putArray(paramsObject, "feedbackOids", paramArray1);
                    progressView.setVisibility(View.VISIBLE);
                    ServiceRequests.deleteAll("MonthPlanFeedBack", paramsObject, delResult, context, resultHandler);
                } else {
                    JSONArray paramArray1 = new JSONArray();
                    for (DepartmentPlanBean bean : selectList) {
                        paramArray1.put(bean.getCommentOid());
                    }
                    JSONObject paramsObject = new JSONObject();
                    JsonHelper.putArray(paramsObject, "commentOids", paramArray1);
                    progressView.setVisibility(View.VISIBLE);
                    ServiceRequests.deleteAll("MonthPlanFeedbackComment", paramsObject, delResult, context, resultHandler);
                }

                break;
            case R.id.readedLinear:
                delResult = new DelImageResultBean();
                delResult.tag = "top";
                List<DepartmentPlanBean> selectList2 = adapter.getSelected();
                // Marking as read only sends a request while the unreviewed tab is checked. On the
                // reviewed tab, the long-press handler hides this button.
                if (unReviewRb.isChecked()) {
                    JSONArray paramArray1 = new JSONArray();
                    for (DepartmentPlanBean bean : selectList2) {
                        paramArray1.put(bean.getFeedBackOid());
                    }
                    JSONObject paramsObject = new JSONObject();
                    JsonHelper.putArray(paramsObject, "feedbackOids", paramArray1);
                    progressView.setVisibility(View.VISIBLE);
                    ServiceRequests.setAllReaded("MonthPlanFeedBack", paramsObject, delResult, context, resultHandler);
                }

                break;
        }
    }

    public void topWindow() {
        // While the popup is open, the activity's bottom bar is hidden and back presses go to
        // backListener, so a back press closes the popup first.
        if (mainActivity != null) {
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(backListener);
        }
        // Reset so that the first tap on the popup's checkSure button selects all rows.
        allSelected = true;
        View contentView = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        topPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal: cancel, back, a long-press in selection mode, or a
                // "top" reply. It restores the bottom bar, hides the operation bar and leaves
                // selection mode with the selection cleared.
                if (mainActivity != null) {
                    mainActivity.setBottomLinear(View.VISIBLE);
                }
                popOprLinear.setVisibility(View.GONE);
                adapter.setSelectMode(false);
                adapter.getSelected().clear();
                adapter.notifyDataSetChanged();
            }
        });
        View cancelButton = contentView.findViewById(R.id.cancel);
        final TextView checkSure = (TextView) contentView.findViewById(R.id.checkSure);
        checkSure.setText("全选");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topPopup.dismiss();
            }
        });

        checkSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates between selecting every row and clearing the selection, relabelling
                // the button each time.
                if (allSelected) {
                    allSelected = false;
                    checkSure.setText("全不选");
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                } else {
                    allSelected = true;
                    checkSure.setText("全选");
                    adapter.getSelected().clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        topPopup.setAnimationStyle(R.style.anim_popup5);
        // Below Android N, the popup drops down under topline. From N on, topline's y position in
        // the window is read and the popup is placed there with showAtLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            topPopup.showAsDropDown(topline, 0, 0);
        } else {
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            topPopup.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }

    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        // Setting sharedFlag makes the next onResume run the first load, since loadData does
        // nothing.
        AppUiUtils.sharedFlag = true;
        return inflater.inflate(R.layout.fragment_feed_back_comment, null);
    }

    @Override
    protected void initViews(View view) {
        titleText.setText("点评");
        titleLeftlinear.setVisibility(View.GONE);
        progressView = view.findViewById(R.id.progress);
        commentPanel = view.findViewById(R.id.commentLinear);
        // Tapping the panel closes it and hides the keyboard without sending anything.
        commentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPanel.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(commentContent, context);
            }
        });
        // The handler is given the same progress view that the request paths make visible.
        resultHandler.setProgressView(progressView);
        atIv.setVisibility(View.VISIBLE);
        commentPhoto.setVisibility(View.GONE);
        commentImage.setVisibility(View.GONE);
        queryParams = new JSONObject();
        // The default filter, status "1", matches the unreviewed tab.
        JsonHelper.putString(queryParams, "status", "1");
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more stops when there is no page data yet or no next page. Otherwise it
                // asks for the next page with size 10; for example, currentPage 2 with hasNext
                // requests page 3.
                if (pageBean == null || !pageBean.isHasNext()) {
                    AppUiUtils.showToastRes(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                } else {
                    ServiceRequests.findListBySQLCond(context, "FeedBackComment", pageBean.getCurrentPage() + 1,
                            10, queryParams, listInfo, resultHandler);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always requests page 1, which makes the handler clear planList before
                // adding the new rows.
                ServiceRequests.findListBySQLCond(context, "FeedBackComment", 1,
                        10, queryParams, listInfo, resultHandler);
            }


        });
        adapter = new DepartmentPlanAdapter3(context, planList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Turns off the change animation, so rows redrawn after selection updates do not animate.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each bean as a tag on the clicked view, keyed by that view's
                // id. Only the comment view opens the panel, with the text and the recorded
                // mentions cleared.
                selectedPlan = (DepartmentPlanBean) v.getTag(v.getId());
                if (R.id.commonLinear == v.getId()) {
                    atOidMap.clear();
                    commentContent.setText("");
                    commentPanel.setVisibility(View.VISIBLE);
                    commentContent.requestFocus();
                    AppUiUtils.showKeyboard(commentContent, context);
                }
            }
        });
        deleteDialog = new ClearCacheDialog(context, "你确定要删除此条目!", "确定", "取消");
        // On confirm, sends saveBySQL for the selected entry's comment oid with oprStatus 3. The
        // reply goes through the same DelImageResultBean path as a comment submission.
        deleteDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                progressView.setVisibility(View.VISIBLE);
                JSONArray paramArray = new JSONArray();
                paramArray.put("FeedBackRemark");
                JSONObject paraObject = new JSONObject();
                JsonHelper.putString(paraObject, "oid", selectedPlan.getCommentOid());
                JsonHelper.putObject(paraObject, "oprStatus", 3);
                paramArray.put(paraObject);
                ServiceRequests.invokeService(context, "saveBySQL", paramArray, delResult, resultHandler);
            }
        });
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // In selection mode, a tap toggles the row's selection. Otherwise it opens the
                // detail screen with the feedback oid and the whole bean.
                if (adapter.isSelectMode()) {
                    adapter.toggleSelect(planList.get(position));
                } else {
                    Intent intent = new Intent(context, FeedBackDetailActivity.class);
                    intent.putExtra("feedBackOid", planList.get(position).getFeedBackOid());
                    intent.putExtra("item", (Serializable) planList.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                selectedPlan = planList.get(position);
                // A long-press in selection mode dismisses the popup, which leaves selection mode
                // through the dismiss listener. Outside selection mode, selection is entered only
                // when the host is MainActivity, with the pressed row already selected.
                if (adapter.isSelectMode()) {
                    if (topPopup != null) {
                        topPopup.dismiss();
                    }
                } else {
                    if (getActivity() instanceof MainActivity) {
                        mainActivity = (MainActivity) getActivity();
                        // The mark-read button is hidden on the reviewed tab, matching
                        // onViewClicked, which sends nothing for it there.
                        if (reviewRb.isChecked()) {
                            readedLinear.setVisibility(View.GONE);
                        } else {
                            readedLinear.setVisibility(View.VISIBLE);
                        }
                        topWindow();
                        adapter.setSelectMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        adapter.addSelected(selectedPlan);
                        adapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });

        unReviewRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also fires this listener with false, which is ignored, so each tab
                // switch causes one refresh with the new status.
                if (isChecked) {
                    queryParams = new JSONObject();
                    JsonHelper.putString(queryParams, "status", "1");
                    refreshLayout.startRefresh();
                }
            }
        });
        reviewRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    queryParams = new JSONObject();
                    JsonHelper.putString(queryParams, "status", "2");
                    refreshLayout.startRefresh();
                }
            }

        });

    }

    @Override
    public void loadData() {

    }
}
