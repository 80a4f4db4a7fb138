/*
 * Loads a customer characteristics report for the current project and shows it in characterLv.
 * initViews records the scheme argument and hands the progress view to messageHandler.
 * onObjectReceived then sends one service call, and handleSuccess puts the returned result into a
 * new CharacterChartAdapter.
 */
package com.ellelix.collaboration.fragment.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.CharacterChartAdapter;
import com.ellelix.collaboration.bean.CharacterInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class CharacterFragment extends Base2Fragment {
    ListView characterLv;
    private View progressView;
    private Context contextHolder;
    /**
     * Starts as "1", but initViews replaces it with the scheme argument, which is null if the
     * arguments lack that key.
     */
    String scheme = "1";
    private CharacterInfoBean characterInfo = new CharacterInfoBean();
    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof CharacterInfoBean) {
                characterInfo = (CharacterInfoBean) msg.obj;
                // A null result leaves any earlier adapter in place; otherwise each reply gets a
                // new adapter.
                if (characterInfo.getResult() != null) {
                    characterLv.setAdapter(new CharacterChartAdapter(contextHolder,characterInfo.getResult()));
                }
            }

        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };

    @Override
    public Handler getHandler() {
        return messageHandler;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        contextHolder = getActivity();
        return inflater.inflate(R.layout.fragment_character, null);
    }

    @Override
    protected void initViews(View v) {
        progressView = v.findViewById(R.id.progressLinear);
        // The same view is also shown directly in onObjectReceived before each request.
        messageHandler.setProgressView(progressView);
        getArguments().getString("tab");
        scheme = getArguments().getString("scheme");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onObjectReceived(Object o) {
        try {
            // o must be a String. Any other type throws here, the catch prints it, and no request
            // is sent.
            String type = (String)o;
            JSONArray args = new JSONArray();
            JSONObject json = new JSONObject();
            // The service receives a one-element array holding a single object with project and
            // scheme.
            JsonHelper.putString(json, "project", PrefUtils.getPref(contextHolder, "projectoid",""));
            JsonHelper.putString(json, "scheme", scheme);

            args.put(json);
            progressView.setVisibility(View.VISIBLE);
            ServiceRequests.invokeService(contextHolder, "customerCharacteristicsAnalysisReport", args,
                    characterInfo, messageHandler);

            // The superclass call runs only after the request is sent, and it is skipped if
            // anything above throws.
            super.onObjectReceived(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
