/*
 * Mutable generic pair; DuaThemeSelectedEvent carries position and theme in one.
 */
package app.util;

public final class ValuePair<K, V> {
    public K key;
    public V value;

    public ValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
