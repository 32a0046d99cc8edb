package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to a data generation flow request: the id of the job it created. Unknown JSON fields
 * are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataGenerationFlowResponse {

    private Long jobId;
    private String message;

    public Long getJobId() {
        return jobId;
    }

    public String getMessage() {
        return message;
    }
}
