package com.evlerio.free;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evlerio.core.app.FeatureRegistry;
import com.evlerio.reader.DkApp;
import com.evlerio.reader.DkReader;
import com.evlerio.reader.WelcomeDialog;
import com.evlerio.reader.ui.reading.ReadingAdView;

/**
 * The reader activity: its content is the reading page's ad slot, and a fresh start shows the
 * welcome screen over it.
 */
public class DkReaderActivity extends Activity implements FeatureRegistry.Owner {
    private final FeatureRegistry featureRegistry = new FeatureRegistry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty list of reading-page ad ids means no reading-page ad slot.
        ReadingAdView adView = new ReadingAdView(this, ((DkReader) getApplication()).getReadingPageAdIds().length > 0);
        featureRegistry.registerFeature(adView);
        setContentView(adView);

        if (savedInstanceState == null) {
            // Without a network no splash ad can load, so the welcome screen is only timed.
            NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            new WelcomeDialog(this, network == null || !network.isConnected()).show();
        }

        // Runs once the content is attached to the shown window.
        adView.post(new Runnable() {
            @Override
            public void run() {
                DkApp.get().setUiReady();
            }
        });
    }

    @Override
    public FeatureRegistry getFeatureRegistry() {
        return featureRegistry;
    }
}
