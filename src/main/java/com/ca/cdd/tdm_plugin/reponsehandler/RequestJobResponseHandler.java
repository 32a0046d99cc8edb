/*
 * Maps the body of a 200 or 201 response into a RequestJobResponse with the shared mapper.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.ca.cdd.tdm_plugin.model.RequestJobResponse;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

public class RequestJobResponseHandler extends BaseResponseHandler<RequestJobResponse> {

    @Override
    public RequestJobResponse parseResponse(HttpEntity entity)
    {
        try {
            return objectMapper.readValue(entity.getContent(), RequestJobResponse.class);
        } catch (IOException e) {
            logger.error("Failed to parse request job response due to '{}'", e.getMessage(), e);
            // Logs the cause with its stack trace, then rethrows as the unchecked ParseException
            // with a message that names the request job response.
            throw new ParseException("Failed to parse request job response");
        }
    }
}
