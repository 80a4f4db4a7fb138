/*
 * Screen for creating or editing a problem-feedback record. It shows extra inspection rows
 * (weather, contacts, dates, classification) when rectificationType is "1" and meeting rows when
 * it is "2". getLayoutId reads the intent extras that initView relies on. A new record asks the
 * server to create a default record, while an edited one (extra "item") is loaded into the form by
 * setValue. All server replies come back through uiHandler, which fills in weather, meeting types
 * and the created record's oid and oprStatus. Confirming runs submit, which chains picture and
 * attachment uploads through SaveCallback and UploadFinishCallback before saveQuest sends the
 * JSON, and the save reply closes the screen.
 */
package com.ellelix.collaboration.activity.quest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter2;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MeetingInitBean;
import com.ellelix.collaboration.bean.MeetingPlanTypeBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;
import com.ellelix.collaboration.bean.ProblemInitBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.WeatherInfoBean;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.FlowLayout;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 新增问题
 */
public class AddNewQuestActivity extends Base2Activity implements ItemClickListener, TagFlowLayout.OnLongTagClickListener, TagFlowLayout.OnTagClickListener,
        View.OnClickListener {
    /**
     * Scratch bean reused while building image entries in setValue and the picture callback.
     */
    private RecyclerImageBean currentImage;
    /**
     * Record shown in the form. It comes from the "item" extra or from the create reply, is read
     * by setValue, and has its pictureAttachment rewritten by submit. It is null for a new record
     * until the create reply arrives.
     */
    private ModifyProInfoBean.ValueObjectBean valueObject;
    /**
     * Server oid of the record. It is empty until the create reply or an edited item supplies it,
     * and the confirm button refuses to submit while it is empty.
     */
    private String questOid;
    private Bundle extras;
    private RecyclerImageAdapter imageAdapter;
    private TagAdapter jcrAdapter;
    private TagAdapter zrrAdapter;
    private TagAdapter csrAdapter;
    /**
     * Companies passed in the "companys" extra, each carrying its own project list.
     */
    private ArrayList<ProblemFeeFilerInfo.CompanyBean> companies;
    /**
     * Last list returned by the staff query screen, before it is merged into one of the role
     * lists.
     */
    private List<BaseVO> selectedPersons;
    /**
     * The check, response and cc person lists are the same objects the three TagAdapters were
     * built with. They are therefore changed in place and the adapter is notified afterwards,
     * instead of the lists being replaced.
     */
    private List<BaseVO> checkPersons = new ArrayList<>();
    private List<BaseVO> responsePersons = new ArrayList<>();
    private List<BaseVO> ccPersons = new ArrayList<>();
    private ArrayList<RecyclerImageBean> images = new ArrayList<>();                    //保存的图片列表
    private ArrayList<RecyclerImageBean> attachmentBeans = new ArrayList<>();                    //待上传的图片列表
    private ExpandableDialog projectDialog;
    /**
     * Projects that picker positions refer to. It is rebuilt in onClick and replaced in
     * onMyItemClick, so its order must match whatever list the user last saw.
     */
    private List<KeyValueBean> projectKeyValues = new ArrayList<>();
    private List<DialogGroupBean> projectGroups = new ArrayList<>();
    /**
     * Form variant: "1" adds the inspection rows and "2" adds the meeting rows. Other values,
     * including this default, show only the common rows. getLayoutId overwrites it from the edited
     * item or the intent.
     */
    private String rectificationType = "3";
    /**
     * Id of the chosen question classification, sent as questionClassify when weather is enabled.
     */
    private String questionClassifyId;
    /**
     * City code from preferences. When it is empty, the weather row stays hidden and no weather
     * request is made.
     */
    private String cityCode;
    private String projectOid;
    private String companyOid;
    private String pageTitle = "新增问题";
    /**
     * From the "status" extra. When true, back offers to save even for a record that is not new.
     */
    private boolean statusFlag = false;
    /**
     * True only for inspection forms with a city code. It gates the weather request in setValue
     * and the weather fields in saveQuest.
     */
    private boolean weatherEnabled = false;
    private List<InitDataBean> initData=null;//工程巡检数据初始化
    private WeatherInfoBean weatherInfo = new WeatherInfoBean();//获取天气返回对象
    /**
     * Filter holding the default company oid, used to request that company's meeting plan types.
     */
    private JSONObject companyQueryJson = null;
    private MeetingInitBean meetingInit = new MeetingInitBean();//获取会议初始化数据返回对象
    private List<MeetingPlanTypeBean> meetingPlanTypes = new ArrayList<>();
    /**
     * Cleared when an existing item is edited, which disables the company and project pickers.
     */
    private boolean editable = true;
    private String meetingPlanTypeOid = null;
    /**
     * Strings shown by the shared pickerDialog. They are built in the same order as the source
     * list, so a clicked position indexes that list directly.
     */
    private List<String> pickerItems = new ArrayList<>();
    private ProblemInitBean problemInit = new ProblemInitBean();
    private ModifyProInfoBean saveResult = new ModifyProInfoBean();//保存提交封装对象
    /**
     * 1 for a new record (the default, or as reported by the create reply) and 2 for an edited
     * item. It is sent with the save and decides whether back prompts to save.
     */
    private int oprStatus = 1;
    /**
     * Receives the replies of every request that passes uiHandler. Each reply bean is matched by
     * its type, so a single handler serves weather, meeting types, problem init, create and save.
     */
    private Handler uiHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof WeatherInfoBean) {
                weatherInfo = (WeatherInfoBean) msg.obj;
                WeatherInfoBean.WeatherBean weatherinfo = weatherInfo.getWeatherinfo();
                // A weather reply without weather info leaves the fields as they were.
                if (weatherinfo!=null) {
                    weatherTv.setText(weatherinfo.getWeather());
                    // Shown as a range, e.g. temp1 "10" and temp2 "18" give "10-18".
                    temperatureTv.setText(weatherinfo.getTemp1() + "-" + weatherinfo.getTemp2());
                }
            }
            if (msg.obj instanceof MeetingInitBean) {
                meetingInit = (MeetingInitBean) msg.obj;
                if (meetingInit.getResult()!=null) {
                    meetingPlanTypes = meetingInit.getResult().getDataList();
                    // The first meeting plan type becomes the default selection, so a meeting save
                    // has a type even if the picker is never opened.
                    if (meetingPlanTypes!=null && meetingPlanTypes.size() > 0) {
                        meetingType.setText(meetingPlanTypes.get(0).getName());
                        meetingPlanTypeOid = meetingPlanTypes.get(0).getOid();
                    }
                }
            }
            if (msg.obj instanceof ProblemInitBean) {
                problemInit = (ProblemInitBean) msg.obj;
            }
            // Both the create reply from requestProblemFeedback and the save reply from saveQuest
            // arrive as ModifyProInfoBean. The tag tells them apart.
            if (msg.obj instanceof ModifyProInfoBean) {
                saveResult = (ModifyProInfoBean) msg.obj;
                // saveQuest tags its reply bean "save", so any save, including the temp save from
                // the back dialog, finishes the screen once questOid is known.
                if ("save".equals(saveResult.tag) && questOid!=null) {//保存成功退出
                    AppUiUtils.showToast("提交成功!", AddNewQuestActivity.this);
                    AppUiUtils.sharedFlag = true;
                    finish();
                } else {
                    // A create reply without a result or value object is ignored, leaving questOid
                    // empty so confirm keeps refusing.
                    if(saveResult.getResult()==null || saveResult.getResult().getValueObject()==null){
                        return;
                    }
                    LogUtil.logWarn("create","createObjectBean"+saveResult.tag+"--"+saveResult.getResult().getValueObject().getOprStatus());
                    // Adopts the server record. Its oid unlocks the confirm button, and its
                    // initData supplies the classification list that setValue reads.
                    questOid = saveResult.getResult().getValueObject().getOid();
                    oprStatus = saveResult.getResult().getValueObject().getOprStatus();
                    valueObject = saveResult.getResult().getValueObject();
                    initData = saveResult.getResult().getInitData();
                    // setValue failures are printed and swallowed so the date and classification
                    // defaults below still get applied.
                    try{
                        setValue();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Only new records get today's date in the meeting, start and end fields and
                    // the first classification as default. This must follow setValue, which is
                    // what fills classifyLiterals.
                    if(oprStatus==1){
                        meetingDate.setText(DatePickerUtils.formatDate(new Date()));
                        startDate.setText(DatePickerUtils.formatDate(new Date()));
                        endDate.setText(DatePickerUtils.formatDate(new Date()));
                        if(classifyLiterals!=null && classifyLiterals.size() > 0){
                            questionClassifyId = classifyLiterals.get(0).getId();
                            questionClassfiyTv.setText(classifyLiterals.get(0).getName());
                        }
                    }
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
        }
    };

    @Override
    public Handler bindHandler() {
        return uiHandler;
    }

    @Override
    protected void initView() {
        // Inspection forms show two extra rows. They also show weather only when a login city code
        // is stored.
        if ("1".equals(rectificationType)) {
            xjlinear.setVisibility(View.VISIBLE);//工程员问题填报多增加一行
            xjlinear2.setVisibility(View.VISIBLE);
            pageTitle = "工程巡检";
            //获取当前城市编码
            cityCode = PrefUtils.getString(this, "loginCity", "");
            if(!TextUtils.isEmpty(cityCode)){
                weatherLinear.setVisibility(View.VISIBLE);
                weatherEnabled = true;
            }
        }
        if ("2".equals(rectificationType)) {
            meetinglinear.setVisibility(View.VISIBLE);//会议
            pageTitle = "会议任务";
        }
        // Project chooser. The clicked item's tag holds its company oid, written when onClick
        // builds the groups, so one tap sets both companyOid and projectOid.
        projectDialog = new ExpandableDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item view carries its KeyValueBean under the R.layout.menu_item_item tag
                // key.
                KeyValueBean keyValueBean = (KeyValueBean) view.getTag(R.layout.menu_item_item);
                companyOid = keyValueBean.tag;
                projectOid = keyValueBean.getKey();
                projectTv.setText(keyValueBean.getValue());
                projectDialog.dismiss();
            }
        });

        // Non-picture attachments are listed here with deletion enabled. submit uploads them
        // separately from the pictures.
        attachmentAdapter = new RecyclerImageAdapter2(this, attachments);
        attachmentAdapter.setDeletable(true);
        attachmentLv.setAdapter(attachmentAdapter);
        // One SearchListDialog is shared by the company, meeting type and classification pickers.
        // This activity receives the picks through onMyItemClick.
        pickerDialog = new SearchListDialog(this);
        pickerDialog.setListener(this);
        titleText.setText(pageTitle);
        titleRight.setText("确定");
        // Picture grid over images. callback appends newly picked files to it.
        imageAdapter = new RecyclerImageAdapter(images, this, true);
        AppUiUtils.setupAdapterRecyclerWithFlag(imageRecycler, imageAdapter, this,callback, true);
        // All three tag layouts start editable, so tapping a tag removes that person until a long
        // press turns editing off.
        jcrAdapter = new TagAdapter(checkPersons, this);
        jcrTagFlowLayout.setAdapter(jcrAdapter);
        zrrAdapter = new TagAdapter(responsePersons, this);
        zrrAdapter.setEditable(true);
        zrrTagFlowLayout.setAdapter(zrrAdapter);
        jcrTagFlowLayout.setOnTagClickListener(this);
        jcrTagFlowLayout.setOnLongTagClickListener(this);
        jcrAdapter.setEditable(true);
        zrrTagFlowLayout.setOnTagClickListener(this);
        zrrTagFlowLayout.setOnLongTagClickListener(this);
        csrAdapter = new TagAdapter(ccPersons, this);
        csrAdapter.setEditable(true);
        csrTagFlowLayout.setAdapter(csrAdapter);
        csrTagFlowLayout.setOnTagClickListener(this);
        csrTagFlowLayout.setOnLongTagClickListener(this);
        // Editing an existing item locks the pickers, marks the record as oprStatus 2 and fills
        // the form from it.
        if (valueObject != null) {
            editable = false;
            oprStatus=2;
            questOid = valueObject.getOid();
            try {

                setValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A new record defaults to the first company, requests that company's meeting plan
            // types (page 1, up to 1000), flattens every company's projects and defaults to the
            // first project found.
            if (companies != null && companies.size() > 0) {
                companyTv.setText(companies.get(0).getName());
                companyOid = companies.get(0).getOid();
                companyQueryJson = new JSONObject();
                JsonHelper.putString(companyQueryJson, "companyOid", companyOid);
                ServiceRequests.findDataListByCond(this, "MeetingPlanTypeQuery", 1, 1000, companyQueryJson, meetingInit, uiHandler);
                for (ProblemFeeFilerInfo.CompanyBean company : companies) {
                    if (company.getProject() != null) {
                        projectKeyValues.addAll(company.getProject());
                    }
                }
                if (projectKeyValues.size() > 0) {
                    projectTv.setText(projectKeyValues.get(0).getValue());
                    projectOid = projectKeyValues.get(0).getKey();
                }
            }
            try{
                // The reply is only stored in problemInit by uiHandler.
                ServiceRequests.invokeService(this, "initMeetingProblem", new JSONArray(), problemInit, uiHandler);
            }catch (Exception e){
                e.printStackTrace();;
            }

            if (valueObject == null) {
                // Asks the server to create a default ProblemFeedback record. Its reply supplies
                // questOid, without which the confirm button refuses to submit.
                requestProblemFeedback();
            }

        }

    }

    /**
     * Tells onMyItemClick which list the shared picker is showing: "项目", "公司", "类型" or "问题类型".
     */
    private String pickerType = "";
    /**
     * Role awaiting a staff query result: checker, responsible person or cc. It is reset to null
     * once the result is merged.
     */
    private String personRole = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The only result accepted is code 200 with data. An "after" type replaces the pictures;
        // anything else is treated as a staff selection for personRole.
        if (resultCode == 200 && data != null) {
            extras = data.getExtras();
            if (extras != null) {
                if ("after".equals(extras.getString("type"))) {
                    images.clear();
                    ArrayList<RecyclerImageBean> tmp = (ArrayList<RecyclerImageBean>) extras.getSerializable("data");
                    images.addAll( tmp);
                } else {
                    // Selected persons are appended only when contains finds no equal entry, so
                    // picking someone twice leaves one tag. personRole is cleared so a later
                    // result cannot land in the wrong list.
                    if ("检查人".equals(personRole) || "责任人".equals(personRole) || "抄送人".equals(personRole)) {
                        selectedPersons = (List<BaseVO>) extras.getSerializable("list");
                        if ("检查人".equals(personRole) && selectedPersons != null) {
                            for (BaseVO baseVO : selectedPersons) {
                                if (!checkPersons.contains(baseVO))
                                    checkPersons.add(baseVO);
                            }
                            jcrAdapter.notifyDataChanged();
                        } else if ("责任人".equals(personRole) && selectedPersons != null) {
                            for (BaseVO baseVO : selectedPersons) {
                                if (!responsePersons.contains(baseVO))
                                    responsePersons.add(baseVO);
                            }
                            zrrAdapter.notifyDataChanged();
                        } else if ("抄送人".equals(personRole)) {
                            if (selectedPersons != null) {
                                for (BaseVO baseVO : selectedPersons) {
                                    if (!ccPersons.contains(baseVO))
                                        ccPersons.add(baseVO);
                                }
                                csrAdapter.notifyDataChanged();
                            }
                        }
                        personRole = null;
                    }
                }
                // Refreshed in both branches, since the "after" branch replaced the images list in
                // place.
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the picture grid shows its delete state, the first back press only leaves that
        // state.
        if (imageAdapter.isShowCurrent()) {
            imageAdapter.setShowDelete(false);
            imageAdapter.notifyDataSetChanged();
        } else {
            //单据修改自定义按钮返回，输入状态支持提示保存
            if(PrefUtils.getInt(this, "apiversion", 0)>10 && ( oprStatus == 1 ||  statusFlag)){
                // The dialog is created on first use and reused on later back presses.
                if (backDialog == null) {
                    backDialog = new ClearCacheDialog(this,  "是否保存当前内容?", "保存", "取消" );
                    backDialog.setListener(new InputCallback() {
                        @Override
                        public void onResult(int type, Object data) {
                            if (type == R.id.dialog_clear_sure) {
                                // A temp save ends in the "save" reply, which finishes the screen
                                // in uiHandler.
                                submit("tempSave");
                            } else {
                                // Any other choice calls the superclass directly, so this
                                // override's prompt is not shown again.
                                AddNewQuestActivity.super.onBackPressed();
                            }
                        }
                    });
                }
                backDialog.show();
            }else{
                super.onBackPressed();
            }
        }
    }
    private ClearCacheDialog backDialog = null;

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first so pickers and dialogs are not covered by it.
        AppUiUtils.hideKeyboard(view, this);
        switch (view.getId()) {
            case R.id.title_leftlinear:
                // The back arrow goes through onBackPressed so the save prompt applies to it as
                // well.
                onBackPressed();
                break;
            case R.id.projectTv:
                if (editable) {
                    pickerType = "项目";
                    // Groups are rebuilt on each open. Every project is tagged with its company
                    // oid, which the dialog listener later reads back as companyOid.
                    projectGroups.clear();
                    if (companies != null) {
                        DialogGroupBean groupBean;
                        for (ProblemFeeFilerInfo.CompanyBean company : companies) {
                            groupBean = new DialogGroupBean();
                            groupBean.setGroupName(company.getName());
                            projectKeyValues = new ArrayList<>();
                            if (company.getProject() != null) {
                                for (KeyValueBean keyValueBean : company.getProject()) {
                                    keyValueBean.tag = company.getOid();
                                    projectKeyValues.add(keyValueBean);
                                }
                            }
                            groupBean.setChilds(projectKeyValues);
                            projectGroups.add(groupBean);

                        }
                        projectDialog.show();
                        projectDialog.setGroups(projectGroups);
                    } else {
                        AppUiUtils.showToast("公司项目数据为空!", this);
                    }
                }
                break;
            case R.id.companyTv:
                if (editable) {
                    pickerType = "公司";
                    // Without company data, a toast is shown instead of an empty picker.
                    if (companies != null) {
                        pickerItems.clear();
                        for (ProblemFeeFilerInfo.CompanyBean company : companies) {
                            pickerItems.add(company.getName());
                        }
                        pickerDialog.show();
                        pickerDialog.showStrings(pickerItems);
                    } else {
                        AppUiUtils.showToast("公司数据为空!", this);
                    }
                }
                break;
            case R.id.addAttachemtTv:
                // Picked files become file beans in attachments, and submit uploads them after the
                // pictures.
                GalleryPicker.showPickDialog(this, true, new ImagePickCallback() {

                    @Override
                    public void onImagesPicked(List<String> result) {
                        super.onImagesPicked(result);

                        for(String file:result ){
                            RecyclerImageBean recyclerImageBean = new RecyclerImageBean();
                            recyclerImageBean = new RecyclerImageBean();
                            recyclerImageBean.setImgName(new File(file).getName());
                            recyclerImageBean.setImgFullName(file);
                            recyclerImageBean.setFile(true);
                            recyclerImageBean.setPathStr(file);
                            attachments.add(recyclerImageBean);
                        }
                        attachmentAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.addJCR://添加检查人
                personRole = "检查人";
                // Opens staff selection with request code 100. The result is merged in
                // onActivityResult according to personRole.
                staffIntent = new Intent(this, StaffQueryActivity.class);
                staffIntent.putExtra("struId", "0082100a");
                startActivityForResult(staffIntent, 100);
                break;

            case R.id.addZRR://添加责任人
                personRole = "责任人";
                staffIntent = new Intent(this, StaffQueryActivity.class);
                staffIntent.putExtra("struId", "0082100b");
                startActivityForResult(staffIntent, 100);
                break;

            case R.id.addCSR://添加抄送人
                personRole = "抄送人";
                staffIntent = new Intent(this, StaffQueryActivity.class);
                staffIntent.putExtra("struId", "0082100a");
                startActivityForResult(staffIntent, 100);
                break;
            case R.id.meetingType:
                pickerType = "类型";
                // Nothing opens until the meeting plan types reply has arrived.
                if (meetingPlanTypes != null && meetingPlanTypes.size() > 0) {
                    pickerItems.clear();
                    for (MeetingPlanTypeBean baseVO : meetingPlanTypes) {
                        pickerItems.add(baseVO.getName());
                    }
                    pickerDialog.show();
                    pickerDialog.showStrings(pickerItems);
                }
                break;
            case R.id.title_rightlinear:
                // questOid comes from the create reply or the edited item. Without it the save has
                // no record to target.
                if(TextUtils.isEmpty(questOid)){
                    AppUiUtils.showToast("创建表单失败,请退出重新创建!", this);
                    break;
                }
                submit("save");

                break;
            case R.id.startDate://开始日期
                // Each date picker writes the chosen date straight into the tapped TextView, and
                // saveQuest reads it back from there.
                DatePickerUtils.showDatePickerIntoView(this, getSupportFragmentManager(), (TextView) view);
                break;
            case R.id.endDate://结束日期
                DatePickerUtils.showDatePickerIntoView(this, getSupportFragmentManager(), (TextView) view);
                break;
            case R.id.finishDate://完成日期
                DatePickerUtils.showDatePickerIntoView(this, getSupportFragmentManager(), (TextView) view);
                break;
            case R.id.meetingDate://会议日期
                DatePickerUtils.showDatePickerIntoView(this, getSupportFragmentManager(), (TextView) view);
                break;
            case R.id.meetingFinishDate://会议完成日期
                DatePickerUtils.showDatePickerIntoView(this, getSupportFragmentManager(), (TextView) view);
                break;
            case R.id.questionClassfiyTv://问题类型
                pickerType = "问题类型";
                // The classification list exists only after setValue has read initData, so before
                // that this does nothing.
                if (classifyLiterals != null && classifyLiterals.size() > 0) {
                    pickerItems.clear();
                    for (InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean baseVO : classifyLiterals) {
                        pickerItems.add(baseVO.getName());
                    }
                    pickerDialog.show();
                    pickerDialog.showStrings(pickerItems);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if ("公司".equals(pickerType)) {
            // Changing company resets the project to that company's first project, or clears it if
            // the company has none.
            companyOid = companies.get(position).getOid();
            companyTv.setText(companies.get(position).getName());
            projectKeyValues = companies.get(position).getProject();
            if (projectKeyValues != null && projectKeyValues.size() > 0) {
                projectOid = projectKeyValues.get(0).getKey();
                projectTv.setText(projectKeyValues.get(0).getValue());
            } else {
                projectOid = null;
                projectTv.setText("");
            }
        } else if ("项目".equals(pickerType)) {
            projectOid = projectKeyValues.get(position).getKey();
            projectTv.setText(projectKeyValues.get(position).getValue());
        } else if ("类型".equals(pickerType)) {
            meetingPlanTypeOid = meetingPlanTypes.get(position).getOid();
            meetingType.setText(meetingPlanTypes.get(position).getName());
        } else if ("问题类型".equals(pickerType)) {
            questionClassifyId = classifyLiterals.get(position).getId();
            questionClassfiyTv.setText(classifyLiterals.get(position).getName());
        }
        pickerDialog.dismiss();
    }

    @Override
    public boolean onLongTagClick(View view, int position, FlowLayout parent) {
        if (parent.getId() == R.id.jcrTagFlowLayout) {
            jcrAdapter.setEditable(!jcrAdapter.isEditable());
            jcrAdapter.notifyDataChanged();
        } else if (parent.getId() == R.id.zrrTagFlowLayout) {
            zrrAdapter.setEditable(!zrrAdapter.isEditable());
            zrrAdapter.notifyDataChanged();
        } else if (parent.getId() == R.id.csrTagFlowLayout) {
            csrAdapter.setEditable(!csrAdapter.isEditable());
            csrAdapter.notifyDataChanged();
        }
        return false;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (parent.getId() == R.id.jcrTagFlowLayout && jcrAdapter.isEditable()) {
            checkPersons.remove(view.getTag());
            jcrAdapter.notifyDataChanged();
        } else if (parent.getId() == R.id.zrrTagFlowLayout && zrrAdapter.isEditable()) {
            responsePersons.remove(view.getTag());
            zrrAdapter.notifyDataChanged();
        } else if (parent.getId() == R.id.csrTagFlowLayout && csrAdapter.isEditable()) {
            ccPersons.remove(view.getTag());
            csrAdapter.notifyDataChanged();
        }
        return false;
    }

    private JSONObject itemJson;//保存提交封装对象
    private JSONObject saveJson;//保存提交封装对象
    private JSONArray jsonArray;//保存提交封装对象
    private JSONArray fileFieldsArray;
    /**
     * Upload keys written by the upload callbacks and read by saveQuest. They are package-private
     * so SaveCallback and UploadFinishCallback can set them.
     */
    List uploadedImageKeys;
    List uploadedAttachmentKeys;

    /**
     * The reply fills saveResult and reaches uiHandler's create branch, which sets questOid and
     * oprStatus.
     */
    private void requestProblemFeedback() {
        try{
            ServiceRequests.createValueObjectDefault("ProblemFeedback", saveResult, this, uiHandler);
        }catch (Exception e){
            e.printStackTrace();;
        }

    }

    @Override
    protected void afterInitView() {

    }

    /**
     * 设置表单数据
     *
     * @throws Exception
     */

    private void setValue() throws Exception {
        // Stays true unless initData already holds a non-empty weather or temperature, in which
        // case no live weather is requested.
        boolean hasEmpty = true;
        if (initData != null) {
            for (InitDataBean bean : initData) {
                if (questionClassfiyTv != null &&"questionClassify".equals(bean.getPropertyPath())) {    //问题类型
                    // Any missing link in this getter chain throws. Both callers catch and print
                    // the exception, leaving the rest of the form unfilled.
                    classifyLiterals = bean.getMproperty().getMdataType().getMenumerationType().getMenumerationLiteralList();
                    if (!TextUtils.isEmpty(bean.getAddInfo().getValue())) {
                        questionClassifyId = bean.getAddInfo().getValue();
                        questionClassfiyTv.setText(bean.getAddInfo().getValueString());
                    }
                }
                if (weatherTv != null && "weather".equals(bean.getPropertyPath())) {
                    if (!TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                        weatherTv.setText(bean.getAddInfo().getValueString());
                        hasEmpty = false;
                    }
                }
                if (temperatureTv != null && "temperature".equals(bean.getPropertyPath())) {
                    if (!TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                        temperatureTv.setText(bean.getAddInfo().getValueString());
                        hasEmpty = false;
                    }
                }
            }
        }
        // The weather request is only sent when it is enabled and no stored weather was found. The
        // reply fills the fields through uiHandler's WeatherInfoBean branch.
        if (weatherEnabled && hasEmpty) {
            //获取天气接口
            ServiceRequests.sendGet(new RequestParams("http://www.weather.com.cn/data/cityinfo/" + cityCode + ".html"), weatherInfo, null, uiHandler);
        }

        // Company and project are taken together, and only when the record has a project.
        if (valueObject.getProject() != null) {
            companyTv.setText(valueObject.getCompany().getName());
            companyOid = valueObject.getCompany().getOid();
            projectTv.setText(valueObject.getProject().getName());
            projectOid = valueObject.getProject().getOid();
        }
        // planEndDate and taskName each feed two fields (inspection and meeting variants), so
        // whichever variant is visible shows them.
        startDate.setText(valueObject.getInspectionStartDate());
        endDate.setText(valueObject.getInspectionEndDate());
        finishDate.setText(valueObject.getPlanEndDate());
        departmentTv.setText(valueObject.getRectificationUnit());
        lxrTv.setText(valueObject.getContactPerson());
        lxPhoneTv.setText(valueObject.getContactNumber());
        subject.setText(valueObject.getTaskName());
        content.setText(valueObject.getContentRemark());
        // Only the part before the first space is kept, e.g. a "<date> <time>" value shows just
        // the date.
        meetingDate.setText(valueObject.getReleaseDate().split(" ")[0]);
        if (valueObject.getMeetingPlanType() != null) {
            meetingType.setText(valueObject.getMeetingPlanType().getName());
            meetingPlanTypeOid = valueObject.getMeetingPlanType().getOid();
        }
        meetingFinishDate.setText(valueObject.getPlanEndDate());
        jobName.setText(valueObject.getTaskName());
        String[] tempimgs;
        // Stored pictures form a comma-separated list. For each entry, the part after the last
        // backslash is split on ':' into full name and display name, e.g. "dir\a.jpg:shown.jpg"
        // gives "a.jpg" and "shown.jpg". Entries without ':' are skipped.
        if (!TextUtils.isEmpty(valueObject.getPictureAttachment())) {
            this.pictureAttachments = valueObject.getPictureAttachment().split(",");
            for (String str : pictureAttachments) {
                tempimgs =str.substring(str.lastIndexOf("\\") + 1).split(":");
                if(tempimgs.length>1){
                    currentImage = new RecyclerImageBean();
                    currentImage.setPathStr(str);
                    currentImage.setImgFullName(tempimgs[0]);
                    currentImage.setImgName(tempimgs[1]);
                    images.add(currentImage);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }else{
            this.pictureAttachments = new String[0];
        }
        // Persons are appended as they are, without the duplicate check used in onActivityResult.
        if (valueObject.getCheckPerson() != null) {
            checkPersons.addAll(valueObject.getCheckPerson());
            jcrAdapter.notifyDataChanged();
        }

        if (valueObject.getResponsePeople() != null) {
            responsePersons.addAll(valueObject.getResponsePeople());
            zrrAdapter.notifyDataChanged();
        }

        if (valueObject.getCcPerson() != null) {
            ccPersons.addAll(valueObject.getCcPerson());
            csrAdapter.notifyDataChanged();
        }

    }

    private String[] pictureAttachments;
    private SearchListDialog pickerDialog;

    @Override
    protected int getLayoutId() {
        // Runs on the activity's intent, reading the extras that initView and setValue depend on.
        companies = (ArrayList<ProblemFeeFilerInfo.CompanyBean>) this.getIntent().getSerializableExtra("companys");
        valueObject = (ModifyProInfoBean.ValueObjectBean) getIntent().getSerializableExtra("item");
        initData = (List<InitDataBean>) this.getIntent().getSerializableExtra("initData");
        statusFlag = this.getIntent().getBooleanExtra("status",false);
        // An edited item's own type takes precedence over the "rectificationType" extra.
        rectificationType = valueObject != null ? valueObject.getRectificationType() : this.getIntent().getStringExtra("rectificationType");
        return R.layout.activity_add_new_quest;
    }

    private Intent staffIntent;
    /**
     * Newly picked pictures are marked as files, so submit uploads them instead of keeping their
     * path. The file path serves as both the name and the full name.
     */
    public ImagePickCallback callback = new ImagePickCallback() {

        @Override
        public void onImagesPicked(List<String> result) {
            super.onImagesPicked(result);
            for(String str:result){
                currentImage = new RecyclerImageBean();
                currentImage.setImgFullName(str);
                currentImage.setImgName(str);
                currentImage.setFile(true);
                images.add(currentImage);
            }
            imageAdapter.notifyDataSetChanged();
        }

    };

    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;
    TextView projectTv;
    TextView companyTv;
    EditText subject;
    EditText content;
    RecyclerView imageRecycler;
    TextView addJCR;
    TextView addZRR;
    TagFlowLayout jcrTagFlowLayout;
    TagFlowLayout zrrTagFlowLayout;
    TextView addCSR;
    TextView addAttachemtTv;
    TagFlowLayout csrTagFlowLayout;
    TextView titleLeft;
    View titleLine;
    TextView startDate;
    TextView endDate;
    TextView finishDate;
    LinearLayout xjlinear;
    TextView meetingDate;
    TextView meetingType;
    TextView meetingFinishDate;
    EditText jobName;
    LinearLayout meetinglinear;
    EditText departmentTv;
    EditText lxrTv;
    EditText lxPhoneTv;
    LinearLayout xjlinear2;

    /**
     * Non-picture files. Their upload keys are sent under "attachments" rather than in
     * pictureAttachment.
     */
    List<RecyclerImageBean> attachments = new ArrayList<>();
    private RecyclerImageAdapter2 attachmentAdapter;
    TextView questionClassfiyTv;

    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> classifyLiterals = null;
    TextView weatherTv;
    TextView temperatureTv;
    LinearLayout weatherLinear;
    ListView attachmentLv;

    private void submit(String tag) {
        // Images are split into stored ones, whose paths are kept in pictureAttachment, and new
        // files, which go to attachmentBeans for upload.
        if(valueObject != null || imageAdapter.getImages().size()>0){
           attachmentBeans.clear();
            StringBuilder filePaths = new StringBuilder();
            for(RecyclerImageBean bean : images){
               if(bean.isFile()){
                   attachmentBeans.add(bean);
               }else{
                   filePaths.append(bean.getPathStr());
                   filePaths.append(",");
               }
           }
            if(!TextUtils.isEmpty(filePaths)){
                // Drops the trailing comma, e.g. "p1,p2," becomes "p1,p2".
                valueObject.setPictureAttachment(filePaths.substring(0, filePaths.length()-1));
            }else if(valueObject != null){
                valueObject.setPictureAttachment("");
            }
        }
        // New pictures upload first. SaveCallback then uploads the attachments, if any, and
        // finally calls saveQuest.
        if(attachmentBeans.size()>0){
            ServiceRequests.uploadImages(attachmentBeans, this, new SaveCallback(this, tag));
        }else if(attachments.size()>0){
            // With no new pictures, only the attachments are uploaded before saving.
            ServiceRequests.uploadImages(attachments, this, new UploadFinishListener() {
                @Override
                public void onfinish(List<String> uploadedKeys) {
                    uploadedAttachmentKeys = uploadedKeys;
                    saveQuest(tag, uploadedImageKeys, uploadedAttachmentKeys);
                }
            });
        }else{
            // With nothing to upload, saveQuest runs at once using whatever keys these fields
            // already hold.
            saveQuest(tag, uploadedImageKeys, uploadedAttachmentKeys);
        }
    }

    /**
     * 保存单据
     * @param tag
     * @param uploadedImageKeys
     * @param uploadedAttachmentKeys
     */
    final void saveQuest(String tag, List<String> uploadedImageKeys, List<String> uploadedAttachmentKeys){
        try {
            // Builds the save request from the current field values. The variant-specific blocks
            // add inspection or meeting fields on top of the common ones.
            saveJson = new JSONObject();
            saveJson.put("oid", questOid);
            saveJson.put("oprStatus", oprStatus);
            saveJson.put("taskName", subject.getText().toString());
            saveJson.put("rectificationType", rectificationType);
            saveJson.put("contentRemark", content.getText().toString());
            if ("1".equals(rectificationType)) {    //工程巡检
                saveJson.put("rectificationUnit", departmentTv.getText().toString());
                saveJson.put("contactPerson", lxrTv.getText().toString());
                saveJson.put("contactNumber", lxPhoneTv.getText().toString());
                saveJson.put("inspectionStartDate", startDate.getText().toString());
                saveJson.put("inspectionEndDate", endDate.getText().toString());
                saveJson.put("planEndDate", finishDate.getText().toString());
            }
            if ("2".equals(rectificationType)) {       //会议
                // A meeting without a plan type is rejected with a toast, and nothing is sent.
                if (TextUtils.isEmpty(meetingPlanTypeOid)) {
                    AppUiUtils.showToast("会议类型不能为空!", this);
                    return;
                }
                itemJson = new JSONObject();
                itemJson.put("oid", meetingPlanTypeOid);
                saveJson.put("meetingPlanType", itemJson);
                saveJson.put("planEndDate", meetingFinishDate.getText().toString());
                // Overwrites the common taskName with the meeting job name.
                saveJson.put("taskName", jobName.getText().toString());
            }

            if (!TextUtils.isEmpty(projectOid)) {
                itemJson = new JSONObject();
                itemJson.put("oid", projectOid);
                saveJson.put("project", itemJson);
            }else{
                // Without a project, the company falls back to the "mycompany" preference.
                companyOid = PrefUtils.getString(this, "mycompany", "");
            }
            itemJson = new JSONObject();
            itemJson.put("oid", companyOid);
            saveJson.put("company", itemJson);
            // Each person list is sent as an array of {oid}. Empty lists are left out entirely.
            if (checkPersons.size() > 0) {
                jsonArray = new JSONArray();
                for (BaseVO baseVO : checkPersons) {
                    itemJson = new JSONObject();
                    itemJson.put("oid", baseVO.getOid());
                    jsonArray.put(itemJson);
                }
                saveJson.put("checkPerson", jsonArray);
            }
            if (responsePersons.size() > 0) {
                jsonArray = new JSONArray();
                for (BaseVO baseVO : responsePersons) {
                    itemJson = new JSONObject();
                    itemJson.put("oid", baseVO.getOid());
                    jsonArray.put(itemJson);
                }
                saveJson.put("responsePeople", jsonArray);
            }
            if (ccPersons.size() > 0) {
                jsonArray = new JSONArray();
                for (BaseVO baseVO : ccPersons) {
                    itemJson = new JSONObject();
                    itemJson.put("oid", baseVO.getOid());
                    jsonArray.put(itemJson);
                }
                saveJson.put("ccPerson", jsonArray);
            }
            itemJson = new JSONObject();
            // Declares pictureAttachment as a file field of the record.
            fileFieldsArray = new JSONArray();
            fileFieldsArray.put("pictureAttachment");
            itemJson.put("fileFields", fileFieldsArray);
            saveJson.put("addInfo", itemJson);

            StringBuilder filePaths = new StringBuilder();
            // The stored paths come first, followed by the new upload keys, e.g. stored "p1" and
            // keys [k1, k2] give "p1,k1,k2". An empty builder gives "".
            if(valueObject != null && !TextUtils.isEmpty(valueObject.getPictureAttachment())){
                filePaths.append(valueObject.getPictureAttachment()).append(',');
            }
            if(uploadedImageKeys!=null){
                for(int j=0, l=uploadedImageKeys.size();j<l; j++){
                    String key = uploadedImageKeys.get(j);
                    filePaths.append(key).append(",");
                }
            }
            saveJson.put("pictureAttachment", filePaths.length()>0?filePaths.substring(0, filePaths.length()-1):"");

            //处理非图片附件
            if(uploadedAttachmentKeys!=null){
                // Each uploaded attachment is sent as {addInfo:{uploadKey:key}}.
                JSONArray array = new JSONArray();
                for(int j=0, l=uploadedAttachmentKeys.size();j<l; j++){
                    String key = uploadedAttachmentKeys.get(j);
                    JSONObject fileObject = new JSONObject();
                    JsonHelper.putString(fileObject, "uploadKey", key);

                    JSONObject object = new JSONObject();
                    JsonHelper.putJson(object, "addInfo", fileObject);
                    array.put(object);
                }
                JsonHelper.putArray(saveJson, "attachments", array);
            }
            //如果是工程巡检
            if(weatherEnabled){
                // Only inspection forms with weather enabled send the classification, weather and
                // temperature.
                JsonHelper.putString(saveJson, "questionClassify", questionClassifyId);
                JsonHelper.putObject(saveJson, "weather", weatherTv.getText());
                JsonHelper.putObject(saveJson, "temperature", temperatureTv.getText());
            }
            saveResult = new ModifyProInfoBean();
            // The "save" tag makes uiHandler finish the screen when the reply arrives, whichever
            // endpoint is used below.
            saveResult.tag = "save";
            //提交保存数据
            if("tempSave".equals(tag)){
                // tempSave comes from the back dialog's save choice, and save from the confirm
                // button.
                ServiceRequests.tempSaveValueObject("ProblemFeedback", saveJson, saveResult, this, uiHandler);
            }else{
                ServiceRequests.saveValueObject("ProblemFeedback", saveJson, saveResult, this, uiHandler);
            }

        } catch (Exception e) {
            // Any exception here is printed and the save is not sent.
            e.printStackTrace();;
        }
    }

}
