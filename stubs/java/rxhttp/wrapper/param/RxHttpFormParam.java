// Stand-in for RxHttp (not served by any registry): one request, run with OkHttp, body parsed with Gson,
// delivered as an RxJava 3 Observable.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RxHttpFormParam {
    /**
     * Real RxHttp uses the client given to RxHttpPlugins.init; this stub always uses a default
     * OkHttpClient.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();

    RxHttpFormParam(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    /** Adds a form field (POST) or a query parameter (GET). */
    public RxHttpFormParam add(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /** Cold Observable: runs the request on Schedulers.io() when subscribed, emits the parsed body. */
    public <T> Observable<T> asClass(Class<T> type) {
        Map<String, String> fields = new LinkedHashMap<>(params);
        return Observable.<T>create(emitter -> {
            try {
                Call call = CLIENT.newCall(buildRequest(fields));
                emitter.setCancellable(call::cancel);
                try (Response resp = call.execute()) {
                    if (!resp.isSuccessful()) {
                        // Real RxHttp signals a non-2xx answer with HttpStatusCodeException; this
                        // stub throws a plain IOException instead.
                        throw new IOException("HTTP " + resp.code() + " from " + resp.request().url());
                    }
                    ResponseBody body = resp.body();
                    T value = body == null ? null : GSON.fromJson(body.charStream(), type);
                    if (value == null) throw new IOException("empty body from " + resp.request().url());
                    emitter.onNext(value);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.tryOnError(e); // silently dropped once disposed
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request buildRequest(Map<String, String> fields) throws IOException {
        HttpUrl target = resolve();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : fields.entrySet()) form.add(e.getKey(), e.getValue());
            return new Request.Builder().url(target).post(form.build()).build();
        }
        HttpUrl.Builder query = target.newBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(query.build()).get().build();
    }

    private HttpUrl resolve() throws IOException {
        HttpUrl resolved;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            resolved = HttpUrl.parse(url);
        } else {
            HttpUrl base = RxHttp.baseUrl == null ? null : HttpUrl.parse(RxHttp.baseUrl);
            if (base == null) throw new IOException("RxHttp.baseUrl is not set to a valid URL: " + RxHttp.baseUrl);
            resolved = base.resolve(url);
        }
        if (resolved == null) throw new IOException("bad URL: " + url);
        return resolved;
    }
}
