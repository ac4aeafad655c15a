/*
 * Success-or-failure callback for background fetches; a failure carries its exception.
 */
package unnamed;

public interface FetchCallback {
    void onSuccess();

    void onFailure(Exception e);
}
