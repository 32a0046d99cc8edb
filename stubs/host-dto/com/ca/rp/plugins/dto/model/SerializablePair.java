/*
 * Stand-in for the release-automation host's DTO of the same name, which no registry serves.
 * Written from the plug-in's calls; it only carries a key and a value in JSON.
 */
package com.ca.rp.plugins.dto.model;

/**
 * A key (an id or a name) and the value shown for it.
 */
public class SerializablePair {

    private Object key;
    private Object value;

    public SerializablePair() {
    }

    public SerializablePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
