/*
 * Runs a data generation flow as a task with two phases, chosen by whether the execution context
 * already holds a jobId. On the first call it logs in for a token and turns the project, version,
 * generator and configuration names from the task properties into server IDs. It then builds a
 * publish request and submits it, stores the returned jobId and token in the context and reports
 * the task as running. When a later call arrives with a non-blank jobId in the context, status
 * checking goes to JobStatusUtils instead. Only InvalidInputException is turned into a failed
 * result; other exceptions propagate.
 */
package com.ca.cdd.tdm_plugin.services.impl;

import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;
import com.ca.cdd.tdm_plugin.model.Configuration;
import com.ca.cdd.tdm_plugin.model.DataDesign;
import com.ca.cdd.tdm_plugin.model.DataGenerationFlowRequest;
import com.ca.cdd.tdm_plugin.model.DataGenerationFlowResponse;
import com.ca.cdd.tdm_plugin.model.Generator;
import com.ca.cdd.tdm_plugin.model.JobPubParams;
import com.ca.cdd.tdm_plugin.model.Project;
import com.ca.cdd.tdm_plugin.model.PublishJob;
import com.ca.cdd.tdm_plugin.model.PublishVariable;
import com.ca.cdd.tdm_plugin.model.Version;
import com.ca.cdd.tdm_plugin.services.DataGenerationFlowService;
import com.ca.cdd.tdm_plugin.utils.JobStatusUtils;
import com.ca.cdd.tdm_plugin.utils.TDMUtils;
import com.ca.cdd.tdm_plugin.utils.Utils;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Run data generation flow executional service implementation
 */
public class DataGenerationFlowImpl implements DataGenerationFlowService {
  private final static Logger logger = LoggerFactory.getLogger(DataGenerationFlowImpl.class);

  @Override
  public ExternalTaskResult execDataGenerationFlow(ExternalTaskInputs taskInputs) {
    Map<String, String> endpointProperties = taskInputs.getEndPointProperties();
    Map<String, String> taskProperties = taskInputs.getTaskProperties();
    // A null execution context is replaced with an empty map, so the jobId lookup below finds
    // nothing and a new flow is started.
    Map<String, String> executionContext = taskInputs.getExecutionContext() != null ? taskInputs.getExecutionContext()
        : new HashMap<>();
    logger.info("Starting Run data generation flow execution...");
    // This check runs before the try, so any exception it throws reaches the caller instead of
    // becoming a failed result.
    Utils.validateEndpoint(endpointProperties);
    String jobID = executionContext.get("jobId");

    try {
      // no job id yet: start the flow, otherwise poll the running job
      if (StringUtils.isBlank(jobID)) {
        return runDataGenerationFlow(endpointProperties, taskProperties, executionContext);
      }
      else {
        return JobStatusUtils.checkStatus(taskInputs, executionContext);
      }
    } catch (InvalidInputException ie) {
      logger.error(ie.getMessage());
      return ExternalTaskResult.createResponseForFailure("Failed", ie.getMessage());
    }
  }

  /**
   * Run Data Gen job flow
   */
  private ExternalTaskResult runDataGenerationFlow(Map<String, String> endpointProperties,
      Map<String, String> taskProperties, Map<String, String> executionContext) {
    // validate endpoint property
    Utils.validateEndpoint(endpointProperties);
    String url = endpointProperties.get("url");
    String username = endpointProperties.get("username");
    String password = endpointProperties.get("password");
    boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get("trustAnySSLCertificate"));
    // A single token is used for all the ID lookups and for the submit call, and it is also saved
    // in the context for the polling phase.
    String token = TDMUtils.getToken(url, username, password, trustAnySSLCertificate);
    DataGenerationFlowRequest requestBody = resolveID(url, username, password, trustAnySSLCertificate, taskProperties,
        token);
    String json = Utils.convertToJSONString(requestBody);
    logger.debug("Run data generation Flow request body: " + json);
    DataGenerationFlowResponse response = TDMUtils.runDataGenerationFlow(url, token, username, trustAnySSLCertificate,
        json);
    logger.info(response.getMessage());
    // If a later call passes this context back, the non-blank jobId sends it to
    // JobStatusUtils.checkStatus rather than submitting the flow again.
    executionContext.put("jobId", String.valueOf(response.getJobId()));
    executionContext.put("token", token);
    ExternalTaskResult output = ExternalTaskResult.createResponseForRunning("Running",
        "Data generation flow executed with Job Id [" + response.getJobId() + "]", 0, 1000L, executionContext);
    // The job id is exposed both in the context used for polling and as an output parameter of the
    // task.
    output.setOutputParameter("jobId", String.valueOf(response.getJobId()));
    return output;
  }

  /**
   * Resolve object IDs by fetching the details
   */
  private DataGenerationFlowRequest resolveID(String url, String username, String password,
      boolean trustAnySSLCertificate, Map<String, String> taskProperties, String token) {
    // Task properties are checked before any server lookup, so incomplete input fails before
    // further requests.
    Utils.validateMandatoryInput(taskProperties);
    // Get task properties
    String projectName = taskProperties.get("projectName");
    String versionName = taskProperties.get("projectVersion");
    String jobTitle = taskProperties.get("jobTitle");
    String generatorName = taskProperties.get("generator");
    String variable = taskProperties.get("variables");
    String configurationName = taskProperties.get("configuration");
    String email = taskProperties.get("email");

    // The lookups run in a fixed order because each needs the IDs found before it. For example, if
    // the project resolves to 7 and the version to 3, the generator is searched under (7, 3) and
    // the configuration under (7, 3, generator id).
    Project project = TDMUtils.getProject(url, trustAnySSLCertificate, token, projectName);
    Version version = TDMUtils.getVersion(url, trustAnySSLCertificate, token, project.getId(), versionName);
    Generator gen = TDMUtils.getGenerator(url, trustAnySSLCertificate, token, project.getId(), version.getId(),
        generatorName);
    Configuration configuration = TDMUtils.getConfiguration(url, trustAnySSLCertificate, token, project.getId(),
        version.getId(), gen.getGeneratorId(), configurationName);

    logger.debug(
        "Run data generation flow Properties- Project name: [{}] ID:[{}], Project Version: [{}] ID:[{}], Job Title: [{}], Generator: [{}] ID:[{}], Variables: [{}], Configuration: [{}] ID:[{}], , Email: [{}]",
        projectName, project.getId(), versionName, version.getId(), jobTitle, generatorName, gen.getGeneratorId(),
        variable, configurationName, configuration.getConfigId(), email);
    // Only the resolved IDs go into the request; the project, version, generator and configuration
    // names are used only for lookup and logging.
    return decorateRequestBody(project.getId(), version.getId(), jobTitle, gen.getGeneratorId(), variable,
        configuration.getConfigId(), email, username);
  }

  /**
   * Initiate the request body
   */
  private DataGenerationFlowRequest decorateRequestBody(Long projectID, Long versionID, String jobTitle,
      Long generatorID, String variables, Long configurationId, String email, String userName) {

    DataGenerationFlowRequest requestBody = new DataGenerationFlowRequest();
    PublishJob publishJob = new PublishJob();
    // The request always holds exactly one publish job, whose level id is the generator id.
    publishJob.setLevelID(generatorID);
    publishJob.setConfigurationId(configurationId);

    // Null or empty variables leave publishVariables unset instead of sending an empty list; any
    // other text must be valid JSON or the task fails.
    if (StringUtils.isNotEmpty(variables)) {
      publishJob.setPublishVariables(initPublishVariable(variables));
    }

    DataDesign dataDesign = new DataDesign();
    dataDesign.setProjectID(projectID);
    dataDesign.setVersionID(versionID);
    JobPubParams jobParam = new JobPubParams();
    List<PublishJob> publishJobs = new ArrayList<>();
    publishJobs.add(publishJob);
    jobParam.setPublishJobs(publishJobs);
    jobParam.setEmail(email);
    // Test matches and export jobs are always sent as empty lists, and the submission order is
    // fixed at "0".
    jobParam.setTestMatches(Collections.EMPTY_LIST);
    jobParam.setJobTitle(jobTitle);
    jobParam.setExportJobs(Collections.EMPTY_LIST);
    jobParam.setJobSubmissionOrder("0");
    jobParam.setUsername(userName);
    requestBody.setDataDesign(dataDesign);
    requestBody.setJobPubParams(jobParam);
    return requestBody;
  }

  /**
   * Parse JSON text to publish Variable
   */
  private List<PublishVariable> initPublishVariable(String variables) {
    try{
      ObjectMapper objectMapper = new ObjectMapper();
      // Expects a JSON array of PublishVariable objects; for example "[]" gives an empty list, and
      // non-JSON text throws an IOException.
      return objectMapper.readValue(variables, new TypeReference<List<PublishVariable>>(){});
    }catch(IOException ex){
      logger.error("Failed to parse Variables field value due to = '{}'", ex.getMessage(), ex);
      logger.error(String.format("Failed to parse Variables field value %s", variables));
      // InvalidInputException is thrown without a throws clause, so it is unchecked;
      // execDataGenerationFlow catches it and returns a failed task result.
      throw new InvalidInputException("Failed to parse Variables field value");
    }
  }

}
