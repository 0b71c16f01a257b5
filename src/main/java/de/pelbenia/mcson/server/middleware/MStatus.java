package de.pelbenia.mcson.server.middleware;

/**
 * Status options for the middleware.
 */
public enum MStatus {

    /**
     * Continue with the next middleware or the route.
     */
    NEXT,

    /**
     * Cancel the request, don't proceed with next middleware
     * and don't call the route.
     */
    CANCELED,

    /**
     * Modify the Request parameter and continue with next middleware
     * and route.
     */
    MODIFIED

}
