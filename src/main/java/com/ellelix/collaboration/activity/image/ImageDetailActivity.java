/*
 * Shows a swipeable pager of report images, starting at a chosen index, with each image's caption
 * below it. In "view" mode the caption is read-only text and the confirm header is hidden. In any
 * other mode the caption sits in an edit box, and the modify button writes it back into
 * currentBean, which is an element of dataList itself. Paging swaps in the new bean's caption and
 * stops any playing video. Confirm hands the whole list, edits included, back to the caller with
 * result code 200.
 */
package com.ellelix.collaboration.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.map.loader.PageTransformer;

import cn.jzvd.JZVideoPlayer;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.ImagePagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.LinkedList;
import java.util.List;

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener,TextWatcher{
	private ImagePagerAdapter adapter;
	private View titleLeftLayout;
	private TextView titleText;
	private View titleRightLayout;
	private TextView titleRight;

	private EditText signEditText;
	private TextView signTextView;
	private ViewPager viewPager;

	private String type;
	private int index;

	private RecyclerImageBean currentBean;
	private LinkedList<RecyclerImageBean> dataList = new LinkedList<>();

	private TextView modifyButton;

	//初始化视图
	private void initView() {
		findViewById(R.id.imagedetail_progress);
		titleLeftLayout = findViewById(R.id.title_leftlinear);
		titleLeftLayout.setOnClickListener(this);

		titleRightLayout = findViewById(R.id.title_rightlinear);
		titleRightLayout.setOnClickListener(this);

		titleRight = (TextView) findViewById(R.id.title_right);
		titleText = (TextView) findViewById(R.id.title_Text);

		titleRight.setText(R.string.sure);
		// The header counter is one-based: index 2 in a list of 5 reads "3/5".
		titleText.setText((index+1)+"/"+dataList.size());

		signTextView=(TextView) findViewById(R.id.imagedetail_tvSign);
		signEditText = (EditText) findViewById(R.id.imagedetail_etSign);
		signEditText.addTextChangedListener(this);

		modifyButton =(TextView) findViewById(R.id.imagedetail_modfiy);
		modifyButton.setOnClickListener(this);

		// Precondition: index must lie within dataList, so an empty or missing data extra makes
		// this lookup throw.
		currentBean =dataList.get(index);

		if("view".equals(type)){
			titleRightLayout.setVisibility(View.GONE);
			signEditText.setVisibility(View.GONE);
			signTextView.setVisibility(View.VISIBLE);
			signTextView.setText(currentBean.getImgContent());
			adapter = new ImagePagerAdapter(dataList,this,true,false);
		}else{
			signEditText.setVisibility(View.VISIBLE);
			signTextView.setVisibility(View.GONE);
			signEditText.setText(currentBean.getImgContent());
			adapter = new ImagePagerAdapter(dataList,this,true,false);
		}

		viewPager = (ViewPager) findViewById(R.id.imagedetail_viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setPageTransformer(true,new PageTransformer());

		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				// Stops any video still playing on the page being left.
				JZVideoPlayer.releaseAllVideos();
				viewPager.setCurrentItem(position);
				// Clearing first fires afterTextChanged with empty text, which hides the modify
				// button. The next setText shows it again only when the new bean has a caption.
				// Unsaved typing on the old page is dropped here.
				signEditText.setText("");
				index = position;
				titleText.setText((index+1)+"/"+dataList.size());
				currentBean = dataList.get(position);

				if("view".equals(type)){
					signTextView.setText(currentBean.getImgContent());
				}else{
					signEditText.setText(currentBean.getImgContent());
				}
			}
		});

		// Opens the pager on the requested page rather than the first.
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases video playback whenever the screen leaves the foreground.
		JZVideoPlayer.releaseAllVideos();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		BaseApplication.addActivity(this);

		Bundle bundle = getIntent().getExtras();
		// getInt yields 0 when the key is absent, so the pager then opens at the first image.
		index = bundle.getInt("index");
		type = bundle.getString("type");
		dataList.clear();
		List<RecyclerImageBean> dList = (List<RecyclerImageBean>)bundle.getSerializable("data");
		if(dList !=null){
			dataList.addAll(dList);
		}

		initView();
		
	}

	@Override
	public Handler bindHandler() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftlinear:
			finish();
			break;
			
		case R.id.title_rightlinear:
			// Reuses the launching intent as the result. The list handed back holds the same bean
			// objects the modify button has written captions into.
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("type", "after");
			bundle.putSerializable("data", dataList);
			intent.putExtras(bundle);
			setResult(200, intent);
			finish();
			break;

		case R.id.imagedetail_modfiy:
			// Only this press saves the typed caption into the bean; text that is typed but not
			// saved is lost on a page change or on confirm.
			currentBean.setImgContent(signEditText.getText().toString());
			AppUiUtils.showToast("编辑成功!",this);
			AppUiUtils.hideKeyboard(signEditText,this);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
        // backPress returns true when the video player has consumed the press itself, so the
        // activity stays open.
        if (JZVideoPlayer.backPress()){
            return;
        }
		super.onBackPressed();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		// The modify button is hidden while the caption box is empty, so an empty caption cannot
		// be saved through it.
		if(TextUtils.isEmpty(s)){
			modifyButton.setVisibility(View.INVISIBLE);
		}else{
			modifyButton.setVisibility(View.VISIBLE);
		}
	}

}
