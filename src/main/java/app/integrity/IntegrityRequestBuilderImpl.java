/*
 * A mutable builder for StandardIntegrityTokenRequest. The request hash may stay null, but the
 * verdict opt-out set must be non-null. That rule is checked when the set is supplied and again at
 * build time.
 */
package app.integrity;

import java.util.Set;

public final class IntegrityRequestBuilderImpl extends IntegrityManager.IntegrityRequest.IntegrityRequestBuilder {
   public String requestHash;
   public Set<Integer> verdictOptOut;

   public IntegrityRequestBuilderImpl() {
   }

   public final IntegrityManager.IntegrityRequest.IntegrityRequestBuilder setRequestHash(String requestHash) {
      this.requestHash = requestHash;
      return this;
   }

   public final IntegrityManager.IntegrityRequest.IntegrityRequestBuilder setVerdictOptOut(Set<Integer> verdictOptOut) {
      if (verdictOptOut == null) {
         throw new NullPointerException("Null verdictOptOut");
      } else {
         this.verdictOptOut = verdictOptOut;
         return this;
      }
   }

   public final IntegrityManager.IntegrityRequest build() {
      // The builder from IntegrityRequest.builder() presets this set, so this check fails only for
      // an instance created directly that never had setVerdictOptOut called.
      Set verdictOptOut = this.verdictOptOut;
      if (verdictOptOut == null) {
         throw new IllegalStateException("Missing required properties: verdictOptOut");
      } else {
         // The set reference is passed on as is. Later changes to the caller's set therefore show
         // in the built request and its equals and hashCode.
         return new StandardIntegrityTokenRequest(this.requestHash, verdictOptOut);
      }
   }
}
