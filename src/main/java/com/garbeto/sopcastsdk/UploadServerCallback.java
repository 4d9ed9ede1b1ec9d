/*
 * OkHttp callback for the upload server request in the connect sequence. Results that arrive after
 * the view has left the connecting state are dropped; transport failures, non-success responses
 * and responses without params all go to handleError as a server fetch failure. On success the
 * params are stored on the view and a success task is posted to its handler, which in turn starts
 * the upload on a new thread.
 */
package com.garbeto.sopcastsdk;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.garbeto.sopcastsdk.entity.UploadServerResponse;
import com.garbeto.sopcastsdk.util.JsonUtils;

import java.io.IOException;

class UploadServerCallback implements Callback {
    final LFLiveView liveView;

    UploadServerCallback(LFLiveView view) {
        liveView = view;
    }

    // Called when the upload server request could not be completed
    @Override
    public void onFailure(Call call, IOException e) {
        // A late failure after a stop or state change must not raise an error for a session that
        // is no longer connecting.
        if (liveView.state != LiveState.CONNECTING) {
            SopLog.info("SopCast", "Fail to get upload server info, but not in connecting state.");
            return;
        }

        SopLog.info("SopCast", "Exception happened in getting upload url info.");
        liveView.handleError(LiveError.GET_UPLOAD_SERVER_FAIL);
    }

    // Called with the response of the upload server request
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (liveView.state != LiveState.CONNECTING) {
            SopLog.info("SopCast", "Upload server info back, but not in connecting state.");
            // Every path that does not read the body closes the response itself so the connection
            // is released; string() below consumes and closes the body.
            response.close();
            return;
        }

        if (!response.isSuccessful()) {
            SopLog.error("SopCast", "Exception happened in getting upload url info.");
            liveView.handleError(LiveError.GET_UPLOAD_SERVER_FAIL);
            response.close();
            return;
        }

        String result = response.body().string();
        UploadServerResponse serverResponse =
                JsonUtils.fromJson(result, UploadServerResponse.class);
        // Missing params count as failure: the error report goes out on its own thread while
        // handleError runs on this callback thread.
        if (serverResponse.params == null) {
            new Thread(new ReportServerInfoFailTask(this)).start();
            SopLog.error("SopCast", "Fail to get upload server info!");
            liveView.handleError(LiveError.GET_UPLOAD_SERVER_FAIL);
            return;
        }

        // Stored before posting so the upload started by the success task can read these params.
        liveView.serverParams = serverResponse.params;
        SopLog.info("SopCast", "success to get upload server info!");

        // Posting hands control from the OkHttp thread to the view's handler; the upload itself is
        // then started on a fresh thread by the posted task.
        liveView.handler.post(new UploadServerSuccessTask(this));
    }

}
