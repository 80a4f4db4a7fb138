/*
 * Renders an editable form in a RecyclerView, one row per InitDataBean, picking each row's widget
 * from the bean's uiType string and writing edits back into the bean's AddInfo. In AddInfo, value
 * holds the key or raw value and valueString holds the display text. Binding tags each row's views
 * with the bean. A row click then reads those tags, stores the bean and views in shared fields,
 * and opens a gallery, a single- or multi-select dialog, StaffQueryActivity or a date picker. The
 * result callbacks write into whatever row was clicked last. The context is cast to Activity
 * (FragmentActivity for date rows), and optional listeners registered through setters are told
 * about changes.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.DatePickerDialog;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.ImagePickCallback;
import app.api.InputCallback;
import app.api.ItemClickListener;
import app.api.ItemClickListener2;
import app.api.OnMyClickListener;
import app.api.ServerConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerAddAdapter3 extends RecyclerView.Adapter<CustomerAddAdapter3.CustomerItemViewHolder> {
    private Context context;
    private List<InitDataBean> items;
    /**
     * Used by ImageSign rows. It opens the signature popup anchored at the activity's titleLine
     * view and passes the tapped ImageView along, so the context has to be an Activity.
     */
    private View.OnClickListener signatureClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Activity activity = (Activity) context;
            PopupUtils.showSignaturePopupWithImage(context,activity.findViewById(R.id.titleLine),(ImageView) view);
        }
    };
    /**
     * Used by TextMult rows. It reads the bound bean from the view's valueTv tag and opens a text
     * popup; the entered text goes to the view and to both value and valueString.
     */
    private View.OnClickListener valueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity activity = (Activity) context;

            final TextView textView = (TextView) view;
            final InitDataBean bean= (InitDataBean) view.getTag(R.id.valueTv);
            PopupUtils.showTextEditPopup(context,activity.findViewById(R.id.titleLine), textView, new InputCallback() {
                @Override
                public void onResult(int type, Object value) {
                    String text = (String) value;
                    textView.setText(text);
                    bean.getAddInfo().setValue(text);
                    bean.getAddInfo().setValueString(text);
                }
            });
        }
    };

    /**
     * These three views belong to the most recently clicked row and are read from the item view's
     * tags. Gallery, dialog and date callbacks write into them later, so a second click before a
     * callback returns redirects that result to the new row.
     */
    private TextView valueTextView;
    private TextView valueEditText;
    private ImageView imageView;
    /**
     * Scratch fields filled by onBindViewHolder for the row being bound; the checkbox and focus
     * listeners also overwrite currentBean and dataType.
     */
    private InitDataBean currentBean;
    private InitDataBean.MpropertyBean property;
    private InitDataBean.AddInfoBean addInfo;
    private InitDataBean.MdataTypeBean dataType;
    private InitDataBean clickedBean;
    /**
     * Handles row clicks forwarded by CustomerItemViewHolder and dispatches on the clicked bean's
     * uiType. currentClickListener hears about the click before any picker opens. Map rows and
     * unknown types do nothing beyond hiding the keyboard.
     */
    public ItemClickListener2 clickListener = new ItemClickListener2() {
        @Override
        public void onClick(View view, int position) {

            AppUiUtils.hideKeyboard(view, context);
            // clickedBean is kept in a field because the dialog, gallery and multi-select
            // callbacks run later and write their result into it.
            clickedBean = (InitDataBean) view.getTag(R.layout.customer_add_item);

            if (currentClickListener != null)
                currentClickListener.onCurrentClickInitDataBean(CustomerAddAdapter3.this, clickedBean);
            valueTextView = (TextView) view.getTag(R.id.valueTv);
            valueEditText = (TextView) view.getTag(R.id.valueEt);
            imageView = (ImageView) view.getTag(R.id.imageIv);
            LogUtil.logWarn("点击的是" + clickedBean.getMproperty().getName(), "类型" + clickedBean.getUiType() + "--" + (int) clickedBean.getMuicomponentTypeCon());
            // Image rows open a single-pick gallery. The first returned path is shown in the row's
            // image and stored as both value and valueString.
            if ("Image".equals(clickedBean.getUiType())) {
                GalleryPicker.startGallery((Activity) context, GalleryPicker.buildSingleConfig(new ImagePickCallback() {
                    @Override
                    public void onImagesPicked(List<String> filePaths) {
                        super.onImagesPicked(filePaths);
                        String filePath = filePaths.get(0);
                        BaseApplication.bind(imageView, filePath);
                        clickedBean.getAddInfo().setValue(filePath);
                        clickedBean.getAddInfo().setValueString(filePath);
                    }
                }));
            } else if ("RadioButton".equals(clickedBean.getUiType())) {

                // For a RadioButton row that has a related class, Company lists
                // BaseApplication.companyInfos (oid as key, name as value) and shows no dialog
                // when that list is null. Staff opens the staff picker, and any other class builds
                // its options from the bean's value.
                if (clickedBean.getMproperty() != null && clickedBean.getMproperty().getMrelation() != null && clickedBean.getMproperty().getMrelation().getMclass() != null) {
                    InitDataBean.MRelationBean.MclassBean mclass = clickedBean.getMproperty().getMrelation().getMclass();
                    LogUtil.logWarn("点击的是" + mclass.getName(), "类型" + mclass.getCode());
                    if ("Company".equals(mclass.getCode())) {

                        // dialogItems is cleared and refilled here because singleSelectListener
                        // indexes into this same list.
                        dialogItems.clear();
                        ArrayList<CompanyBean> companyInfos = BaseApplication.companyInfos;
                        if (companyInfos != null) {
                            for (CompanyBean companyInfo : companyInfos) {
                                dialogItems.add(new KeyValueBean(companyInfo.getOid(), companyInfo.getName()));
                            }

                            searchDialog.showKeyValues(dialogItems);
                        }
                    } else if ("Staff".equals(mclass.getCode())) {

                        if(context instanceof Activity){//如果是activity
                            Activity activity= (Activity) context;
                            Intent intent=new Intent(activity, StaffQueryActivity.class);
                            intent.putExtra("type","single");
                            // Request code StaffQueryActivity.STAFFQUERYREQUESTCODE with type
                            // "single". The picked staff comes back through the activity's
                            // onActivityResult, not through this adapter.
                            // Nothing happens if context is not an Activity.
                            activity.startActivityForResult(intent,StaffQueryActivity.STAFFQUERYREQUESTCODE);
                        }
                    } else {

                        loadDialogItems(clickedBean.getValue());
                        searchDialog.showKeyValues(dialogItems);
                    }
                } else {

                    // A RadioButton row without a related class takes its options from the bean's
                    // value, either enumeration literals or base data.
                    loadDialogItems(clickedBean.getValue());
                    searchDialog.showKeyValues(dialogItems);
                }
            } else if ("CheckBox".equals(clickedBean.getUiType()) || "CheckBoxList".equals(clickedBean.getUiType())) {
                // For CheckBox and CheckBoxList rows, a Staff relation opens StaffQueryActivity in
                // "mult" mode. Everything else opens the multi-select dialog with options built
                // from the bean's value.
                if (clickedBean.getMproperty() != null && clickedBean.getMproperty().getMrelation() != null && clickedBean.getMproperty().getMrelation().getMclass() != null
                        && "Staff".equals(clickedBean.getMproperty().getMrelation().getMclass().getCode())) {

                    if(context instanceof Activity){//如果是activity
                        Activity activity= (Activity) context;
                        Intent intent=new Intent(activity, StaffQueryActivity.class);
                        intent.putExtra("type","mult");
                        activity.startActivityForResult(intent,StaffQueryActivity.STAFFQUERYREQUESTCODE);
                    }
                } else {

                    loadDialogItems(clickedBean.getValue());
                    moreDialog.showKeyValues(dialogItems);
                }
            } else if ("Date".equals(clickedBean.getUiType())) {

                // The context has to be a FragmentActivity for this cast. The handler writes a
                // year-month-day string into the row and notifies itemChangeListener.
                FragmentActivity activity = (FragmentActivity) context;
                DatePickerUtils.showDatePicker(context, activity.getSupportFragmentManager(),
                        new DatePickerClickHandler(valueTextView, clickedBean, itemChangeListener,
                                TimePickerView.Type.YEAR_MONTH_DAY));
            } else if ("DateTime".equals(clickedBean.getUiType())) {

                FragmentActivity activity = (FragmentActivity) context;
                // Same as Date, but the picker and the stored string include hour and minute.
                DatePickerUtils.showDateTimePicker(context, activity.getSupportFragmentManager(), new DatePickerClickHandler(valueTextView, clickedBean, itemChangeListener, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));

            } else if ("Map".equals(clickedBean.getUiType())) {
                // 地图类型点击时不做处理
            }
        }
    };
    private OnCurrentClickListener currentClickListener = null;

    private SearchListDialog searchDialog;
    private MoreListDialog moreDialog;
    /**
     * Options list shared by both dialogs and both selection listeners, refilled on each click
     * that opens a dialog.
     */
    private List<KeyValueBean> dialogItems = new ArrayList<>();

    /**
     * The dialog's id is used as an index into dialogItems, so the ids must match positions in the
     * list handed to showKeyValues. The display text goes to the view and valueString and the key
     * goes to value, after which itemChangeListener receives the whole item list.
     */
    private ItemClickListener singleSelectListener = new ItemClickListener() {
        @Override
        public void onMyItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            selectedItem = dialogItems.get((int) id);
            valueTextView.setText(selectedItem.getValue());
            clickedBean.getAddInfo().setValueString(selectedItem.getValue());
            clickedBean.getAddInfo().setValue(selectedItem.getKey());
            searchDialog.dismiss();
            if (itemChangeListener != null)
                itemChangeListener.afterInitDataItemChangeListener(items, clickedBean);
        }
    };

    /**
     * Joins the selected entries with commas and drops the trailing comma. For example, (k1,"A")
     * and (k2,"B") show and store "A,B" as valueString and "k1,k2" as value. With nothing
     * selected, the bean and view stay unchanged and the dialog still closes; itemChangeListener
     * is not called on this path.
     */
    private OnMyClickListener multiSelectListener = new OnMyClickListener() {
        @Override
        public void onMyClick(View view) {

            List<KeyValueBean> beans = moreDialog.getSelectedBeans();

            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            for (KeyValueBean bean : beans) {
                sb.append(bean.getValue()).append(",");
            }
            for (KeyValueBean bean : beans) {
                sb2.append(bean.getKey()).append(",");
            }
            if (!TextUtils.isEmpty(sb)) {
                String s = sb.substring(0, sb.length() - 1);
                String s2 = sb2.substring(0, sb2.length() - 1);
                valueTextView.setText(s);
                clickedBean.getAddInfo().setValueString(s);
                clickedBean.getAddInfo().setValue(s2);
            }
            moreDialog.dismiss();
        }
    };

    /**
     * Scratch fields reused by loadDialogItems while it builds options; selectedItem is also
     * overwritten by singleSelectListener.
     */
    private List<BaseDataInfoBean.DataListBean> dataList;
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> enumLiterals;
    private KeyValueBean selectedItem;
    private OnItemCheckedListener checkedListener = null;

    /**
     * Both dialogs are built once per adapter and wired to their selection listeners, then reused
     * for every row.
     */
    public CustomerAddAdapter3(List<InitDataBean> items, Context context) {
        this.items = items;
        this.context = context;

        searchDialog = new SearchListDialog(context);

        searchDialog.setListener(singleSelectListener);


        moreDialog = new MoreListDialog(context);
        moreDialog.setClickListener(multiSelectListener);
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public CustomerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, and AutoUtils rescales
        // its sizes.
        View view = LayoutInflater.from(context).inflate(R.layout.customer_add_item, parent, false);
        AutoUtils.autoSize(view);
        return new CustomerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerItemViewHolder holder, int position) {

        // The bean gets a back-reference to this adapter. Every optional widget is then hidden,
        // because holders are recycled and each uiType branch below shows only what it needs.
        // getMproperty must be non-null here, while getMdataType may be null.
        currentBean = items.get(position);
        currentBean.setAdapter(this);
        property = currentBean.getMproperty();
        addInfo = currentBean.getAddInfo();
        dataType = property.getMdataType();
        holder.checkBox.setVisibility(View.GONE);

        holder.imageView.setVisibility(View.GONE);
        holder.valueTextView.setVisibility(View.GONE);
        holder.valueTextView.setTag(R.id.valueTv, currentBean);

        holder.valueEditText.setVisibility(View.GONE);

        holder.moreView.setVisibility(View.GONE);
        holder.imageRecycler.setVisibility(View.GONE);

        holder.signatureView.setVisibility(View.GONE);
        // Shows the label, falling back to the property name when the label is empty.
        holder.nameView.setText(TextUtils.isEmpty(currentBean.getLabel()) ? property.getName() : currentBean.getLabel());
        holder.valueTextView.setText(addInfo.getValueString());
        // The previous row's EditTextWatcher is stored as the EditText's untagged tag. It is
        // removed before setText so that loading this row's value doesn't write into the old bean.
        // The new watcher is attached right away only when the field already has focus; otherwise
        // focusListener attaches it on focus.
        if (holder.valueEditText.getTag() instanceof TextWatcher) {
            holder.valueEditText.removeTextChangedListener((TextWatcher) holder.valueEditText.getTag());
        }
        holder.valueEditText.setText(addInfo.getValueString());
        // The required star is shown unless the property is nullable; INVISIBLE keeps its space in
        // the layout.
        if(property.isNullity()){
            holder.starView.setVisibility(View.INVISIBLE);
        }else{

            holder.starView.setVisibility(View.VISIBLE);
        }
        holder.valueEditText.setOnFocusChangeListener(focusListener);
        holder.valueEditText.setTag(R.id.valueEt,currentBean);
        holder.valueEditText.setTag(new EditTextWatcher(currentBean));
        if (holder.valueEditText.hasFocus()) {
            holder.valueEditText.addTextChangedListener((TextWatcher) holder.valueEditText.getTag());
        }

        holder.valueEditText.setHint("");
        holder.valueTextView.setHint("");
        holder.valueTextView.setClickable(false);
        holder.signatureView.setVisibility(View.GONE);
        holder.placeholderView.setVisibility(View.GONE);

        // Properties whose name contains this text show the text view with an invisible more icon;
        // later branches can still change this.
        if (property.getName().contains("业务组")) {

            holder.valueTextView.setVisibility(View.VISIBLE);
            holder.moreView.setVisibility(View.INVISIBLE);
        }

        holder.imageRecycler.setVisibility(View.GONE);
        LogUtil.logWarn(CustomerAddAdapter3.class.getName(), currentBean.getPropertyPath() + "_" + currentBean.getUiType() + "_" + (int) currentBean.getMuicomponentTypeCon()+"_"+currentBean.getMproperty().isNullity());
        // Text rows are editable. DECIMAL gets a decimal numeric keyboard, and INT or names
        // containing either of the two listed words get a number keyboard; everything else is
        // multi-line text. When dataType is null, the input type from the recycled view stays as
        // it was.
        if ("Text".equals(currentBean.getUiType())) {

            holder.valueEditText.setVisibility(View.VISIBLE);
            holder.valueEditText.setHint("请输入" + property.getName());
            if (dataType != null) {

                if ("DECIMAL".equals(dataType.getCode())) {
                    holder.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if ("INT".equals(dataType.getCode()) || property.getName().contains("电话") || property.getName().contains("手机")) {
                    holder.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {

                    holder.valueEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
            }
        } else if ("TextMult".equals(currentBean.getUiType())) {

            holder.valueTextView.setHint("请输入" + property.getName());
            holder.valueTextView.setVisibility(View.VISIBLE);
            holder.valueTextView.setClickable(true);
            holder.valueTextView.setOnClickListener(valueClickListener);
        } else if ("CheckBox".equals(currentBean.getUiType())) {

            // The listener is cleared before setChecked so restoring saved state doesn't trigger
            // onCheckBoxChangeListener; it is reattached near the end of binding. Boolean.valueOf
            // gives true only for "true" in any case, so null or any other value leaves the box
            // unchecked.
            holder.placeholderView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(Boolean.valueOf(addInfo.getValue()));
            holder.checkBox.setTag(R.id.checkBox, currentBean);

        } else if ("Image".equals(currentBean.getUiType())) {

            holder.imageView.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.VISIBLE);
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setImageResource(R.mipmap.btn_more);
            // A valueString containing "attachment" is treated as a server path and prefixed with
            // imageBaseUrl and the stored storage path; any other string, such as a gallery file
            // path, is bound as is. valueString must be non-null here.
            if(currentBean.getAddInfo().getValueString().contains("attachment")){
                BaseApplication.bind(holder.imageView,
                        ServerConfig.imageBaseUrl+ PrefUtils.getStoragePath(context)+"/"+currentBean.getAddInfo().getValueString());
            }else
                BaseApplication.bind(holder.imageView, currentBean.getAddInfo().getValueString());

        } else if ("ImageSign".equals(currentBean.getUiType())) {

            // ImageSign rows show the signature image with the bean in its tag and open the
            // signature popup on tap.
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setImageResource(R.mipmap.btn_more);
            holder.signatureView.setVisibility(View.VISIBLE);
            holder.signatureView.setTag(R.id.signatureIv, currentBean);
            holder.signatureView.setOnClickListener(signatureClickListener);

        } else if ("ImageMult".equals(currentBean.getUiType())
                ||  "ImageMultTxt".equals(currentBean.getUiType())) {

            holder.valueTextView.setVisibility(View.INVISIBLE);
            holder.imageRecycler.setVisibility(View.VISIBLE);
            String imgPathInfo = addInfo.getValueString();

            // The parsed image list is cached in addInfo under "images". Later binds reuse the
            // same list and any changes made to it instead of parsing valueString again. The final
            // flag is true only for ImageMult.
            ArrayList<RecyclerImageBean> imgDatas = (ArrayList<RecyclerImageBean>) addInfo.get("images");
            if (imgDatas == null) {

                imgDatas = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(imgPathInfo, context);
                addInfo.put("images", imgDatas);
            }

            LogUtil.logWarn("图片数据"+imgDatas.size(), imgPathInfo);

            AppUiUtils.setupImageRecycler(holder.imageRecycler,imgDatas,(Activity)context,"ImageMult".equals(currentBean.getUiType()));

        } else {
            // Other non-empty uiTypes, such as RadioButton, Date or Map, show a read-only text and
            // an icon; their action runs in clickListener. Map gets a location icon. An empty
            // uiType shows plain text only.
            if (!TextUtils.isEmpty(currentBean.getUiType())) {

                holder.valueTextView.setVisibility(View.VISIBLE);
                holder.moreView.setVisibility(View.VISIBLE);
                if ("Map".equals(currentBean.getUiType()))
                    holder.moreView.setImageResource(R.mipmap.icon_location);
                else
                    holder.moreView.setImageResource(R.mipmap.btn_more);

            } else {

                holder.valueTextView.setVisibility(View.VISIBLE);
            }
        }

        // These tags are what clickListener reads back. The untagged position is parsed by the
        // holder's click handler through Integer.valueOf of its string form.
        holder.itemView.setTag(R.layout.customer_add_item, currentBean);
        holder.itemView.setTag(R.id.valueTv, holder.valueTextView);
        holder.itemView.setTag(R.id.valueEt, holder.valueEditText);
        holder.itemView.setTag(R.id.imageIv, holder.imageView);
        holder.itemView.setTag(R.id.checkBox, holder.checkBox);
        holder.itemView.setTag(R.string.datalist, items);
        holder.itemView.setTag(R.string.dataAdapter, this);

        holder.checkBox.setTag(R.layout.customer_add_item, holder.itemView);
        holder.checkBox.setOnCheckedChangeListener(onCheckBoxChangeListener);
        holder.itemView.setTag(position);

        // The input view stored on addInfo is the EditText when it is visible and the text view
        // otherwise.
        addInfo.setInputView(holder.valueEditText.getVisibility() == View.VISIBLE ? holder.valueEditText : holder.valueTextView);
    }

    /**
     * Stores "true" or "false" in both value and valueString of the bean tagged on the checkbox,
     * then calls checkedListener with all items. It also overwrites the currentBean scratch field.
     */
    private CompoundButton.OnCheckedChangeListener onCheckBoxChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            currentBean= (InitDataBean) compoundButton.getTag(R.id.checkBox);
            currentBean.getAddInfo().setValue(isChecked+"");
            currentBean.getAddInfo().setValueString(isChecked+"");
            LogUtil.logWarn("onCheckBoxChangeListener",checkedListener+"--");
            if(checkedListener!=null){

                checkedListener.onchange(items,currentBean,CustomerAddAdapter3.this);
            }
        }
    };

    public void setCurrentClickListener(OnCurrentClickListener currentClickListener) {

        this.currentClickListener = currentClickListener;
    }

    /**
     * Fills dialogItems from the bean's value. Enumeration literals map id to key and name to
     * value. BaseDataInfoBean rows map oid (or "" when null) to key and name to value, with an
     * empty ("","") entry first when the property is nullable. Other types leave the list empty.
     * When onDialogSetDataListener is set, each item goes to it instead and is added only if the
     * listener adds it. Exceptions are printed and swallowed, which can leave a partial list.
     */
    private void loadDialogItems(Object value) {
        LogUtil.logWarn("setValueDialog", onDialogSetDataListener == null ? "onDialogSetDataListener is null" : onDialogSetDataListener.toString());
        try {
            dialogItems.clear();
            if (value instanceof InitDataBean.MenumerationTypeBean) {

                enumLiterals = ((InitDataBean.MenumerationTypeBean) value).getMenumerationLiteralList();
                if (enumLiterals != null && enumLiterals.size() > 0) {

                    for (int i = 0; i < enumLiterals.size(); i++) {
                        selectedItem = new KeyValueBean();
                        selectedItem.setKey("" + enumLiterals.get(i).getId());
                        selectedItem.setValue(enumLiterals.get(i).getName());
                        if (onDialogSetDataListener != null) {

                            onDialogSetDataListener.setDialogDatas(clickedBean, dialogItems, selectedItem);
                        } else
                            dialogItems.add(selectedItem);
                    }
                }
            } else if (value instanceof BaseDataInfoBean) {

                if(clickedBean!=null&&clickedBean.getMproperty()!=null&&clickedBean.getMproperty().isNullity()){
                    dialogItems.add(new KeyValueBean("",""));
                }
                dataList = ((BaseDataInfoBean) value).getResult().getDataList();
                if (dataList != null && dataList.size() > 0) {

                    for (int i = 0; i < dataList.size(); i++) {
                        selectedItem = new KeyValueBean();
                        selectedItem.setKey(dataList.get(i).getOid() != null ? "" + dataList.get(i).getOid() : "");
                        selectedItem.setValue(dataList.get(i).getName());
                        if (onDialogSetDataListener != null) {

                            onDialogSetDataListener.setDialogDatas(clickedBean, dialogItems, selectedItem);
                        } else
                            dialogItems.add(selectedItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the row's EditTextWatcher on focus and removes it on blur, so only the focused
     * field writes to its bean. On focus the input type is reapplied; INT and the listed names get
     * the phone class here, not the number class used in onBindViewHolder.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        private TextWatcher textWatcher;
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            final EditText textView = (EditText) view;
            textWatcher= (TextWatcher) textView.getTag();
            final InitDataBean tag = (InitDataBean) view.getTag(R.id.valueEt);
            dataType=tag.getMproperty().getMdataType();
            if(hasFocus) {

                if (dataType != null) {

                    if ("DECIMAL".equals(dataType.getCode())) {

                        textView.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if ("INT".equals(dataType.getCode()) || tag.getMproperty().getName().contains("电话") || tag.getMproperty().getName().contains("手机")) {
                        textView.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else {
                        textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    }
                }
                textView.addTextChangedListener(textWatcher);
            }else{
                textView.removeTextChangedListener(textWatcher);

            }

        }
    };

    /**
     * Formats the picked date according to pickerType, which defaults to year-month-day in the
     * two-argument constructor. It writes the string to the view and to both value and
     * valueString, then notifies dataChangeListener with a null list.
     */
    public static class DatePickerClickHandler extends DatePickerDialog.DateSelectListener{

        private TextView valueView;
        private InitDataBean bean;
        private OnDataItemChangeListener dataChangeListener;

        private TimePickerView.Type pickerType= TimePickerView.Type.YEAR_MONTH_DAY;

        public DatePickerClickHandler(TextView valueView, InitDataBean bean){

            this.valueView=valueView;
            this.bean=bean;

        }

        public DatePickerClickHandler(TextView valueView, InitDataBean bean,TimePickerView.Type pickerType){

            this.valueView=valueView;
            this.bean=bean;
            this.pickerType=pickerType;
        }

        public DatePickerClickHandler(TextView valueView, InitDataBean bean, OnDataItemChangeListener dataChangeListener,TimePickerView.Type pickerType){

            this.valueView=valueView;
            this.bean=bean;
            this.dataChangeListener=dataChangeListener;
            this.pickerType=pickerType;
        }
        @Override
        public void onDateSelected(Date date) {

            String string = DatePickerUtils.formatByType(pickerType,date);
            valueView.setText(string);
            bean.getAddInfo().setValueString(string);
            bean.getAddInfo().setValue(string);
            if(dataChangeListener!=null)
                dataChangeListener.afterInitDataItemChangeListener(null,bean);
        }
    };

    /**
     * Row holder. Its click handler passes the position read from the item view's tag to
     * clickListener.
     */
    public class CustomerItemViewHolder extends RecyclerView.ViewHolder {


        private TextView nameView;
        private TextView valueTextView;
        private TextView valueEditText;
        private ImageView starView;
        private ImageView moreView;
        private ImageView imageView;
        private View placeholderView;
        private CheckBox checkBox;
        private RecyclerView imageRecycler;
        private ImageView signatureView;
        public CustomerItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            valueTextView = (TextView) view.findViewById(R.id.valueTv);
            valueEditText = (TextView) view.findViewById(R.id.valueEt);
            TextView zwTextView = (TextView) view.findViewById(R.id.zw);
            starView = (ImageView) view.findViewById(R.id.starIv);
            moreView = (ImageView) view.findViewById(R.id.moreIv);
            imageView = (ImageView) view.findViewById(R.id.imageIv);
            placeholderView = view.findViewById( R.id.zwView);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            imageRecycler= (RecyclerView) view.findViewById(R.id.imageRecycler);
            signatureView= (ImageView) view.findViewById(R.id.signatureIv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.onClick(view, Integer.valueOf("" + view.getTag()));
                }
            });
        }
    }

    /**
     * Tied to one bean when the row is bound; focusListener attaches it only while its field has
     * focus.
     */
    public class EditTextWatcher implements TextWatcher {

        private InitDataBean bean;

        public EditTextWatcher(InitDataBean bean) {

            this.bean = bean;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Empty text clears both valueString and value. Every change is reported to
            // itemChangeListener.
            if (editable != null && !TextUtils.isEmpty(editable.toString())) {

                bean.getAddInfo().setValueString(editable.toString());
                bean.getAddInfo().setValue(editable.toString());
            } else {
                bean.getAddInfo().setValueString("");
                bean.getAddInfo().setValue("");
            }
            if(itemChangeListener!=null)
                itemChangeListener.afterInitDataItemChangeListener(items,bean);
        }
    }

    /**
     * Both listeners are optional and null until set; each use checks for null first.
     */
    private CustomerAddAdapter3.OnDialogSetDataListener onDialogSetDataListener;
    private OnDataItemChangeListener itemChangeListener;

    public void setOnDialogSetDataListener(OnDialogSetDataListener listener) {
        this.onDialogSetDataListener = listener;
    }

    public void setItemChangeListener(OnDataItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }
    /**
     * Told which bean was clicked, before the click's picker or dialog opens.
     */
    public interface OnCurrentClickListener {
        //当前点击的item
        void onCurrentClickInitDataBean(CustomerAddAdapter3 adapter, InitDataBean tempBean);
    }

    /**
     * Called after a CheckBox row's stored value changes.
     */
    public interface OnItemCheckedListener {
        //复选框状态改变时
        void onchange(List<InitDataBean> tempBeans, InitDataBean tempBean, CustomerAddAdapter3 customerAddAdapter);
    }
    /**
     * When set, it takes over adding each built option to the dialog list and may skip or change
     * entries.
     */
    public interface OnDialogSetDataListener {

        void setDialogDatas(InitDataBean tempBean, List dialogItems, KeyValueBean dialogItems2);
    }
    /**
     * Receives the item list (null from date pickers) and the changed bean.
     */
    public interface OnDataItemChangeListener {

        void afterInitDataItemChangeListener(List tempBean, InitDataBean tempItem);
    }

    public void setCheckedListener(OnItemCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }
}
