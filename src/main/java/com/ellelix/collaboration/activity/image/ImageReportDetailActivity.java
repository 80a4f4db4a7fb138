/*
 * Shows one image progress report read-only: its project, title, remark and images in a
 * four-column grid. onCreate builds the invoke endpoint and, when a reportItem extra is present,
 * loadDetail posts a findValueObjectPageInfo request for its oid. The reply reaches handler, which
 * hides the progress overlay and passes the result to fillDetail to fill the fields and the grid.
 * The confirm header is hidden, and the back header is the only control handled in onClick.
 */
package com.ellelix.collaboration.activity.image;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.bean.ImageReportDetailBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ImageReportDetailActivity extends BaseActivity implements View.OnClickListener {
	private RecyclerView recyclerView;

	private TextView titleText;
	private TextView titleRight;
	private View titleRightLayout;
	private View titleLeftLayout;

	private TextView projectText;
	private TextView reportTitleView;
	private TextView contentView;

	private RequestParams requestParams;
	private JSONObject jsonParams;
	private JSONArray jsonArrayParams;

	private String serverUrl;
	private View progressView;

	private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
	private ImageReportDetailBean detailBean = new ImageReportDetailBean();
	private ImageListBean.ResultBean.DataListBean reportItem;
	private ImageReportDetailBean.ResultBean.ValueObjectBean valueObject;
	private RecyclerImageAdapter imageAdapter;

	private void initView() {
		progressView = findViewById(R.id.imagereportdetail_progress);
		titleLeftLayout = findViewById(R.id.title_leftlinear);
		titleLeftLayout.setOnClickListener(this);

		titleRightLayout = findViewById(R.id.title_rightlinear);
		titleRightLayout.setOnClickListener(this);
		titleRightLayout.setVisibility(View.GONE);

		titleRight = (TextView) findViewById(R.id.title_right);
		titleText = (TextView) findViewById(R.id.title_Text);

		titleRight.setText(R.string.sure);
		titleText.setText("形象汇报详情");

		recyclerView= (RecyclerView) findViewById(R.id.image_reportdetail_recycler);
		GridLayoutManager layoutManager =new GridLayoutManager(this,4);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter shares imageList, so appending to the list and notifying is enough to show
		// loaded images.
		imageAdapter=new RecyclerImageAdapter(imageList, this, true);
		imageAdapter.setShowAddItem(false);
		AppUiUtils.setupAdapterRecycler(recyclerView,imageAdapter,this,null,null);

		contentView=(TextView) findViewById(R.id.image_reportdetail_content);
		reportTitleView=(TextView) findViewById(R.id.image_reportdetail_title);
		projectText=(TextView) findViewById(R.id.image_reportdetail_project);
	}

	private Handler handler =new MessageHandler(){
		@Override
		public void handleSuccess(Message msg) {
			// Every reply hides the overlay first, including the network error case.
			progressView.setVisibility(View.GONE);
			// An arg1 of 2 carries the parsed detail; an arg1 of 1 shows the network error toast.
			if(msg.arg1==2){
				if(msg.obj instanceof ImageReportDetailBean){
					detailBean=(ImageReportDetailBean)msg.obj;
					if(detailBean.getResult() !=null){
						fillDetail(detailBean.getResult());
					}
				}
			}else if(msg.arg1==1){
				AppUiUtils.showToastRes(R.string.internet_error, ImageReportDetailActivity.this);
			}
		}
	};

	@Override public Handler bindHandler() {
		return handler;
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftlinear:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_report_detail);
		BaseApplication.addActivity(this);
		
		// initView runs first because loadDetail shows progressView, which initView looks up.
		initView();

		String httpPre = ServerConfig.baseUrl;
		serverUrl=httpPre+ PrefUtils.getServerPath(this)+"/ws/wadl/message/invoke";
		reportItem =(ImageListBean.ResultBean.DataListBean) getIntent().getSerializableExtra("reportItem");
		// Without a reportItem extra no request is made, and the screen stays empty.
		if(reportItem !=null){
			loadDetail(reportItem.getOid());
		}
	}

	private void loadDetail(String oid){
		try {
			requestParams=new RequestParams(serverUrl);
			jsonParams=new JSONObject();
			jsonParams.put("sessionID",PrefUtils.getSessionId(this));
			jsonParams.put("serviceCode","findValueObjectPageInfo");
			jsonArrayParams=new JSONArray();
			jsonArrayParams.put("ImageProgressEeport");
			// The parameters are the entity name followed by the report oid, in that order.
			jsonArrayParams.put(oid);
			jsonParams.put("serviceParamList",jsonArrayParams);

			// log without the session id
			JSONObject logJson=new JSONObject(jsonParams.toString());
			logJson.remove("sessionID");
			LogUtil.logWarn(""+ getClass(),logJson.toString());
			requestParams.setRequestBody(new StringBody(jsonParams.toString(),"utf-8"));
			requestParams.setAsJsonContent(true);
			progressView.setVisibility(View.VISIBLE);
			// Only detailBean is given as the reply target; the error-target argument is null.
			BaseApplication.POST(requestParams, detailBean, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fillDetail(ImageReportDetailBean.ResultBean bean){
		valueObject=bean.getValueObject();
		if(valueObject !=null){
			// The project is shown as a plain string here, not through a nested project object.
			projectText.setText(valueObject.getProject());
			reportTitleView.setText(valueObject.getName());
			contentView.setText(valueObject.getRemark());

			List<RecyclerImageBean> images=valueObject.getImageProgressEeportLine();
			if(images !=null){
				// Images are appended, so each reply adds to whatever imageList already holds.
				imageList.addAll(images);
				imageAdapter.notifyDataSetChanged();
			}
		}
	}

}
