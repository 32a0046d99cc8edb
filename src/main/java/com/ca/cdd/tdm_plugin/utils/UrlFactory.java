/*
 * Builds the TDM REST endpoint URLs from the configured base URL. Each builder first makes sure
 * the base ends in a slash with normalizeApiUrl, then uses JAX-RS UriBuilder to append the service
 * name and resource segments, with the api/ca/v1 prefix for every endpoint except login. The
 * builders up to buildJobStatusUrl turn an IllegalArgumentException from UriBuilder into
 * InvalidInputException, and the last three let it propagate.
 */
package com.ca.cdd.tdm_plugin.utils;

import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;

import javax.ws.rs.core.UriBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlFactory {

    /**
     * Segment constants combined by the builders below; changing one changes every URL that uses
     * it.
     */
    public static final String TDM_LOGIN_API = "user/login";
    public static final String TDM_DATA_MANAGER_SERVICE = "TestDataManager";
    public static final String TDM_PROJECT = "projects";
    public static final String TDM_PROJECT_SERVICE = "TDMProjectService";
    public static final String TDM_API = "api/ca/v1";
    public static final String TDM_VERSIONS = "versions";
    public static final String TDM_GENERATOR_SERVICE = "TDMGeneratorService";
    public static final String TDM_GENERATORS = "generators";
    public static final String TDM_CONFIGURATION = "publishConfigurations";
    public static final String TDM_DATA_FLOW = "TDMDataFlowService";
    public static final String TDM_JOB_SERVICE = "TDMJobService";

    private static final Logger logger = LoggerFactory.getLogger(UrlFactory.class);

    static String buildLoginUrl(String url) {
        String apiUrl = normalizeApiUrl(url);
        try {
            return UriBuilder.fromPath(apiUrl).path(TDM_DATA_MANAGER_SERVICE)
                    .path(TDM_LOGIN_API)
                    .build().toString();
        } catch (IllegalArgumentException e) {
            logger.error("Failed to build connectivity test url due to = '{}'", e.getMessage(), e);
            throw new InvalidInputException(e.getMessage());
        }
    }

    static String buildGetProjectUrl(String url) {
        String apiUrl = normalizeApiUrl(url);
        try {
            return UriBuilder.fromPath(apiUrl).path(TDM_PROJECT_SERVICE)
                    .path(TDM_API)
                    .path(TDM_PROJECT)
                    .build().toString();
        } catch (IllegalArgumentException e) {
            logger.error("Failed to build Get Project url due to = '{}'", e.getMessage(), e);
            throw new InvalidInputException(e.getMessage());
        }
    }

    static String buildGetVersionsUrl(String url, Long projectId) {
        String apiUrl = normalizeApiUrl(url);
        try {
            return UriBuilder.fromPath(apiUrl).path(TDM_PROJECT_SERVICE)
                    .path(TDM_API)
                    .path(TDM_PROJECT)
                    .path(projectId.toString())
                    .path(TDM_VERSIONS)
                    .build().toString();
        } catch (IllegalArgumentException e) {
            logger.error("Failed to build Get Project url due to = '{}'", e.getMessage(), e);
            throw new InvalidInputException(e.getMessage());
        }
    }

    /**
     * getGenerators sends the project and version ids as request parameters, so this URL carries
     * no ids.
     */
    static String buildGetGeneratorsUrl(String url) {
        String apiUrl = normalizeApiUrl(url);
        try {
            return UriBuilder.fromPath(apiUrl).path(TDM_GENERATOR_SERVICE)
                    .path(TDM_API)
                    .path(TDM_GENERATORS)
                    .build().toString();
        } catch (IllegalArgumentException e) {
            logger.error("Failed to build Get Project url due to = '{}'", e.getMessage(), e);
            throw new InvalidInputException(e.getMessage());
        }
    }

    /**
     * The generator id sits between generators and publishConfigurations.
     */
    static String buildGetConfigurationUrl(String url, Long generatorId) {
        String apiUrl = normalizeApiUrl(url);
        try {
            return UriBuilder.fromPath(apiUrl).path(TDM_GENERATOR_SERVICE)
                    .path(TDM_API)
                    .path(TDM_GENERATORS)
                    .path(generatorId.toString())
                    .path(TDM_CONFIGURATION)
                    .build().toString();
        } catch (IllegalArgumentException e) {
            logger.error("Failed to build Get Project url due to = '{}'", e.getMessage(), e);
            throw new InvalidInputException(e.getMessage());
        }
    }

    public static String buildRunDataGenerationFlowUrl(String url) {
        String apiUrl = normalizeApiUrl(url);
        try {
            return UriBuilder.fromPath(apiUrl).path(TDM_DATA_FLOW)
                    .path(TDM_API)
                    .path("requests")
                    .build().toString();
        } catch (IllegalArgumentException e) {
            logger.error("Failed to build Get Project url due to = '{}'", e.getMessage(), e);
            throw new InvalidInputException(e.getMessage());
        }
    }

    /**
     * Status is read from the singular job resource by id, while submission posts to jobs. The id
     * is added as one path segment, and UriBuilder rejects a null segment with
     * IllegalArgumentException, which becomes InvalidInputException here.
     */
    public static String buildJobStatusUrl(String url, String jobID) {
        String apiUrl = normalizeApiUrl(url);
        try {
            return UriBuilder.fromPath(apiUrl).path(TDM_JOB_SERVICE)
                    .path(TDM_API)
                    .path("job")
                    .path(jobID)
                    .build().toString();
        } catch (IllegalArgumentException e) {
            logger.error("Failed to build Get Project url due to = '{}'", e.getMessage(), e);
            throw new InvalidInputException(e.getMessage());
        }
    }

    public static String normalizeApiUrl(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static String buildJobRequestUrl(String url) {
        String apiUrl = normalizeApiUrl(url);
        return UriBuilder.fromPath(apiUrl).path(TDM_JOB_SERVICE + "/api/ca/v1/jobs")
                .build().toString();
    }

    public static String buildConnectionProfileRequestUrl(String url) {
        String apiUrl = normalizeApiUrl(url);
        return UriBuilder.fromPath(apiUrl).path("TDMConnectionProfileService/api/ca/v1/connectionProfiles")
                .build().toString();
    }

    /**
     * The profile name is added with its own path call, so UriBuilder treats it as one segment,
     * e.g. profile P1 gives .../connectionProfiles/P1/schemas.
     */
    public static String buildSchemasUrl(String url, String connectionProfile) {
        String apiUrl = normalizeApiUrl(url);
        return UriBuilder.fromPath(apiUrl).path("TDMConnectionProfileService/api/ca/v1/connectionProfiles")
                .path(connectionProfile)
                .path("schemas")
                .build().toString();
    }
}
