/*
 * Shows a single ImageView with a placeholder drawable as its whole content; the main screen opens
 * it when the ad view is tapped.
 */
package com.evvevio.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.evvevio.qysg.R;

public class AdActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView adView = new ImageView(this);
        adView.setImageResource(R.drawable.ad_placeholder);// 广告占位图
        setContentView(adView);
    }
}
