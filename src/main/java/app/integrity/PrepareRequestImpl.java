/*
 * An immutable prepare request that holds only a cloud project number. Its web-view request mode
 * is fixed at 0, and equality and hashing use the number alone.
 */
package app.integrity;

/**
 * Only the cloud project number is stored; the mode argument is dropped.
 */
public final class PrepareRequestImpl extends IntegrityManager.PrepareRequest {
   public final long cloudProjectNumber;

   public PrepareRequestImpl(long cloudProjectNumber, int webViewRequestMode) {
      this.cloudProjectNumber = cloudProjectNumber;
   }

   public final long getCloudProjectNumber() {
      return this.cloudProjectNumber;
   }

   public final int getWebViewRequestMode() {
      return 0;
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof IntegrityManager.PrepareRequest) {
         IntegrityManager.PrepareRequest request = (IntegrityManager.PrepareRequest)other;
         // Any PrepareRequest with the same number is equal, whatever mode that other request
         // reports.
         if (this.cloudProjectNumber == request.getCloudProjectNumber()) {
            // the request mode is read but does not affect the result
            request.getWebViewRequestMode();
            return true;
         }
         return false;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      long number = this.cloudProjectNumber;
      // Folds the 64-bit number into an int by XORing its high and low halves. For example, number
      // 1 gives (1 ^ 1000003) = 1000002, which is multiplied by 1000003 and then XORed with 0 for
      // the fixed mode.
      return ((int)(number >>> 32 ^ number) ^ 1000003) * 1000003 ^ 0;
   }

   public final String toString() {
      long number = this.cloudProjectNumber;
      // 88 is only an initial capacity, and the builder grows for longer numbers.
      StringBuilder builder = new StringBuilder(88);
      builder.append("PrepareIntegrityTokenRequest{cloudProjectNumber=");
      builder.append(number);
      builder.append(", webViewRequestMode=");
      builder.append(0);
      builder.append("}");
      return builder.toString();
   }
}
