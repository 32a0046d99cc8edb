package com.ca.cdd.tdm_plugin.services;

import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

/**
 * Run data generation flow function
 */
public interface DataGenerationFlowService {
  /**
   * Executes data gen job flow
   */
  ExternalTaskResult execDataGenerationFlow(ExternalTaskInputs inputs) throws Exception;
}
