/*
 * Builds Service instances from four injected providers, in the style of a dependency-injection
 * factory. The constructor and create only store the providers, so nothing is resolved until get
 * runs. get then pulls one value from each provider, in the order executor, event store, callback
 * and guard, and passes them to newService. Code that already holds the four values can call
 * newService directly, with no providers at all.
 */
package app.provider;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<Service> {
  public final Provider<Executor> executorProvider;

  public final Provider<EventStore> eventStoreProvider;

  public final Provider<TaskCallback> listenerProvider;

  public final Provider<SynchronizationGuard> guardProvider;

  public ServiceFactory(Provider<Executor> executorProvider, Provider<EventStore> eventStoreProvider,
      Provider<TaskCallback> listenerProvider, Provider<SynchronizationGuard> guardProvider) {
    this.executorProvider = executorProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.listenerProvider = listenerProvider;
    this.guardProvider = guardProvider;
  }

  public static ServiceFactory create(Provider<Executor> executorProvider,
      Provider<EventStore> eventStoreProvider, Provider<TaskCallback> listenerProvider,
      Provider<SynchronizationGuard> guardProvider) {
    return new ServiceFactory(executorProvider, eventStoreProvider, listenerProvider, guardProvider);
  }

  public static Service newService(Executor executor,
                                               EventStore eventStore, TaskCallback listener, SynchronizationGuard guard) {
    return new Service(executor, eventStore, listener, guard);
  }

  @Override
  public Service get() {
    // Every call asks each provider again, so whether two Services share an executor or data
    // source is decided by those providers, not by this factory.
    return newService(executorProvider.get(), eventStoreProvider.get(), listenerProvider.get(), guardProvider.get());
  }
}
