/*
 * Runs the screen that records a follow-up on a sales opportunity passed in through the intent,
 * then submits it to the server in several chained requests. At startup it reads the opportunity,
 * asks for the date-edit settings (API version 4 and up), and queries the list of follow-up types.
 * All replies come back through one MessageHandler, which sorts them by result type. Pressing send
 * first uploads newly picked local images, then the voice recording, with uploadType recording
 * which upload onfinish is completing. Next it creates an empty trace record, and once the new oid
 * arrives, saveTrace fills and saves it, and the screen closes. A location client takes one fix
 * after each resume and reverse-geocodes it into the location row.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.UploadFinishListener;
import app.map.loader.AddressCallback;
import app.map.loader.GeoCoderHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter;
import com.ellelix.collaboration.adapter.RoomAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.DatePickerDialog.DateSelectListener;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SwipeListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.ellelix.collaboration.weight.swipe.SwipeMenu;
import com.ellelix.collaboration.weight.swipe.SwipeMenuCreator;
import com.ellelix.collaboration.weight.swipe.SwipeMenuItem;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新建客户跟进
 */
public class NewTraceActivity extends Base2Activity implements ItemClickListener, UploadFinishListener,
		AudioRecordButton.AudioFinishListener, View.OnLongClickListener, RefreshSwipeMenuListView.ItemClickListener {

	/**
	 * These view fields are filled by NewTraceActivity$$ViewBinder and set back to null when its
	 * unbinder runs.
	 */
	LinearLayout saleOppoLinear;
	TextView saleOppoTv;
	LinearLayout traceDateLinear;
	TextView traceTypeTv;
	LinearLayout tractTypeLinear;
	TextView tractDateTv;
	EditText traceContext;
	RecyclerView imageGv;
	View voiceIv;
	TextView voiceTime;
	ImageView voiceDel;
	LinearLayout voiceLinear;
	TextView locationTv;
	LinearLayout locationLinear;
	TextView nextDateTv;
	LinearLayout nextDateLinear;
	EditText nextContent;
	LinearLayout addSeeHouse;
	SwipeListView houseLv;
	AudioRecordButton audioBtn;
	LinearLayout titleLeftlinear;
	TextView titleText;
	TextView titleRight;
	LinearLayout titleRightlinear;
	/**
	 * It is set in getLayoutId from the "saleOpporunity" extra. initView reads saleOpportunity's
	 * name, so the screen needs that extra to be present.
	 */
	private SaleOppoBean saleOppo;// 上级传过来的商机
	private SaleOppoBean.SaleOpporunityVO saleOpportunity;

	@Override
	public Handler bindHandler() {
		// It returns the same handler that every ServiceRequests call in this class receives.
		return handler;
	}

	/**
	 * The names are kept in the same order as dataList, so a position picked in the type dialog
	 * indexes straight into dataList.
	 */
	private List<String> typeNames = new ArrayList<>();
	private SearchListDialog typeDialog;
	private RecyclerImageAdapter imageAdapter;
	private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
	/**
	 * It holds the local-file images from the latest send. saveTrace uses imageUrls only when this
	 * list is non-empty.
	 */
	private ArrayList<RecyclerImageBean> pendingImages = new ArrayList<>();
	/**
	 * The value tells onfinish which upload just completed: "image" leads on to the voice upload
	 * or to submitTrace, and "voice" leads to submitTrace.
	 */
	private String uploadType = "image";// 上传类型,先上传图片数之后上传录音

	/** 录音秒数 */
	private int voiceSeconds;
	private String voiceFileName;

	private RoundProgressBar progressBar;
	private TextView numberCountView;
	private View progressView;
	private View progressLayout;

	/**
	 * While true, the next location fix is accepted. The listener clears it, and onResume sets it
	 * again.
	 */
	private boolean locating = true;// 是否正在定位标识
	private String longitude;
	private String latitude;
	private String locationAddress;

	private JSONObject addInfoJson;
	private JSONArray fileFieldsArray;
	private SettingInfoBean settingInfo = new SettingInfoBean();
	/**
	 * This comes from the "type" intent extra. The value "去电" makes the type handler prefer the
	 * "来电" type over the first one.
	 */
	private String entryType = null;// 入口类型 去电时跟进类型默认是"来电"

	/**
	 * The tag on this bean steps through the submit: "create" triggers saveTrace with the new oid,
	 * and "save" closes the screen.
	 */
	private CreateVOBean createResult = new CreateVOBean();
	private BaseDataInfoBean typeQueryResult = new BaseDataInfoBean();
	private List<BaseDataInfoBean.DataListBean> dataList = new ArrayList<>();
	private BaseDataInfoBean.DataListBean selectedType;
	private List<RoomBean> roomList = new ArrayList<>();

	/**
	 * Every service call in this class passes this handler, so handleSuccess must tell the replies
	 * apart by the class of msg.obj.
	 */
	private MessageHandler handler = new MessageHandler() {

		@Override
		public void onNetworkError(Message msg) {
			AppUiUtils.showToastRes(R.string.internet_error, NewTraceActivity.this);
		}

		@Override
		public void handleSuccess(Message msg) {
			Object obj = msg.obj;
			if (obj instanceof SettingInfoBean) {
				settingInfo = (SettingInfoBean) obj;
				if (settingInfo.getResult() != null) {
					// 首接日期或跟进日期是否可修改
					if ("false".equals(settingInfo.getResult().getFirstDateModify())) {
						traceDateLinear.setVisibility(View.GONE);
					}
				}
			} else if (obj instanceof CreateVOBean) {
				createResult = (CreateVOBean) obj;
				// For example, submitTrace sets the tag to "create", so this branch relabels it
				// "save" and sends the save. The same bean is passed to the save request and comes
				// back with the "save" tag, which leads to finish().
				if ("create".equals(createResult.tag)) {
					createResult.tag = "save";// 状态流转
					progressLayout.setVisibility(View.VISIBLE);
					// The oid returned by the create call becomes the "oid" of the record that
					// saveTrace fills in, and is also used in its name and code.
					saveTrace(createResult.getResult().getOid());
				} else if ("save".equals(createResult.tag)) {
					finish();
				}
			} else if (obj instanceof BaseDataInfoBean) {// 查询类型
				typeQueryResult = (BaseDataInfoBean) obj;
				// The list is cleared before it is refilled, so repeated replies do not pile up.
				// If the reply is empty, selectedType keeps its earlier value.
				dataList.clear();
				if (typeQueryResult.getResult().getDataList() != null
						&& !typeQueryResult.getResult().getDataList().isEmpty()) {
					dataList.addAll(typeQueryResult.getResult().getDataList());
					// The first type is the default, and it decides whether the add-house row
					// starts out visible.
					selectedType = dataList.get(0);
					if ("看房".equals(selectedType.getGetOpportunityType())) {
						addSeeHouse.setVisibility(View.VISIBLE);
					} else {
						addSeeHouse.setVisibility(View.GONE);
					}
					// 如果去电就默认来电
					if ("去电".equals(entryType)) {
						// The loop takes the first type whose opportunity type is "来电". If there
						// is none, the first entry stays selected.
						for (BaseDataInfoBean.DataListBean type : dataList) {
							if ("来电".equals(type.getGetOpportunityType())) {
								selectedType = type;
								break;
							}
						}
					}
					traceTypeTv.setText(selectedType.getName());
				}
				// The names are rebuilt even when the list is empty, which leaves typeNames empty
				// so the type dialog is not opened.
				typeNames.clear();
				for (BaseVO type : dataList) {
					typeNames.add(type.getName());
				}
			}
		}
	};
	private Intent pendingIntent;
	private RoomAdapter roomAdapter;
	private List<RoomBean> pickedRooms;
	private LocationClient locationClient;
	private LocationListener locationListener;

	@Override
	protected int getLayoutId() {
		// The opportunity is read here, alongside returning the layout id, so the settings request
		// can use its project.
		saleOppo = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
		if (saleOppo != null) {
			saleOpportunity = saleOppo.getAddInfo().getValueObject();
			saleOpportunity.getSales();
			try {
				int apiVersion = PrefUtils.getInt(this, "apiversion", 0);
				// Below version 4 no settings request is sent, and settingInfo stays the instance
				// from the field initialiser.
				if (apiVersion >= 4) {
					// 审核是否开启首接日期是否可修改
					settingInfo = new SettingInfoBean();
					JSONArray array = new JSONArray();
					JSONObject data = new JSONObject();
					JsonHelper.put(data, "company", PrefUtils.getString(this, "companyId", ""));
					// 根据项目ID做区分,如果有项目就传项目,项目为空没有项目传公司
					if (!TextUtils.isEmpty(saleOppo.getProject())) {
						array.put("project");
						JsonHelper.put(data, "project", saleOpportunity.getProject().getOid());
					} else {
						array.put("company");
					}
					array.put(data);
					ServiceRequests.invokeService(NewTraceActivity.this, "settingInfo", array, settingInfo, handler);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return R.layout.activity_new_trace;
	}

	@Override
	protected void initView() {
		audioBtn.setStyle(R.color.white, "长按录一段话吧");
		progressLayout = findViewById(R.id.progressLinear);
		numberCountView = (TextView) findViewById(R.id.numberCount);
		progressView = findViewById(R.id.traceNumberProgress);
		progressBar = (RoundProgressBar) this.findViewById(R.id.numberProgress);
		voiceLinear.setOnLongClickListener(this);
		titleText.setText("跟进信息");
		titleRight.setText("发送");
		saleOppoTv.setText(saleOpportunity.getName());
		// The follow-up date starts at the current time, in the same format the date picker writes
		// back.
		tractDateTv.setText(DatePickerUtils.dateTimeFormat.format(new Date()));
		typeDialog = new SearchListDialog(this);
		typeDialog.setListener(this);
		audioBtn.setAudioFinishRecorderListener(this);
		imageAdapter = new RecyclerImageAdapter(imageList, this, false);
		// The callback passed here is how picked images reach imageList.
		AppUiUtils.setupAdapterRecyclerWithFlag(imageGv, imageAdapter, this, callback, true);
		roomAdapter = new RoomAdapter(this, roomList);
		roomAdapter.setCompactMode(true);
		houseLv.setAdapter(roomAdapter);
		houseLv.setListViewMode(3);
		initSwipeMenu();
		houseLv.setOnMenuItemClickListener(this);
		// The location client is only configured here. onResume starts it.
		initLocation();
		traceContext.setText(getIntent().getStringExtra("content"));
		// entryType has to be set before the type query reply is handled for the "去电" default to
		// take effect.
		entryType = getIntent().getStringExtra("type");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers use request code 100 and resultCode is not checked, so the reply is told
		// apart by its extras: a "data" list means rooms, and an "address" string means a map
		// location.
		if (data != null) {
			pickedRooms = (List<RoomBean>) data.getSerializableExtra("data");
			if (pickedRooms != null) {
				for (RoomBean room : pickedRooms) {
					// Rooms already in the list are skipped, using RoomBean's equality, so picking
					// the same room twice adds it once.
					if (!roomList.contains(room)) {
						roomList.add(room);
					}
				}
				roomAdapter.notifyDataSetChanged();
			} else {
				locationAddress = data.getStringExtra("address");
				if (locationAddress != null) {
					longitude = data.getStringExtra("longitude");
					latitude = data.getStringExtra("latitude");
					locationTv.setText(locationAddress);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The first back press only leaves delete mode for the voice and images; only a later
		// press closes the screen.
		if (voiceDel.getVisibility() == View.VISIBLE || imageAdapter.isShowCurrent()) {
			voiceDel.setVisibility(View.INVISIBLE);
			imageAdapter.setShowDelete(false);
			imageAdapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * It is reached from every clickable row bound in NewTraceActivity$$ViewBinder and branches on
	 * the view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_leftlinear:
				AppUiUtils.hideKeyboard(v, this);
				finish();
				break;
			case R.id.title_rightlinear:
				AppUiUtils.hideKeyboard(v, this);
				// 筛选要上传的图片
				pendingImages.clear();
				if (imageAdapter.getImages().size() > 0) {
					StringBuilder imgBuilder = new StringBuilder();
					for (RecyclerImageBean imageBean : imageList) {
						if (imageBean.isFile()) {
							pendingImages.add(imageBean);
						} else {
							imgBuilder.append(imageBean.getPathStr()).append(",");
						}
					}
					TextUtils.isEmpty(imgBuilder);
				}
				// Uploads run in a fixed order: images first, and the voice follows from onfinish.
				// With no images and a visible voice row, the voice goes alone. With neither, the
				// record is created directly.
				if (pendingImages.size() > 0) {
					uploadType = "image";
					ServiceRequests.uploadImageList(pendingImages, progressBar, progressView, numberCountView,
							progressLayout, this, this);
				} else if (voiceLinear.getVisibility() == View.VISIBLE) {
					uploadType = "voice";
					List<RecyclerImageBean> voiceList = new ArrayList<>();
					RecyclerImageBean currentImage = new RecyclerImageBean();
					currentImage.setImgFullName(this.voiceFileName);
					currentImage.setImgName(voiceFileName);
					voiceList.add(currentImage);
					ServiceRequests.uploadImageList(voiceList, progressBar, progressView, numberCountView,
							progressLayout, this, this);
				} else {
					submitTrace();
				}
				break;
			// 选择跟进类型
			case R.id.tractTypeLinear:
				// The dialog opens only once the type query has filled typeNames.
				if (typeNames.size() > 0) {
					typeDialog.show();
					typeDialog.showStrings(typeNames);
				}
				break;
			// 选择跟进时间
			case R.id.traceDateLinear:
				// If the server has locked the date, the picker is not shown and a message is
				// given instead.
				if (settingInfo.getResult() != null) {
					if ("false".equals(settingInfo.getResult().getFirstDateModify())) {
						AppUiUtils.showToast("客户首接日期或跟进日期不可修改,请核实!", this);
						return;
					}
				}
				DatePickerUtils.showDateTimePicker(this, getSupportFragmentManager(), new DateSelectListener() {

					@Override
					public void onDateSelected(Date date) {

						// 相隔天数
						Date now = new Date();

						// The gap is taken in whole days and without sign. For example, picking a
						// date 5 days before today gives 5; with a day range of 3 it is rejected,
						// while a range of 0 or less lets any date through.
						BigDecimal d = new BigDecimal(DatePickerUtils.daysBetween(now, date)).abs();
						int dayRange = d.intValue();
						if (settingInfo.getResult() != null
								&& "true".equals(settingInfo.getResult().getFirstDateModify())
								&& settingInfo.getResult().getFirstDateModifyDayRange() > 0
								&& dayRange > settingInfo.getResult().getFirstDateModifyDayRange()) {
							AppUiUtils.showToast("营销系统参数设置:首接日期或跟进日期允许调整的幅度是"
									+ settingInfo.getResult().getFirstDateModifyDayRange() + "天,请核实!", NewTraceActivity.this);
							return;
						}

						tractDateTv.setText(DatePickerUtils.dateTimeFormat.format(date));
					}
				});
				break;
			// 语音
			case R.id.voiceLinear:
				// When the delete icon shows, a tap removes the recording by hiding the row, and
				// send then skips the voice. Otherwise the tap plays the file whose path
				// onFinished stored in the tag.
				if (voiceDel.getVisibility() == View.VISIBLE) {
					voiceDel.setVisibility(View.INVISIBLE);
					voiceLinear.setVisibility(View.GONE);
				} else {
					String filePath = (String) v.getTag();
					File musicFile = new File(filePath);
					FileUtils.playAnimation(musicFile, voiceIv, this);
				}
				break;
			case R.id.locationLinear:
				// 打开百度地图
				pendingIntent = new Intent(this, BaiduMapActivity.class);
				pendingIntent.putExtra("address", locationAddress);
				pendingIntent.putExtra("longitude", longitude);
				pendingIntent.putExtra("latitude", latitude);
				startActivityForResult(pendingIntent, 100);
				break;
			// 下次跟进日期
			case R.id.nextDateLinear:
				DatePickerUtils.showDatePickerForText(this, getSupportFragmentManager(), nextDateTv);
				break;
			case R.id.addSeeHouse:
				pendingIntent = new Intent(this, HouseDataActivity.class);
				// "mult" asks for several rooms, which come back as the "data" list.
				pendingIntent.putExtra("choosetype", "mult");
				startActivityForResult(pendingIntent, 100);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Both the location client and the reverse-geocoding helper are released here.
		locationClient.stop();
		locationHelper.destroy();
		super.onDestroy();
	}

	public ImagePickCallback callback = new ImagePickCallback() {
		@Override
		public void onImagesPicked(List<String> paths) {
			super.onImagesPicked(paths);
			RecyclerImageBean imageBean;
			for (String s : paths) {
				imageBean = new RecyclerImageBean();
				imageBean.setImgFullName(s);
				imageBean.setImgName(s);
				// Marking the image as a file is what makes the send step upload it.
				imageBean.setFile(true);
				// A path picked twice is kept once, using RecyclerImageBean's equality.
				if (!imageList.contains(imageBean)) {
					imageList.add(imageBean);
				}
			}
			imageAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onfinish(List<String> urls) {
		// It is called when an upload list finishes, and uploadType says which stage just ended.
		if ("image".equals(uploadType)) {
			imageUrls = urls;
			// 如果有语音
			if (voiceLinear.getVisibility() == View.VISIBLE) {
				uploadType = "voice";
				List<RecyclerImageBean> voiceList = new ArrayList<>();
				RecyclerImageBean currentImage = new RecyclerImageBean();
				currentImage.setImgFullName(voiceFileName);
				currentImage.setImgName(voiceFileName);
				// The voice entry is marked as a file, like a picked image, before it goes through
				// the same upload call.
				currentImage.setFile(true);
				voiceList.add(currentImage);
				ServiceRequests.uploadImageList(voiceList, progressBar, progressView, numberCountView, progressLayout,
						this, this);
			} else {
				progressLayout.setVisibility(View.VISIBLE);
				submitTrace();
			}
		} else if ("voice".equals(uploadType)) {
			// The voice upload is always the last stage, so its URLs are stored and the record is
			// created next.
			voiceUrls = urls;
			progressLayout.setVisibility(View.VISIBLE);
			submitTrace();
		}
	}

	/**
	 * It fills and saves the trace record created by submitTrace, and is called from the handler
	 * with the oid that creation returned.
	 */
	public void saveTrace(String oppoOid) {
		JSONObject voOpp = new JSONObject();
		JsonHelper.put(voOpp, "oid", oppoOid);
		addInfoJson = new JSONObject();
		fileFieldsArray = new JSONArray();
		fileFieldsArray.put("images");
		fileFieldsArray.put("voice");
		JSONObject addInfoVO = new JSONObject();
		JsonHelper.put(addInfoVO, "fileFields", fileFieldsArray);
		addInfoJson = addInfoVO;
		JsonHelper.put(voOpp, "addInfo", addInfoJson);
		StringBuilder images = new StringBuilder();
		// Image URLs are joined with commas and the trailing comma is dropped: ["a","b"] becomes
		// "a,b". They are used only when this send uploaded local images.
		if (pendingImages.size() > 0) {
			for (String imagePath : imageUrls) {
				images.append(imagePath).append(",");
			}
		}
		JsonHelper.put(voOpp, "images",
				images.length() > 0 ? images.substring(0, images.length() - 1).toString() : "");
		// voiceUrls is set only after a voice upload, so without one both the voice URL and its
		// duration go as "".
		JsonHelper.put(voOpp, "voice", voiceUrls != null ? voiceUrls.get(0) : "");
		JsonHelper.put(voOpp, "voiceTime", voiceUrls != null ? voiceSeconds + "" : "");
		JsonHelper.put(voOpp, "oprStatus", 1);
		JsonHelper.put(voOpp, "name", "android-trace" + oppoOid);
		JsonHelper.put(voOpp, "code", "android-trace" + oppoOid);
		JsonHelper.put(voOpp, "isNormalTrace", true);
		JsonHelper.put(voOpp, "traceDate", tractDateTv.getText().toString());
		JsonHelper.put(voOpp, "traceContent", traceContext.getText().toString());
		JsonHelper.put(voOpp, "location", locationTv.getText().toString());
		JsonHelper.put(voOpp, "nextTraceContent", nextContent.getText().toString());
		JsonHelper.put(voOpp, "nextTraceDate", nextDateTv.getText().toString());
		// From version 5 on, the type goes under "traceTypeNew", matching the "FollowTypeQuery"
		// used in afterInitView. selectedType must already be set by the type query.
		JsonHelper.put(voOpp, PrefUtils.getInt(this, "apiversion", 0) >= 5 ? "traceTypeNew" : "traceType",
				selectedType.getOid());
		JsonHelper.put(voOpp, "tracePeople", PrefUtils.getString(this, "staffOid", ""));
		JsonHelper.put(voOpp, "saleOpporunity", saleOpportunity.getOid());
		// 添加看房过来时还需要传入看房的房间
		if (addSeeHouse.getVisibility() == View.VISIBLE && roomList.size() > 0) {
			StringBuilder seeRoomsSb = new StringBuilder();
			for (int i = 0; i < roomList.size(); i++) {
				seeRoomsSb.append(roomList.get(i).getOid()).append(",");
			}
			if (!TextUtils.isEmpty(seeRoomsSb)) {
				JsonHelper.put(voOpp, "seeRooms", seeRoomsSb.substring(0, seeRoomsSb.length() - 1));
			}
		}
		// It reuses createResult, whose tag is now "save", so the handler's reply closes the
		// screen.
		ServiceRequests.saveVO("SaleOpporunityTrace", voOpp, createResult, this, handler);
	}

	@Override
	protected void afterInitView() {
		// The progress layout is handed to the handler, which can then control it during requests.
		handler.setProgressView(progressLayout);
		// 获取跟进类型
		JSONObject cond = new JSONObject();
		JsonHelper.put(cond, "project", PrefUtils.getString(this, "projectoid", ""));
		int apiVersion = PrefUtils.getInt(this, "apiversion", 0);
		// The query name changes with the API version, in step with the type field name chosen in
		// saveTrace.
		ServiceRequests.findDataListByCond(this, apiVersion >= 5 ? "FollowTypeQuery" : "VisitTypeQuery", 1, 20, cond,
				typeQueryResult, handler);
	}

	/**
	 * After each start of the location client, only its first fix is used.
	 */
	private class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {

			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
					.latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
			if (locating) {
				locating = false;// 停止定位
				// The client is stopped after the first fix. The address comes later, through
				// locationHelper's callback.
				locationClient.stop();
				longitude = bdLocation.getLongitude() + "";
				latitude = bdLocation.getLatitude() + "";
				LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
				locationHelper.reverseGeocode(point);

			}
		}
	}

	@Override
	public void onFinished(float sec, String filePath) {
		// The seconds are cut down to a whole number: 3.7 becomes 3 and is shown as "3'".
		voiceSeconds = (int) sec;
		voiceFileName = filePath;
		voiceTime.setText(voiceSeconds + "'");
		// The file path is kept in the row's tag so a tap in onClick can play it.
		voiceLinear.setTag(voiceFileName);
		voiceLinear.setVisibility(View.VISIBLE);
	}

	/**
	 * 长按语音,显示删除
	 */
	@Override
	public boolean onLongClick(View v) {
		// A long press toggles the delete icon; a tap while it shows removes the recording.
		if (voiceDel.getVisibility() == View.VISIBLE) {
			voiceDel.setVisibility(View.INVISIBLE);
		} else {
			voiceDel.setVisibility(View.VISIBLE);
		}
		return true;
	}

	private void initSwipeMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// The menu item is 80 dp wide, converted to pixels for this screen.
				deleteItem.setWidth(DensityUtils.dip2px(NewTraceActivity.this, 80));
				deleteItem.setTitle(R.string.delete);
				deleteItem.setTitleSize(16);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		houseLv.setMenuCreator(creator);
	}

	/**
	 * 侧滑菜单项点击事件
	 *
	 * @param position
	 * @param menu
	 * @param index
	 */
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The menu position indexes roomList directly, and the list is redrawn after the removal.
		RoomBean removeRoom = roomList.remove(position);
		LogUtil.logWarn("删除的是:", removeRoom.getName());
		roomAdapter.notifyDataSetChanged();
	}

	/**
	 * 选择跟进类型
	 */
	@Override
	public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes dataList because typeNames was built from it in the same order.
		// Choosing a type also decides whether rooms can be added.
		selectedType = dataList.get(position);
		if ("看房".equals(selectedType.getGetOpportunityType())) {
			addSeeHouse.setVisibility(View.VISIBLE);
		} else {
			addSeeHouse.setVisibility(View.GONE);
		}
		traceTypeTv.setText(selectedType.getName());
	}

	@Override
	protected void onPause() {
		// The location client is stopped while the screen is hidden. onResume starts it again.
		if (locationClient != null && locationClient.isStarted())
			locationClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Resetting the flag lets the first fix after each resume replace the coordinates.
		locating = true;
		if (locationClient != null && !locationClient.isStarted()) {
			locationClient.start();
		}
		super.onResume();
	}

	/** 上传后的图片路径 */
	private List<String> imageUrls;
	/** 语音路径地址 */
	private List<String> voiceUrls;

	private void initLocation() {
		locating = true;
		locationClient = new LocationClient(this);
		locationListener = new LocationListener();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// The client is set to scan repeatedly, but the listener stops it after the first fix it
		// accepts.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
	}

	private void submitTrace() {
		progressLayout.setVisibility(View.VISIBLE);
		// Setting the tag to "create" makes the handler follow the create reply with saveTrace.
		createResult.tag = "create";
		ServiceRequests.createVODefault("SaleOpporunityTrace", createResult, this, handler);
	}

	private GeoCoderHelper locationHelper = new GeoCoderHelper(new AddressCallback() {

		@Override
		public void onAddressResolved(String province, String address, String city, String district,
									  String businessCircle, String street, String streetNumber) {
			LogUtil.logWarn("屏幕中间位置指定地址信息", address);
			locationAddress = address;
			// The view is null-checked because the address may arrive after the bound views have
			// been cleared.
			if (locationTv != null) {
				locationTv.setText(address);
			}
		}
	});

}
