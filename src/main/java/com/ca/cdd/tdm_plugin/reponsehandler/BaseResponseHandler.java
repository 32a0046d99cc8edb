/*
 * Base for the response handlers: handleResponse turns the status code into an outcome and hands
 * the body to the subclass's parseResponse only when the code is 200 or 201. A 401 becomes
 * AuthenticationException, a 404 becomes InvalidInputException carrying the server's first error
 * message, and every other code becomes a plain RuntimeException.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.ca.cdd.tdm_plugin.exceptions.AuthenticationException;
import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;
import com.ca.cdd.tdm_plugin.model.Errors;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseResponseHandler<T> implements ResponseHandler<T> {

    /**
     * One mapper is shared by every handler instance and subclass; Jackson's ObjectMapper can be
     * shared for reading once configured.
     */
    protected final static ObjectMapper objectMapper = new ObjectMapper();
    /**
     * getClass() makes log lines carry the concrete subclass name rather than this base class.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public T handleResponse(HttpResponse response)
    {
        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();

        // Handle some common exception
        if(HttpStatus.SC_UNAUTHORIZED == statusCode) {
            logger.error("Failed to do do test connection due to unauthorized");
            throw new AuthenticationException("Cannot connect to TDM server through endpoint - unauthorized");
        } else if (HttpStatus.SC_NOT_FOUND == statusCode) {
            String message = parseNotFoundError(response.getEntity());
            throw new InvalidInputException(message);
        } else if (HttpStatus.SC_OK != statusCode && HttpStatus.SC_CREATED != statusCode) {
            logger.error("Failed to handle response status code = '{}'", statusCode);
            throw new RuntimeException("Failed to handle response status code = " + statusCode);
        }

        return parseResponse(response.getEntity());
    }

    public abstract T parseResponse(HttpEntity entity);

    /**
     * Reads the 404 body as Errors and returns the first error's message. A null or empty list
     * gives one fallback text and an unreadable body gives a slightly different one, so the two
     * cases can be told apart.
     */
    private String parseNotFoundError(HttpEntity entity)
    {
        String message;

        try {
            Errors errors = objectMapper.readValue(entity.getContent(), Errors.class);
            if (null == errors || CollectionUtils.isEmpty(errors.getErrors())) {
                message = "Failed not found";
            } else {
                message = errors.getErrors().get(0).getMessage();
            }
        } catch (IOException e) {
            logger.error("Failed to parse errors due to = '{}'", e.getMessage(), e);
            message = "Failed - not found";
        }

        return message;
    }
}
