/*
 * Declares an empty public class in the app package.
 */
package ir.ixnotia.IRemoteBoard;

public class splash {
}
