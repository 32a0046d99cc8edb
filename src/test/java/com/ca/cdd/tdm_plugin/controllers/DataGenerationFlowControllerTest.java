/*
 * Tests the two task endpoints of DataGenerationFlowController, execute for a data generation flow
 * and runJob for a publish job, by replaying the host's polling in drive. The first call starts
 * the job with an empty execution context; each later call passes back the context the previous
 * result returned, until the status is no longer RUNNING. The collected messages show the job
 * moving through the server's statuses to its end. Bad flow input is checked separately and must
 * fail on the first call with a specific detail.
 */
package com.ca.cdd.tdm_plugin.controllers;

import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static com.ca.rp.plugins.dto.model.ExternalTaskResult.Status.FAILED;
import static com.ca.rp.plugins.dto.model.ExternalTaskResult.Status.RUNNING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataGenerationFlowControllerTest extends TdmServerTest {

    private final DataGenerationFlowController controller = new DataGenerationFlowController();

    /**
     * Lets execute and runJob be passed to drive as lambdas; declaring Exception means neither
     * lambda needs its own try block.
     */
    private interface Endpoint {
        ExternalTaskResult call(ExternalTaskInputs inputs) throws Exception;
    }

    /**
     * The endpoint is always the valid one from TdmServerTest; only task properties and execution
     * context vary between calls.
     */
    private static ExternalTaskInputs inputs(Map<String, String> taskProperties, Map<String, String> executionContext) {
        ExternalTaskInputs inputs = new ExternalTaskInputs();
        inputs.setEndPointProperties(endpoint());
        inputs.setTaskProperties(taskProperties);
        inputs.setExecutionContext(executionContext);
        return inputs;
    }

    /**
     * Calls the endpoint as the host drives a task: first with an empty execution context, then
     * with the context of the last running result, until a result is not running. Returns the
     * results' messages, the last one with its details.
     */
    private static List<String> drive(Endpoint endpoint, Map<String, String> taskProperties) throws Exception {
        List<String> messages = new ArrayList<>();
        ExternalTaskResult result = endpoint.call(inputs(taskProperties, new HashMap<>()));
        // The job id comes from the first result; every later running result must carry the same
        // id, so all polls refer to one job.
        String jobId = result.getExecutionContext().get("jobId");
        // The login token must be in the context from the first call on, since later calls get
        // only that context back.
        assertNotNull(result.getExecutionContext().get("token"));
        // The cap of ten messages ends a job that never leaves RUNNING; the last entry then shows
        // the status that remained.
        while (result.getStatus() == RUNNING && messages.size() < 10) {
            assertEquals(jobId, result.getExecutionContext().get("jobId"));
            messages.add(result.getMessage());
            result = endpoint.call(inputs(taskProperties, result.getExecutionContext()));
        }
        // The final entry reads status, message and details, for example "FINISHED Completed:
        // Successfully completed a job [42] ...".
        messages.add(result.getStatus() + " " + result.getMessage() + ": " + result.getDetails());
        return messages;
    }

    private static Map<String, String> flowProperties() {
        Map<String, String> properties = new HashMap<>();
        properties.put("projectName", "Retail Banking");
        properties.put("projectVersion", "1.0");
        properties.put("generator", "Customers");
        properties.put("configuration", "QA Flat Files");
        properties.put("jobTitle", "Nightly QA");
        properties.put("email", "qa@example.com");
        // A JSON array of name and value items, read into PublishVariable objects.
        properties.put("variables", "[{\"name\": \"region\", \"value\": \"EU\"}]");
        return properties;
    }

    private static Map<String, String> publishProperties(String repeatCount) {
        Map<String, String> properties = new HashMap<>();
        properties.put("projectName", "Retail Banking");
        properties.put("projectVersion", "1.0");
        properties.put("generator", "Accounts");
        properties.put("jobTitle", "Publish accounts");
        properties.put("dataSourceProfile", "QA-Oracle");
        properties.put("dataTargetProfile", "UAT-Postgres");
        properties.put("target", "claims");
        // Passed in so a test can give a value that is not a number and see the job fail.
        properties.put("repeatCount", repeatCount);
        properties.put("tables", "[ \"ACCOUNTS\", \"CUSTOMERS\" ]");
        properties.put("actionOnDuplicate", "SKIP");
        properties.put("actionOnGenDuplicate", "SKIP");
        return properties;
    }

    @Test
    void dataGenerationFlowRunsToCompleted() throws Exception {
        List<String> messages = drive(inputs -> controller.execute(null, inputs), flowProperties());
        // The first result says Running, then the polls report Not Started and Running, so the
        // finished line is at index 3.
        assertEquals(List.of("Running", "Not Started", "Running"), messages.subList(0, 3));
        // The details must name the job id as digits in square brackets.
        assertTrue(messages.get(3).matches("FINISHED Completed: Successfully completed a job \\[\\d+] .*"), messages.get(3));
    }

    @Test
    void publishJobRunsToCompleted() throws Exception {
        List<String> messages = drive(inputs -> controller.runJob(null, inputs), publishProperties("3"));
        // runJob's first message differs from execute's; the later statuses come from polling the
        // same way.
        assertEquals(List.of("Job request submitted", "Not Started", "Running"), messages.subList(0, 3));
        assertTrue(messages.get(3).startsWith("FINISHED Completed"), messages.get(3));
    }

    @Test
    void publishJobThatTheServerFailsEndsInFailure() throws Exception {
        // With "many" the job is still accepted and polled; the failure arrives from the server's
        // job status, with its reason in the details.
        String last = drive(inputs -> controller.runJob(null, inputs), publishProperties("many")).get(3);
        assertTrue(last.startsWith("FAILED Finished with failure"), last);
        assertTrue(last.contains("Repeat count 'many' is not a whole number"), last);
    }

    @Test
    void badFlowInputEndsInFailure() throws Exception {
        Map<String, String> noConfiguration = flowProperties();
        noConfiguration.remove("configuration");
        Map<String, String> unknownConfiguration = flowProperties();
        unknownConfiguration.put("configuration", "QA Tapes");
        Map<String, String> badVariables = flowProperties();
        badVariables.put("variables", "region=EU");

        // Each row pairs broken flow properties with the expected details; all three fail on the
        // first call, so no polling happens.
        for (Object[] badInput : new Object[][] {{noConfiguration, "Configuration required"},
                {unknownConfiguration, "Invalid Configuration Name provided"},
                {badVariables, "Failed to parse Variables field value"}}) {
            // The cast is unchecked because the rows are plain Object arrays.
            @SuppressWarnings("unchecked")
            ExternalTaskResult result = controller.execute(null, inputs((Map<String, String>) badInput[0], new HashMap<>()));
            assertEquals(FAILED, result.getStatus());
            assertEquals(badInput[1], result.getDetails());
        }
    }
}
