/*
 * Shows the signed-in user's name, phone and photo from a `UserBean` kept in `ObjectStore`, and
 * offers photo change, password change and sign-out. A photo change runs in four steps. The
 * gallery callback shows the local image at once and starts an upload. When that upload finishes,
 * `onfinish` sends the path to the server for the staff record. On success, `delImageHandler`
 * stores the new picture path in the bean, saves it back and loads the server copy.
 * `progressLayout` is visible while the server call runs.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.ModifyPWActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.ObjectStore;

import java.util.List;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UploadFinishListener {
    private TextView phoneText;
    private TextView nameText;
    private TextView titleText;
    private ImageView photoView;
    private View pwLayout;
    private View phoneLayout;
    private View nameLayout;
    private View photoLayout;
    private View titleLeftLayout;
    private View exitView;
    /**
     * Loaded in `onCreate` under the same key used when saving; if nothing is stored it is null
     * and `initView` leaves the fields empty.
     */
    private UserBean user;
    private View progressLayout;

    /**
     * Passed as the target bean of the upload request and replaced by the response.
     */
    private DelImageResultBean delImageResult = new DelImageResultBean();
    private MessageHandler delImageHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof DelImageResultBean) {
                progressLayout.setVisibility(View.GONE);
                delImageResult = (DelImageResultBean) msg.obj;
                // On success the new path is written into the bean and saved under the same key,
                // so later loads see the new picture. The image URL is `urlPrefix` plus the server
                // address, "/", and the file name of that path.
                if (delImageResult.getResult().isSuccess()) {
                    user.setUserPicture(delImageResult.getResult().getNewPath());
                    String imgUrl = ServerConfig.urlPrefix + PrefUtils.getServerAddress(UserInfoActivity.this) + "/" + AppUiUtils.getFileName(user.getUserPicture());
                    ObjectStore.saveObject(UserInfoActivity.this, user, "m.rim");
                    BaseApplication.bindPhoto(photoView, imgUrl);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            progressLayout.setVisibility(View.GONE);
        }
    };


    /**
     * Only the first picked path is used; it is shown locally before the upload starts.
     */
    public ImagePickCallback callback = new ImagePickCallback() {
        @Override
        public void onImagesPicked(List<String> photos) {
            super.onImagesPicked(photos);
            BaseApplication.bindPhoto(photoView, photos.get(0));
            String imgPath = photos.get(0);
            ServiceRequests.uploadSingleImageWithView(imgPath, progressLayout, UserInfoActivity.this, UserInfoActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        BaseApplication.addActivity(this);
        this.user = (UserBean) ObjectStore.loadObject("m.rim");
        initView();
    }

    private void initView() {
        this.progressLayout = findViewById(R.id.progressLinear);
        this.titleLeftLayout = findViewById(R.id.title_leftlinear);
        this.titleLeftLayout.setOnClickListener(this);
        this.photoLayout = findViewById(R.id.userinfo_photelinear);
        this.photoLayout.setOnClickListener(this);
        this.nameLayout = findViewById(R.id.userinfo_namelinear);
        this.nameLayout.setOnClickListener(this);
        this.phoneLayout = findViewById(R.id.userinfo_phonelinear);
        this.phoneLayout.setOnClickListener(this);
        this.pwLayout = findViewById(R.id.userinfo_pwlinear);
        this.pwLayout.setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.title_Text);
        this.titleText.setText(R.string.userinfo_title);
        this.nameText = (TextView) findViewById(R.id.userinfo_name);
        this.phoneText = (TextView) findViewById(R.id.userinfo_phone);
        this.photoView = (ImageView) findViewById(R.id.userinfo_photo);
        if (this.user != null && this.user.getUserPicture() != null) {
            // Same URL scheme as after an upload: prefix, server address, then the file name of
            // the stored picture path.
            String imgUrl = ServerConfig.urlPrefix + PrefUtils.getServerAddress(this) + "/" + AppUiUtils.getFileName(this.user.getUserPicture());
            BaseApplication.bindPhoto(this.photoView, imgUrl);
        }
        this.exitView = findViewById(R.id.userinfo_exit);
        this.exitView.setOnClickListener(this);
        if (this.user != null && this.user.getStaff() != null) {
            this.nameText.setText(this.user.getStaff().getName());
            this.phoneText.setText(this.user.getStaff().getCellphone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.userinfo_exit:
                // Signing out blanks the stored user name and password and opens the login screen,
                // without finishing this activity.
                PrefUtils.put(this, "username", "");
                PrefUtils.put(this, "password", "");
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.userinfo_photelinear:
                // Uses the picker's single-image configuration with `callback` as the receiver.
                GalleryPicker.pickFile(this, GalleryPicker.buildSingleConfig(this.callback));
                break;
            case R.id.userinfo_pwlinear:
                startActivity(new Intent(this, ModifyPWActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onfinish(List<String> paths) {
        this.progressLayout.setVisibility(View.VISIBLE);
        ServiceRequests.uploadImg(this, "Staff", paths.get(0), PrefUtils.get(this, "staffOid", ""), this.delImageResult, this.delImageHandler);
    }

    @Override
    public Handler bindHandler() {
        return this.delImageHandler;
    }
}
