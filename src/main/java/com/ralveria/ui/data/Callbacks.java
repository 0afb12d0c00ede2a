package com.ralveria.ui.data;

public class Callbacks {

    /**
     * Has two methods, so it cannot be written as a lambda. DownloadCallback is the same. The
     * other interfaces here have a single method and can be.
     */
    public interface StateCallback {
        void onState(AppConstants.ResultState state);
        void onProgress(int percent);
        }

    /**
     * data is untyped; its type depends on the state and the sender.
     */
    public interface StateObjectCallback {
        void onStateData(AppConstants.ResultState state, Object data);
        }

    public interface OperationCallback {
        void onOperation(CacheModels.OperationType type, Object data);
        }

    public interface DoneCallback {
        void onDone();
        }

    public interface ResponseCallback {
        void onResponse(String response, AppConstants.ResultState state, int code);
        }

    public interface DownloadCallback {
        void onStateCode(AppConstants.ResultState state, int progressCode);
        void onRange(int min, int max);
        }

    public interface BooleanCallback {
        void onResult(boolean value);
        }

    public interface CancelCallback {
        void onCancel();
        }

    /**
     * The outcome of an HTTP request: the response body (or error text), its state and the id of
     * the request.
     */
    public interface ErrorCallback {
        void onError(String data, AppConstants.ResultState state, int requestId);
        }

    /**
     * A file download: onRange gives the size to expect, onStateCode the progress and the end
     * state; the int is the request id.
     */
    public interface ProgressCallback {
        void onStateCode(AppConstants.ResultState state, int requestId);
        void onRange(int max, int requestId);
        }
    }
