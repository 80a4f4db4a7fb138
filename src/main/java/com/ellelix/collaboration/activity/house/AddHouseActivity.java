/*
 * Builds a form for adding a "Room" record under the "RentHouse" activity code from field
 * definitions the server returns, and saves it back. afterInitView asks for the definitions with
 * createVO; the handler stores the reply, and addTabViews groups the fields by tab into one
 * RecyclerView section each, below a floor-plan image section. A tap on a field reaches
 * onClick(View,int), which opens a map picker, gallery, date picker or a single- or multi-choice
 * dialog depending on the field, and each result writes a display string and a submitted value
 * into the field's addInfo. Saving uploads any picked images first, then saveHouse checks required
 * fields and sends the form, and the activity finishes when a reply tagged "save" comes back.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.ItemClickListener2;
import app.api.OnMyClickListener;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddHouseActivity extends Base2Activity 
									implements ItemClickListener2,ItemClickListener, OnMyClickListener,UploadFinishListener{

	AutoLinearLayout titleLeftlinear;
	TextView titleText;
	TextView titleRight;
	AutoLinearLayout titleRightlinear;
	View titleLine;
	LinearLayout containerLinear;

	//键值对用来做dialog数据展示
	private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> enumLiterals;
	private List<BaseDataInfoBean.DataListBean> dataList;
	/**
	 * Used as a scratch variable while setValueDialog builds entries, then holds the entry last
	 * picked in the single-choice dialog.
	 */
	private KeyValueBean currentKeyValue;
	//当前点击的表单项
	private InitDataBean currentItem;
	//维护数据和tab的关系
	private Map<String, List<InitDataBean>> initDataMap = new HashMap<>();
	/**
	 * After addTabViews, index i here matches index i in adapters; the parentIndex lookups in the
	 * handler and onActivityResult rely on that.
	 */
	private List<String> tabTitles = new LinkedList<>();
	/**
	 * Every field from the last form-load reply. saveHouse walks this list, not tabTitles, so it
	 * also checks and sends fields of tabs that are not shown.
	 */
	private List<InitDataBean> initDataList;
	/**
	 * Entries of whichever dialog opened last; onMyItemClick indexes it by the clicked row id.
	 */
	private List<KeyValueBean> keyValueList = new ArrayList<>();
	/**
	 * Passed as the reply bean to both createVO and saveVO. saveHouse sets its tag to "save", and
	 * the handler checks the tag of the returned bean to tell a save reply from a form load.
	 */
	private InitListDataBean initListData = new InitListDataBean();
	private List<CustomerAddAdapter> adapters = new ArrayList<>();
	//单一选择框
	private SearchListDialog singleChoiceDialog;
	//复选框
	private MoreListDialog multiChoiceDialog;
	private RoundProgressBar progressBar;
	private View traceProgressView;
	private TextView numberCountView;
	private View progressLayout;
	/**
	 * Value TextView of the field last tapped; dialog, map and date results are written into it.
	 */
	private TextView valueView;
	private ImageView imageView;
	private String imagePath;
	private String projectOid;
	private String companyId;
	private BaseDataInfoBean dataInfo;
	private InitDataBean boundItem;
	private MessageHandler handler=new MessageHandler() {
		@Override
		public void onNetworkError(Message msg) {
			AppUiUtils.showToastRes(R.string.internet_error, AddHouseActivity.this);
		}
		@Override
		public void handleSuccess(Message msg) {
			// An InitListDataBean reply is either the form definition or the answer to a save.
			if(msg.obj instanceof InitListDataBean){
				initListData = (InitListDataBean) msg.obj;
				//初始化页面布局
				if("save".equals(initListData.tag)){
					AppUiUtils.showToast("保存成功!", AddHouseActivity.this);
					finish();
				}else {
					// Replaces the field list, and addTabViews then rebuilds every section from
					// it.
					initDataList = ((InitListDataBean) msg.obj).getResult().getAddInfo().getInitData();
					addTabViews();
				}
			}
			//绑定数据
			if(msg.obj instanceof BaseDataInfoBean){
				// A BaseDataInfoBean reply is lookup data for one field, and that field is read
				// from dataInfo.object.
				dataInfo = (BaseDataInfoBean) msg.obj;
				if(dataInfo.object instanceof InitDataBean){//可能存在其它的对象
					boundItem = (InitDataBean) dataInfo.object;
					// The whole reply is stored on the field, so onClick can later pass it through
					// getValue to setValueDialog, which turns a BaseDataInfoBean into dialog
					// entries.
					boundItem.setValue(dataInfo);
					LogUtil.logWarn("绑定数据"+boundItem.getMproperty().getName(),"---"+dataInfo.getResult().getDataList());
					// A RadioButton field gets the first entry as its default. For example, a
					// reply listing A (oid 7) and B (oid 9) shows "A" and submits 7.
					if("RadioButton".equals(boundItem.getUiType())){
						dataList = dataInfo.getResult().getDataList();
						if(dataList!=null && dataList.size()>0){
							boundItem.getAddInfo().setValueString(dataList.get(0).getName());
							boundItem.getAddInfo().setValue(dataList.get(0).getOid());
							// childIndex is the field's row within its tab, and parentIndex is the
							// tab's position, which equals its adapter's position in adapters, so
							// only that one row is redrawn.
							int childIndex = initDataMap.get(boundItem.getAddInfo().getTab()).indexOf(boundItem);
							int parentIndex = tabTitles.indexOf(boundItem.getAddInfo().getTab());
							if(parentIndex>=0 && adapters.size()>parentIndex && adapters.get(parentIndex)!=null)
								adapters.get(parentIndex).notifyItemChanged(childIndex);
						}
					}
				}
			}
		}
	};
	private String address;
	/**
	 * Last coordinates from the map picker; they are also sent to the map on the next address tap,
	 * so it opens at that spot.
	 */
	private String longitude;
	private String latitude;
	//百度地址信息
	private String province;
	private String city;
	private String district;
	private String businessCircle;
	private String street;
	/**
	 * Shared with the floor-plan RecyclerView set up in addTabViews.
	 */
	private ArrayList<RecyclerImageBean> imageList=new ArrayList<>();

	@Override
	public Handler bindHandler() {
		return handler;
	}
	@Override
	protected void initView() {
		// Both default to ""; saveHouse sends them as "company" and "project".
		projectOid=PrefUtils.getString(this, "projectoid", "");
		companyId=PrefUtils.getString(this, "companyId", "");
		titleText.setText("新增房源");
		titleRight.setText("保存");
		progressLayout = findViewById(R.id.progressLinear);
		numberCountView = (TextView) findViewById(R.id.numberCount);
		traceProgressView = findViewById(R.id.traceNumberProgress);
		progressBar=(RoundProgressBar) findViewById(R.id.numberProgress);
		// The handler receives the same layout that afterInitView and saveHouse make visible
		// before each request.
		handler.setProgressView(progressLayout);
		// Both dialogs report back to this activity: a single pick arrives in onMyItemClick, and a
		// multi-choice confirm arrives in onMyClick.
		singleChoiceDialog = new SearchListDialog(this);
		singleChoiceDialog.setListener(this);
		multiChoiceDialog = new MoreListDialog(this);
		multiChoiceDialog.setClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Location extras are stored even when address is empty, so saveHouse can still send
		// coordinates.
		if(data!=null){
			address = data.getStringExtra("address");
			longitude = data.getStringExtra("longitude");
			latitude = data.getStringExtra("latitude");
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			district = data.getStringExtra("district");
			businessCircle = data.getStringExtra("businessCircle");
			street = data.getStringExtra("street");
			// The address text becomes both the display string and the submitted value; the
			// adapter for the tapped field's tab also receives the full result intent.
			if(!TextUtils.isEmpty(address)){
				currentItem.getAddInfo().setValueString(address);
				currentItem.getAddInfo().setValue(address);
				valueView.setText(address);
				int parentIndex = tabTitles.indexOf(currentItem.getAddInfo().getTab());
				if(adapters.size()>parentIndex && adapters.get(parentIndex)!=null)
					adapters.get(parentIndex).applyAddressResult(data);
			}
		}
	}
	/**
	 * Bound to the two title containers. On save with images, the upload runs first with this
	 * activity as its finish listener, so saveHouse receives the uploaded paths through onfinish;
	 * with no images, saveHouse(null) skips the image part.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftlinear:
			finish();
			break;
		//保存
		case R.id.title_rightlinear:
			if(imageList.size()>0){
				ServiceRequests.uploadImageList(imageList, progressBar, traceProgressView, numberCountView, progressLayout, this,this);
			}else{
				saveHouse(null);
			}
			break;
			default:
				break;
		}
	}


	@Override
	public void onMyClick(View v) {
		//多选确定
		List<KeyValueBean> keyVList = multiChoiceDialog.getSelectedBeans();
		StringBuilder keyValueSb=new StringBuilder();
		StringBuilder valueSb=new StringBuilder();
		for(KeyValueBean kb:keyVList){
			keyValueSb.append(kb.getValue()+",");
			valueSb.append(kb.getKey()+",");
		}
		// With nothing selected, the field keeps its old value, but the dialog is still dismissed.
		if(!TextUtils.isEmpty(keyValueSb)){
			String key=keyValueSb.substring(0, keyValueSb.length()-1);
			String value=valueSb.substring(0, valueSb.length()-1);
			valueView.setText(key);
            currentItem.getAddInfo().setValueString(key);
            currentItem.getAddInfo().setValue(value);
		}
		multiChoiceDialog.dismiss();
	}
	@Override
	public void onMyItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		//一处键值对，多处使用
		currentKeyValue = keyValueList.get((int) id);
		valueView.setText(currentKeyValue.getValue());
		currentItem.getAddInfo().setValueString(currentKeyValue.getValue());
		currentItem.getAddInfo().setValue(currentKeyValue.getKey());
		singleChoiceDialog.dismiss();
	}
	@Override
	public void onfinish(List<String> uploadPaths) {
		saveHouse(uploadPaths);
	}

	//动态设置对话框的值
	public void setValueDialog(Object valueObj) {
		// Cleared first, so a field whose value is neither type, or has no entries, opens an empty
		// dialog rather than the previous field's options.
		keyValueList.clear();
		//设置键值对
		if(valueObj instanceof InitDataBean.MenumerationTypeBean){
			enumLiterals = ((InitDataBean.MenumerationTypeBean) valueObj).getMenumerationLiteralList();
			if(enumLiterals!=null && enumLiterals.size()>0){
				for(int i=0;i<enumLiterals.size();i++){
					currentKeyValue = new KeyValueBean();
					// Enum literals are keyed by id and data-list entries by oid, both turned into
					// strings; the shown text is the name in both cases.
					currentKeyValue.setKey(enumLiterals.get(i).getId()+"");
					currentKeyValue.setValue(enumLiterals.get(i).getName());
					keyValueList.add(currentKeyValue);
				}
			}
		}else if(valueObj instanceof BaseDataInfoBean){
			dataList = ((BaseDataInfoBean) valueObj).getResult().getDataList();
			if(dataList!=null && dataList.size()>0){
				for(int i=0;i<dataList.size();i++){
					currentKeyValue = new KeyValueBean();
					currentKeyValue.setKey(dataList.get(i).getOid()+"");
					currentKeyValue.setValue(dataList.get(i).getName());
					keyValueList.add(currentKeyValue);
				}
			}
		}
	}
	/**
	 * 先清空列表
	 * 根据数据类型来构造需要的Tab
	 */
	private void addTabViews() {
		// Everything is cleared before the rebuild, so a repeated form reply does not duplicate
		// sections, and adapters stay index-aligned with tabTitles.
		adapters.clear();
		containerLinear.removeAllViews();
		initDataMap.clear();
		tabTitles.clear();

		// 添加：户型图
		View imageChooseView = LayoutInflater.from(this).inflate(R.layout.layout_image_choose, containerLinear, false);
		AutoUtils.autoSize(imageChooseView);
		((TextView)imageChooseView.findViewById(R.id.titleItem)).setText("户型图");
		RecyclerView imageRecycler = (RecyclerView) imageChooseView.findViewById(R.id.imageRecycler);
		// The floor-plan section always comes first and is added even when no field list has
		// arrived.
		AppUiUtils.setupReadOnlyImageRecycler(imageRecycler, imageList, this);
		containerLinear.addView(imageChooseView);

		if(initDataList!=null){
			// Fills initDataMap and tabTitles from initDataList.
			FormTabBuilder.groupByTabWithUi(initDataList, initDataMap, tabTitles, this, handler, true);
			if(initDataList==null){
				return;
			}
            // 销售信息不展示
            tabTitles.remove("销售信息");
			// One section per remaining tab, in tabTitles order. Because the tab is removed before
			// this loop, adapter i lands at index i, matching tabTitles.
			for(int i=0;i<tabTitles.size();i++){
				View v=LayoutInflater.from(this).inflate(R.layout.title_recycler_item, containerLinear,false);
				AutoUtils.autoSize(v);
				//设置标题TextView值
				((TextView)v.findViewById(R.id.titleItem)).setText(tabTitles.get(i));
				LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
				//避免内部高度失效
				layoutManager.setAutoMeasureEnabled(true); 
				layoutManager.setSmoothScrollbarEnabled(true);
				CustomerAddAdapter adapter=new CustomerAddAdapter(initDataMap.get(tabTitles.get(i)),this);
				//方便后续使用
				adapters.add(adapter);
				adapter.setItemClickListener(this);
				RecyclerView recyclerView=(RecyclerView) v.findViewById(R.id.recyclerItem);
				recyclerView.setLayoutManager(layoutManager);
				recyclerView.setHasFixedSize(true);
				// Turned off so each list does not scroll on its own inside the page.
				recyclerView.setNestedScrollingEnabled(false);
				recyclerView.setAdapter(adapter);
				containerLinear.addView(v);
			}

		}
	}
	@Override
	public void onClick(View v, int position) {
		//获取关联的值
		AppUiUtils.hideKeyboard(v,this);
		// The adapter attaches the field and its views as tags under these keys, so the keys here
		// must match the ones the adapter uses.
		currentItem = (InitDataBean) v.getTag(R.layout.customer_add_item);
		valueView = (TextView) v.getTag(R.id.valueTv);
		TextView valueEt = (TextView) v.getTag(R.id.valueEt);
		imageView = (ImageView) v.getTag(R.id.imageIv);
		LogUtil.logWarn("点击的是"+currentItem.getMproperty().getName(), "类型"+currentItem.getUiType()+"--"+(int)currentItem.getMuicomponentTypeCon());
		// Checked first: any field whose property name contains "地址" opens the map, whatever its
		// UI type.
		if(currentItem.getMproperty().getName().contains("地址")){
			Intent int_questionDetail = new Intent(this,BaiduMapActivity.class);
			int_questionDetail.putExtra("address", currentItem.getAddInfo().getValueString());
			int_questionDetail.putExtra("longitude", longitude);
			int_questionDetail.putExtra("latitude", latitude);
			// The reply comes back through onActivityResult, which writes the address into
			// currentItem and valueView.
			startActivityForResult(int_questionDetail, 100);
		}else if("Image".equals(currentItem.getUiType())){
			//获取图片路径
			GalleryPicker.startGallery(this, GalleryPicker.buildSingleConfig(callback));
		}else if("Date".equals(currentItem.getUiType())){
			//选择日期
			DatePickerUtils.showDatePicker(this, getSupportFragmentManager(),new CustomerAddAdapter3.DatePickerClickHandler(valueView,currentItem));
		}else if("RadioButton".equals(currentItem.getUiType())){
			//项目和业务组不能手动选择
			if(!(currentItem.getMproperty().getName().contains("项目")
					||currentItem.getMproperty().getName().contains("业务组"))){
				// Fields whose names contain "项目" or "业务组" keep whatever value they already hold,
				// such as the first entry the handler set for them.
				setValueDialog(currentItem.getValue());
				singleChoiceDialog.showKeyValues(keyValueList);
			}
		}else if("CheckBox".equals(currentItem.getUiType()) || "CheckBoxList".equals(currentItem.getUiType())){
			// Both checkbox kinds share the multi-choice dialog.
			setValueDialog(currentItem.getValue());
			multiChoiceDialog.showKeyValues(keyValueList);
		}
	}
	@Override
	protected void afterInitView() {
		progressLayout.setVisibility(View.VISIBLE);
		JSONObject param=new JSONObject();
		JsonHelper.putString(param, "activityCode", "RentHouse");
		// The reply comes back to the handler as an InitListDataBean without the "save" tag, which
		// triggers addTabViews.
		ServiceRequests.createVO("Room", param, initListData, this, handler);
	}
	
	/**
	 * Only the first selected photo is used. It is shown in the ImageView of the last clicked
	 * item, fills that item, and joins imageList, which is uploaded on save.
	 */
	public ImagePickCallback callback =new ImagePickCallback(){
		@Override
		public void onImagesPicked(List<String> photos) {
			// 暂存选中的图片地址并显示
			imagePath=photos.get(0);
			BaseApplication.bind(imageView, imagePath);
			RecyclerImageBean image = new RecyclerImageBean();
			image.setImgFullName(imagePath);
			image.setImgName(imagePath);
			image.setFile(true);
			imageList.add(image);
			// Only the display string is set. That is enough to pass the required check in
			// saveHouse, which skips Image fields and sends the uploaded paths under "image"
			// instead. Each pick adds one more entry to imageList.
			currentItem.getAddInfo().setValueString(imagePath);
			super.onImagesPicked(photos);
		}
	};
	// 封装上传的字段：image
	// 封装的普通字段：oid
	private void saveHouse(List<String> uploadPaths){
		JSONObject param=new JSONObject();
		// With uploads, addInfo.fileFields lists "image", and the paths are joined. For example,
		// ["a.jpg", "b.jpg"] is sent as "a.jpg,b.jpg".
		if(uploadPaths!=null && uploadPaths.size()>0){
			JSONObject newInstance = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			jsonArray.put("image");
			JsonHelper.putArray(newInstance, "fileFields", jsonArray);
			JsonHelper.putJson(param, "addInfo", newInstance);
			StringBuilder sb=new StringBuilder();
			for(String path:uploadPaths){
				sb.append(path+",");
			}
			JsonHelper.putString(param, "image", sb.length()>0?sb.substring(0, sb.length()-1):"");
		}
		// With no loaded field list, the save stops here and no request is sent.
		if(initDataList==null){
			return;
		}
		for(InitDataBean initData:initDataList){
			// The first non-nullable field with an empty display string stops the save, with a
			// toast naming its tab and field; the check uses getValueString, not getValue.
			if(!initData.getMproperty().isNullity()){
				if(TextUtils.isEmpty(initData.getAddInfo().getValueString())){
					AppUiUtils.showToast(initData.getAddInfo().getTab()+"中的'"+initData.getMproperty().getName()+"'字段不可空!",AddHouseActivity.this);
					return;
				}
			}
			// Each item is sent under its property code, except an Image item: its photos are the
			// uploaded keys already put under "image".
			if(!"Image".equals(initData.getUiType()))
				JsonHelper.putObject(param, initData.getMproperty().getCode(), initData.getAddInfo().getValue());
		}
		JsonHelper.putString(param, "company", companyId);
		JsonHelper.putString(param, "project", projectOid);
		// The oid comes from the form-load reply.
		JsonHelper.putObject(param, "oid",initListData.getResult().getOid());
		JsonHelper.putObject(param, "oprStatus",1);
		// Location fields are sent only when both coordinates are present.
		if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)){
			JsonHelper.putString(param, "longitude", longitude);
			JsonHelper.putString(param, "latitude", latitude);
			JsonHelper.putString(param, "province", province);
			JsonHelper.putString(param, "city", city);
			JsonHelper.putString(param, "district", district);
			JsonHelper.putString(param, "businessCircle", businessCircle);
			JsonHelper.putString(param, "street", street);
		}
		JsonHelper.putBoolean(param, "whetherRent", true);
		JsonHelper.putString(param, "activityCode", "RentHouse");
		LogUtil.logWarn("Room", param.toString());
		// Set before the request so the handler treats the reply as a finished save and closes the
		// activity.
		initListData.tag="save";
		progressLayout.setVisibility(View.VISIBLE);
		ServiceRequests.saveVO("Room", param, initListData, this, handler);
	}
	
	@Override
	protected int getLayoutId() {
		// This layout must hold every id the view binder looks up, as well as the progress views
		// found in initView.
		return R.layout.activity_add_house;
	}
}
