/*
 * Runs when a push notification opens it: it turns its launching intent into a URI string, reads
 * the type, oid and info query parameters, wraps type and oid in a BaseVO, hands it to
 * PushNotificationHelper.openMessage and finishes at once.
 */
package com.ellelix.collaboration.receiver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PushNotificationHelper;

public class HuaweiPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_push);

        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String uri = intent.toUri(Intent.URI_INTENT_SCHEME);
        Uri telnum = Uri.parse(uri);
        String type = telnum.getQueryParameter("type");
        String oid = telnum.getQueryParameter("oid");
        String info = telnum.getQueryParameter("info");
        LogUtil.logWarn("HuaweiPushActivity uri", uri);

        BaseVO vo=new BaseVO();
        vo.setOid(oid);
        vo.setName(type);

        // An empty or literal "null" type with info present falls back to the first
        // comma-separated part of info, e.g. info "task,7" gives the name "task".
        if ((TextUtils.isEmpty(type)||"null".equals(type))&&info!=null) {
            vo.setName(info.split(",")[0]);
        }

        PushNotificationHelper.openMessage(vo,HuaweiPushActivity.this);

        finish();

    }
}
