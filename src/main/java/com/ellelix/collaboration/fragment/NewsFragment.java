/*
 * Shows a paged, pull-to-refresh list of news items and lets the user filter it, open an item or
 * mark several items as read. Refresh and load-more send findDataListByCondPage requests with the
 * current searchParams, and the MessageHandler merges each reply into newsItems, which the adapter
 * shares. A long press switches the adapter into selection mode and shows a popup bar. The
 * readedLinear click posts the selected oids to setAllReaded, and a successful reply triggers a
 * fresh refresh. Dismissing the popup, by its cancel button, the back listener or a long press
 * while selecting, always ends selection mode and clears the selection.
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
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.adapter.NewsListAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.NewsListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Base2Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context;
    /**
     * Package-visible so the view binder can assign these fields and null them again on unbind.
     */
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;
    ListView newsList;
    /**
     * The last page returned by the server; it stays null until the first list reply, and
     * load-more only asks for currentPage + 1 while it reports hasNext.
     */
    private PageBean page;
    private NewsListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<NewsListInfoBean.NewsItemBean> newsItems = new ArrayList<>();
    public NewsListInfoBean.NewsItemBean selectedItem = null;
    private NewsListInfoBean newsListInfo = new NewsListInfoBean();
    TwinklingRefreshLayout refreshLayout;
    private JSONObject searchParams;
    EditText titleEt;
    TextView dateStart;
    TextView dateEnd;
    TextView reset;
    TextView sure;
    DrawerLayout mDrawerLayout;
    AutoLinearLayout readedLinear;
    private Intent intent;
    private MainActivity mainActivity;
    /**
     * Receives the replies for both the list request and the mark-read request; the type of
     * msg.obj tells them apart.
     */
    private Handler handler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            // finishLoadmore() and finishRefreshing() run for every success message before arg1 is checked, including the
            // network-failure case.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();

            switch (msg.arg1) {
                // request answered
                case 2:
                    if (msg.obj instanceof NewsListInfoBean) {
                        newsListInfo = (NewsListInfoBean) msg.obj;
                        if (newsListInfo.getResult() != null) {
                            page = newsListInfo.getResult().getPage();
                            // A reply for page 1 (a pull-to-refresh or a new search) replaces the
                            // list; any later page is appended. For example, after two load-mores
                            // the list holds pages 1 to 3, and the next refresh clears it before
                            // adding page 1.
                            if (page.getCurrentPage() == 1) {
                                newsItems.clear();
                            }
                            if (newsListInfo.getResult().getDataList() != null) {
                                newsItems.addAll(newsListInfo.getResult().getDataList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if (msg.obj instanceof DelImageResultBean) {
                        delImageResult = (DelImageResultBean) msg.obj;
                        AppUiUtils.showToast(delImageResult.getResult().getMsg(), context);
                        // Only a successful mark-read leads to startRefresh(); a failed one still shows the
                        // server message.
                        if (delImageResult.getResult().isSuccess()) {
                            refreshLayout.startRefresh();
                        }
                    }
                    break;
                // network failure
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, context);

                    break;
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Only stops the refresh and load-more animations; no message is shown and the list
            // keeps its current items.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };
    private PopupWindow popWindow;
    private DelImageResultBean delImageResult=null;
    View topline;
    AutoLinearLayout popOprLinear;
    /**
     * True means the popup's next press selects every item and its label reads "全选"; false means
     * the next press clears the selection.
     */
    private boolean allSelected=true;
    private boolean backEnabled = true;
    /**
     * Installed on MainActivity only while the popup is opened. It returns false after dismissing
     * a showing popup and true otherwise.
     */
    private MainActivity.BackPressListener backListener = new MainActivity.BackPressListener() {


        @Override
        public boolean shouldInterceptBack() {
            backEnabled = true;
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
                backEnabled = false;
            }
            return backEnabled;
        }


    };


    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // context is set here and used by the handler, the adapter and the requests, so it is null
        // before createView runs.
        context = getActivity();
        return inflater.inflate(R.layout.fragment_news, null);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initViews(View view) {

        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        // searchLinear is not bound by the view binder, so its click listener is set here by hand.
        view.findViewById(R.id.searchLinear).setOnClickListener(this);
        titleText.setText("公司新闻");
        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always asks for page 1 with the current searchParams.
                ServiceRequests.findDataListByCondPage(context, "NewMaPortal_app", 1, searchParams, newsListInfo, handler);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findDataListByCondPage(context, "NewMaPortal_app", page.getCurrentPage() + 1, searchParams, newsListInfo, handler);

                } else {
                    AppUiUtils.showToast("没有更多数据!", context);
                    // With no next page, a message with arg1 2 and no obj is posted 1000 ms later.
                    // In handleSuccess neither instanceof branch matches it, so only the two
                    // finish calls run, which ends the load-more animation.
                    handler.sendMessageDelayed(handler.obtainMessage(1, 2, 0), 1000L);
                }
            }
        });
        newsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = newsItems.get((int) id);

                // A long press while already selecting dismisses the popup, whose dismiss listener
                // leaves selection mode.
                if (adapter.isSelectionMode()) {
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }

                } else {
                    if (getActivity() instanceof MainActivity) {
                        mainActivity = (MainActivity) getActivity();
                        // topWindow runs before selection mode is set, and the pressed item
                        // becomes the first selected one.
                        topWindow();
                        adapter.setSelectionMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        adapter.addSelected(selectedItem);
                        adapter.notifyDataSetChanged();
                    }

                }
                return true;
            }
        });
        // The adapter exists before startRefresh below, so the handler's notifyDataSetChanged
        // always has an adapter to call.
        adapter = new NewsListAdapter(context, newsItems);
        newsList.setAdapter(adapter);
        newsList.setOnItemClickListener(this);

        // Default filter: only "issue" = 1 and "_NoDetail" = true, with no title or date limits.
        searchParams = new JSONObject();
        JsonHelper.putString(searchParams, "issue", "1");
        JsonHelper.putString(searchParams, "_NoDetail", "true");
        refreshLayout.startRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_rightlinear:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.searchLinear:
                AppUiUtils.hideKeyboard(view, context);
                break;
            case R.id.date_end:
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView) view);
                break;
            case R.id.date_start:
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView) view);
                break;
            case R.id.reset:
                // Reset only empties the drawer's inputs; the list keeps its current filter until
                // "sure" is pressed.
                titleEt.setText("");
                dateEnd.setText("");
                dateStart.setText("");
                break;
            case R.id.sure:
                mDrawerLayout.closeDrawer(Gravity.END);
                // The filter is rebuilt from scratch, so blank inputs are sent as empty strings
                // rather than keeping earlier values.
                searchParams = new JSONObject();
                JsonHelper.putString(searchParams, "issue", "1");
                JsonHelper.putString(searchParams, "newTitle", titleEt.getText().toString());
                JsonHelper.putString(searchParams, "published_LTE", dateEnd.getText().toString());
                JsonHelper.putString(searchParams, "published_GTE", dateStart.getText().toString());
                JsonHelper.putString(searchParams, "_NoDetail", "true");
                refreshLayout.startRefresh();
                break;
            case R.id.readedLinear:
                List<NewsListInfoBean.NewsItemBean> selectedItems=adapter.getSelectedItems();
                delImageResult=new DelImageResultBean();
                // With nothing selected no request is sent, but the popup is still dismissed.
                if(selectedItems!=null&&selectedItems.size()>0){
                    JSONArray oids=new JSONArray();
                    for(NewsListInfoBean.NewsItemBean newsItemBean:selectedItems){
                        oids.put(newsItemBean.getOid());
                    }
                    JSONObject postJson=new JSONObject();
                    JsonHelper.putArray(postJson,"oids",oids);
                    ServiceRequests.setAllReaded("NewMa",postJson,delImageResult,context,handler);
                }
                // The oids array is built before this dismiss, whose listener clears the adapter's
                // selected items.
                if(popWindow!=null){
                    popWindow.dismiss();
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = newsItems.get((int) id);

        // In selection mode a tap only toggles the item; it does not open the detail screen.
        if (adapter.isSelectionMode()) {
            adapter.toggleSelection(selectedItem);
        } else if (selectedItem != null) {
            intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("item", newsItems.get((int) id));
            // The item is marked read locally after it is placed in the intent, and onResume's
            // notifyDataSetChanged shows the new state on return.
            newsItems.get((int) id).getAddInfo().setReaded(true);
            startActivity(intent);

        }

    }

    @Override
    public void onResume() {
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Calling this while the popup shows dismisses it and returns, so the method acts as a toggle;
     * otherwise it builds a new popup with a fresh "select all" state.
     */
    public void topWindow() {
        if(mainActivity!=null){
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(backListener);
        }
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
            return;
        } else {
            popOprLinear.setVisibility(View.VISIBLE);
        }
        allSelected=true;
        final View view = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every way the popup closes ends up here, which restores the bottom bar, hides the
        // operation bar and leaves selection mode.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mainActivity!=null){
                    mainActivity.setBottomLinear(View.VISIBLE);
                }
                popOprLinear.setVisibility(View.GONE);
                adapter.setSelectionMode(false);
                adapter.getSelectedItems().clear();
                adapter.notifyDataSetChanged();
            }
        });
        View cancel=view.findViewById(R.id.cancel);
        final TextView checkSureView=(TextView) view.findViewById(R.id.checkSure);
        checkSureView.setText("全选");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        checkSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allSelected){
                    allSelected=false;
                    checkSureView.setText("全不选");
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                }else{
                    allSelected=true;
                    checkSureView.setText("全选");
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();

                }
            }
        });
        popWindow.setAnimationStyle(R.style.anim_popup5);
        // Below Android N the popup drops down under topline; from N on it is placed at topline's
        // y position in the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popWindow.showAsDropDown(topline, 0, 0);
        } else {
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            popWindow.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }


}
