// Stand-in for the AI chat / speech SDK (com.artillery.ctc), which no package registry serves: the
// microphone recognition settings (the language tag, e.g. "en-US").
package com.artillery.ctc.base;

public class AsrSilkyModel {

    private final String locale;

    public AsrSilkyModel(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }
}
