package com.ca.cdd.tdm_plugin.model;

/**
 * A job submitted to the job service; RunJobServiceImpl sends a publish job built from the task
 * properties. Instances are built only through the constructor and written to JSON by their
 * getters.
 */
public class JobRequest {
    private final Long projectId;
    private final Long versionId;
    private final String title;
    private final String action;
    private final String type;
    /**
     * The epoch time in milliseconds at which the request was built.
     */
    private final long time;
    private final JobParameters parameters;
    private final String email;

    public JobRequest(Long projectId, Long versionId, String title, String action, String type, long time, JobParameters parameters, String email) {
        this.projectId = projectId;
        this.versionId = versionId;
        this.title = title;
        this.action = action;
        this.type = type;
        this.time = time;
        this.parameters = parameters;
        this.email = email;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Long getVersionId() {
        return versionId;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public JobParameters getParameters() {
        return parameters;
    }

    public String getEmail() {
        return email;
    }
}
