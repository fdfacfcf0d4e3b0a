package app.net.http;

/** The result of an async request: the response, whatever its status, or the failure. */
public interface HttpCallback {
    void onSuccess(HttpResponse response);

    void onFailure(Exception e);
}
