/*
 * Defines a two-step token API. First a PrepareRequest carrying a cloud project number is
 * prepared. Then each IntegrityRequest, which carries an optional request hash and a verdict
 * opt-out set, is sent through the provider that results. The static builder() methods preset
 * defaults, so callers set only the remaining fields.
 */
package app.integrity;

import android.app.Activity;
import java.util.Set;

import com.google.android.gms.tasks.Task;
import com.google.android.play.integrity.internal.as;

/**
 * Preparing returns, wrapped in Task, a token provider; that provider then turns each
 * IntegrityRequest into a token.
 */
public interface IntegrityManager {
   Task<IntegrityManager.IntegrityTokenProvider> prepareIntegrityToken(IntegrityManager.PrepareRequest request);

   public abstract static class IntegrityRequest {
      public IntegrityRequest() {
      }

      public static IntegrityManager.IntegrityRequest.IntegrityRequestBuilder builder() {
         IntegrityRequestBuilderImpl builder = new IntegrityRequestBuilderImpl();
         // The opt-out set is preset here, so build() succeeds even when the caller never calls
         // setVerdictOptOut. IntegrityRequestBuilderImpl.build throws IllegalStateException if
         // this field is null.
         builder.setVerdictOptOut(as.h());
         return builder;
      }

      public abstract String getRequestHash();

      public abstract Set<Integer> getVerdictOptOut();

      public abstract static class IntegrityRequestBuilder {
         public IntegrityRequestBuilder() {
         }

         public abstract IntegrityManager.IntegrityRequest build();

         /**
          * The request hash has no preset value, and the built request may carry null for it.
          */
         public abstract IntegrityManager.IntegrityRequest.IntegrityRequestBuilder setRequestHash(String requestHash);

         public abstract IntegrityManager.IntegrityRequest.IntegrityRequestBuilder setVerdictOptOut(Set<Integer> verdictOptOut);
      }
   }

   public interface IntegrityTokenProvider {
      Task<IntegrityManager.IntegrityToken> request(IntegrityManager.IntegrityRequest request);
   }

   public abstract static class IntegrityToken {
      public IntegrityToken() {
      }

      public abstract String getToken();

      public abstract Task<Integer> launchDialog(Activity activity, int requestCode);
   }

   public abstract static class PrepareRequest {
      public PrepareRequest() {
      }

      public static IntegrityManager.PrepareRequest.PrepareRequestBuilder builder() {
         PrepareRequestBuilderImpl builder = new PrepareRequestBuilderImpl();
         // The mode is preset to 0, and PrepareRequestBuilder declares no setter to change it.
         builder.setWebViewRequestMode(0);
         return builder;
      }

      /**
       * This is a primitive long, so unlike the nullable Long in IntegrityTokenRequest it always
       * has a value.
       */
      public abstract long getCloudProjectNumber();

      public abstract int getWebViewRequestMode();

      public abstract static class PrepareRequestBuilder {
         public PrepareRequestBuilder() {
         }

         public abstract IntegrityManager.PrepareRequest build();

         public abstract IntegrityManager.PrepareRequest.PrepareRequestBuilder setCloudProjectNumber(long cloudProjectNumber);
      }
   }
}
