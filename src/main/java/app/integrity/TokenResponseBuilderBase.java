/*
 * An abstract contract for building an IntegrityDialogResponse. Each setter returns the builder,
 * so calls can be chained before build.
 */
package app.integrity;

public abstract class TokenResponseBuilderBase {
   public TokenResponseBuilderBase() {
   }

   public abstract TokenResponseBuilderBase setIntegrityDialogWrapper(DialogWrapper integrityDialogWrapper);

   public abstract TokenResponseBuilderBase setToken(String token);

   public abstract IntegrityDialogResponse build();
}
