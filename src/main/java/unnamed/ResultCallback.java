/*
 * Delivers either a loaded result or an error message meant for the user.
 */
package unnamed;

public interface ResultCallback<T> {
    void onResult(T result);
    void onError(String errorMessage);
}
