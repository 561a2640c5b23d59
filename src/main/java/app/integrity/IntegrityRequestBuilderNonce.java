/*
 * Builds an IntegrityTokenRequest from a required nonce and an optional cloud project number.
 */
package app.integrity;

public final class IntegrityRequestBuilderNonce extends TokenRequestBase.Builder {
   public String nonce;
   public Long cloudProjectNumber;

   public IntegrityRequestBuilderNonce() {
   }

   public final TokenRequestBase.Builder setNonce(String nonce) {
      if (nonce == null) {
         throw new NullPointerException("Null nonce");
      } else {
         this.nonce = nonce;
         return this;
      }
   }

   public final TokenRequestBase.Builder setCloudProjectNumber(long cloudProjectNumber) {
      // The long is boxed into a Long. If this is never called, the value stays null, and
      // IntegrityTokenRequest treats null as its own value in equals and hashCode, where it hashes
      // to 0.
      this.cloudProjectNumber = cloudProjectNumber;
      return this;
   }

   public final TokenRequestBase build() {
      String nonce = this.nonce;
      if (nonce == null) {
         throw new IllegalStateException("Missing required properties: nonce");
      } else {
         // The network argument is always null from this builder.
         return new IntegrityTokenRequest(nonce, this.cloudProjectNumber, null);
      }
   }
}
