/*
 * Creates a new image progress report for a project, or edits an existing one, then saves it to
 * the server in one saveValueObject call. A new report first needs a server-side object: onCreate,
 * or a later confirm, asks for one and keeps its oid in reportOid, with createPending holding back
 * a second create while one is outstanding. An existing report is loaded and filled into the form,
 * and oprStatus switches to 2. On confirm, images without an oid are uploaded to get keys, then
 * submitReport sends the header with new, updated and deleted image lines. Every reply comes back
 * through handler, which tells them apart by the type of msg.obj.
 */
package com.ellelix.collaboration.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.InputCallback;
import app.api.OnMyClickListener;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CreateImageInitBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.bean.ImageReportBean;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ImageReportActivity extends BaseActivity implements View.OnClickListener {

	private RecyclerView recyclerView;

	private TextView titleRight;
	private TextView titleText;
	private View titleRightLayout;
	private View titleLeftLayout;

	private TextView projectText;
	private TextView reportTitleView;
	private TextView contentView;

	private RequestParams requestParams;
	private JSONObject reportJson;
	private JSONObject jsonParams;
	private JSONArray jsonArrayParams;
	private String reportOid;
	private String serverUrl;
	private String remark;
	private String reportTitle;
	private View progressView;

	private InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean project;
	/**
	 * Holds every image shown in the grid. Beans with an oid already exist on the server; beans
	 * without one are local files still to upload.
	 */
	private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
	private ImageReportBean reportBean = new ImageReportBean();
	private ImageListBean.ResultBean.DataListBean reportItem;
	private RecyclerImageBean currentBean;
	private RecyclerImageAdapter imageAdapter;

	/**
	 * Once true, back exits without the discard dialog. It is set after a successful submit or
	 * when the dialog's exit is chosen.
	 */
	private boolean exitConfirmed =false;

	/**
	 * Collects images that have an oid and were removed from the grid while editing; submitReport
	 * sends each with oprStatus 3.
	 */
	private List<RecyclerImageBean> savedImages = new ArrayList<>();
	/**
	 * Rebuilt on each confirm from the images that already have an oid; these are sent with
	 * oprStatus 2 to update their captions.
	 */
	private List<RecyclerImageBean> updatedImages = new ArrayList<>();
	/**
	 * Project key used when a confirm has to retry creating the server object; it is set only from
	 * the launching project.
	 */
	private String projectKey ="";

	/**
	 * Keys from the last upload, kept so a repeated confirm can reuse them when the new images
	 * are the same ones that were uploaded.
	 */
	private List uploadKeys = null;
	private List<RecyclerImageBean> newImages = null;
	private List<RecyclerImageBean> uploadedImages = null;
	/**
	 * True while a create request is outstanding, so repeated confirms do not send duplicate
	 * creates.
	 */
	private boolean createPending =false;

	private ClearCacheDialog confirmDialog = null;
	private CreateImageInitBean createInitBean = new CreateImageInitBean();
	/**
	 * Header operation status sent with the save: 1 for a newly created report, 2 once an existing
	 * report is being edited.
	 */
	private int oprStatus =1;

	private void initView() {
		progressView = findViewById(R.id.image_report_progress);
		progressView.setOnClickListener(this);

		titleLeftLayout = findViewById(R.id.title_leftlinear);
		titleLeftLayout.setOnClickListener(this);

		titleRightLayout = findViewById(R.id.title_rightlinear);
		titleRightLayout.setOnClickListener(this);

		titleRight = (TextView) findViewById(R.id.title_right);
		titleText = (TextView) findViewById(R.id.title_Text);

		titleRight.setText(R.string.sure);
		titleText.setText(R.string.image_report_title);

		recyclerView=(RecyclerView) findViewById(R.id.image_report_recycler);
		imageAdapter=new RecyclerImageAdapter(imageList, this, true);
		imageAdapter.setShowAddItem(true);
		AppUiUtils.setupAdapterRecycler(recyclerView,imageAdapter,this,callback,null);

		projectText=(TextView) findViewById(R.id.image_report_project);
		if(project!=null){
			projectText.setText(project.getValue());
		}
		reportTitleView=(TextView) findViewById(R.id.image_report_title);
		contentView=(TextView) findViewById(R.id.image_report_content);
	}

	private Handler handler =new MessageHandler(){
		@Override
		public void onNetworkError(Message msg) {
			// Clearing the flag lets the next confirm retry the create request.
			createPending =false;
		}

		@Override
		public void handleSuccess(Message msg) {
			// An arg1 of 2 carries a parsed reply in msg.obj, and the three type checks below run
			// independently. An arg1 of 1 shows the network error toast.
			if(msg.arg1==2){
				if(msg.obj instanceof CreateImageInitBean){
					progressView.setVisibility(View.GONE);
					createInitBean=(CreateImageInitBean)msg.obj;

					LogUtil.logWarn("tag",createInitBean.tag+"=="+createInitBean.getStatus());
					// The "submit" tag, set in submitReport, marks the reply to a save; any other
					// tag is treated as the reply to a create request.
					if("submit".equals(createInitBean.tag)){
						// Status 1 means the save succeeded: the caller gets result 200 with
						// refresh set to true, and the screen closes without the discard dialog.
						if(createInitBean.getStatus()==1){
							Intent intent = getIntent();
							intent.putExtra("refresh",true);
							setResult(200,intent);
							exitConfirmed =true;
							finish();
						}else{
							AppUiUtils.showToast("提交失败!", ImageReportActivity.this);
						}
					}else{
						createPending =false;
						// A create reply with no value object leaves reportOid empty, so the next
						// confirm sends another create.
						if(createInitBean.getResult() !=null && createInitBean.getResult().getValueObject() !=null){
							reportOid=createInitBean.getResult().getValueObject().getOid();
							if(TextUtils.isEmpty(reportOid)){
								AppUiUtils.showToast("创建表单失败!", ImageReportActivity.this);
								return;
							}
						}
					}
				}

				// The reply to loading an existing report, used to fill the form.
				if(msg.obj instanceof ImageReportBean){
					progressView.setVisibility(View.GONE);
					reportBean=(ImageReportBean)msg.obj;
					if(reportBean.getResult()!=null){
						fillForm(reportBean.getResult().getValueObject());
					}
				}

				if(msg.obj instanceof ErrorInfoBean){
					progressView.setVisibility(View.GONE);
					createPending =false;
					ErrorInfoBean error=(ErrorInfoBean)msg.obj;
					// Shows the first entry of result if result is present, otherwise the first
					// entry of error; one of the two lists must be present and non-empty.
					String errorMsg=error.getResult()!=null? error.getResult().get(0):error.getError().get(0);
					AppUiUtils.showToast(errorMsg, ImageReportActivity.this);
				}
			}else if(msg.arg1==1){
				progressView.setVisibility(View.GONE);
				AppUiUtils.showToastRes(R.string.internet_error, ImageReportActivity.this);
			}
		}
	};

	@Override public Handler bindHandler() {
		return handler;
	}

	@Override
	public void onBackPressed() {
		// While the grid is in delete mode, back only leaves that mode.
		if(imageAdapter.isShowCurrent()){
			imageAdapter.setShowDelete(false);
			imageAdapter.notifyDataSetChanged();
			return;
		}
		
		if(exitConfirmed){
			super.onBackPressed();
		}else{
			// Without confirmation, the user is asked before edits are discarded; choosing exit
			// sets the flag and finishes.
			confirmDialog=new ClearCacheDialog(this,"编辑的内容不会保存,是否确认退出?","退出","取消");
			confirmDialog.setClickListener(new OnMyClickListener() {
				@Override
				public void onMyClick(View v) {
					exitConfirmed =true;
					finish();
				}
			});
			confirmDialog.show();
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftlinear:
			onBackPressed();
			break;
			
		case R.id.title_rightlinear:
			AppUiUtils.hideKeyboard(contentView, this);
			remark=contentView.getText().toString();
			reportTitle=reportTitleView.getText().toString();
			// Takes the adapter's current list, so images added or deleted in the grid are
			// counted.
			imageList=(ArrayList<RecyclerImageBean>) imageAdapter.getImages();

			// There is no server object yet. Start a create if none is pending and ask the user to
			// wait; the save itself waits for a later confirm.
			if(TextUtils.isEmpty(reportOid)){
				if(!createPending){
					createPending =true;
					JSONObject object =new JSONObject();
					JsonHelper.putString(object,"project",projectKey);
					ServiceRequests.createValueObject("ImageProgressEeport",object,createInitBean,this,handler);
				}
				AppUiUtils.showToast("创建表单中，请稍后!",this);
				return;
			}

			// Validation requires at least one image and a non-empty title before anything is
			// sent.
			if(imageList.size()<=0) {
				AppUiUtils.showToast("形象图片不能为空!", this);
				return;
			}
			if(TextUtils.isEmpty(reportTitle)){
				AppUiUtils.showToast("标题不能为空!", ImageReportActivity.this);
				return;
			}
			newImages = new ArrayList<>();
			updatedImages.clear();
			// Splits by oid. For example, two saved images and one new photo give updatedImages of
			// 2 and newImages of 1, and only the new photo is uploaded.
			for(RecyclerImageBean bean :imageList){
				if(TextUtils.isEmpty(bean.getOid())){
					newImages.add(bean);
				}else{
					updatedImages.add(bean);
				}
			}
			// && binds before ||, so this submits at once when there are no new images, or when
			// the stored upload keys belong to the same new images.
			if(uploadKeys !=null && newImages.equals(uploadedImages) || newImages.size()==0){
				submitReport(reportOid,uploadKeys,newImages);
			}else{
				ServiceRequests.uploadImages(newImages, this, new UploadFinishListener() {
					@Override
					public void onfinish(List<String> list) {
						// The keys and the list they belong to are stored before submitting; these
						// are exactly what the reuse check above compares.
						uploadKeys=list;
						uploadedImages=newImages;
						submitReport(reportOid,list,newImages);
					}
				});
			}
			break;

		case R.id.image_report_content:
			// Edits the remark in a popup opened against the titleLine view; the returned value is
			// written back into the field.
			PopupUtils.showTextEditPopup(this, findViewById(R.id.titleLine), contentView,new InputCallback(){
				@Override public void onResult(int index, Object value) {
					contentView.setText((String)value);
				}
			});
			break;

		case R.id.image_report_title:
			// Same popup flow as the remark, for the report title.
			PopupUtils.showTextEditPopup(this, findViewById(R.id.titleLine), reportTitleView,new InputCallback(){
				@Override public void onResult(int index, Object value) {
					reportTitleView.setText((String)value);
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_report);
		BaseApplication.addActivity(this);

		String httpPre = ServerConfig.baseUrl;
		// submitReport posts its save request to this invoke endpoint, with serviceCode choosing
		// the operation.
		serverUrl=httpPre+ PrefUtils.getServerPath(this)+"/ws/wadl/message/invoke";
		// Read before initView, which shows the project's value when a project is present.
		project =(InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean) getIntent().getSerializableExtra("project");
		// initView must run before the reportItem branch, because it creates the imageAdapter that
		// the delete listener attaches to.
		initView();

		reportItem =(ImageListBean.ResultBean.DataListBean) getIntent().getSerializableExtra("reportItem");
		if(reportItem !=null){
			reportOid= reportItem.getOid();
			// Only deletions of images that already have an oid are recorded; unsaved local images
			// need no server-side delete.
			imageAdapter.setDeleteListener(new InputCallback() {
				@Override
				public void onResult(int value, Object imageBean) {
					RecyclerImageBean bean=((RecyclerImageBean)imageBean);
					if(bean!=null && !TextUtils.isEmpty(bean.getOid())){
						savedImages.add(bean);
					}
				}
			});
			// Editing an existing report, so the save goes out with oprStatus 2, and the loaded
			// reply reaches handler as an ImageReportBean.
			oprStatus=2;
			ServiceRequests.modifyValueObject("ImageProgressEeport",reportOid,reportBean,this,handler);
		}else{
			// For a new report, an empty server object is requested for this project so reportOid
			// can be ready before the first confirm. Without a project nothing is created here,
			// and the first confirm starts the create.
			if(project!=null){
				projectKey=project.getKey();
				createPending =true;
				JSONObject object =new JSONObject();
				JsonHelper.putString(object,"project",project.getKey());
				ServiceRequests.createValueObject("ImageProgressEeport",object,createInitBean,this,handler);
			}
		}
	}

	public ImagePickCallback callback = new ImagePickCallback() {

		@Override
		public void onImagesPicked(List<String> selectedPicPaths) {
			super.onImagesPicked(selectedPicPaths);
			recyclerView.setVisibility(View.VISIBLE);

			for (String path : selectedPicPaths) {
				// Each picked path becomes a local file bean with no oid, so the next confirm
				// treats it as a new image to upload.
				currentBean = new RecyclerImageBean();
				currentBean.setImgFullName(path);
				currentBean.setImgName(path);
				currentBean.setFile(true);
				imageList.add(currentBean);
			}
			imageAdapter.notifyDataSetChanged();
		}
	};

	private void submitReport(String oid,List<String> imgKeys, List<RecyclerImageBean> datas){
		try {
			// A fresh bean tagged "submit" receives the save reply, so handler can tell it apart
			// from a create reply.
			createInitBean = new CreateImageInitBean();
			createInitBean.tag = "submit";

			requestParams=new RequestParams(serverUrl);
			reportJson=new JSONObject();
			reportJson.put("sessionID",PrefUtils.getSessionId(this));
			reportJson.put("serviceCode","saveValueObject");

			// serviceParamList is the entity name followed by the field object.
			jsonArrayParams=new JSONArray();
			jsonArrayParams.put("ImageProgressEeport");

			jsonParams=new JSONObject();
			jsonParams.put("oid",oid);
			jsonParams.put("oprStatus",oprStatus);
			jsonParams.put("remark",remark);
			jsonParams.put("name",reportTitle);

			//************保存图片抬头****************
			JSONArray jsonArrayParams2=new JSONArray();

			// For new images, key i is paired with datas entry i, so the keys must come in the
			// order of datas and be no more than its size. These lines carry an uploadKey under
			// addInfo and no oprStatus.
			if(imgKeys !=null){
				for(int i = 0; i< imgKeys.size(); i++){
					JSONObject object =new JSONObject();
					object.put("uploadKey",imgKeys.get(i));

					JSONObject object3=new JSONObject();
					object3.put("addInfo",object);
					if(i==0){
						// For a new report with a single uncaptioned image, the remark becomes
						// that image's caption: a remark of "Foundation done" and an empty caption
						// send imgContent "Foundation done".
						if(oprStatus==1 && imgKeys.size()==1 && TextUtils.isEmpty(datas.get(0).getImgContent())){
							object3.put("imgContent",remark);
						}else{
							object3.put("imgContent", datas.get(i).getImgContent());
						}
					}else{
						object3.put("imgContent", datas.get(i).getImgContent());
					}
					jsonArrayParams2.put(object3);
				}
			}

			// Existing images are sent by oid with their current captions and oprStatus 2.
			if(updatedImages !=null && updatedImages.size()>0){
				for(RecyclerImageBean image: updatedImages){
					JSONObject object2=new JSONObject();
					JsonHelper.putString(object2,"oid",image.getOid());
					object2.put("imgContent", image.getImgContent());
					JsonHelper.putObject(object2,"oprStatus",2);
					jsonArrayParams2.put(object2);
				}
			}

			// Deleted images are sent by oid with oprStatus 3 and no caption.
			if(savedImages !=null && savedImages.size()>0){
				for(RecyclerImageBean image: savedImages){
					JSONObject object2=new JSONObject();
					JsonHelper.putString(object2,"oid",image.getOid());
					JsonHelper.putObject(object2,"oprStatus",3);
					jsonArrayParams2.put(object2);
				}
			}

			jsonParams.put("imageProgressEeportLine",jsonArrayParams2);

			jsonArrayParams.put(jsonParams);
			reportJson.put("serviceParamList",jsonArrayParams);

			// log without the session id
			JSONObject logJson=new JSONObject(reportJson.toString());
			logJson.remove("sessionID");
			LogUtil.logWarn(""+ getClass(),logJson.toString());
			requestParams.setRequestBody(new StringBody(reportJson.toString(),"utf-8"));
			requestParams.setAsJsonContent(true);
			// The overlay stays until handler hides it on a reply.
			progressView.setVisibility(View.VISIBLE);
			BaseApplication.POST(requestParams, createInitBean, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fillForm(ImageReportBean.ValueObjectBean bean){
		// Any loaded report is being edited, so later saves send oprStatus 2.
		oprStatus=2;
		if(bean !=null){
			if(bean.getProject() !=null){
				projectText.setText(bean.getProject().getName());
			}
			reportTitleView.setText(bean.getName());
			contentView.setText(bean.getRemark());

			List<RecyclerImageBean> images=bean.getImageProgressEeportLine();
			if(images !=null){
				recyclerView.setVisibility(View.VISIBLE);
				// Loaded images carry oids, so a confirm lists them as updated rather than
				// uploading them again.
				imageList.addAll(images);
				imageAdapter.notifyDataSetChanged();
			}
		}
	}
	
}
