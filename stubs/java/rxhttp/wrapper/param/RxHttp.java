// Stand-in for RxHttp (not served by any registry): entry point that starts form POST and GET requests.
package rxhttp.wrapper.param;

public final class RxHttp {
    /** Base address of the app server; relative request URLs are resolved against it. */
    public static String baseUrl;

    private RxHttp() {}

    /** A form POST. */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url, true);
    }

    /** A GET. */
    public static RxHttpFormParam get(String url) {
        // Real RxHttp's get returns RxHttpNoBodyParam, not this type.
        return new RxHttpFormParam(url, false);
    }
}
