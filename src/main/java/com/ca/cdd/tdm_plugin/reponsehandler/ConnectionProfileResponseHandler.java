/*
 * Parses the body of a successful response into a list of ConnectionProfile objects, and wraps
 * read or mapping failures in the unchecked ParseException after logging them.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.ca.cdd.tdm_plugin.model.ConnectionProfile;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

public class ConnectionProfileResponseHandler extends BaseResponseHandler<List<ConnectionProfile>> {

    @Override
    public List<ConnectionProfile> parseResponse(HttpEntity entity)
    {
        try {
            // The TypeReference keeps the List<ConnectionProfile> type at runtime, so elements are
            // bound as ConnectionProfile rather than generic maps.
            List<ConnectionProfile> connectionProfiles = objectMapper.readValue(entity.getContent(), new TypeReference<List<ConnectionProfile>>() {
            });

            // Example: a body of null or [] both return an empty list, so callers can iterate
            // without a null check.
            return CollectionUtils.isEmpty(connectionProfiles) ? Collections.emptyList() : connectionProfiles;
        } catch (IOException e) {
            logger.error("Failed to parse connection profile response due to '{}'", e.getMessage(), e);
            throw new ParseException("Failed to parse connection profile response");
        }
    }
}
