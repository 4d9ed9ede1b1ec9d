/*
 * OkHttp callback for the upload url request in the connect sequence. It acts only while the view
 * is still connecting; transport errors, non-success responses and rejected bodies all go to
 * handleError as an upload url failure. Accepted url info is stored on the view, and a task is
 * posted to its handler that asks the view for the upload server info next.
 */
package com.garbeto.sopcastsdk;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.garbeto.sopcastsdk.entity.UploadUrlInfo;
import com.garbeto.sopcastsdk.util.JsonUtils;

import java.io.IOException;

class UploadUrlCallback implements Callback {

    final LFLiveView liveView;

    UploadUrlCallback(LFLiveView view) {
        liveView = view;
    }

    // Called when the upload url request could not be completed
    @Override
    public void onFailure(Call call, IOException e) {
        // Failures arriving after the view left the connecting state are only logged, so a stopped
        // session gets no error callback.
        if (liveView.state != LiveState.CONNECTING) {
            SopLog.info("SopCast", "Fail to get upload url info, but not in connecting state.");
            return;
        }

        SopLog.info("SopCast", "Exception happened in getting upload url info.");
        liveView.handleError(LiveError.GET_UPLOAD_URL_FAIL);
    }

    // Called with the response of the upload url request
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (liveView.state != LiveState.CONNECTING) {
            SopLog.info("SopCast", "Upload url info back, but not in connecting state.");
            // The response is closed on this early return because its body is never read; string()
            // below closes it on the other paths.
            response.close();
            return;
        }

        if (!response.isSuccessful()) {
            SopLog.error("SopCast", "Exception happened in getting upload url info.");
            liveView.handleError(LiveError.GET_UPLOAD_URL_FAIL);
            response.close();
            return;
        }

        String result = response.body().string();
        UploadUrlInfo uploadUrlInfo = JsonUtils.fromJson(result, UploadUrlInfo.class);
        // Both conditions must hold for success: error_code 0 with an empty or null upload_url
        // still fails, as does a non-zero code with a valid url.
        if (0 != uploadUrlInfo.error_code || TextUtils.isEmpty(uploadUrlInfo.upload_url)) {
            // The failure report runs on its own thread so the network call does not hold up
            // handleError on this callback thread.
            new Thread(new ReportUploadUrlFailTask(this)).start();
            SopLog.error("SopCast", "Fail to get upload url info!");
            SopLog.error("SopCast", "Error code: " + uploadUrlInfo.error_code);
            liveView.handleError(LiveError.GET_UPLOAD_URL_FAIL);
            return;
        }

        // Stored before the next step is posted so the following request can read it from the
        // view.
        liveView.uploadUrlInfo = uploadUrlInfo;
        SopLog.info("SopCast", "success to get upload url info!");

        // Posting moves the next request from the OkHttp callback thread onto the view's handler.
        liveView.handler.post(new FetchUploadServerRunnable(this));
    }

}
