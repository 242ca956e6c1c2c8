// Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here): it does what the
// game's Java side needs from it and logs under the tag "Facebook" what the real SDK would send.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
