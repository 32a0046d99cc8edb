/*
 * Exposes six JSON POST endpoints under one base path, each returning a list of dynamic values for
 * one kind of item. Every handler takes the same three inputs: the posted input body, an optional
 * filter and a result limit. Each passes these unchanged to the matching method on one shared
 * service, so all filtering, limiting and error handling happen there. The handlers differ only in
 * their sub-path and the service method they call.
 */
package com.ca.cdd.tdm_plugin.controllers;

import com.ca.cdd.tdm_plugin.services.DynamicValuesService;
import com.ca.cdd.tdm_plugin.services.impl.DynamicValuesServiceImpl;
import com.ca.rp.plugins.dto.model.DynamicValuesInput;
import com.ca.rp.plugins.dto.model.DynamicValuesOutput;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("dynamic-values")
public class DynamicValuesController {
    /**
     * Built once when the class loads and shared by all six handlers and all requests.
     */
    private static final DynamicValuesService dynamicValuesService = new DynamicValuesServiceImpl();

    /**
     * When max_results is missing, JAX-RS supplies 0 for the primitive int, so the service
     * receives 0 rather than null and must treat that case itself.
     */
    @Path("/projects")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public DynamicValuesOutput getProjects(DynamicValuesInput dynamicValuesInput,
                                           @DefaultValue("") @QueryParam("filter") String filter,
                                           @QueryParam("max_results") int maxResult)
    {
        return dynamicValuesService.getProjects(dynamicValuesInput,filter,maxResult);

    }

    /**
     * The annotation order here differs from getProjects but has no effect; JAX-RS reads them the
     * same way.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/versions")
    public DynamicValuesOutput getVersions(DynamicValuesInput dynamicValuesInput,
                                           @DefaultValue("") @QueryParam("filter") String filter,
                                           @QueryParam("max_results") int maxResult) {

        return dynamicValuesService.getVersions(dynamicValuesInput,filter,maxResult);
    }



    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/generators")
    public DynamicValuesOutput getGenerators(DynamicValuesInput dynamicValuesInput,
                                             @DefaultValue("") @QueryParam("filter") String filter,
                                             @QueryParam("max_results") int maxResult) {

        return dynamicValuesService.getGenerators(dynamicValuesInput,filter,maxResult);
    }

    /**
     * The handler is named getConfiguration, while the service method it calls is the plural
     * getConfigurations.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/configuration")
    public DynamicValuesOutput getConfiguration(DynamicValuesInput dynamicValuesInput,
                                             @DefaultValue("") @QueryParam("filter") String filter,
                                             @QueryParam("max_results") int maxResult) {

        return dynamicValuesService.getConfigurations(dynamicValuesInput,filter,maxResult);
    }

    /**
     * Calls the singular service method getConnectionProfile even though this handler and its path
     * are plural.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/connection-profiles")
    public DynamicValuesOutput getConnectionProfiles(DynamicValuesInput dynamicValuesInput,
                                                @DefaultValue("") @QueryParam("filter") String filter,
                                                @QueryParam("max_results") int maxResult) {

        return dynamicValuesService.getConnectionProfile(dynamicValuesInput,filter,maxResult);
    }

    /**
     * Same pattern as the other handlers; the filter and limit go through to the service
     * unchanged.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/schemas")
    public DynamicValuesOutput getSchemas(DynamicValuesInput dynamicValuesInput,
                                                     @DefaultValue("") @QueryParam("filter") String filter,
                                                     @QueryParam("max_results") int maxResult) {

        return dynamicValuesService.getSchemas(dynamicValuesInput,filter,maxResult);
    }


}
