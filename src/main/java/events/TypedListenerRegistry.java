package events;

import functional.ObjectConsumer;
import functional.ValueConsumer;

/**
 * Self-typed so that chained calls return the concrete registry type.
 */
public interface TypedListenerRegistry<T extends TypedListenerRegistry<T>> {
    <U> T addListener(Class<U> eventType, ObjectConsumer<? super U> listener);

    <U> T addHandler(Class<U> eventType, ValueConsumer<? super U> handler);
}
