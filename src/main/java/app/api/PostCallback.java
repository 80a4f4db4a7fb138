/*
 * Receives string responses from xUtils requests, unescapes and converts them to Traditional
 * Chinese, parses them into the same class as the request tag, and posts the outcome to a Handler.
 * A network error is sent with arg1 = 1 and a fixed text, while every success is sent with arg1 =
 * 2 and obj set to the parsed bean, an error bean or null. Both paths may dismiss the progress
 * dialog shared through ServiceRequests. The constructor saves the tag's name and object, because
 * parsing replaces requestTag with a new instance that lacks them.
 */
package app.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class PostCallback implements Callback.CommonCallback<String> {
    /**
     * Its runtime class selects the Gson target type, and after a successful parse it holds the
     * parsed instance.
     */
    private MyTag requestTag;
    /**
     * Optional template for the error response shape; it is cast to ErrorInfoBean after parsing,
     * so its class must be compatible.
     */
    private MyTag failInfo;
    private Handler handler;
    /**
     * tagName may later be switched to failInfo's tag, which changes the dialog check at the end
     * of onSuccess.
     */
    private String tagName;

    private Object object;

    public PostCallback(MyTag t, MyTag f, Handler callbackhandler) {
        requestTag = t;
        failInfo = f;
        handler = callbackhandler;
        tagName = t.tag;
        object = t.object;
    }

    @Override
    public void onCancelled(CancelledException arg0) {
        LogUtil.logWarn("cancel", "网络请求取消了" + requestTag.getClass());
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        LogUtil.logWarn("error", arg0.getMessage() + requestTag.getClass());
        AppUiUtils.showToast(arg0.getMessage(), BaseApplication.context);
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.arg1 = 1;
        msg.obj = "网络请求错误!";
        handler.sendMessage(msg);
        if (ServiceRequests.progressDialog != null && ServiceRequests.progressDialog.isShowing()) {
            ServiceRequests.progressDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        LogUtil.logWarn("finish", "网络请求完成了" + requestTag.getClass());
    }

    /**
     * Turns the server's HTML entities back into characters before JSON parsing, e.g. "&lt;b&gt;"
     * becomes "<b>". Null or empty text comes back unchanged.
     */
    public String unescape(String text) {
        if (!(text != null && !text.isEmpty())) return text;
        text = text.replaceAll("&lt;", "<");
        text = text.replaceAll("&gt;", ">");
        // replaceAll reads the replacement as a pattern, so the parentheses are escaped. Only
        // these five entities are converted; for example, "&amp;" stays as it is.
        text = text.replaceAll("&#40;", "\\(");
        text = text.replaceAll("&#41;", "\\)");
        text = text.replaceAll("&#39;", "'");
        return text;
    }

    @Override
    public void onSuccess(String result) {
        String s = result!=null?unescape(result):result;
        LogUtil.logWarn("onSuccess result:", s.toString());
        // A body containing the system-error phrase is re-parsed as SubmitResultBean, and its
        // result is replaced with a generic message, but only while LogUtil is disabled.
        if (s.contains("系统发生错误") && !LogUtil.enabled) {
            SubmitResultBean resultBean = new SubmitResultBean();
            resultBean = new Gson().fromJson(s, SubmitResultBean.class);
            List<String> a = new ArrayList<>();
            a.add("后台程序出现未知错误,请联系系统管理员!");
            resultBean.setResult(a);
            s = new Gson().toJson(resultBean);
        }
        // The conversion runs after the substitution, so the generic message is converted too.
        String newResult = LanguageConverter.toTraditional(s);
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        if (!TextUtils.isEmpty(newResult)) {
            //返回不为空，解析
            try {
                // The caller picks the response type by the MyTag subclass it passes in. The saved
                // name and object are copied back onto the new instance.
                requestTag = new Gson().fromJson(newResult, requestTag.getClass());
                requestTag.json = newResult;
                requestTag.tag = tagName;
                requestTag.object = object;
                msg.obj = requestTag;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logWarn("网络请求数据解析异常", "PostCallBack的success方法中" + newResult + "--" + failInfo);
                //解析不了,正常数据的格式解析异常，按照异常的格式去解析试一下
                if (failInfo != null) {
                    tagName = failInfo.tag;
                    failInfo = new Gson().fromJson(newResult, failInfo.getClass());
                    ErrorInfoBean errorInfoBean = (ErrorInfoBean) failInfo;
                    errorInfoBean.tag = tagName;
                    LogUtil.logWarn("网络请求数据解析异常", "PostCallBack的success方法中error" + errorInfoBean.getResult());
                    //报出异常信息
                    if(errorInfoBean.getResult()!=null) {
                        AppUiUtils.showToast(errorInfoBean.getResult().get(0), BaseApplication.context);
                        String[] ss = errorInfoBean.getResult().get(0).split(":");
                        List<String> aa = new ArrayList<>();
                        aa.add(ss[ss.length - 1]);
                        errorInfoBean.setResult(aa);
                    } else {
                        String[] ss = errorInfoBean.getError().get(0).split(":");
                        List<String> aa = new ArrayList<>();
                        aa.add(ss[ss.length - 1]);
                        errorInfoBean.setError(aa);
                        AppUiUtils.showToast(ss[ss.length - 1], BaseApplication.context);
                    }
                    AppUiUtils.showToast((errorInfoBean.getResult()!=null?errorInfoBean.getResult():errorInfoBean.getError()).get(0), BaseApplication.context);
                    msg.obj = errorInfoBean;
                }else{
                    //正常数据格式解析异常了，且没有指定异常数据解析格式--默认报出异常提示信息
                    try {
                        JSONObject  jsonObject = new JSONObject(newResult);
                        JSONArray array = jsonObject.getJSONArray("result");
                        String content = array.getString(0);
                        String ss[] = content.split(":");
                        String errorMessage = ss[ss.length - 1];
                        if(errorMessage.contains("系统发生错误")){
                            if(LogUtil.enabled){
                                AppUiUtils.showToast("后台程序出现未知错误,请联系系统管理员!", BaseApplication.context);
                            }
                        }else if(errorMessage.contains("session")&&!(requestTag instanceof MailCountBean)){
                            AppUiUtils.showToast(ss[ss.length - 1], BaseApplication.context);
                            BaseApplication.toLoginActivity();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // arg1 = 2 marks every success, including failed parses, so handlers must check the type
        // of msg.obj or whether it is null.
        msg.arg1 = 2;
        if (handler == null) {
            return;
        }
        // The shared dialog stays open for the "requestFilter" tag and for MailCountBean results.
        if (ServiceRequests.progressDialog != null && ServiceRequests.progressDialog.isShowing()) {
            if(!"requestFilter".equals(tagName)){
                if(!(msg.obj instanceof MailCountBean)) {
                    ServiceRequests.progressDialog.dismiss();
                }
            }
        }
        handler.sendMessage(msg);
    }
}
