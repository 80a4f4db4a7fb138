/*
 * Walks a trainee through the training screens, from the login screen's trainee entry to project
 * registration, the paper list, study material and the exam. projectScreen checks the sign-in
 * form's toasts and returns the project screen. signInAsTrainee adds registration by a scanned QR
 * code, whose content is set ahead through QrScanHelper.nextResult, and returns the paper list.
 * openPaper waits for a paper and taps its read or answer button. The tests then check records
 * counted in the server store, the project oid kept in preferences, and texts the screens show.
 */
package com.ellelix.collaboration.washing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.QrScanHelper;
import com.ellelix.collaboration.washing.activity.ConstructionProjectRegisterActivity;
import com.ellelix.collaboration.washing.activity.OnlineAnswerActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainReadActivity;
import com.ellelix.collaboration.washing.activity.TrainPersonLoginActivity;

import android.support.v7.widget.RecyclerView;

import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Trainee sign-in and project, online training list, study material, exam. */
public class TrainingJobsTest extends WashingTest {

    /** The trainee signs in from the login screen; the project screen. */
    private ConstructionProjectRegisterActivity projectScreen() {
        // The login screen is built on its own here, since the trainee path does not use the staff
        // login of WashingTest.main.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.trainPersonTv));
        TrainPersonLoginActivity trainee = openNext(login, TrainPersonLoginActivity.class);
        ((TextView) trainee.findViewById(R.id.nameTv)).setText("");
        // An empty name is refused first, with its own toast.
        tap(trainee.findViewById(R.id.loginTv));
        assertEquals("姓名不能为空,请核实!", lastToast());
        ((TextView) trainee.findViewById(R.id.nameTv)).setText("张三");
        ((TextView) trainee.findViewById(R.id.unitTv)).setText("某装饰公司");
        ((TextView) trainee.findViewById(R.id.identificationTv)).setText("110105194912310021");
        // With a name and unit filled, the first identity number is refused by the app's format
        // check; the number typed next passes it.
        tap(trainee.findViewById(R.id.loginTv));
        assertEquals("身份证号码不合规范,请核查!", lastToast());
        ((TextView) trainee.findViewById(R.id.identificationTv)).setText("11010519491231002X");
        tap(trainee.findViewById(R.id.loginTv));
        // No log line may hold the trainPersonLogin token as written here; the project screen must
        // then be the next activity started.
        assertFalse(org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"trainPersonLogin\"]")));
        return openNext(trainee, ConstructionProjectRegisterActivity.class);
    }

    /** The trainee signs in and registers for a project by its QR code. */
    private OnlineTrainActivity signInAsTrainee() {
        ConstructionProjectRegisterActivity project = projectScreen();
        tap(project.findViewById(R.id.loginTv));
        assertEquals("施工项目不能为空,请核实!", lastToast());
        // nextResult is what the next scan returns: a JSON object naming the project class and oid
        // CPA1.
        QrScanHelper.nextResult = "{\"classCode\":\"ConstructionProjectApp\",\"oid\":\"CPA1\"}";
        tap(project.findViewById(R.id.scanIv));
        // The scan registers the project by storing its oid under the trainPersonRegisterProject
        // preference, which the wait polls.
        waitUntil(() -> "CPA1".equals(PrefUtils.getString(project, "trainPersonRegisterProject", "")));
        // With a project registered, the same button opens the training list instead of giving the
        // empty-project toast.
        tap(project.findViewById(R.id.loginTv));
        return openNext(project, OnlineTrainActivity.class);
    }

    /** The papers of the registered project; clicks the read or answer button of the named one. */
    private void openPaper(OnlineTrainActivity train, int position, String name, int button) {
        ExpandableListView papers = (ExpandableListView) train.findViewById(R.id.pinnedListView);
        // The first group must hold more than position papers, so position is a child index within
        // group 0.
        waitUntil(() -> papers.getExpandableListAdapter().getGroupCount() > 0
                && papers.getExpandableListAdapter().getChildrenCount(0) > position);
        // The child view is built straight from the adapter, and its button is clicked without the
        // list being laid out.
        View paper = papers.getExpandableListAdapter().getChildView(0, position, true, null, papers);
        assertEquals(name, ((TextView) paper.findViewById(R.id.nameTv)).getText().toString());
        tap(paper.findViewById(button));
    }

    /** The screen opens on the trainee's training unit (东区), where the project is found by its voucher ID, and by its name. */
    @Test
    public void registersForAProjectFoundByVoucherIdOrName() {
        ConstructionProjectRegisterActivity project = projectScreen();
        // Before any search, the unit radio group is checked on the dongqu button.
        assertEquals(R.id.dongqu, ((android.widget.RadioGroup) project.findViewById(R.id.companyLinear)).getCheckedRadioButtonId());
        ((TextView) project.findViewById(R.id.idTv)).setText("SG-2026-001");
        // Querying by voucher ID registers CPA1 and shows the project's name in voucherIdTv.
        tap(project.findViewById(R.id.getApplyTv));
        waitUntil(() -> "CPA1".equals(PrefUtils.getString(project, "trainPersonRegisterProject", "")));
        assertEquals("航站楼吊顶维修", ((TextView) project.findViewById(R.id.voucherIdTv)).getText().toString());
        // The preference and the ID field are cleared, so the second wait passes only if the next
        // query finds CPA1 again without the ID.
        PrefUtils.put(project, "trainPersonRegisterProject", "");
        ((TextView) project.findViewById(R.id.idTv)).setText("");
        tap(project.findViewById(R.id.getApplyTv));
        waitUntil(() -> "CPA1".equals(PrefUtils.getString(project, "trainPersonRegisterProject", "")));
    }

    /** A QR code that names no project (a web address) is passed over; the project's code then registers. */
    @Test
    public void passesOverAQrCodeThatIsNoProject() {
        ConstructionProjectRegisterActivity project = projectScreen();
        // A web address as scan result is passed over; the second scan, with the project's code,
        // must then register CPA1.
        QrScanHelper.nextResult = "https://www.example.com/";
        tap(project.findViewById(R.id.scanIv));
        QrScanHelper.nextResult = "{\"classCode\":\"ConstructionProjectApp\",\"oid\":\"CPA1\"}";
        tap(project.findViewById(R.id.scanIv));
        waitUntil(() -> "CPA1".equals(PrefUtils.getString(project, "trainPersonRegisterProject", "")));
    }

    /** Online training list search: a paper's name finds its project, with that paper. */
    @Test
    public void searchFindsAPaperByItsName() {
        OnlineTrainActivity train = signInAsTrainee();
        ExpandableListView papers = (ExpandableListView) train.findViewById(R.id.pinnedListView);
        // The full list is waited for first, so the search narrows data that has already loaded.
        waitUntil(() -> papers.getExpandableListAdapter().getGroupCount() > 0);
        ((TextView) train.findViewById(R.id.keywordEt)).setText("消防");
        tap(train.findViewById(R.id.queryTv));
        // The search must narrow the list to one project holding one paper.
        waitUntil(() -> papers.getExpandableListAdapter().getGroupCount() == 1
                && papers.getExpandableListAdapter().getChildrenCount(0) == 1);
        View paper = papers.getExpandableListAdapter().getChildView(0, 0, true, null, papers);
        assertEquals("消防培训", ((TextView) paper.findViewById(R.id.nameTv)).getText().toString());
    }

    @Test
    public void studiesTheMaterialOfAPaper() {
        OnlineTrainActivity train = signInAsTrainee();
        openPaper(train, 0, "安全培训", R.id.readTv);
        OnlineTrainReadActivity read = openNext(train, OnlineTrainReadActivity.class);
        // Confirming before the read box is ticked gives the confirmation toast.
        tap(read.findViewById(R.id.sureLearnTv));
        assertEquals("请核实确认已经勾选所有资料的阅读确认说明!", lastToast());
        // The check box shows only once the material has loaded, so the wait needs it present and
        // visible before it is ticked.
        waitUntil(() -> read.findViewById(R.id.checkbox) != null && read.findViewById(R.id.checkbox).getVisibility() == View.VISIBLE);
        ((CheckBox) read.findViewById(R.id.checkbox)).setChecked(true);
        // One learning record must be added once the confirmation goes through.
        int before = count("LearningRecord");
        tap(read.findViewById(R.id.sureLearnTv));
        waitUntil(() -> count("LearningRecord") == before + 1);
    }

    /** Study material with several files: each opens in TbsWebActivity, whose check box reports it read. */
    @Test
    public void studiesSeveralFilesInTheReaderScreen() {
        OnlineTrainActivity train = signInAsTrainee();
        openPaper(train, 1, "消防培训", R.id.readTv);
        OnlineTrainReadActivity read = openNext(train, OnlineTrainReadActivity.class);
        ListView files = (ListView) read.findViewById(R.id.attachmentLv);
        // The second paper's material has two files, both listed in attachmentLv.
        waitUntil(() -> files.getAdapter().getCount() == 2);
        String[] texts = {"主体结构施工正常", "元旦放假安排"};
        for (int i = 0; i < 2; i++) {
            // Each file row is built from the adapter and tapped, starting a reader activity that
            // shows that file's text.
            tap(files.getAdapter().getView(i, null, files));
            TbsWebActivity reader = openNext(read, TbsWebActivity.class);
            // The document view is the first child of the reader's root, and its own first child
            // holds the text.
            TbsReaderView document = (TbsReaderView) ((ViewGroup) reader.findViewById(R.id.root)).getChildAt(0);
            assertTrue(((TextView) document.getChildAt(0)).getText().toString().contains(texts[i]));
            ((CheckBox) reader.findViewById(R.id.checkbox)).setChecked(true);
            // The reader is finished after its box is ticked, so the next tap starts a new one.
            reader.finish();
        }
        int before = count("LearningRecord");
        // With both files ticked, one confirmation adds one learning record.
        tap(read.findViewById(R.id.sureLearnTv));
        waitUntil(() -> count("LearningRecord") == before + 1);
    }

    /** The online training list with a passed result on record: 免考通过 in the history dialog saves a result without answering (the exam). */
    @Test
    public void isExemptedByAnEarlierResult() {
        // results is the list the store holds, so the result added here is seen by the app and the
        // final wait reads the same list.
        java.util.List<com.google.gson.JsonObject> results = server.store().list("QuestionResult");
        int before = results.size();
        com.google.gson.JsonObject passed = new com.google.gson.JsonObject();
        passed.addProperty("oid", "QR9");
        passed.addProperty("question", "QP1");
        passed.addProperty("voucherDate", "2026-11-30");
        results.add(passed);
        // try-finally removes every record past the starting size, the seeded one included, even
        // when an assertion fails.
        try {
            OnlineTrainActivity train = signInAsTrainee();
            openPaper(train, 0, "安全培训", R.id.answerTv);
            // With a result on record, the answer button first shows a CheckListDialog; its sure
            // button is tapped.
            waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.ellelix.collaboration.weight.CheckListDialog);
            tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sureTv));
            OnlineAnswerActivity exam = openNext(train, OnlineAnswerActivity.class);
            // The exam screen receives the earlier result as its history extra.
            assertTrue(exam.getIntent().getSerializableExtra("history") != null);
            // Two records over the starting size: the seeded result and the one saved without
            // answering.
            waitUntil(() -> results.size() == before + 2);
        } finally {
            // later tests of the run expect no earlier result of this paper
            synchronized (server.store()) {
                while (results.size() > before) results.remove(results.size() - 1);
            }
        }
    }

    @Test
    public void passesTheExamOfAPaper() {
        OnlineTrainActivity train = signInAsTrainee();
        openPaper(train, 0, "安全培训", R.id.answerTv);
        OnlineAnswerActivity exam = openNext(train, OnlineAnswerActivity.class);
        RecyclerView answers = (RecyclerView) exam.findViewById(R.id.answerRecycler);
        // The first paper's exam shows two answer rows.
        waitUntil(() -> answers.getAdapter().getItemCount() == 2);
        // Ticking the second answer and submitting gives the wrong-answer toast.
        tap(row(answers, 1).findViewById(R.id.checkbox));
        tap(exam.findViewById(R.id.title_rightlinear));
        assertEquals("所选答案不正确,请核实!", lastToast());
        // With the first answer ticked, the submit goes on to the next question, shown as page 2
        // of 2.
        tap(row(answers, 0).findViewById(R.id.checkbox));
        tap(exam.findViewById(R.id.title_rightlinear));
        TextView page = (TextView) exam.findViewById(R.id.pageIndexTv);
        assertEquals("2/2", page.getText().toString());
        // On the last page the first answer is ticked and the submit must save a single result.
        tap(row(answers, 0).findViewById(R.id.checkbox));
        int before = count("QuestionResult");
        tap(exam.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("QuestionResult") == before + 1);
        // 提交 tapped again after the result is saved, before the screen closes, saves no second result
        waitUntil(() -> exam.findViewById(R.id.successLinear).getVisibility() == View.VISIBLE);
        // Once the success view shows, a second tap on the submit must add nothing.
        tap(exam.findViewById(R.id.title_rightlinear));
        settled();
        // After the screen has settled, the count must still be one over the starting size.
        assertEquals(before + 1, count("QuestionResult"));
    }
}
