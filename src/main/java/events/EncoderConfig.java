package events;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

/**
 * Self-typed so that chained calls return the concrete config type.
 */
public interface EncoderConfig<T extends EncoderConfig<T>> {
    <U> T registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder);

    <U> T registerEncoder(Class<U> type, ValueEncoder<? super U> encoder);
}
