/*
 * Application subclass that hands itself to the MC SDK's initApplication as the process starts.
 */
package com.evvevio.demo;

import com.mchsdk.open.MCApiFactory;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MCApiFactory.getMCApi().initApplication(this);

    }
}
