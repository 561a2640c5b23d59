/*
 * Wires an object graph for requesting tokens from a Context. A context, a logger, a service
 * client and a token manager are each held as a bb, and the requester is built last from the
 * manager's provider. getIntegrityManager casts whatever requesterProvider yields to
 * TokenRequester.
 */
package app.integrity;

import android.content.Context;

import com.google.android.play.integrity.internal.ax;
import com.google.android.play.integrity.internal.az;
import com.google.android.play.integrity.internal.bb;

public final class IntegrityComponent {

   public final bb contextProvider;

   public final bb loggerProvider;

   public final bb clientProvider;

   public final bb managerProvider;

   public final bb requesterProvider;

   public final TokenRequester getIntegrityManager() {
      return (TokenRequester)this.requesterProvider.a();
   }

   public IntegrityComponent(Context context) {
      this.contextProvider = az.b(context);
      this.loggerProvider = ax.b(LoggerFactoryHolder.getInstance());
      ErrorReaderFactory factory = ErrorReaderFactoryHolder.getInstance();
      // The client provider is stored without ax.b, unlike the manager and requester providers.
      // IntegrityManagerFactory casts it to ServiceClientProvider, so it must keep that concrete
      // type.
      this.clientProvider = new ServiceClientProvider(this.contextProvider, factory);
      this.managerProvider
         = ax.b(new IntegrityManagerFactory(this.contextProvider, this.loggerProvider, this.clientProvider, factory));
      this.requesterProvider = ax.b(new TokenRequesterProvider(this.managerProvider));
   }
}
