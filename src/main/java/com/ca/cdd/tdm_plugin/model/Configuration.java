/*
 * Holds one configuration record (id, active flag, description and name) for Jackson to bind from
 * JSON. It has only getters, setters and a readable toString. The fields have no access modifier,
 * so classes in the same package can read and write them directly without going through the
 * setters.
 */
package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra JSON properties are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Configuration {

    /**
     * A boxed Long, so a record without an id keeps null here rather than 0.
     */
    Long configId;
    /**
     * Kept as a String, not a boolean, so whatever text the JSON sends is stored as it is.
     */
    String configActive;
    String configDescription;
    String configName;

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public String getConfigActive() {
        return configActive;
    }

    public void setConfigActive(String configActive) {
        this.configActive = configActive;
    }

    public String getConfigDescription() {
        return configDescription;
    }

    public void setConfigDescription(String configDescription) {
        this.configDescription = configDescription;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    @Override
    public String toString(){
        return "Configuration{" +
                "configId=" + configId +
                ", configActive='" + configActive + '\'' +
                ", configDescription='" + configDescription + '\'' +
                ", configName='" + configName + '\'' +
                '}';
    }
}
