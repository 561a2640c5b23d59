package app.integrity;

/**
 * Each a() call builds a new requester around the manager the provider returns.
 */
public final class TokenRequesterProvider implements k5.z_2 {
   public final k5.F_2 managerProvider;

   public TokenRequesterProvider(k5.F_2 managerProvider) {
      this.managerProvider = managerProvider;
   }

   public final Object a() {
      return new TokenRequesterImpl((TokenManager)this.managerProvider.a());
   }
}
