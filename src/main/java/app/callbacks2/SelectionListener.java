/*
 * Single-method callback that reports a selection as an int.
 */
package app.callbacks2;

public interface SelectionListener {
    void onSelected(int i);
}
