/*
 * Maps the body of a 200 or 201 response to a DataGenerationFlowResponse with the shared mapper.
 */
package com.ca.cdd.tdm_plugin.reponsehandler;

import com.ca.cdd.tdm_plugin.model.DataGenerationFlowResponse;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;

public class DataGenerationFlowHandler extends BaseResponseHandler<DataGenerationFlowResponse> {

    @Override
    public DataGenerationFlowResponse parseResponse(HttpEntity entity) {
        try{
            return objectMapper.readValue(entity.getContent(), DataGenerationFlowResponse.class);

        } catch (IOException ex) {
            logger.error("Failed to pare response due to = '{}'",ex.getMessage(), ex);
            // The IOException is logged with its stack trace and replaced by the unchecked
            // ParseException, which carries only a generic message.
            throw new ParseException("Failed to parse response");
        }

    }
}
