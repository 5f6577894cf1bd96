// Stand-in for the game channel's sign-in and billing SDK, which no registry serves.
package com.mchsdk.open;

public interface IGPExitObsv {

    void onExitFinish(GPExitResult result);
}
