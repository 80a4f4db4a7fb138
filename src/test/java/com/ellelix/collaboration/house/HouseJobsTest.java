package com.ellelix.collaboration.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.AddHouseActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.activity.house.HouseMapActivity;
import com.ellelix.collaboration.activity.house.ProjectMapActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomFilterInfoBean;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.fragment.HouseFragment;
import com.ellelix.collaboration.fragment.house.HouseSearchFragment;
import com.ellelix.collaboration.fragment.house.HouseTableFragment;
import com.ellelix.collaboration.utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HouseJobsTest extends HouseAppTest {

    private Fragment houses;

    /** The houses module lists the project types; a type opens to its projects, a project opens its rooms. */
    private HouseDataActivity openFirstProject() {
        return openProject(0);
    }

    private HouseDataActivity openProject(int child) {
        openMain();
        houses = openModule("房源");
        assertTrue(houses instanceof HouseFragment);
        ExpandableListView types = (ExpandableListView) houses.getView().findViewById(R.id.expandlistview);
        ExpandableListAdapter adapter = types.getExpandableListAdapter();
        waitUntil(() -> adapter.getGroupCount() > 0);
        if (adapter.getChildrenCount(0) == 0) {
            types.expandGroup(0);
        }
        waitUntil(() -> adapter.getChildrenCount(0) > child);
        HouseProjectBean project = (HouseProjectBean) adapter.getChild(0, child);
        adapter.getChildView(0, child, true, null, types).findViewById(R.id.builderLinear).performClick();
        assertEquals(project.getOid(), PrefUtils.getString(main, "projectoid", ""));
        return follow(main, HouseDataActivity.class);
    }

    private static Fragment shown(HouseDataActivity data) {
        return data.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The room list of the project, as the list button shows it. */
    private ListView roomList(HouseDataActivity data) {
        if (!(shown(data) instanceof HouseSearchFragment)) {
            tapWord(data, "列表");
            // the toggle now names the table it goes back to
            assertEquals("表格", data.findViewById(R.id.dataType).getContentDescription());
        }
        ListView rooms = (ListView) shown(data).getView().findViewById(R.id.roomLv);
        waitUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0);
        return rooms;
    }

    private static int rowOf(ListView rooms, String name) {
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            if (name.equals(((RoomBean) rooms.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no room " + name);
    }

    @Test
    public void projectOpensToRoomTableAndRoomDetailWithPhases() {
        HouseDataActivity data = openFirstProject();
        // the first building's rooms are drawn floor by floor; a room opens its detail
        assertTrue(shown(data) instanceof HouseTableFragment);
        ListView floors = (ListView) shown(data).getView().findViewById(R.id.roomLv);
        waitUntil(() -> floors.getAdapter() != null && floors.getAdapter().getCount() > 0);
        // the legend: each sale state's rooms and their share of the building's
        android.support.v7.widget.RecyclerView states = (android.support.v7.widget.RecyclerView) shown(data).getView().findViewById(R.id.stateRecycler);
        android.support.v7.widget.RecyclerView.ViewHolder state = states.getAdapter().createViewHolder(states, 0);
        states.getAdapter().bindViewHolder(state, 0);
        assertTrue(((android.widget.TextView) state.itemView.findViewById(R.id.house_item_percent)).getText().toString().matches("\\d+(\\.\\d+)?%"));
        // the room is picked by name, not by its place in the grid: only 1-1-201 has the stand-in's sale phases and
        // subscription
        assertTrue(tapCell(floors, "1-1-201"));
        HouseDetailActivity detail = follow(data, HouseDetailActivity.class);
        RoomBean room = (RoomBean) detail.getIntent().getSerializableExtra("room");
        assertEquals("R002", room.getOid());
        // header from the room, then the 详情 tab filled by showInformation, without the rent-only group (租赁)
        waitForText(detail.getWindow().getDecorView(), room.getName());
        ViewPager tabs = (ViewPager) detail.findViewById(R.id.houseVp);
        waitForText(tabs, "1号楼");
        assertNull(findText(tabs, "租赁"));
        assertEquals("阶段", tabs.getAdapter().getPageTitle(1));
        // the room's sale phases; the done 认购 phase opens its subscription
        tabs.setCurrentItem(1);
        idle();
        ListView phases = (ListView) detail.findViewById(R.id.phaseLv);
        waitUntil(() -> phases.getAdapter().getCount() > 0);
        for (int i = 0; i < phases.getAdapter().getCount(); i++) {
            if ("认购".equals(((SalePhaseBean) phases.getAdapter().getItem(i)).getName())) {
                phases.performItemClick(phases.getAdapter().getView(i, null, phases), i, i);
            }
        }
        SubscribeActivity subscribe = follow(detail, SubscribeActivity.class);
        waitForText(subscribe.getWindow().getDecorView(), "王先生");
    }

    @Test
    public void formatFilterOfAProjectWithoutBuildingsKeepsTheTable() {
        // 东郊花苑 has no building to reload when the format popup is confirmed
        HouseDataActivity data = openProject(1);
        assertEquals("P003", PrefUtils.getString(main, "projectoid", ""));
        settled();
        View table = shown(data).getView();
        table.findViewById(table.findViewById(R.id.formatType1).getVisibility() == View.VISIBLE ? R.id.formatType1 : R.id.formatType2).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popSure).performClick();
        idle();
        assertTrue(shown(data) instanceof HouseTableFragment);
    }

    @Test
    public void roomListShowsHistoryAndAttachmentsOfARoom() {
        HouseDataActivity data = openFirstProject();
        ListView rooms = roomList(data);
        int row = rowOf(rooms, "1-1-101");
        rooms.performItemClick(rooms.getAdapter().getView(row, null, rooms), row, rooms.getAdapter().getItemId(row));
        HouseDetailActivity detail = follow(data, HouseDetailActivity.class);
        ViewPager tabs = (ViewPager) detail.findViewById(R.id.houseVp);
        tabs.setCurrentItem(2);
        idle();
        waitForText(detail.findViewById(R.id.historyLv), "王先生");
        tabs.setCurrentItem(3);
        idle();
        waitForText(detail.findViewById(R.id.attachmentLv), "户型图.png");
    }

    @Test
    public void keywordSearchNarrowsTheRoomList() {
        HouseDataActivity data = openFirstProject();
        ListView rooms = roomList(data);
        EditText keyword = (EditText) data.findViewById(R.id.keywordEt);
        keyword.setText("1-2-202");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rooms.getAdapter().getCount() == 1);
        assertEquals("1-2-202", ((RoomBean) rooms.getAdapter().getItem(0)).getName());
    }

    @Test
    public void projectTypesOpenedTogetherListTheirOwnProjects() {
        openMain();
        houses = openModule("房源");
        ExpandableListView types = (ExpandableListView) houses.getView().findViewById(R.id.expandlistview);
        ExpandableListAdapter adapter = types.getExpandableListAdapter();
        waitUntil(() -> adapter.getGroupCount() > 1);
        // the user opens the second type before the first type's projects have come
        types.expandGroup(0);
        types.expandGroup(1);
        settled();
        for (int g = 0; g < 2; g++) {
            ProjectTypeBean type = (ProjectTypeBean) adapter.getGroup(g);
            assertEquals(type.getName(), type.getCount(), String.valueOf(adapter.getChildrenCount(g)));
        }
    }

    /** Leaving the module within a second of scrolling to the end of a project search does not crash. */
    @Test
    public void leavingRightAfterTheLastSearchPage() {
        openMain();
        houses = openModule("房源");
        ((EditText) houses.getView().findViewById(R.id.builderSearch_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) houses.getView().findViewById(R.id.pullToListView);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        openModule("成本");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void pickingARoomReturnsIt() {
        // another feature starts the room screen to pick one room
        openFirstProject();
        Intent pick = new Intent(main, HouseDataActivity.class).putExtra("choosetype", "single");
        HouseDataActivity data = Robolectric.buildActivity(HouseDataActivity.class, pick).setup().get();
        ListView rooms = roomList(data);
        int row = rowOf(rooms, "1-2-102");
        rooms.performItemClick(rooms.getAdapter().getView(row, null, rooms), row, rooms.getAdapter().getItemId(row));
        assertTrue(data.isFinishing());
        assertEquals(200, shadowOf(data).getResultCode());
        assertEquals("R003", ((RoomBean) shadowOf(data).getResultIntent().getSerializableExtra("data")).getOid());
    }

    @Test
    public void projectMapOpensTheTappedProject() {
        // the map centres on the device location and marks the projects around it
        locateDevice();
        openMain();
        houses = openModule("房源");
        houses.getView().findViewById(R.id.houseMap).performClick();
        ProjectMapActivity map = follow(main, ProjectMapActivity.class);
        MapView mapView = (MapView) map.findViewById(R.id.mapView);
        PrefUtils.putString(map, "projectoid", "");
        waitUntil(() -> {
            tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
            return "P001".equals(PrefUtils.getString(map, "projectoid", ""));
        });
        follow(map, HouseDataActivity.class);
    }

    /** The device's fix and address: 江滨路, by the first project (cleared after each test). */
    private static void locateDevice() {
        System.setProperty("baidu.location", "31.23,121.47");
        System.setProperty("baidu.address", "上海市,上海,黄浦区,江滨路,1号");
    }

    @After
    public void forgetLocation() {
        System.clearProperty("baidu.location");
        System.clearProperty("baidu.address");
    }

    /** Opens the first project's room map; the map button works once the filter reply has come. */
    private HouseMapActivity openRoomMap() {
        HouseDataActivity data = openFirstProject();
        waitUntil(() -> {
            data.findViewById(R.id.mapLinear).performClick();
            return shadowOf(data).peekNextStartedActivity() != null;
        });
        return follow(data, HouseMapActivity.class);
    }

    @Test
    public void roomMapZoomsFromTheProjectsRoomsToARoom() {
        // the room map of the project (a sporadic one): each marker tap zooms in, until the rooms themselves show
        locateDevice();
        HouseMapActivity map = openRoomMap();
        MapView mapView = (MapView) map.findViewById(R.id.mapView);
        // replies of the lower levels may land after the rooms' one and put their markers back: the user then
        // reloads the rooms at the same place (filter 确定)
        waitUntil(() -> {
            tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
            if (shadowOf(map).peekNextStartedActivity() != null) {
                return true;
            }
            if (mapView.getMap().getMapStatus().zoom >= 16) {
                map.findViewById(R.id.filterSure).performClick();
                idle();
            }
            return false;
        });
        HouseDetailActivity detail = follow(map, HouseDetailActivity.class);
        RoomBean room = (RoomBean) detail.getIntent().getSerializableExtra("room");
        waitForText(detail.getWindow().getDecorView(), room.getName());
    }

    @Test
    public void zoomedOutRoomMapMarksTheProject() throws Exception {
        // the room map for a project without sporadic sales: below zoom 16 the map marks the project, whose tap at street level
        // lists the rooms there
        server.store().find("P001").addProperty("sporadic", false);
        locateDevice();
        try {
            HouseMapActivity map = openRoomMap();
            MapView mapView = (MapView) map.findViewById(R.id.mapView);
            waitUntil(() -> {
                tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
                return shadowOf(map).peekNextStartedActivity() != null;
            });
            HouseDataActivity rooms = follow(map, HouseDataActivity.class);
            assertEquals("滨江花园", new org.json.JSONObject(rooms.getIntent().getStringExtra("mapFilter")).getString("street"));
        } finally {
            server.store().find("P001").addProperty("sporadic", true);
        }
    }

    @Test
    public void rentalRoomIsAddedFromTheRentMode() {
        // rent mode shows the add button; the server form is filled in and saved as a rental room. The user finds
        // both buttons by their words.
        HouseDataActivity data = openFirstProject();
        tapWord(data, "租售");
        tapWord(data, "新增");
        AddHouseActivity add = follow(data, AddHouseActivity.class);
        LinearLayout form = (LinearLayout) add.findViewById(R.id.containerLinear);
        waitUntil(() -> form.getChildCount() > 1);
        java.util.List<com.google.gson.JsonObject> given = new java.util.ArrayList<>(server.store().list("Room"));
        fillEditTexts(form, "测试房源");
        add.findViewById(R.id.title_rightlinear).performClick();
        waitUntil(add::isFinishing);
        java.util.List<com.google.gson.JsonObject> rooms = server.store().list("Room");
        assertEquals(given.size() + 1, rooms.size());
        assertEquals("2", rooms.get(0).get("rentalType").getAsString());
        // the stand-in is shared by the other tests, whose room lists and maps expect the given rooms only
        rooms.retainAll(given);
    }

    @Test
    public void rentalRoomIsSavedWithItsPickedPhoto() throws Exception {
        // a server whose room form takes one photo (an Image field) for 图片
        java.lang.reflect.Field forms = server.store().getClass().getDeclaredField("forms");
        forms.setAccessible(true);
        com.google.gson.JsonObject image = ((com.google.gson.JsonObject) forms.get(server.store())).getAsJsonObject("Room")
                .getAsJsonArray("fields").get(8).getAsJsonObject();
        image.addProperty("ui", 11);
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("gallerypick.paths", photo.getPath());
        java.util.List<com.google.gson.JsonObject> given = new java.util.ArrayList<>(server.store().list("Room"));
        try {
            HouseDataActivity data = openFirstProject();
            tapWord(data, "租售");
            tapWord(data, "新增");
            AddHouseActivity add = follow(data, AddHouseActivity.class);
            LinearLayout form = (LinearLayout) add.findViewById(R.id.containerLinear);
            waitUntil(() -> form.getChildCount() > 1);
            // the photo is picked on the form's 图片 row
            View row = findText(form, "图片");
            while (row.getTag(R.layout.customer_add_item) == null) {
                row = (View) row.getParent();
            }
            row.performClick();
            fillEditTexts(form, "带图房源");
            add.findViewById(R.id.title_rightlinear).performClick();
            // the upload's progress is asked for once a second
            waitUntil(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return add.isFinishing();
            });
            java.util.List<com.google.gson.JsonObject> rooms = server.store().list("Room");
            assertEquals(given.size() + 1, rooms.size());
            assertTrue(rooms.get(0).get("image").getAsString().endsWith("room.png"));
        } finally {
            System.clearProperty("gallerypick.paths");
            image.addProperty("ui", 12);
            server.store().list("Room").retainAll(given);
        }
    }

    @Test
    public void saleAfterRentNamesTheTableTheToggleOpens() {
        HouseDataActivity data = openFirstProject();
        tapWord(data, "租售");
        tapWord(data, "租售");
        // back in sale the list shows, and its toggle names the table a tap opens
        assertTrue(shown(data) instanceof HouseSearchFragment);
        tapWord(data, "表格");
        assertTrue(shown(data) instanceof HouseTableFragment);
    }

    /** How many sale stages the filter that the map opens with offers. */
    private int mapFilterStages(HouseDataActivity data) {
        data.findViewById(R.id.mapLinear).performClick();
        Intent map = shadowOf(data).getNextStartedActivity();
        return ((RoomFilterInfoBean) map.getSerializableExtra("filterInfo")).getResult().getState().size();
    }

    @Test
    public void projectPickedInRentModeFiltersBySaleStages() {
        // in rent mode the user picks the project again from the title: the screen is back in sale, and so is the
        // filter the map opens with (its sale stages; the rent rooms are all 待售)
        HouseDataActivity data = openFirstProject();
        tapWord(data, "租售");
        data.findViewById(R.id.titlelinear).performClick();
        ListView projects = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
        settled();
        assertEquals("销售", data.findViewById(R.id.houseState).getTag());
        assertEquals(3, mapFilterStages(data));
    }

    @Test
    public void rentModeFiltersByRentStages() {
        // the rent rooms are all 待售: the filter the map opens with in rent mode has that one stage
        HouseDataActivity data = openFirstProject();
        settled();
        tapWord(data, "租售");
        settled();
        assertEquals(1, mapFilterStages(data));
    }

    @Test
    public void emptyRequiredFieldKeepsTheRentalRoomForm() {
        HouseDataActivity data = openFirstProject();
        data.findViewById(R.id.houseState).performClick();
        idle();
        data.findViewById(R.id.addHouse).performClick();
        AddHouseActivity add = follow(data, AddHouseActivity.class);
        LinearLayout form = (LinearLayout) add.findViewById(R.id.containerLinear);
        waitUntil(() -> form.getChildCount() > 1);
        int before = server.store().list("Room").size();
        add.findViewById(R.id.title_rightlinear).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不可空"));
        assertFalse(add.isFinishing());
        assertEquals(before, server.store().list("Room").size());
    }

    /** Taps the grid cell of the room named name in the floor rows shown; false if no row shows it. */
    private static boolean tapCell(ListView floors, String name) {
        for (int f = 0; f < floors.getAdapter().getCount(); f++) {
            GridView cells = (GridView) floors.getAdapter().getView(f, null, floors).findViewById(R.id.houseresource_item_gridview);
            for (int c = 0; c < cells.getAdapter().getCount(); c++) {
                View cell = cells.getAdapter().getView(c, null, cells);
                RoomBean room = (RoomBean) cell.getTag(R.layout.othergrid_item);
                if (room != null && name.equals(room.getName())) {
                    cells.getOnItemClickListener().onItemClick(cells, cell, c, c);
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the shown image button that draws the word (its content description). */
    private static void tapWord(android.app.Activity activity, String word) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(word, 1, found.size());
        found.get(0).performClick();
        idle();
    }

    private static void fillEditTexts(View view, String text) {
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fillEditTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
