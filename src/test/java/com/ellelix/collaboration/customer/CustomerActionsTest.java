/*
 * Drives the customer screens through Robolectric shadows. The CustomerTest helpers and the static
 * openCustomer and selectTab helpers of CustomerJobsTest open screens, click views and wait for
 * conditions. Effects outside the app are read back from shadows: the started intent for a call,
 * and the shadow SmsManager for a text. Saved records are checked by counting a store collection
 * just before the action and waiting for that count to rise by exactly one.
 */
package com.ellelix.collaboration.customer;

import static com.ellelix.collaboration.customer.CustomerJobsTest.openCustomer;
import static com.ellelix.collaboration.customer.CustomerJobsTest.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MsgPeopleBean;
import com.ellelix.collaboration.fragment.CustomerFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** Calling and texting a customer (a delivered text is saved as a trace), and reassigning a customer. */
public class CustomerActionsTest extends CustomerTest {

    @Before
    public void logIn() {
        // Runs before each test, so every test and helper call below happens after loginAsTest.
        loginAsTest();
    }

    @Test
    public void callDialsTheCustomersNumber() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        click(detail.findViewById(R.id.telIv));
        // ACTION_DIAL only opens the dialler with the number filled in. The data must be the
        // customer's number as a tel: URI.
        Intent dial = nextStartedActivity(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void textOpensTheSmsScreenWithTheCustomerAsRecipient() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        click(detail.findViewById(R.id.msgIv));
        MessageActivity message = openNext(detail, MessageActivity.class);
        // The recipient arrives as a serializable extra named data. Its phone must match the
        // number that the call test dials.
        MsgPeopleBean to = (MsgPeopleBean) message.getIntent().getSerializableExtra("data");
        assertEquals("13900000001", to.getTel());
    }

    @Test
    public void deliveredTextIsSavedAsATrace() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        click(detail.findViewById(R.id.msgIv));
        MessageActivity message = openNext(detail, MessageActivity.class);
        ((EditText) message.findViewById(R.id.messageContent)).setText("周末样板间开放,欢迎来看");
        click(message.findViewById(R.id.send));
        // These are the parameters of the last text handed to the shadow SmsManager, so the send
        // click must have reached it.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13900000001", sms.getDestinationAddress());
        // The count is taken after sending, so the one extra trace expected below must come from
        // the delivery report and not from the send click.
        int before = count("SaleOpporunityTrace");
        // the phone network reports the text delivered
        Intent delivered = shadowOf(sms.getDeliveryIntent()).getSavedIntent();
        // Replays the delivery PendingIntent's saved intent as an ordered broadcast whose initial
        // result code is RESULT_OK. That is the code a receiver reads back with getResultCode.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(delivered, null, null, null, Activity.RESULT_OK, null, null);
        // Saving happens in the background, so the test waits for the trace count to equal the
        // earlier value plus one instead of asserting at once.
        waitUntil(() -> count("SaleOpporunityTrace") == before + 1);
    }

    @Test
    public void textWithoutContentIsNotSent() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        click(detail.findViewById(R.id.msgIv));
        MessageActivity message = openNext(detail, MessageActivity.class);
        // Send is clicked with the content box untouched. The toast text must match exactly, and
        // no text may reach the SmsManager.
        click(message.findViewById(R.id.send));
        assertEquals("消息内容不能为空!", lastToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void customerIsReassignedToAnotherSalesman() {
        FragmentActivity host = host(new CustomerFragment());
        ListView list = host.findViewById(R.id.customerLv);
        // At least three rows must load first, so the search below filters a filled list.
        waitForSomeRows(list, 3);
        EditText keyword = host.findViewById(R.id.keywordEt);
        keyword.setText("李女士");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as a press of the keyboard's search
        // key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, 1);
        // getView builds row 0 with no recycled view. The click goes to its districtTv, the row
        // control that opens the reassignment screen.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.districtTv));
        DistributeActivity distribute = openNext(host, DistributeActivity.class);
        ListView groups = distribute.findViewById(R.id.groupLv);
        waitForSomeRows(groups, 1);
        // A null view at position 0 picks the first sale group, and the salesman list is waited on
        // next.
        groups.performItemClick(null, 0, 0);
        ListView sales = distribute.findViewById(R.id.saleLv);
        waitForSomeRows(sales, 1);
        // Ticks the check box of the last salesman row, so the customer goes to the last listed
        // salesman.
        click(sales.getAdapter().getView(sales.getAdapter().getCount() - 1, null, sales).findViewById(R.id.singleBox));
        int before = count("SaleOpporunityDistribute");
        // The title bar's right control submits the reassignment. Exactly one distribution record
        // must follow.
        click(distribute.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("SaleOpporunityDistribute") == before + 1);
        // the customer's 分配 tab lists it
        CusOppoDetailActivity detail = openCustomer("李女士");
        // Selects tab position 7. districtLv is then awaited, because findViewById returns null
        // until that view is in the hierarchy.
        selectTab(detail, 7);
        waitUntil(() -> detail.findViewById(R.id.districtLv) != null);
        waitForSomeRows(detail.findViewById(R.id.districtLv), 1);
    }

    /** A project chosen again, after another one, still offers its sale groups. */
    @Test
    public void reassignmentOffersAProjectsGroupsWhenItIsChosenAgain() {
        FragmentActivity host = host(new CustomerFragment());
        ListView list = host.findViewById(R.id.customerLv);
        waitForSomeRows(list, 3);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.districtTv));
        DistributeActivity distribute = openNext(host, DistributeActivity.class);
        ListView groups = distribute.findViewById(R.id.groupLv);
        waitForSomeRows(groups, 1);
        // Projects come from the first sale company in BaseApplication.saleCompanys. Each get()
        // below throws if the fixture has no project with that key.
        List<KeyValueBean> projects = BaseApplication.saleCompanys.get(0).getProject();
        // onChecked is called directly, first for P002 and then for P001. After P001 is chosen
        // again, its groups must show once more, exactly one row here.
        distribute.onChecked(projects.stream().filter(p -> "P002".equals(p.getKey())).findFirst().get());
        distribute.onChecked(projects.stream().filter(p -> "P001".equals(p.getKey())).findFirst().get());
        assertEquals(1, groups.getAdapter().getCount());
    }
}
