/*
 * Adapts the completion callback of WebClient into typed success callbacks. The base
 * WebClientListener sends an OK status to onSuccess(ResponseData) and any other status to OnError,
 * using the response's code and message. JsonListener turns the body into a JSONObject.
 * FileListener writes the body to a file at its path and reports progress while it writes. In both
 * subclasses, a failure during conversion is reported through OnError with code 201 instead of
 * being thrown.
 */
package com.dravonex.sdkproxy.sim.component.net;

import java.io.File;

import org.json.JSONObject;



/**
 * web listener ex
 *
 */
public class WebClientListenerEx {

    //数据解析错误
    public static final int Error_ToJson = 201;


    /**
    * json listener
    *
    */
    public abstract static class JsonListener extends WebClientListener {

        public abstract void onSuccess(JSONObject response);

        @Override
        public void onSuccess(WebClient.ResponseData data) {
            try {
                // The subclass onSuccess runs inside the same try, so an exception it throws is
                // also reported as OnError with this code.
                JSONObject json = ResponseDataEx.toJson(data);
                onSuccess(json);
            } catch (Exception e) {
                OnError(Error_ToJson, "data to json error:" + e);
            }
        }
    }




    /**
    * web file listener
    *
    */
    public abstract static class FileListener extends WebClientListener {
        String _path;
        /**
         * Byte count the body stream reported as available when the response arrived; getTotal
         * uses it as a fallback.
         */
        long _total;
        WebClient.ResponseData _data;
        IOManager.IOProgress _progress;


        public FileListener(String path) {
            this(path, null);
        }


        public FileListener(String path, IOManager.IOProgress progress) {
            _path = path;
            _progress = progress;
        }


        public abstract void onSuccess(File response);


        /**
         * Called with each value reported while the body is written to the file, before the progress
         * given to the constructor. The default does nothing.
         */
        public void onProgress(long nowDownload) { }


        protected long getTotal() {
            long response;

            try {
                // Returns -1 before any response has arrived. A missing or non-numeric
                // ContentLength header makes parseLong throw NumberFormatException, which falls
                // back to _total.
                response = _data != null ? Long.parseLong(_data.getResponse("ContentLength")) : -1;
            } catch (NumberFormatException e) {
                response = _total;
            }

            return response;
        }


        @Override
        public void onSuccess(WebClient.ResponseData data) {
            // Stored before conversion so that getTotal can read the response headers from inside
            // the progress callbacks.
            _data = data;

            try {
                // Read before toFile consumes the stream; available() counts only the bytes
                // readable without blocking.
                _total = data.getData().available();
                File f = ResponseDataEx.toFile(data, _path, new IOManager.IOProgress() {

                    @Override
                    public void onChanged(long total) {
                        onProgress(total);
                        if (_progress != null)
                            _progress.onChanged(total);
                    }

                });

                onSuccess(f);
            } catch (Exception e) {
                OnError(Error_ToJson, "data to json error:" + e);
            }
        }
    }




    /**
    * listener
    *
    */
    public abstract static class WebClientListener implements WebClient.WebClientListener {
        
        public abstract void OnError(int code, String msg);
        
        public abstract void onSuccess(WebClient.ResponseData data);


        @Override
        public void OnCompleted(WebClient.ResponseState status, WebClient.ResponseData data) {
            // Only OK counts as success. Every other state goes to OnError, which reads the code
            // and message from data, so data must not be null there.
            if (status == WebClient.ResponseState.OK) {
                onSuccess(data);
            } else {
                OnError(data.getCode(), data.getMessage());
            }
        }


    }

}
