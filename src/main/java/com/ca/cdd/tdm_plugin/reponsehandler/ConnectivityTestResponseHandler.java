/*
 * Judges a connectivity test by status code alone and never reads the body: 200 returns true, 401
 * throws AuthenticationException, and any other code, 201 included, throws a RuntimeException, so
 * false is never returned.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.ca.cdd.tdm_plugin.exceptions.AuthenticationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityTestResponseHandler implements ResponseHandler<Boolean> {

    private static final Logger logger = LoggerFactory.getLogger(ConnectivityTestResponseHandler.class);

    @Override
    public Boolean handleResponse(HttpResponse response)
    {
        int statusCode = response.getStatusLine().getStatusCode();

        if (HttpStatus.SC_UNAUTHORIZED == statusCode) {
            logger.error("Failed to do do test connection due to unauthorized");
            throw new AuthenticationException("Unauthorized");
        }

        if (HttpStatus.SC_OK == statusCode) {
            return true;
        }

        logger.error("Failed to do test connection, status code = '{}'", statusCode);
        // Example: a 503 produces the message "HTTP Failure [503]".
        throw new RuntimeException(String.format("HTTP Failure [%d]", statusCode));
    }

}
