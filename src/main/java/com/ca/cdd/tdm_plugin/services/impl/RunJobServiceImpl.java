/*
 * Submits a test data generation job to a TDM server and then tracks it across repeated calls. The
 * first call has no job id in its execution context, so it logs in, resolves the project, version
 * and generator named in the task properties to server ids, and posts a publish job request. It
 * returns a running result whose context holds the new job id and the login token. Calls made
 * later with that context skip submission and go to JobStatusUtils.checkStatus, which polls the
 * job using the stored token.
 */
package com.ca.cdd.tdm_plugin.services.impl;

import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;
import com.ca.cdd.tdm_plugin.model.Generator;
import com.ca.cdd.tdm_plugin.model.JobParameters;
import com.ca.cdd.tdm_plugin.model.JobRequest;
import com.ca.cdd.tdm_plugin.model.Project;
import com.ca.cdd.tdm_plugin.model.RequestJobResponse;
import com.ca.cdd.tdm_plugin.model.Version;
import com.ca.cdd.tdm_plugin.services.RunJobService;
import com.ca.cdd.tdm_plugin.utils.JobStatusUtils;
import com.ca.cdd.tdm_plugin.utils.TDMUtils;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.ca.cdd.tdm_plugin.utils.Constants.*;

public class RunJobServiceImpl implements RunJobService {
    private static final Logger logger = LoggerFactory.getLogger(RunJobServiceImpl.class);

    @Override
    public ExternalTaskResult execute(ExternalTaskInputs inputs) {
        Map<String, String> executionContext = inputs.getExecutionContext();
        String jobId = executionContext.get(JOB_ID);

        // Both a missing key and an empty string count as not yet submitted, so the job is posted.
        if (StringUtils.isEmpty(jobId)) {
            return runJob(inputs);
        } else {
            return JobStatusUtils.checkStatus(inputs, executionContext);
        }
    }

    /**
     * The name lookups throw InvalidInputException when no exact match exists, so no job is posted
     * for an unknown project, version or generator.
     */
    private ExternalTaskResult runJob(ExternalTaskInputs inputs) {
        Map<String, String> endpointProperties = inputs.getEndPointProperties();
        String url = endpointProperties.get(URL);
        String username = endpointProperties.get(USERNAME);
        String password = endpointProperties.get(PASSWORD);
        boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get(TRUST_ANY_SSL_CERTIFICATE));
        String token = TDMUtils.getToken(url, username, password, trustAnySSLCertificate);
        Map<String, String> taskProperties = inputs.getTaskProperties();
        String projectName = taskProperties.get(PROJECT_KEY);
        String versionName = taskProperties.get(VERSION_KEY);
        Project project = TDMUtils.getProject(url, trustAnySSLCertificate, token, projectName);
        // The lookups must run in this order because versions are listed per project id, and
        // generators need both the project id and the version id.
        Version version = TDMUtils.getVersion(url, trustAnySSLCertificate, token, project.getId(), versionName);
        String generatorName = taskProperties.get(GENERATOR_KEY);
        Generator generator = TDMUtils.getGenerator(url, trustAnySSLCertificate, token, project.getId(), version.getId(), generatorName);
        String jobTitle = taskProperties.get(JOB_TITLE);
        String dataSourceProfile = taskProperties.get(DATA_SOURCE_PROFILE);
        String dataTargetProfile = taskProperties.get(DATA_TARGET_PROFILE);
        String target = taskProperties.get(TARGET);
        String repeatCount = taskProperties.get(REPEAT_COUNT);
        String tables = taskProperties.get(TABLES);
        String actionOnDuplicate = taskProperties.get(ACTION_ON_DUPLICATE);
        String actionOnGenDuplicate = taskProperties.get(ACTION_ON_GEN_DUPLICATE);
        String email = taskProperties.get(EMAIL);
        // convertTables runs here, after the lookups but before the POST, so malformed tables JSON
        // stops the task with InvalidInputException and no job is created. The literal values are
        // sent exactly as written.
        JobParameters parameters = new JobParameters(generator.getGeneratorId(), "PUBLISH", jobTitle, "TGT", repeatCount,
                convertTables(tables), actionOnDuplicate, actionOnGenDuplicate, dataSourceProfile, dataTargetProfile, target);
        String jobType = "generation";
        String action = "PUBLISHJOB";
        JobRequest request = new JobRequest(project.getId(), version.getId(), jobTitle, action, jobType, System.currentTimeMillis(), parameters, email);
        RequestJobResponse requestJobResponse = TDMUtils.executeJobRequest(url, trustAnySSLCertificate, token, request);
        Map<String, String> executionContext = new HashMap<>();
        // These two entries route the next execute call to checkStatus and let it query the job
        // without logging in again.
        executionContext.put(JOB_ID, requestJobResponse.getJobId().toString());
        executionContext.put(TOKEN, token);
        return ExternalTaskResult.createResponseForRunning("Job request submitted", "Job request submitted", 50f, 1000L, executionContext);
    }

    /**
     * Parses the tables property as a JSON array; json-simple's JSONArray is a List, so Jackson
     * fills it with the parsed elements, e.g. [ "T1" , "T2" ] becomes ["T1","T2"], a two-element
     * list.
     */
    private JSONArray convertTables(String tables) {
        JSONArray jsonArray;
        try {
            logger.info("Start to convert tables json - '{}'", tables);
            // Whitespace, non-breaking spaces included, is stripped only outside quoted names (where
            // an even number of quotes follows), so "[ \"A B\" ]" parses as ["A B"].
            String tablesWithoutSpaces = tables.replaceAll("[\\s\\u00A0]+(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", "");
            jsonArray = new ObjectMapper().readValue(tablesWithoutSpaces, JSONArray.class);
        } catch (JsonProcessingException e) {
            logger.error("Failed to convert table json", e);
            // The parse error is only logged; the thrown message does not include it.
            throw new InvalidInputException("Failed to convert tables");
        }
        return jsonArray;
    }

}
