/*
 * Holds the string keys used to read endpoint properties, task properties and the execution
 * context maps passed between runs. JOB_ID and TOKEN are written when a job is submitted and read
 * back during status polling, so changing either value breaks that hand-off. JOB_TITLE_KEY and
 * JOB_TITLE share the value jobTitle, and EMAIL_KEY and EMAIL share email, so either name reads
 * the same entry.
 */
package com.ca.cdd.tdm_plugin.utils;

public class Constants {

    public static final String FILTER_KEY = "filter";
    public static final String MAX_RESULTS = "max_results";
    public static final String URL = "url";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String TRUST_ANY_SSL_CERTIFICATE = "trustAnySSLCertificate";
    public static final String PROJECT_KEY = "projectName";
    public static final String VERSION_KEY = "projectVersion";
    public static final String GENERATOR_KEY = "generator";
    public static final String JOB_TITLE_KEY = "jobTitle";
    public static final String CONFIGURATION_KEY = "configuration";
    public static final String VARIABLES_KEY = "variables";
    public static final String EMAIL_KEY = "email";
    /**
     * These three are used as request parameter names in TDMUtils.
     */
    public static final String PROJECT_ID = "projectId";
    public static final String VERSION_ID = "versionId";
    public static final String GENERATOR_ID = "generatorId";
    public static final String JOB_ID = "jobId";
    public static final String TOKEN = "token";
    public static final String JOB_TITLE = "jobTitle";
    public static final String DATA_SOURCE_PROFILE = "dataSourceProfile";
    public static final String DATA_TARGET_PROFILE = "dataTargetProfile";
    public static final String TARGET = "target";
    public static final String REPEAT_COUNT = "repeatCount";
    public static final String TABLES = "tables";
    public static final String ACTION_ON_DUPLICATE = "actionOnDuplicate";
    public static final String ACTION_ON_GEN_DUPLICATE = "actionOnGenDuplicate";
    public static final String EMAIL = "email";
}
