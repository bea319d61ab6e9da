/*
 * Shows the Play in-app review dialog in two asynchronous steps: requestReviewFlow fetches a
 * ReviewInfo, and only on success is launchReviewFlow started with the given Activity. The
 * listener may be null. OnErrorListener fires only when the request step fails.
 */
package com.zenroren.yysyutilsmoudle;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class GooglePlayCore {
    public static void launchGooglePlay(Activity activity, GooglePlayFlowListener listener)
    {

        Log.d("##","开始跳转");
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                ReviewInfo reviewInfo = requestTask.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                // Fires when the launch task finishes, whether or not it succeeded; the callback
                // does not say whether the dialog was actually shown.
                flow.addOnCompleteListener(task -> {
                    if(listener!=null)
                    {
                        listener.OnCompleteListener();
                    }
                });
            } else {
                if(listener!=null)
                {
                    listener.OnErrorListener();
                }
            }
        });
    }

    public interface GooglePlayFlowListener
    {
        void OnCompleteListener();
        void OnErrorListener();
    }
}
