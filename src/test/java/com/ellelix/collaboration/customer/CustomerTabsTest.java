/*
 * Checks the tabs of a customer's detail screen. Each test opens a customer with openCustomer,
 * picks a tab by its index with selectTab, and waits until that tab's list or nested form has been
 * filled from the test server's store. Some tests then check the rows. Others tap through to an
 * add or answer screen and count the records the save leaves in the store. The store is shared by
 * every test of a run. A test that changes a stored object swaps it under the store's lock and
 * puts it back in a finally block.
 */
package com.ellelix.collaboration.customer;

import static com.ellelix.collaboration.customer.CustomerJobsTest.openCustomer;
import static com.ellelix.collaboration.customer.CustomerJobsTest.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddContactActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.QuestNaireActivity;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.weight.SmoothCheckBox;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

/** The tabs of the customer detail (跟进 客户 需求 联系人 带看 问卷 阶段 分配), each loaded when it is selected. */
public class CustomerTabsTest extends CustomerTest {

    @Before
    public void logIn() {
        // Every test below starts from a logged-in session, so the customer lists and tabs can
        // load.
        loginAsTest();
    }

    private static ListView tabList(CusOppoDetailActivity detail, int tab, int listId) {
        // A tab's views exist only once it is selected, so the list id is looked up after the tab
        // switch. The returned list may still have no adapter or rows, so callers wait for those
        // separately.
        selectTab(detail, tab);
        waitUntil(() -> detail.findViewById(listId) != null);
        return detail.findViewById(listId);
    }

    @Test
    public void customerTabShowsTheCustomersForm() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        // Index 1 is the 客户 tab, whose form sits in a child fragment of a tab fragment rather than
        // in the activity's own fragment list.
        selectTab(detail, 1);
        waitUntil(() -> {
            for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    // Having the view created is enough here; the next test also requires the
                    // form's fields to be filled.
                    if (child instanceof InitDetailFragment && child.getView() != null) return true;
                }
            }
            return false;
        });
    }

    /** An opportunity whose value object names no customer still fills the 客户 tab, loaded by its customer$$oid. */
    @Test
    public void customerTabFillsForAnOpportunityWithoutCustomerInItsValueObject() {
        // The value object is a deep copy of SO1, so removing customer and addInfo from it leaves
        // the stored SO1 untouched until addInfo is swapped below.
        JsonObject so = server.store().find("SO1"), addInfo = new JsonObject(), vo = so.deepCopy();
        vo.remove("customer");
        vo.remove("addInfo");
        addInfo.add("valueObject", vo);
        JsonElement old;
        // The swap and the restore in finally take the same store lock. The previous addInfo is
        // kept so that it can be put back.
        synchronized (server.store()) {
            old = so.remove("addInfo");
            so.add("addInfo", addInfo);
        }
        try {
            CusOppoDetailActivity detail = openCustomer("王先生");
            selectTab(detail, 1);
            waitUntil(() -> {
                for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
                    for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                        RecyclerView fields = child.getView() == null ? null : child.getView().findViewById(R.id.recyclerItem);
                        // This passes only when the form's recycler has at least one item, meaning
                        // the fields were actually loaded without a customer in the value object.
                        if (child instanceof InitDetailFragment && fields != null && fields.getAdapter().getItemCount() > 0) return true;
                    }
                }
                return false;
            });
        } finally {
            synchronized (server.store()) {
                so.remove("addInfo");
                // If SO1 had no addInfo before, old is null and the key simply stays removed.
                if (old != null) so.add("addInfo", old);
            }
        }
    }

    @Test
    public void contactsTabListsAndAddsContacts() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        // Index 3 is 联系人. It waits for at least one row because contacts added by other tests stay
        // in the shared store.
        waitForSomeRows(tabList(detail, 3, R.id.contactLv), 1);
        click(detail.findViewById(R.id.addContact));
        // This checks that the add button started AddContactActivity and then builds that activity
        // from the same intent.
        AddContactActivity add = openNext(detail, AddContactActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("王小明");
        ((EditText) add.findViewById(R.id.number)).setText("13900000012");
        // the certificate types come first (the form shows the default one): the save sends the selected type
        waitUntil(() -> ((TextView) add.findViewById(R.id.idType)).getText().length() > 0);
        // The count is taken just before saving, so exactly one new CustomerContactLine is
        // expected.
        int before = count("CustomerContactLine");
        click(add.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("CustomerContactLine") == before + 1);
        // The form closes only after its save has been handled, so the customer reopened next
        // reads the new contact.
        waitUntil(add::isFinishing);
        // the customer's 联系人 tab lists the new contact
        ListView contacts = tabList(openCustomer("王先生"), 3, R.id.contactLv);
        waitUntil(() -> {
            // A null convertView makes the adapter inflate a fresh row, whose contactName is then
            // compared. The adapter is rechecked on each pass because it may not be set yet.
            for (int i = 0; contacts.getAdapter() != null && i < contacts.getAdapter().getCount(); i++) {
                if ("王小明".equals(((TextView) contacts.getAdapter().getView(i, null, contacts).findViewById(R.id.contactName)).getText().toString())) return true;
            }
            return false;
        });
    }

    @Test
    public void viewingTabListsTheViewedRooms() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        // Index 4 is 带看, with exactly one viewed room expected.
        waitForRows(tabList(detail, 4, R.id.houseLv), 1);
    }

    @Test
    public void questionnaireTabOpensTheQuestionnaire() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        ListView quests = tabList(detail, 5, R.id.questLv);
        waitForRows(quests, 1);
        // This taps the first row with a null view and an id of 0, which runs the list's item
        // click listener as a user's tap would.
        quests.performItemClick(null, 0, 0);
        QuestNaireActivity quest = openNext(detail, QuestNaireActivity.class);
        android.support.v7.widget.RecyclerView questions = quest.findViewById(R.id.container);
        // The questionnaire has two questions; their answer rows can be reached only after the
        // adapter holds both.
        waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        // an answer of each question, tapped, is sent by its oid
        click(answer(questions, 0, 1));
        click(answer(questions, 1, 0));
        int before = count("QuestionnaireResult");
        click(quest.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("QuestionnaireResult") == before + 1);
        String lines = server.store().list("QuestionnaireResult").get(0).get("questionnaireResultLine").toString();
        // The taps were question 0's answer at position 1 and question 1's answer at position 0.
        // The saved lines must carry the oids A2 and A3.
        assertTrue(lines, lines.contains("\"answer\":\"A2\"") && lines.contains("\"answer\":\"A3\""));
        // answered: the row reads so, reopens with its answers, and a new answer changes that result
        CusOppoDetailActivity again = openCustomer("王先生");
        ListView answered = tabList(again, 5, R.id.questLv);
        // Once the row is drawn in blacktv3, it reads as answered.
        int dark = again.getResources().getColor(R.color.blacktv3);
        waitUntil(() -> answered.getAdapter() != null && answered.getAdapter().getCount() == 1
                && ((TextView) answered.getAdapter().getView(0, null, answered).findViewById(R.id.questnaireName)).getCurrentTextColor() == dark);
        answered.performItemClick(null, 0, 0);
        QuestNaireActivity edit = openNext(again, QuestNaireActivity.class);
        RecyclerView reopened = edit.findViewById(R.id.container);
        waitUntil(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 2
                && ((SmoothCheckBox) ((View) answer(reopened, 0, 1).getParent()).findViewById(R.id.answerCheckBox)).isChecked());
        click(answer(reopened, 0, 0));
        // The save tap is retried on each poll until the first result holds A1, the first answer
        // of question 0.
        waitUntil(() -> {
            click(edit.findViewById(R.id.title_rightlinear));
            return server.store().list("QuestionnaireResult").get(0).toString().contains("\"answer\":\"A1\"");
        });
        // Still one more than at the start, so the second save changed the existing result instead
        // of adding one.
        assertEquals(before + 1, count("QuestionnaireResult"));
    }

    /** The label of an answer of a question, as laid out on the screen. */
    private static View answer(RecyclerView questions, int question, int position) {
        // This finds the question's row, then that question's own answer list, then the answer row
        // at the given position, and returns its valueTv label.
        return row(row(questions, question).findViewById(R.id.answerLv), position).findViewById(R.id.valueTv);
    }

    private static View row(RecyclerView list, int position) {
        // The recycler is measured 1080 wide and up to 4000 tall, then laid out, so that view
        // holders exist. Before layout, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sale phases of a customer with no transaction yet, none reached. */
    @Test
    public void phaseTabListsTheSalePhases() {
        CusOppoDetailActivity detail = openCustomer("李女士");
        ListView phases = tabList(detail, 6, R.id.phaseLv);
        // Index 6 is 阶段; the 李女士 data has three phases.
        waitUntil(() -> phases.getAdapter() != null && phases.getAdapter().getCount() == 3);
        // isState false on the first phase means not even the first phase is reached.
        assertFalse(((SalePhaseBean) phases.getAdapter().getItem(0)).isState());
    }

    @Test
    public void distributionTabListsTheReassignments() {
        CusOppoDetailActivity detail = openCustomer("某贸易公司");
        ListView history = tabList(detail, 7, R.id.districtLv);
        // Index 7 is 分配, with one reassignment expected for this customer.
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        assertTrue(history.getAdapter().getCount() == 1);
        // The row's text is the from-user and the to-user, joined with 从 and 分配到 and separated by
        // tabs.
        assertEquals("从\t测试用户\t分配到\t李经理", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.customerName)).getText().toString());
    }
}
