/*
 * Opens the driver guide from the home screen's guide button and checks that its WebView was given
 * the bundled asset page. It then opens that asset from the app's assets to confirm the page
 * exists and has the expected title.
 */
package com.dorvozo.ui.web;

import android.content.Intent;
import android.webkit.WebView;

import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.ui.main.home.IndentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverGuideActivityTest {

    @Test
    public void homeOpensGuideThatLoadsTheShippedPage() throws Exception {
        TestApp.server();
        TestApp.login();
        // Robolectric keeps started intents in a queue shared by the application and its
        // activities, so clearing it first makes the later getNextStartedActivity return the guide
        // intent rather than one queued earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        IndentActivity home = Robolectric.buildActivity(IndentActivity.class).setup().get();

        home.findViewById(R.id.toGuide).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DriverGuideActivity guide = Robolectric.buildActivity(DriverGuideActivity.class, intent).setup().get();

        String url = shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/guide.html", url);
        try (InputStream page = guide.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The \A delimiter makes next() return the whole stream as one token.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<title>司机指南</title>"));
        }
    }
}
