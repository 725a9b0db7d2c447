/*
 * Immutable holder for one value, possibly null, passed to fragment newInstance factories; EMPTY
 * holds null.
 */
package eu.syrario.food.calories.fragment;

public class ValueHolder<T> {

    public static final ValueHolder<Void> EMPTY = new ValueHolder<>(null);

    private final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T get() {
        return this.value;
    }
}
