package com.ca.cdd.tdm_plugin.services;

import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;

/**
 * Test the connectivity
 */
public interface ConnectivityService {
  /**
   * Connectivity test
   *
   * @param input connectivity input holding the endpoint properties
   */
  ConnectivityResult testConnectivity(ConnectivityInput input);
}
