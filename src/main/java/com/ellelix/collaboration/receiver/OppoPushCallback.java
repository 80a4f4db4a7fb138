package com.ellelix.collaboration.receiver;

import android.content.Context;

import com.coloros.mcssdk.g.b_2;
import com.coloros.mcssdk.h.e;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.List;

/**
 * Of the overridden methods, only b(int, String) and b(int, int) do anything. The first stores
 * registerID and the second logs a status. All others are empty.
 */
public class OppoPushCallback implements b_2 {
    private Context context=null;
    /**
     * The context is held for this object's lifetime because b(int, String) writes preferences
     * through it, so it must not be null.
     */
    public OppoPushCallback(Context context){
        this.context=context;
    }
    @Override
    public void a(int resultCode) {

    }

    @Override
    public void b(int resultCode, String registerID) {
        LogUtil.logWarn("oppo推送onRegister:" + resultCode, registerID);
        // Saved under "oppoPushId" whatever resultCode is, so a non-zero code still writes the id
        // passed in.
        PrefUtils.putString(context,"oppoPushId",registerID);

    }

    @Override
    public void a(int resultCode, int status) {

    }

    @Override
    public void a(int resultCode, String registerID) {

    }

    @Override
    public void b(int resultCode, int status) {
        LogUtil.logWarn("oppo推送onGetPushStatus:" + resultCode, status + "");
    }

    @Override
    public void a(int i, List<e> list) {

    }

    @Override
    public void b(int i, List<e> list) {

    }

    @Override
    public void c(int i, List<e> list) {

    }

    @Override
    public void d(int i, List<e> list) {

    }

    @Override
    public void e(int i, List<e> list) {

    }

    @Override
    public void f(int i, List<e> list) {

    }

    @Override
    public void g(int i, List<e> list) {

    }

    @Override
    public void h(int statusCode, List<e> tags) {

    }

    @Override
    public void i(int i, List<e> list) {

    }
}
