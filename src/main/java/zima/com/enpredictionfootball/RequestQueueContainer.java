/*
 * Empty class; its private constructor prevents any instance from being created.
 */
package zima.com.enpredictionfootball;

public class RequestQueueContainer {
    private RequestQueueContainer() {
    }

}
