// Stand-in for the ADP ads SDK (com.adp.sdk), which no package registry serves: the init settings.
package com.adp.sdk.dto;

public class ADPConfig {

    private final boolean personalRecommandDisabled;
    private final boolean debug;

    private ADPConfig(Builder builder) {
        this.personalRecommandDisabled = builder.personalRecommandDisabled;
        this.debug = builder.debug;
    }

    public boolean isPersonalRecommandDisabled() {
        return personalRecommandDisabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean personalRecommandDisabled;
        private boolean debug;

        public Builder disablePersonalRecommand(boolean disable) {
            this.personalRecommandDisabled = disable;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ADPConfig build() {
            return new ADPConfig(this);
        }
    }
}
