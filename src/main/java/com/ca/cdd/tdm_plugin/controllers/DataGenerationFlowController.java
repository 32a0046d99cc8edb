package com.ca.cdd.tdm_plugin.controllers;

import com.ca.cdd.tdm_plugin.services.DataGenerationFlowService;
import com.ca.cdd.tdm_plugin.services.RunJobService;
import com.ca.cdd.tdm_plugin.services.impl.DataGenerationFlowImpl;
import com.ca.cdd.tdm_plugin.services.impl.RunJobServiceImpl;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * The data generation flow controller.
 */
@Path("data-generation-flow")
public class DataGenerationFlowController {


    /**
     * Both services are static and shared by all requests and threads, so they must keep no
     * per-request state.
     */
    private static final DataGenerationFlowService taskService = new DataGenerationFlowImpl();
    private static final RunJobService jobService = new RunJobServiceImpl();

    /**
     * Executes the data generation flow task.
     *
     * @param action           the action query parameter (not used).
     * @param taskInputs include a map of inputs exist in the plugin.
     * @return {@link ExternalTaskResult}
     */
    @Path("run")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public ExternalTaskResult execute(@QueryParam("action") String action, ExternalTaskInputs taskInputs) throws Exception {
        // The action query parameter is ignored. Any exception from the service propagates
        // unchanged to the JAX-RS runtime.
        return taskService.execDataGenerationFlow(taskInputs);
    }

    /**
     * This takes the same input as run but delegates to the job service instead of the data
     * generation flow.
     */
    @Path("run-job")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public ExternalTaskResult runJob(@QueryParam("action") String action, ExternalTaskInputs taskInputs) throws Exception {

        return jobService.execute(taskInputs);
    }

}
