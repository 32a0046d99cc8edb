package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One of the elements of {@link Generators}. Unknown JSON fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Generator {

    private Long generatorId;
    private String name;

    public Long getGeneratorId() {
        return generatorId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Generator{" +
                "generatorId=" + generatorId +
                ", name='" + name + '\'' +
                '}';
    }
}
