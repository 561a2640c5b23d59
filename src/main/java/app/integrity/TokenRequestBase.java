package app.integrity;

/** A classic token request: a nonce, and the cloud project number or null. */
public abstract class TokenRequestBase {
   public abstract String getNonce();

   public abstract Long getCloudProjectNumber();

   public abstract static class Builder {
      public abstract TokenRequestBase.Builder setNonce(String nonce);

      public abstract TokenRequestBase.Builder setCloudProjectNumber(long cloudProjectNumber);

      public abstract TokenRequestBase build();
   }
}
