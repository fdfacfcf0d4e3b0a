// Replacement for the Retrofit fork (com.bytedance.retrofit2): create() turns an annotated API
// interface into real HTTP over HttpURLConnection. @GET/@POST give the path (resolved against the
// base URL), @Path fills it, @Query and @QueryMap add query parameters, @FormUrlEncoded with @Field and
// @FieldMap makes a form body, @HeaderList adds headers, @AddCommonParam true adds the client's
// common parameters, a RequestContext parameter sets the timeouts. A Call<T> answer's body is
// read with Gson into T (String as text, TypedInput as the open stream).
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.http.RequestContext;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public class Retrofit {
    private static final ExecutorService CALLS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "retrofit-call");
        thread.setDaemon(true);
        return thread;
    });
    private static final Gson GSON = new Gson();

    private final String baseUrl;
    private final Supplier<Map<String, String>> commonParams;

    public Retrofit(String baseUrl, Supplier<Map<String, String>> commonParams) {
        this.baseUrl = baseUrl;
        this.commonParams = commonParams;
    }

    public String baseUrl() {
        return baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return new HttpCall<>(buildRequest(method, args == null ? new Object[0] : args), bodyType(method),
                    requestContext(args));
        });
    }

    private Request buildRequest(Method method, Object[] args) throws UnsupportedEncodingException {
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get == null && post == null) {
            throw new IllegalArgumentException(method.getName() + " has no @GET or @POST");
        }
        String path = get != null ? get.value() : post.value();
        StringBuilder query = new StringBuilder();
        StringBuilder form = new StringBuilder();
        List<Header> headers = new ArrayList<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Path) {
                    // The value goes into the path as it is; Retrofit URL-encodes a path value
                    // unless its encoding is turned off.
                    path = path.replace("{" + ((Path) annotation).value() + "}", String.valueOf(args[i]));
                } else if (annotation instanceof Query && args[i] != null) {
                    append(query, ((Query) annotation).value(), args[i]);
                } else if (annotation instanceof QueryMap) {
                    appendMap(query, (Map<?, ?>) args[i]);
                } else if (annotation instanceof FieldMap) {
                    appendMap(form, (Map<?, ?>) args[i]);
                } else if (annotation instanceof Field) {
                    String name = ((Field) annotation).value();
                    if (args[i] instanceof Iterable) {
                        for (Object value : (Iterable<?>) args[i]) {
                            append(form, name, value);
                        }
                    } else if (args[i] != null) {
                        append(form, name, args[i]);
                    }
                } else if (annotation instanceof AddCommonParam && Boolean.TRUE.equals(args[i]) && commonParams != null) {
                    appendMap(query, commonParams.get());
                } else if (annotation instanceof HeaderList && args[i] != null) {
                    for (Object header : (List<?>) args[i]) {
                        headers.add((Header) header);
                    }
                }
            }
        }
        String url = URI.create(baseUrl).resolve(path).toString();
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        byte[] body = null;
        if (post != null) {
            body = form.toString().getBytes(StandardCharsets.UTF_8);
            if (method.getAnnotation(FormUrlEncoded.class) != null) {
                headers.add(new Header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8"));
            }
        }
        return new Request(post != null ? "POST" : "GET", url, headers, body);
    }

    private static void appendMap(StringBuilder out, Map<?, ?> map) throws UnsupportedEncodingException {
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    append(out, String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        }
    }

    private static void append(StringBuilder out, String name, Object value) throws UnsupportedEncodingException {
        if (out.length() > 0) {
            out.append('&');
        }
        out.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }

    private static Type bodyType(Method method) {
        Type type = method.getGenericReturnType();
        if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != Call.class) {
            throw new IllegalArgumentException(method.getName() + " must answer a Call<T>");
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    private static RequestContext requestContext(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof RequestContext) {
                    return (RequestContext) arg;
                }
            }
        }
        return null;
    }

    /** Public so a caller can reach setThrottleNetSpeed by reflection, as on TTNet's calls. */
    public static final class HttpCall<T> implements Call<T> {
        private final Request request;
        private final Type bodyType;
        private final RequestContext context;
        private volatile HttpURLConnection connection;
        private volatile boolean canceled;
        private volatile long throttleNetSpeed;

        HttpCall(Request request, Type bodyType, RequestContext context) {
            this.request = request;
            this.bodyType = bodyType;
            this.context = context;
            this.throttleNetSpeed = context == null ? 0 : context.throttle_net_speed;
        }

        /** Bytes per second a streamed body is read at; 0 or less reads unthrottled. */
        public void setThrottleNetSpeed(long bytesPerSecond) {
            throttleNetSpeed = bytesPerSecond;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public void cancel() {
            canceled = true;
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            CALLS.execute(() -> {
                try {
                    SsResponse<T> response = execute();
                    main.post(() -> callback.onResponse(this, response));
                } catch (Throwable t) {
                    main.post(() -> callback.onFailure(this, t));
                }
            });
        }

        /**
         * Each call can run more than once here. Retrofit throws IllegalStateException when the
         * same call is executed or enqueued a second time.
         */
        @Override
        @SuppressWarnings("unchecked")
        public SsResponse<T> execute() throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            HttpURLConnection http = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection = http;
            http.setRequestMethod(request.getMethod());
            if (context != null) {
                if (context.timeout_connect > 0) {
                    http.setConnectTimeout((int) context.timeout_connect);
                }
                if (context.timeout_read > 0) {
                    http.setReadTimeout((int) context.timeout_read);
                }
            }
            for (Header header : request.getHeaders()) {
                http.setRequestProperty(header.getName(), header.getValue());
            }
            if (request.getBody() != null) {
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int code = http.getResponseCode();
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : http.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        headers.add(new Header(entry.getKey(), value));
                    }
                }
            }
            // Any non-2xx status gives a null body with no error body. Retrofit keeps the error
            // body readable on such a response.
            if (code < 200 || code >= 300) {
                http.disconnect();
                return new SsResponse<>(code, Collections.unmodifiableList(headers), null);
            }
            // Streaming is decided only by the TypedInput return type, and @Streaming is not read.
            // In Retrofit, a body read without @Streaming is buffered in full.
            if (bodyType == TypedInput.class) {
                InputStream in = new ThrottledStream(http.getInputStream());
                String mimeType = http.getContentType();
                long length = http.getContentLengthLong();
                TypedInput input = new TypedInput() {
                    @Override public String mimeType() { return mimeType; }
                    @Override public long length() { return length; }
                    @Override public InputStream in() { return in; }
                };
                return new SsResponse<>(code, Collections.unmodifiableList(headers), (T) input);
            }
            String text;
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                http.disconnect();
            }
            // Conversion is always Gson, or plain text for String. Retrofit uses the converter
            // factories given to its builder.
            T body = bodyType == String.class ? (T) text : GSON.fromJson(text, bodyType);
            return new SsResponse<>(code, Collections.unmodifiableList(headers), body);
        }

        /** Reads at most throttleNetSpeed bytes a second, in slices of a tenth of a second. */
        private final class ThrottledStream extends FilterInputStream {
            private long speed;
            private long windowStart;
            private long windowBytes;

            ThrottledStream(InputStream in) {
                super(in);
            }

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                long limit = throttleNetSpeed;
                if (limit != speed) {
                    speed = limit;
                    windowStart = System.nanoTime();
                    windowBytes = 0;
                }
                int n = super.read(buffer, offset, limit > 0 ? (int) Math.max(1, Math.min(length, limit / 10)) : length);
                if (limit > 0 && n > 0) {
                    windowBytes += n;
                    long wait = windowStart + windowBytes * 1_000_000_000L / limit - System.nanoTime();
                    if (wait > 0) {
                        try {
                            Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new IOException("interrupted", e);
                        }
                    }
                }
                return n;
            }
        }
    }
}
