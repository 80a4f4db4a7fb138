/*
 * Collects one customer contact's details in a form and saves them to the server as a
 * CustomerContactLine. It creates a new record, or modifies the one passed in the intent under
 * "contact". getLayoutId reads the intent extras before the views exist, initView fills the form
 * from an existing contact, and afterInitView starts loading the certificate-type list. Saving
 * takes two requests. The title's right button sends a create or modify request, and when its
 * reply reaches the handler, saveValueObject posts the form fields under the returned oid. The
 * final reply closes the screen, and the shared createObject's tag records which step a reply
 * belongs to.
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.ContactBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddContactActivity extends Base2Activity implements ItemClickListener {

    /**
     * Holds "sex" or "id", set by onClick before the picker opens, so onMyItemClick knows which
     * list the chosen index refers to.
     */
    private String pickerType;
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;
    private SearchListDialog pickerDialog;
    EditText name;
    TextView sex;
    LinearLayout sexLinear;
    EditText relate;
    EditText number;
    EditText email;
    TextView idType;
    LinearLayout idTypeLinear;
    EditText idNumber;
    EditText address;
    RadioGroup sexGroup;
    private ContactBean contact;
    private ContactBean.ContactVO contactVO;
    private String parentOid;
    private JSONObject requestJson;
    private View progressView;
    /**
     * Labels shown in the picker, rebuilt on every open; for the certificate-type picker their
     * order matches dataList, so one index fits both lists.
     */
    private List<String> itemNames = new ArrayList<>();
    private BaseDataInfoBean dataInfo = new BaseDataInfoBean();
    private List<BaseDataInfoBean.DataListBean> dataList;
    /**
     * Certificate type sent when saving. It comes from the contact in fillForm, from the first
     * loaded entry, or from the picker.
     */
    private BaseDataInfoBean.DataListBean selectedItem;
    /**
     * True while the certificate-type request is pending. The certificate-type row refuses to open
     * until a reply or a network error clears it.
     */
    private boolean loading = false;
    /**
     * Reused for the create or modify request and for the later save request; its tag tells the
     * handler which of the two a reply answers.
     */
    private CreateObjectBean createObject = new CreateObjectBean();
    private CreateVOBean createVO = new CreateVOBean();

    /**
     * Replies are told apart by the class of msg.obj, not by a message code.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof BaseDataInfoBean) {
                dataInfo = (BaseDataInfoBean) msg.obj;
                loading = false;
                // This reply comes after fillForm has run, so the first list entry is used only
                // when no certificate type was filled in from an existing contact.
                dataList = dataInfo.getResult().getDataList();
                if (dataList != null && !dataList.isEmpty() && selectedItem == null) {
                    selectedItem = dataList.get(0);
                    idType.setText(selectedItem.getName());
                }
            }

            // For a new contact the tag goes "create", then "save". The first reply switches the
            // tag and calls saveValueObject with the returned oid and oprStatus. A later reply
            // still tagged "save" closes the screen.
            if (msg.obj instanceof CreateObjectBean) {
                createObject = (CreateObjectBean) msg.obj;
                if ("modify".equals(createObject.tag) || "create".equals(createObject.tag)) {
                    createObject.tag = "save";
                    progressView.setVisibility(View.VISIBLE);
                    saveValueObject(createObject.getResult().getValueObject().getOid(), createObject.getResult().getValueObject().getOprStatus());
                } else if ("save".equals(createObject.tag)) {
                    AppUiUtils.sharedFlag = true;
                    finish();
                }
            }

        }

        @Override
        public void onNetworkError(Message msg) {
            // Clearing the flag lets the certificate-type row be tapped again; dataList stays null
            // after a failed first load, so the picker then simply does not open.
            loading = false;
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected void initView() {
        titleText.setText("联系人");
        titleRight.setText("保存");
        progressView = findViewById(R.id.progressLinear);
        pickerDialog = new SearchListDialog(this);
        pickerDialog.setListener(this);
        handler.setProgressView(progressView);
        if (contact != null)
            fillForm();
    }

    @Override
    protected int getLayoutId() {
        // getLayoutId runs before initView, so contact, contactVO and parentOid are set by the
        // time fillForm needs them.
        contact = (ContactBean) getIntent().getSerializableExtra("contact");
        if (contact != null)
            contactVO = contact.getAddInfo().getValueObject();
        parentOid = getIntent().getStringExtra("parent");
        return R.layout.activity_add_contact;
    }

    @Override
    protected void afterInitView() {
        // Set before sending, so an early tap on the certificate-type row shows the wait message
        // instead of an empty picker.
        loading = true;
        requestJson = new JSONObject();
        JsonHelper.putString(requestJson, "company", PrefUtils.getString(this, "companyId", ""));
        JsonHelper.putString(requestJson, "project",
                PrefUtils.getString(this, "projectoid", ""));
        // Asks for page 1 with up to 100 entries, filtered by the company and project ids stored
        // in preferences, with an empty string for either one when none is stored.
        ServiceRequests.findDataListByCond(this, "CertificateTypeValidQuery", 1, 100, requestJson, dataInfo, handler);
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id argument is used as an index into the list just shown; for example picking the
        // second sex entry gives id 1 and the label "女".
        if ("sex".equals(pickerType)) {
            sex.setText(itemNames.get((int) id));
        } else if ("id".equals(pickerType)) {
            // A certificate-type pick can only come from the picker opened below, which opens only
            // once dataList is loaded.
            selectedItem = dataList.get((int) id);
            idType.setText(selectedItem.getName());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The handler received this progress view in initView.
                progressView.setVisibility(View.VISIBLE);
                if (contact == null) {//新增
                    createObject.tag = "create";
                    ServiceRequests.createValueObjectDefault("CustomerContactLine", createObject, this, handler);
                } else {
                    // An existing contact is modified under its own oid; both branches then
                    // continue in the handler, which calls saveValueObject.
                    createObject.tag = "modify";
                    ServiceRequests.modifyValueObject("CustomerContactLine", contact.getOid(), createObject, this, handler);
                }
                break;
            case R.id.sexLinear:
                // The picker only changes the sex text; the value sent to the server is read from
                // sexGroup.
                pickerType = "sex";
                itemNames.clear();
                itemNames.add("男");
                itemNames.add("女");
                pickerDialog.show();
                pickerDialog.showStrings(itemNames);
                break;
            case R.id.idTypeLinear:
                pickerType = "id";
                if (loading) {
                    AppUiUtils.showToast("基础资料加载中,请稍候...", this);
                    return;
                }
                // After a failed load dataList is still null, so the tap does nothing.
                if (dataList!=null){
                    itemNames.clear();
                    for (BaseDataInfoBean.DataListBean item : dataList)
                        itemNames.add(item.getName());
                    pickerDialog.show();
                    pickerDialog.showStrings(itemNames);
                }
                break;
        }
    }

    /**
     * Builds a flat request, with parent as a plain oid string, the phone as officeTel and the
     * certificate type as a bare oid, and sends it through saveVO into createVO. It reads
     * selectedItem without a null check, so a certificate type must be chosen first.
     */
    public void save(String oid, int oprStatus) {
        requestJson = new JSONObject();
        JsonHelper.putString(requestJson, "oid", oid);
        // An oprStatus of 1 is kept and any other value becomes 2; for example 0 or 3 both send 2.
        JsonHelper.putObject(requestJson, "oprStatus", oprStatus == 1 ? oprStatus : 2);
        JsonHelper.putString(requestJson, "parent", parentOid);
        JsonHelper.putString(requestJson, "name", name.getText().toString());

        // "1" when the man button is checked, and "2" for any other state, including none checked.
        JsonHelper.putString(requestJson, "sex", sexGroup.getCheckedRadioButtonId() == R.id.man ? "1" : "2");
        JsonHelper.putString(requestJson, "relation", relate.getText().toString());
        JsonHelper.putString(requestJson, "email", email.getText().toString());
        JsonHelper.putString(requestJson, "officeTel", number.getText().toString());
        JsonHelper.putString(requestJson, "certificateType", selectedItem.getOid());
        JsonHelper.putString(requestJson, "certificate", idNumber.getText().toString());
        JsonHelper.putString(requestJson, "address", address.getText().toString());
        ServiceRequests.saveVO("CustomerContactLine", requestJson, createVO, this, handler);
    }

    /**
     * Called by the handler with the oid and oprStatus returned from create or modify. Unlike
     * save, it nests parent and certificate type as objects that hold only an oid, and sends the
     * phone as linkTel.
     */
    public void saveValueObject(String oid, int oprStatus) {
        requestJson = new JSONObject();
        JsonHelper.putString(requestJson, "oid", oid);
        JsonHelper.putObject(requestJson, "oprStatus", oprStatus == 1 ? oprStatus : 2);

        JSONObject temp = new JSONObject();//parent
        JsonHelper.putString(temp, "oid", parentOid);
        JsonHelper.putJson(requestJson, "parent", temp);

        JsonHelper.putString(requestJson, "name", name.getText().toString());
        JsonHelper.putString(requestJson, "sex", sexGroup.getCheckedRadioButtonId() == R.id.man ? "1" : "2");
        JsonHelper.putString(requestJson, "relation", relate.getText().toString());
        JsonHelper.putString(requestJson, "email", email.getText().toString());
        JsonHelper.putString(requestJson, "linkTel", number.getText().toString());

        // With no certificate type selected the key is left out of the request rather than sent
        // empty.
        if (selectedItem != null) {
            temp = new JSONObject();//证件类型
            JsonHelper.putString(temp, "oid", selectedItem.getOid());
            JsonHelper.putJson(requestJson, "certificateType", temp);
        }

        JsonHelper.putString(requestJson, "certificate", idNumber.getText().toString());
        JsonHelper.putString(requestJson, "address", address.getText().toString());
        // createObject's tag is already "save" at this point, so the handler treats the reply as
        // the last step and finishes the activity.
        ServiceRequests.saveValueObject("CustomerContactLine", requestJson, createObject, this, handler);
    }

    /**
     * Copies an existing contact into the form. sexGroup checks the man button only for the exact
     * text "男" and the woman button otherwise. selectedItem is rebuilt from contactVO, which must
     * be non-null. That way a save without opening the picker resends the same certificate type,
     * and the handler's default first entry does not replace it.
     */
    private void fillForm() {
        name.setText(contact.getName());
        sex.setText(contact.getSex());
        sexGroup.check("男".equals(contact.getSex()) ? R.id.man : R.id.woman);
        relate.setText(contact.getRelation());
        number.setText(contact.getLinkTel());
        email.setText(contact.getEmail());
        idType.setText(contact.getCertificateType());
        selectedItem = new BaseDataInfoBean.DataListBean();
        selectedItem.setOid(contactVO.getCertificateType().getOid());
        selectedItem.setName(contactVO.getCertificateType().getName());
        idNumber.setText(contact.getCertificate());
        address.setText(contact.getAddress());
    }
}
