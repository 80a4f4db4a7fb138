/*
 * Shows a paged list of announcements with pull-to-refresh, load-more, a drawer of title and date
 * filters, and a multi-select mode for marking items read. Refresh and load-more both send
 * requests with the shared issueParams, and their results come back in handler. handler replaces
 * the list when the reply is page 1 and appends to it otherwise. A long press enters edit mode and
 * opens a popup at topline. However that popup is dismissed, the bottom bar comes back and the
 * selection is cleared. The mark-read action sends the selected oids, and a successful reply
 * starts a new refresh.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.adapter.NoticeAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.NoticeListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeFragment extends Base2Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * This is set from getActivity in createView and used for requests, toasts, the date picker
     * and the adapter.
     */
    private Context context;
    DrawerLayout mDrawerLayout;
    private PopupWindow popupWindow;//弹出来的pw
    private MainActivity activity;//做底部按钮隐藏用的activity对象
    /**
     * The same list instance is handed to the adapter, so clearing or appending it here and then
     * calling notifyDataSetChanged updates the ListView.
     */
    private List<NoticeListInfoBean.NoticeItemBean> notices=new ArrayList<>();
    private NoticeAdapter adapter;
    private NoticeListInfoBean noticeListInfo=new NoticeListInfoBean();
    /**
     * Page info from the last list reply; onLoadMore uses its current page and hasNext to choose
     * the next request.
     */
    private PageBean page;
    ListView noticesList;
    TwinklingRefreshLayout refreshLayout;
    EditText titleEt;
    TextView dateStart,dateEnd,reset,sure;
    TextView titleText,titleRight;
    LinearLayout titleLeftlinear,titleRightlinear;
    AutoLinearLayout readedLinear;
    /**
     * Filter parameters shared by refresh and load-more; they are replaced only by initViews
     * defaults or by the drawer's confirm button.
     */
    private JSONObject issueParams;
    public NoticeListInfoBean.NoticeItemBean selectedItem;
    private Intent intent;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_rightlinear:
                mDrawerLayout.openDrawer(Gravity.END);
                break;

            case R.id.readedLinear:
                // Builds {"oids":[...]} from the selected items. The reply arrives in handler as a
                // DelImageResultBean.
                List<NoticeListInfoBean.NoticeItemBean> selectedItems = adapter.getSelectedItems();
                delImageResult = new DelImageResultBean();
                // With nothing selected no request is sent, but the popup is still dismissed,
                // which leaves edit mode.
                if (selectedItems != null && selectedItems.size() > 0) {
                    JSONArray oids = new JSONArray();
                    for (NoticeListInfoBean.NoticeItemBean noticeItemBean : selectedItems) {
                        oids.put(noticeItemBean.getOid());
                    }
                    JSONObject noticeJson=new JSONObject();
                    JsonHelper.putArray(noticeJson, "oids", oids);
                    ServiceRequests.setAllReaded("Announcement", noticeJson, delImageResult, context, handler);
                }
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                break;

            case R.id.date_end://结束日期
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView)v);
                break;
            case R.id.date_start://开始日期
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView)v);
                break;

            case R.id.reset://重置
                // This only clears the inputs; issueParams keeps the old filter until confirm
                // builds new ones.
                titleEt.setText("");
                dateEnd.setText("");
                dateStart.setText("");
                break;

            case R.id.sure://确定
                mDrawerLayout.closeDrawer(Gravity.END);
                // published_GTE comes from the start date and published_LTE from the end date, and
                // empty fields are sent as empty strings. startRefresh then runs onRefresh, which
                // asks for page 1 with these parameters.
                issueParams = new JSONObject();
                JsonHelper.putString(issueParams,"issue","1");
                JsonHelper.putString(issueParams, "noticeTitle", titleEt.getText().toString());
                JsonHelper.putString(issueParams, "published_LTE", dateEnd.getText().toString());
                JsonHelper.putString(issueParams, "published_GTE", dateStart.getText().toString());
                JsonHelper.putString(issueParams, "_NoDetail", "true");
                refreshLayout.startRefresh();
                break;

            case R.id.searchLinear:
                AppUiUtils.hideKeyboard(v,context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long id) {
        // The row id is used as the index into notices.
        NoticeListInfoBean.NoticeItemBean selectedItem = notices.get((int)id);
        this.selectedItem = selectedItem;
        // In edit mode a tap only toggles the row's selection. Otherwise the detail screen opens
        // and the item is marked read locally.
        if (adapter.isEditMode()) {
            adapter.toggleSelection(selectedItem);
        } else {
            if (null != selectedItem) {
                intent = new Intent(context, NoticeDetailActivity.class);
                intent.putExtra("item", notices.get((int) id));
                notices.get((int) id).getAddInfo().setReaded(true);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        // Redraws rows so that an item marked read before the detail screen opened shows that
        // state on return.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    AutoLinearLayout popOprLinear;
    View topline;
    /**
     * Toggles the edit popup. If it is already showing, the popup is closed and nulled, and its
     * dismiss listener restores the bottom bar. Otherwise a new popup is built with cancel and
     * select-all buttons.
     */
    public void topWindow() {
        //一进来要将activity的底部消失
        if(activity!=null) {
            activity.setBottomLinear(View.GONE);
            activity.setPressBackListener(backPressListener);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow=null;
            return;
        }
        popOprLinear.setVisibility(View.VISIBLE);
        // This resets the select-all toggle so that each new popup starts with its button in the
        // select-all state.
        selectAllFlag=true;
        View inflate_content = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        popupWindow = new PopupWindow(inflate_content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every way of closing the popup (cancel, a repeated toggle, the mark-read action, back or
        // a long press in edit mode) passes through here. That is where edit mode and the
        // selection are reset.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(activity!=null) {
                    activity.setBottomLinear(View.VISIBLE);
                }
                //消失的时候恢复状态
                popOprLinear.setVisibility(View.GONE);
                adapter.setEditMode(false);
                adapter.getSelectedItems().clear();
                adapter.notifyDataSetChanged();
            }
        });
        View cancel = inflate_content.findViewById(R.id.cancel);
        TextView checkSureView = (TextView) inflate_content.findViewById(R.id.checkSure);
        checkSureView.setText("全选");
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        checkSureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag flips on each tap. The first tap selects all items and relabels the
                // button, and the next tap clears the selection.
                if(selectAllFlag){
                    selectAllFlag=false;
                    checkSureView.setText("全不选");
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                }else{
                    selectAllFlag=true;
                    checkSureView.setText("全选");
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });



        popupWindow.setAnimationStyle(R.style.anim_popup5);
        // Below Android N the popup drops down under topline. From N on it is placed by topline's
        // window position, so its top lines up with topline's top edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(topline, 0, 0);
        } else {
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            popupWindow.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
    private Handler handler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            // Both animations are stopped first, whatever the reply holds.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            // arg1 2 carries a reply object, and arg1 1 shows the network-error toast.
            if(msg.arg1==2) {
                Object obj = msg.obj;
                if (obj instanceof NoticeListInfoBean) {
                    noticeListInfo = (NoticeListInfoBean) obj;
                    if (noticeListInfo.getResult() != null) {
                        page = noticeListInfo.getResult().getPage();
                        // A page-1 reply (from refresh or a new filter) replaces the list, while
                        // later pages from load-more are appended. For example, page 1 followed by
                        // page 2 leaves both pages' items in order.
                        if (page.getCurrentPage() == 1) notices.clear();
                        if (noticeListInfo.getResult().getDataList() != null)
                            notices.addAll(noticeListInfo.getResult().getDataList());
                        adapter.notifyDataSetChanged();
                    }
                } else if (obj instanceof DelImageResultBean) {
                    delImageResult = (DelImageResultBean) obj;
                    AppUiUtils.showToast(delImageResult.getResult().getMsg(), context);
                    // After a successful mark-read, the list is reloaded from page 1 so the read
                    // states come from the server.
                    if (delImageResult.getResult().isSuccess()) refreshLayout.startRefresh();

                }
            }else if(msg.arg1==1){
                AppUiUtils.showToastRes(R.string.internet_error, context);
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_notice, null);
    }

    @Override
    protected void initViews(View view) {
        // activity stays null when the host is not a MainActivity, so topWindow and onDismiss skip
        // the bottom-bar calls.
        if(getActivity() instanceof MainActivity){
            activity =(MainActivity) getActivity();
        }
        view.findViewById(R.id.searchLinear).setOnClickListener(this);
        // This relies on the view fields already being filled by the binder; it would throw if
        // they were still null.
        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleText.setText("通知公告");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next request asks for currentPage+1 only while the last reply reported more
                // pages.
                if(page!=null&&page.isHasNext()){
                    ServiceRequests.findDataListByCondPage(context, "AnnouncementPortal_app", page.getCurrentPage()+1, issueParams,noticeListInfo, handler);
                }else{
                    AppUiUtils.showToast("没有更多数据!", context);
                    // obtainMessage(1, 2, 0) sets what to 1, arg1 to 2 and leaves obj null. When
                    // handleSuccess gets it one second later, it only stops the animations,
                    // because a null obj matches neither branch.
                    handler.sendMessageDelayed(handler.obtainMessage(1, 2, 0), 1000L);
                }
            }
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                ServiceRequests.findDataListByCondPage(context, "AnnouncementPortal_app", 1, issueParams, noticeListInfo, handler);
            }
        });

        noticesList.setOnItemClickListener(this);
        noticesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                selectedItem = notices.get((int)id);
                // A long press in edit mode closes the popup and so leaves edit mode. Outside edit
                // mode it opens the popup and preselects the pressed row.
                if (adapter.isEditMode()) {
                    if(popupWindow!=null) popupWindow.dismiss();
                } else {
                    if (getActivity() instanceof MainActivity) {
                        activity = (MainActivity) getActivity();
                        topWindow();
                        adapter.setEditMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        adapter.addSelection(selectedItem);
                        adapter.notifyDataSetChanged();
                    }
                }

                return true;
            }
        });

        adapter=new NoticeAdapter(context,notices);
        noticesList.setAdapter(adapter);
        // These are the default parameters with no title or date filter. startRefresh runs
        // onRefresh, which does the first load.
        issueParams = new JSONObject();
        JsonHelper.putString(issueParams,"issue","1");
        JsonHelper.putString(issueParams, "_NoDetail", "true");
        refreshLayout.startRefresh();
    }

    @Override
    public void loadData() {

    }
    private DelImageResultBean delImageResult=null;

    boolean selectAllFlag=true;
    /**
     * This holds the last value returned to MainActivity's back handling.
     */
    boolean keepPopupFlag=true;//默认按钮事件下面的点击事件会拦截

    private MainActivity.BackPressListener backPressListener=new MainActivity.BackPressListener() {

        @Override
        public boolean shouldInterceptBack() {
            //自己的popupWindow要被拦截，首先activity的侦听器要注册上去
            keepPopupFlag =true;
            if(popupWindow!=null&&popupWindow.isShowing()) {
                popupWindow.dismiss();
                keepPopupFlag =false;
            }
            return keepPopupFlag;
        }
    };

}
