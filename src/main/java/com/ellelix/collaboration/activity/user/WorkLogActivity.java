/*
 * Shows a work log in one of three modes, chosen in initView from the intent. With no "item" and
 * no push extra, a new log is created. With oprStatus "modify" the log is edited. Otherwise the
 * log is shown read-only with paged comments, and a push message always gives this read-only mode.
 * Each mode sends a request through ServiceRequests with the shared handler, and onRequestSuccess
 * handles each reply by its object type; a detail reply fills the views through resetViewDatas,
 * which also sets valueObject. Submitting uploads new local pictures and then new attachments,
 * chaining the callbacks so saveVO runs only after both finish, and the tagged save reply closes
 * the screen.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.InputCallback;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.adapter.CommentAdapter;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter2;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CommentListBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.WorkLogDetailBean;
import com.ellelix.collaboration.bean.WorkLogListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkLogActivity extends Base3Activity {

    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    EditText contentEt;
    TextView contentTv;
    RecyclerView imageRecycler;
    TextView ccPersionTv;
    TagFlowLayout personFlowLayout;
    TextView attachmentTv;
    ListView attachmentLv;
    TextView submitTv;
    LinearLayout commentLinear;
    RecyclerView commentRecycler;
    TwinklingRefreshLayout commentRefresh;
    LinearLayout bottomLinear;
    CheckBox shareWeChatGroupBox;

    //传入的日志,为空时发布新日志
    private WorkLogListBean.WorkLogBean workLog=null;
    //评论数据源
    private CommentListBean commentList=new CommentListBean();
    /**
     * Rows shown by commentAdapter; a page 1 reply replaces them, and later pages are appended.
     */
    private List<CommentListBean.CommentBean> comments=new ArrayList<>();

    //抄送人
    private TagAdapter personAdapter;

    /**
     * Attachment rows: items with isFile true are local paths still to be uploaded, and the others
     * are stored entries that submit sends back as "fullName:name".
     */
    private List<RecyclerImageBean> attachImages=new ArrayList<>();
    /**
     * Pictures filled from the loaded value and shown by imageRecycler; on submit they are split
     * the same way as attachments.
     */
    private ArrayList<RecyclerImageBean> pictureImages=new ArrayList<>();

    private Bundle extras;

    private WorkLogDetailBean detail=new WorkLogDetailBean();
    /**
     * Overwritten in initView by the intent extra, so it is null when none is passed; a null value
     * is not equal to "showInformation", so the editable settings apply.
     */
    private String oprStatus="showInformation";//showInformation 查看界面   modify(修改)

    private RecyclerImageAdapter2 attachmentAdapter;
    private CommentAdapter commentAdapter=null;
    /**
     * Last comment page reported by the server; it is null until the first comment reply, so
     * load-more stops until then.
     */
    private PageBean page=null;
    private BaseVO pushVO=null;

    /**
     * Set only by resetViewDatas from a create, modify or view reply; submit does nothing while it
     * is null.
     */
    private WorkLogDetailBean.ValueObjectBean valueObject=null;

    /**
     * Reused as the response holder both for setReaded and for posting a comment.
     */
    private DelImageResultBean delImageResult=new DelImageResultBean();

    /**
     * Server ids returned by the uploads in submit; they stay null until an upload finishes.
     */
    private List<String> uploadedPictures=null, uploadedAttaches=null;

    /**
     * Last oid recorded for each cc person name; onActivityResult uses it to skip repeated picks.
     */
    private Map<String,String> nameOidMap=new HashMap<>();

    /**
     * Last list returned by the staff picker.
     */
    private List<BaseVO> selectedList = new ArrayList<>();
    //抄送人
    private List<BaseVO> ccPersons =new ArrayList<>();

    @Override
    protected void afterInitView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_log;
    }

    @Override
    protected void initView() {
        // Only the oid of the "push" extra is used, to build a placeholder work log below.
        pushVO= (BaseVO) getIntent().getSerializableExtra("push");
        titleText.setText("工作日志");
        oprStatus=getIntent().getStringExtra("oprStatus");

        personAdapter=new TagAdapter(ccPersons,this);
        // Chip editing and attachment deletion are off only for "showInformation"; any other
        // status, including null, leaves them on.
        personAdapter.setEditable("showInformation".equals(oprStatus)?false:true);
        personFlowLayout.setAdapter(personAdapter);

        attachmentAdapter=new RecyclerImageAdapter2(this,attachImages);
        attachmentAdapter.setDeletable("showInformation".equals(oprStatus)?false:true);
        attachmentLv.setAdapter(attachmentAdapter);

        // A null "item" together with no push extra means a new log is created.
        workLog= (WorkLogListBean.WorkLogBean) getIntent().getSerializableExtra("item");
        //如果值传进来空,但是pushVO不空,则从推送消息过来的
        if(workLog==null&&pushVO!=null){
            workLog=new WorkLogListBean.WorkLogBean();
            workLog.setOid(pushVO.getOid());
            // Push messages always open read-only; the adapters were already set up from the extra
            // above, so their flags are set again here.
            oprStatus="showInformation";
            personAdapter.setEditable(false);
            attachmentAdapter.setDeletable(false);
        }


        // Create and modify both reply with a WorkLogDetailBean that resetViewDatas uses to fill
        // the form; only the read-only branch loads comments.
        if(workLog==null){
            //发布工作日志
            ServiceRequests.createValueObject("WorkLog",new JSONObject(),detail,this,handler);
        }else{
           if("modify".equals(oprStatus)) {//修改工作日志
               ServiceRequests.modifyValueObject("WorkLog",workLog.getOid(),detail,this,handler);
           }else{//查看工作日志
               // Read-only mode turns the form into a display and shows the comment list and the
               // comment bar.
               shareWeChatGroupBox.setEnabled(false);

               bottomLinear.setVisibility(View.VISIBLE);//下评论
               commentLinear.setVisibility(View.VISIBLE);//可以评论

               commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
               commentAdapter=new CommentAdapter(this,comments);
               commentRecycler.setAdapter(commentAdapter);
               commentRefresh.setEnableLoadmore(true);
               commentRefresh.setEnableRefresh(true);
               commentRefresh.setOnRefreshListener(new RefreshListenerAdapter(){
                   @Override
                   public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                       super.onLoadMore(refreshLayout);
                       // Asks for the next page only when the last reply said there is one. For
                       // example, after a page 2 reply with hasNext true, it requests page 3.
                       // Otherwise it shows the end toast and stops the spinner itself, because no
                       // reply will come to stop it.
                       if(page!=null&&page.isHasNext()){
                           int currentPage=page.getCurrentPage()+1;
                           JSONObject json = new JSONObject();
                           JsonHelper.putString(json, "oid", workLog.getOid());
                           ServiceRequests.findCommentMsgDataList(WorkLogActivity.this,"WorkLog",currentPage,json,commentList,handler);
                       }else{
                           AppUiUtils.showToastRes(R.string.endpage,WorkLogActivity.this);
                           commentRefresh.finishLoadmore();
                       }
                   }

                   @Override
                   public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                       super.onRefresh(refreshLayout);
                       JSONObject json = new JSONObject();
                       JsonHelper.putString(json, "oid", workLog.getOid());
                       // Refresh always fetches page 1 again, which onRequestSuccess treats as a
                       // reset of the list.
                       ServiceRequests.findCommentMsgDataList(WorkLogActivity.this,"WorkLog",1,json,commentList,handler);
                   }
               });

               submitTv.setVisibility(View.GONE);
               //隐藏textview的drawable
               attachmentTv.setCompoundDrawables(null,null,null,null);
               ccPersionTv.setCompoundDrawables(null,null,null,null);

               contentEt.setVisibility(View.GONE);//不能编辑内容
               contentTv.setVisibility(View.VISIBLE);

               // The detail reply goes to resetViewDatas, in the same way as the create and modify
               // replies.
               ServiceRequests.findValueObjectPageInfo(this,"WorkLog",workLog.getOid(),detail,handler);

               //刷新评论
               commentRefresh.startRefresh();

               //设置已读
               ServiceRequests.setReaded("WorkLog",workLog.getOid(),delImageResult,this,null);

           }
        }
    }

    /**
     * Click handler for the five views connected by the view binder; the view id decides the
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.ccPersionTv:
                // The picked people come back in onActivityResult; the company id is read from
                // preferences, with an empty default.
                Intent intent=new Intent(this, StaffQueryActivity.class);
                intent.putExtra("company", PrefUtils.getString(this,"companyId",""));
                intent.putExtra("struId","00821001");
                startActivityForResult(intent,100);
                break;
            case R.id.attachmentTv:
                // Attachments cannot be added in read-only mode.
                if("showInformation".equals(oprStatus))
                    break;
                GalleryPicker.showPickDialog(this, true,new ImagePickCallback(){
                    @Override
                    public void onImagesPicked(List<String> imagePaths) {
                        super.onImagesPicked(imagePaths);
                        for(String path:imagePaths){
                            RecyclerImageBean item=new RecyclerImageBean();
                            item=new RecyclerImageBean();
                            // Each picked path becomes a local file row named by its last path
                            // segment, so "/sdcard/a/b.png" gives "b.png"; it is uploaded only on
                            // submit.
                            item.setImgName(new File(path).getName());
                            item.setImgFullName(path);
                            item.setFile(true);
                            item.setPathStr(path);
                            attachImages.add(item);
                            attachmentAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case R.id.submitTv:
                // Nothing to save into until the create or load reply has set valueObject.
                if(valueObject==null)
                    break;
                List<RecyclerImageBean> pictureFiles=new ArrayList<>();
                StringBuilder pictureBuilder=new StringBuilder();
                // Reset so that pictures holds only entries already on the server, since local
                // files are uploaded separately. For example, stored "u1:x.jpg" and "u2:y.jpg"
                // plus one local file give "u1:x.jpg,u2:y.jpg" once the trailing comma is cut
                // below.
                valueObject.setPictures("");
                if(pictureImages.size()>0){
                    for(RecyclerImageBean item:pictureImages){
                        if(item.isFile())
                            pictureFiles.add(item);
                        else{
                            pictureBuilder.append(item.getImgFullName()+":"+item.getImgName());
                            pictureBuilder.append(",");
                        }
                    }
                    if(pictureBuilder.length()>0){
                        valueObject.setPictures(pictureBuilder.substring(0,pictureBuilder.length()-1));
                    }
                }

                final List<RecyclerImageBean> attachFiles=new ArrayList<>();
                StringBuilder attachBuilder=new StringBuilder();
                // Attachments are split in the same way: stored entries are joined into attach,
                // and local files are collected for upload.
                valueObject.setAttach("");
                if(attachImages.size()>0){
                    for(RecyclerImageBean item:attachImages){
                        if(item.isFile())
                            attachFiles.add(item);
                        else{
                            attachBuilder.append(item.getImgFullName()+":"+item.getImgName());
                            attachBuilder.append(",");
                        }
                    }

                    if(attachBuilder.length()>0){
                        valueObject.setAttach(attachBuilder.substring(0,attachBuilder.length()-1));
                    }
                }

                // Uploads run one after another, with attachments started from inside the picture
                // callback, so saveVO sees both id lists; with nothing to upload, it runs at once.
                if(pictureFiles.size()>0){
                    ServiceRequests.uploadImages(pictureFiles, this, new UploadFinishListener(){

                        @Override
                        public void onfinish(List<String> ids) {
                            uploadedPictures=ids;

                            if(attachFiles.size()>0){
                                ServiceRequests.uploadImages(attachFiles, WorkLogActivity.this, new UploadFinishListener(){
                                    @Override
                                    public void onfinish(List<String> ids) {
                                        uploadedAttaches=ids;
                                        saveVO();
                                    }
                                });
                            }else
                                saveVO();
                        }

                    });
                }else{
                    if(attachFiles.size()>0){
                        ServiceRequests.uploadImages(attachFiles, WorkLogActivity.this, new UploadFinishListener(){
                            @Override
                            public void onfinish(List<String> ids) {
                                uploadedAttaches=ids;
                                saveVO();
                            }
                        });
                    }else
                        saveVO();
                }
                break;
            case R.id.bottomLinear:
                // The popup is anchored to titleLine. The entered value is posted as a comment on
                // this log, and its DelImageResultBean reply reloads the comments.
                PopupUtils.showTextEditPopup(this, titleLine, null, new InputCallback() {
                    @Override
                    public void onResult(int operation, Object value) {
                        String companyId = workLog.getOid();
                        JSONObject content = new JSONObject();
                        JsonHelper.putObject(content, "content", value);
                        ServiceRequests.setThumbComments("WorkLog", companyId, content, delImageResult, WorkLogActivity.this, handler);
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 with extras is handled; the request code is not checked.
        if(resultCode==200 && data!=null){
            extras = data.getExtras();
            if (extras != null) {
                selectedList= (List<BaseVO>) extras.getSerializable("list");
                if(selectedList!=null) {
                    for (BaseVO item : selectedList) {
                        // A person is added only when the name is new or maps to a different oid,
                        // and the oid is not already in the list.
                        // Two people with the same name are both added, and the map keeps the
                        // later oid.
                        if ((nameOidMap.get(item.getName())==null||!nameOidMap.get(item.getName()).equals(item.getOid())) && !ccPersons.contains(item)) {
                            nameOidMap.put(item.getName(), item.getOid());
                            ccPersons.add(item);
                        }
                    }
                    // Called once after the loop, so the flow layout redraws once for the whole
                    // pick.
                    personAdapter.notifyDataChanged();
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof WorkLogDetailBean) {
            // A reply tagged "save" raises AppUiUtils.sharedFlag and closes the screen; any other
            // detail reply fills the form again.
            detail=(WorkLogDetailBean)msg.obj;
            if(detail!=null){
                if("save".equals(detail.tag)){
                    AppUiUtils.sharedFlag=true;
                    finish();
                }else
                    resetViewDatas(detail.getResult().getValueObject());
            }
        }

        if(msg.obj instanceof CommentListBean){
            // Both spinners are stopped because the reply may answer either a refresh or a
            // load-more.
            commentRefresh.finishRefreshing();
            commentRefresh.finishLoadmore();
            commentList=(CommentListBean)msg.obj;
            page=commentList.getResult().getPage();
            // A page 1 reply starts the list over; later pages are appended after the existing
            // rows.
            if(page.getCurrentPage()==1)
                comments.clear();
            if(commentList.getResult().getDataList()!=null)
                comments.addAll(commentList.getResult().getDataList());
            commentAdapter.notifyDataSetChanged();
            // emptyTv is shown only when no comments remain after the merge.
            findViewById(R.id.emptyTv).setVisibility(comments.isEmpty()? View.VISIBLE:View.GONE);
        }


        // A DelImageResultBean reply, such as the one from posting a comment, restarts the refresh
        // so page 1 is fetched again.
        if(msg.obj instanceof DelImageResultBean){
            //刷新评论
            commentRefresh.startRefresh();
        }
    }


    /**
     * Keeps value for submit and puts its content into both the editable and the read-only text
     * views. Stored pictures, attachments and cc persons are appended to the existing lists.
     */
    public void resetViewDatas(WorkLogDetailBean.ValueObjectBean value){
        valueObject=value;
        contentEt.setText(value.getContent());
        contentTv.setText(value.getContent());
        shareWeChatGroupBox.setChecked(value.isShareWeChatGroup());

        if(!TextUtils.isEmpty(value.getPictures())){//图片
            // Parsed entries join pictureImages, which submit later splits into stored entries and
            // local files.
            pictureImages.addAll(AppUiUtils.parseImageBeansUntyped(value. getPictures()));
        }
        // Picture editing follows the same read-only rule as the adapters.
        AppUiUtils.setupImageRecycler(imageRecycler,pictureImages,this,"showInformation".equals(oprStatus)?false:true);

        if(!TextUtils.isEmpty(value.getAttach())){//附件
            attachImages.addAll(AppUiUtils.parseImageBeansUntyped(value. getAttach()));
            attachmentAdapter.notifyDataSetChanged();
        }

        if(value.getCcPerson()!=null) {//抄送人
            ccPersons.addAll(value.getCcPerson());
            personAdapter.notifyDataChanged();
        }
        // A new log defaults to sharing, whatever the create reply said.
        if(workLog==null){
            shareWeChatGroupBox.setChecked(true);
        }
    }


    /**
     * Needs valueObject set, and reads pictures and attach as submit rewrote them, so it is called
     * only after that step.
     */
    public void saveVO(){
        JSONObject content = new JSONObject();
        JsonHelper.putString(content, "oid", valueObject.getOid());
        // oprStatus is 1 for a new log and 2 for an existing one.
        JsonHelper.putObject(content, "oprStatus", workLog==null? 1:2);

        JsonHelper.putObject(content, "content", contentEt.getText());

        // ccPerson is sent as comma-joined oids, so oids "p1" and "p2" give "p1,p2"; the key is
        // left out when nobody is copied.
        if(ccPersons.size()>0){
            StringBuilder builder = new StringBuilder();
            JSONArray ccPersonOids = new JSONArray();
            for (BaseVO person : ccPersons) {
                builder.append(person.getOid());
                builder.append(",");
            }
            JsonHelper.putString(content, "ccPerson", builder.substring(0,builder.length()-1));
        }

        // Names the two content fields below that hold file ids.
        JSONArray fileFields = new JSONArray();
        fileFields.put("pictures");
        fileFields.put("attach");
        JSONObject addInfo = new JSONObject();
        JsonHelper.putArray(addInfo, "fileFields", fileFields);
        JsonHelper.putJson(content, "addInfo", addInfo);

        // Pictures are the old value plus the new upload ids, e.g. "a:x.jpg" and ["f1","f2"] give
        // "a:x.jpg,f1,f2". An empty value is sent when both are empty, so removed ones are cleared.
        StringBuilder builder = new StringBuilder();
        String oldPickided = valueObject.getPictures();
        if (!TextUtils.isEmpty(oldPickided)) {
            builder.append(oldPickided).append(',');
        }

        if (uploadedPictures != null && uploadedPictures.size()>0) {
            for (String fid : uploadedPictures) {
                builder.append(fid).append(",");
            }
        }

        JsonHelper.putString(content, "pictures", builder.length()>0?builder.substring(0,builder.length()-1):"");

        builder = new StringBuilder();
        // Attachments are built by the same rule as pictures above: old value, then new upload
        // ids, or empty.
        String oldAttachs = valueObject.getAttach();
        if (!TextUtils.isEmpty(oldAttachs)) {
            builder.append(oldAttachs).append(',');
        }

        if (uploadedAttaches != null && uploadedAttaches.size()>0) {
            for (String fid : uploadedAttaches) {
                builder.append(fid).append(",");
            }
        }

        JsonHelper.putString(content, "attach", builder.length()>0?builder.substring(0,builder.length()-1):"");


        JsonHelper.putBoolean(content, "shareWeChatGroup",shareWeChatGroupBox.isChecked());


        JsonHelper.putString(content, "activityCode", "WorkLog");

        // The tag lets onRequestSuccess tell the save reply apart from a load reply.
        detail.tag="save";
        ServiceRequests.saveVO("WorkLog", content, detail, this, handler);
    }

    @Override
    public void onRequestFail(Message msg) {
    }
}
