/*
 * Builds and runs one HTTP GET or POST and keeps its result as an HttpResponse. A caller first
 * fills the request through prepareRequest or preparePost, which store the method, the headers,
 * the final URL with its query string and the body. It then calls execute, which hands the request
 * to HttpTransport, opens and writes an HttpURLConnection, connects, and reads the status, body
 * and headers into the response that getResponse returns. Every method first asks PatchProxy with
 * the shared redirect field; when that call yields a non-null result, the method returns it, or
 * simply returns, and skips its own body.
 */
package app.net.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpRequest {
    public static ChangeQuickRedirect redirect;
    private String url;
    private String requestUrl;
    private String method;
    private Map<String, Object> queryParams;
    private Map<String, Object> bodyParams;
    private Map<String, String> headers;
    private byte[] body;
    /**
     * Opened by openConnection and never reset, so an instance can run execute only once; a second
     * run fails with "already connected".
     */
    private HttpURLConnection connection;
    /**
     * Stays null until readResponse completes, so getResponse returns null before execute, or
     * after execute throws.
     */
    private HttpResponse response;

    HttpRequest() {
    }

    /**
     * Picks the stream by status: 200, 201 and 202 read the normal input stream, and any other
     * code, such as 404 or 500, reads the error stream, so error bodies are returned rather than
     * thrown. A null stream, which HttpURLConnection gives for an error with no body, raises an
     * exception.
     */
    private byte[] readResponseBody(int statusCode) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(statusCode)}, this, redirect, false, "e7c7b5e7322e00adcb36d90ea95ff373");
        if (patchProxyResult != null) {
            return (byte[])patchProxyResult.result;
        }

        if (this.connection == null) {
            throw new Exception("no connection");
        } else {
            InputStream inputStream = null;
            if (statusCode != 200 && statusCode != 201 && statusCode != 202) {
                inputStream = this.connection.getErrorStream();
            } else {
                inputStream = this.connection.getInputStream();
            }

            if (inputStream == null) {
                throw new Exception("error get input stream");
            } else {
                InputStream bufferedStream = new BufferedInputStream(inputStream);
                ByteArrayOutputStream outBuf = new ByteArrayOutputStream();
                byte[] readBuf = new byte[1024];

                int chunkSize;
                // Copies in 1024-byte chunks until read reports end of stream; a 2500-byte body
                // takes three passes of 1024, 1024 and 452 bytes.
                while((chunkSize = bufferedStream.read(readBuf)) > 0) {
                    outBuf.write(readBuf, 0, chunkSize);
                }

                bufferedStream.close();
                return outBuf.toByteArray();
            }
        }
    }

    /**
     * Passes the already built URL, headers and body to HttpTransport. Any method other than GET
     * or POST throws here, and prepareRequest has already rejected such methods through
     * validateMethod.
     */
    private void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "f0793aea014deaa12457943b2de37bbc") == null) {
            if (this.method.equals("GET")) {
                HttpTransport.get(this.requestUrl, this.headers);
            } else {
                if (!this.method.equals("POST")) {
                    throw new RuntimeException("Unsupported http method");
                }

                HttpTransport.post(this.requestUrl, this.headers, this.body);
            }

        }
    }

    private void openConnection() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "e1751e0ee392f09572f7a9827dea2009") == null) {
            if (this.connection != null) {
                throw new Exception("already connected");
            } else {
                URL urlObj = new URL(this.requestUrl);
                this.connection = (HttpURLConnection)urlObj.openConnection();
                this.connection.setRequestMethod(this.method);
                this.connection.setConnectTimeout(HttpExecutor.getConnectTimeout());
                this.connection.setReadTimeout(HttpExecutor.getReadTimeout());
                // Redirects are not followed, so a 3xx status reaches readResponse and is read
                // from the error stream, like any code outside 200 to 202.
                this.connection.setInstanceFollowRedirects(false);
                this.connection.setUseCaches(false);
                Iterator iterator;
                Map.Entry entry;
                if (this.headers != null && this.headers.size() > 0) {
                    iterator = this.headers.entrySet().iterator();

                    while(iterator.hasNext()) {
                        entry = (Map.Entry)iterator.next();
                        this.connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
                    }
                }

                if (this.method.equals("POST")) {
                    this.connection.setDoOutput(true);
                    this.connection.setDoInput(true);
                    // A POST without a body sends no payload and no default Content-Type. With a
                    // body, the caller's Content-Type wins, and application/octet-stream is only a
                    // fallback.
                    if (this.body != null) {
                        if (!this.headers.containsKey("Content-Type")) {
                            this.connection.setRequestProperty("Content-Type", "application/octet-stream");
                        }

                        // Fixed-length mode sends the exact byte count as Content-Length instead
                        // of chunking, e.g. a 300-byte body goes out with Content-Length 300; it
                        // has to be set before getOutputStream is called.
                        this.connection.setFixedLengthStreamingMode(this.body.length);
                        OutputStream out = this.connection.getOutputStream();
                        out.write(this.body);
                        out.flush();
                        out.close();
                    }
                }

            }
        }
    }

    private void readResponse() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "6aca197b244de1d92d709fd9f133b583") == null) {
            if (this.connection == null) {
                throw new Exception("no connection");
            } else {
                // getResponseCode waits for the server's status line; the body is read before the
                // headers are collected, and all three go into one HttpResponse.
                int statusCode = this.connection.getResponseCode();
                byte[] data = this.readResponseBody(statusCode);
                HashMap headers = this.collectResponseHeaders();
                this.response = new HttpResponse(statusCode, data, headers);
            }
        }
    }

    private void validateMethod() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "73e49450b2f3ec05d4fc749568cc4115") == null) {
            if (this.method == null) {
                throw new Exception("No method");
            } else if (!this.method.equals("GET") && !this.method.equals("POST")) {
                throw new Exception("Unknown http method");
            }
        }
    }

    private HashMap<String, String> collectResponseHeaders() throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, "16b7559dc31f29ec71203f08906bf2e0");
        if (patchProxyResult != null) {
            return (HashMap)patchProxyResult.result;
        }

        if (this.connection == null) {
            throw new Exception("no connection");
        } else {
            HashMap<String, String> headers = new HashMap();

            String key;
            // Each header name keeps one value: getHeaderField returns the last value when a name
            // repeats, so two Set-Cookie lines leave only the second.
            for(Iterator iterator = this.connection.getHeaderFields().entrySet().iterator(); iterator.hasNext(); headers.put(key, this.connection.getHeaderField(key))) {
                Map.Entry<String, List<String>> entry = (Map.Entry)iterator.next();
                key = entry.getKey();
            }

            return headers;
        }
    }

    public HttpResponse getResponse() {
        return this.response;
    }

    /**
     * Stores the request parts and builds the headers, then validates the method before building
     * the URL with the query parameters appended and the body from bodyParams. A null or unknown
     * method throws after the headers are built, leaving requestUrl and body unchanged.
     */
    void prepareRequest(String method, String url, Map<String, Object> queryParams, Map<String, Object> bodyParams, Map<String, Object> headerParams) throws Exception {
        if (PatchProxy.proxy(new Object[]{method, url, queryParams, bodyParams, headerParams}, this, redirect, false, "c299f7d033a0ffe52da19a31aa2f1639") == null) {
            this.url = url;
            this.method = method;
            this.queryParams = queryParams;
            this.bodyParams = bodyParams;
            this.headers = RequestParams.buildHeaders(headerParams);
            this.validateMethod();
            this.requestUrl = RequestParams.buildUrl(this.url, queryParams);
            this.body = RequestParams.buildBody(bodyParams);
        }
    }

    /**
     * POST-only path that takes an already encoded body as it is, skips validateMethod because the
     * method is fixed, and leaves bodyParams untouched.
     */
    void preparePost(String url, byte[] body, Map<String, Object> queryParams, Map<String, Object> headerParams) throws UnsupportedEncodingException {
        if (PatchProxy.proxy(new Object[]{url, body, queryParams, headerParams}, this, redirect, false, "6b04d6342c7f9c3972422106be7c3a96") == null) {
            this.url = url;
            this.method = "POST";
            this.queryParams = queryParams;
            this.body = body;
            this.headers = RequestParams.buildHeaders(headerParams);
            this.requestUrl = RequestParams.buildUrl(this.url, queryParams);
        }
    }

    /**
     * Order matters: sendRequest runs first, then openConnection writes any POST body, connect
     * opens the link if writing has not already done so, and readResponse blocks for the reply.
     * Any exception on the way leaves response null.
     */
    public void execute() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "d8f4961905c6d8386533c9648b693e6f") == null) {
            this.sendRequest();
            this.openConnection();
            this.connection.connect();
            this.readResponse();
        }
    }
}
