/*
 * Course parsed from the bundled JSON. Its address fields are resolved against RxHttp.baseUrl each
 * time a getter is called. Titles and previews sit in nested objects that may be absent.
 */
package com.seldevex.ppt.entity;

import rxhttp.wrapper.param.RxHttp;

import okhttp3.HttpUrl;

/**
 * One course of the bundled lists (assets/{ppt,doc,video}/<nianji><kemu>.json). Its addresses are
 * given relative to the server address and come out whole.
 */
public class PptCourseEntity {
    private GlobalTitle global_title;
    private CustomProperties custom_properties;
    private String sourceUrl;

    public GlobalTitle getGlobal_title() {
        return global_title;
    }

    public CustomProperties getCustom_properties() {
        return custom_properties;
    }

    public String getSourceUrl() {
        return resolve(sourceUrl);
    }

    /**
     * Null stays null. A relative path is joined to the base like a link, so "p/1.png" under a
     * base ending in "/res/" becomes ".../res/p/1.png", while an absolute address is kept as it
     * is. RxHttp.baseUrl must be a valid http or https address, or HttpUrl.get throws.
     */
    private static String resolve(String url) {
        return url == null ? null : HttpUrl.get(RxHttp.baseUrl).resolve(url).toString();
    }

    public static class GlobalTitle {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class CustomProperties {
        private Preview preview;

        public Preview getPreview() {
            return preview;
        }
    }

    public static class Preview {
        private String frame1;
        private String frame2;

        public String getFrame1() {
            return resolve(frame1);
        }

        public String getFrame2() {
            return resolve(frame2);
        }
    }
}
