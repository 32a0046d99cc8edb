package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * One item of the variables task property, a JSON array such as
 * [{"name": "region", "value": "EU"}]. Null fields are omitted when writing JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PublishVariable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
