/*
 * Base Handler for request replies. Each message hides an optional progress view and shows a toast
 * for an ErrorInfoBean payload. It then dispatches on arg1: 2 goes to handleSuccess, 1 to a
 * network-error toast and onNetworkError, and any other value gets neither.
 */
package com.ellelix.collaboration.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ErrorInfoBean;

public abstract class MessageHandler extends Handler {
    private View progressView;

    public void setProgressView(View progressView) {
        this.progressView = progressView;
    }

    @Override
    public void handleMessage(Message msg) {

        try {

            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }

            try {
                if (msg.obj instanceof ErrorInfoBean) {
                    ErrorInfoBean bean = (ErrorInfoBean) msg.obj;
                    String errorMsg = "";
                    // The toast uses the first result entry when a result list exists, else the
                    // first error entry; an empty or missing list is caught here, so dispatch
                    // still runs.
                    if(bean.getResult() != null){
                        errorMsg = bean.getResult().get(0);
                    }else {
                        errorMsg = bean.getError().get(0);
                    }
                    AppUiUtils.showToast(errorMsg, BaseApplication.context);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            if (msg.arg1 == 2) {// 请求成功
                handleSuccess(msg);
            } else if (msg.arg1 == 1) {
                AppUiUtils.showToastRes(R.string.internet_error, BaseApplication.context);
                onNetworkError(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNetworkError(Message msg) {
    }

    public abstract void handleSuccess(Message msg);

}
