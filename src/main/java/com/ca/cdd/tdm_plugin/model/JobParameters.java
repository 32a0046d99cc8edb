/*
 * Plain holder for the eleven settings of a job: generator id, job type, title, publish target,
 * repeat count, table list, two duplicate-handling actions, source and target profiles, and a
 * target. It has no no-argument constructor, so instances are built through the full constructor
 * and can then be changed with setters. It has no Jackson annotations.
 */
package com.ca.cdd.tdm_plugin.model;

import org.json.simple.JSONArray;

public class JobParameters {
    private Long generatorId;
    private String jobType;
    private String title;
    private String publishTo;
    /**
     * Stored as a String rather than a number, so no parsing or range check happens here.
     */
    private String repeatCount;
    /**
     * A json-simple JSONArray, which is a raw list whose elements are not typed.
     */
    private JSONArray tables;
    private String actionOnDuplicate;
    private String actionOnGenDuplicate;
    private String dataTargetProfile;
    private String dataSourceProfile;
    private String target;

    /**
     * The source profile comes before the target profile in the argument list, the reverse of
     * their field order. Passing them in field order would silently swap the two.
     */
    public JobParameters(Long generatorId, String jobType, String title, String publishTo, String repeatCount, JSONArray tables, String actionOnDuplicate, String actionOnGenDuplicate, String dataSourceProfile, String dataTargetProfile, String target) {
        this.generatorId = generatorId;
        this.jobType = jobType;
        this.title = title;
        this.publishTo = publishTo;
        this.repeatCount = repeatCount;
        this.tables = tables;
        this.actionOnDuplicate = actionOnDuplicate;
        this.actionOnGenDuplicate = actionOnGenDuplicate;
        this.dataSourceProfile = dataSourceProfile;
        this.dataTargetProfile = dataTargetProfile;
        this.target = target;
    }

    public Long getGeneratorId() {
        return generatorId;
    }

    public void setGeneratorId(Long generatorId) {
        this.generatorId = generatorId;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTo() {
        return publishTo;
    }

    public void setPublishTo(String publishTo) {
        this.publishTo = publishTo;
    }

    public String getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(String repeatCount) {
        this.repeatCount = repeatCount;
    }

    public JSONArray getTables() {
        return tables;
    }

    /**
     * Stores the array reference it is given, so later changes to that array show through this
     * object.
     */
    public void setTables(JSONArray tables) {
        this.tables = tables;
    }

    public String getActionOnDuplicate() {
        return actionOnDuplicate;
    }

    public void setActionOnDuplicate(String actionOnDuplicate) {
        this.actionOnDuplicate = actionOnDuplicate;
    }

    public String getActionOnGenDuplicate() {
        return actionOnGenDuplicate;
    }

    public void setActionOnGenDuplicate(String actionOnGenDuplicate) {
        this.actionOnGenDuplicate = actionOnGenDuplicate;
    }

    public String getDataTargetProfile() {
        return dataTargetProfile;
    }

    public void setDataTargetProfile(String dataTargetProfile) {
        this.dataTargetProfile = dataTargetProfile;
    }

    public String getDataSourceProfile() {
        return dataSourceProfile;
    }

    public void setDataSourceProfile(String dataSourceProfile) {
        this.dataSourceProfile = dataSourceProfile;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
