/*
 * An immutable standard token request with an optional request hash and a required verdict opt-out
 * set. It provides value equality, hashing and a text form over both fields.
 */
package app.integrity;

import java.util.Set;

public final class StandardIntegrityTokenRequest extends IntegrityManager.IntegrityRequest {
   public final String requestHash;
   public final Set<Integer> verdictOptOut;

   public StandardIntegrityTokenRequest(String requestHash, Set<Integer> verdictOptOut) {
      this.requestHash = requestHash;
      // verdictOptOut must be non-null because equals, hashCode and toString all dereference it.
      this.verdictOptOut = verdictOptOut;
   }

   public final String getRequestHash() {
      return this.requestHash;
   }

   public final Set<Integer> getVerdictOptOut() {
      return this.verdictOptOut;
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof IntegrityManager.IntegrityRequest) {
         IntegrityManager.IntegrityRequest request = (IntegrityManager.IntegrityRequest)other;
         String hash = this.requestHash;
         // Any IntegrityRequest can match through its getters. A null hash equals only a null
         // hash, and the sets are compared with Set.equals, so element order does not matter.
         return (hash == null ? request.getRequestHash() == null : hash.equals(request.getRequestHash())) && this.verdictOptOut.equals(request.getVerdictOptOut());
      } else {
         return false;
      }
   }

   public final int hashCode() {
      String hash = this.requestHash;
      int hashCode = hash == null ? 0 : hash.hashCode();
      // A null hash contributes 0. For example, a null hash and an empty set (hashCode 0) give (0
      // ^ 1000003) * 1000003 ^ 0, computed in int arithmetic that wraps on overflow.
      return (hashCode ^ 1000003) * 1000003 ^ this.verdictOptOut.hashCode();
   }

   public final String toString() {
      String hash = this.requestHash;
      String optOut = this.verdictOptOut.toString();
      // String.valueOf keeps the length call valid when the hash is null. The total is only an
      // initial capacity.
      StringBuilder builder = new StringBuilder(50 + String.valueOf(hash).length() + optOut.length());
      builder.append("StandardIntegrityTokenRequest{requestHash=");
      builder.append(hash);
      builder.append(", verdictOptOut=");
      builder.append(optOut);
      builder.append("}");
      return builder.toString();
   }
}
