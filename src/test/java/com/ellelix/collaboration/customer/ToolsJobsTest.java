/*
 * Tests the tools grid of ToolsFragment: each tile, found by its label, must start its own screen,
 * and that screen must show figures drawn from the server's store. tapTool clicks the tile and
 * returns the started intent; openTool checks the intent's target class and then opens it. Lists
 * are read by creating and binding view holders, or by calling getView directly, so no layout pass
 * is needed. The screens covered are floor plans, rankings, customer and follow-up stats, the
 * price calculator and its result, sales detail, the sales report, sales progress, customer traits
 * and bulk text. A test that adds store records removes them in a finally block.
 */
package com.ellelix.collaboration.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.tools.CustomerCharacterActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.tools.CustomerTraceReportActivity;
import com.ellelix.collaboration.activity.tools.CustomizedPriceActivity;
import com.ellelix.collaboration.activity.tools.CustomizedResultActivity;
import com.ellelix.collaboration.activity.tools.HouseSaleInfoActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.activity.tools.ModelActivity;
import com.ellelix.collaboration.activity.tools.NewCustomerDataActivity;
import com.ellelix.collaboration.activity.tools.RankingActivity;
import com.ellelix.collaboration.activity.tools.SaleProgressActivity;
import com.ellelix.collaboration.activity.tools.SaleReportActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.ToolsFragment;
import com.ellelix.collaboration.fragment.tools.SaleProgressContainerFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tools menu (工具箱, menu 15): each tile of ToolsFragment opens its screen, which shows the server's report. */
public class ToolsJobsTest extends CustomerTest {

    @Before
    public void logIn() {
        loginAsTest();
    }

    /** Taps the tools tile with this label and returns the intent it starts. */
    private static Intent tapTool(String label) {
        FragmentActivity host = host(new ToolsFragment());
        GridView grid = host.findViewById(R.id.menuLv);
        // Matches on KeyValueBean.getValue, the tile's label. When no tile has the label it throws
        // an AssertionError naming it, so a renamed tile fails here instead of later.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((KeyValueBean) grid.getAdapter().getItem(i)).getValue())) {
                grid.performItemClick(null, i, i);
                return nextStartedActivity(host);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    private static <T extends Activity> T openTool(String label, Class<T> type) {
        Intent intent = tapTool(label);
        // Comparing the component's class name first makes a tile that opens the wrong screen fail
        // with both names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void waitForItems(RecyclerView list) {
        // The adapter is checked for null first, because screens attach it only after their data
        // arrives.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /** The first text of the figure's row: its caption. */
    private static String caption(View figure) {
        // Assumes the figure's parent is a ViewGroup whose first child is a TextView; any other
        // layout fails with a ClassCastException.
        return ((TextView) ((ViewGroup) figure.getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void floorPlansShowTheProjectsRoomModels() {
        ModelActivity models = openTool("户型图", ModelActivity.class);
        waitForRows((GridView) models.findViewById(R.id.modelGv), 2);
    }

    /** A slow pull up (moves of 2 px) past the last floor plan still shows the footer and asks for more. */
    @Test
    public void slowPullUpLoadsMoreFloorPlans() {
        ModelActivity models = openTool("户型图", ModelActivity.class);
        GridView grid = models.findViewById(R.id.modelGv);
        waitForRows(grid, 2);
        // The grid's centre is found in window coordinates, because the events are sent through
        // the activity's dispatchTouchEvent.
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float x = at[0] + grid.getWidth() / 2f, y = at[1] + grid.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        models.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends 200 moves, each 2 px higher than the one before (2, 4, ..., 400), with the event
        // time rising by 1 ms per pixel. This keeps each step small, as in a slow pull.
        for (int moved = 2; moved <= 400; moved += 2) {
            models.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + moved, android.view.MotionEvent.ACTION_MOVE, x, y - moved, 0));
        }
        models.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the footer's end-page hint comes after 500 ms
        // Passes only when the last toast is the end-page string, which the footer shows once the
        // load-more request has run.
        waitUntil(() -> models.getString(R.string.endpage).equals(lastToast()));
    }

    /** 认购金额 ranks by the subscriptions (测试用户's SV1), 回款金额 by the receipts (CQ1). */
    @Test
    public void rankingListsTheSalesmen() {
        RankingActivity ranking = openTool("业绩排行榜", RankingActivity.class);
        RecyclerView chart = ranking.findViewById(R.id.chartRecycler);
        // 2655000.0 is the subscription amount expected for the first ranked salesman.
        waitUntil(() -> "2655000.0".equals(firstMoney(chart)));
        click(ranking.findViewById(R.id.moneyTypelinear));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        waitUntil(() -> "500000.0".equals(firstMoney(chart)));
    }

    /** The money the chart's first row shows, null before any. */
    private static String firstMoney(RecyclerView chart) {
        // Returns null while the chart is empty, so the wait keeps polling. Otherwise it builds a
        // holder of view type 0, binds position 0 outside any layout and reads its moneyTv.
        if (chart.getAdapter().getItemCount() == 0) return null;
        RecyclerView.ViewHolder row = chart.getAdapter().createViewHolder(chart, 0);
        chart.getAdapter().bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.moneyTv)).getText().toString();
    }

    @Test
    public void newCustomerStatsListTheSalesmen() {
        NewCustomerDataActivity stats = openTool("新增客户统计", NewCustomerDataActivity.class);
        waitForItems(stats.findViewById(R.id.salesRecycler));
        // a long press on a customer row is taken without a crash
        RecyclerView list = stats.findViewById(R.id.listRecycler);
        waitForItems(list);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(row.itemView.performLongClick());
    }

    @Test
    public void traceStatsListTheTracers() {
        CustomerTraceReportActivity stats = openTool("客户跟进统计", CustomerTraceReportActivity.class);
        waitForItems(stats.findViewById(R.id.salesRecycler));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void priceCalculatorPricesThePickedRoom() {
        CustomizedPriceActivity price = openTool("定制算价", CustomizedPriceActivity.class);
        click(price.findViewById(R.id.roomTv));
        Intent pick = nextStartedActivity(price);
        assertEquals(HouseDataActivity.class.getName(), pick.getComponent().getClassName());
        RoomBean room = new RoomBean();
        room.setOid("R001");
        // The room picker is skipped: its result is delivered directly, carrying a RoomBean that
        // has only its oid set to R001.
        shadowOf(price).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", room));
        TextView amount = price.findViewById(R.id.amountTv);
        waitUntil(() -> amount.getText().length() > 0);
        // each figure the screens fill has its caption beside it
        assertEquals("总价", caption(amount));
        EditText loan = price.findViewById(R.id.sdzeTv);
        // The field gets focus before its text is set, in the same way each typed figure is
        // entered in these tests.
        loan.requestFocus();
        loan.setText("1650000");
        ((EditText) price.findViewById(R.id.sdnxTv)).setText("20");
        // The title's right button computes the plan and opens CustomizedResultActivity.
        click(price.findViewById(R.id.title_right));
        CustomizedResultActivity result = openNext(price, CustomizedResultActivity.class);
        assertTrue(((RecyclerView) result.findViewById(R.id.baseRecycler)).getAdapter().getItemCount() > 0);
        assertEquals("商贷还款总额", caption(result.findViewById(R.id.sdzjeTv)));
        ViewGroup sd = result.findViewById(R.id.sdInfoLinear);
        // the repayment table has its column heads (the pager makes its pages when measured)
        sd.findViewById(R.id.viewPagerItem).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Walks from interestRecycler to its parent, takes that parent's first child as the header
        // row and reads the header's second column.
        assertEquals("偿还本息", ((TextView) ((ViewGroup) ((ViewGroup) sd.findViewById(R.id.interestRecycler).getParent()).getChildAt(0)).getChildAt(1)).getText().toString());
        // a ten-figure 剩余本金 reads on one line of the 720-pixel screen
        TextView left = ((RecyclerView) sd.findViewById(R.id.interestRecycler)).getChildAt(0).findViewById(R.id.sybjTv);
        assertEquals(left.getText().toString(), 1, left.getLineCount());
    }

    /** a lone decimal point typed into a linked figure counts as nought */
    @Test
    public void aLoneDecimalPointInAPriceFigureCountsAsNought() {
        CustomizedPriceActivity price = openTool("定制算价", CustomizedPriceActivity.class);
        EditText rate = price.findViewById(R.id.zkblTv);
        rate.requestFocus();
        rate.setText(".");
        // zhzjTv must read "0" once the discount ratio holds only "."; the screen must not fail to
        // parse it.
        assertEquals("0", ((TextView) price.findViewById(R.id.zhzjTv)).getText().toString());
    }

    /** The discount and loan ratios typed for one room are applied to the next room picked, not to the first room's price. */
    @Test
    public void aNewRoomTakesTheTypedRatios() {
        CustomizedPriceActivity price = openTool("定制算价", CustomizedPriceActivity.class);
        pickRoom(price, "R001");
        // Each pair holds a field id and the value typed into it: a discount ratio of 90 and a
        // loan ratio of 50.
        for (int[] typed : new int[][] {{R.id.zkblTv, 90}, {R.id.dkblTv, 50}}) {
            EditText figure = price.findViewById(typed[0]);
            figure.requestFocus();
            figure.setText("" + typed[1]);
        }
        pickRoom(price, "R002");
        // R002 costs 2715000: 90% is 2443500, half of that 1221750
        assertEquals("2443500", ((TextView) price.findViewById(R.id.zhzjTv)).getText().toString());
        assertEquals("1221750", ((TextView) price.findViewById(R.id.dkzeTv)).getText().toString());
    }

    /** Picks this room on the price screen and waits for its figures. */
    private void pickRoom(CustomizedPriceActivity price, String oid) {
        click(price.findViewById(R.id.roomTv));
        RoomBean room = new RoomBean();
        room.setOid(oid);
        shadowOf(price).receiveResult(nextStartedActivity(price), Activity.RESULT_OK, new Intent().putExtra("data", room));
        TextView amount = price.findViewById(R.id.amountTv);
        // Waits until amountTv shows the store's amount for this oid, so the figures read next
        // belong to this room and not to the one picked before.
        waitUntil(() -> amount.getText().toString().equals(server.store().find(oid).get("amount").getAsString()));
    }

    @Test
    public void houseSaleDetailListsTheContracts() {
        HouseSaleInfoActivity sales = openTool("房屋销售明细", HouseSaleInfoActivity.class);
        ListView list = sales.findViewById(R.id.refreshListView);
        // SC1's total price, in 万 as the row prints it, its price per ㎡ of building area and its share of the room's list price
        waitUntil(() -> {
            // ListView counts header and footer views in its positions, and its getAdapter wraps
            // them in, so only positions between the headers and the footers are data rows.
            for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView amount = row.findViewById(R.id.amountTv), price = row.findViewById(R.id.buildPriceTv), discount = row.findViewById(R.id.discountTv);
                // 268.5万 is 2685000 written in units of ten thousand.
                if ("总价:268.5万".equals(amount.getText().toString()) && "建单:29344.26元/㎡".equals(price.getText().toString())
                        && "折扣:97.81%".equals(discount.getText().toString())) return true;
            }
            return false;
        });
        // a keyword search asks for its own rows only (无此人: none), so no other query's reply can land after it
        EditText keyword = sales.findViewById(R.id.keyword_et);
        keyword.setText("无此人");
        // settled() returns the request count, which is taken before the search so the search can
        // be shown to add exactly one request.
        int asked = settled();
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(asked + 1, settled());
        // No data row is left, because the keyword matches no contract.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** The sales report's first kind, 签约, bound: the list of its payment modes. */
    private RecyclerView signingPaymentModes() {
        // Opens the sales report, binds the first kind (签约) at position 0 and returns the
        // payment-mode list inside it.
        SaleReportActivity report = openTool("销售统计", SaleReportActivity.class);
        RecyclerView kinds = report.findViewById(R.id.containerLinear);
        waitForItems(kinds);
        RecyclerView.ViewHolder sign = kinds.getAdapter().createViewHolder(kinds, 0);
        kinds.getAdapter().bindViewHolder(sign, 0);
        return sign.itemView.findViewById(R.id.itemListRv);
    }

    @Test
    public void saleReportShowsTheKinds() {
        // 签约's first payment mode: its name down the side and its count
        RecyclerView modes = signingPaymentModes();
        RecyclerView.ViewHolder first = modes.getAdapter().createViewHolder(modes, 0);
        modes.getAdapter().bindViewHolder(first, 0);
        assertEquals("按", ((TextView) first.itemView.findViewById(R.id.topTv)).getText().toString());
        // The count text must start with 数量: followed by a tab.
        assertTrue(((TextView) first.itemView.findViewById(R.id.oneItemTv1)).getText().toString().startsWith("数量:\t"));
    }

    /** A three-character payment mode (一次性) reads down the side whole: 一, 次, 性. */
    @Test
    public void saleReportShowsAThreeCharacterPaymentModeWhole() {
        // SC9 is a deep copy of SC1 that takes PM1 as its payment mode, so the signing kind gains
        // the three-character mode.
        com.google.gson.JsonObject cash = server.store().find("SC1").deepCopy();
        cash.addProperty("oid", "SC9");
        cash.add("paymentMode", server.store().find("PM1").deepCopy());
        synchronized (server.store()) {
            server.store().list("SaleContract").add(cash);
        }
        try {
            RecyclerView modes = signingPaymentModes();
            String side = "";
            for (int i = 0; i < modes.getAdapter().getItemCount(); i++) {
                // Every position is bound into a holder of view type 0. The three side TextViews
                // of each row are joined, and ";" ends each mode, so "一次性;" can appear only as one
                // whole mode.
                RecyclerView.ViewHolder mode = modes.getAdapter().createViewHolder(modes, 0);
                modes.getAdapter().bindViewHolder(mode, i);
                for (int id : new int[] {R.id.topTv, R.id.middleTv, R.id.bottomTv}) side += ((TextView) mode.itemView.findViewById(id)).getText();
                side += ";";
            }
            // The joined side text is the failure message, so every mode shown is reported.
            assertTrue(side, side.contains("一次性;"));
        } finally {
            synchronized (server.store()) {
                // The store entry is removed by matching the same copied object.
                server.store().list("SaleContract").remove(cash);
            }
        }
    }

    @Test
    public void saleProgressShowsTheBuildings() {
        SaleProgressActivity progress = openTool("销售进展", SaleProgressActivity.class);
        // The figures live in SaleProgressContainerFragment, so the test first waits for it to
        // fill the container.
        waitUntil(() -> progress.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof SaleProgressContainerFragment);
        // the first building's first status: its share of the rooms and its price per ㎡
        ListView[] rows = new ListView[1];
        // A one-element array lets the lambda store the ListView it finds for use after the wait.
        waitUntil(() -> (rows[0] = progress.findViewById(R.id.listView)) != null && rows[0].getAdapter() != null && rows[0].getAdapter().getCount() > 0);
        View first = rows[0].getAdapter().getView(0, null, rows[0]);
        assertEquals("25.0%", ((TextView) first.findViewById(R.id.countRateTv)).getText().toString());
        assertEquals("建:30000.0", ((TextView) first.findViewById(R.id.buildPriceTv)).getText().toString());
        // The count figure's caption, 套数, is the first text in its row.
        assertEquals("套数", caption(first.findViewById(R.id.countTv)));
    }

    @Test
    public void customerTraitsShowTheFirstTabsCharts() {
        CustomerCharacterActivity traits = openTool("客户特征", CustomerCharacterActivity.class);
        waitUntil(() -> {
            ListView charts = traits.findViewById(R.id.characterLv);
            // 客户属性: age and phase
            return charts != null && charts.getAdapter() != null && charts.getAdapter().getCount() == 2;
        });
    }

    @Test
    public void anUnknownToolOnlySaysItIsNotOpenYet() {
        FragmentActivity host = host(new ToolsFragment());
        GridView grid = host.findViewById(R.id.menuLv);
        ((KeyValueBean) grid.getAdapter().getItem(0)).setValue("未知工具");
        grid.performItemClick(null, 0, 0);
        waitUntil(() -> lastToast() != null);
        Intent started;
        // Drains every recorded activity start. Any start must be MainActivity, so an unknown
        // label opens no tool screen.
        while ((started = shadowOf(host).getNextStartedActivity()) != null) {
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void bulkTextGoesToThePickedCustomers() {
        MessageActivity message = openTool("短信群发", MessageActivity.class);
        click(message.findViewById(R.id.addContact));
        Intent pick = nextStartedActivity(message);
        CustomerChooseActivity chooser = open(CustomerChooseActivity.class, pick);
        // the chooser lists nothing until a search (or a pull, or a filter) asks for the customers
        ((EditText) chooser.findViewById(R.id.searchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView customers = chooser.findViewById(R.id.customerLv);
        waitForSomeRows(customers, 2);
        // Each checkbox is clicked on a freshly built row view for positions 0 and 1, so two
        // customers are chosen.
        click(customers.getAdapter().getView(0, null, customers).findViewById(R.id.checkbox));
        click(customers.getAdapter().getView(1, null, customers).findViewById(R.id.checkbox));
        click(chooser.findViewById(R.id.sureTv));
        // The chooser's result code and intent are handed to MessageActivity by hand, as if the
        // chooser had returned.
        shadowOf(message).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(2, ((ViewGroup) message.findViewById(R.id.contactTagLayout)).getChildCount());
        ((EditText) message.findViewById(R.id.messageContent)).setText("周末样板间开放,欢迎来看");
        click(message.findViewById(R.id.send));
        // The last text sent must go to the office phone of the second customer chosen.
        String lastTel = ((SaleOppoBean) customers.getAdapter().getItem(1)).getCustomer$$officeTel();
        assertEquals(lastTel, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    /** each typed number (ended by a comma) is one recipient, however often it is typed */
    @Test
    public void eachTypedNumberIsOneRecipient() {
        MessageActivity message = openTool("短信群发", MessageActivity.class);
        EditText to = message.findViewById(R.id.receiverPerson);
        // Each setText replaces the whole text. The third value repeats the first number, so only
        // two tags may exist.
        for (String typed : new String[]{"13900000001,", "13900000002,", "13900000001,"}) to.setText(typed);
        assertEquals(2, ((ViewGroup) message.findViewById(R.id.contactTagLayout)).getChildCount());
    }
}
