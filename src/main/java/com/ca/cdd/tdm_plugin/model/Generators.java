/*
 * Wraps a list of Generator elements read from JSON, skipping unknown properties. toString prints
 * the list.
 */
package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Generators {


    /**
     * Stays null when the JSON has no elements property, so callers should check before iterating.
     */
    private List<Generator> elements;

    public List<Generator> getElements() {
        return elements;
    }

    public void setElements(List<Generator> elements) {
        this.elements = elements;
    }

    @Override
    public String toString() {
        return "Generators{" +
                "elements=" + elements +
                '}';
    }

}
