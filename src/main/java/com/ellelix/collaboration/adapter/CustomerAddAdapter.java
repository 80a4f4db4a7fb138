/*
 * Drives a RecyclerView form of InitDataBean fields. Each row's uiType picks how its value is
 * handled: typed into an EditText, edited in a popup (TextMult), shown as a picture (Image), or
 * shown as text whose row click goes to the registered ItemClickListener2. Typed text reaches a
 * bean only through a BeanTextWatcher, which the focus listener attaches while the EditText has
 * focus. On focus loss it detaches the watcher and runs checkDuplicate, which sends a
 * checkObjectByConds request built from the name, phone or ID field chosen by
 * BaseApplication.CHECKMODE. applyAddressResult can only fill address rows that were bound at
 * least once, and the phone-only check reads the officeTel row recorded during binding. The
 * officeTel row's add button inserts up to two extra beans supplied through setExtraBeans.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerCheckBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.InputCallback;
import app.api.ItemClickListener2;
import app.api.ServerConfig;

/**
 * 功能描述：新增客户界面数据适配器
 */

public class CustomerAddAdapter extends RecyclerView.Adapter<CustomerAddAdapter.CustomerViewHolder>  implements View.OnClickListener {
    /**
     * These hold the address-part rows found during binding, matched by Chinese name or by code.
     * applyAddressResult fills only the ones set here, and each field keeps the last matching bean
     * bound.
     */
    public InitDataBean provinceBean;
    public InitDataBean cityBean;
    public InitDataBean districtBean;
    public InitDataBean businessCircleBean;
    public InitDataBean streetBean;
    /**
     * property, addInfo, dataType and selectedBean are overwritten for each bound row, and
     * selectedBean also by the add button. They therefore describe only the most recently handled
     * bean, so listeners read their own bean from view tags instead.
     */
    private InitDataBean.MpropertyBean property;
    private InitDataBean.AddInfoBean addInfo;
    /**
     * When true, binding returns right after filling the texts and hiding the more icon and zw
     * text. Rows then get no star update, focus listener, watcher or position tag.
     */
    private boolean readOnly = false;
    private Context context;
    private List<InitDataBean> items;
    private InitDataBean.MdataTypeBean dataType;
    /**
     * Opens the popup text editor for a TextMult row. The bean comes from the R.id.valueTv tag set
     * during binding, and the context must be an Activity because the popup is anchored to its
     * titleLine view. The result is written to the TextView and to both value and valueString.
     */
    private View.OnClickListener textMultClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Activity arg1 = (Activity) context;

            TextView tv = (TextView) v;

            final InitDataBean bean = (InitDataBean) v.getTag(R.id.valueTv);
            final TextView textView = tv;

            PopupUtils.showTextEditPopup(context, arg1.findViewById(R.id.titleLine), tv, new InputCallback() {

                @Override
                public void onResult(int type, Object params) {
                    String text = (String) params;
                    textView.setText(text);
                    bean.getAddInfo().setValue(text);
                    bean.getAddInfo().setValueString(text);
                }
            });

        }
    };

    /**
     * With this constructor handler stays null. Because the watcher and the focus listener pass
     * that field, their duplicate checks then send nothing.
     */
    public CustomerAddAdapter(List<InitDataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    private Handler handler;

    /**
     * This handler is handed to ServiceRequests.invokeService for every duplicate check started by
     * the watcher or the focus listener.
     */
    public CustomerAddAdapter(List<InitDataBean> items, Context context, Handler handler) {
        this.items = items;
        this.context = context;
        this.handler = handler;
    }

    private String companyName;
    private String projectName;

    /**
     * Sent as company and project in every duplicate-check request.
     */
    public void setCompanyAndProject(String companyName, String projectName) {
        this.companyName = companyName;
        this.projectName = projectName;
    }

    private InitDataBean firstExtraBean;
    private InitDataBean secondExtraBean;
    private InitDataBean nameBean;

    /**
     * These are the rows the officeTel add button inserts, first then second. Either may be null,
     * and when both are null the button hides after a tap.
     */
    public void setExtraBeans(InitDataBean firstExtraBean, InitDataBean secondExtraBean) {
        this.firstExtraBean = firstExtraBean;
        this.secondExtraBean = secondExtraBean;
    }

    private ItemClickListener2 itemClickListener;

    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Must be set before a name-plus-phone check, which reads this bean's value as the name.
     */
    public void setNameBean(InitDataBean nameBean) {
        this.nameBean = nameBean;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        // Reacts only when the tag is a bean, which is how the officeTel binding marks its add
        // button; row views carry an Integer tag instead.
        Object object = view.getTag();
        if (object instanceof InitDataBean) {
            selectedBean = (InitDataBean) object;
            int position = items.indexOf(selectedBean);
            // Each tap inserts the next missing extra bean. With officeTel at index 5, the first
            // tap inserts firstExtraBean at 6, and the second inserts secondExtraBean at 5 + 2 =
            // 7, just after the first.
            if (firstExtraBean != null && !items.contains(firstExtraBean)) {
                position += 1;
                items.add(position, firstExtraBean);
                notifyItemInserted(position);
            } else if (secondExtraBean != null && !items.contains(secondExtraBean)) {
                position += 2;
                items.add(position, secondExtraBean);
                notifyItemInserted(position);
            }

            // The icon ends visible with the add image. The checks below hide it once
            // secondExtraBean is in the list, or when no extras are configured.
            ImageView iv = (ImageView) view;
            iv.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.mipmap.btn_more);

            iv.setImageResource(R.mipmap.btn_add2);
            //已经有一个额外联系人信息
            if (secondExtraBean != null && items.contains(secondExtraBean)) {
                iv.setVisibility(View.INVISIBLE);
                iv.setImageResource(R.mipmap.btn_more);
            }

            if (secondExtraBean == null && firstExtraBean == null) {
                iv.setVisibility(View.INVISIBLE);
                iv.setImageResource(R.mipmap.btn_more);
            }
        }

    }

    private InitDataBean selectedBean;

    @Override
    public void onBindViewHolder(final CustomerViewHolder holder, int position) {

        selectedBean = items.get(position);


        property = selectedBean.getMproperty();

        addInfo = selectedBean.getAddInfo();

        dataType = property.getMdataType();





        // A non-empty label takes precedence over the property name.
        holder.nameText.setText(TextUtils.isEmpty(selectedBean.getLabel()) ? property.getName() : selectedBean.getLabel());
        holder.valueText.setText(addInfo.getValueString());
        // Detach the watcher left by the previous binding before setText. Otherwise filling a
        // recycled row would write this bean's text into the bean that row showed last.
        if (holder.editText.getTag() instanceof TextWatcher) {
            holder.editText.removeTextChangedListener((TextWatcher) holder.editText.getTag());
        }
        holder.editText.setText(addInfo.getValueString());

        if (readOnly) {
            holder.moreImage.setVisibility(View.GONE);
            holder.zwText.setVisibility(View.INVISIBLE);
            return;
        }


        // The required-field star is shown only when isNullity() is false.
        if (property.isNullity()) {
            holder.starImage.setVisibility(View.INVISIBLE);
        } else {
            holder.starImage.setVisibility(View.VISIBLE);
        }

        // The focus listener reads three values back from these tags: the bean under R.id.valueEt,
        // the watcher as the plain tag, and the handler under R.string.customer.
        holder.editText.setOnFocusChangeListener(focusListener);
        holder.editText.setTag(R.id.valueEt, selectedBean);
        holder.editText.setTag(new BeanTextWatcher(selectedBean));
        // Only a focus gain attaches the watcher, so an EditText that is already focused when
        // rebound would otherwise have none until focus moves.
        if (holder.editText.hasFocus()) {
            holder.editText.addTextChangedListener((TextWatcher) holder.editText.getTag());
        }
        holder.editText.setTag(R.string.customer, handler);

        // Holders are recycled, so shared state is reset here before the uiType branches set their
        // own visibility. The more icon only takes taps while the officeTel row below gives it its
        // "+" listener; otherwise taps on it reach the row.
        holder.zwView.setVisibility(View.GONE);
        holder.valueText.setHint("");
        holder.editText.setHint("");
        holder.valueText.setClickable(false);
        holder.moreImage.setClickable(false);
        if (property.getName().contains("业务组")) {
            holder.picImage.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
            holder.moreImage.setVisibility(View.INVISIBLE);

        }

        // Text rows are typed in the EditText. When the bean is read-only, the value is shown in
        // the TextView instead.
        if ("Text".equals(selectedBean.getUiType())) {
            holder.editText.setHint("请输入" + property.getName());

            holder.picImage.setVisibility(View.GONE);

            if (selectedBean.isReadOnly()) {
                holder.valueText.setVisibility(View.VISIBLE);
                holder.editText.setVisibility(View.GONE);
            } else {
                holder.valueText.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
            }
            holder.moreImage.setVisibility(View.GONE);


            // DECIMAL allows a decimal point, and INT or a name containing 电话 or 手机 allows digits
            // only; anything else is multi-line text. With a null dataType the recycled EditText
            // keeps its previous input type.
            if (dataType != null) {
                if ("DECIMAL".equals(dataType.getCode())) {
                    //小数
                    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if ("INT".equals(dataType.getCode()) || property.getName().contains("电话") || property.getName().contains("手机")) {
                    //只能数字
                    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else {
                    //输入文字
                    holder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
            }
        } else if ("TextMult".equals(selectedBean.getUiType())) {
            // TextMult rows are edited through the popup opened by textMultClickListener, so the
            // TextView is made clickable and tagged with its bean.
            holder.valueText.setHint("请输入" + property.getName());

            holder.picImage.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
            holder.moreImage.setVisibility(View.GONE);
            holder.valueText.setTag(R.id.valueTv, selectedBean);
            holder.valueText.setClickable(true);
            holder.valueText.setOnClickListener(textMultClickListener);

        } else if ("Image".equals(selectedBean.getUiType())) {

            holder.picImage.setVisibility(View.VISIBLE);
            holder.valueText.setVisibility(View.GONE);
            holder.editText.setVisibility(View.GONE);

            holder.zwView.setVisibility(View.VISIBLE);
            holder.moreImage.setVisibility(View.VISIBLE);
            holder.moreImage.setImageResource(R.mipmap.btn_more);

            // Values containing "attachment" are treated as server paths and prefixed with
            // attachmentBaseUrl, the stored URL segment and a slash. Other values go to bind
            // unchanged.
            if (selectedBean.getAddInfo().getValueString().contains("attachment")) {
                //拼上地址
                BaseApplication.bind(holder.picImage, ServerConfig.attachmentBaseUrl + PrefUtils.getUrlSegment(context) + "/" + selectedBean.getAddInfo().getValueString());
            } else {
                BaseApplication.bind(holder.picImage, selectedBean.getAddInfo().getValueString());
            }


        } else {
            // All remaining uiTypes, Map included, show the value as plain text with a trailing
            // icon. Neither the TextView nor the icon is clickable, so taps reach the row and its
            // ItemClickListener2.
            String uiType = selectedBean.getUiType();
            if ("Map".equals(uiType)) {
                holder.moreImage.setImageResource(R.mipmap.icon_location);
            } else {
                holder.moreImage.setImageResource(R.mipmap.btn_more);
            }

            holder.picImage.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
            holder.moreImage.setVisibility(View.VISIBLE);
        }


        // Tags the row with its bean and child views under resource-id keys. Its bind-time adapter
        // position becomes the plain tag that the row click listener parses.
        holder.itemView.setTag(R.layout.customer_add_item, selectedBean);
        holder.itemView.setTag(R.id.valueTv, holder.valueText);
        holder.itemView.setTag(R.id.valueEt, holder.editText);
        holder.itemView.setTag(R.id.imageIv, holder.picImage);

        holder.itemView.setTag(Integer.valueOf(position));


        // The add button appears only on an officeTel row whose following row's property name
        // contains neither 电话 nor 手机. For rows [name, officeTel, address], it appears on
        // officeTel, and that row is also recorded as telBean for the phone-only check.
        if ("officeTel".equals(property.getCode())) {

            //最后一个是手机号，才显示那个+号
            if (!items.get(position + 1).getMproperty().getName().contains("电话") && !items.get(position + 1).getMproperty().getName().contains("手机")) {
                telBean = selectedBean;

                holder.moreImage.setVisibility(View.VISIBLE);
                holder.moreImage.setImageResource(R.mipmap.btn_add2);
                holder.moreImage.setOnClickListener(this);
                holder.moreImage.setTag(selectedBean);
            }
        }


        if ("certificateID".equals(property.getCode())) {

        }


        if ("省份".equals(property.getName()) || "province".equals(property.getCode())) {
            provinceBean = selectedBean;
        }
        if ("城市".equals(property.getName()) || "city".equals(property.getCode())) {
            cityBean = selectedBean;
        }
        if ("区域".equals(property.getName()) || "district".equals(property.getCode())) {
            districtBean = selectedBean;
        }
        if ("商圈".equals(property.getName()) || "businessCircle".equals(property.getCode())) {
            businessCircleBean = selectedBean;
        }
        if ("街道".equals(property.getName()) || "street".equals(property.getCode())) {
            streetBean = selectedBean;
        }


    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // AutoUtils.autoSize applies the autolayout library's screen scaling to the inflated row.
        View view = LayoutInflater.from(context).inflate(R.layout.customer_add_item, parent, false);
        AutoUtils.autoSize(view);
        return new CustomerViewHolder(view);
    }

    /**
     * One result bean is reused for every duplicate-check request.
     */
    private CustomerCheckBean checkBean = new CustomerCheckBean();


    /**
     * 功能描述：客户查重
     */

    public void checkDuplicate(final InitDataBean bean, String code1, Handler handler) {


        // code1 only gates the check, because the values sent are read from the beans. A null or
        // empty code1, or a null handler, sends nothing.
        if (code1 == null || TextUtils.isEmpty(code1.toString()) || handler == null) {

        } else {


            LogUtil.logWarn("客户校验方式:", "" + BaseApplication.CHECKMODE);

            try {
                // Each call sends at most one request. The bean's code picks the group, and
                // CHECKMODE must match that group's mode. Each request body is ["Customer",
                // {conditions, company, project}].
                if ("officeTel".equals(bean.getMproperty().getCode())) {
                    //到办公电话了
                    if (BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_NAME_TEL) {
                        //名称 电话
                        JSONArray jsonArray = new JSONArray();

                        jsonArray.put("Customer");

                        JSONObject jsonObject = new JSONObject();

                        // Name-plus-phone mode pairs the name from nameBean with this phone bean's
                        // value.
                        JsonHelper.putString(jsonObject, "name", nameBean.getAddInfo().getValueString());
                        JsonHelper.putString(jsonObject, "tel", bean.getAddInfo().getValueString());
                        JsonHelper.putString(jsonObject, "company", companyName);
                        JsonHelper.putString(jsonObject, "project", projectName);


                        jsonArray.put(jsonObject);

                        ServiceRequests.invokeService(context, "checkObjectByConds", jsonArray, checkBean, handler);


                    } else if (BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_TEL) {
                        //电话
                        JSONArray jsonArray = new JSONArray();

                        jsonArray.put("Customer");

                        JSONObject jsonObject = new JSONObject();

                        // Phone-only mode reads telBean, the officeTel row recorded during
                        // binding, and not the bean passed in.
                        JsonHelper.putString(jsonObject, "tel", telBean.getAddInfo().getValueString());
                        JsonHelper.putString(jsonObject, "company", companyName);
                        JsonHelper.putString(jsonObject, "project", projectName);


                        jsonArray.put(jsonObject);

                        ServiceRequests.invokeService(context, "checkObjectByConds", jsonArray, checkBean, handler);


                    }
                } else if ("name".equals(bean.getMproperty().getCode())) {
                    //姓名


                    if (BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_NAME) {
                        //名称
                        JSONArray jsonArray = new JSONArray();

                        jsonArray.put("Customer");

                        JSONObject jsonObject = new JSONObject();

                        JsonHelper.putString(jsonObject, "name", bean.getAddInfo().getValueString());
                        JsonHelper.putString(jsonObject, "company", companyName);
                        JsonHelper.putString(jsonObject, "project", projectName);


                        jsonArray.put(jsonObject);

                        ServiceRequests.invokeService(context, "checkObjectByConds", jsonArray, checkBean, handler);
                    }


                }



                // Certificate IDs are sent under the key id.
                if ("certificateID".equals(bean.getMproperty().getCode())) {
                    //校验证件号码

                    if (BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_ID) {
                        //证件号码
                        JSONArray jsonArray = new JSONArray();

                        jsonArray.put("Customer");

                        JSONObject jsonObject = new JSONObject();

                        JsonHelper.putString(jsonObject, "id", bean.getAddInfo().getValueString());
                        JsonHelper.putString(jsonObject, "company", companyName);
                        JsonHelper.putString(jsonObject, "project", projectName);

                        jsonArray.put(jsonObject);

                        ServiceRequests.invokeService(context, "checkObjectByConds", jsonArray, checkBean, handler);
                    }


                }
            } catch (Exception e) {
                // Any exception raised while building or sending the request, such as one from an
                // unset nameBean or telBean, is only printed.
                e.printStackTrace();
            }

        }
    }

    private InitDataBean telBean;
    /**
     * Keeps a bean in sync only while its EditText has focus, so setText during binding never
     * reaches a bean. Losing focus detaches the watcher and runs checkDuplicate with the final
     * text.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        // Reassigned from the view's tag on every focus change, so one listener serves every row.
        private TextWatcher watcher;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            EditText editText = (EditText) v;

            watcher = (TextWatcher) editText.getTag();

            final Handler handler = (Handler) editText.getTag(R.string.customer);

            InitDataBean bean = (InitDataBean) v.getTag(R.id.valueEt);

            if (hasFocus) {
                editText.addTextChangedListener(watcher);

            } else {
                editText.removeTextChangedListener(watcher);

                String code = editText.getText().toString();

                checkDuplicate(bean, code, handler);
            }


        }

    };

    //文本改变
    public class BeanTextWatcher implements TextWatcher {
        /**
         * This bean's addInfo receives the EditText's text, and each binding creates a new watcher
         * for its bean.
         */
        private InitDataBean bean;

        public BeanTextWatcher(InitDataBean bean) {
            this.bean = bean;
        }

        @Override
        public void afterTextChanged(Editable s) {
            //文本变化后回调
            if (s == null || TextUtils.isEmpty(s.toString())) {
                // Empty text clears both valueString and value.
                bean.getAddInfo().setValueString("");
                bean.getAddInfo().setValue("");

            } else {
                bean.getAddInfo().setValueString(s.toString());
                bean.getAddInfo().setValue(s.toString());


                // An officeTel value is checked whenever its length becomes exactly 11. Typing the
                // 11th character triggers the check, a 12th does not, and deleting back to 11
                // triggers it again. The check uses the adapter's handler, so nothing is sent with
                // the two-argument constructor.
                if ("officeTel".equals(bean.getMproperty().getCode())) {
                    //办公电话
                    if (s.length() == 11) {
                        checkDuplicate(bean, s.toString(), handler);
                    }
                }


            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    /**
     * Holds one row's views. editText is typed as TextView, but the focus listener casts it to
     * EditText, so R.id.valueEt must be an EditText.
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder {


        private TextView nameText, valueText, editText, zwText;
        private ImageView starImage, moreImage, picImage;
        private View zwView;


        public CustomerViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name);
            valueText = (TextView) itemView.findViewById(R.id.valueTv);
            editText = (TextView) itemView.findViewById(R.id.valueEt);
            zwText = (TextView) itemView.findViewById(R.id.zw);
            starImage = (ImageView) itemView.findViewById(R.id.starIv);
            moreImage = (ImageView) itemView.findViewById(R.id.moreIv);
            picImage = (ImageView) itemView.findViewById(R.id.imageIv);
            zwView = itemView.findViewById(R.id.zwView);


            // A row tap sends its position to the listener set by setItemClickListener; the
            // position is the plain tag stored during binding, parsed back through its string
            // form. Nothing happens when no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v, Integer.valueOf("" + v.getTag()));

                    }

                }
            });

        }
    }

    /**
     * Copies each address part from the Intent extra of the same name into the recorded bean's
     * value and valueString, then rebinds that row. Parts with no recorded bean are skipped, and a
     * missing extra stores null.
     */
    public void applyAddressResult(Intent data) {
        if (provinceBean != null) {
            String province = data.getStringExtra("province");

            provinceBean.getAddInfo().setValue(province);
            provinceBean.getAddInfo().setValueString(province);

            notifyItemChanged(items.indexOf(provinceBean));
        }
        if (cityBean != null) {
            String city = data.getStringExtra("city");

            cityBean.getAddInfo().setValue(city);
            cityBean.getAddInfo().setValueString(city);

            notifyItemChanged(items.indexOf(cityBean));


        }
        if (districtBean != null) {
            String district = data.getStringExtra("district");

            districtBean.getAddInfo().setValue(district);
            districtBean.getAddInfo().setValueString(district);

            notifyItemChanged(items.indexOf(districtBean));


        }
        if (businessCircleBean != null) {
            String businessCircle = data.getStringExtra("businessCircle");

            businessCircleBean.getAddInfo().setValue(businessCircle);
            businessCircleBean.getAddInfo().setValueString(businessCircle);

            notifyItemChanged(items.indexOf(businessCircleBean));


        }
        if (streetBean != null) {
            String street = data.getStringExtra("street");

            streetBean.getAddInfo().setValue(street);
            streetBean.getAddInfo().setValueString(street);

            notifyItemChanged(items.indexOf(streetBean));


        }


    }
}
