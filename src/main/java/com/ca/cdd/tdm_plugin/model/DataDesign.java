package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The project and version that a data generation flow runs in. Null fields are omitted when
 * writing JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataDesign {

    @JsonProperty("projectID")
    private Long projectID;
    @JsonProperty("versionID")
    private Long versionID;

    @JsonProperty("projectID")
    public Long getProjectID() {
        return projectID;
    }

    @JsonProperty("projectID")
    public void setProjectID(Long projectID) {
        this.projectID = projectID;
    }

    @JsonProperty("versionID")
    public Long getVersionID() {
        return versionID;
    }

    @JsonProperty("versionID")
    public void setVersionID(Long versionID) {
        this.versionID = versionID;
    }
}
