/*
 * Declares a one-method callback that hands a single result of type T to its receiver.
 */
package app.chart;

public interface ResultCallback2<T> {

    void onResult(T t);

}
