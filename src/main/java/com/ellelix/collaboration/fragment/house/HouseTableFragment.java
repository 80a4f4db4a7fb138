/*
 * Shows a sales-status grid of rooms for a project: a tab row of buildings, a tab row of units
 * within the chosen building, a legend of sale states, and a list of floors beside a horizontally
 * scrolled list of room rows. initViews sends the building query. resultHandler receives both that
 * reply and each room-table reply, fills the tabs and hands the first unit to buildFloorRows.
 * buildFloorRows sorts the rooms, pads gaps with empty RoomBeans and refills the floors and
 * floorRooms collections that the two adapters share. Building tabs, the building popup, the
 * format popup and the search dialog all lead into loadBuildingRooms, which sends the filtered
 * room-table request.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.ItemClickListener2;
import app.api.OnCheckedListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.adapter.FloorAdapter;
import com.ellelix.collaboration.adapter.HouseResourceAdapter;
import com.ellelix.collaboration.adapter.HouseSaleStateAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.BuildingBean;
import com.ellelix.collaboration.bean.BuildingInfoBean;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.FloorBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomTableBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.bean.UnitRoomBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ListViewForHScrollView;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseTableFragment extends Base2Fragment implements ItemClickListener{
    SlidingTabLayout buildingTabLayout;
    ImageView buildingMore;
    View popline;
    RecyclerView stateRecycler;
    SlidingTabLayout unionTabLayout;
    ListViewForScrollView floorLv;
    ListViewForHScrollView roomLv;
    View formatType1;
    View formatType2;
    /**
     * Set from getActivity in createView.
     */
    private  Context context;
    private List<BuildingBean> buildings;//存放楼栋
    private ArrayList<String> buildingNames ;//存放楼栋名字
    private int selectedTabIndex;//记录选中的tab的index
    private List<UnitRoomBean> units;//存放某一个楼栋下的所有单元
    private ArrayList<String> unitNames;//存放tab对应单元的名字
    private List<CompanyBean> saleCompanys;//业态
    private List<SaleStatusBean> saleStatuses;//销售状态
    private boolean searchTypeTwo = false;//查询类型是否为2
    private BuildingInfoBean buildingInfo = new BuildingInfoBean();//楼栋数据
    private RoomTableBean roomTable = new RoomTableBean();//表格数据
    /**
     * Row under construction in buildFloorRows. Each finished row is stored in floorRooms and a
     * new list is started, so this field is reassigned rather than cleared between rows.
     */
    private LinkedList<RoomBean> currentColumn = new LinkedList<RoomBean> ();//存放当前列数据
    /**
     * Shared with floorAdapter and roomAdapter, so it is cleared and refilled in place and never
     * replaced. The highest floor comes first.
     */
    private List<FloorBean> floors = new ArrayList<FloorBean>();//楼层
    /**
     * Insertion order is lowest floor first, the reverse of floors; roomAdapter receives both
     * collections.
     */
    private Map<FloorBean, List<RoomBean>> floorRooms = new LinkedHashMap<>();//楼层对应的一排房间
    private FloorBean currentFloor;
    private RoomBean currentRoom;
    private FloorAdapter floorAdapter;
    private HouseResourceAdapter roomAdapter;
    private DrawerLayout drawerLayout;
    private String projectOid;//项目的id
    private JSONObject requestObject;
    /**
     * Last room-table request, kept so onResume can resend it.
     */
    private JSONArray requestArray;
    /**
     * Building whose rooms were last requested; the format popup reloads it after the filter
     * changes.
     */
    private BuildingBean selectedBuilding;
    /**
     * Pixel width of one grid cell, measured once from an unattached othergrid_item and used to
     * size the room list.
     */
    private int cellWidth;
    /**
     * Holds whichever popup was built last. Both popup builders replace it, and their close
     * buttons dismiss it.
     */
    private PopupWindow popupWindow;
    private SearchListDialog tableScrollHelper;
    private TextView popResetView;//弹出框的重置
    private HouseDataActivity houseDataActivity;
    private HashMap<String, MenuBean> menuMap;
    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message message) {
            AppUiUtils.showToast("网络请求错误!", context);
        }

        @Override
        public void handleSuccess(Message message) {
            // Both kinds of reply arrive on this one handler, so the branch is chosen by the
            // runtime type of message.obj.
            Object dataBean = message.obj;
            if (dataBean instanceof BuildingInfoBean) {//楼栋
                buildingInfo = (BuildingInfoBean) dataBean;
                buildings = buildingInfo.getResult().getDataList();
                // Tabs are rebuilt only for a non-empty list. The first building is then loaded,
                // and loadBuildingRooms records it as selectedBuilding.
                if(buildings!=null && buildings.size()>0){
                    buildingNames = new ArrayList<>();
                    for (BuildingBean building : buildings) {
                        buildingNames.add(building.getName());
                    }
                    buildingTabLayout.setTabData(buildingNames);
                    loadBuildingRooms(buildings.get(0));
                }
            }
            if (message.obj instanceof RoomTableBean) {//房间
                roomTable = (RoomTableBean) message.obj;
                saleStatuses = roomTable.getResult().getStateResult();
                // An empty adapter is set when no states come back, so an earlier building's
                // legend does not stay on screen.
                if(saleStatuses!=null && saleStatuses.size() > 0){
                    stateRecycler.setAdapter(new HouseSaleStateAdapter(saleStatuses,context));
                }else{
                    stateRecycler.setAdapter(new HouseSaleStateAdapter(new ArrayList<SaleStatusBean>(),context));
                }
                units = roomTable.getResult().getHouse();
                if(units!=null && units.size() > 0){
                    unitNames = new ArrayList<>();//获取单元的名字信息
                    for (UnitRoomBean unit : units) {
                        unitNames.add(unit.getUnitName());
                    }
                    unionTabLayout.setTabData(unitNames);
                    unionTabLayout.setCurrentTab(0);
                    // The first unit has no predecessor, so its columns start with no offset.
                    buildFloorRows(null,units.get(0));
                }else{
                    // No units: empty the shared collections and notify both adapters so the
                    // previous building's grid disappears.
                    floorRooms.clear();
                    floors.clear();
                    currentColumn.clear();
                    floorAdapter.notifyDataSetChanged();
                    roomAdapter.notifyDataSetChanged();
                    AppUiUtils.showToast("暂无房屋信息!",context);
                }
            }
        }
    };
    private List<KeyValueBean> buildingOptions = new ArrayList<>();
    private List<Integer> buildingSelected = new ArrayList<>();
    private List<KeyValueBean> formatOptions = new ArrayList<>();
    private List<Integer> formatSelected = new ArrayList<>();

    @Override
    protected void initViews(View v) {
        // Measuring with 0,0 (unspecified) gives the cell's natural width, which buildFloorRows
        // reuses to size the horizontal room list.
        View testItem = LayoutInflater.from(context).inflate(R.layout.othergrid_item, null);
        testItem.measure(0,0);
        cellWidth = testItem.getMeasuredWidth();
        //业态筛选
        boolean marketing = PrefUtils.getBoolean(context, "marketing", true); //营销业态
        boolean tenantry = PrefUtils.getBoolean(context, "tenantry", false); //商管业态
        int version = PrefUtils.getInt(context, "apiversion", 0);
        // With apiversion 3 or higher, exactly one of the two format buttons is shown: formatType1
        // when both the marketing and tenantry flags are set, otherwise formatType2. Older
        // versions get no button and an empty defaultFormats, so no format filter is sent.
        if(version >=3 ){
            if(marketing && tenantry){
                formatType1.setVisibility(View.VISIBLE);
            }else{
                formatType2.setVisibility(View.VISIBLE);
            }
        }else{
            houseDataActivity.defaultFormats = "";
        }
        // loadData reads houseDataActivity.defaultFormats, so houseDataActivity must already have
        // been set in createView.
        loadData();
        //获取楼栋
        projectOid = PrefUtils.getString(context,"projectoid","");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        stateRecycler.setLayoutManager(layoutManager);
        JSONObject jsonObject = new JSONObject();
        JsonHelper.putString(jsonObject,"project",projectOid);
        // Asks for page 1 with up to 100 buildings of the project; the reply reaches resultHandler
        // as a BuildingInfoBean.
        ServiceRequests.findDataListByCondWithFlag(context,"BuildingQuery_app",1,100,jsonObject,buildingInfo,resultHandler,true);
        // Both adapters wrap the fragment's own floors and floorRooms collections, which is why
        // buildFloorRows changes them in place and only notifies.
        floorAdapter = new FloorAdapter(floors,context);
        floorLv.setAdapter(floorAdapter);
        roomAdapter = new HouseResourceAdapter(floorRooms,floors,context);
        roomLv.setAdapter(roomAdapter);
        // The drawer is locked only if setDrawerLayout ran before initViews.
        if(drawerLayout!=null){
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        tableScrollHelper = new SearchListDialog(context);
        tableScrollHelper.setListener(this);
        buildingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildingMore.setImageResource(R.mipmap.btn_down_blue);
                showBuildingPopup();
            }
        });
        formatType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatPopup();
            }
        });
        formatType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatPopup();
            }
        });
        buildingTabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Index i comes from tab data built from buildings, so it maps directly onto that
                // list. Exceptions from loading are printed and otherwise ignored.
                selectedBuilding = buildings.get(i);
                try {
                    loadBuildingRooms(buildings.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int i) {
                selectedTabIndex = i;
                selectedBuilding = buildings.get(i);
                try {
                    loadBuildingRooms(buildings.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        unionTabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                selectedTabIndex = i;
                if(units==null || i>=units.size()){
                    return;
                }
                // Unit i>0 is built with unit i-1 as its predecessor, so its columns are offset by
                // that unit's maxCol. For example, a predecessor maxCol of 4 and a room at level 6
                // give one leading blank cell.
                if(i==0){
                    buildFloorRows(null,units.get(i));
                }else{
                    buildFloorRows(units.get(i-1),units.get(i));
                }
            }

            @Override
            public void onTabReselect(int i) {
                selectedTabIndex = i;
                if(units==null || i>=units.size()){
                    return;
                }
                if(i==0){
                    buildFloorRows(null,units.get(i));
                }else{
                    buildFloorRows(units.get(i-1),units.get(i));
                }
            }
        });
    }

    /**
     * Builds a fresh full-screen multi-select popup of formatOptions whose checked indices are
     * kept in formatSelected. Confirming turns them into the comma-separated defaultFormats and
     * reloads the selected building.
     */
    public void showFormatPopup(){
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_recycler_item, null);
        View close = popView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView popRecycler = (RecyclerView) popView.findViewById(R.id.popRecycler);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        popRecycler.setLayoutManager(manager);
        final TagAdapter2 adapter = new TagAdapter2(formatOptions, formatSelected, context, R.layout.tag_recycler_item4);
        // Integer.MAX_VALUE as the select mode lets any number of formats be checked.
        adapter.setSelectMode(Integer.MAX_VALUE);
        popRecycler.setAdapter(adapter);
        ((TextView)popView.findViewById(R.id.popTitleTv)).setText("选择业态");
        popView.findViewById(R.id.oprLinear).setVisibility(View.VISIBLE);//批量操作显示
        popResetView = (TextView) popView.findViewById(R.id.popReset);
        popResetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView popResetView = (TextView) v;
                // The label doubles as state: 清空 means something is selected, so a tap clears the
                // selection; otherwise a tap selects all.
                if("清空".equals(popResetView.getText())){
                    adapter.clearSelection();
                    popResetView.setText("全选");
                }else{
                    adapter.selectAll();
                    popResetView.setText("清空");
                }
            }
        });
        // The initial label follows the current selection, so the toggle starts in the matching
        // state.
        if(formatSelected.size() == 0 ){
            popResetView.setText("全选");
        }else{
            popResetView.setText("清空");
        }
        popView.findViewById(R.id.popSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                houseDataActivity.defaultFormats = "";
                // Joins the option keys at the selected indices. For example, keys A and C give
                // "A,C," and then the trailing comma is cut. With nothing selected the string
                // stays empty and the substring step is skipped.
                for (Integer integer : formatSelected) {
                    houseDataActivity.defaultFormats += formatOptions.get(integer).getKey() +",";
                }
                if(!TextUtils.isEmpty(houseDataActivity.defaultFormats)){
                    houseDataActivity.defaultFormats = houseDataActivity.defaultFormats.substring(0,houseDataActivity.defaultFormats.length()-1);
                }
                // There is no reload before a building has been chosen; the new filter then
                // applies on the next loadBuildingRooms.
                if(selectedBuilding!=null){
                    loadBuildingRooms(selectedBuilding);
                }
                popupWindow.dismiss();
            }
        });
        adapter.setOnCheckedListener(new OnCheckedListener() {
            @Override
            public void onChecked(Object bean) {
                // The listener receives the current selection list, and the reset label is kept in
                // step with its size.
                if(((List) bean).size() == 0 ){
                    popResetView.setText("全选");
                }else{
                    popResetView.setText("清空");
                }
            }
        });
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66ffffff));
        // Before Android N the popup drops down under popline. From N on it is placed explicitly
        // at popline's vertical position in the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(popline, 0, 0);
        }else{
            int[] location = new int[2];
            popline.getLocationInWindow(location);
            popupWindow.showAtLocation(popline, Gravity.NO_GRAVITY,0,location[1]);
        }
    }
    /**
     * 楼栋选择弹窗
     */
    public void showBuildingPopup(){
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_recycler_item, null);
        View close = popView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView popRecycler = (RecyclerView) popView.findViewById(R.id.popRecycler);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        popRecycler.setLayoutManager(manager);
        // Options and selection are rebuilt on each call so they match the current buildings list.
        buildingOptions.clear();
        buildingSelected.clear();
        // Single-choice list that starts with the selected building marked.
        int buildingIndex = buildings!=null ? buildings.indexOf(selectedBuilding) : -1;
        // Falls back to index 0 when no building is selected yet or buildings is null.
        buildingSelected .add(buildingIndex>=0 ? buildingIndex : 0);
        if(buildings!=null){
            for (BuildingBean building : buildings) {
                buildingOptions.add(new KeyValueBean(building.getOid(),building.getName()));
            }
        }
        TagAdapter2 adapter = new TagAdapter2(buildingOptions, buildingSelected, context, R.layout.tag_recycler_item4);
        // Select mode 1 makes the list single choice.
        adapter.setSelectMode(1);
        adapter.setOnItemClickListener(new ItemClickListener2() {
            @Override
            public void onClick(View view, int position) {
                // Tapping a building also moves the tab strip, then loads its rooms and closes the
                // popup.
                buildingTabLayout.setCurrentTab(position, true);
                selectedBuilding = buildings.get(position);
                loadBuildingRooms(buildings.get(position));
                popupWindow.dismiss();
            }
        });
        popRecycler.setAdapter(adapter);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66ffffff));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(popline, 0, 0);
        }else{
            int[] location = new int[2];
            popline.getLocationInWindow(location);
            popupWindow.showAtLocation(popline, Gravity.NO_GRAVITY,0,location[1]);
        }
        // Dismissing the popup by any route restores the right-pointing arrow that the button
        // click swapped for the down arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                buildingMore.setImageResource(R.mipmap.btn_right);
            }
        });
    }
    /**
     * 加载业态数据
     */
    @Override
    public void loadData(){
        // Flattens the format lists of all the application's companies into formatOptions. Null
        // companies and null format lists are skipped, and nothing happens when saleCompanys is
        // null.
        saleCompanys = BaseApplication.saleCompanys;
        if(saleCompanys==null){
            return;
        }
        for (int i = 0; i < saleCompanys.size(); i++) {
            CompanyBean next = saleCompanys.get(i);
            if(next !=null){
                for (int k = 0; next.getFormat()!=null&&k < next.getFormat().size(); k++) {
                    BaseVO baseVO = next.getFormat().get(k);
                    // An option is preselected when its oid occurs in defaultFormats as a
                    // substring. Its index is recorded before the add, so it equals the new
                    // option's position; for example, with two options already present, the third
                    // gets index 2.
                    if(houseDataActivity.defaultFormats!=null&&houseDataActivity.defaultFormats.contains(baseVO.getOid())){
                        formatSelected.add(formatOptions.size());
                    }
                    formatOptions.add(new KeyValueBean(baseVO.getOid(),baseVO.getName()));
                }
            }
        }
    }
    /**
     * Orders rooms by layerNo and then by levelNo, both parsed as integers, so a non-numeric value
     * throws NumberFormatException. Unlike string order, floor 2 level 3 sorts after floor 2 level
     * 1 and before floor 10 level 1.
     */
    public static class RoomComparator implements Comparator<RoomBean>{
        @Override
        public int compare(RoomBean room1,RoomBean room2)//欲进行排序的对象
        {
            int layer1 = Integer.valueOf(room1.getLayerNo());
            int layer2 = Integer.valueOf(room2.getLayerNo());
            if (layer1 != layer2) {
                return layer1 > layer2 ? 1 : -1;
            }
            int level1 = Integer.valueOf(room1.getLevelNo());
            int level2 = Integer.valueOf(room2.getLevelNo());
            return level1 > level2 ? 1 : (level1 == level2 ? 0 : -1);
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Later steps read houseDataActivity.defaultFormats, so this fragment needs a
        // HouseDataActivity host.
        context = getActivity();
        if(context instanceof HouseDataActivity){
            houseDataActivity = (HouseDataActivity) context;
        }
        menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        // True only when the stored menu map has the first key and lacks the second. It selects
        // searchType 2 in room requests.
        searchTypeTwo = (menuMap!=null && (menuMap.get("0082100d1001")!=null && menuMap.get("0082100d1002")==null) );
        // 加载子View
        return inflater.inflate(R.layout.fragment_house_table,null);
    }

    private void loadBuildingRooms(BuildingBean selectedBuilding){
        // Records the building and builds a one-object JSON array with project, building, format
        // filter and search type. The array is kept in requestArray for onResume, and the reply
        // comes back to resultHandler as a RoomTableBean.
        this.selectedBuilding = selectedBuilding ;
        requestObject = new JSONObject();
        JsonHelper.putString(requestObject, "project", projectOid);
        JsonHelper.putString(requestObject, "building",selectedBuilding.getOid());
        JsonHelper.putString(requestObject,"format",houseDataActivity.defaultFormats);
        JsonHelper.putString(requestObject,"searchType",searchTypeTwo?"2":"1");
        requestArray = new JSONArray();
        requestArray.put(requestObject);
        ServiceRequests.invokeServiceWithFlag(context, "getRoomsTableByBuilding", requestArray, roomTable, resultHandler, false);
    }
    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    /**
     * 按楼层构建单元的房间行数据
     * @param preUnitRoom 前一个单元，为空时不偏移
     * @param unitRoom 当前单元
     */
    private void buildFloorRows(UnitRoomBean preUnitRoom,UnitRoomBean unitRoom){
        // totalPreMax ends up as the longest row in this unit, counting blank padding. preMax is
        // the predecessor's column count, used as an offset.
        int totalPreMax = 0;
        int preMax = 0;
        if(preUnitRoom!=null){
            preMax = preUnitRoom.getMaxCol();
        }
        floorRooms.clear();
        floors.clear();
        currentColumn.clear();
        // The collections are cleared first, so an empty unit shows an empty grid along with the
        // toast.
        List<RoomBean> rooms = unitRoom.getRooms();
        if(rooms==null || rooms.size()==0){
            floorAdapter.notifyDataSetChanged();
            roomAdapter.notifyDataSetChanged();
            AppUiUtils.showToast("本单元暂无房屋!",context);
            return;
        }
        LogUtil.logWarn("排序前",rooms.size()+"");
        // Sorts the unit's own list in place, so rooms come floor by floor and left to right.
        Collections.sort(rooms,new RoomComparator());
        LogUtil.logWarn("排序后",rooms.size()+"");
        for (int k = 0; k < rooms.size(); k++) {
            currentRoom = rooms.get(k);
            int floor = Integer.valueOf(currentRoom.getLayerNo());
            if(k > 0){
                // Same floor as the previous room: insert one blank per skipped level. For
                // example, previous level 2 and current level 5 add blanks for levels 3 and 4.
                if(floor==Integer.valueOf(rooms.get(k-1).getLayerNo())){
                    for (int x = Integer.valueOf(rooms.get(k-1).getLevelNo()); x < Integer.valueOf(currentRoom.getLevelNo())-1; x++) {
                        currentColumn.add(new RoomBean());
                    }
                    currentColumn.add(currentRoom);
                }else{
                    // Floor change: close the previous floor's row and name it by its last room's
                    // layerCode, or its layerNo when the code is empty. The row goes to the front
                    // of floors, so higher floors are listed first.
                    if(currentColumn.size()>totalPreMax){
                        totalPreMax = currentColumn.size();
                    }
                    currentFloor = new FloorBean() ;
                    currentFloor.setName(TextUtils.isEmpty(rooms.get(k-1).getLayerCode())?rooms.get(k-1).getLayerNo():rooms.get(k-1).getLayerCode());
                    currentFloor.setCode(rooms.get(k-1).getLayerNo());
                    floorRooms.put(currentFloor,currentColumn);
                    floors.add(0,currentFloor);
                    currentColumn = new LinkedList<RoomBean>();
                    // A new row starts with blanks up to the room's level minus the predecessor
                    // offset. For example, level 3 gives two blanks with preMax 0 and none with
                    // preMax 2.
                    for (int x = currentColumn.size(); x < Integer.valueOf(currentRoom.getLevelNo())-1-preMax; x++) {
                        currentColumn.add(new RoomBean());
                    }
                    currentColumn.add(currentRoom);
                }
            }else{
                currentColumn = new LinkedList<RoomBean>();
                for (int x = currentColumn.size(); x < Integer.valueOf(currentRoom.getLevelNo())-1-preMax; x++) {
                    currentColumn.add(new RoomBean());
                }
                currentColumn.add(currentRoom);
            }
            // The last room also closes its row. That row's last element is always a real room, so
            // the floor name comes from it. A single-room unit passes through both the first-room
            // branch and this one.
            if(k == rooms.size()-1){
                if(currentColumn.size()>totalPreMax){
                    totalPreMax = currentColumn.size();
                }
                currentFloor = new FloorBean() ;
                currentFloor.setName(TextUtils.isEmpty(currentColumn.get(currentColumn.size()-1).getLayerCode())?currentColumn.get(currentColumn.size()-1).getLayerNo():currentColumn.get(currentColumn.size()-1).getLayerCode());
                currentFloor.setCode(currentColumn.get(currentColumn.size()-1).getLayerNo());
                floorRooms.put(currentFloor,currentColumn);
                floors.add(0,currentFloor);
            }
        }
        // Stores the cumulative column count on the unit so the next unit's tab can offset from
        // it; for example, preMax 4 and a widest row of 3 store 7.
        unitRoom.setMaxCol(preMax+totalPreMax);
        // The list width fits the widest row plus 20dp.
        roomLv.setListwidth(totalPreMax*cellWidth+DensityUtils.dip2px(context,20f));
        floorAdapter.notifyDataSetChanged();
        roomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared static flag requests one refresh: it is cleared first, then the last
        // room-table request is resent.
        if(AppUiUtils.sharedFlagD){
            AppUiUtils.sharedFlagD = false;
            try {
                ServiceRequests.invokeServiceWithFlag(context,"getRoomsTableByBuilding",requestArray,roomTable,resultHandler,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            loadBuildingRooms(buildings.get(position));
        } catch (Exception e) {
        }
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }
}
