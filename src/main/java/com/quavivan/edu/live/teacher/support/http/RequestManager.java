/*
 * Sends HTTP requests through a Volley queue and reports each answer as an ApiResult. get and
 * request both end in requestWithBody, which does four things: it rewrites the URL through
 * resolve, moves GET form fields into the query, merges the caller's headers with the stored
 * session cookie, and queues a tagged, uncached ApiRequest. ApiRequest decodes the body into
 * message and, when the page asks for it, copies the session cookie into the result. Volley errors
 * go to handleFailure instead. The only shared state is the cookie, which setCookie replaces and
 * every later request reads.
 */
package com.quavivan.edu.live.teacher.support.http;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The HttpService over volley. Each request is tagged with its PageParams' tag, so cancel(tag)
 * drops the answers still to come; answers come back on the main thread as an ApiResult with the
 * body in message (and, when keepCookie is set, the session cookie); failures go to
 * handleFailure. Requests without a Cookie header carry the signed-in session's cookie.
 */
public class RequestManager implements HttpService {

    /** The system property that, when set (e.g. http://127.0.0.1:8765), replaces scheme and host. */
    public static final String SERVER_PROPERTY = "edu.server";

    private final RequestQueue queue;
    /**
     * Read each time a request is built, so a change affects only requests made afterwards.
     * volatile makes a write from one thread visible to readers on other threads.
     */
    private volatile String cookie;

    public RequestManager(RequestQueue queue) {
        this.queue = queue;
    }

    /** The session cookie that requests carry from now on (null: none). */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }

    /** The URL to request: scheme and host replaced by the edu.server setting when it is set. */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        int scheme = url.indexOf("://");
        // If no override is set, or the URL has no "://", the URL is returned as given.
        if (TextUtils.isEmpty(server) || scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    @Override
    public void get(String path, Map<String, String> map, ResultListener<ApiResult> listener, PageParams page) {
        request(Request.Method.GET, path, map, listener, page);
    }

    @Override
    public void request(int method, String path, Map<String, String> map, ResultListener<ApiResult> listener, PageParams page) {
        requestWithBody(method, path, map, null, listener, page);
    }

    @Override
    public void requestWithBody(int method, String path, Map<String, String> body, Map<String, String> headers,
                                ResultListener<ApiResult> listener, PageParams page) {
        String url = resolve(path);
        // For GET, the form fields become query parameters and the body is dropped, because a GET
        // carries no form body. For example, {page=2} turns .../list into .../list?page=2. An
        // empty or null map leaves the URL untouched.
        if (method == Request.Method.GET && body != null && !body.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : body.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            url = builder.build().toString();
            body = null;
        }
        // A fresh map, so adding the cookie never changes the caller's headers map.
        Map<String, String> sent = new HashMap<String, String>();
        if (headers != null) {
            sent.putAll(headers);
        }
        // A Cookie header set by the caller wins over the stored session cookie, and an empty
        // stored cookie adds nothing.
        if (!sent.containsKey("Cookie") && !TextUtils.isEmpty(cookie)) {
            sent.put("Cookie", cookie);
        }
        ApiRequest request = new ApiRequest(method, url, body, sent, listener, page);
        // The tag is page.tag boxed as an Integer. cancel hands its tag to TagFilter, which
        // decides which queued requests match. A null page fails here with a NullPointerException.
        request.setTag(Integer.valueOf(page.tag));
        // Volley's response cache is turned off, so every call goes to the network.
        request.setShouldCache(false);
        queue.add(request);
    }

    @Override
    public void cancel(Object tag) {
        // Volley does not deliver a response for a cancelled request, so neither listener method
        // is called for it.
        queue.cancelAll(new TagFilter(this, tag));
    }

    @Override
    public void cancelByTag(String tag) {
        cancel(tag);
    }

    /** The session cookie ("SESSIONID=...") an answer sets, else the one its request carried. */
    static String sessionCookie(NetworkResponse response, Map<String, String> sent) {
        // The first Set-Cookie header wins, cut at its first ';' so attributes such as Path are
        // dropped: "SESSIONID=ab12; Path=/" gives "SESSIONID=ab12". Without a Set-Cookie header,
        // the Cookie the request sent is returned, which may be null.
        if (response.allHeaders != null) {
            for (Header header : response.allHeaders) {
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    return header.getValue().split(";", 2)[0].trim();
                }
            }
        }
        return sent.get("Cookie");
    }

    /**
     * One request whose answer is the raw body text. Success and failure both report to the same
     * ResultListener, and that listener may be null.
     */
    static class ApiRequest extends Request<ApiResult> {

        private final Map<String, String> body;
        private final Map<String, String> headers;
        private final ResultListener<ApiResult> listener;
        private final PageParams page;

        ApiRequest(int method, String url, Map<String, String> body, Map<String, String> headers,
                   final ResultListener<ApiResult> listener, final PageParams page) {
            // Every Volley error, including an HTTP error status, reaches handleFailure. It
            // carries a new ApiResult holding only the page; the error itself is not passed on.
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.handleFailure(new ApiResult(page));
                    }
                }
            });
            this.body = body;
            this.headers = headers;
            this.listener = listener;
            this.page = page;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley encodes this map as the form body. null, as after a GET, means no body.
            return body;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers;
        }

        @Override
        protected Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
            ApiResult result = new ApiResult(page);
            // The charset comes from the Content-Type header, with UTF-8 when the header names
            // none.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            result.message = new String(response.data, Charset.forName(charset));
            // Any answer that reaches parsing counts as success; the body is not inspected here.
            result.success = true;
            if (page != null && page.keepCookie) {
                result.cookie = sessionCookie(response, headers);
            }
            // The null cache entry matches setShouldCache(false).
            return Response.success(result, null);
        }

        @Override
        protected void deliverResponse(ApiResult result) {
            // With a null listener the answer is dropped.
            if (listener != null) {
                listener.handleResponse(result);
            }
        }
    }
}
