// Stand-in for the game channel's sign-in and billing SDK, which no registry serves.
package com.mchsdk.open;

public class GPExitResult {

    public int mResultCode;

    GPExitResult(int resultCode) {
        this.mResultCode = resultCode;
    }
}
