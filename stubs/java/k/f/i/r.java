// Stand-in for RxHttp (not served by any registry): entry point that starts form POST and GET requests.
package k.f.i;

public final class r {
    /** Base address of the app server; relative request URLs are resolved against it. */
    public static String baseUrl;

    private r() {}

    /** A form POST. */
    public static t p(String url) {
        return new t(url, true);
    }

    /** A GET. */
    public static t k(String url) {
        return new t(url, false);
    }
}
