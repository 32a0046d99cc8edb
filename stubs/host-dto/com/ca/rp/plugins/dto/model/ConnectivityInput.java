/*
 * Stand-in for the release-automation host's DTO of the same name, which no registry serves.
 * Written from the plug-in's calls; it only carries the JSON body that the host posts.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

/**
 * The body of a connectivity test: the endpoint properties (url, username, password,
 * trustAnySSLCertificate).
 */
public class ConnectivityInput {

    private Map<String, String> endPointProperties;

    public Map<String, String> getEndPointProperties() {
        return endPointProperties;
    }

    public void setEndPointProperties(Map<String, String> endPointProperties) {
        this.endPointProperties = endPointProperties;
    }
}
