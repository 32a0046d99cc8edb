/*
 * Exposes one JSON POST endpoint that hands the posted connectivity input straight to a shared
 * service and returns the service's result unchanged, with no checks or changes of its own.
 */
package com.ca.cdd.tdm_plugin.controllers;

import com.ca.cdd.tdm_plugin.services.ConnectivityService;
import com.ca.cdd.tdm_plugin.services.impl.ConnectivityServiceImpl;
import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("connectivity-tests")
public class ConnectivityController {
    /**
     * One service instance is created when the class loads and is shared by every request, so any
     * state inside it is shared across calls.
     */
    private static final ConnectivityService connectivityService = new ConnectivityServiceImpl();

    @Path("connectivity-test")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public ConnectivityResult connectivityTest(ConnectivityInput connectivityInput) {
        return connectivityService.testConnectivity(connectivityInput);
    }
}
