/*
 * Runs GooglePlayCore.launchGooglePlay twice per test, once with a listener that records its calls
 * and once with null. After each launch it idles the main looper so the review tasks finish.
 * Without a Play Store, only error is recorded. With the shadow below, ReviewManagerFactory hands
 * out the library's FakeReviewManager, and the flow completes. In both tests the null launch must
 * add nothing and throw nothing.
 */
package com.zenroren.yysyutilsmoudle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayCoreTest {
    /** Puts the review library's own fake in place of the Play Store. */
    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewManagerFactory {
        /**
         * Replaces the static factory so every ReviewManager the code asks for is the fake, whose
         * request and flow tasks succeed.
         */
        @Implementation
        protected static ReviewManager create(Context context) {
            return new FakeReviewManager(context);
        }
    }

    private final StringBuilder calls = new StringBuilder();
    private final GooglePlayCore.GooglePlayFlowListener listener = new GooglePlayCore.GooglePlayFlowListener() {
        @Override
        public void OnCompleteListener() {
            calls.append("complete;");
        }

        @Override
        public void OnErrorListener() {
            calls.append("error;");
        }
    };

    private void launch(GooglePlayCore.GooglePlayFlowListener flowListener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePlayCore.launchGooglePlay(activity, flowListener);
        // The review tasks report on the main looper, so idling here runs the listener before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutPlayStoreTheRequestFails() {
        launch(listener);
        launch(null);
        assertEquals("error;", calls.toString());
    }

    @Test
    @Config(shadows = ShadowReviewManagerFactory.class,
            instrumentedPackages = "com.google.android.play.core.review")
    public void withPlayStoreTheFlowCompletes() {
        launch(listener);
        launch(null);
        assertEquals("complete;", calls.toString());
    }
}
