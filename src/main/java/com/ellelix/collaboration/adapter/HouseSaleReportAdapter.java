/*
 * Binds each sale-report item to one row of a list. convert looks up every row view, then writes
 * each field with a label prefix and a unit suffix. A null value is shown as "0" (areas, unit
 * prices, discount), as "0.00" (money amounts) or as an empty string (payment, sales group,
 * salesperson). The expanded flag is read on every convert: when it is false the cumulative block
 * and its divider are hidden, and when it is true they are shown and filled with the Total* values
 * next to the Current* ones.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.HouseSaleReportInfoBean;

import java.util.List;

public class HouseSaleReportAdapter extends ListAdapterBase<HouseSaleReportInfoBean.SaleReportItemBean> {


	/**
	 * Read only inside convert, so a new value affects only rows that are bound after it changes.
	 */
	private boolean expanded = false;
	/**
	 * These fields always hold the views of the row bound most recently, because every convert
	 * call overwrites them.
	 */
	private TextView houseName,customerName,buildArea,buildPrice,innerArea,innerPrice;
	private TextView saleGroup,sale,date,money,amount,attach,renovation,collection,collected;
	private TextView discount,payment,deposit,mortgage,housePrice,receiverAmount;
	private TextView receiver,receiver2,deposit2,mortgage2,housePrice2,receiverAmount2;
	private View line,amountLinear;


	public HouseSaleReportAdapter(Context mContext, List<HouseSaleReportInfoBean.SaleReportItemBean> items) {
		// 调用父类的构造方法，第三个参数是该listview的item布局
		super(mContext, items, R.layout.layout_housesaleinfo_item);
	}

	/**
	 * Only stores the flag and does not rebind any rows, so the caller has to refresh the list
	 * before the change shows.
	 */
	public void setExpanded(boolean b) {
		expanded  =b;
	}

	/**
	 * 将数据和item绑定
	 */
	@Override
	public void convert(CommonViewHolder holder, final HouseSaleReportInfoBean.SaleReportItemBean item) {
		houseName = holder.findView(R.id.houseNameTv);
		customerName = holder.findView(R.id.customerNameTv);
		buildArea = holder.findView(R.id.buildAreaTv);
		buildPrice = holder.findView(R.id.buildPriceTv);
		innerArea = holder.findView(R.id.innerAreaTv);
		innerPrice = holder.findView(R.id.innerPriceTv);
		saleGroup = holder.findView(R.id.saleGroupTv);
		money= holder.findView(R.id.moneyTv);
		amount= holder.findView(R.id.amountTv);
		attach= holder.findView(R.id.attachTv);
		renovation= holder.findView(R.id.renovationTv);
		sale= holder.findView(R.id.saleTv);
		collection= holder.findView(R.id.collectionTv);
		collected= holder.findView(R.id.collectedTv);
		discount= holder.findView(R.id.discountTv);
		payment= holder.findView(R.id.paymentTv);
		date= holder.findView(R.id.dateTv);
		receiver= holder.findView(R.id.receiverTv);
		deposit= holder.findView(R.id.depositTv);
		mortgage= holder.findView(R.id.mortgageTv);
		housePrice= holder.findView(R.id.housePriceTv);
		receiverAmount= holder.findView(R.id.receiverAmountTv);

		receiver2 = holder.findView(R.id.receiverTv2);
		deposit2 = holder.findView(R.id.depositTv2);
		mortgage2 = holder.findView(R.id.mortgageTv2);
		housePrice2 = holder.findView(R.id.housePriceTv2);
		receiverAmount2 = holder.findView(R.id.receiverAmountTv2);

		line = holder.findView(R.id.line);
		amountLinear = holder.findView(R.id.amountLinear);

		// Building and room are joined by three tabs; a null part is shown as the text "null"
		// because nothing is substituted here.
		houseName.setText(item.getBuilding()+"\t\t\t"+item.getRoom());
		customerName.setText(item.getCustomer());
		// Only null triggers the default, so an empty string passes through. For example, an empty
		// build area is shown as "建面:㎡", while a null one is shown as "建面:0㎡".
		buildArea.setText("建面:"+(item.getBuildArea()!=null?item.getBuildArea():"0")+"㎡");
		buildPrice.setText("建单:"+(item.getBuildPrice()!=null?item.getBuildPrice():"0")+"元/㎡");
		innerArea.setText("套面:"+(item.getInnerArea()!=null?item.getInnerArea():"0")+"㎡");
		innerPrice.setText("套单:"+(item.getInnerPrice()!=null?item.getInnerPrice():"0")+"元/㎡");
		money.setText((item.getAmountMoney()!=null?item.getAmountMoney():"0.00")+"万");
		amount.setText("总价:"+(item.getRoomAmount()!=null?item.getRoomAmount():"0.00")+"万");
		attach.setText("附属:"+(item.getAttachAmount()!=null?item.getAttachAmount():"0.00")+"万");
		renovation.setText("装修:"+(item.getRenovationMoney()!=null?item.getRenovationMoney():"0.00")+"万");
		collection.setText("代收:"+(item.getCollectionMoney()!=null?item.getCollectionMoney():"0.00")+"万");
		collected.setText("已收代收:"+(item.getCollectedMoney()!=null?item.getCollectedMoney():"0.00")+"万");
		discount.setText("折扣:"+(item.getDiscount()!=null?item.getDiscount():"0")+"%");
		payment.setText("付款:"+(item.getPayment()!=null?item.getPayment():""));
		saleGroup.setText(item.getSalerGroup()!=null?item.getSalerGroup():"");
		sale.setText(item.getSaler()!=null?item.getSaler():"");
		// A non-empty contract date wins and gets the 签 prefix. Otherwise the subscribe date is
		// shown with 认, and if that is also null the text reads "认:null".
		date.setText(TextUtils.isEmpty(item.getContractDate())?"认:"+item.getSubscribeDate():"签:"+item.getContractDate());
		deposit.setText("定金:"+(item.getCurrentDeposit()!=null?item.getCurrentDeposit():"0.00")+"万");
		mortgage.setText("按揭:"+(item.getCurrentMortgage()!=null?item.getCurrentMortgage():"0.00")+"万");
		housePrice.setText("房款:"+(item.getCurrentHouseMoney()!=null?item.getCurrentHouseMoney():"0.00")+"万");
		receiverAmount.setText("合计:"+(item.getCurrentAmount()!=null?item.getCurrentAmount():"0.00")+"万");

		// Both views are reset to GONE before the check, so a row never keeps visibility from an
		// earlier bind when expanded is false.
		line.setVisibility(View.GONE);
		amountLinear.setVisibility(View.GONE);
		if(expanded){
			line.setVisibility(View.VISIBLE);
			amountLinear.setVisibility(View.VISIBLE);
			
			// The labels and Total* texts are written only in the expanded branch. When the flag
			// is false they keep whatever text they had before, but the block is hidden.
			receiver.setText("本期已收");
			receiver2.setText("累计已收");
			deposit2.setText("定金:"+(item.getTotalDeposit()!=null?item.getTotalDeposit():"0.00")+"万");
			mortgage2.setText("按揭:"+(item.getTotalMortgage()!=null?item.getTotalMortgage():"0.00")+"万");
			housePrice2.setText("房款:"+(item.getTotalHouseMoney()!=null?item.getTotalHouseMoney():"0.00")+"万");
			receiverAmount2.setText("合计:"+(item.getTotalAmount()!=null?item.getTotalAmount():"0.00")+"万");
			
			}
	}

}
