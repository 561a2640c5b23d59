package events;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

/**
 * Self-typed so that chained calls return the concrete registry type.
 */
public interface TypedListenerRegistry<T extends TypedListenerRegistry<T>> {
    <U> T addListener(Class<U> eventType, ObjectEncoder<? super U> listener);

    <U> T addHandler(Class<U> eventType, ValueEncoder<? super U> handler);
}
