/*
 * Maps the body of a 200 or 201 response straight into a Generators object; a read or mapping
 * failure is logged and rethrown as the unchecked ParseException.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.ca.cdd.tdm_plugin.model.Generators;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

public class GeneratorResponseHandler extends BaseResponseHandler<Generators> {

    @Override
    public Generators parseResponse(HttpEntity entity)
    {
        try {
            return objectMapper.readValue(entity.getContent(), Generators.class);
        }
        catch (IOException ex) {
            logger.error("Failed to pare response due to = '{}'", ex.getMessage(), ex);
            throw new ParseException("Failed to parse response");
        }
    }
}
