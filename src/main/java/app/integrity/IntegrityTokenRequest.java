/*
 * An immutable, nonce-based token request with value equality over the nonce and the nullable
 * cloud project number.
 */
package app.integrity;

public final class IntegrityTokenRequest extends TokenRequestBase {
   public final String nonce;
   public final Long cloudProjectNumber;
   public final Object network;

   public IntegrityTokenRequest(String nonce, Long cloudProjectNumber, Object network) {
      this.nonce = nonce;
      this.cloudProjectNumber = cloudProjectNumber;
      // The network argument is discarded, so the field is null on every instance and toString
      // prints null for it.
      this.network = null;
   }

   public static boolean isSupported() {
      return true;
   }

   public final Long getCloudProjectNumber() {
      return this.cloudProjectNumber;
   }

   public final String getNonce() {
      return this.nonce;
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         boolean matches;
         // This compares against any TokenRequestBase through its getters, not only
         // IntegrityTokenRequest. Another subclass with the same nonce and number therefore counts
         // as equal.
         if (other instanceof TokenRequestBase) {
            TokenRequestBase request = (TokenRequestBase)other;
            // The nonce must be non-null, or this throws; IntegrityRequestBuilderNonce enforces
            // that.
            if (this.nonce.equals(request.getNonce())) {
               Long number = this.cloudProjectNumber;
               // Two null numbers match, but a null number never matches a non-null one.
               if (number == null) {
                  if (request.getCloudProjectNumber() == null) {
                     matches = true;
                  } else {
                     matches = false;
                  }
               } else {
                  matches = number.equals(request.getCloudProjectNumber());
               }
            } else {
               matches = false;
            }
         } else {
            matches = false;
         }

         // This block reads the other request's network but changes nothing; the result was
         // already decided above.
         if (other instanceof IntegrityTokenRequest) {
            IntegrityTokenRequest tokenRequest = (IntegrityTokenRequest)other;
            if (matches) {
               // both networks are always null
               Object otherNetwork = tokenRequest.network;
            }
         }

         return matches;
      }
   }

   public final int hashCode() {
      int nonceHash = this.nonce.hashCode();
      Long number = this.cloudProjectNumber;
      int numberHash;
      if (number == null) {
         numberHash = 0;
      } else {
         numberHash = number.hashCode();
      }

      // Mixes the two hashes in int arithmetic, which wraps on overflow. For example, a nonce hash
      // of 5 gives 5 ^ 1000003 = 1000006. That value is multiplied by 1000003 and XORed with 0 for
      // a null number, then multiplied by 1000003 again.
      return ((nonceHash ^ 1000003) * 1000003 ^ numberHash) * 1000003;
   }

   public final String toString() {
      String nonce = this.nonce;
      Long number = this.cloudProjectNumber;
      // The capacity is only an initial size, and the builder grows if the number or null fields
      // need more room.
      StringBuilder builder = new StringBuilder(80 + String.valueOf(nonce).length());
      builder.append("IntegrityTokenRequest{nonce=");
      builder.append(nonce);
      builder.append(", cloudProjectNumber=");
      builder.append(number);
      builder.append(", network=");
      builder.append((Object)null);
      builder.append("}");
      return builder.toString();
   }
}
