// Stand-in for the Gism analytics SDK; analytics record nothing here.
package com.gism.sdk;

public class GismSDK {

    private GismSDK() {
    }

    public static void init(GismConfig config) {
    }

    public static void debug() {
    }

    public static void onEvent(GismEventBuilder event) {
    }
}
