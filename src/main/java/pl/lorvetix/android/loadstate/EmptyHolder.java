/*
 * Declares an empty final class with no fields or methods.
 */
package pl.lorvetix.android.loadstate;

public final class EmptyHolder {}
