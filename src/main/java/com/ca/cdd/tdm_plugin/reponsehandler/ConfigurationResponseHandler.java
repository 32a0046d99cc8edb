/*
 * Parses the body of a successful response into a list of Configuration objects, returning an
 * empty list instead of null.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.ca.cdd.tdm_plugin.model.Configuration;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

public class ConfigurationResponseHandler extends BaseResponseHandler<List<Configuration>> {

    @Override
    public List<Configuration> parseResponse(HttpEntity entity)
    {
        try {
            // The anonymous TypeReference subclass keeps the generic element type, so Jackson
            // builds Configuration objects rather than maps.
            List<Configuration> configs = objectMapper.readValue(entity.getContent(), new TypeReference<List<Configuration>>() {});
            // A body of JSON null yields null here; isEmpty treats that like an empty array, so
            // the caller gets a list either way.
            if (CollectionUtils.isEmpty(configs)) {
                configs = Collections.emptyList();
            }
            return configs;
        }
        catch (IOException ex) {
            logger.error("Failed to pare response due to = '{}'", ex.getMessage(), ex);
            throw new ParseException("Failed to parse response");
        }
    }
}
