/*
 * Shows a form of InitDataBean fields in a RecyclerView, one row per bean. Each row's widgets are
 * chosen from the bean's UI type, and user input is written back into the bean's add-info value
 * and value string. onBindViewHolder links each row to its bean through view tags, and the shared
 * focus listener attaches that row's PriceTextWatcher only while the field has focus. Binding also
 * captures eight beans by property path. Once all eight have been bound, editing any of the five
 * discount fields makes the watcher recompute the other four from the quoted total price and the
 * two areas. currentBean and its parts are shared scratch fields overwritten by every bind and by
 * some listeners, so they describe only the last row touched.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import app.api.InputCallback;
import app.api.ItemClickListener2;
import app.api.ServerConfig;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomerAddAdapter2 extends RecyclerView.Adapter<CustomerAddAdapter2.ItemViewHolder> {
	/**
	 * Receives row clicks from each ItemViewHolder, together with the position stored in the row's
	 * plain tag at bind time.
	 */
	public ItemClickListener2 itemClickListener;
	/**
	 * Scratch fields for the row being bound. Each bind overwrites them, and the check-box and
	 * focus listeners also reassign currentBean and currentDataType, so they are only meaningful
	 * inside the call that set them.
	 */
	private InitDataBean currentBean;
	private InitDataBean.MpropertyBean currentProperty;
	private InitDataBean.AddInfoBean currentAddInfo;
	private InitDataBean.MdataTypeBean currentDataType;
	private List<InitDataBean> dataList;
	/**
	 * Notified only when a check box row changes, with the list, the changed bean and this
	 * adapter.
	 */
	private OnItemChangeListener changeListener = null;

	public interface OnItemChangeListener {
		void onchange(List<InitDataBean> dataList, InitDataBean bean, CustomerAddAdapter2 adapter);
	}
	private Context context;

	/**
	 * Keeps the given list itself, not a copy, so getItemCount and binding see later changes to
	 * it. The click listeners and image setup cast context to Activity, so it must be one.
	 */
	public CustomerAddAdapter2(List<InitDataBean> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		if (dataList != null) return dataList.size();
		else return 0;
	}

	/**
	 * Beans captured by property path during binding, as the trailing comments show. Each stays
	 * null until its row has been bound at least once and is kept after the row scrolls away.
	 * PriceTextWatcher recomputes only when all eight are set.
	 */
	private InitDataBean discountRateBean;// "discountRate"
	private InitDataBean discountAmountBean;//  "discountAmount"
	private InitDataBean discountedTotalPriceBean;//  "discountedTotalPrice"
	private InitDataBean discountedBuildPriceBean;//  "discountedBuildPrice"
	private InitDataBean discountedInnerPriceBean;//  "discountedInnerPrice"
	private InitDataBean innerAreaBean;//  "room$$innerArea"
	private InitDataBean buildAreaBean;//  "room$$buildArea"
	private InitDataBean quotedTotalPriceBean;//  "quotedTotalPrice"

	/**
	 * Returns the discount-amount row's value, or "0" if no row with that path has been bound yet.
	 */
	public String getDiscountAmount() {
		if (discountAmountBean != null) {
			return discountAmountBean.getAddInfo()
					.getValue();
		} else {
			return "0";
		}
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.customer_add_item, parent, false);
		AutoUtils.autoSize(view);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		currentBean = dataList.get(position);
		currentBean.setAdapter(this);
		currentProperty = currentBean.getMproperty();
		currentAddInfo = currentBean.getAddInfo();
		currentDataType = currentProperty.getMdataType();
		holder.checkBox.setVisibility(View.GONE);
		// A non-empty label takes priority over the property name.
		holder.nameView.setText(TextUtils.isEmpty(currentBean.getLabel()) ? currentProperty.getName() : currentBean.getLabel());
		holder.valueTextView.setText(currentAddInfo.getValueString());
		// Removes the watcher left by the holder's previous bean before setText. Otherwise a
		// still-focused field would write this row's value into that old bean and trigger its
		// discount recalculation.
		if (holder.valueEditText.getTag() instanceof TextWatcher) {
			holder.valueEditText.removeTextChangedListener((TextWatcher) holder.valueEditText.getTag());
		}
		holder.valueEditText.setText(currentAddInfo.getValueString());

		// The required-field star is shown unless the property allows null. INVISIBLE, unlike
		// GONE, keeps its space in the layout.
		if (currentProperty.isNullity()) {
			holder.starImage.setVisibility(View.INVISIBLE);
		} else {
			holder.starImage.setVisibility(View.VISIBLE);
		}
		// Both value views are hidden here, and each UI-type branch below shows the one it needs.
		holder.valueEditText.setVisibility(View.GONE);
		holder.valueTextView.setVisibility(View.GONE);

		//----------- 处理数据输入
		holder.valueEditText.setOnFocusChangeListener(focusChangeListener);
		// The watcher is stored here and attached at once only if the field is already focused.
		// The focus listener adds it on focus gain and removes it
		// on focus loss, so the setText calls during binding do not write back into an unfocused
		// row's bean.
		holder.valueEditText.setTag(R.id.valueEt, currentBean);
		holder.valueEditText.setTag(new PriceTextWatcher(currentBean));
		// A recycled holder can still have focus, and then no focus change would follow to attach
		// the new watcher.
		if (holder.valueEditText.hasFocus()) {
			holder.valueEditText.addTextChangedListener((TextWatcher) holder.valueEditText.getTag());
		}
		holder.valueTextView.setHint("");
		holder.valueTextView.setClickable(false);
		holder.signatureImage.setVisibility(View.GONE);
		holder.zwView.setVisibility(View.GONE);
		// Names containing this text get a read-only text view, but the UI-type branches below run
		// afterwards and set these views again.
		if (currentProperty.getName().contains("业务组")) {
			holder.imageView.setVisibility(View.GONE);
			holder.valueTextView.setVisibility(View.VISIBLE);
			holder.valueEditText.setVisibility(View.GONE);
			holder.moreImage.setVisibility(View.INVISIBLE);
		}
		holder.imageRecycler.setVisibility(View.GONE);
		//--------- 根据ui分别处理
        LogUtil.logWarn(CustomerAddAdapter2.class.getName(), currentBean.getMproperty().getCode() + "_" +currentBean.getUiType() + "_" + (int) currentBean.getMuicomponentTypeCon());
		// Single-line input. This is the only branch that shows the edit text, so it is the only
		// one whose typing reaches PriceTextWatcher.
		if ("Text".equals(currentBean.getUiType())) {//单行文本控件
				holder.valueEditText.setHint("请输入" + currentProperty.getName());
				holder.imageView.setVisibility(View.GONE);
				holder.valueTextView.setVisibility(View.GONE);
				holder.valueEditText.setVisibility(View.VISIBLE);
				holder.moreImage.setVisibility(View.GONE);

				// DECIMAL allows a decimal point, INT and phone-like names get digits only, and
				// anything else gets multi-line text. With no data type, the recycled view keeps
				// its previous input type.
				if (currentDataType != null) {
					if ("DECIMAL".equals(currentDataType.getCode())) {
						holder.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

					} else if ("INT".equals(currentDataType.getCode()) || currentProperty.getName().contains("电话")
							|| currentProperty.getName().contains("手机")) {
						holder.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

					} else {
						holder.valueEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

					}
				}

		} else if ("TextMult".equals(currentBean.getUiType())) {//多行文本
			// Multi-line text is edited in a popup, not in place. The bean goes into the view's
			// tag so the shared click listener knows which bean to update.
			holder.valueTextView.setHint("请输入" + currentProperty.getName());
			holder.imageView.setVisibility(View.GONE);
			holder.valueTextView.setVisibility(View.VISIBLE);
			holder.moreImage.setVisibility(View.GONE);
			holder.valueTextView.setTag(R.id.valueTv, currentBean);
			holder.valueTextView.setClickable(true);
			holder.valueTextView.setOnClickListener(textMultClickListener);

		} else if ("CheckBox".equals(currentBean.getUiType())) {//复选框
			holder.imageView.setVisibility(View.GONE);
			holder.valueTextView.setVisibility(View.GONE);
			holder.valueEditText.setVisibility(View.GONE);
			holder.zwView.setVisibility(View.VISIBLE);
			holder.moreImage.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			// Clears the listener before setChecked, because the listener from the holder's
			// earlier bind still reads the old bean from the tag and would write this state into
			// it.
			holder.checkBox.setOnCheckedChangeListener(null);
			// Boolean.valueOf is true only for "true" in any letter case, so null or any other
			// text leaves the box unchecked.
			holder.checkBox.setChecked(Boolean.valueOf(currentAddInfo.getValue()));
			holder.checkBox.setTag(R.id.checkBox, currentBean);

		} else if ("Image".equals(currentBean.getUiType())) {//上传图片
			holder.imageView.setVisibility(View.VISIBLE);
			holder.valueTextView.setVisibility(View.GONE);
			holder.valueEditText.setVisibility(View.GONE);
			holder.zwView.setVisibility(View.VISIBLE);
			holder.moreImage.setVisibility(View.VISIBLE);
			holder.moreImage.setImageResource(R.mipmap.btn_more);
			// Values containing "attachment" are prefixed with the image base URL and the stored
			// base directory. Other values go to BaseApplication.bind as they are.
			if (currentBean.getAddInfo().getValueString().contains("attachment")) {
				BaseApplication.bind(holder.imageView, ServerConfig.imageBaseUrl + PrefUtils.getBaseDir(context) + "/" + currentBean.getAddInfo().getValueString());
			} else {
				BaseApplication.bind(holder.imageView, currentBean.getAddInfo().getValueString());
			}

		} else if ("ImageSign".equals(currentBean.getUiType())) {//签名
			holder.imageView.setVisibility(View.GONE);
			holder.valueTextView.setVisibility(View.GONE);
			holder.valueEditText.setVisibility(View.GONE);
			holder.zwView.setVisibility(View.GONE);
			holder.moreImage.setVisibility(View.VISIBLE);
			holder.moreImage.setImageResource(R.mipmap.btn_more);
			holder.imageRecycler.setVisibility(View.GONE);

			// Signature rows show the signature image, and tapping it opens the signature popup on
			// that ImageView.
			holder.signatureImage.setVisibility(View.VISIBLE);
			holder.signatureImage.setTag(R.id.signatureIv, currentBean);
			holder.signatureImage.setOnClickListener(signatureClickListener);

		} else if ("ImageMult".equals(currentBean.getUiType())||"ImageMultTxt".equals(currentBean.getUiType())) {
			holder.imageView.setVisibility(View.GONE);
			holder.valueTextView.setVisibility(View.INVISIBLE);
			holder.valueEditText.setVisibility(View.GONE);
			holder.zwView.setVisibility(View.GONE);
			holder.moreImage.setVisibility(View.GONE);
			holder.imageRecycler.setVisibility(View.VISIBLE);
			String json = currentAddInfo.getValueString();
			// The parsed image list is cached in the add-info under "images". Later binds reuse
			// the same list instance, and any changes made to it, instead of parsing the value
			// string again.
			ArrayList<RecyclerImageBean> mUrlList = (ArrayList<RecyclerImageBean>) currentAddInfo.get("images");
			if (mUrlList == null) {
				mUrlList = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(json, context);
				currentAddInfo.put("images", mUrlList);
			}
            LogUtil.logWarn("图片数据"+mUrlList.size(), json);
			// The last argument is true only for ImageMult and false for ImageMultTxt.
			AppUiUtils.setupImageRecycler(holder.imageRecycler, mUrlList, (Activity) context,"ImageMult".equals(currentBean.getUiType()));
		} else {
			// Any other non-empty UI type shows the value as text with a trailing icon, which is
			// the location icon for Map and the more icon otherwise.
			if (!TextUtils.isEmpty(currentBean.getUiType())) {
				holder.imageView.setVisibility(View.GONE);
				holder.valueTextView.setVisibility(View.VISIBLE);
				holder.valueEditText.setVisibility(View.GONE);
				holder.moreImage.setVisibility(View.VISIBLE);
				if ("Map".equals(currentBean.getUiType())) {
					holder.moreImage.setImageResource(R.mipmap.icon_location);

				} else {
					holder.moreImage.setImageResource(R.mipmap.btn_more);
				}
			} else {
				// Rows with no UI type show the value as plain text with no icon.
				holder.imageView.setVisibility(View.GONE);
				holder.valueTextView.setVisibility(View.VISIBLE);
				holder.valueEditText.setVisibility(View.GONE);
				holder.moreImage.setVisibility(View.GONE);
			}
		}
		// These tags let code that holds only the row view reach its bean, value views, the list
		// and this adapter.
		holder.itemView.setTag(R.layout.customer_add_item, currentBean);
		holder.itemView.setTag(R.id.valueTv, holder.valueTextView);
		holder.itemView.setTag(R.id.valueEt, holder.valueEditText);
		holder.itemView.setTag(R.id.imageIv, holder.imageView);
		holder.itemView.setTag(R.id.checkBox, holder.checkBox);
		holder.itemView.setTag(R.string.datalist, dataList);
		holder.itemView.setTag(R.string.dataAdapter, this);
		holder.checkBox.setTag(R.layout.customer_add_item, holder.itemView);
		// A new listener is set after setChecked above, so it sees only later changes. It reads
		// the bean from the check box tag, stores "true" or "false" in both value fields, then
		// notifies changeListener.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				currentBean = (InitDataBean) buttonView.getTag(R.id.checkBox);
				currentBean.getAddInfo().setValue("" + isChecked);
				currentBean.getAddInfo().setValueString("" + isChecked);
				LogUtil.logWarn("onCheckBoxChangeListener", changeListener + "--");
				if (changeListener != null) changeListener.onchange(dataList, currentBean, CustomerAddAdapter2.this);
			}
		});
		// The plain tag holds the position at the last bind, and the row click listener parses it
		// back to an int.
		holder.itemView.setTag(position);

		if ("省份".equals(currentProperty.getName()) || "province".equals(currentProperty.getCode())) {

		}
		if ("城市".equals(currentProperty.getName()) || "city".equals(currentProperty.getCode())) {

		}
		if ("区域".equals(currentProperty.getName()) || "district".equals(currentProperty.getCode())) {

		}
		if ("商圈".equals(currentProperty.getName()) || "businessCircle".equals(currentProperty.getCode())) {

		}
		if ("街道".equals(currentProperty.getName()) || "street".equals(currentProperty.getCode())) {

		}
		// Each discount-related row is remembered by its property path. A later bound bean with
		// the same path replaces the earlier one.
		if ("discountRate".equals(currentBean.getPropertyPath())) {//优惠比例
            LogUtil.logWarn("折扣申请:" + currentProperty.getCode(), "");
			discountRateBean = currentBean;

		}
		if ("discountAmount".equals(currentBean.getPropertyPath())) {//优惠金额
            LogUtil.logWarn("折扣申请:" + currentProperty.getCode(), "");
			discountAmountBean = currentBean;
		}
		if ("discountedTotalPrice".equals(currentBean.getPropertyPath())) {//最终优惠价
            LogUtil.logWarn("折扣申请:" + currentProperty.getCode(), "");
			discountedTotalPriceBean = currentBean;
		}
		if ("discountedInnerPrice".equals(currentBean.getPropertyPath())) {//优惠套内单价
            LogUtil.logWarn("折扣申请:" + currentProperty.getCode(), "");
			discountedInnerPriceBean = currentBean;
		}
		if ("discountedBuildPrice".equals(currentBean.getPropertyPath())) {//优惠建面单价
            LogUtil.logWarn("折扣申请:" + currentProperty.getCode(), "");
			discountedBuildPriceBean = currentBean;
		}
		if ("room$$buildArea".equals(currentBean.getPropertyPath())) {//建面
            LogUtil.logWarn("折扣申请:" + currentProperty.getCode(), "");
			buildAreaBean = currentBean;

		}
		if ("room$$innerArea".equals(currentBean.getPropertyPath())) {//套内
            LogUtil.logWarn("折扣申请:" + currentProperty.getCode(), "");
			innerAreaBean = currentBean;

		}
		if ("quotedTotalPrice".equals(currentBean.getPropertyPath())) {//房屋总报价
            LogUtil.logWarn("折扣申请:" + currentProperty.getCode(), "");
			quotedTotalPriceBean = currentBean;

		}

		// The add-info keeps the visible value view: the edit text for Text rows and the text view
		// for every other type.
		currentAddInfo.setInputView(holder.valueEditText.getVisibility() == View.VISIBLE ? holder.valueEditText : holder.valueTextView);

	}

	/**
	 * Opens the signature popup anchored to the activity's titleLine view, handing it the tapped
	 * ImageView.
	 */
	private View.OnClickListener signatureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Activity activity = (Activity) context;
			PopupUtils.showSignaturePopupWithImage(context, activity.findViewById(R.id.titleLine), (ImageView) v);
		}
	};
	/**
	 * Opens a text editing popup for the tapped view. The result is written to the view and to
	 * both the bean's value and its value string.
	 */
	private View.OnClickListener textMultClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Activity activity = (Activity) context;
			TextView textView = (TextView) v;
			InitDataBean bean = (InitDataBean) v.getTag(R.id.valueTv);
			PopupUtils.showTextEditPopup(context, activity.findViewById(R.id.titleLine), textView, new InputCallback() {
				@Override
				public void onResult(int type, Object value) {
					String str = (String) value;
					textView.setText(str);
					bean.getAddInfo().setValue(str);
					bean.getAddInfo().setValueString(str);
				}
			});
		}
	};


	public void setItemClickListener(ItemClickListener2 itemClickListener) {
		this.itemClickListener = itemClickListener;
	}


	/**
	 * Writes each edit into its bean. When the edited bean is one of the five discount inputs, it
	 * recomputes the other four so that discounted total = quoted × rate / 100, amount = quoted −
	 * discounted total, and each unit price = discounted total ÷ area, rounded to 2 decimals half
	 * up.
	 */
	public class PriceTextWatcher implements TextWatcher {
		/**
		 * The bean this watcher writes to, fixed when the row is bound.
		 */
		private InitDataBean bean;

		public PriceTextWatcher(InitDataBean bean) {
			this.bean = bean;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text stores "" instead of keeping the previous value.
			if (s != null && !TextUtils.isEmpty(s.toString())) {
				bean.getAddInfo().setValueString(s.toString());
				bean.getAddInfo().setValue(s.toString());
			} else {
				bean.getAddInfo().setValueString("");
				bean.getAddInfo().setValue("");
			}
			// Derived values are recomputed only after all eight captured beans exist, that is,
			// after every related row has been bound at least once.
			if (discountRateBean != null && discountAmountBean != null && discountedTotalPriceBean != null
					&& discountedBuildPriceBean != null && discountedInnerPriceBean != null
					&& innerAreaBean != null && buildAreaBean != null

					&& quotedTotalPriceBean != null) {
				// An unparseable stored value, or a zero area or quoted total, throws before any
				// setter runs. The catch then leaves the other beans unchanged, while the edited
				// bean keeps the text stored above.
				try {
					if (bean == discountRateBean) {//优惠比例
                        // An empty rate counts as 100, giving the full quoted price and a zero
                        // amount. Here all holds the discounted total and totalPrice holds the
                        // amount, as the setters show. Example: quoted 1000000 and rate 95 give a
                        // total of 950000.00, an amount of 50000.00, 9500.00 for build area 100
                        // and 11875.00 for inner area 80.
                        BigDecimal discountRate = TextUtils.isEmpty(s) ? new BigDecimal(100) : new BigDecimal(s.toString());
						BigDecimal quotedTotalPrice = new BigDecimal(quotedTotalPriceBean.getAddInfo().getValue());
						BigDecimal buildArea = new BigDecimal(buildAreaBean.getAddInfo().getValue());
						BigDecimal innerArea = new BigDecimal(innerAreaBean.getAddInfo().getValue());
						BigDecimal all = quotedTotalPrice.multiply(discountRate).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal totalPrice = quotedTotalPrice.subtract(all).setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal zdmj = all.divide(buildArea, 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal ntmj = all.divide(innerArea, 2, BigDecimal.ROUND_HALF_UP);

                        discountedTotalPriceBean.getAddInfo().setValue("" + all.doubleValue());//最终报价
						discountedTotalPriceBean.getAddInfo().setValueString("" + all.doubleValue());
						discountAmountBean.getAddInfo().setValue("" + totalPrice.doubleValue());//折扣金额
						discountAmountBean.getAddInfo().setValueString("" + totalPrice.doubleValue());
						discountedInnerPriceBean.getAddInfo().setValue("" + ntmj.doubleValue());
						discountedInnerPriceBean.getAddInfo().setValueString("" + ntmj.doubleValue());
						discountedBuildPriceBean.getAddInfo().setValue("" + zdmj.doubleValue());
						discountedBuildPriceBean.getAddInfo().setValueString("" + zdmj.doubleValue());

					}
					if (bean == discountAmountBean) {//优惠金额
						BigDecimal quotedTotalPrice = new BigDecimal(quotedTotalPriceBean.getAddInfo().getValue());
						// An empty amount counts as 0. Example: quoted 1000000 and amount 50000
						// give a total of 950000.00 and a rate of 950000×100/1000000 = 95.00.
						BigDecimal discountAmount = TextUtils.isEmpty(s) ? BigDecimal.ZERO : new BigDecimal(s.toString());
						BigDecimal buildArea = new BigDecimal(buildAreaBean.getAddInfo().getValue());
						BigDecimal innerArea = new BigDecimal(innerAreaBean.getAddInfo().getValue());
						BigDecimal totalPrice = quotedTotalPrice.subtract(discountAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal all = totalPrice.multiply(new BigDecimal(100)).divide(quotedTotalPrice, 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal zdmj = totalPrice.divide(buildArea, 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal ntmj = totalPrice.divide(innerArea, 2, BigDecimal.ROUND_HALF_UP);
                        discountRateBean.getAddInfo().setValue("" + all.doubleValue());//优惠比例
						discountRateBean.getAddInfo().setValueString("" + all.doubleValue());
						discountedTotalPriceBean.getAddInfo().setValue("" + totalPrice.doubleValue());//最终优惠价
						discountedTotalPriceBean.getAddInfo().setValueString("" + totalPrice.doubleValue());
						discountedInnerPriceBean.getAddInfo().setValue("" + ntmj.doubleValue());
						discountedInnerPriceBean.getAddInfo().setValueString("" + ntmj.doubleValue());
						discountedBuildPriceBean.getAddInfo().setValue("" + zdmj.doubleValue());
						discountedBuildPriceBean.getAddInfo().setValueString("" + zdmj.doubleValue());

					}
					//总价变更，则调整 套内单价、建面单价、优惠比例、优惠金额
					if (bean == discountedTotalPriceBean) {//最终优惠价
						BigDecimal quotedTotalPrice = new BigDecimal(quotedTotalPriceBean.getAddInfo().getValue());
						// An empty total falls back to the quoted total, giving rate 100.00 and
						// amount 0.00.
						BigDecimal totalPrice = (TextUtils.isEmpty(s)? quotedTotalPrice: new BigDecimal(s.toString()));
						BigDecimal buildArea = new BigDecimal(buildAreaBean.getAddInfo().getValue());
						BigDecimal innerArea = new BigDecimal(innerAreaBean.getAddInfo().getValue());
						BigDecimal all = totalPrice.multiply(new BigDecimal(100)).divide(quotedTotalPrice, 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal discountAmount = quotedTotalPrice.subtract(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal zdmj = totalPrice.divide(buildArea, 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal ntmj = totalPrice.divide(innerArea, 2, BigDecimal.ROUND_HALF_UP);
                        discountRateBean.getAddInfo().setValue("" + all.doubleValue());//优惠比例
						discountRateBean.getAddInfo().setValueString("" + all.doubleValue());
						discountAmountBean.getAddInfo().setValue("" + discountAmount.doubleValue());//折扣金额
						discountAmountBean.getAddInfo().setValueString("" + discountAmount.doubleValue());
						discountedInnerPriceBean.getAddInfo().setValue("" + ntmj.doubleValue());
						discountedInnerPriceBean.getAddInfo().setValueString("" + ntmj.doubleValue());
						discountedBuildPriceBean.getAddInfo().setValue("" + zdmj.doubleValue());
						discountedBuildPriceBean.getAddInfo().setValueString("" + zdmj.doubleValue());
					}
					if (bean == discountedBuildPriceBean) {//建面单价=最终优惠价/建面
						BigDecimal quotedTotalPrice = new BigDecimal(quotedTotalPriceBean.getAddInfo().getValue());
						BigDecimal buildArea = new BigDecimal(buildAreaBean.getAddInfo().getValue());
						BigDecimal innerArea = new BigDecimal(innerAreaBean.getAddInfo().getValue());
						// An empty build price falls back to quoted ÷ build area. Example: 9500 ×
						// build area 100 gives a total of 950000.00. With quoted 1000000 that
						// yields rate 95.00, amount 50000.00 and, for inner area 80, an inner
						// price of 11875.00.
						BigDecimal priceUnit = (TextUtils.isEmpty(s) ? quotedTotalPrice.divide(buildArea, 2, BigDecimal.ROUND_HALF_UP) : new BigDecimal(s.toString()));
						BigDecimal discountedTotalPrice = priceUnit.multiply(buildArea).setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal discountRate = discountedTotalPrice.multiply(new BigDecimal(100)).divide(quotedTotalPrice, 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal discountAmount = quotedTotalPrice.subtract(discountedTotalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal ntmj = discountedTotalPrice.divide(innerArea, 2, BigDecimal.ROUND_HALF_UP);
						discountedTotalPriceBean.getAddInfo().setValue("" + discountedTotalPrice.doubleValue());//最终优惠价
						discountedTotalPriceBean.getAddInfo().setValueString("" + discountedTotalPrice.doubleValue());
						discountAmountBean.getAddInfo().setValue("" + discountAmount.doubleValue());
						discountAmountBean.getAddInfo().setValueString("" + discountAmount.doubleValue());
						discountRateBean.getAddInfo().setValue("" + discountRate.doubleValue());
						discountRateBean.getAddInfo().setValueString("" + discountRate.doubleValue());
						discountedInnerPriceBean.getAddInfo().setValue("" + ntmj.doubleValue());
						discountedInnerPriceBean.getAddInfo().setValueString("" + ntmj.doubleValue());
					}
					if (bean == discountedInnerPriceBean) {//套内单价=最终报价/套内
						BigDecimal quotedTotalPrice = new BigDecimal(quotedTotalPriceBean.getAddInfo().getValue());
						BigDecimal buildArea = new BigDecimal(buildAreaBean.getAddInfo().getValue());
						BigDecimal innerArea = new BigDecimal(innerAreaBean.getAddInfo().getValue());
						// Mirrors the build-price case using the inner area. The price times the
						// inner area gives the new total, and the build price is that total ÷
						// build area.
						BigDecimal priceUnit = (TextUtils.isEmpty(s) ? quotedTotalPrice.divide(innerArea, 2, BigDecimal.ROUND_HALF_UP) : new BigDecimal(s.toString()));
						BigDecimal discountedTotalPrice = priceUnit.multiply(innerArea).setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal discountRate = discountedTotalPrice.multiply(new BigDecimal(100)).divide(quotedTotalPrice, 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal discountAmount = quotedTotalPrice.subtract(discountedTotalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal zdmj = discountedTotalPrice.divide(buildArea, 2, BigDecimal.ROUND_HALF_UP);
						discountedTotalPriceBean.getAddInfo().setValue("" + discountedTotalPrice.doubleValue());
						discountedTotalPriceBean.getAddInfo().setValueString("" + discountedTotalPrice.doubleValue());
						discountAmountBean.getAddInfo().setValue("" + discountAmount.doubleValue());
						discountAmountBean.getAddInfo().setValueString("" + discountAmount.doubleValue());
						discountRateBean.getAddInfo().setValue("" + discountRate.doubleValue());
						discountRateBean.getAddInfo().setValueString("" + discountRate.doubleValue());
						discountedBuildPriceBean.getAddInfo().setValue("" + zdmj.doubleValue());
						discountedBuildPriceBean.getAddInfo().setValueString("" + zdmj.doubleValue());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Looks up the row's child views once. A row click passes the parsed position tag to
	 * itemClickListener when one is set.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		private TextView nameView;
		private TextView valueTextView;
		/**
		 * Declared as TextView, but the focus listener casts it to EditText, so R.id.valueEt must
		 * be an EditText.
		 */
		private TextView valueEditText;
		private ImageView starImage;
		private ImageView moreImage;
		private ImageView imageView;
		private ImageView signatureImage;
		private View zwView;
		private CheckBox checkBox;
		private RecyclerView imageRecycler;

		public ItemViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.name);
			valueTextView = itemView.findViewById(R.id.valueTv);
			valueEditText = itemView.findViewById(R.id.valueEt);
			TextView zw = itemView.findViewById(R.id.zw);
			starImage = itemView.findViewById(R.id.starIv);
			moreImage = itemView.findViewById(R.id.moreIv);
			imageView = itemView.findViewById(R.id.imageIv);
			zwView = itemView.findViewById(R.id.zwView);
			checkBox = itemView.findViewById(R.id.checkBox);
			imageRecycler = itemView.findViewById(R.id.imageRecycler);
			signatureImage = itemView.findViewById(R.id.signatureIv);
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
	 * One listener instance serves every row. Its textWatcher field and the adapter's
	 * currentDataType are overwritten on each call, and the watcher and bean come from the tags
	 * set during binding.
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		private TextWatcher textWatcher;

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			textWatcher = (TextWatcher) editText.getTag();
			InitDataBean bean = (InitDataBean) v.getTag(R.id.valueEt);
			currentDataType = bean.getMproperty().getMdataType();
			if (hasFocus) {
				if (currentDataType != null) {
					if ("DECIMAL".equals(currentDataType.getCode())) {
						editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

					} else if ("INT".equals(currentDataType.getCode()) || bean.getMproperty().getName().contains("电话")
							|| bean.getMproperty().getName().contains("手机")) {
						// On focus gain, INT and phone-like fields get the phone class, while
						// binding gave them the number class.
						editText.setInputType(InputType.TYPE_CLASS_PHONE);

					} else {
						editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

					}
				}
				editText.addTextChangedListener(textWatcher);
			} else {
				editText.removeTextChangedListener(textWatcher);
			}
		}
	};
	/**
	 * Only check box changes reach this listener.
	 */
	public void setItemChangeListener(OnItemChangeListener changeListener) {
		this.changeListener = changeListener;
	}
}
