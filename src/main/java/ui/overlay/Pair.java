/*
 * The constructor uses super.put because this class's own put is a no-op. Only put and remove are
 * overridden, so other HashMap mutators are not blocked here.
 */
package ui.overlay;

import java.util.HashMap;

/**
 * Map holding the single entry given to the constructor; put and remove do nothing.
 */
public class Pair<K, V> extends HashMap<K, V> {

    public Pair(K key, V value) {
        super.put(key, value);
    }

    @Override
    public V put(K key, V value) {
        return null;
    }

    @Override
    public V remove(Object o) {
        return null;
    }
}
