/*
 * Shows the about screen: the version name, an upgrade entry, a checkbox preference, and rows that
 * open a company page or another installed app. onCreate sets the layout and icon, registers with
 * BaseApplication and calls initView. initView binds the views, restores the checkbox from the
 * "v.rim" preference, and makes the version row a red, clickable upgrade entry only when Beta
 * reports upgrade info whose version name differs from the running one. onClick dispatches taps by
 * view id. If the other app is missing, a download dialog is shown, and onMyClick dismisses it.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnMyClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.VersionBean;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.tencent.bugly.beta.Beta;

public class AboutActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		OnMyClickListener {
	private View titleLeftLayout;
	private TextView titleText;
	TextView versionText;
	LinearLayout versionLayout;
	LinearLayout aboutUsLayout;
	LinearLayout aboutRisLayout;
	LinearLayout feedbackLayout;
	CheckBox versionCheckBox;
    private TextView aboutVersionText;
	private ImageView appIconView;
	private ClearCacheDialog downloadDialog;
	/**
	 * Maps the package name to installed or not: getPackageInfo throws NameNotFoundException for
	 * an unknown package, which is caught here and turned into false, so callers never see that
	 * exception.
	 */
	private boolean isAppInstalled(String uri) {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(uri, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	private void initView() {
		titleLeftLayout = findViewById(R.id.title_leftlinear);
		titleLeftLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_Text);
		titleText.setText(R.string.about_title);
        aboutVersionText = (TextView) findViewById(R.id.about_version);
        aboutVersionText.setText("V " + AppUiUtils.getAppVersionName(AboutActivity.this));
		versionLayout = (LinearLayout) findViewById(R.id.versionlinear);
		versionText = (TextView) findViewById(R.id.versionTV);
		aboutUsLayout = (LinearLayout) findViewById(R.id.aboutUSlinear);
		aboutRisLayout = (LinearLayout) findViewById(R.id.aboutRISlinear);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedbackLinear);
		feedbackLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		aboutRisLayout.setOnClickListener(this);
		versionCheckBox = (CheckBox) findViewById(R.id.versionBox);
		versionCheckBox.setOnCheckedChangeListener(this);
		versionText.setText(AppUiUtils.getAppVersionName(AboutActivity.this));
		// The checkbox counts as checked while "v.rim" has never been written. The listener is
		// already attached, so setChecked fires onCheckedChanged when the stored value differs
		// from the layout's initial state, which writes the same value back.
		boolean isRisInstall =  PrefUtils.getBoolean(AboutActivity.this,
				"v.rim", true);
		versionCheckBox.setChecked(isRisInstall);
		// versionLayout gets a click listener only in this branch, so the row ignores taps unless
		// an upgrade is known. The test is plain string inequality, so any version name different
		// from the running one is treated as new.
		if (Beta.getUpgradeInfo() != null) {
			String versionName = AppUiUtils.getAppVersionName(AboutActivity.this);
			if (!versionName.equals(Beta.getUpgradeInfo().versionName)) {
				// 有新版
				versionLayout.setOnClickListener(this);
				versionText.setTextColor(getResources().getColor(R.color.red));
				versionText.setText(Beta.getUpgradeInfo().versionName);
			}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PrefUtils.putBoolean(AboutActivity.this,
                "v.rim", isChecked);
	}

	@Override
	public void onClick(View v) {
		// Each case matches a view that initView registered with this listener. versionlinear
		// reaches here only after the upgrade branch attached it.
		switch (v.getId()) {
		case R.id.title_leftlinear:
			finish();
			break;
		case R.id.versionlinear:
			// 点击了新版本
			Beta.checkUpgrade();
			break;
		case R.id.aboutUSlinear:
			// 点击了关于公司
			startActivity(new Intent(AboutActivity.this, CompanyActivity.class));
			break;
		case R.id.aboutRISlinear:
			// 点击了RIS+
			boolean risInstall = isAppInstalled("com.ellelix.yunxiaoke");
			if (risInstall) {
				// 打开RIS+

				Intent intent = new Intent();
				intent.setAction("android.intent.action.RISLOGIN");// 设置Action
				// setPackage limits resolution to that one package, so startActivity throws
				// ActivityNotFoundException if no activity there matches the action, category,
				// data and type.
				intent.setPackage("com.ellelix.yunxiaoke");
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setDataAndType(Uri.parse("login://www.app.example/login"),
						"login/ris");
				intent.putExtra("username", "demo_user");
				intent.putExtra("password", "PASSWORD_PLACEHOLDER");
				intent.putExtra("url", "demo.app.example:443");
				startActivity(intent);
			} else {
				// 去下载RIS+
				downloadDialog = new ClearCacheDialog(AboutActivity.this,
						"你的手机没有安装RIS+移动销售,是否下载安装?", "下载", "取消");
				downloadDialog.setClickListener(AboutActivity.this);
				downloadDialog.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		appIconView = (ImageView) findViewById(R.id.appIcon);
		appIconView.setImageResource(BaseApplication.icon);
		BaseApplication.addActivity(AboutActivity.this);
		VersionBean versionBean = (VersionBean) ObjectStore.loadObject("v.rim");
		initView();
	}

	@Override
	public Handler bindHandler() {
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onMyClick(View v) {
		// Invoked through the listener set on the dialog. downloadDialog is assigned only in the
		// not-installed branch of onClick, just before that dialog is shown.
		downloadDialog.dismiss();
	}
}
