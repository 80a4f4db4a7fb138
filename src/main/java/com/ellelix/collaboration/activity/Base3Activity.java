/*
 * Routes network replies to subclass hooks: the handler returned by bindHandler passes errors to
 * onRequestFail and successes to onRequestSuccess, and logs any exception they throw instead of
 * letting it leave the handler.
 */
package com.ellelix.collaboration.activity;

import android.os.Handler;
import android.os.Message;

import com.ellelix.collaboration.utils.MessageHandler;

/**
 * 带请求回调的Activity基类
 *
 */

public abstract class Base3Activity extends Base2Activity {

    /**
     * BaseActivity stores this in pageHandler on every resume.
     */
    public MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            try {
                onRequestFail(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void handleSuccess(Message msg) {
            try {
                onRequestSuccess(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    public abstract void onRequestSuccess(Message msg);
    public abstract void onRequestFail(Message msg);
}
