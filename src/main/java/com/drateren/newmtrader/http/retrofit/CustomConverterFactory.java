/*
 * Retrofit converter factory that builds Gson-based converters. For responses it checks the
 * method's annotations for the FuckServer annotation. If one is present, it passes that
 * annotation's value and string flag to CustomResponseConverter. Otherwise it returns the base
 * factory's result, null, so Retrofit asks the next factory. Every request body goes through
 * CustomRequestBodyConverter, whatever its type or annotations.
 */
package com.drateren.newmtrader.http.retrofit;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.drateren.newmtrader.http.FuckServer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class CustomConverterFactory extends Converter.Factory {

    Gson gson;

    public CustomConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomConverterFactory create(Gson gson) {
        return new CustomConverterFactory(gson);
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Only the first matching annotation counts, since the loop returns as soon as it finds
        // one.
        for (Annotation annotation : annotations) {
            if (annotation instanceof FuckServer) {
                FuckServer fuckServer = (FuckServer) annotation;
                String key = fuckServer.value();
                boolean isString = fuckServer.string();
                return new CustomResponseConverter<>(gson, adapter, key, isString);
            }
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomRequestBodyConverter<>(gson, adapter);
    }


}
