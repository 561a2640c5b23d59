/*
 * What ServiceFactory builds: the executor, event store, task callback and synchronization guard
 * that it was handed, kept together for the code that runs the scheduled work.
 */
package app.provider;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public final class Service {
  public final Executor executor;

  public final EventStore eventStore;

  public final TaskCallback listener;

  public final SynchronizationGuard guard;

  public Service(Executor executor, EventStore eventStore, TaskCallback listener, SynchronizationGuard guard) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.listener = listener;
    this.guard = guard;
  }
}
