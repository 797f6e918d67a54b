/*
 * Mutable holder for a single public int count, which starts at zero by default.
 */
package app.model;

public class CountHolder {
    public int count;
}
