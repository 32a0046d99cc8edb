package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to a job request: the id of the job it created. Unknown JSON fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestJobResponse {

    private Long jobId;

    public Long getJobId() {
        return jobId;
    }
}
