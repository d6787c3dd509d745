/*
 * Sends requests to paths under AppConf.CommonConst.SERVER_PATH and turns JSON replies into
 * BaseParseBean subclasses. The class serves as its own xUtils callback: a constructor may show
 * the progress dialog, an httpGet or httpPost call stores the target class, message code and
 * bundle key in fields, and onSuccess or onFailure reads those fields when the reply arrives.
 * Because that state lives in the instance, each instance should carry one request at a time. The
 * static httpPost and getParseBean do the same kind of work synchronously, without a handler or
 * dialog.
 */
package cn.com.pelberio.core.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.pelberio.core.config.AppConf;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseFragmentActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * HttpUtils工具类
 */
public class HttpUtils extends RequestCallBack<Object> {

    // 请求URL
    private String url;
    // 实体类
    private Class parseClass;
    // 成功Message.what
    private int successMessageWhat;
    // 成功封装的key值
    private String successBundleKey;
    /**
     * Only BaseActivity and BaseFragmentActivity contexts get the progress dialog; for any other
     * context the dialog steps do nothing.
     */
    private Context context;
    /**
     * Receives the parsed bean wrapped in a Message; it is never called from onFailure.
     */
    private Handler handler;
    private Intent intent;
    /**
     * When false, the callbacks leave the dialog showing, so the caller must dismiss it.
     */
    private boolean isCancelProgressDialog = true;

    /**
     * Always shows the dialog if the context supports one, and leaves isCancelProgressDialog true
     * so it is dismissed on success or failure.
     */
    public HttpUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        if (this.context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) this.context;
            activity.showProgressDialog();
        } else if (this.context instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) this.context;
            activity.showProgressDialog();
        }
    }

    public HttpUtils(Context context, Handler handler, boolean isShowProgressDialog) {
        this.context = context;
        this.handler = handler;

        if (isShowProgressDialog) {
            if (this.context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) this.context;
                activity.showProgressDialog();
            } else if (this.context instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = (BaseFragmentActivity) this.context;
                activity.showProgressDialog();
            }
        }
    }

    /**
     * Passing show true and cancel false shows a dialog that the callbacks never dismiss, for
     * example to keep it up across chained requests.
     */
    public HttpUtils(Context context, Handler handler, boolean isShowProgressDialog, boolean isCancelProgressDialog) {
        this.context = context;
        this.handler = handler;
        this.isCancelProgressDialog = isCancelProgressDialog;

        if (isShowProgressDialog) {
            if (this.context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) this.context;
                activity.showProgressDialog();
            } else if (this.context instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = (BaseFragmentActivity) this.context;
                activity.showProgressDialog();
            }
        }
    }

    public void httpGet(String url, Class<?> parseClass, int successMessageWhat, String successBundleKey) {
        // The url argument is a relative path: "user/info" becomes SERVER_PATH + "user/info". It
        // is kept in a field so the callbacks can log it.
        final String requestUrl = this.url = AppConf.CommonConst.SERVER_PATH + url;
        this.parseClass = parseClass;
        this.successMessageWhat = successMessageWhat;
        this.successBundleKey = successBundleKey;
        // A new xUtils client is built for each call with caching turned off, so each GET reaches
        // the server; this object gets the result.
        XUtilsCustom.HttpUtilsConfig().send(HttpRequest.HttpMethod.GET, requestUrl, HttpUtils.this);
    }

    public void httpGet(String url, RequestParams requestParams, Class<?> parseClass, int successMessageWhat,
                        String successBundleKey) {
        final String requestUrl = this.url = AppConf.CommonConst.SERVER_PATH + url;
        this.parseClass = parseClass;
        this.successMessageWhat = successMessageWhat;
        this.successBundleKey = successBundleKey;
        XUtilsCustom.HttpUtilsConfig().send(HttpRequest.HttpMethod.GET, requestUrl, requestParams, HttpUtils.this);
    }

    public void httpPost(String url, Class<?> parseClass, int successMessageWhat, String successBundleKey) {
        final String requestUrl = this.url = AppConf.CommonConst.SERVER_PATH + url;
        this.parseClass = parseClass;
        this.successMessageWhat = successMessageWhat;
        this.successBundleKey = successBundleKey;
        XUtilsCustom.HttpUtilsConfig().send(HttpRequest.HttpMethod.POST, requestUrl, HttpUtils.this);
    }

    public void httpPost(String url, RequestParams requestParams, Class<?> parseClass, int successMessageWhat,
                         String successBundleKey) {
        final String requestUrl = this.url = AppConf.CommonConst.SERVER_PATH + url;
        this.parseClass = parseClass;
        this.successMessageWhat = successMessageWhat;
        this.successBundleKey = successBundleKey;
        XUtilsCustom.HttpUtilsConfig().send(HttpRequest.HttpMethod.POST, requestUrl, requestParams, HttpUtils.this);
    }

    /**
     * Does the same as the overload above; only the order of the parameters differs.
     */
    public void httpPost(String url, RequestParams requestParams, int successMessageWhat, String successBundleKey,
                         Class<?> parseClass) {
        final String requestUrl = this.url = AppConf.CommonConst.SERVER_PATH + url;
        this.parseClass = parseClass;
        this.successMessageWhat = successMessageWhat;
        this.successBundleKey = successBundleKey;
        XUtilsCustom.HttpUtilsConfig().send(HttpRequest.HttpMethod.POST, requestUrl, requestParams, HttpUtils.this);
    }

    @SuppressWarnings("unused")
    @Override
    public void onFailure(HttpException exception, String strMsg) {
        // The dialog is dismissed before logging, so it closes even though no message is sent.
        if (isCancelProgressDialog) {
            if (this.context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) this.context;
                activity.dismissProgressDialog();
            } else if (this.context instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = (BaseFragmentActivity) this.context;
                activity.dismissProgressDialog();
            }
        }
        // Failures are only logged. The handler gets no message, so the screen must not wait for
        // one.
        Log4jUtils.error("<Interface>",
                "接口路径：" + url + "\r" + "网络异常Code:" + exception.getExceptionCode() + "\r" + "错误详情:" + exception.getMessage()
        );
    }

    @SuppressWarnings("unused")
    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {
        // Runs on the callback before any parsing, so the dialog closes even when the reply cannot
        // be parsed.
        if (isCancelProgressDialog) {
            if (this.context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) this.context;
                activity.dismissProgressDialog();
            } else if (this.context instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = (BaseFragmentActivity) this.context;
                activity.dismissProgressDialog();
            }
        }
        String errorJson = "";
        BaseParseBean parseBean = null;
        try {
            // parseClass needs a public no-argument constructor. The first instance only tests the
            // type, and a second one is kept. A class that is not a BaseParseBean leaves parseBean
            // null, which falls through to the final log branch.
            if (Class.forName(parseClass.getName()).newInstance() instanceof BaseParseBean) {
                parseBean = (BaseParseBean) Class.forName(parseClass.getName()).newInstance();
            }
        } catch (InstantiationException e1) {
            Log4jUtils.error("<Interface>", "接口路径：" + url + "\r" + "生成实体类对象错误, 错误信息：" + e1.getMessage());
        } catch (IllegalAccessException e2) {
            Log4jUtils.error("<Interface>", "接口路径：" + url + "\r" + "生成实体类对象错误, 错误信息：" + e2.getMessage());
        } catch (ClassNotFoundException e3) {
            Log4jUtils.error("<Interface>", "接口路径：" + url + "\r" + "生成实体类对象错误, 错误信息：" + e3.getMessage());
        }
        if (parseBean != null) {
            try {
                Gson gson = new Gson();
                // Gson parses into the runtime class of the new instance, which is parseClass
                // itself, so subclass fields are filled.
                parseBean = gson.fromJson(responseInfo.result.toString(), parseBean.getClass());
            } catch (Exception e) {
                String errorMsg = "解析首页JSON错误，JSON值为:" + responseInfo.result.toString();
                Log.e("数据解析问题----", e.toString());
                // On a parse error the method returns here: nothing is sent to the handler and
                // only the exception is logged.
                return;
            }
        }
        if (parseBean != null) {
            Bundle bundle = new Bundle();
            // The bean must be Serializable for putSerializable; the caller reads it back using
            // the same successBundleKey.
            bundle.putSerializable(successBundleKey, parseBean);
            Message message = new Message();
            message.what = successMessageWhat;
            message.setData(bundle);
            // 请求成功
            if (parseBean.getHttpCode() != null && parseBean.getHttpCode().trim().equals("200")) {
                handler.sendMessage(message);
            } else if (parseBean.getHttpCode() != null && parseBean.getHttpCode().trim().equals("500")) {// 服务器错误
                String errorMessage = parseBean.getErrorMsg();
                String errorCode = parseBean.getErrorCode();
                if (errorMessage != null && !errorMessage.trim().equals("")) {
                    ToastUtils.showShort(context, errorMessage);
                    Log4jUtils.error("<Interface>", "接口路径：" + url + "\r" + "错误信息：" + errorMessage);
                } else {
                    ToastUtils.showShort(context, "网络异常");
                    Log4jUtils.error("<Interface>", "接口路径：" + url + "\r" + "错误信息：" + errorCode);
                }
                // For token errors, only the stored phone number and user id are removed, and no
                // message is sent, so the handler never sees this reply.
                if (errorCode != null && ("tokenNull".equals(errorCode.trim()) || "tokenError".equals(errorCode.trim()))
                        && context instanceof Activity) {
                    try {
                        SharedPreferencesUtils.remove(context, "phoneNum");
                        SharedPreferencesUtils.remove(context, "userId");
                    } catch (Exception e) {
                        Log4jUtils.error(HttpUtils.class.getSimpleName(), "清除登录信息错误：" + e.getMessage());
                    }
                } else {
                    try {
                        Class<?> clazz = parseBean.getClass();
                        // getDeclaredMethod and getDeclaredField look only at the concrete class,
                        // not its parents. If either is inherited or missing, they throw, and the
                        // catch below sends code 55.
                        Method method = clazz.getDeclaredMethod("getBusinessData");
                        Field field = clazz.getDeclaredField("businessData");
                        // Because getDeclaredField throws when the field is absent, the null test
                        // that matters is the getBusinessData result. A non-null value resends
                        // with the caller's code.
                        if (method.invoke(parseBean) != null && field != null) {
                            handler.sendMessage(message);
                        } else {
                            // 返回数据为空时发送what为55的消息
                            message.what = 55;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        message.what = 55;
                        handler.sendMessage(message);
                        e.printStackTrace();
                    }
                }

            } else {
                // Any other httpCode, including a null one, is only logged, and the handler gets
                // nothing.
                Log4jUtils.error("<Interface>", "接口路径：" + url + ";错误信息：" + parseBean.getErrorMsg() + ";httpCode："
                        + parseBean.getHttpCode());
            }
        } else {
            Log4jUtils.error("<Interface>", "接口路径：" + url + "\r" + "JSON信息：" + errorJson);
        }
    }

    /**
     * POST请求提交
     */
    public static JSONObject httpPost(String url, HttpParameters params) {
        // Runs on the calling thread. On Android that must not be the main thread, because the
        // platform throws NetworkOnMainThreadException for network I/O there.
        HttpURLConnection con = null;
        try {
            // A null params throws here. The outer catch prints the message and the method returns
            // null.
            int pCount = params.size();

            URL housingUrl = new URL(AppConf.CommonConst.SERVER_PATH + url);
            con = (HttpURLConnection) housingUrl.openConnection();
            StringBuffer response = new StringBuffer();
            con.setRequestMethod("POST");
            // add request header
            con.setRequestProperty("User-Agent", "Mozilla/5.0");
            con.setRequestProperty("Charsert", "UTF-8");

            // Send post request
            con.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            for (int i = 0; i < pCount; i++) {
                String name = params.getName(i);
                String value = params.getValue(i);
                // Builds a form body: the pairs (a, "x y") and (b, "1") become "a=x+y&b=1". The &
                // separator goes only between pairs.
                wr.writeBytes(URLEncoder.encode(name, "utf-8") + "=" + URLEncoder.encode(value, "utf-8"));
                if (i < pCount - 1) {
                    wr.writeBytes("&");
                }
            }
            wr.flush();
            wr.close();

            // Any status other than 200 skips reading and leads to the null return after the
            // finally block.
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) { // success
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;

                while ((inputLine = in.readLine()) != null) {
                    // readLine drops line breaks, so lines are joined directly. That is harmless
                    // for JSON unless a string value spans lines.
                    response.append(inputLine);
                }
                in.close();

                // A body that is not a JSON object throws JSONException. It is caught below, and
                // the method returns null.
                JSONObject json = new JSONObject(response.toString());
                return json;
            }

        } catch (Exception exception) {
            System.out.println(exception.getMessage());
        } finally {
            if (con != null) {
                // Runs on every path, success included, so the connection is released before
                // returning.
                con.disconnect();
            }
        }
        return null;
    }

    /**
     * Works like the parsing part of onSuccess but synchronously. It returns null when parseClass
     * is not a BaseParseBean, cannot be created, or the source does not parse.
     */
    public static BaseParseBean getParseBean(Class<?> parseClass, String source) {
        BaseParseBean parseBean = null;
        try {
            if (Class.forName(parseClass.getName()).newInstance() instanceof BaseParseBean) {
                parseBean = (BaseParseBean) Class.forName(parseClass.getName()).newInstance();
            }
        } catch (InstantiationException e1) {
            Log4jUtils.error("<Interface>", "生成实体类对象错误, 错误信息：" + e1.getMessage());
        } catch (IllegalAccessException e2) {
            Log4jUtils.error("<Interface>", "\r" + "生成实体类对象错误, 错误信息：" + e2.getMessage());
        } catch (ClassNotFoundException e3) {
            Log4jUtils.error("<Interface>", "\r" + "生成实体类对象错误, 错误信息：" + e3.getMessage());
        }
        if (parseBean != null) {
            try {
                Gson gson = new Gson();
                parseBean = gson.fromJson(source, parseBean.getClass());
            } catch (Exception e) {
                Log.e("数据解析问题----", source);
                // Returning null, rather than the empty instance, lets callers tell a failed parse
                // from an empty one.
                parseBean = null;
            }
        }
        return parseBean;
    }
}
