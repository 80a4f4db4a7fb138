/*
 * Shows a paged list of work logs with pull-to-refresh, load-more, keyword search, and per-row
 * like, comment, delete and modify actions, plus mark-all-read. initViews sets up the title bar,
 * the adapter listeners and the refresh listener, then starts the first load. Every server call
 * goes through ServiceRequests with the same callback. Results come back either to
 * handleDataMessage, as a list bean or a DelImageResultBean, or to handleStatusMessage. Because of
 * this, pendingAction and selectedItem must be set before each request; they tell the handlers
 * which action and which row the next result belongs to.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.activity.user.WorkLogCalendarActivity;
import com.ellelix.collaboration.adapter.WorkLogAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.WorkLogListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkLogFragment extends Base3Fragment {
    /**
     * These package-private view fields are filled and cleared by WorkLogFragment$$ViewBinder,
     * which also routes four of them to onViewClicked.
     */
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    EditText keywordEt;
    TextView queryTv;
    RecyclerView recycler;
    TwinklingRefreshLayout refreshLayout;
    ImageView createWorkLogIv;

    private Context context;
    /**
     * The search filter is sent with every page request. It is null until initViews makes it an
     * empty object, and a keyword query later replaces it.
     */
    private JSONObject queryParams = null;
    /**
     * This bean is passed to each list request and is replaced by the bean that arrives in
     * handleDataMessage.
     */
    private WorkLogListBean workLogList = new WorkLogListBean();
    private List<WorkLogListBean.WorkLogBean> workLogs = new ArrayList<>();
    /**
     * It holds the paging info from the latest list response. It stays null until the first page
     * arrives, and while it is null, load-more ends with the end-page toast.
     */
    private PageBean page = null;
    private WorkLogAdapter adapter = null;
    /**
     * It is the row the last like, comment, delete or modify action targets, and results are
     * applied to this same bean.
     */
    private WorkLogListBean.WorkLogBean selectedItem = null;
    private DelImageResultBean operationResult = new DelImageResultBean();
    /**
     * It names the request whose result comes next, so the shared callback can tell a like,
     * comment, delete or mark-all-read result apart; the starting value is like.
     */
    private String pendingAction = "点赞";
    /**
     * The delete confirmation is built once in initViews and reused for every long-pressed row.
     */
    private ClearCacheDialog confirmDialog = null;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_work_log,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before refreshing, so each time it is set it triggers one
        // reload.
        if(AppUiUtils.sharedFlag){
            AppUiUtils.sharedFlag=false;
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void initViews(View view) {
        context = getActivity();
        titleText.setText("日志");
        titleLeft.setBackgroundResource(R.mipmap.ico_readed);
        // Both title icons are resized to dip2px(context, 20) on each side, replacing the size the
        // layout gave them.
        ViewGroup.LayoutParams leftParams = titleLeft.getLayoutParams();
        leftParams.width= DensityUtils.dip2px(context,20);
        leftParams.height= DensityUtils.dip2px(context,20);
        titleLeft.setLayoutParams(leftParams);
        titleRightlinear.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams rightParams = titleRight.getLayoutParams();
        rightParams.width= DensityUtils.dip2px(context,20);
        rightParams.height= DensityUtils.dip2px(context,20);
        titleRight.setLayoutParams(rightParams);
        titleRight.setBackgroundResource(R.mipmap.ico_calendar);
        confirmDialog=new ClearCacheDialog(context, "确定要删除此条目内容!", "确认","取消");
        confirmDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_clear_sure:
                        pendingAction = "删除";
                        // Only the confirm button sends the delete. pendingAction is set first so
                        // its result is handled as a row removal.
                        ServiceRequests.removeValueObject("WorkLog",selectedItem.getOid(),operationResult,context,callback);
                        break;
                    default:
                        break;
                }
                // Any button, confirm or not, closes the dialog.
                confirmDialog.dismiss();
            }
        });
        //加载更多
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new WorkLogAdapter(context, workLogs);
        adapter.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's bean is read from the tag stored under the clicked view's own id, and
                // it becomes the target of the result that follows.
                selectedItem = (WorkLogListBean.WorkLogBean) v.getTag(v.getId());
                if (R.id.thumbIv == v.getId()) {
                    pendingAction = "点赞";
                    // The like is flipped locally before the request is sent. handleStatusMessage
                    // flips it back if a status message comes instead of a result.
                    selectedItem.toggleThumb();

                    ServiceRequests.setThumbComments("WorkLog",selectedItem.getOid(),
                            new JSONObject(),operationResult,context,callback);
                }
                else if (R.id.commentIv == v.getId()) {
                    pendingAction = "评论";
                    // The input popup is anchored at titleLine. The comment is sent only when the
                    // callback returns, with the entered text under the content key.
                    PopupUtils.showTextEditPopup(context,titleLine, null, new InputCallback() {
                        @Override public void onResult(int requestKey, Object result) {
                            String urlSuffix=selectedItem.getOid();
                            JSONObject jsonObject=new JSONObject();
                            JsonHelper.putObject(jsonObject,"content",result);
                            ServiceRequests.setThumbComments("WorkLog",urlSuffix,jsonObject,operationResult,context,callback);
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                Intent intent = new Intent(context, WorkLogActivity.class);
                // The cast makes the Serializable overload of putExtra carry the whole bean to the
                // detail screen.
                intent.putExtra("item", (Serializable)workLogs.get(pos));
                intent.putExtra("oprStatus", "showInformation");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // A long press records the row so the delete confirmation and the modify screen
                // both act on it.
                selectedItem=workLogs.get(pos);
                // A row whose bean reports no operation rights gets a toast and no menu.
                if(!selectedItem.isOperation()){
                    AppUiUtils.showToast("你没有该条目数据的处理权限,请核实!",context);
                    return false;
                }
                // The menu is placed using MainActivity's stored x and y, so under any other host
                // activity no menu is shown.
                if(getActivity() instanceof MainActivity){
                    MainActivity activity = (MainActivity)getActivity();
                    // The menu's x is set 10 dp, converted to pixels, less than the x kept by
                    // MainActivity.
                    int xOffest = DensityUtils.dip2px(context, 10);
                    PopupUtils.showEditDeleteMenu(v,activity.x-xOffest,activity.y,activity, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View view) {
                            if ("删除".equals(view.getTag().toString())) {
                                confirmDialog.show();
                            } else if ("修改".equals(view.getTag().toString())) {
                                Intent intent=new Intent(context, WorkLogActivity.class);
                                intent.putExtra("item",selectedItem);
                                intent.putExtra("oprStatus","modify");
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Both branches return false, so the long press is reported as not consumed.
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // The filter starts empty so the first refresh fetches an unfiltered page 1.
        queryParams=new JSONObject();

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, with current page 2 and hasNext true, page 3 is requested and
                // appended. Otherwise the end-page toast shows and the spinner is stopped here,
                // since no request will stop it.
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findDataListByCondPage(context,"WorkLogQuery",page.getCurrentPage()+1,
                            queryParams,workLogList,callback);
                }else{
                    AppUiUtils.showToastRes(R.string.endpage,context);
                    refreshLayout.finishLoadmore();
                }
            }
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh always asks for page 1, which handleDataMessage treats as a reset of the
                // list.
                ServiceRequests.findDataListByCondPage(context,"WorkLogQuery",1,queryParams,workLogList,callback);
            }
        });
        // This starts the initial load through onRefresh.
        refreshLayout.startRefresh();
    }

    @Override
    public void handleStatusMessage(Message msg) {
        // Both spinners are stopped, whichever of the two started the request.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        // A failed like request restores the row's previous like state and count.
        if ("点赞".equals(pendingAction) && selectedItem != null) {
            pendingAction = "";
            selectedItem.toggleThumb();
            // Only the reverted row is redrawn.
            adapter.notifyItemChanged(workLogs.indexOf(selectedItem));
        }
    }

    @Override
    public void handleDataMessage(Message msg) {
        // A list response stops the spinners and merges its rows into workLogs, which the adapter
        // shares.
        if (msg.obj instanceof WorkLogListBean) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            workLogList = (WorkLogListBean)msg.obj;
            // Keeping the page lets the next load-more ask for currentPage + 1 and check hasNext.
            page = workLogList.getResult().getPage();
            // Page 1 replaces the list and later pages append. For example, a refresh followed by
            // a load-more gives the rows of page 1 followed by those of page 2.
            if (page.getCurrentPage() == 1) {
                workLogs.clear();
            }
            // A null data list keeps the existing rows but still updates the paging state.
            if (workLogList.getResult().getDataList() != null) {
                workLogs.addAll(workLogList.getResult().getDataList());
            }
            adapter.notifyDataSetChanged();
        }
        // Like, comment, delete and mark-all-read results all arrive as this bean, so
        // pendingAction decides how to apply it.
        if(msg.obj instanceof DelImageResultBean){
            operationResult=(DelImageResultBean)msg.obj;
            if("评论".equals(pendingAction)){
                // The comment count is raised by one locally instead of reloading the list.
                selectedItem.setCommentCount(selectedItem.getCommentCount()+1);
            }
            if("删除".equals(pendingAction)){
                AppUiUtils.showToast("操作成功!",context);
                // The index is read before removal because afterwards indexOf returns -1 and the
                // adapter would be told about no row.
                int pos=workLogs.indexOf(selectedItem);
                workLogs.remove(selectedItem);
                adapter.notifyItemRemoved(pos);
            }else{
                // Results other than delete show the server's own message.
                AppUiUtils.showToast(operationResult.getResult().getMsg(),context);
                // After marking all as read, the list reloads; under MainActivity, the message
                // count is fetched again.
                if("全部已读".equals(pendingAction)){
                    refreshLayout.startRefresh();
                    if(getActivity() instanceof MainActivity){
                        ((MainActivity) getActivity()).getMsgCount();
                    }
                }
                // pendingAction is cleared so a later status message does not revert this like.
                if("点赞".equals(pendingAction)||"评论".equals(pendingAction)){
                    adapter.notifyItemChanged(workLogs.indexOf(selectedItem));
                    pendingAction = "";
                }
            }
        }
    }

    /**
     * The body is empty because loading is started through refreshLayout in initViews and
     * onResume.
     */
    @Override
    public void loadData() {

    }

    /**
     * The binder attaches this click handler to the title halves, the query button and the create
     * button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                pendingAction = "全部已读";
                // A new dialog is made on each tap, unlike the delete dialog, which is reused.
                ClearCacheDialog dialog = new ClearCacheDialog(context, "是否要全部标记为已读?", "确认","取消");
                dialog.setClickListener(new OnMyClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // only the confirm button marks everything as read
                        if (R.id.dialog_clear_sure == v.getId()) {
                            pendingAction = "全部已读";
                            ServiceRequests.setAllReaded("WorkLog",new JSONObject(),operationResult,context,callback);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.title_rightlinear:
                Intent intent=new Intent(context,WorkLogCalendarActivity.class);
                startActivity(intent);
                break;
            case R.id.createWorkLogIv:
                // WorkLogActivity is opened with no extras here, unlike the view and modify paths,
                // which pass item and oprStatus.
                intent=new Intent(context,WorkLogActivity.class);
                startActivity(intent);
                break;
            // The keyword replaces the whole filter, and the refresh reloads from page 1 with it;
            // an empty box sends an empty keyword.
            case R.id.queryTv:
                JSONObject jsonParam=new JSONObject();
                JsonHelper.putObject(jsonParam,"keyword",keywordEt.getText().toString());
                queryParams=jsonParam;
                refreshLayout.startRefresh();
                break;
        }
    }
}
