/*
 * Fills the selection lists of the data generation task by asking the data server for projects,
 * versions, generators, configurations, connection profiles or schemas. Each public method reads
 * and validates the endpoint properties and logs in for a fresh token. It then fetches the full
 * list, filters it by the search term, and wraps the matches as key/value pairs. Lists that depend
 * on earlier choices read those choices from the plugin service context. The resolve helpers turn
 * each choice into an ID, either from the pair's key or through a lookup by name.
 */
package com.ca.cdd.tdm_plugin.services.impl;

import com.ca.cdd.tdm_plugin.model.Configuration;
import com.ca.cdd.tdm_plugin.model.ConnectionProfile;
import com.ca.cdd.tdm_plugin.model.Generator;
import com.ca.cdd.tdm_plugin.model.Generators;
import com.ca.cdd.tdm_plugin.model.Project;
import com.ca.cdd.tdm_plugin.model.Version;
import com.ca.cdd.tdm_plugin.services.DynamicValuesService;
import com.ca.cdd.tdm_plugin.utils.TDMUtils;
import com.ca.cdd.tdm_plugin.utils.Utils;
import com.ca.rp.plugins.dto.model.DynamicValuesInput;
import com.ca.rp.plugins.dto.model.DynamicValuesOutput;
import com.ca.rp.plugins.dto.model.SerializablePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each call gets its own token and keeps no state between calls, so the methods can be called in
 * any order.
 */
public class DynamicValuesServiceImpl implements DynamicValuesService {
  private final static Logger logger = LoggerFactory.getLogger(DynamicValuesService.class);

  @Override
  public DynamicValuesOutput getProjects(DynamicValuesInput dynamicValuesInput, String filter, int maxResult) {

    Map<String, String> endpointProperties = dynamicValuesInput.getEndPointProperties();
    Utils.validateEndpoint(endpointProperties);
    String url = endpointProperties.get("url");
    String username = endpointProperties.get("username");
    String password = endpointProperties.get("password");
    boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get("trustAnySSLCertificate"));
    String token = TDMUtils.getToken(url, username, password, trustAnySSLCertificate);
    List<Project> projects = TDMUtils.getProjects(url, trustAnySSLCertificate, token);
    logger.debug("Projects: " + projects);

    List<SerializablePair> list = new ArrayList<>();

    for (Project project : projects) {
      // StringUtils.isEmpty covers a null filter too. contains is case-sensitive, so the filter
      // "Test" keeps "MyTest" but drops "mytest".
      if (StringUtils.isEmpty(filter) || project.getName().contains(filter)) {
        // The key is the project id and the value its name; resolveProjectId later reads this key
        // back to skip a lookup by name.
        list.add(new SerializablePair(project.getId(), project.getName()));
      }
    }

    return buildDynamicValuesResponse(list);
  }

  @Override
  public DynamicValuesOutput getVersions(DynamicValuesInput dynamicValuesInput, String filter, int maxResult) {

    Map<String, String> endpointProperties = dynamicValuesInput.getEndPointProperties();
    Map<String, SerializablePair> pluginServiceContext = dynamicValuesInput.getPluginServiceContext();
    Utils.validateEndpoint(endpointProperties);
    String url = endpointProperties.get("url");
    String username = endpointProperties.get("username");
    String password = endpointProperties.get("password");
    boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get("trustAnySSLCertificate"));
    String token = TDMUtils.getToken(url, username, password, trustAnySSLCertificate);
    // Versions belong to a project, so the project chosen earlier must be in the context or
    // resolveProjectId throws.
    Long projectId = resolveProjectId(url, trustAnySSLCertificate, token, pluginServiceContext);
    List<Version> versions = TDMUtils.getVersions(url, trustAnySSLCertificate, token, projectId);
    logger.debug("Versions: " + versions);

    List<SerializablePair> list = new ArrayList<>();

    for (Version version : versions) {
      if (StringUtils.isEmpty(filter) || version.getName().contains(filter)) {
        list.add(new SerializablePair(version.getId(), version.getName()));
      }
    }

    return buildDynamicValuesResponse(list);
  }

  @Override
  public DynamicValuesOutput getGenerators(DynamicValuesInput dynamicValuesInput, String filter, int maxResult) {

    Map<String, String> endpointProperties = dynamicValuesInput.getEndPointProperties();
    Map<String, SerializablePair> pluginServiceContext = dynamicValuesInput.getPluginServiceContext();
    Utils.validateEndpoint(endpointProperties);
    String url = endpointProperties.get("url");
    String username = endpointProperties.get("username");
    String password = endpointProperties.get("password");
    boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get("trustAnySSLCertificate"));
    String token = TDMUtils.getToken(url, username, password, trustAnySSLCertificate);
    Long projectId = resolveProjectId(url, trustAnySSLCertificate, token, pluginServiceContext);
    Long versionId = resolveVersionId(url, trustAnySSLCertificate, token, projectId, pluginServiceContext);
    // Generators need both a project id and a version id, resolved in that order because the
    // version lookup by name needs the project id.
    Generators gens = TDMUtils.getGenerators(url, trustAnySSLCertificate, token, projectId, versionId);
    List<Generator> generators = gens.getElements();
    logger.debug("Generators: " + generators);

    List<SerializablePair> list = new ArrayList<>();

    for (Generator generator : generators) {
      if (StringUtils.isEmpty(filter) || generator.getName().contains(filter)) {
        list.add(new SerializablePair(generator.getGeneratorId(), generator.getName()));
      }
    }

    return buildDynamicValuesResponse(list);
  }

  @Override
  public DynamicValuesOutput getConfigurations(DynamicValuesInput dynamicValuesInput, String filter, int maxResult) {

    Map<String, String> endpointProperties = dynamicValuesInput.getEndPointProperties();
    Map<String, SerializablePair> pluginServiceContext = dynamicValuesInput.getPluginServiceContext();
    Utils.validateEndpoint(endpointProperties);
    String url = endpointProperties.get("url");
    String username = endpointProperties.get("username");
    String password = endpointProperties.get("password");
    boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get("trustAnySSLCertificate"));
    String token = TDMUtils.getToken(url, username, password, trustAnySSLCertificate);
    Long projectId = resolveProjectId(url, trustAnySSLCertificate, token, pluginServiceContext);
    Long versionId = resolveVersionId(url, trustAnySSLCertificate, token, projectId, pluginServiceContext);
    // Configurations hang under a generator, so all three earlier choices must be present; a
    // missing one throws before any configuration request.
    Long generatorId = resolveGeneratorId(url, trustAnySSLCertificate, token, projectId, versionId,
        pluginServiceContext);
    List<Configuration> configurations = TDMUtils.getConfigurations(url, trustAnySSLCertificate, token, projectId,
        versionId, generatorId);
    logger.debug("Configurations: " + configurations);

    List<SerializablePair> list = new ArrayList<>();

    for (Configuration configuration : configurations) {
      if (StringUtils.isEmpty(filter) || configuration.getConfigName().contains(filter)) {
        list.add(new SerializablePair(configuration.getConfigId(), configuration.getConfigName()));
      }
    }

    return buildDynamicValuesResponse(list);
  }

  @Override
  public DynamicValuesOutput getConnectionProfile(DynamicValuesInput input, String filter, int maxResult) {

    Map<String, String> endpointProperties = input.getEndPointProperties();
    Utils.validateEndpoint(endpointProperties);
    String url = endpointProperties.get("url");
    String username = endpointProperties.get("username");
    String password = endpointProperties.get("password");
    boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get("trustAnySSLCertificate"));
    String token = TDMUtils.getToken(url, username, password, trustAnySSLCertificate);
    List<ConnectionProfile> connectionProfiles = TDMUtils.getConnectionProfiles(url, trustAnySSLCertificate, token);
    logger.debug("Connection Profiles: " + connectionProfiles);

    List<SerializablePair> list = new ArrayList<>();

    for (ConnectionProfile connectionProfile : connectionProfiles) {
      if (StringUtils.isEmpty(filter) || connectionProfile.getName().contains(filter)) {
        // Profiles are keyed by name, not by an id, which is what resolveConnectionProfile relies
        // on when schemas are listed.
        list.add(new SerializablePair(connectionProfile.getName(), connectionProfile.getName()));
      }
    }

    return buildDynamicValuesResponse(list);
  }

  @Override
  public DynamicValuesOutput getSchemas(DynamicValuesInput input, String filter, int maxResult) {
    Map<String, String> endpointProperties = input.getEndPointProperties();
    Map<String, SerializablePair> pluginServiceContext = input.getPluginServiceContext();
    Utils.validateEndpoint(endpointProperties);
    String url = endpointProperties.get("url");
    String username = endpointProperties.get("username");
    String password = endpointProperties.get("password");
    boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get("trustAnySSLCertificate"));
    String token = TDMUtils.getToken(url, username, password, trustAnySSLCertificate);
    // Schemas depend only on the chosen connection profile, so no project, version or generator
    // choice is needed here.
    String connectionProfile = resolveConnectionProfile(pluginServiceContext);
    List<String> schemas = TDMUtils.getSchemas(url, trustAnySSLCertificate, token, connectionProfile);
    logger.debug("Schemas: " + schemas);

    List<SerializablePair> list = new ArrayList<>();
    for (String schema : schemas) {
      if (StringUtils.isEmpty(filter) || schema.contains(filter)) {
        // Schema names serve as both key and value, because the server returns them as plain
        // strings.
        list.add(new SerializablePair(schema, schema));
      }

    }
    return buildDynamicValuesResponse(list);
  }

  /**
   * The result count is taken from the filtered list, so it matches the number of values returned.
   */
  private DynamicValuesOutput buildDynamicValuesResponse(List<SerializablePair> list) {
    DynamicValuesOutput dynamicValuesOutput = new DynamicValuesOutput();
    dynamicValuesOutput.setNumOfResults(list.size());
    dynamicValuesOutput.setValues(list);
    return dynamicValuesOutput;
  }

  private Long resolveProjectId(String url, boolean trustAnySSLCertificate, String token,
      Map<String, SerializablePair> pluginServiceContext) {

    // A missing projectName choice throws a RuntimeException instead of falling back to all
    // projects.
    SerializablePair serializablePair = pluginServiceContext.get("projectName");
    if (serializablePair == null) {
      throw new RuntimeException("Project is empty");
    }
    // Both parts of the pair are cast to String, so the key must be stored as text, such as "12",
    // for Long.valueOf to parse it.
    String key = (String) serializablePair.getKey();
    String value = (String) serializablePair.getValue();

    // A non-empty key is used as the id with no server call, so "12" becomes 12L, and a
    // non-numeric key throws NumberFormatException. An empty key makes the method look the project
    // up by the pair's value, its name.
    if (StringUtils.isNotEmpty(key)) {
      return Long.valueOf(key);
    } else {
      Project project = TDMUtils.getProject(url, trustAnySSLCertificate, token, value);
      return project.getId();
    }
  }

  private Long resolveVersionId(String url, boolean trustAnySSLCertificate, String token, Long projectId,
      Map<String, SerializablePair> pluginServiceContext) {

    // Same rule as for the project: the pair must be present, its key is parsed as the id, and an
    // empty key falls back to a lookup by name within projectId.
    SerializablePair serializablePair = pluginServiceContext.get("projectVersion");
    if (serializablePair == null) {
      throw new RuntimeException("Version is empty");
    }
    String key = (String) serializablePair.getKey();
    String value = (String) serializablePair.getValue();

    if (StringUtils.isNotEmpty(key)) {
      return Long.valueOf(key);
    } else {
      // The lookup by name needs the project id already resolved, which is why callers resolve the
      // project first.
      Version version = TDMUtils.getVersion(url, trustAnySSLCertificate, token, projectId, value);
      return version.getId();
    }
  }

  private Long resolveGeneratorId(String url, boolean trustAnySSLCertificate, String token, Long projectId,
      Long versionId, Map<String, SerializablePair> pluginServiceContext) {

    // A missing generator choice throws; a non-empty key is parsed directly, otherwise the
    // generator is looked up by name within the resolved project and version.
    SerializablePair serializablePair = pluginServiceContext.get("generator");
    if (serializablePair == null) {
      throw new RuntimeException("Generator is empty");
    }
    String key = (String) serializablePair.getKey();
    String value = (String) serializablePair.getValue();

    // Long.valueOf throws NumberFormatException for a key that is not a whole number, so "abc"
    // fails here rather than reaching the server.
    if (StringUtils.isNotEmpty(key)) {
      return Long.valueOf(key);
    } else {
      Generator generator = TDMUtils.getGenerator(url, trustAnySSLCertificate, token, projectId, versionId, value);
      return generator.getGeneratorId();
    }
  }

  /**
   * Returns the selected dataTargetProfile key as-is, with no server call. That key is the profile
   * name, because getConnectionProfile lists profiles by name. A missing selection throws, and a
   * null or empty key gives the pair's value, which is the same name.
   */
  private String resolveConnectionProfile(Map<String, SerializablePair> pluginServiceContext) {

    SerializablePair serializablePair = pluginServiceContext.get("dataTargetProfile");
    if (serializablePair == null) {
      throw new RuntimeException("data target profile is empty");
    }
    String key = (String) serializablePair.getKey();
    // isNotEmpty treats null and "" alike, so either of them gives the pair's value.
    return StringUtils.isNotEmpty(key) ? key : (String) serializablePair.getValue();
  }
}
