// Stand-in for the TopOn ad SDK, which no registry here serves: a plain replacement that lets the app run.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "AdError{" + desc + "}";
    }
}
