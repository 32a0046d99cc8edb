/*
 * Holds the publish part of a data generation flow request as a mutable bean: a caller sets the
 * fields it needs, and Jackson writes the object through its getters, leaving out every field that
 * is still null, so an unset list or string is absent from the JSON instead of sent as null.
 */
package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The publish part of a data generation flow request. Null fields are omitted when writing JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JobPubParams {

    /**
     * The list setters store the caller's list itself, so changes made to that list afterwards
     * still show in the JSON written later.
     */
    private List<PublishJob> publishJobs;
    private String email;
    /**
     * Typed as a list of Object, so its items are written as whatever they are, with no shape
     * checked here.
     */
    private List<Object> testMatches;
    private String jobTitle;
    private List<ExportJobs> exportJobs;
    /**
     * A plain string; no set of allowed values is checked in this class.
     */
    private String jobSubmissionOrder;
    private String username;

    public List<PublishJob> getPublishJobs() {
        return publishJobs;
    }

    public void setPublishJobs(List<PublishJob> publishJobs) {
        this.publishJobs = publishJobs;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<Object> getTestMatches() {
        return testMatches;
    }

    public void setTestMatches(List<Object> testMatches) {
        this.testMatches = testMatches;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public List<ExportJobs> getExportJobs() {
        return exportJobs;
    }

    public void setExportJobs(List<ExportJobs> exportJobs) {
        this.exportJobs = exportJobs;
    }

    public String getJobSubmissionOrder() {
        return jobSubmissionOrder;
    }

    public void setJobSubmissionOrder(String jobSubmissionOrder) {
        this.jobSubmissionOrder = jobSubmissionOrder;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
