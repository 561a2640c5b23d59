package app.integrity;

public final class PrepareRequestBuilderImpl extends IntegrityManager.PrepareRequest.PrepareRequestBuilder {
   public Long cloudProjectNumber;
   public int webViewRequestMode;

   public final IntegrityManager.PrepareRequest.PrepareRequestBuilder setCloudProjectNumber(long cloudProjectNumber) {
      this.cloudProjectNumber = cloudProjectNumber;
      return this;
   }

   public final IntegrityManager.PrepareRequest.PrepareRequestBuilder setWebViewRequestMode(int webViewRequestMode) {
      this.webViewRequestMode = webViewRequestMode;
      return this;
   }

   public final IntegrityManager.PrepareRequest build() {
      if (this.cloudProjectNumber == null) {
         throw new IllegalStateException("Missing required properties: cloudProjectNumber");
      }
      return new PrepareRequestImpl(this.cloudProjectNumber, this.webViewRequestMode);
   }
}
