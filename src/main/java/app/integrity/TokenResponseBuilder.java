/*
 * Collects a token and a dialog wrapper and builds an IntegrityDialogResponse. Both are required,
 * and any missing one is reported by name.
 */
package app.integrity;

public final class TokenResponseBuilder extends TokenResponseBuilderBase {
   public DialogWrapper integrityDialogWrapper;
   public String token;

   public TokenResponseBuilder() {
   }

   public final TokenResponseBuilderBase setIntegrityDialogWrapper(DialogWrapper integrityDialogWrapper) {
      this.integrityDialogWrapper = integrityDialogWrapper;
      return this;
   }

   public final TokenResponseBuilderBase setToken(String token) {
      this.token = token;
      return this;
   }

   public final IntegrityDialogResponse build() {
      // Either field left null, whether never set or set to null, leads to the exception below.
      if (this.token != null && this.integrityDialogWrapper != null) {
         return new IntegrityDialogResponse(this.token, this.integrityDialogWrapper);
      } else {
         // Names every missing field, each with a leading space. With both unset, the message
         // reads "Missing required properties: token integrityDialogWrapper".
         StringBuilder missing = new StringBuilder();
         if (this.token == null) {
            missing.append(" token");
         }

         if (this.integrityDialogWrapper == null) {
            missing.append(" integrityDialogWrapper");
         }

         String missingText = String.valueOf(missing);
         throw new IllegalStateException((new StringBuilder(18 + missingText.length())).append("Missing required properties:").append(missingText).toString());
      }
   }
}
