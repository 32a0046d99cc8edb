/*
 * Extracts the authentication token from a successful response by reading the body as a JSON tree
 * and returning the text of its token field.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

public class AuthenticationResponseHandler extends BaseResponseHandler<String> {

    @Override
    public String parseResponse(HttpEntity entity)
    {
        try {
            JsonNode jNode = objectMapper.readValue(entity.getContent(), JsonNode.class);
            return jNode.get("token").asText();
        } catch (IOException ex) {
            logger.error("Failed to pare response due to = '{}'", ex.getMessage(), ex);
            // ParseException is unchecked, so it passes out of handleResponse to whoever executed
            // the request.
            throw new ParseException("Failed to parse response");
        }
    }

}
