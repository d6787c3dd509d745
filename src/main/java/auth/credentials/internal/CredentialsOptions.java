/*
 * Final options type whose only constructor is private, so instances come only from
 * CredentialsOptionsBuilder.
 */
package auth.credentials.internal;

import app.auth.signin.Auth;

public final class CredentialsOptions extends Auth.AuthCredentialsOptions {

    /**
     * Built from a builder with nothing set; buildOptions returns the base type, hence the cast.
     */
    public static final CredentialsOptions DEFAULT_OPTIONS = (CredentialsOptions) new CredentialsOptionsBuilder().buildOptions();

    private CredentialsOptions(CredentialsOptionsBuilder builder) {
        super(builder);
    }

    public static final class CredentialsOptionsBuilder extends Auth.AuthCredentialsOptions.Builder {

        @Override
        public final Auth.AuthCredentialsOptions buildOptions() {
            return this.build();
        }

        public final CredentialsOptions build() {
            return new CredentialsOptions(this);
        }

        @Override
        public final CredentialsOptionsBuilder forceEnableSaveDialog() {
            // Sets the inherited flag and returns this, so calls can chain before build().
            saveDialogForced = Boolean.TRUE;
            return this;
        }
    }
}
