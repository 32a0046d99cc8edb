/*
 * Parses the body of a successful response as a JSON array of strings.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

public class SchemasResponseHandler extends BaseResponseHandler<List<String>> {
    @Override
    public List<String> parseResponse(HttpEntity entity)
    {
        try {
            // The TypeReference keeps the List<String> type, so each array element must be a JSON
            // string value.
            List<String> schemas = objectMapper.readValue(entity.getContent(), new TypeReference<List<String>>() {
            });

            // Example: a body of null or [] both return an empty list, so callers never receive
            // null.
            return CollectionUtils.isEmpty(schemas) ? Collections.emptyList() : schemas;
        } catch (IOException e) {
            logger.error("Failed to parse schemas response due to '{}'", e.getMessage(), e);
            throw new ParseException("Failed to parse schemas response");
        }
    }
}
