/*
 * Each a() call creates a new TokenRequesterImpl around the TokenManager that managerProvider
 * supplies. The cast fails if that provider yields anything else.
 */
package app.integrity;

import com.google.android.play.integrity.internal.ay;
import com.google.android.play.integrity.internal.bd;

public final class TokenRequesterProvider implements ay {
   public final bd managerProvider;

   public TokenRequesterProvider(bd managerProvider) {
      this.managerProvider = managerProvider;
   }

   public final Object a() {
      return new TokenRequesterImpl((TokenManager)this.managerProvider.a());
   }
}
