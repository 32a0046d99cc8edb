/*
 * Jackson-bound request body with two nested parts, job publishing parameters and a data design.
 * Getters and setters carry the same JSON names as the fields. toString prints both parts and
 * shows null ones as <null>.
 */
package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Null parts are left out when the object is written to JSON, and unknown incoming properties are
 * ignored.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataGenerationFlowRequest {

    @JsonProperty("jobPubParams")
    private JobPubParams jobPubParams;
    @JsonProperty("dataDesign")
    private DataDesign dataDesign;

    @JsonProperty("jobPubParams")
    public JobPubParams getJobPubParams() {
        return jobPubParams;
    }

    @JsonProperty("jobPubParams")
    public void setJobPubParams(JobPubParams jobPubParams) {
        this.jobPubParams = jobPubParams;
    }

    @JsonProperty("dataDesign")
    public DataDesign getDataDesign() {
        return dataDesign;
    }

    @JsonProperty("dataDesign")
    public void setDataDesign(DataDesign dataDesign) {
        this.dataDesign = dataDesign;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash code is used, so two requests with equal contents still print
        // different prefixes.
        sb.append(DataGenerationFlowRequest.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("jobPubParams");
        sb.append('=');
        sb.append(((this.jobPubParams == null) ? "<null>" : this.jobPubParams));
        sb.append(',');
        sb.append("dataDesign");
        sb.append('=');
        sb.append(((this.dataDesign == null) ? "<null>" : this.dataDesign));
        sb.append(',');
        // The trailing comma after the last field is turned into the closing bracket; the else
        // branch only runs if no field was appended.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }
}
