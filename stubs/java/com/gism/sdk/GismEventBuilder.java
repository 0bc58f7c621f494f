// Stand-in for the event builders of the Gism analytics SDK; the events carry nothing.
package com.gism.sdk;

public class GismEventBuilder {

    private GismEventBuilder() {
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder();
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder();
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return this;
    }

    public GismEventBuilder registerType(String type) {
        return this;
    }

    public GismEventBuilder payAmount(float amount) {
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return this;
    }

    public GismEventBuilder build() {
        return this;
    }
}
