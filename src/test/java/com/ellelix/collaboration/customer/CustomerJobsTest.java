/*
 * Tests of the customer screens. Most of them host CustomerFragment in an activity and work
 * through its list, its detail screen with tabs, the new-customer and edit forms, the area picker,
 * the map and the level-grouped list. The static helpers openCustomer, newCustomerForm and
 * selectTab are shared with CustomerActionsTest. Each test acts through views, then checks the
 * screen or the JSON records in server.store(). Tests that add records to the store remove them in
 * a finally block under the store's lock, so later tests see the unchanged fixture.
 */
package com.ellelix.collaboration.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.customer.AdjustLevelActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.CustomerMapActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.activity.customer.TraceDetailActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.bean.MsgPeopleBean;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.weight.AreaPickerDialog;
import com.ellelix.collaboration.weight.SlidingTabLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.google.gson.JsonObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Customers (客户, menu 13): the list, the customer detail and its tabs, traces and level changes. */
public class CustomerJobsTest extends CustomerTest {

    @Before
    public void logIn() {
        // Runs before each test. The static helpers also assume this login has already happened.
        loginAsTest();
    }

    /** Searches the customer list for a name and opens the first row's detail, as a tap on the row does. */
    static CusOppoDetailActivity openCustomer(String name) {
        FragmentActivity host = host(new CustomerFragment());
        EditText keyword = host.findViewById(R.id.keywordEt);
        ListView list = host.findViewById(R.id.customerLv);
        // Three rows must load before the keyword is typed, so the search filters a loaded list.
        waitForSomeRows(list, 3);
        keyword.setText(name);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The name must match exactly one row. The click then goes to itemLinear on a freshly
        // built view of row 0.
        waitForRows(list, 1);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.itemLinear));
        return openNext(host, CusOppoDetailActivity.class);
    }

    /** Opens 新增客户 from the customer list and fills its required fields: name, phone, level A, a trace today. */
    static AddCusOppoActivity newCustomerForm(String name, String tel) {
        FragmentActivity host = host(new CustomerFragment());
        click(host.findViewById(R.id.addIv));
        AddCusOppoActivity add = openNext(host, AddCusOppoActivity.class);
        ViewGroup content = add.findViewById(R.id.contentLinear);
        // Form rows appear only after the field layout loads, so nothing is typed until the
        // container has children.
        waitUntil(() -> content.getChildCount() > 0);
        typeInto(formRow(content, "name"), name);
        typeInto(formRow(content, "officeTel"), tel);
        // Clicks the level row again on each pass until a dialog is the latest one and is showing.
        waitUntil(() -> {
            click(formRow(content, "opporunityLevel"));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Position 0 picks the first level that the dialog offers.
        add.onMyItemClick(null, null, 0, 0);
        click(formRow(content, "traceDate"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(formRow(content, "traceContent").findViewById(R.id.valueTv));
        // Trace content is edited in a popup window rather than in the row itself. sureTv confirms
        // the popup's text.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.multTextEditView)).setText("来电咨询三居室");
        click(popup.findViewById(R.id.sureTv));
        return add;
    }

    /** Selects a detail tab by its title, as a tap on the tab does. */
    static void selectTab(CusOppoDetailActivity detail, int position) {
        SlidingTabLayout tabs = detail.findViewById(R.id.tabLayout);
        // The tab is selected directly, with nothing awaited afterwards. Callers wait for the
        // chosen tab's views themselves.
        tabs.setSelectTab(position);
    }

    @Test
    public void customerListShowsTheCompanysCustomersAndFindsByKeyword() {
        FragmentActivity host = host(new CustomerFragment());
        ListView list = host.findViewById(R.id.customerLv);
        waitForSomeRows(list, 3);
        EditText keyword = host.findViewById(R.id.keywordEt);
        keyword.setText("李女士");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the search, the list must hold exactly one row, and that row must show the
        // searched name.
        waitForRows(list, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李女士", ((TextView) row.findViewById(R.id.cusName)).getText().toString());
    }

    @Test
    public void customerDetailShowsTheOpportunitysTraces() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        assertEquals("王先生", ((TextView) detail.findViewById(R.id.cusName)).getText().toString());
        // The detail must list at least one trace for the customer opened.
        waitForSomeRows((ListView) detail.findViewById(R.id.traceLv), 1);
    }

    @Test
    public void newTraceIsSavedForTheCustomer() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        waitForSomeRows((ListView) detail.findViewById(R.id.traceLv), 1);
        click(detail.findViewById(R.id.addSaleOppo));
        NewTraceActivity trace = openNext(detail, NewTraceActivity.class);
        TextView type = trace.findViewById(R.id.traceTypeTv);
        // The test waits until the trace type shows text, then fills the content and saves.
        waitUntil(() -> type.getText().length() > 0);
        ((EditText) trace.findViewById(R.id.traceContext)).setText("电话回访,约周末看房");
        // The count is taken right before the save click, so only this save is measured.
        int before = count("SaleOpporunityTrace");
        click(trace.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("SaleOpporunityTrace") == before + 1);
        // The trace screen must also close itself once the record is stored.
        waitUntil(trace::isFinishing);
        // another customer's 跟进 tab still lists only its own trace
        waitForRows((ListView) openCustomer("李女士").findViewById(R.id.traceLv), 1);
    }

    @Test
    public void traceReplyIsSavedAndShown() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        ListView traces = detail.findViewById(R.id.traceLv);
        waitForSomeRows(traces, 1);
        // A null view at position 0 opens the detail of the first trace.
        traces.performItemClick(null, 0, 0);
        TraceDetailActivity trace = openNext(detail, TraceDetailActivity.class);
        ListView replies = trace.findViewById(R.id.replyLv);
        // The reply is sent only after the reply list has an adapter, since the final wait reads
        // that adapter.
        waitUntil(() -> replies.getAdapter() != null);
        int before = count("SaleOpporunityTraceReply");
        ((EditText) trace.findViewById(R.id.contentEt)).setText("收到,周末跟进");
        click(trace.findViewById(R.id.sendTv));
        // Both sides must change: one more stored reply, and at least one row in the reply list.
        waitUntil(() -> count("SaleOpporunityTraceReply") == before + 1);
        waitUntil(() -> replies.getAdapter().getCount() > 0);
    }

    @Test
    public void levelAdjustmentIsSavedAndReturned() {
        CusOppoDetailActivity detail = openCustomer("李女士");
        click(detail.findViewById(R.id.levelLinear));
        // The intent the detail started is opened by hand with open(), so the adjust screen gets
        // the detail's request extras.
        Intent request = nextStartedActivity(detail);
        AdjustLevelActivity adjust = open(AdjustLevelActivity.class, request);
        waitUntil(() -> {
            // Clicks the new-level row again on each pass until a Dialog is the latest one shown.
            click(adjust.findViewById(R.id.newLevelLineaer));
            return android.app.Dialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        });
        // Position 0 must be level A, as the assertion below checks.
        adjust.onMyItemClick(null, null, 0, 0);
        assertEquals("A", ((TextView) adjust.findViewById(R.id.newLevel)).getText().toString());
        ((EditText) adjust.findViewById(R.id.adjustRemark)).setText("来访两次");
        click(adjust.findViewById(R.id.title_rightlinear));
        waitUntil(adjust::isFinishing);
        // The detail must get back result code 200 with a success extra. RESULT_OK is -1, so it
        // would not satisfy this check.
        assertEquals(200, shadowOf(adjust).getResultCode());
        assertTrue(shadowOf(adjust).getResultIntent().hasExtra("success"));
    }

    /** 新建 shows the ＋, and the end of a list longer than the screen scrolls clear of it. */
    @Test
    public void newCustomerButtonLeavesTheLastPhoneReadable() {
        java.util.List<com.google.gson.JsonObject> more = new java.util.ArrayList<>();
        for (String oid : new String[] {"SO91", "SO92", "SO93"}) {
            // deepCopy leaves SO1 itself unchanged while each copy gets a new oid. Three copies
            // make at least six rows, enough to run past the screen.
            more.add(server.store().find("SO1").deepCopy());
            more.get(more.size() - 1).addProperty("oid", oid);
        }
        server.store().list("SaleOpporunity").addAll(more);
        try {
            FragmentActivity host = host(new CustomerFragment());
            ListView list = host.findViewById(R.id.customerLv);
            waitForSomeRows(list, 6);
            View add = host.findViewById(R.id.addIv);
            // The add button must show the plus before any scrolling.
            assertTrue(showsPlus(add));
            waitUntil(() -> list.getChildCount() > 0);
            while (list.canScrollList(1)) list.scrollListBy(8); // to the end, as a finger scrolls
            // Compares y positions in window coordinates. For example, a phone view at y 900 with
            // height 40 ends at 940, so it passes only if the button's top is at 940 or lower.
            int[] phone = new int[2], button = new int[2];
            View lastPhone = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.phone);
            lastPhone.getLocationInWindow(phone);
            add.getLocationInWindow(button);
            assertTrue(phone[1] + lastPhone.getHeight() <= button[1]);
        } finally {
            // Removal runs under the store's lock in finally, so a failed assertion still restores
            // the fixture.
            synchronized (server.store()) {
                server.store().list("SaleOpporunity").removeAll(more);
            }
        }
    }

    @Test
    public void newCustomerFormRefusesAnEmptyRequiredField() {
        FragmentActivity host = host(new CustomerFragment());
        click(host.findViewById(R.id.addIv));
        AddCusOppoActivity add = openNext(host, AddCusOppoActivity.class);
        ViewGroup content = add.findViewById(R.id.contentLinear);
        waitUntil(() -> content.getChildCount() > 0);
        // Only the trace content is filled, so name and the other required fields stay empty.
        click(formRow(content, "traceContent").findViewById(R.id.valueTv));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.multTextEditView)).setText("来电咨询三居室");
        click(popup.findViewById(R.id.sureTv));
        int before = count("SaleOpporunity");
        click(add.findViewById(R.id.title_rightlinear));
        // Only the end of the toast is matched, and the opportunity count must stay the same.
        waitUntil(() -> lastToast() != null && lastToast().endsWith("字段不可空!"));
        assertEquals(before, count("SaleOpporunity"));
    }

    @Test
    public void newCustomerIsSavedWithItsOpportunity() {
        AddCusOppoActivity add = newCustomerForm("赵先生", "13900000077");
        int before = count("SaleOpporunity");
        click(add.findViewById(R.id.title_rightlinear));
        // The wait ends on either a stored record or a required-field toast. If the save was
        // refused, the assertion below prints that toast as its message.
        waitUntil(() -> count("SaleOpporunity") == before + 1 || (lastToast() != null && lastToast().contains("不可空")));
        assertEquals(lastToast(), before + 1, count("SaleOpporunity"));
        // The customer is stored as its own record apart from the opportunity. It is found by both
        // name and phone in its JSON text.
        assertTrue(server.store().list("Customer").stream().anyMatch(c -> c.toString().contains("赵先生")
                && c.toString().contains("13900000077")));
        // a text to the new customer goes to it by name
        CusOppoDetailActivity detail = openCustomer("赵先生");
        click(detail.findViewById(R.id.msgIv));
        MessageActivity message = openNext(detail, MessageActivity.class);
        // A text started from the new customer's detail must carry that customer's name as the
        // recipient.
        assertEquals("赵先生", ((MsgPeopleBean) message.getIntent().getSerializableExtra("data")).getName());
    }

    @Test
    public void newCustomerIsSavedWithThePickedSalesAndTheirGroup() {
        AddCusOppoActivity add = newCustomerForm("钱女士", "13900000078");
        // 置业顾问: 李经理, of 销售一组
        click(formRow((ViewGroup) add.findViewById(R.id.contentLinear), "sales"));
        // Rows of the dialog's expandable list are built fresh from index 1, and index 0 is never
        // checked. The row whose name matches is clicked by its flat position.
        ExpandableListView sales = ShadowDialog.getLatestDialog().findViewById(R.id.dialogExpandable);
        for (int i = 1; i < sales.getCount(); i++) {
            View row = sales.getAdapter().getView(i, null, sales);
            if ("李经理".equals(((TextView) row.findViewById(R.id.menuitem_item_name)).getText().toString())) sales.performItemClick(row, i, 0);
        }
        click(add.findViewById(R.id.title_rightlinear));
        waitUntil(add::isFinishing);
        // get() throws if no stored opportunity mentions the new customer's name.
        JsonObject saved = server.store().list("SaleOpporunity").stream().filter(o -> o.toString().contains("钱女士")).findFirst().get();
        // The picked salesman and the group are each stored as nested objects, and each is checked
        // by its oid.
        assertEquals("ST005", saved.getAsJsonObject("sales").get("oid").getAsString());
        assertEquals("SG1", saved.getAsJsonObject("saleGroup").get("oid").getAsString());
    }

    /** A field typed and then erased on the new-customer form is saved empty, not with the erased text. */
    @Test
    public void erasedFieldOfANewCustomerIsNotSaved() {
        AddCusOppoActivity add = newCustomerForm("吴先生", "13900000080");
        ViewGroup content = add.findViewById(R.id.contentLinear);
        // The address is typed and then cleared, so no stored customer may contain the first text.
        typeInto(formRow(content, "address"), "滨江路1号");
        typeInto(formRow(content, "address"), "");
        click(add.findViewById(R.id.title_rightlinear));
        waitUntil(add::isFinishing);
        assertTrue(server.store().list("Customer").stream().anyMatch(c -> c.toString().contains("吴先生")));
        assertFalse(server.store().list("Customer").stream().anyMatch(c -> c.toString().contains("滨江路1号")));
    }

    /** The 区域 picker of the customer forms: a province with no cities yet empties the city and district columns. */
    @Test
    public void areaPickerEmptiesTheColumnsOfAProvinceWithoutCities() {
        // This province has only an oid and a name, so no city points to it. It is added under the
        // store's lock and removed in finally.
        JsonObject empty = new JsonObject();
        empty.addProperty("oid", "PR9");
        empty.addProperty("name", "浙江省");
        synchronized (server.store()) {
            server.store().list("Province").add(empty);
        }
        try {
            FragmentActivity host = host(new CustomerFragment());
            click(host.findViewById(R.id.addIv));
            // The picker is built on the add screen directly rather than opened from a form row.
            // showDialog(true) then shows it.
            AreaPickerDialog picker = new AreaPickerDialog(openNext(host, AddCusOppoActivity.class));
            picker.showDialog(true);
            ListView provinces = picker.findViewById(R.id.provinceLv), cities = picker.findViewById(R.id.cityLv),
                    districts = picker.findViewById(R.id.districtLv);
            waitForRows(districts, 2); // 上海市 → 上海 → 浦东新区, 黄浦区
            waitForRows(provinces, 3);
            // Three provinces load, the added one included, and the test picks index 2, the last
            // row. The city and district columns must both end empty.
            clickItem(provinces, 2);
            waitForRows(cities, 0);
            waitForRows(districts, 0);
        } finally {
            synchronized (server.store()) {
                server.store().list("Province").remove(empty);
            }
        }
    }

    @Test
    public void customerEditIsSaved() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        // Tab 1 holds the edit control. editLinear may be null until that tab is built, so the
        // click is retried until the detail starts an activity.
        selectTab(detail, 1);
        waitUntil(() -> {
            View edit = detail.findViewById(R.id.editLinear);
            if (edit == null) return false;
            click(edit);
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        ModifyActivity modify = openNext(detail, ModifyActivity.class);
        RecyclerView rows = modify.findViewById(R.id.infoRecycler);
        // formRow is used on the RecyclerView as well, and the address row must be bound before
        // typing.
        waitUntil(() -> rows.getAdapter() != null && formRow(rows, "address") != null);
        typeInto(formRow(rows, "address"), "滨江路88号");
        click(modify.findViewById(R.id.title_rightlinear));
        // The save counts as done once a stored customer's JSON holds both the name and the new
        // address.
        waitUntil(() -> server.store().list("Customer").stream().anyMatch(c -> c.toString().contains("王先生")
                && c.toString().contains("滨江路88号")));
    }

    @Test
    public void customerMapLeadsFromTheLocatedAreaToACustomer() throws Exception {
        // Both properties are set before the map opens and cleared in finally, so they cannot leak
        // into other tests.
        System.setProperty("baidu.location", "31.23,121.48");
        System.setProperty("baidu.address", "上海市,上海,黄浦区,南京东路,1号");
        try {
            FragmentActivity host = host(new CustomerFragment());
            click(host.findViewById(R.id.mapLinear));
            CustomerMapActivity map = openNext(host, CustomerMapActivity.class);
            View mapView = map.findViewById(R.id.mapView);
            // zoomed out, the map marks the areas (the located 黄浦区) with their customer counts
            java.lang.reflect.Field drawn = BaiduMap.class.getDeclaredField("markers");
            drawn.setAccessible(true);
            java.util.List<?> markers = (java.util.List<?>) drawn.get(((MapView) mapView).getMap());
            waitUntil(() -> markers.stream().map(m -> ((Marker) m).getExtraInfo().getSerializable("info"))
                    .anyMatch(i -> i instanceof OtherBaseVO && "黄浦区".equals(((OtherBaseVO) i).getName())));
            // a tap on the count circle zooms in to the customers, a tap on a customer opens it
            waitUntil(() -> {
                long t = SystemClock.uptimeMillis();
                // A down event and an up event 50 ms apart at the view's centre make one tap. The
                // tap is repeated until the map screen starts an activity.
                float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
                mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return shadowOf(map).peekNextStartedActivity() != null;
            });
            // The activity started must be the customer detail.
            assertEquals(CusOppoDetailActivity.class.getName(), nextStartedActivity(map).getComponent().getClassName());
        } finally {
            System.clearProperty("baidu.location");
            System.clearProperty("baidu.address");
        }
    }

    /** The phone row's ＋ on a form without mobile or home phone fields adds no row, and the form still works. */
    @Test
    public void phonePlusWithoutExtraPhoneFieldsKeepsTheForm() {
        FragmentActivity host = host(new CustomerFragment());
        click(host.findViewById(R.id.addIv));
        AddCusOppoActivity add = openNext(host, AddCusOppoActivity.class);
        ViewGroup content = add.findViewById(R.id.contentLinear);
        waitUntil(() -> content.getChildCount() > 0);
        // The plus on the office phone row is tapped on a form that has no mobile or home phone
        // rows.
        click(formRow(content, "officeTel").findViewById(R.id.moreIv));
        // Typing the name afterwards shows the form still accepts input.
        typeInto(formRow(content, "name"), "周先生");
        // The plus must end up INVISIBLE, which hides it while keeping its space in the row.
        assertEquals(View.INVISIBLE, formRow(content, "officeTel").findViewById(R.id.moreIv).getVisibility());
    }

    /** Under the 客户等级 sort, two levels opened one right after the other each list their own customers. */
    @Test
    public void levelsOpenedTogetherEachListTheirCustomers() {
        FragmentActivity host = host(new CustomerFragment());
        waitForSomeRows((ListView) host.findViewById(R.id.customerLv), 3);
        click(host.findViewById(R.id.sortLinear));
        // Item 0 of the sort popup's menu picks the level sort, whose groups fill levelElv.
        clickItem((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menulv), 0);
        ExpandableListView levels = host.findViewById(R.id.levelElv);
        waitUntil(() -> levels.getExpandableListAdapter().getGroupCount() >= 2);
        // Both groups are expanded back to back with no wait between them. settled() runs before
        // each group is checked for children.
        levels.expandGroup(0);
        levels.expandGroup(1);
        settled();
        assertTrue(levels.getExpandableListAdapter().getChildrenCount(0) > 0);
        assertTrue(levels.getExpandableListAdapter().getChildrenCount(1) > 0);
    }
}
