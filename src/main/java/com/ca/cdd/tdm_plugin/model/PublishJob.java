/*
 * Jackson-bound description of a publish job: a level id, a list of publish variables and a
 * configuration id. Null fields are left out of the JSON that is written, and unknown incoming
 * properties are ignored. Getters and setters use the same JSON names as the fields. toString
 * lists all three fields and prints null ones as <null>.
 */
package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PublishJob {

    /**
     * Boxed Long, so a missing level stays null and, under NON_NULL, is not written.
     */
    @JsonProperty("levelID")
    private Long levelID;
    @JsonProperty("publishVariables")
    private List<PublishVariable> publishVariables = null;
    @JsonProperty("configurationId")
    private Long configurationId;


    @JsonProperty("levelID")
    public Long getLevelID() {
        return levelID;
    }

    @JsonProperty("levelID")
    public void setLevelID(Long levelID) {
        this.levelID = levelID;
    }


    @JsonProperty("publishVariables")
    public List<PublishVariable> getPublishVariables() {
        return publishVariables;
    }

    @JsonProperty("publishVariables")
    public void setPublishVariables(List<PublishVariable> publishVariables) {
        this.publishVariables = publishVariables;
    }

    @JsonProperty("configurationId")
    public Long getConfigurationId() {
        return configurationId;
    }

    @JsonProperty("configurationId")
    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Uses the identity hash code, so the prefix is different for each instance, not for each
        // value.
        sb.append(PublishJob.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("levelID");
        sb.append('=');
        sb.append(((this.levelID == null) ? "<null>" : this.levelID));
        sb.append(',');
        sb.append("publishVariables");
        sb.append('=');
        sb.append(((this.publishVariables == null) ? "<null>" : this.publishVariables));
        sb.append(',');
        sb.append("configurationId");
        sb.append('=');
        sb.append(((this.configurationId == null) ? "<null>" : this.configurationId));
        sb.append(',');
        // The last comma is always present at this point, so it is replaced by the closing
        // bracket; the else branch does not run as written.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
