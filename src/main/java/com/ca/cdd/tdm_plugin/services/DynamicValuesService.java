/*
 * Declares the lookups that fill selection lists for a data generation task: projects, versions,
 * generators, configurations, connection profiles and schemas. Each one takes the plugin's
 * dynamic-values input, a search term and a maximum result count, and returns selectable value
 * pairs.
 */
package com.ca.cdd.tdm_plugin.services;

import com.ca.rp.plugins.dto.model.DynamicValuesInput;
import com.ca.rp.plugins.dto.model.DynamicValuesOutput;

/**
 * In the implementation shown, a null or empty search term returns every item, and any other term
 * keeps only names that contain it, matching case-sensitively.
 */
public interface DynamicValuesService {
  /**
   * Get Projects
   */
  DynamicValuesOutput getProjects(DynamicValuesInput dynamicValuesInput, String searchTerm, int maxResult);

  /**
   * Get Versions
   */
  DynamicValuesOutput getVersions(DynamicValuesInput dynamicValuesInput, String searchTerm, int maxResult);


  /**
   * Get Generators
   */
  DynamicValuesOutput getGenerators(DynamicValuesInput dynamicValuesInput, String searchTerm, int maxResult);

  /**
   * Get Configurations
   */
  DynamicValuesOutput getConfigurations(DynamicValuesInput dynamicValuesInput, String searchTerm, int maxResult);

  /**
   * Get Connection Profile
   */
  DynamicValuesOutput getConnectionProfile(DynamicValuesInput dynamicValuesInput, String searchTerm, int maxResult);

  /**
   * Get Schemas
   */
  DynamicValuesOutput getSchemas(DynamicValuesInput dynamicValuesInput, String searchTerm, int maxResult);
}
