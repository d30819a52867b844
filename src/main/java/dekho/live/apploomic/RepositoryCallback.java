/*
 * Receives the result or the failure of an asynchronous request.
 */
package dekho.live.apploomic;

public interface RepositoryCallback<T> {

    void onSuccess(T data);

    void onError(Throwable t);

}
