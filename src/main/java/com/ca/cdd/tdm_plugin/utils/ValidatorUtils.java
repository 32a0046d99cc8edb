/*
 * Looks up one entry in the plugin service context, checks it and returns the entry's key as a
 * String.
 */
package com.ca.cdd.tdm_plugin.utils;

import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;
import com.ca.rp.plugins.dto.model.SerializablePair;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidatorUtils {
	private static final Logger logger = LoggerFactory.getLogger(ValidatorUtils.class);

	public static String getAndValidateParameter(Map<String, SerializablePair> pluginServiceContext, final String key) {
		// A null context fails before any lookup.
		if (pluginServiceContext == null) {
			logger.error("plugin context is null");
			throw new InvalidInputException("context is empty");
		}
		final SerializablePair pair = pluginServiceContext.get(key);
		// Rejects a missing entry, or one whose value is null, empty or only whitespace. The value
		// is what gets checked, but the pair's key is what is returned, and that key must itself
		// be a String.
		if (pair == null || StringUtils.isBlank((String) pair.getValue())) {
			logger.error("'{}' value is empty ", key);
			throw new InvalidInputException(key + " is empty");
		}
		if (!(pair.getKey() instanceof String)) {
			logger.error("'{}' value is incorrect value = '{}'", key, pair.getKey());
			throw new InvalidInputException(key + " incorrect type");
		}
		return (String) pair.getKey();
	}

}
