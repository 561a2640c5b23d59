/*
 * Wires the standard token flow from a Context. A single tokenManagerProvider feeds both the
 * requester provider and the IntegrityManager provider, so both get their manager from the same
 * source. getIntegrityManager casts whatever integrityManagerProvider yields to IntegrityManager.
 */
package app.integrity;

import android.content.Context;

import com.google.android.play.integrity.internal.ax;
import com.google.android.play.integrity.internal.az;
import com.google.android.play.integrity.internal.bb;

public final class IntegrityComponentImpl implements Component {

   public final bb contextProvider;

   public final bb loggerProvider;

   public final bb clientProvider;

   public final bb tokenManagerProvider;

   public final bb requesterProvider;

   public final bb integrityManagerProvider;

   public final IntegrityManager getIntegrityManager() {
      return (IntegrityManager)this.integrityManagerProvider.a();
   }

   public IntegrityComponentImpl(Context context) {
      this.contextProvider = az.b(context);
      this.loggerProvider = ax.b(StandardLoggerFactoryHolder.getInstance());
      // The same error-reader factory instance goes to both the client provider and the token
      // manager provider.
      StandardErrorReaderFactory factory = StandardErrorReaderFactoryHolder.getInstance();
      this.clientProvider = new ServiceClientProvider(this.contextProvider, factory);
      this.tokenManagerProvider
         = ax.b(new TokenManagerProvider(this.contextProvider, this.loggerProvider, this.clientProvider, factory));
      this.requesterProvider = ax.b(new StandardTokenRequesterProvider(this.tokenManagerProvider));
      // This is built last because it needs both the token manager provider and the requester
      // provider.
      this.integrityManagerProvider
         = ax.b(new IntegrityManagerProvider(this.tokenManagerProvider, this.requesterProvider));
   }
}
