/*
 * Builds JSON service calls for a remote server and runs a sequential file upload whose progress
 * is tracked by polling. Each call method builds the URL from ServerConfig.baseUrl and the server
 * path PrefUtils stores for the context, then posts a body holding sessionID, serviceCode and a
 * positional serviceParamList through BaseApplication.POST, and the reply goes to the caller's
 * Handler under the given tag. Many of these methods first open the shared LoadingDialog. An
 * upload run keeps its state in static fields: uploadFile sends one file under a fresh key, and
 * uploadHandler polls startUpload every second until the server reports that file as finished,
 * failed or cancelled. On finish it moves to the next file, and after the last one it hands every
 * key to the listener. The upload paths need initProgressDialog to have run first, because that
 * method sets both the dialog and the context used for URLs and toasts.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.bean.UpLoadFileBean;
import com.ellelix.collaboration.weight.LoadingDialog;
import com.ellelix.collaboration.weight.RoundProgressBar;

import app.api.PostCallback;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import org.xutils.x;

public class ServiceRequests {
	/**
	 * A single dialog shared by every request and upload. initProgressDialog replaces it whenever
	 * a different Context comes in, so it always belongs to the most recent caller's context.
	 */
	public static LoadingDialog progressDialog;

	/**
	 * Asks for the status of the file in flight by posting its uploadKey with uploadStatus=true.
	 * It reads the static context and uploadKey that uploadFile set, so it only makes sense after
	 * uploadFile has run. The reply goes to uploadHandler, which schedules this method again while
	 * the upload is still running.
	 */
	private static void startUpload(){
		RequestParams params = new RequestParams
				(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/FileUploadService.upload");
		// The tag holds the same key as the query parameter, and uploadHandler only acts on
		// replies whose msg.obj is an UpLoadFileBean.
		MyTag myTag = new UpLoadFileBean();
		myTag.tag = "" + uploadKey;
		params.addQueryStringParameter("sessionID", PrefUtils.getSessionId(context));
		params.addQueryStringParameter("key", "" + uploadKey);
		params.addQueryStringParameter("uploadStatus", "true");
		// Status polls use GBK, while uploadFile sends the file itself with UTF-8.
		params.setCharset("GBK");
		progressDialog.setUploading(true);
		BaseApplication.POST(params,myTag,null,uploadHandler);
	}

	/**
	 * Sends createValueObject with parameters [typeOid, voJson] and shows the dialog. It leaves
	 * voJson unchanged, unlike createVOWithFlag, which adds a gestor field.
	 */
	public static void createValueObject(String typeOid, JSONObject voJson, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			// Every invoke call shares this envelope. serviceParamList is positional, so changing
			// the order of the array.put calls changes what each argument means.
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "createValueObject");
			JSONArray array = new JSONArray();
			array.put(typeOid);
			array.put(voJson);
			object.put("serviceParamList", array);
			LogUtil.logWarn("新建对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			// initProgressDialog either builds a new dialog for this context or dismisses the one
			// already open, so the show below always starts from a closed dialog.
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			// A JSONException from any put above jumps to the catch. Then nothing is posted, the
			// handler gets no message, and a dialog that was already shown stays open.
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as createVOWithFlag with the dialog shown.
	 */
	public static void createVO(String typeOid, JSONObject voJson, MyTag tag, Context context, Handler handler) {
		createVOWithFlag(typeOid, voJson, tag, context, handler, true);
	}

	/**
	 * Sends deleteAll with [scheme, jsonObject] and shows the dialog.
	 */
	public static void deleteAll(String scheme, JSONObject jsonObject, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "deleteAll");
			JSONArray array = new JSONArray();
			array.put(scheme);
			array.put(jsonObject);
			object.put("serviceParamList", array);
			LogUtil.logWarn("删除对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends saveValueObject with [scheme, jsonObject] and shows the dialog.
	 */
	public static void saveValueObject(String scheme, JSONObject jsonObject, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "saveValueObject");
			JSONArray array = new JSONArray();
			array.put(scheme);
			array.put(jsonObject);
			object.put("serviceParamList", array);
			LogUtil.logWarn("保存对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends saveVO with [scheme, jsonObject]. It has the same shape as saveValueObject and differs
	 * only in the service code.
	 */
	public static void saveVO(String scheme, JSONObject jsonObject, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "saveVO");
			JSONArray array = new JSONArray();
			array.put(scheme);
			array.put(jsonObject);
			object.put("serviceParamList", array);
			LogUtil.logWarn("saveVO保存对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends setAllReaded with [userName, json] and shows the dialog.
	 */
	public static void setAllReaded(String userName, JSONObject json, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "setAllReaded");
			JSONArray array = new JSONArray();
			array.put(userName);
			array.put(json);
			object.put("serviceParamList", array);
			LogUtil.logWarn("设置已读", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends tempSaveValueObject with [scheme, jObject] and shows the dialog.
	 */
	public static void tempSaveValueObject(String scheme, JSONObject jObject, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "tempSaveValueObject");
			JSONArray array = new JSONArray();
			array.put(scheme);
			array.put(jObject);
			object.put("serviceParamList", array);
			LogUtil.logWarn("保存对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The second parameter is a String, so it goes into the list as a JSON string and not as a
	 * nested array. For example, "[{\"a\":1}]" is sent as the quoted text "[{\"a\":1}]".
	 */
	public static void modifyVO(String scheme, String jsonArray, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "modifyVO");
			JSONArray array = new JSONArray();
			array.put(scheme);
			array.put(jsonArray);
			object.put("serviceParamList", array);
			LogUtil.logWarn("修改对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a GET straight through xUtils with a PostCallback built from both tags. It does not go
	 * through BaseApplication.POST, shows no dialog and adds no session ID, so the caller's params
	 * must carry the full URL and every query value.
	 */
	public static void sendGet(RequestParams params, MyTag tag, MyTag tag2, Handler handler) {
		x.http().get(params, new PostCallback(tag, tag2, handler));
	}

	/**
	 * Sends removeValueObject with [scheme, jsonArray]. Like modifyVO, it passes jsonArray as a
	 * JSON string value.
	 */
	public static void removeValueObject(String scheme, String jsonArray, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "removeValueObject");
			JSONArray array = new JSONArray();
			array.put(scheme);
			array.put(jsonArray);
			object.put("serviceParamList", array);
			LogUtil.logWarn("删除对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates an object from an empty JSON body. createVOWithFlag still adds gestor to it, so the
	 * server receives {"gestor": staffOid}.
	 */
	public static void createVODefault(String typeOid, MyTag tag, Context context, Handler handler) {
		createVO(typeOid, new JSONObject(), tag, context, handler);
	}

	/**
	 * Sends setReaded with the two identifiers [ua, oid]. It neither opens nor dismisses the
	 * dialog.
	 */
	public static void setReaded(String ua, String oid, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "setReaded");
			JSONArray array = new JSONArray();
			array.put(ua);
			array.put(oid);
			object.put("serviceParamList", array);
			LogUtil.logWarn("设置已读", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);

			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends modifyValueObject with [scheme, jObjecString], where the object is passed as string
	 * text rather than as a JSONObject.
	 */
	public static void modifyValueObject(String scheme, String jObjecString, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "modifyValueObject");
			JSONArray array = new JSONArray();
			array.put(scheme);
			array.put(jObjecString);
			object.put("serviceParamList", array);
			LogUtil.logWarn("修改对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();

			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fixes the page size at 10 and shows no dialog. For example, startIndex 20 sends [typeoid,
	 * 20, 10, baseDataJsonObject].
	 */
	public static void findDataListByCondPage(Context context, String typeoid, int startIndex, JSONObject baseDataJsonObject, MyTag myTag, Handler handler
	) {
		findDataListByCond(context, typeoid, startIndex, 10, baseDataJsonObject, myTag, handler);
	}

	/**
	 * Delegates with showPdialog=false, so any dialog that is already open stays as it is.
	 */
	public static void findDataListByCond(Context context, String typeoid, int startIndex, int pageSize, JSONObject baseDataJsonObject, MyTag myTag, Handler handler
	) {
		findDataListByCondWithFlag(context, typeoid, startIndex, pageSize, baseDataJsonObject, myTag, handler, false);
	}

	/**
	 * Sends findUnReadedCountsByCond with [staff, jsonObject] and no dialog. The log tag is the
	 * caller's class name, as in the other query methods.
	 */
	public static void findUnReadedCountsByCond(Context context, String staff, JSONObject jsonObject, MyTag myTag, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findUnReadedCountsByCond");
			JSONArray array = new JSONArray();
			array.put(staff);
			array.put(jsonObject);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());

			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			BaseApplication.POST(params, myTag, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends setThumbComments with three parameters [userName, UA, thumbCommentsJson] and no
	 * dialog.
	 */
	public static void setThumbComments(String userName, String UA, JSONObject thumbCommentsJson, MyTag myTag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "setThumbComments");
			JSONArray array = new JSONArray();
			array.put(userName);
			array.put(UA);
			array.put(thumbCommentsJson);
			object.put("serviceParamList", array);
			LogUtil.logWarn("设置点赞或者评论", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);

			BaseApplication.POST(params, myTag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both leading arguments are Strings sent as JSON string values, followed by the literal true.
	 * The third element is the only part of the request that differs from
	 * findValueObjectPageInfoNoProgress.
	 */
	public static void findValueObjectPageInfo(Context context, String jsonArray
			                                          , String json, MyTag myTag, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findValueObjectPageInfo");

			JSONArray array = new JSONArray();
			array.put(jsonArray);
			array.put(json);
			array.put(true);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, myTag, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends a limit of 1. For example, start 5 sends [typeScheme, 5, 1, propJson].
	 */
	public static void findListByCondPage(Context context, String typeScheme, int start, JSONObject propJson, MyTag myTag, Handler handler) {
		findListByCond(context, typeScheme, start, 1, propJson, myTag, handler);
	}

	/**
	 * Creates through createValueObject with an empty JSON object, so no gestor field is added.
	 */
	public static void createValueObjectDefault(String typescheme, MyTag myTag, Context context, Handler handler) {
		createValueObject(typescheme, new JSONObject(), myTag, context, handler);
	}

	/**
	 * Sends findListByCond with [typescheme, start, limit, json], shows no dialog and passes null
	 * where the write calls pass an ErrorInfoBean.
	 */
	public static void findListByCond(Context context, String typescheme, int start, int limit, JSONObject json, MyTag myTag, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findListByCond");

			JSONArray array = new JSONArray();
			array.put(typescheme);
			array.put(start);
			array.put(limit);
			array.put(json);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			BaseApplication.POST(params, myTag, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * voJson may be null, in which case an empty object is used. The staffOid saved in preferences
	 * is written into voJson as "gestor", falling back to "" when none is saved. When the caller
	 * passes its own object, that same instance is changed.
	 */
	public static void createVOWithFlag(String typeOid, JSONObject voJson, MyTag tag, Context context, Handler handler, boolean showPdialog) {
		if (voJson == null)
			voJson = new JSONObject();
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "createVO");
			JSONArray array = new JSONArray();
			array.put(typeOid);
			// gestor is written before voJson goes into the array, so the sent body includes it.
			JsonHelper.putString(voJson,"gestor",PrefUtils.getString(context,"staffOid",""));
			array.put(voJson);
			object.put("serviceParamList", array);
			LogUtil.logWarn("createVO新建对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			// initProgressDialog runs even when showPdialog is false, so a dialog open on the same
			// context is dismissed and not reopened.
			initProgressDialog(context);
			if (showPdialog && progressDialog != null && !progressDialog.isShowing())
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only forwards the flag to showInformationWithProgress.
	 */
	public static void showInformationWithFlag(Context context, String typescheme, String infoScheme, MyTag myTag, Handler handler, boolean showPDialog) {
		showInformationWithProgress(context, typescheme, infoScheme, myTag, handler, showPDialog);
	}

	/**
	 * Sends false as the third parameter and passes an ErrorInfoBean. It still opens the shared
	 * dialog, just as findValueObjectPageInfo does.
	 */
	public static void findValueObjectPageInfoNoProgress(Context context, String infoScheme, String json, MyTag myTag, Handler handler) {

		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findValueObjectPageInfo");

			JSONArray array = new JSONArray();
			array.put(infoScheme);
			array.put(json);
			array.put(false);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, myTag, new ErrorInfoBean(), handler);


		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Sends checkBeforeSave with [typescheme, jobjectString]. Despite the name, the second
	 * argument is a JSONObject and is nested as an object.
	 */
	public static void checkBeforeSave(String typescheme, JSONObject jobjectString, MyTag tag, Context context, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "checkBeforeSave");
			JSONArray array = new JSONArray();
			array.put(typescheme);
			array.put(jobjectString);
			object.put("serviceParamList", array);
			LogUtil.logWarn("checkBeforeSave保存对象!", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends findValueObjectPageInfoByConds with [string, json], shows the dialog and passes an
	 * ErrorInfoBean.
	 */
	public static void findValueObjectPageInfoByConds(Context context, String string, JSONObject json, MyTag myTag, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findValueObjectPageInfoByConds");

			JSONArray array = new JSONArray();
			array.put(string);
			array.put(json);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, myTag, new ErrorInfoBean(), handler);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unlike createVOWithFlag, it skips initProgressDialog entirely when showPdialog is false, so
	 * an already open dialog stays open during this call.
	 */
	public static void findDataListByCondWithFlag(Context context, String typeoid, int startIndex, int pageSize, JSONObject baseDataJsonObject, MyTag myTag, Handler handler,
												  boolean showPdialog
	) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findDataListByCond");

			JSONArray array = new JSONArray();
			array.put(typeoid);
			array.put(startIndex);
			array.put(pageSize);
			array.put(baseDataJsonObject);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			if (showPdialog) {
				initProgressDialog(context);
				if (progressDialog != null)
					progressDialog.show();
			}
			BaseApplication.POST(params, myTag, null, handler);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The file of the upload in flight, set by the upload entry points and by uploadHandler before
	 * each uploadFile call.
	 */
	private static File currentFile;

	/**
	 * Index into images of the file being uploaded. The entry points reset it to 0, and
	 * uploadHandler raises it by one each time a file reports status "4".
	 */
	private static int uploadIndex;
	/**
	 * Handles both status-poll replies and poll failures. Each reply either schedules the next
	 * poll, advances to the next file, or ends the run by dismissing the dialog.
	 */
	private static Handler uploadHandler = new MessageHandler() {
		@Override
		public void handleSuccess(Message msg) {
			if (msg.arg1 == 2) {//请求发起成功
				if (msg.obj instanceof UpLoadFileBean) {
					UpLoadFileBean upLoadFileBean = (UpLoadFileBean) msg.obj;
					if ("3".equals(upLoadFileBean.getStatus())) {//上传异常
						AppUiUtils.showToast("文件上传出现异常终止!", context);
						progressDialog.dismiss();
					} else if ("5".equals(upLoadFileBean.getStatus())) {
						AppUiUtils.showToast("文件上传取消!", context);
						progressDialog.dismiss();

					} else if ("4".equals(upLoadFileBean.getStatus())) {//上传完成
						LogUtil.logWarn("文件上传完成了", upLoadFileBean.tag);
						LogUtil.logWarn("file size:" + images.size(), "index:" + uploadIndex);
						// With three images, finishing the third raises uploadIndex to 3, which
						// equals size, so the run ends and uploadCallback gets the three keys in
						// upload order.
						uploadIndex++;
						int size = images.size();
						if (uploadIndex >= size) {
							progressDialog.dismiss();
							uploadCallback.onfinish(uploadKeys);
						} else {
							// Shows the finished file as 100% before moving on. uploadFile later
							// resets the bar to 0 when the progress layout is visible.
							if (progressDialog.getProgressBar() != null)
								progressDialog.getProgressBar().setProgress(100);
							// The path of the next file depends on its type. For images and videos
							// the full path is used when isFile is set, otherwise the name is
							// resolved under BaseApplication.imagepath. Only images with isFile
							// set go through ImageRotator here, and any other type always uses its
							// full path.
							if (FileOpener.isImageFile(images.get(uploadIndex).getImgName())) {
								if (images.get(uploadIndex).isFile()) {
									currentFile = ImageRotator.rotate(images.get(uploadIndex).getImgFullName());
								} else {
									currentFile = new File(BaseApplication.imagepath, images.get(uploadIndex).getImgName());
								}
								currentRename = images.get(uploadIndex).getRename();
								uploadFile(currentFile, currentRename);
							} else if (FileOpener.isVideoFile(images.get(uploadIndex).getImgName())) {
								currentRename = images.get(uploadIndex).getRename();
								if (images.get(uploadIndex).isFile()) {
									currentFile = new File(images.get(uploadIndex).getImgFullName());
								} else {
									currentFile = new File(BaseApplication.imagepath, images.get(uploadIndex).getImgName());
								}
								uploadFile(currentFile, currentRename);
							} else {
								currentFile = new File(images.get(uploadIndex).getImgFullName());
								currentRename = images.get(uploadIndex).getRename();
								uploadFile(currentFile, currentRename);
							}
						}
					} else {//上传未完成，继续查询进度
						// For example, 250 bytes read of 1000 gives 25.0, which becomes 25. A
						// total size of 0 makes the double NaN or Infinity, which the int cast
						// turns into 0 or Integer.MAX_VALUE.
						double percent = upLoadFileBean.getReadSize() * 100.0 / (upLoadFileBean.getTotalSize() * 1.0);
						int progress = (int) (percent);
						LogUtil.logWarn("progress", percent + "--" + progress);
						if (progressDialog.getProgressBar() != null)
							progressDialog.getProgressBar().setProgress(progress);
						LogUtil.logWarn("文件上传没有完成", upLoadFileBean.tag);
						// Each reply that is not finished schedules exactly one new poll a second
						// later. Polling therefore stops only on status "3", "4" or "5" or on a
						// failed request.
						uploadHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								startUpload();
							}
						}, 1000);
					}

				}
			} else if (msg.arg1 == 1) {//请求失败
				progressDialog.dismiss();
				AppUiUtils.showToastRes(R.string.internet_error, context);
			}
		}

	};
	/**
	 * Set only by initProgressDialog and read by the upload methods for the URL, the session ID
	 * and toasts.
	 */
	private static Context context;
	/**
	 * When this name is non-empty it is sent in place of the file's own name.
	 */
	private static String currentRename;
	/**
	 * Called once, with uploadKeys, after the last file reports completion.
	 */
	private static UploadFinishListener uploadCallback;
	/**
	 * uploadImageList stores the caller's list itself, so changing that list during a run changes
	 * what uploadHandler reads.
	 */
	private static List<RecyclerImageBean> images;
	/**
	 * Holds one key per accepted uploadFile call, in order. The list is created anew at the start
	 * of each run.
	 */
	private static List<String> uploadKeys;
	/**
	 * Key of the file in flight. startUpload polls with it, and the next uploadFile call replaces
	 * it.
	 */
	private static String uploadKey;

	static {
		new MessageHandler() {
			@Override
			public void handleSuccess(Message msg) {
				uploadFile(currentFile, currentRename);
			}
		};
	}

	/**
	 * Sends one file as a multipart POST and starts polling its status. The key, the name and the
	 * session ID go in the query string, and the file goes in the body part "filename".
	 */
	private static void uploadFile(File file, String startRenameFile) {
		// split drops trailing empty strings, so a name made only of dots produces an empty array.
		// The length check then fails, and no request or poll follows.
		String[] names = file.getName().toLowerCase().split("\\.");
		LogUtil.logWarn(file.getName() + "图片上传的names的长度", names.length + "");
		if (file != null && names != null && names.length > 0) {
			SubmitResultBean submitResultBean = new SubmitResultBean();
			// The key is the MD5 of the current time in milliseconds. Within one run, each
			// uploadFile call comes after a poll delay of at least one second, so the keys of
			// successive files differ.
			uploadKey = MD5.md5(System.currentTimeMillis() + "");
			uploadKeys.add(uploadKey);
			submitResultBean.tag = uploadKey;
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/FileUploadService.upload");
			params.setCharset("UTF-8");
			params.setMultipart(true);
			params.addQueryStringParameter("sessionID", PrefUtils.getSessionId(context));
			params.addQueryStringParameter("key", uploadKey + "");
			// For example, an empty rename on photo.jpg sends name=photo.jpg.
			params.addQueryStringParameter("name", TextUtils.isEmpty(startRenameFile) ? file.getName() : startRenameFile);
			LogUtil.logWarn("上传的文件的name", file.getName() + "---rename:  " + startRenameFile + "");
			try {
				// The same chosen name, URL-encoded in UTF-8, becomes the body part's file name,
				// while the query parameter above carries it unencoded. For example, "a b.jpg"
				// becomes "a+b.jpg".
				String name = URLEncoder.encode(TextUtils.isEmpty(startRenameFile) ? file.getName() : startRenameFile, "utf-8");
				LogUtil.logWarn("URLEncoder上传的文件的name", name + "");
				File fileUpload;
				// Image files are sent as the File that ImageRotator.rotate returns, and all other
				// files as they are.
				if (FileOpener.isImageFile(file.getName()))
					fileUpload = ImageRotator.rotate(file.getPath());
				else
					fileUpload = file;
				InputStream inputStream = new FileInputStream(fileUpload);
				params.addBodyParameter("filename", inputStream, null,
						name);
			} catch (Exception e) {

				// A failure here ends the sequence: nothing is posted and no polling starts.
				e.printStackTrace();
				AppUiUtils.showToast("文件上传出现异常终止!", context);
				progressDialog.dismiss();
				return;
			}
			progressDialog.setUploading(true);
			MyTag myTag = new MyTag();
			// The upload POST reports to a plain new Handler with no message handling, so its
			// reply is not acted on here. Progress comes only from the startUpload polls.
			Handler handler = new Handler();
			BaseApplication.POST(params, myTag, null, handler);
			// The counter is updated only when the progress layout is visible, as uploadImageList
			// makes it. For example, the second of three files shows "2/3".
			if (progressDialog.getProgressLayout() != null
					&& progressDialog.getProgressLayout().getVisibility() == View.VISIBLE) {
				progressDialog.getProgressBar().setProgress(0);
				progressDialog.getCountText().setText((uploadIndex + 1) + "/" + images.size());
			}
			// 一秒后开始轮询上传状态
			uploadHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startUpload();
				}
			}, 1000);

		}
	}
	/**
	 * Fixes the page size at 10 and sends [json, start, 10, propJson] without a dialog.
	 */
	public static void findCommentMsgDataList(Context context, String json, int start, JSONObject propJson, MyTag myTag, Handler handler) {

		try {
			RequestParams params = new RequestParams(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findCommentMsgDataList");

			JSONArray array = new JSONArray();
			array.put(json);
			array.put(start);
			array.put(10);
			array.put(propJson);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);

			BaseApplication.POST(params, myTag, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends findListBySQLCond with [typeScheme, start, limit, propJson] and no dialog.
	 */
	public static void findListBySQLCond(Context context, String typeScheme, int start, int limit, JSONObject propJson, MyTag myTag, Handler handler) {

		try {
			RequestParams params = new RequestParams(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findListBySQLCond");

			JSONArray array = new JSONArray();
			array.put(typeScheme);
			array.put(start);
			array.put(limit);
			array.put(propJson);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);

			BaseApplication.POST(params, myTag, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Shows the dialog by delegating with showProgress=true.
	 */
	public static void showInformation(Context context, String typescheme, String infoScheme, MyTag myTag, Handler handler) {
		showInformationWithProgress(context, typescheme, infoScheme, myTag, handler, true);
	}

	public static void showInformationWithProgress(Context context, String typescheme, String infoScheme, MyTag myTag, Handler handler, boolean showProgress) {

		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "showInformation");

			JSONArray array = new JSONArray();
			// A null typescheme is left out rather than sent as null. The list then becomes
			// [infoScheme], and infoScheme moves to the first position.
			if (null != typescheme)
				array.put(typescheme);
			array.put(infoScheme);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			if (showProgress) {
				initProgressDialog(context);
				if (progressDialog != null)
					progressDialog.show();
			}
			BaseApplication.POST(params, myTag, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void findQueryFilter(Context context, String oneValue, JSONObject jsonObject, MyTag myTag, Handler handler) {

		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findQueryFilter");

			JSONArray array = new JSONArray();
			array.put(oneValue);
			// A null filter is replaced by an empty object, so the list always holds two elements.
			if (null != jsonObject)
				array.put(jsonObject);
			else
				array.put(new JSONObject());
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);

			BaseApplication.POST(params, myTag, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same findQueryFilter request as findQueryFilter, but tags the reply with a
	 * FilterListBean whose tag is "filter" instead of a tag supplied by the caller.
	 */
	public static void findQueryFilterList(Context context, String oneValue, JSONObject jsonObject, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findQueryFilter");

			JSONArray array = new JSONArray();
			array.put(oneValue);
			if (null != jsonObject)
				array.put(jsonObject);
			else
				array.put(new JSONObject());
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			FilterListBean filterListBean = new FilterListBean();
			filterListBean.tag = "filter";
			BaseApplication.POST(params, filterListBean, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A general call with a caller-built parameter list and no dialog.
	 */
	public static void invokeService(Context context, String serviceCode, JSONArray jsonArray, MyTag myTag, Handler handler) {
		invokeServiceWithFlag(context, serviceCode, jsonArray, myTag, handler, false);
	}

	/**
	 * The caller's jsonArray is placed as serviceParamList as given, so the caller controls both
	 * the order and the types of the parameters.
	 */
	public static void invokeServiceWithFlag(Context context, String serviceCode, JSONArray jsonArray, MyTag myTag, Handler handler, boolean showProgress) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", serviceCode);
			object.put("serviceParamList", jsonArray);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			if (showProgress) {
				initProgressDialog(context);
				if (progressDialog != null)
					progressDialog.show();
			}

			BaseApplication.POST(params, myTag, null, handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends findQuerySchemeDataByCode with the caller's parameter array and no dialog.
	 */
	public static void findQuerySchemeDataByCode(Context context, JSONArray jsonArray, MyTag myTag, Handler handler) {
		try {
			RequestParams params = new RequestParams
					(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "findQuerySchemeDataByCode");
			object.put("serviceParamList", jsonArray);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);

			BaseApplication.POST(params, myTag, null, handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Contexts are compared by reference. A new or different context creates a new dialog and
	 * becomes the static context, while the same context only dismisses a dialog that is showing.
	 * A dialog created for an older context is dropped, not dismissed.
	 */
	public static void initProgressDialog(Context context) {
		if (progressDialog == null || ServiceRequests.context != context) {
             progressDialog = new LoadingDialog(context);
			ServiceRequests.context = context;
		} else {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * Delegates with no view.
	 */
	public static void uploadSingleImage(String imgLocalPath, Context context, UploadFinishListener uploadCallback2) {
		uploadSingleImageWithView(imgLocalPath, null, context, uploadCallback2);
	}

	/**
	 * Wraps the single path in a one-element list flagged as a file, so after its one completion
	 * uploadIndex reaches 1 and the callback fires. It shows the count layout and hides the
	 * progress layout, so uploadFile skips its counter update.
	 */
	public static void uploadSingleImageWithView(String imgLocalPath, View view, Context context, UploadFinishListener uploadCallback2) {
		uploadIndex = 0;
		images = new ArrayList<>();
		new RecyclerImageBean();
		RecyclerImageBean bean = new RecyclerImageBean();
		bean.setImgName(imgLocalPath);
		bean.setImgFullName(imgLocalPath);
		bean.setFile(true);
		bean.setPathStr(imgLocalPath);
		images.add(bean);
		uploadCallback = uploadCallback2;
		initProgressDialog(context);
		progressDialog.setUploading(true);
		if (progressDialog != null) {
			progressDialog.show();
			progressDialog.getProgressLayout().setVisibility(View.GONE);
			progressDialog.getCountLayout().setVisibility(View.VISIBLE);
		}
		uploadKeys = new ArrayList<>();
		// The first file is always opened directly from its path, and uploadFile applies the image
		// rotation itself.
		currentFile = new File(images.get(0).getImgFullName());
		currentRename = images.get(0).getRename();
		uploadFile(currentFile, currentRename);
	}

	/**
	 * Delegates with no progress views.
	 */
	public static void uploadImages(List<RecyclerImageBean> images, Context context, UploadFinishListener uploadCallback2) {
		uploadImageList(images, null, null, null, null, context, uploadCallback2);
	}

	/**
	 * The list must not be empty, because images.get(0) throws once the dialog is already showing.
	 * It shows the progress layout and hides the count layout, so uploadFile updates the bar and
	 * the "n/total" text for each file.
	 */
	public static void uploadImageList(List<RecyclerImageBean> images, RoundProgressBar progressBar2, View imageframe, TextView progressText, View progressLayout, Context context, UploadFinishListener uploadCallback2) {
		// This log runs before the reset below, so it prints the index left over from the previous
		// run.
		LogUtil.logWarn("file size:" + images.size(), "index:" + uploadIndex);
		uploadIndex = 0;
		ServiceRequests.images = images;
		uploadCallback = uploadCallback2;
		initProgressDialog(context);
		if (progressDialog != null) {
			progressDialog.show();
			progressDialog.setUploading(true);
			progressDialog.getProgressLayout().setVisibility(View.VISIBLE);
			progressDialog.getCountLayout().setVisibility(View.GONE);
		}
		uploadKeys = new ArrayList<>();
		currentFile = new File(ServiceRequests.images.get(0).getImgFullName());
		currentRename = ServiceRequests.images.get(0).getRename();
		uploadFile(currentFile, currentRename);
	}
	/**
	 * Sends getPermissionData with an empty parameter list and no dialog.
	 */
	public static void getPermissionData(Context context, MyTag tag, Handler handler) {
		try {
			RequestParams params = new RequestParams(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "getPermissionData");
			object.put("serviceParamList", new JSONArray());
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			BaseApplication.POST(params, tag, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Sends only the three identifiers [oid, objectType, photoType] through the invoke endpoint
	 * and shows the dialog. No file content is sent.
	 */
	public static void uploadImg(Context context, String oid, String objectType, String photoType, MyTag tag, Handler handler) {
		try {
			RequestParams params = new RequestParams(ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke");
			JSONObject object = new JSONObject();
			object.put("sessionID", PrefUtils.getSessionId(context));
			object.put("serviceCode", "uploadImg");

			JSONArray array = new JSONArray();
			array.put(oid);
			array.put(objectType);
			array.put(photoType);
			object.put("serviceParamList", array);
			LogUtil.logWarn(context.getClass() + "", object.toString());
			StringBody body = new StringBody(object.toString(), "utf-8");
			params.setRequestBody(body);
			params.setAsJsonContent(true);
			initProgressDialog(context);
			if (progressDialog != null)
				progressDialog.show();
			BaseApplication.POST(params, tag, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Filters by the companyId stored in preferences, or "" if none, and asks for 50 rows starting
	 * at 1 with no dialog. The given bean is used as the reply tag.
	 */
	public static void findListWithCompany(Context context, String type, BaseDataInfoBean startBaseDataInfoBean, Handler handler) {

		JSONObject jb = new JSONObject();
		JsonHelper.putString(jb, "company", PrefUtils.getString(context, "companyId", ""));
		findDataListByCond(context, type, 1, 50, jb, startBaseDataInfoBean, handler);
	}



}
