/*
 * Polls a submitted TDM job once and maps the status it reports to a platform task result. It
 * reads the job id and token from the execution context and fetches the status with them. Not
 * Started and Running give a running result that carries the same context, Completed gives a
 * finished result, and anything else gives a failure. The detail text combines the status, any
 * server message and a link to the server's requests page.
 */
package com.ca.cdd.tdm_plugin.utils;

import com.ca.cdd.tdm_plugin.model.JobStatus;
import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.ca.cdd.tdm_plugin.utils.Constants.*;

public class JobStatusUtils {

    /**
     * Used as the delay before the next poll in running results.
     */
    private static final int POLLING_INTERVAL = 1000;
    private static final Logger logger = LoggerFactory.getLogger(JobStatusUtils.class);

    public static ExternalTaskResult checkStatus(ExternalTaskInputs taskInputs, Map<String, String> executionContext ) {
        ExternalTaskResult output;
        Map<String, String> endpointProperties = taskInputs.getEndPointProperties();
        Utils.validateEndpoint(endpointProperties);
        String jobID = executionContext.get(JOB_ID);
        // The token saved at submission is reused; no login happens here.
        String token = executionContext.get(TOKEN);
        String url = endpointProperties.get(URL);
        boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get(TRUST_ANY_SSL_CERTIFICATE));
        logger.info("Checking submitted job ID [{}] status.", jobID);
        JobStatus jobStatus = TDMUtils.getJobStatus(url, token, trustAnySSLCertificate, jobID);
        String status = jobStatus.getStatus();
        String detailedStatus = buildDetailedStatus(url, jobStatus);
        // Matching is exact and case-sensitive, so any other status text, including different
        // casing, falls through to the failure branch. A null status throws NullPointerException
        // at the switch.
        switch (status) {
            case "Not Started":
                logger.debug("Return Not Started response for JOB Id: [{}], with status:[{}].", jobID, status);
                // Progress is 20 for Not Started and 50 for Running, and the unchanged context is
                // passed on so the next poll finds the job id and token.
                output = ExternalTaskResult.createResponseForRunning("Not Started", detailedStatus, 20f, POLLING_INTERVAL, executionContext);
                break;
            case "Running":
                logger.debug("Return running response for JOB Id: [{}], with status:[{}].", jobID, status);
                output = ExternalTaskResult.createResponseForRunning("Running", detailedStatus, 50f, POLLING_INTERVAL, executionContext);
                break;
            case "Completed":
                logger.debug("Return Completed response for JOB Id: [{}], with status:[{}].", jobID, status);
                output = ExternalTaskResult.createResponseForFinished("Completed", "Successfully completed a job [" + jobID + "] with status: [" + status + "].");
                executionContext.put(JOB_ID, jobID);
                break;
            case "Failed":
            default:
                logger.error("Return failure response for JOB Id: [{}], with status:[{}].", jobID, status);
                output = ExternalTaskResult.createResponseForFailure("Finished with failure", "Job failed, job id: [" + jobID + "] " + detailedStatus);
        }
        return output;
    }

    private static String buildDetailedStatus(String url, JobStatus jobStatus) {
        String status = jobStatus.getStatus();
        String message = StringUtils.isEmpty(jobStatus.getStatusMessage()) ? "" : "Message - " + jobStatus.getStatusMessage();
        String requestsUrl = UrlFactory.normalizeApiUrl(url) + "TestDataManager/main.html#/requests";
        return "Job status - " + status + " <br>" +
                message + "<br>" +
                requestsUrl;
    }
}
