package app.integrity;

public abstract class TokenResponseBuilderBase {
   public TokenResponseBuilderBase() {
   }

   public TokenResponseBuilderBase(int i) {
   }

   /**
    * Setters return the builder for chaining; build() needs both values.
    */
   public abstract TokenResponseBuilderBase setIntegrityDialogWrapper(DialogWrapper integrityDialogWrapper);

   public abstract TokenResponseBuilderBase setToken(String token);

   public abstract IntegrityDialogResponse build();
}
