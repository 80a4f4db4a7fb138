/*
 * Presents the attachments of a training question passed in the launching intent, downloads and
 * opens them, and counts reading time with a Runnable that reposts itself every second. The
 * Attachment query reply arrives in onRequestSuccess: a single attachment is downloaded at once
 * and shown in an embedded fragment, while several are listed and each tap downloads and opens one
 * in a separate activity. readListener marks attachments read and sets allRead, which gates the
 * confirm button. Confirming, or the exit dialog's confirm, creates a LearningRecord, and the
 * reply to that triggers a save with the question, person and minutes read; any other reply closes
 * the screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnMyClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.adapter.AttachmentAdapter3;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.TrainQuestionListBean;
import com.ellelix.collaboration.fragment.TbsWebFragment;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.DocumentOpener;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnlineTrainReadActivity extends Base3Activity {
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    ListView attachmentLv;
    TextView timeTv;
    TextView sureLearnTv;

    /**
     * Read from the "item" extra in initView; its surplus time is treated as minutes.
     */
    private TrainQuestionListBean.TrainQuestionBean trainQuestion = null;
    private AttaListBean attaList = new AttaListBean();
    private ClearCacheDialog exitDialog = null;

    private AttachmentAdapter3 adapter = null;
    private int readSeconds = 0;
    private int surplusSeconds = 0;
    /**
     * Reused for both requests; its tag tells onRequestSuccess whether the reply belongs to the
     * create step or the save step.
     */
    private CreateVOBean createVO = new CreateVOBean();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_train_read;
    }

    @Override
    protected void initView() {
        exitDialog = new ClearCacheDialog(this, "确定要退出本次学习?", "退出", "取消");
        exitDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                createVO.tag = "create";
                ServiceRequests.createVODefault("LearningRecord", createVO, OnlineTrainReadActivity.this, handler);
            }
        });
        titleText.setText("在线学习");
        trainQuestion = (TrainQuestionListBean.TrainQuestionBean) getIntent().getSerializableExtra("item");
        // Minutes converted to seconds, e.g. a surplus of 5 becomes 300, which each timer tick
        // counts down.
        surplusSeconds = trainQuestion.getSurplusTime() * 60;
        adapter = new AttachmentAdapter3(attachments, OnlineTrainReadActivity.this);
        adapter.setListener(new InputCallback() {
            @Override
            public void onResult(int pos, Object arg) {
                // Stored so readListener knows which attachment to mark when the viewer reports
                // back.
                currentAttachment = (AttachmentBean) arg;
                String url = currentAttachment.getAddInfo().getFilePath();
                String fileName = currentAttachment.getFileName();
                FileUtils.downloadFile(url, fileName, OnlineTrainReadActivity.this, true, downloadListener);
                // Removing before posting keeps a single timer chain; otherwise each tap would add
                // another chain and the counters would advance several times per second.
                timerHandler.removeCallbacks(timerTask);
                timerHandler.postDelayed(timerTask, 1000);
            }
        });
        attachmentLv.setAdapter(adapter);
        JSONObject condJson = new JSONObject();
        JsonHelper.putObject(condJson, "parent", trainQuestion.getOid());
        // Page 1 with a page size of Integer.MAX_VALUE requests every attachment whose parent is
        // this question; the reply comes back through handler to onRequestSuccess.
        ServiceRequests.findDataListByCond(this, "Attachment", 1, Integer.MAX_VALUE, condJson,
                attaList, handler);
        timeTv.setText(Html.fromHtml("<span>本次阅读<font color='red'>0:00</font>分钟,距到达阅读标准还有<font color='red'>"+ trainQuestion.getSurplusTime() +":00</font>分钟</span>"));
        titleRight.setText("00:00");
        titleRight.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTime lets onResume credit the time spent in a separate viewer activity, and the
        // timer stops while paused.
        pauseTime = System.currentTimeMillis();
        timerHandler.removeCallbacks(timerTask);
    }

    @Override
    public void onRequestFail(Message message) {
        // Any failed request, whether loading attachments, creating or saving, closes the screen.
        AppUiUtils.sharedFlag = true;
        finish();
    }

    @Override
    public void onRequestSuccess(Message message) {
        Object obj = message.obj;
        if(obj instanceof AttaListBean) {
            attaList = (AttaListBean) obj;
            if(attaList.getResult().getDataList() != null) {
                attachments.addAll(attaList.getResult().getDataList());
            }
            // Only a single attachment opens automatically and starts the timer; with several,
            // both wait for a tap in the list.
            if(attachments != null && attachments.size() == 1) {
                currentAttachment = attachments.get(0);
                FileUtils.downloadFile(currentAttachment.getAddInfo().getFilePath(), currentAttachment.getFileName(),
                        OnlineTrainReadActivity.this, true, downloadListener);
                timerHandler.postDelayed(timerTask, 1000);
            }
            adapter.notifyDataSetChanged();
        } else if(obj instanceof CreateVOBean){
            createVO = (CreateVOBean) obj;
            // The create reply carries the new record's oid, which the follow-up save updates with
            // the study details.
            if("create".equals(createVO.tag)) {
                JSONObject updateJson = new JSONObject();
                JsonHelper.putObject(updateJson, "oid", createVO.getResult().getOid());
                JsonHelper.putObject(updateJson, "oprStatus", 1);
                JsonHelper.putObject(updateJson, "company", trainQuestion.getCompany());
                JsonHelper.putObject(updateJson, "question", trainQuestion.getOid());
                JsonHelper.putObject(updateJson, "project", trainQuestion.getProject());
                // Person details come from preferences and default to empty strings when absent.
                JsonHelper.putObject(updateJson, "name", PrefUtils.getString(this, "trainPersonName", ""));
                JsonHelper.putObject(updateJson, "unitName", PrefUtils.getString(this, "trainPersonUnit", ""));
                JsonHelper.putObject(updateJson, "identification", PrefUtils.getString(this, "trainPersonId", ""));
                // Integer division truncates, e.g. 179 seconds read are saved as 2 minutes.
                JsonHelper.putObject(updateJson, "time", readSeconds / 60);
                // Retagged so the save reply falls into the else branch and finishes the activity.
                createVO.tag = "save";
                ServiceRequests.saveVO("LearningRecord", updateJson, createVO, this, handler);
            } else {
                AppUiUtils.sharedFlag = true;
                finish();
            }
        }
    }

    Handler timerHandler = new Handler();
    /**
     * Each tick advances both counters and reposts itself one second later; the chain stops only
     * through removeCallbacks, or when an exception skips the repost.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            try {
                readSeconds++;
                surplusSeconds--;
                titleRight.setText(DatePickerUtils.formatDuration(readSeconds));
                timeTv.setText(Html.fromHtml("<span>本次阅读<font color='red'>"+ DatePickerUtils.formatDuration(readSeconds) +"</font>分钟,距到达阅读标准还有<font color='red'>"+
                        DatePickerUtils.formatDuration(surplusSeconds) +"</font>分钟</span>"));
                timerHandler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Set only when a file opens in a separate activity, so onResume knows the pause was spent
     * reading.
     */
    private boolean returningFromFile = false;

    /**
     * Once any file has become ready, every onResume restarts the timer that onPause stopped.
     */
    private boolean fileViewed = false;

    long pauseTime = 0;

    AttachmentBean currentAttachment = null;

    private DocumentOpener.OpenStateListener readListener = new DocumentOpener.OpenStateListener() {
        @Override
        public void onResult(boolean success) {
            // After marking the current attachment, allRead is recomputed over the whole list, so
            // a single unread attachment keeps it false.
            currentAttachment.setReaded(success);
            allRead = true;
            for(AttachmentBean attach : attachments) {
                if(!attach.isReaded()) {
                    allRead = false;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            // A blue background signals that confirming is allowed; gray that some attachment is
            // still unread.
            sureLearnTv.setBackgroundResource(allRead ? R.drawable.shape_map_blue : R.drawable.shape_map_gray);
        }
    };

    @Override
    protected void onResume() {
        if (returningFromFile) {
            // Add the time spent in the file viewer
            int elapsedSeconds = (int) ((System.currentTimeMillis() - pauseTime) / 1000);
            // Wall-clock time away is added, e.g. 90,500 ms between pause and resume credits 90
            // seconds.
            readSeconds += elapsedSeconds;
            surplusSeconds -= elapsedSeconds;
        }
        // Cleared so a later pause for any other reason does not count as reading time.
        returningFromFile = false;
        if (fileViewed) {
            // Posting immediately resumes ticking; onPause removed the callbacks, so this starts a
            // single chain.
            timerHandler.post(timerTask);
        }
        super.onResume();
    }

    private FileUtils.FileReadyCallback downloadListener = new FileUtils.FileReadyCallback() {
        @Override
        public void onFileReady(File file) {
            fileViewed = true;
            // Registers on the shared opener so the viewer's read confirmation reaches
            // readListener.
            DocumentOpener.getInstance().setListener(readListener);
            // With one attachment the file is embedded in containerLinear and the activity stays
            // in front; with several a separate viewer opens, and its time is credited in
            // onResume.
            if(attachments.size() == 1) {
                TbsWebFragment fragment = new TbsWebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("filePath", file.getAbsolutePath());
                bundle.putString("checkRemark", " 我已阅读完毕,选中可以继续阅读和确认学习.");
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.containerLinear, fragment)
                        .commit();
            }else {
                returningFromFile = true;
                Intent intent = new Intent(OnlineTrainReadActivity.this, TbsWebActivity.class);
                intent.putExtra("filePath", file.getAbsolutePath());
                intent.putExtra("checkRemark", " 我已阅读完毕,选中可以继续阅读和确认学习.");
                startActivity(intent);
            }
        }
    };

    List<AttachmentBean> attachments = new ArrayList<>();

    boolean allRead = false;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.sureLearnTv:
                // Confirmation is refused until readListener has seen every attachment read.
                if(!allRead) {
                    AppUiUtils.showToast("请核实确认已经勾选所有资料的阅读确认说明!", this);
                    return;
                }
                // Same create-then-save sequence as the exit dialog's confirm button.
                createVO.tag = "create";
                ServiceRequests.createVODefault("LearningRecord", createVO, OnlineTrainReadActivity.this, handler);
                break;
            default:
                break;
        }
    }
}
