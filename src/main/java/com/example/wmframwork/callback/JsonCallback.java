/*
 * Turns an OkHttp response body into T with Gson and enforces the business code. With a Type
 * given, the result is returned unchecked. With a Class given, or with the subclass's own type
 * argument, the parsed object is treated as a WenMaiResponse and any nonzero code throws
 * IllegalStateException. A Void type argument instead parses a SimpleResponse and converts it.
 * OkGo turns exceptions thrown in convertResponse into the error passed to onError, which logs
 * them.
 */
package com.example.wmframwork.callback;

import com.example.wmframwork.response.SimpleResponse;
import com.example.wmframwork.response.WenMaiResponse;
import com.example.wmframwork.utils.ALog;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {

        ResponseBody body = response.body();
        // With no body the result is null and no code check runs.
        if (body == null) return null;

        T data = null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (type != null) {
            //按指定 Type 解析时不校验 code
            data = gson.fromJson(jsonReader, type);
            response.close();
            return data;
        }
        else if (clazz != null) data = gson.fromJson(jsonReader, clazz);
        else {
            // This needs a concrete subclass such as an anonymous `new JsonCallback<Foo>(){}`. A
            // raw subclass has no ParameterizedType here and the cast throws ClassCastException.
            Type genType = getClass().getGenericSuperclass();
            // This local shadows the type field, which is null on this path.
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            if (type == Void.class) {
                SimpleResponse simpleResponse = gson.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) simpleResponse.toWenMaiResponse();
            } else {
                data = gson.fromJson(jsonReader, type);
            }
        }

        response.close();
        //以业务 code 判定是否成功
        WenMaiResponse wenMaiResponse = (WenMaiResponse) data;
        int status = wenMaiResponse.code;
        if (status != 0) {
            throw new IllegalStateException(wenMaiResponse.toString());
        }
        return data;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable exception = response.getException();
        if (exception != null) exception.printStackTrace();

        //统一的错误提示，也可以根据错误类型，提示不同的错误信息
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            ALog.e("网络链接失败，请链接网络");
        } else if (exception instanceof SocketTimeoutException) {
            ALog.e("网络链接超时");
        } else if (exception instanceof HttpException) {
            ALog.e("服务端返回404 或500 ");
        } else if (exception instanceof StorageException) {
            ALog.e("SD卡不存在或没有权限");
        } else if (exception instanceof IllegalStateException) {
            ALog.e(exception.getMessage());
        }
    }
}
