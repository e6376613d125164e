/*
 * Checks that the converter CustomConverterFactory builds for the appLogin API method turns a body
 * whose result is false into a failure carrying the body's resp text as the exception message. The
 * read helper finds the method by name and parameter type and builds the converter for the first
 * type argument of its generic return type, with a plain Gson.
 */
package com.drateren.newmtrader.http.retrofit;

import com.google.gson.Gson;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.entity.AppLoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomResponseConverterTest {

    private static Object read(String apiMethod, Class<?> entity, String json) throws Exception {
        Method method = HttpAPI.class.getMethod(apiMethod, entity);
        java.lang.reflect.Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        Converter<ResponseBody, ?> converter = CustomConverterFactory.create(new Gson())
                .responseBodyConverter(type, method.getAnnotations(), null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void resultFalseFailsWithTheRespText() throws Exception {
        try {
            read("appLogin", AppLoginEntity.class, "{\"result\":false,\"resp\":\"wrong password\"}");
            fail("a false result must fail the call");
        } catch (RuntimeException e) {
            assertEquals("wrong password", e.getMessage());
        }
    }
}
