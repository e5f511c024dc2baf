/*
 * Relays feedback-alert pause and resume callbacks to the enclosing container and reports each
 * change to the container's web view as a WindVane "onFeedbackAlertStatusNotify" event. Each
 * callback first pauses or resumes the container, then builds a JSON object with a status code,
 * serializes it, Base64-encodes it and fires it. Status 1 marks pause and 2 marks resume; the key
 * is set only when the SDK controller holds a context.
 */
package com.mbridge.msdk.video.bt.module;

import android.util.Base64;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.feedback.FeedbackAlertListener;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneEventDispatcher;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

final class MBTempContainer$6 implements FeedbackAlertListener {
   // Enclosing container
   final MBTempContainer container;

   MBTempContainer$6(MBTempContainer container) {
      this.container = container;
   }

   @Override
   public final void onFeedbackAlertPause() {
      // The container is paused before the event is built, so the page is notified only after the
      // pause has been applied.
      this.container.onPause();
      JSONObject statusJson = new JSONObject();

      String payload;
      try {
         // With a null context the object stays empty, so "{}" is encoded and the event still
         // fires without a status.
         if(SdkController.getInstance().getContext() != null) {
            statusJson.put("status", 1);
         }

         payload = JSONObjectInstrumentation.toString(statusJson);
      } catch (Throwable e) {
         LogUtils.e(MBTempContainer.TAG, e.getMessage(), e);
         // On any failure the event still fires, carrying an empty payload in place of JSON.
         payload = "";
      }

      // With NO_WRAP the encoded payload has no line breaks and goes out as a single event
      // argument.
      payload = Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP);
      // The target is the container's webView field as read at fire time.
      WindVaneEventDispatcher.getInstance().fireEvent(this.container.webView, "onFeedbackAlertStatusNotify", payload);
   }

   @Override
   public final void onFeedbackAlertResume() {
      // Follows the same path as the pause callback but reports status 2.
      this.container.onResume();
      JSONObject statusJson = new JSONObject();

      String payload;
      try {
         if(SdkController.getInstance().getContext() != null) {
            statusJson.put("status", 2);
         }

         payload = JSONObjectInstrumentation.toString(statusJson);
      } catch (Throwable e) {
         LogUtils.e(MBTempContainer.TAG, e.getMessage(), e);
         payload = "";
      }

      payload = Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP);
      WindVaneEventDispatcher.getInstance().fireEvent(this.container.webView, "onFeedbackAlertStatusNotify", payload);
   }

   @Override
   public final void onFeedbackAlertResumeWithMessage(String message) {
      // Builds the same status-2 payload as the plain resume callback.
      this.container.onResume();
      JSONObject statusJson = new JSONObject();

      String payload;
      try {
         if(SdkController.getInstance().getContext() != null) {
            statusJson.put("status", 2);
         }

         payload = JSONObjectInstrumentation.toString(statusJson);
      } catch (Throwable e) {
         LogUtils.e(MBTempContainer.TAG, e.getMessage(), e);
         payload = "";
      }

      String encoded = Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP);
      WindVaneEventDispatcher.getInstance().fireEvent(this.container.webView, "onFeedbackAlertStatusNotify", encoded);
   }
}
