/*
 * Routes Retrofit's two callback paths into one onSuccess/onFail pair. HTTP 200 bodies go to
 * onSuccess; other status codes, exceptions from onSuccess and transport failures all reach onFail
 * as a localized text.
 */
package com.drateren.newmtrader.http;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    public BaseCallback() {
    }

    public BaseCallback(boolean isTimeout) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only exactly 200 counts as success. A 404 calls onFail with the localized prefix
        // followed by "404", and 201 or 204 take that path too.
        int code = response.code();
        if (code == 200) {
            // An exception thrown inside the subclass's onSuccess is caught here, so onFail can
            // run after onSuccess has partly run.
            try {
                onSuccess(response.body());
            } catch (Exception e) {
                Log.e("BaseCallback", "onSuccess failed", e);
                onFail(getString(R.string.error_wufajiexishuju));
            }
        } else {
            onFail(getString(R.string.error_yufuwuqilianjieshibai) + String.valueOf(code));
        }
    }

    private String getString(int resId) {
        return BaseApp.getInstance().getString(resId);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        String errorMsg = getString(R.string.error_wangluoyichang);
        String error;
        if (t instanceof SocketTimeoutException) {
            error = errorMsg;
        } else if (t instanceof ConnectException) {
            error = errorMsg;
        } else {
            // getMessage can be null, and String.valueOf then passes the text "null" to onFail.
            error = t.getMessage();
        }

        onFail(String.valueOf(error));
    }

    public abstract void onSuccess(T result);

    public abstract void onFail(String error);
}
