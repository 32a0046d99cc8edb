/*
 * Stand-in for the release-automation host's DTO of the same name, which no registry serves.
 * Written from the plug-in's calls; it only carries the JSON that the plug-in answers with.
 */
package com.ca.rp.plugins.dto.model;

import java.util.List;

/**
 * The answer of a dynamic values call: the pairs to choose from and how many there are.
 */
public class DynamicValuesOutput {

    private int numOfResults;
    private List<SerializablePair> values;

    public int getNumOfResults() {
        return numOfResults;
    }

    public void setNumOfResults(int numOfResults) {
        this.numOfResults = numOfResults;
    }

    public List<SerializablePair> getValues() {
        return values;
    }

    public void setValues(List<SerializablePair> values) {
        this.values = values;
    }
}
