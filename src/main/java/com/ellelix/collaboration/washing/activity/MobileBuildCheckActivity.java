/*
 * Screen for filling in, or viewing, a construction check voucher in one of two modes chosen by
 * the menu code: a site mode with site photos, or a check mode with a checklist, a department, a
 * work group and photos. For a new voucher, the user looks up a construction application by
 * voucher ID or by QR scan. Every server call replies through one MessageHandler, which tells
 * replies apart by the bean type passed in and by that bean's tag, and then chains the next call.
 * An application reply creates the voucher, and a check reply loads departments. Submitting
 * uploads the signature, then the photos, then saves the voucher, and the save reply closes the
 * screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.QrScanHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.adapter.CheckClassifyAdapter;
import com.ellelix.collaboration.washing.bean.BuildApplyResultBean;
import com.ellelix.collaboration.washing.bean.BuildCheckInfoBean;
import com.ellelix.collaboration.washing.bean.CheckClassifyBean;
import com.ellelix.collaboration.washing.bean.MobileBuildCheckListBean;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Widget fields are filled by the view binder before initView runs; they are package-visible so
 * the binder can assign them.
 */
public class MobileBuildCheckActivity extends Base2Activity {
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;

    ImageView scanIv;
    TextView voucherIdTv;
    TextView projectNameTv;
    TextView companyTv;
    TextView departmentTv;
    TextView workGroupTv;
    TextView remarkTv;
    RecyclerView checkRecycler;
    RecyclerView imageRecycler;
    AutoLinearLayout checkLinear;

    RecyclerView siteRecycler;
    RecyclerView otherRecycler;
    AutoLinearLayout siteLinear;
    ImageView signatureIv;
    AutoLinearLayout signatureLinear;


    /**
     * One dialog serves the company, department and work group lists; pickerType tells its
     * listener which list the chosen row belongs to.
     */
    private SearchListDialog pickerDialog = null;
    private List<KeyValueBean> companyList = new ArrayList<>();
    private List<KeyValueBean> departmentList = new ArrayList<>();
    private List<KeyValueBean> workGroupList = new ArrayList<>();
    /**
     * These selections supply the keys sent with lookups and with the save; the labels shown in
     * the text views come from their values.
     */
    private KeyValueBean selectedCompany = null;
    private KeyValueBean selectedDepartment = null;
    private KeyValueBean selectedWorkGroup = null;
    private BaseRecyclerAdapter otherAdapter;
    private List<KeyValueBean> otherItems = new ArrayList<>();
    /**
     * Site mode fills siteImages and check mode fills checkImages; each is handed to its own image
     * recycler and later uploaded from the same list.
     */
    private ArrayList<RecyclerImageBean> siteImages = new ArrayList<>();
    private ArrayList<RecyclerImageBean> checkImages = new ArrayList<>();

    private MenuBean menu = null;
    private UserBean currentUser;
    private BaseRecyclerAdapter checkAdapter;
    /**
     * Used as the voucher class in createVO and saveVO. initView changes it to the site value when
     * the menu code selects site mode.
     */
    private String checkType = "ConstructionCheck";
    /**
     * Non-null when the screen opens an existing voucher passed in the intent; this disables
     * editing of the signature and company and hides the scan and apply actions.
     */
    private MobileBuildCheckListBean.MobileBuildCheckBean checkItem = null;

    /**
     * Set by each list-opening click even when the dialog is then not shown, so it always names
     * the last list the user tapped.
     */
    private String pickerType = "company";
    /**
     * Replaced by a new bean before each list query, with its tag set to department or workGroup
     * so the handler knows which list the reply fills.
     */
    private BaseDataInfoBean dataInfo = new BaseDataInfoBean();
    private List<BaseVO> departments = new ArrayList<>();
    /**
     * Passed as the reply bean to check-mode createVO calls; its tag showInformation marks a
     * voucher opened for viewing and also blocks the pickers.
     */
    private BuildCheckInfoBean checkInfo = new BuildCheckInfoBean();
    private CreateVOBean createVoBean = new CreateVOBean();
    private List<CheckClassifyBean> checkClassifies = new ArrayList<>();
    /**
     * Oid of the looked-up application, sent with voucher creation, department changes and the
     * save.
     */
    private String applyOid = null;
    private String constructionRegister;
    /**
     * Oid of the voucher created on the server, taken from whichever createVO reply arrives last
     * and sent as oid when saving.
     */
    private String voucherOid = null;
    /**
     * Each branch matches the bean object that was handed to the request, so which branch runs
     * depends on the bean passed in, not on the endpoint.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            Object o = msg.obj;
            if (o instanceof BuildApplyResultBean) {
                // The lookup reply replaces applyResult, and the next lookup reuses this object.
                applyResult = (BuildApplyResultBean) o;
                BuildApplyResultBean.BuildApplyBean applyBean = applyResult.getResult().getValueObject();
                applyOid = applyBean.getOid();
                constructionRegister = applyBean.getConstructionRegister();
                // Request body for creating the voucher from this application.
                JSONObject object = new JSONObject();
                JsonHelper.put(object, "constructionApply", applyOid);
                JsonHelper.put(object, "constructionRegister", applyBean.getConstructionRegister());

                companyTv.setText(applyBean.getCompany());
                projectNameTv.setText(applyBean.getProjectName());
                voucherIdTv.setText(applyBean.getVoucherID());
                // The list is cleared first so a second lookup replaces the three rows instead of
                // adding to them.
                otherItems.clear();
                otherItems.add(new KeyValueBean("建设单位", applyBean.getBuildCompany()));
                otherItems.add(new KeyValueBean("施工单位", applyBean.getConstructCompany()));
                otherItems.add(new KeyValueBean("施工说明", applyBean.getConstructRemark()));
                // the adapter only exists outside the site check mode
                if (otherAdapter != null) {
                    otherAdapter.notifyDataSetChanged();
                }
                // Passing checkInfo routes the reply to the BuildCheckInfoBean branch, which loads
                // the checklist; site mode passes createVoBean, whose reply only records the
                // voucher oid.
                if ("ConstructionCheck".equals(checkType)) {
                    ServiceRequests.createVO(checkType, object, checkInfo, MobileBuildCheckActivity.this, handler);
                } else {
                    ServiceRequests.createVO(checkType, object, createVoBean, MobileBuildCheckActivity.this, handler);
                }
            } else if (o instanceof CreateVOBean) {
                // Apart from the save reply, this branch only records the voucher oid for the
                // later save.
                createVoBean = (CreateVOBean) o;
                voucherOid = createVoBean.getResult().getOid();
                // The save tag is set just before saveVO, so the screen closes only after a save,
                // not after a creation reply. The shared flag is set before finish.
                if ("save".equals(createVoBean.tag)) {
                    AppUiUtils.sharedFlag = true;
                    AppUiUtils.showToast("保存成功!", MobileBuildCheckActivity.this);
                    finish();
                }
            } else if (o instanceof BuildCheckInfoBean) {
                checkInfo = (BuildCheckInfoBean) o;
                // Every check reply, including those from department changes, replaces the voucher
                // oid.
                voucherOid = checkInfo.getResult().getOid();
                // Departments are loaded for the company the server returned, up to 100 rows on
                // page 1; the reply lands in the BaseDataInfoBean branch with tag department.
                if (checkInfo.getResult().getCompanyOid() != null) {
                    dataInfo = new BaseDataInfoBean();
                    JSONObject object = new JSONObject();
                    JsonHelper.put(object, "company", checkInfo.getResult().getCompanyOid());
                    dataInfo.tag = "department";
                    ServiceRequests.findDataListByCond(MobileBuildCheckActivity.this, "DepartmentQuery", 1, 100, object, dataInfo, handler);
                }
                // The list is refilled in place because checkAdapter holds a reference to this
                // same list.
                checkClassifies.clear();
                if (checkInfo.getResult().getDataList() != null) {
                    checkClassifies.addAll(checkInfo.getResult().getDataList());
                }
                // This branch is reached only from check-mode requests, where checkAdapter was
                // created in initView.
                checkAdapter.notifyDataSetChanged();
                // View mode copies the stored values into the form and disables the remark and
                // voucher fields, so they cannot be edited.
                if ("showInformation".equals(checkInfo.tag)) {
                    projectNameTv.setText(checkInfo.getResult().getProjectName());
                    voucherIdTv.setText(checkInfo.getResult().getVoucherID());
                    companyTv.setText(checkInfo.getResult().getCompany());
                    departmentTv.setText(checkInfo.getResult().getDepartment());
                    workGroupTv.setText(checkInfo.getResult().getWorkGroup());
                    remarkTv.setText(checkInfo.getResult().getRemark());
                    remarkTv.setEnabled(false);

                    otherItems.clear();
                    otherItems.add(new KeyValueBean("建设单位", checkInfo.getResult().getBuildCompany()));
                    otherItems.add(new KeyValueBean("施工单位", checkInfo.getResult().getConstructCompany()));
                    otherItems.add(new KeyValueBean("施工说明", checkInfo.getResult().getConstructRemark()));
                    otherAdapter.notifyDataSetChanged();

                    voucherIdTv.setEnabled(false);
                    findViewById(R.id.getApplyTv).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(checkInfo.getResult().getSignature())) {
                        // Only the part before the first colon is used as the file path. For
                        // example, a signature of a.png:x loads baseUrl + serverPath + "/a.png".
                        BaseApplication.bind(MobileBuildCheckActivity.this, signatureIv, ServerConfig.baseUrl + PrefUtils.getServerPath(MobileBuildCheckActivity.this) + "/" + checkInfo.getResult().getSignature().split(":")[0]);
                    }
                }
            } else if (o instanceof BaseDataInfoBean) {
                // The department list is replaced by each department reply, and the work group
                // list by each work group reply. A reply with a null data list still empties the
                // matching list.
                dataInfo = (BaseDataInfoBean) o;
                if ("department".equals(dataInfo.tag)) {
                    departments.clear();
                }
                if ("workGroup".equals(dataInfo.tag)) {
                    workGroupList.clear();
                }
                if (dataInfo.getResult().getDataList() != null) {
                    if ("department".equals(dataInfo.tag)) {
                        departments.addAll(dataInfo.getResult().getDataList());
                    } else if ("workGroup".equals(dataInfo.tag)) {
                        for (BaseVO baseVO : dataInfo.getResult().getDataList()) {
                            workGroupList.add(new KeyValueBean(baseVO.getOid(), baseVO.getName()));
                        }
                        // The previous selection is dropped first, so a department with no groups
                        // leaves none selected. Otherwise the first group, at index 0, is selected
                        // and shown.
                        selectedWorkGroup = null;
                        workGroupTv.setText("");
                        if (workGroupList != null && !workGroupList.isEmpty()) {
                            selectedWorkGroup = workGroupList.get(0);
                            workGroupTv.setText(selectedWorkGroup.getValue());
                        }
                    }
                }
            }
        }

        // Network errors are ignored here, so the form keeps its current values.
        @Override
        public void onNetworkError(Message msg) {
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_build_check;
    }


    @Override
    protected void initView() {
        pickerDialog = new SearchListDialog(this);
        currentUser = (UserBean) ObjectStore.loadObject("m.rim");
        // The menu must be present in the intent; its name becomes the title, and its code selects
        // the mode.
        menu = (MenuBean) getIntent().getSerializableExtra("menu");
        checkItem = (MobileBuildCheckListBean.MobileBuildCheckBean) getIntent().getSerializableExtra("item");

        titleText.setText(menu.getName());
        titleRight.setText("提交");
        // The submit button is shown only for a new voucher. INVISIBLE keeps its space in the
        // title bar.
        titleRightlinear.setVisibility(checkItem == null ? View.VISIBLE : View.INVISIBLE);
        // Site mode hides the checklist section and switches checkType, so later createVO and
        // saveVO calls use the site class.
        if ("CloudBuildCheckPhone".equals(menu.getCode())) {
            siteLinear.setVisibility(View.VISIBLE);
            checkLinear.setVisibility(View.GONE);
            checkType = "ConstructionSite";
            if (checkItem != null) {
                scanIv.setVisibility(View.GONE);
                voucherIdTv.setText(checkItem.getConstructionApply());
                projectNameTv.setText(checkItem.getConstructionApply$$projectName());
                if (!TextUtils.isEmpty(checkItem.getSignature())) {
                    BaseApplication.bind(MobileBuildCheckActivity.this, signatureIv, ServerConfig.baseUrl + PrefUtils.getServerPath(MobileBuildCheckActivity.this) + "/" + checkItem.getSignature().split(":")[0]);
                }
                // The stored image string of the existing item is turned into image beans. A null
                // result leaves the list empty.
                ArrayList<RecyclerImageBean> images = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(checkItem.getImages(), this);
                if (images != null) {
                    siteImages.addAll(images);
                }
            }
            // The last argument is true only for a new voucher, which tells the recycler setup
            // whether images may be added.
            AppUiUtils.setupImageRecycler(siteRecycler, siteImages, this, checkItem == null);
        } else {
            otherRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            otherAdapter = new BaseRecyclerAdapter<KeyValueBean>(this, R.layout.layout_other_item, otherItems) {
                @Override
                protected void convert(CommonViewHolder holder, KeyValueBean bean, int position) {
                    holder.setText(R.id.nameTv, bean.getKey());
                    holder.setText(R.id.valueTv, bean.getValue());
                }
            };
            otherRecycler.setAdapter(otherAdapter);

            siteLinear.setVisibility(View.GONE);
            checkLinear.setVisibility(View.VISIBLE);

            // The adapter shares checkClassifies with the handler, which refills that list. The
            // flag lets the adapter know whether the item is new.
            checkAdapter = new CheckClassifyAdapter(this, checkClassifies, checkItem == null);
            checkRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            checkRecycler.setAdapter(checkAdapter);

            // The tag is set before the request, so the reply of this createVO call, sent with the
            // item's oid, fills the form in view mode.
            if (checkItem != null) {
                checkInfo.tag = "showInformation";
                scanIv.setVisibility(View.GONE);
                remarkTv.setText(checkItem.getRemark());
                findViewById(R.id.getApplyTv).setVisibility(View.GONE);

                JSONObject object = new JSONObject();
                JsonHelper.put(object, "oid", checkItem.getOid());
                ServiceRequests.createVO(checkType, object, checkInfo, this, handler);

                ArrayList<RecyclerImageBean> images = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(checkItem.getImages(), this);
                if (images != null) {
                    checkImages.addAll(images);
                }
            } else {
                // For a new check, the user's own department is preselected and its work groups
                // are requested. The reply preselects the first group.
                if (currentUser != null) {
                    if (currentUser.getStaff() != null) {
                        if (currentUser.getStaff().getDepartment() != null) {
                            selectedDepartment = new KeyValueBean(currentUser.getStaff().getDepartment().getOid(), currentUser.getStaff().getDepartment().getName());
                            departmentTv.setText(selectedDepartment.getValue());
                            dataInfo = new BaseDataInfoBean();
                            JSONObject object = new JSONObject();
                            JsonHelper.put(object, "department", selectedDepartment.getKey());
                            dataInfo.tag = "workGroup";
                            ServiceRequests.findDataListByCond(MobileBuildCheckActivity.this, "WorkGroupQuery", 1, 100, object, dataInfo, handler);
                        }
                    }
                }
            }
            AppUiUtils.setupImageRecycler(imageRecycler, checkImages, this, checkItem == null);
        }


        // The id from the dialog is used as an index into the list it showed. This assumes each
        // list is unchanged between opening the dialog and picking a row.
        pickerDialog.setListener((parent, view, position, id) -> {
            if ("company".equals(pickerType)) {
                // Only the display and the key change; no request follows a company pick.
                selectedCompany = companyList.get((int) id);
                companyTv.setText(selectedCompany.getValue());
            } else if ("department".equals(pickerType)) {
                selectedDepartment = departmentList.get((int) id);
                departmentTv.setText(selectedDepartment.getValue());

                // In check mode, a new department updates the server voucher, so its checklist can
                // be reloaded through the BuildCheckInfoBean branch.
                JSONObject object = new JSONObject();
                JsonHelper.put(object, "constructionApply", applyOid);
                JsonHelper.put(object, "department", selectedDepartment.getKey());
                if ("ConstructionCheck".equals(checkType)) {
                    ServiceRequests.createVO(checkType, object, checkInfo, MobileBuildCheckActivity.this, handler);
                }

                // The work group query is filtered by both company and department; its reply
                // resets the work group selection to the first result.
                dataInfo = new BaseDataInfoBean();
                JSONObject object1 = new JSONObject();
                JsonHelper.put(object1, "company", selectedCompany.getKey());
                JsonHelper.put(object1, "department", selectedDepartment.getKey());
                dataInfo.tag = "workGroup";
                ServiceRequests.findDataListByCond(MobileBuildCheckActivity.this, "WorkGroupQuery", 1, 100, object1, dataInfo, handler);
            } else if ("workGroup".equals(pickerType)) {
                selectedWorkGroup = workGroupList.get((int) id);
                workGroupTv.setText(selectedWorkGroup.getValue());
            }
        });
        // When the application's company list is present, one entry is added per company, and the
        // first entry becomes the default selection.
        List<CompanyBean> companys = BaseApplication.companys;
        if (companys != null) {
            for (CompanyBean companyBean : companys) {
                companyList.add(new KeyValueBean(companyBean.getOid(), companyBean.getName()));
            }
            selectedCompany = companyList.get(0);
            companyTv.setText(selectedCompany.getValue());
        }
    }

    @Override
    protected void afterInitView() {

    }

    /**
     * Every clickable view bound by the view binder lands here and is told apart by id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The application is looked up by company key and typed voucher ID. The reply arrives
            // in applyResult and starts voucher creation.
            case R.id.getApplyTv:
                JSONObject object = new JSONObject();
                JsonHelper.put(object, "company", selectedCompany.getKey());
                JsonHelper.put(object, "voucherID", voucherIdTv.getText());
                ServiceRequests.findValueObjectPageInfoByConds(MobileBuildCheckActivity.this, "ConstructionProjectApp", object, applyResult, handler);
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // A signature is needed in both modes, and site mode also needs at least one site
                // image. The work group check for check mode happens later, inside saveAction.
                if (TextUtils.isEmpty(signature)) {
                    AppUiUtils.showToast("签名不能为空,请核实!", this);
                } else {
                    if ("CloudBuildCheckPhone".equals(menu.getCode())) {
                        if (siteImages.size() == 0) {
                            AppUiUtils.showToast("现场图片不能为空,请核实!", this);
                            return;
                        }
                    }
                    saveAction();
                }
                break;
            case R.id.signatureLinear:
                // The signature of an existing item cannot be replaced.
                if (checkItem != null) return;
                // The popup hands back a signature string. It is stored for saveAction and shown
                // in signatureIv as a bitmap with a placeholder and an error image.
                PopupUtils.showSignaturePopup(this, titleLine, (view1, signature) -> {
                    this.signature = signature;
                    com.bumptech.glide.BitmapTypeRequest<String> thumbnail = Glide.with(MobileBuildCheckActivity.this).load(MobileBuildCheckActivity.this.signature).asBitmap();
                    thumbnail.centerCrop();
                    thumbnail.placeholder(R.mipmap.tp);
                    thumbnail.error(R.mipmap.tp);
                    thumbnail.into(signatureIv);
                });
                break;
            case R.id.companyLinear:
                // pickerType is updated before the guard, so the dialog listener always sees the
                // list type of the last tap.
                pickerType = "company";
                if (checkItem != null || "showInformation".equals(checkInfo.tag)) return;
                pickerDialog.showKeyValues(companyList);
                break;
            case R.id.departmentLinear:
                pickerType = "department";
                if ("showInformation".equals(checkInfo.tag)) return;
                // Rebuilt from the latest department reply on each open, so the dialog shows the
                // current departments.
                departmentList = new ArrayList<>();
                if (departments.size() > 0) {
                    for (BaseVO baseVO : departments) {
                        departmentList.add(new KeyValueBean(baseVO.getOid(), baseVO.getName()));
                    }
                }
                pickerDialog.showKeyValues(departmentList);
                break;
            case R.id.workGroupLinear:
                pickerType = "workGroup";
                if ("showInformation".equals(checkInfo.tag)) return;
                pickerDialog.showKeyValues(workGroupList);
                break;
            case R.id.remarkTv:
                // The edited text is written straight back into remarkTv, which saveCheckVoucher
                // reads when saving.
                PopupUtils.showTextEditPopup(this, findViewById(R.id.titleLine), remarkTv, (index, object1) -> {
                    remarkTv.setText((String) object1);
                });
                break;
            case R.id.scanIv:
                // The scanned text is parsed as JSON into a class code and an oid. Text that fails
                // to parse is ignored. Otherwise the application is fetched without a progress
                // view, and its reply goes into applyResult like a manual lookup.
                QrScanHelper.scanQrCode(this, result -> {
                    InitDataBean.ClassBean classBean;
                    try {
                        classBean = new Gson().fromJson(result, InitDataBean.ClassBean.class);
                    } catch (JsonParseException e) {
                        classBean = null;
                    }
                    if (classBean == null) return;
                    ServiceRequests.findValueObjectPageInfoNoProgress(MobileBuildCheckActivity.this, classBean.getClassCode(), classBean.getOid(), applyResult, handler);
                });
                break;
        }
    }

    /**
     * Reply object for the application lookups; the handler replaces it with each received result.
     */
    private BuildApplyResultBean applyResult = new BuildApplyResultBean();
    /**
     * Set only by the signature popup; a null or empty value blocks submission.
     */
    private String signature = null;
    /**
     * Built after the signature upload and completed by the image upload or saveCheckVoucher, so
     * each later step adds to the same object.
     */
    private JSONObject submitObject = null;

    // uploads the signature first, then the images, and saves the voucher afterwards
    private void saveAction() {
        // Each step runs in the previous step's finish callback, so the body is built only after
        // the signature path exists. The first returned string is taken as the signature path.
        ServiceRequests.uploadSingleImageWithView(signature, null, MobileBuildCheckActivity.this, new UploadFinishListener() {
            @Override
            public void onfinish(List<String> strings) {
                // The body starts with oprStatus 1 and the current voucher and application oids;
                // department and work group are added only when selected.
                submitObject = new JSONObject();
                JsonHelper.put(submitObject, "oid", voucherOid);
                JsonHelper.put(submitObject, "oprStatus", Integer.valueOf(1));
                JsonHelper.put(submitObject, "constructionApply", applyOid);
                JsonHelper.put(submitObject, "signature", strings.get(0));
                if (selectedDepartment != null) {
                    JsonHelper.put(submitObject, "department", selectedDepartment.getKey());
                }
                if (selectedWorkGroup != null) {
                    JsonHelper.put(submitObject, "workGroup", selectedWorkGroup.getKey());
                }
                // Site mode always uploads its images; submission already required at least one.
                if ("CloudBuildCheckPhone".equals(menu.getCode())) {
                    ServiceRequests.uploadImages(siteImages, MobileBuildCheckActivity.this, new UploadFinishListener() {
                        @Override
                        public void onfinish(List<String> strings) {
                            StringBuilder shopImages = new StringBuilder();
                            for (String image : strings) {
                                shopImages.append(image);
                                shopImages.append(",");
                            }
                            // The returned paths are joined with commas. For example, a and b give
                            // "a,b", and an empty result gives "".
                            JsonHelper.put(submitObject, "images", shopImages.length() > 0 ? shopImages.substring(0, shopImages.length() - 1) : "");
                            JSONArray array = new JSONArray();
                            // fileFields lists the two keys whose values are uploaded file paths.
                            array.put("signature");
                            array.put("images");
                            JSONObject addInfo = new JSONObject();
                            JsonHelper.put(addInfo, "fileFields", array);
                            JsonHelper.put(submitObject, "addInfo", addInfo);
                            createVoBean.tag = "save";
                            ServiceRequests.saveVO(checkType, submitObject, createVoBean, MobileBuildCheckActivity.this, handler);
                        }
                    });
                } else {
                    // In check mode, a missing work group stops the save here, after the signature
                    // has been uploaded.
                    if (selectedWorkGroup == null) {
                        AppUiUtils.showToast("检查班组不能为空,请核实!", MobileBuildCheckActivity.this);
                        return;
                    }
                    // With no check images, the save goes ahead without an images key.
                    if (checkImages.size() > 0) {
                        ServiceRequests.uploadImages(checkImages, MobileBuildCheckActivity.this, new UploadFinishListener() {
                            @Override
                            public void onfinish(List<String> strings) {
                                StringBuilder shopImages = new StringBuilder();
                                for (String image : strings) {
                                    shopImages.append(image);
                                    shopImages.append(",");
                                }
                                JsonHelper.put(submitObject, "images", shopImages.length() > 0 ? shopImages.substring(0, shopImages.length() - 1) : "");
                                saveCheckVoucher();
                            }
                        });
                    } else {
                        saveCheckVoucher();
                    }
                }
            }
        });
    }

    /**
     * Builds one line per check content across all classifies and adds them to submitObject, which
     * saveAction must already have built. The first content with no status, or with status "0",
     * shows a toast and aborts the whole save.
     */
    public void saveCheckVoucher() {
        JSONArray lines = new JSONArray();
        JSONArray classifyArray = new JSONArray();
        // Line numbers run across classifies rather than restarting. Two classifies with 2 and 3
        // contents give indices 1 to 5.
        int index = 1;
        for (CheckClassifyBean classifyBean : checkClassifies) {
            for (CheckClassifyBean.CheckContentBean contentBean : classifyBean.getContents()) {
                JSONObject line = new JSONObject();
                JsonHelper.put(line, "oprStatus", Integer.valueOf(1));
                JsonHelper.put(line, "checkClassify", classifyBean.getOid());
                JsonHelper.put(line, "checkContent", contentBean.getOid());
                // The post-increment writes the current number, then advances it for the next
                // line.
                JsonHelper.put(line, "index", Integer.valueOf(index++));
                JsonHelper.put(line, "checkStatus", contentBean.getResult());
                // every check content needs a selected status before saving
                if (!TextUtils.isEmpty(contentBean.getResult()) && !"0".equals(contentBean.getResult())) {
                    lines.put(line);
                } else {
                    AppUiUtils.showToast(contentBean.getName() + "没有选中状态,请核实!", MobileBuildCheckActivity.this);
                    return;
                }
            }
            // A classify whose info is the string true is sent as not involved, in a separate
            // array, in addition to its content lines.
            if ("true".equals(classifyBean.getInfo())) {
                JSONObject line = new JSONObject();
                JsonHelper.put(line, "classifyOid", classifyBean.getOid());
                JsonHelper.put(line, "notInvolving", true);
                classifyArray.put(line);
            }
        }
        // The register value comes from the last application reply and is null if no application
        // was looked up.
        JsonHelper.put(submitObject, "constructionApply", applyOid);
        JsonHelper.put(submitObject, "constructionRegister", constructionRegister);
        JsonHelper.put(submitObject, "constructionCheckLine", lines);
        JsonHelper.put(submitObject, "classify", classifyArray);
        JsonHelper.put(submitObject, "remark", remarkTv.getText().toString());
        JSONArray array = new JSONArray();
        array.put("signature");
        array.put("images");
        JSONObject addInfo = new JSONObject();
        JsonHelper.put(addInfo, "fileFields", array);
        JsonHelper.put(submitObject, "addInfo", addInfo);
        // The save tag makes the CreateVOBean reply close the screen.
        createVoBean.tag = "save";
        ServiceRequests.saveVO(checkType, submitObject, createVoBean, this, handler);
    }
}
