/*
 * Shows rooms for the current project, fetched one page at a time with the "RoomQuery_app"
 * request, and reacts to clicks wired up by HouseSearchFragment$$ViewBinder. The host must call
 * the optional setters before initViews: mode, drawer layout, rental type view and initial
 * parameters. initViews builds the first query and starts a refresh. Each refresh or load-more
 * sends queryParams and roomListInfo to ServiceRequests, and the result returns through
 * messageHandler. There it replaces the room list on page 1 and appends to it on later pages. Sort
 * choices, keyword search and setQueryParams each rewrite queryParams and then refresh from page
 * 1.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.adapter.SelectableStringAdapter;
import com.ellelix.collaboration.adapter.RoomAdapter;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomListInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room list screen. The query lives in queryParams, and each response page is merged into rooms,
 * which the adapter shows. The sort menu, keyword search, external filters and onResume all call
 * refreshLayout.startRefresh() after changing the query.
 */
public class HouseSearchFragment extends Base2Fragment implements AdapterView.OnItemClickListener {
    /**
     * These fields are package-private so that the generated binder can assign them after
     * inflation and null them on unbind.
     */
    LinearLayout  searchLinear;
    LinearLayout  sortLinear;
    TextView      sortTv;
    ImageView     sortIv;
    LinearLayout  filterLinear;
    LinearLayout  threeLinear;
    EditText      keywordEt;
    LinearLayout  keywordClear;
    TextView      queryCancel;
    LinearLayout  keywordlinear;
    TwinklingRefreshLayout          refreshLayout;
    ListView      roomLv;
    TextView      sortType;

    /**
     * "mult" turns on the adapter's select mode, and "single" turns on compact mode and makes a
     * row tap return that room to the calling activity.
     */
    private String mode;
    private Context context;
    private List<RoomBean> pageRooms;
    /**
     * The same list instance is handed to RoomAdapter and never reassigned, so clearing or
     * appending here followed by notifyDataSetChanged updates the list on screen.
     */
    private List<RoomBean> rooms = new ArrayList<>();
    private RoomBean selectedRoom;
    private View rootView;
    /**
     * The menu label at index i corresponds to the request key at the same index in sortKeys, so
     * both arrays must keep the same length and order.
     */
    private String[] sortLabels = {"楼座","房号","楼层","单元","户型","单价","面积"};
    /**
     * Stays null until a sort is picked from the menu, so setQueryParams can write a null sort
     * before any choice is made.
     */
    private String sortKey;
    private String[] sortKeys = {"building","roomNum","layoutNo","unitNo","model","priceToHeight","areaToHeight"};
    private HashMap<String, MenuBean> menuMap;
    private boolean useAltSearchType = false;
    private DrawerLayout drawerLayout;
    private PageBean pageBean;
    /**
     * Passed into every request and replaced by the response object in handleSuccess.
     */
    private RoomListInfoBean roomListInfo = new RoomListInfoBean();
    private View headerView;
    private ImageView rentalTypeView;
    private String initialParams;
    private JSONObject queryParams;
    private RoomAdapter roomAdapter;
    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Prices are shown when there is no rental type view or its tag is "销售", which is the
            // same test that sends rentalType "1".
            roomAdapter.setShowPrice(HouseSearchFragment.this.rentalTypeView == null || "销售".equals(HouseSearchFragment.this.rentalTypeView.getTag()));
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            Object result = msg.obj;
            if (result instanceof RoomListInfoBean) {
                roomListInfo = (RoomListInfoBean) msg.obj;
                pageBean = roomListInfo.getResult().getPage();
                // Page 1 means a refresh, so old rows are dropped. For example, a refresh that
                // returns 10 rooms leaves 10 rows. A load-more that returns page 2 with 10 more
                // makes 20.
                if (pageBean.getCurrentPage() == 1) {
                    rooms.clear();
                }
                pageRooms = roomListInfo.getResult().getDataList();
                if (pageRooms != null) {
                    rooms.addAll(pageRooms);
                }
                roomAdapter.notifyDataSetChanged();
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
        menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        // True only when the stored menu map has the first key and lacks the second. It later
        // selects searchType "2" instead of "1".
        useAltSearchType = (!(menuMap == null || menuMap.get("0082100d1001") == null)) && menuMap.get("0082100d1002") == null;
        rootView = inflater.inflate(R.layout.fragment_house_search, null);
        return rootView;
    }

    public void setRentalTypeView(ImageView rentalTypeView) {
        this.rentalTypeView = rentalTypeView;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void initViews(View view) {
        // The drawer must be supplied through setDrawerLayout before initViews for this lock mode
        // to be applied.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(3);
        }
        messageHandler.setProgressView(headerView);
        roomAdapter = new RoomAdapter(context, rooms);
        if ("mult".equals(mode))
            roomAdapter.setSelectMode(true);
        else if ("single".equals(mode))
            roomAdapter.setCompactMode(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout layout) {
                // The next page is requested only while the last page reported more. Otherwise a
                // toast appears after 1000 ms and layout.finishLoadmore() is called.
                if (pageBean != null && pageBean.isHasNext()) {
                    // Requests the page after the last one received, reusing the current
                    // queryParams, so the new rows are appended in handleSuccess.
                    ServiceRequests.findDataListByCondPage(context, "RoomQuery_app", pageBean.getCurrentPage() + 1,
                            queryParams, roomListInfo, messageHandler);
                } else {
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUiUtils.showToast("已加载到最后一页!", context);
                            layout.finishLoadmore();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                // A refresh always asks for page 1, which makes handleSuccess clear the list
                // before adding the new rows.
                ServiceRequests.findDataListByCondPage(context, "RoomQuery_app", 1,
                        queryParams, roomListInfo, messageHandler);
            }
        });
        roomLv.setAdapter(roomAdapter);
        roomLv.setOnItemClickListener(this);
        keywordEt.setOnEditorActionListener(editorActionListener);
        // Parameters from setInitialParams take priority. If they fail to parse, queryParams keeps
        // its earlier value, and when that is null the defaults below are used.
        if (initialParams != null) {
            try {
                queryParams = new JSONObject(initialParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The default query uses the saved project id, sorts by "building", and sets rentalType
        // "1" for sale or "2" otherwise, plus the searchType flag.
        if (queryParams == null) {
            queryParams = new JSONObject();
            JsonHelper.putString(queryParams, "project", PrefUtils.getString(context, "projectoid", ""));
            JsonHelper.putString(queryParams, "sort", "building");
            JsonHelper.putString(queryParams, "rentalType", (rentalTypeView == null || "销售".equals(rentalTypeView.getTag()))?"1":"2");
            JsonHelper.putString(queryParams, "searchType", (useAltSearchType?"2":"1"));
        }
        // Starting the refresh leads to onRefresh, so the first page loads as soon as the views
        // are ready.
        refreshLayout.startRefresh();
    }

    public void setInitialParams(String initialParams){
        this.initialParams = initialParams;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * The caller's object is used directly, but sort, rentalType and searchType are overwritten
     * with this fragment's current values. refreshLayout must already be bound.
     */
    public void setQueryParams(JSONObject queryParams) {
        this.queryParams = queryParams;
        JsonHelper.putString(this.queryParams, "sort", sortKey);
        JsonHelper.putString(this.queryParams, "rentalType", (rentalTypeView == null || "销售".equals(rentalTypeView.getTag()))?"1":"2");
        JsonHelper.putString(this.queryParams, "searchType", (useAltSearchType?"2":"1"));
        refreshLayout.startRefresh();
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void onClick(View v) {
        // Hidden first on every click, so only the sortType case shows it again.
        sortType.setVisibility(View.GONE);
        switch (v.getId()){
            case R.id.queryCancel:
                threeLinear.setVisibility(View.VISIBLE);
                keywordlinear.setVisibility(View.GONE);
                keywordEt.setText("");
                break;
            case R.id.keywordClear:
                keywordEt.setText("");
                break;
            case R.id.sortLinear:
                showSortMenu(rootView);
                break;
            case R.id.searchLinear:
                threeLinear.setVisibility(View.GONE);
                keywordlinear.setVisibility(View.VISIBLE);
                break;
            case R.id.sortType:
                sortType.setVisibility(View.VISIBLE);
                // Toggles the direction of price or area sorting. For example, "priceToHeight"
                // becomes "priceToLow" with the text "从低到高", and clicking again switches back. For
                // any other key the sort stays unchanged and is re-applied.
                if("priceToHeight".equals(sortKey) || "areaToHeight".equals(sortKey)) {
                    sortType.setText("从低到高");
                    if(sortKey.contains("price"))
                        sortKey = "priceToLow";
                    else if(sortKey.contains("area"))
                        sortKey = "areaToLow";
                }else if("priceToLow".equals(sortKey) || "areaToLow".equals(sortKey)){
                    sortType.setText("从高到低");
                    if(sortKey.contains("price"))
                        sortKey = "priceToHeight";
                    else if(sortKey.contains("area"))
                        sortKey = "areaToHeight";
                }
                applySort(sortKey);
                break;
            case R.id.filterLinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is used as the index into rooms.
        selectedRoom = rooms.get((int)id);
        // In single mode the tapped room is put on the activity's own intent, returned with result
        // code 200, and the activity finishes.
        if("single".equals(mode)){
            Intent intent = getActivity().getIntent();
            intent.putExtra("data",selectedRoom);
            getActivity().setResult(200, intent);
            getActivity().finish();
            return;
        }
        LogUtil.logWarn("position:"+position,"id:"+id);
        Intent intent = new Intent(context,HouseDetailActivity.class);
        intent.putExtra("room",selectedRoom);
        // Passes "销售" when there is no rental type view, otherwise the view's tag as text.
        intent.putExtra("rentalType",rentalTypeView == null ? "销售" : ""+rentalTypeView.getTag());
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is cleared before refreshing, so each time it is set causes one refresh.
        // The null check covers a resume before the views are bound.
        if(AppUiUtils.needRefresh && refreshLayout != null) {
            AppUiUtils.needRefresh = false;
            refreshLayout.startRefresh();
        }
    }

    @Override
    public Handler getHandler() {
        return messageHandler;
    }

    /**
     * Returns only the rooms the adapter marks as selected, which applies in "mult" mode, not the
     * whole loaded list.
     */
    public ArrayList<RoomBean> getRooms() {
        return roomAdapter.getSelectedRooms();
    }

    private List<String> sortLabelList = new ArrayList<>();
    /**
     * Starts on the first label, which matches the default "building" sort, and is highlighted
     * when the menu opens.
     */
    private String selectedSortLabel = "楼座";

    private void showSortMenu(View rootView) {
        sortLabelList.clear();
        Collections.addAll(sortLabelList, sortLabels);
        View dropdown = LayoutInflater.from(context).inflate(R.layout.pop_sortlinear, null);
        View topView = rootView.findViewById(R.id.line);
        int[] in =new int[2];
        topView.getLocationInWindow(in);
        LogUtil.logWarn("x:"+in[0],"y:"+in[1]);

        // The popup spans the full screen width and runs from the divider line to the bottom of
        // the screen. For example, on a 1920-pixel-high screen with the line at y 300, the height
        // is 1620.
        final BasePopupWindow popupWindow = new BasePopupWindow(dropdown, DensityUtils.getScreenWidth(context) , DensityUtils.getScreenHeight(context) - in[1]);
        dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setShowGravity(Gravity.TOP);
        // Below Android N the popup drops down from the line view. From N on it is placed at the
        // measured window y of that line instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(rootView.findViewById(R.id.line), 0, 0);
        } else {
            popupWindow.showAtLocation(topView, Gravity.NO_GRAVITY, 0, in[1]);
        }
        // The sort header stays highlighted while the menu is open, and the dismiss listener
        // restores the gray colors.
        sortTv.setTextColor(getResources().getColor(R.color.blue));
        sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_arr_up_blue));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortTv.setTextColor(getResources().getColor(R.color.graytv));
                sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.btn_down));
            }
        });
        ListView menuLv = dropdown.findViewById(R.id.menulv);

        final SelectableStringAdapter menuAdapter = new SelectableStringAdapter(context, sortLabelList);
        menuAdapter.setSelectedString(selectedSortLabel);
        menuAdapter.setTextColor(R.color.graytv);
        menuLv.setAdapter(menuAdapter);
        menuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position selects both the request key and the label. Price and area
                // sorts start as high-to-low, which is why the direction toggle is shown only for
                // them.
                sortKey = sortKeys[position];
                selectedSortLabel = sortLabels[position];
                if("priceToHeight".equals(sortKey) || "areaToHeight".equals(sortKey)){
                    sortType.setVisibility(View.VISIBLE);
                    sortType.setText("从高到低");
                }
                else
                    sortType.setVisibility(View.GONE);
                applySort(sortKey);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes only "sort" and keeps every other query field, then reloads from page 1.
     */
    private void applySort(String sortKey) {
        if(queryParams == null)
            queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "sort", sortKey);
        refreshLayout.startRefresh();
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener(){
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 在这里处理搜索事件
                AppUiUtils.hideKeyboard(v,context);
                // A keyword search builds a new query, so a custom sort or any filters set earlier
                // are dropped.
                queryParams = new JSONObject();
                JsonHelper.putString(queryParams,"project", PrefUtils.getString(context, "projectoid",""));
                JsonHelper.putString(queryParams,"keyword",keywordEt.getText().toString());
                JsonHelper.putString(queryParams,"rentalType",!(rentalTypeView == null || "销售".equals(rentalTypeView.getTag()))?"2":"1");
                JsonHelper.putString(queryParams,"searchType",(useAltSearchType?"2":"1"));
                refreshLayout.startRefresh();
            }
            // Returning false leaves the event unconsumed, so the editor still applies its default
            // handling.
            return false;
        }
    };
}
