package com.calratix.qipaiinfo.utils;

import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail screens' callback, in the manner of JobDetailActivity: the progress dialog from
 * onBefore until one second after the answer, and the toast 网络请求错误 on every failure.
 */
public abstract class DetailCallback extends StringCallback {

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        ProgressDialogUtils.Show();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.Cancel();
            }
        }, 1000);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtils.showShort("网络请求错误");
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            if (!onDetail(new JSONObject(response))) {
                onError(null, null, id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(null, e, id);
        }
    }

    /**
     * Fills the screen from the answer; false when the answer's code tells of a failure.
     */
    protected abstract boolean onDetail(JSONObject o) throws JSONException;
}
