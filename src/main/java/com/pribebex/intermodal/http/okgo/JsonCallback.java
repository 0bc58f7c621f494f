/*
 * Base callback that converts an HTTP reply into T with JsonConvert and decorates every outgoing
 * request. In onStart it shows the optional spinner, appends the stored user's token and id plus
 * channel, device, SDK and game-type parameters, then signs all URL parameters with an MD5 over
 * their key-sorted values. convertResponse picks the target type from the constructor argument or,
 * failing that, from the subclass's generic argument, and onFinish hides the spinner.
 */
package com.pribebex.intermodal.http.okgo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.pribebex.intermodal.channel.ChannelInfoUtils;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.callback.AbsCallback;
import com.pribebex.intermodal.http.okgo.request.base.Request;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 描述:gson转换封装
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Created only by the constructors taking an Activity; null means no spinner is shown.
     */
    private ProgressDialog dialog;
    private String TAG = "JsonCallback";
    /**
     * Filled by convertResponse after the first reflective lookup, so later conversions reuse it.
     */
    private Type type;
    private Class<T> clazz;

    /**
     * With neither type nor class given, convertResponse relies on an anonymous subclass such as
     * new JsonCallback<McResponse<Object>>() {} to read T from.
     */
    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Class<T> clazz, boolean showDialog, Activity activity) {
        this.clazz = clazz;
        if (showDialog)
            initDialog(activity);
    }

    public JsonCallback(Activity activity) {
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside does not dismiss the spinner; onFinish closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        //对所有的请求都添加公共参数
        if (SQLiteDbHelper.sqLiteOpenHelper != null) {
            if (SQLiteDbHelper.getUser() != null) {
                request.params("token", SQLiteDbHelper.getUser().token);
                request.params("user_id", SQLiteDbHelper.getUser().id);
            }
        }
        String promoteId = ChannelInfoUtils.getInstance().getPromoteId();
        Log.w(TAG, "promoteId========: " + promoteId);
        request.params("promote_id", promoteId);
        request.params("equipment_num", ChannelInfoUtils.getInstance().OAID());//设备号
        request.params("sdk_version", "1");//sdk版本
        request.params("model", String.valueOf(Constant.CHANGE_GAME_TYPE));//游戏类型

        //收集参数用于签名
        Map<String, String> mapParams = new HashMap<>();
        // Reads every URL parameter present at this point, including those just added, so all of
        // them enter the signature.
        Object[] objectKey = request.getParams().urlParamsMap.keySet().toArray();
        for (int i = 0; i < objectKey.length; i++) {
            String param = objectKey[i].toString();
            String value = request.getUrlParam(param);
            mapParams.put(param, value);
        }

        // The signature map was filled before this step, so md5_sign covers the unencoded content
        // while the request carries the URL-encoded one.
        if (mapParams.containsKey("content")) {
            String content = mapParams.get("content");
            MCLog.e(TAG, content);
            request.params("content", URLEncoded(content));
        }
        // Added last, so md5_sign is not among the values it signs.
        request.params("md5_sign", setMD5(mapParams));
    }

    /**
     * url编码
     */
    public static String URLEncoded(String param) {
        // Null or empty input returns an empty string, as does an encoding failure.
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        try {
            String str = new String(param.getBytes(), "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        // Priority is an explicit Type, then an explicit Class, then the subclass's generic
        // argument; a subclass without one makes the ParameterizedType cast throw.
        if (type == null) {
            if (clazz != null) {
                JsonConvert<T> convert = new JsonConvert<T>(clazz);
                return convert.convertResponse(response);
            } else {
                Type superclass = getClass().getGenericSuperclass();
                this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
        }
        JsonConvert<T> convert = new JsonConvert<T>(type);
        return convert.convertResponse(response);
    }

    @Override
    public void onFinish() {//请求完成，隐藏等待框
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Joins only the values, in ascending key order, then hashes them with HttpCom.MD5Key
     * appended. Example: {b=2, a=1, c=3} sorts to a, b, c, giving "123" + MD5Key before hashing.
     */
    private String setMD5(Map<String, String> mapParams) {
        String str = "";
        List<Map.Entry<String, String>> mappingList = new ArrayList<Map.Entry<String, String>>(mapParams.entrySet());

        Collections.sort(mappingList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());//key 排序
            }
        });

        for (Map.Entry<String, String> mapping : mappingList) {
            str += mapping.getValue();
        }
        // trim removes whitespace only at the ends of the joined string, not between values.
        String key = MCUtils.stringToMD5(str.trim() + HttpCom.MD5Key);
        MCLog.w(TAG, "加密后的md5值:" + key);
        return key;
    }
}
