// Stand-in for the okhttputils library, written for this project: the GET / POST-form request
// builder. GET parameters are added to the URL's query, POST parameters go into a form body.
// When the system property "stub.server" is set, its scheme, host and port replace the URL's.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestBuilder {

    private final boolean post;
    private String url;
    private Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        String stub = System.getProperty("stub.server");
        if (stub != null && !stub.isEmpty()) {
            HttpUrl server = HttpUrl.get(stub);
            urlBuilder.scheme(server.scheme()).host(server.host()).port(server.port());
        }
        Request.Builder request = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            request.post(form.build());
        } else {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(request.url(urlBuilder.build()).build());
    }
}
