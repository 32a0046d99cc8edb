/*
 * Checks that the configured data server can be reached with the endpoint's url, username and
 * password. Any exception along the way becomes a failed result that carries the exception's
 * message, so callers get a result object instead of an error.
 */
package com.ca.cdd.tdm_plugin.services.impl;

import com.ca.cdd.tdm_plugin.services.ConnectivityService;
import com.ca.cdd.tdm_plugin.utils.TDMUtils;
import com.ca.cdd.tdm_plugin.utils.Utils;
import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityServiceImpl implements ConnectivityService {
  private final static Logger logger = LoggerFactory.getLogger(ConnectivityServiceImpl.class);

  @Override
  public ConnectivityResult testConnectivity(ConnectivityInput connectivityInput) {
    logger.info("start connectivity test");
    Map<String, String> endpointProperties = connectivityInput.getEndPointProperties();
    // validate connectivity inputs
    try {
      // Validation runs inside the try, so a rejected endpoint map is reported as a failed result
      // with the validator's message rather than being thrown to the caller.
      Utils.validateEndpoint(endpointProperties);
      final String baseUrl = endpointProperties.get("url");
      final String password = endpointProperties.get("password");
      final String username = endpointProperties.get("username");
      // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
      // misspelled flag means certificates are not trusted blindly.
      final boolean trustAnySSLCertificate = Boolean.parseBoolean(endpointProperties.get("trustAnySSLCertificate"));
      logger.info("Start test connectivity url '{}' username '{}' trust any ssl certificate '{}'",baseUrl, username,trustAnySSLCertificate);
      TDMUtils.executeTestConnectivity(baseUrl, username, password, trustAnySSLCertificate);
      logger.info("Connectivity test completed successfully username = '{}'", username);
      return new ConnectivityResult(true, "Success");
    } catch (Exception ex) {
      logger.error("Connectivity test failed due to ='{}'", ex.getMessage(), ex);
      // The result message is exactly the exception's message; if the exception has none, the
      // failure text is null.
      return new ConnectivityResult(false, ex.getMessage());
    }
  }
}
