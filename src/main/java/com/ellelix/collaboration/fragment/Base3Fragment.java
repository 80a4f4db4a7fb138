/*
 * Sends network errors to handleStatusMessage and successful replies to handleDataMessage through
 * one shared MessageHandler, which getHandler returns. Exceptions thrown by either method are
 * printed and do not propagate.
 */
package com.ellelix.collaboration.fragment;

import android.os.Handler;
import android.os.Message;

import com.ellelix.collaboration.utils.MessageHandler;

public abstract class Base3Fragment extends Base2Fragment {
    public abstract void handleStatusMessage(Message message);
    public abstract void handleDataMessage(Message message);

    public MessageHandler callback=new MessageHandler(){
        @Override
        public void onNetworkError(Message message) {
            try {
                handleStatusMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleSuccess(Message message) {
            try {
                handleDataMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    public Handler getHandler() {
        return callback;
    }
}
