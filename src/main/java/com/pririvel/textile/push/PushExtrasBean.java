/*
 * Public fields with no logic; action is text that must be parsed a second time into Action to
 * reach android.href.
 */
package com.pririvel.textile.push;

/**
 * The EXTRA JSON of an opened push: "action" is itself a JSON string of {@link Action}.
 */
public class PushExtrasBean {

    public String action;

    public static class Action {
        public Link android;
    }

    public static class Link {
        public String href;

        public String getHref() {
            return href;
        }
    }
}
