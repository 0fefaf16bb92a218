// Stand-in for the Vungle ad SDK's exception: not the real SDK.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
