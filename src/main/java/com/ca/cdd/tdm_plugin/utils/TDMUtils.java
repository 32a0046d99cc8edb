/*
 * Wraps the TDM REST calls this plugin makes as static helpers. Each call builds its endpoint with
 * UrlFactory and hands it to RestClient together with a response handler that turns the reply into
 * the returned model. getToken logs in with username and password and yields the token that the
 * other data calls pass on. The name-based finders fetch a whole list and pick the entry whose
 * name equals the requested one. A lookup that finds no match throws InvalidInputException, which
 * RunJobServiceImpl does not catch.
 */
package com.ca.cdd.tdm_plugin.utils;

import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;
import com.ca.cdd.tdm_plugin.model.Configuration;
import com.ca.cdd.tdm_plugin.model.ConnectionProfile;
import com.ca.cdd.tdm_plugin.model.DataGenerationFlowResponse;
import com.ca.cdd.tdm_plugin.model.Generator;
import com.ca.cdd.tdm_plugin.model.Generators;
import com.ca.cdd.tdm_plugin.model.JobRequest;
import com.ca.cdd.tdm_plugin.model.JobStatus;
import com.ca.cdd.tdm_plugin.model.Project;
import com.ca.cdd.tdm_plugin.model.RequestJobResponse;
import com.ca.cdd.tdm_plugin.model.Version;
import com.ca.cdd.tdm_plugin.reponsehandler.AuthenticationResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.CheckJobStatusResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.ConfigurationResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.ConnectionProfileResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.ConnectivityTestResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.DataGenerationFlowHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.GeneratorResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.ProjectResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.RequestJobResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.SchemasResponseHandler;
import com.ca.cdd.tdm_plugin.reponsehandler.VersionResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.ca.cdd.tdm_plugin.utils.Constants.*;

public class TDMUtils {
    private static final Logger logger = LoggerFactory.getLogger(TDMUtils.class);

    /**
     * Private so the class is used only through its static methods.
     */
    private TDMUtils() {}

    /**
     * Sends the credentials to the same login endpoint as getToken, but
     * ConnectivityTestResponseHandler reduces the reply to a boolean instead of a token.
     */
    public static boolean executeTestConnectivity(String url, String username, String password, boolean trustAnySSLCertificate) {
        logger.info("start connectivity test url = '{}' username = '{}'", url, username);
        String connectivityTestUrl = UrlFactory.buildLoginUrl(url);
        return RestClient.executeRequest(connectivityTestUrl, username, password,
                trustAnySSLCertificate, new ConnectivityTestResponseHandler());
    }

    /**
     * Matches with case-sensitive equals and returns the first project in the server's list order,
     * so with duplicate names the earlier one wins. A null projectName never matches and ends in
     * the exception.
     */
    public static Project getProject(String url, boolean trustAnySSLCertificate, String token, String projectName) {
        List<Project> projects = getProjects(url, trustAnySSLCertificate, token);

        for (Project project : projects) {
            if (project.getName().equals(projectName)) {
                return project;
            }
        }

        throw new InvalidInputException("Invalid Project Name provided");
    }

    /**
     * Same matching rule as getProject, but only among the versions of the given project id, so a
     * version name is resolved per project.
     */
    public static Version getVersion(String url, boolean trustAnySSLCertificate, String token, Long projectId, String versionName) {
        List<Version> versions = getVersions(url, trustAnySSLCertificate, token, projectId);

        for (Version version : versions) {
            if (version.getName().equals(versionName)) {
                return version;
            }
        }

        throw new InvalidInputException("Invalid Version Name provided");
    }

    public static Generator getGenerator(String url, boolean trustAnySSLCertificate, String token, Long projectKey, Long versionKey, String generatorName) {
        Generators generators = getGenerators(url, trustAnySSLCertificate, token, projectKey, versionKey);

        List<Generator> elements = generators.getElements();
        // A null or empty generator list fails early with the same message as a name that is not
        // found.
        if(CollectionUtils.isEmpty(elements)) throw new InvalidInputException("Invalid Generator Name provided");

        for (Generator element : elements) {
            if (element.getName().equals(generatorName)) {
                return element;
            }
        }

        throw new InvalidInputException("Invalid Generator Name provided");
    }

    /**
     * Returns the full project list in server order; getProject filters it.
     */
    public static List<Project> getProjects(String url, boolean trustAnySSLCertificate, String token) {
        String getProjectUrl = UrlFactory.buildGetProjectUrl(url);
        logger.info("Get Projects URL = '{}'", getProjectUrl);
        return RestClient.executeGet(getProjectUrl, token, trustAnySSLCertificate,
                new ProjectResponseHandler());
    }

    /**
     * The project id becomes a path segment of the versions URL.
     */
    public static List<Version> getVersions(String url, boolean trustAnySSLCertificate, String token, Long projectId) {
        String getVersionUrl = UrlFactory.buildGetVersionsUrl(url, projectId);
        logger.info("Get Versions URL = '{}'", getVersionUrl);
        return RestClient.executeGet(getVersionUrl, token, trustAnySSLCertificate,
                new VersionResponseHandler());
    }

    /**
     * Unlike versions, the project and version ids go in request parameters rather than in the URL
     * path; both ids must be non-null because toString is called on them.
     */
    public static Generators getGenerators(String url, boolean trustAnySSLCertificate, String token, Long projectKey, Long versionKey) {
        String getGeneratorUrl = UrlFactory.buildGetGeneratorsUrl(url);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(PROJECT_ID, projectKey.toString());
        requestParams.put(VERSION_ID, versionKey.toString());
        logger.info("Get Generators URL = '{}'", getGeneratorUrl);
        return RestClient.executeGet(getGeneratorUrl, token, trustAnySSLCertificate, requestParams,
                new GeneratorResponseHandler());
    }

    /**
     * The generator id appears twice, as a path segment and as a request parameter, alongside the
     * project and version ids.
     */
    public static List<Configuration> getConfigurations(String url, boolean trustAnySSLCertificate, String token, Long projectId, Long versionId, Long generatorId) {
        String getConfigurationUrl = UrlFactory.buildGetConfigurationUrl(url, generatorId);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(PROJECT_ID, projectId.toString());
        requestParams.put(VERSION_ID, versionId.toString());
        requestParams.put(GENERATOR_ID, generatorId.toString());
        logger.info("Get Configurations URL = '{}'", getConfigurationUrl);
        return RestClient.executeGet(getConfigurationUrl, token, trustAnySSLCertificate, requestParams,
                new ConfigurationResponseHandler());
    }

    /**
     * Looks up by configName with case-sensitive equals, and the first match wins; this log line
     * shows the base url, and getConfigurations logs the built endpoint.
     */
    public static Configuration getConfiguration(String url, boolean trustAnySSLCertificate, String token, Long projectId, Long versionId, Long generatorId, String configurationName) {
        logger.info("Get Configuration URL = '{}'", url);
        List<Configuration> configurations = getConfigurations(url, trustAnySSLCertificate, token, projectId, versionId, generatorId);
        for (Configuration configuration : configurations) {
            if (configuration.getConfigName().equals(configurationName)) {
                return configuration;
            }
        }
        throw new InvalidInputException("Invalid Configuration Name provided");
    }

    /**
     * The JSON body is sent as given, encoded as UTF-8. An encoding failure from StringEntity
     * becomes InvalidInputException carrying the original message.
     */
    public static DataGenerationFlowResponse runDataGenerationFlow(String url, String token, String username, boolean trustAnySSLCertificate, String json) {
        // The username is only logged; only the token is passed to RestClient.
        String runDataFlowUrl = UrlFactory.buildRunDataGenerationFlowUrl(url);
        logger.info("Run Data Generation Flow URL = '{}' username = '{}'", runDataFlowUrl, username);
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("Failed to parse run data generation request body to - StringEntity ", e);
            throw new InvalidInputException(String.format("Failed to parse run data generation request body: [%s]", e.getMessage()));
        }
        return RestClient.executePost(runDataFlowUrl, token, trustAnySSLCertificate, entity, new DataGenerationFlowHandler());
    }

    /**
     * Parameter order differs from the sibling helpers because the token comes before the SSL flag
     * here. JobID is used as a URL path segment.
     */
    public static JobStatus getJobStatus(String url, String token, boolean trustAnySSLCertificate, String JobID) {
        String jobStatusUrl = UrlFactory.buildJobStatusUrl(url, JobID);
        logger.info("Get Job Status URL = '{}'", jobStatusUrl);
        return RestClient.executeGet(jobStatusUrl, token, trustAnySSLCertificate, new CheckJobStatusResponseHandler());
    }

    /**
     * Calls the same login URL as executeTestConnectivity; AuthenticationResponseHandler extracts
     * the token string, which RunJobServiceImpl keeps in the execution context for status polls.
     */
    public static String getToken(String url, String username, String password, boolean trustAnySSLCertificate) {
        String connectivityTestUrl = UrlFactory.buildLoginUrl(url);
        logger.info("Get Token Status URL = '{}'", connectivityTestUrl);
        return RestClient.executeRequest(connectivityTestUrl, username, password,
                trustAnySSLCertificate, new AuthenticationResponseHandler());
    }

    /**
     * Utils.convertToJSONString serializes the request object to JSON, which is posted as a UTF-8
     * application/json body; RequestJobResponseHandler yields the response whose job id the caller
     * records.
     */
    public static RequestJobResponse executeJobRequest(String url, boolean trustAnySSLCertificate, String token, JobRequest request) {
        String jobRequestUrl = UrlFactory.buildJobRequestUrl(url);
        logger.info("Execute Job Request URL = '{}'", jobRequestUrl);
        String json = Utils.convertToJSONString(request);
        try {
            return RestClient.executePost(jobRequestUrl, token, trustAnySSLCertificate, new StringEntity(json, "application/json", "UTF-8"), new RequestJobResponseHandler());
        } catch (UnsupportedEncodingException e) {
            throw new InvalidInputException("Failed to execute request " + e.getMessage());
        }
    }

    public static List<ConnectionProfile> getConnectionProfiles(String url, boolean trustAnySSLCertificate, String token) {
        String connectionProfileUrl = UrlFactory.buildConnectionProfileRequestUrl(url);
        logger.info("Connections Request URL = '{}'", connectionProfileUrl);
        return RestClient.executeGet(connectionProfileUrl, token, trustAnySSLCertificate, new ConnectionProfileResponseHandler());
    }

    /**
     * The connection profile name becomes one path segment between connectionProfiles and schemas.
     */
    public static List<String> getSchemas(String url, boolean trustAnySSLCertificate, String token, String connectionProfile) {
        String schemasUrl = UrlFactory.buildSchemasUrl(url, connectionProfile);
        logger.info("Get Schemas Request URL = '{}'", schemasUrl);
        return RestClient.executeGet(schemasUrl, token, trustAnySSLCertificate, new SchemasResponseHandler());
    }
}
