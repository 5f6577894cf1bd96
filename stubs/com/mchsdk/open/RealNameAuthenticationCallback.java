// Stand-in for the game channel's sign-in and billing SDK, which no registry serves.
package com.mchsdk.open;

public interface RealNameAuthenticationCallback {

    void authenticationResult(AuthenticationResult result);
}
