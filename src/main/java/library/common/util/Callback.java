/*
 * A single-method callback that hands one value of type T to its receiver, so it can be a lambda
 * target.
 */
package library.common.util;

public interface Callback<T> {
    void call(T t);
}
