/*
 * Parses the body of a successful response into a list of Project objects, returning an empty list
 * instead of null.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.ca.cdd.tdm_plugin.model.Project;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

public class ProjectResponseHandler extends BaseResponseHandler<List<Project>> {

    @Override
    public List<Project> parseResponse(HttpEntity entity)
    {
        try {
            // The anonymous TypeReference subclass keeps the generic element type, so Jackson
            // builds Project objects rather than maps.
            List<Project> projects = objectMapper.readValue(entity.getContent(), new TypeReference<List<Project>>()
            {
            });

            // A body of JSON null yields null here; isEmpty treats that like an empty array, so
            // the caller gets a list either way.
            if (CollectionUtils.isEmpty(projects)) {
                projects = Collections.emptyList();
            }

            return projects;
        } catch (IOException ex) {
            logger.error("Failed to pare response due to = '{}'", ex.getMessage(), ex);
            throw new ParseException("Failed to parse response");
        }
    }

}
