package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A connection profile; it has no numeric id, its name is its key. Unknown JSON fields are
 * skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionProfile {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ConnectionProfile{" +
                "name='" + name + '\'' +
                '}';
    }
}
