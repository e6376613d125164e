/*
 * Turns a response body into T in one of three modes set by the constructor flags: raw text, a
 * checked whole body, or the value under a named key. The body is read once into a string. Both
 * JSON modes close it in finally. Failure messages sent by the server come out as
 * RuntimeException.
 */
package com.drateren.newmtrader.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final String key;
    private final boolean string;

    public CustomResponseConverter(Gson gson, TypeAdapter<T> adapter, String key, boolean string) {
        this.gson = gson;
        this.adapter = adapter;
        this.key = key;
        this.string = string;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //转为String字符串
        String bodyString = value.string();
        // In raw mode the text is cast straight to T without any JSON parsing, so the service
        // method should declare String.
        if (string) {
            return (T) bodyString;
        }
        //无KEY，需要对result判定
        if (key.equals("")) {
            try {

                // The body must be a JSON object with a boolean result. If parsing it or looking
                // up result fails, the JSONException branch returns the raw text instead.
                JSONObject jsonRootObj = new JSONObject(bodyString);
                boolean result = jsonRootObj.getBoolean("result");
                // When result is false, resp takes priority over message:
                // {"result":false,"resp":"x"} throws RuntimeException("x"). With neither key
                // present, the code falls through and still parses the body.
                if (!result)
                {
                    if (jsonRootObj.has("resp")) {
                        String resp = jsonRootObj.getString("resp");
                        throw new RuntimeException(resp);
                    }

                    if (jsonRootObj.has("message")) {
                        String resp = jsonRootObj.getString("message");
                        throw new RuntimeException(resp);
                    }
                }
                // On success the adapter parses the whole body, not a sub-field.
                return adapter.fromJson(bodyString);

            } catch (JSONException e) {
                //数据返回类型为T，且与服务器实际数据类型不为String
                //但数据返回类型为String
                return (T) bodyString;
            } finally {
                value.close();
            }
        }
        //解析key
        try {
            // With a key, for example data and the body {"data":{"id":1}}, the value's toString
            // gives {"id":1}, which the adapter then parses.
            JSONObject jsonObject = new JSONObject(bodyString);
            //key存在
            if (jsonObject.has(key)) {
                bodyString = jsonObject.get(key).toString();
            } else {
                //查找resp
                if (jsonObject.has("resp")) {
                    // A missing key with a resp entry throws that entry's text. With no resp
                    // entry, a fixed message is thrown.
                    throw new RuntimeException(jsonObject.get("resp").toString());
                }
                throw new RuntimeException("无法解析服务器数据");
            }
            return adapter.fromJson(bodyString);
        } catch (JSONException e) {
            //无法解析服务器数据
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }

    }

}
