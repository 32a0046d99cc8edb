/*
 * Static helpers that check plugin input maps and values, turn objects into JSON and read string
 * keys from the plugin service context. Every failure surfaces as an InvalidInputException, so
 * callers handle one exception type; getKey hands the lookup and checks to ValidatorUtils and only
 * adds a log line.
 */
package com.ca.cdd.tdm_plugin.utils;

import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;
import com.ca.rp.plugins.dto.model.SerializablePair;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {

	private static final Logger logger = LoggerFactory.getLogger(Utils.class);

	private Utils() {
		// private constructor for a utility class
	}

	/**
	 * Checks url, username and password in that order and throws on the first one that is null or
	 * empty. A null or empty map fails before any key is read. Whitespace-only values pass, since
	 * isEmpty rejects only null and zero length.
	 */
	public static void validateEndpoint(Map<String, String> endPointProperties) {
		if (MapUtils.isEmpty(endPointProperties)) {
			throw new InvalidInputException("Endpoint properties are empty.");
		}

		String url = endPointProperties.get("url");
		if (StringUtils.isEmpty(url)) {
			throw new InvalidInputException("Url is empty.");
		}

		String username = endPointProperties.get("username");
		if (StringUtils.isEmpty(username)) {
			throw new InvalidInputException("Username is empty.");
		}

		String password = endPointProperties.get("password");
		if (StringUtils.isEmpty(password)) {
			throw new InvalidInputException("Password is empty.");
		}
	}

	/**
	 * Follows the same pattern for task input: projectName, projectVersion, generator,
	 * configuration and jobTitle are checked in order, and only the first missing one is named.
	 */
	public static void validateMandatoryInput(Map<String, String> taskProperties) {

        if (MapUtils.isEmpty(taskProperties)) {
            throw new InvalidInputException("Task properties are empty");
        }

        String project = taskProperties.get("projectName");
        if (StringUtils.isEmpty(project)) {
            throw new InvalidInputException("Project name required");
        }
        String ver = taskProperties.get("projectVersion");
        if (StringUtils.isEmpty(ver)) {
            throw new InvalidInputException("Project Version required");
        }
        String gen = taskProperties.get("generator");
        if (StringUtils.isEmpty(gen)) {
            throw new InvalidInputException("Generator required");
        }
        String config = taskProperties.get("configuration");
        if (StringUtils.isEmpty(config)) {
            throw new InvalidInputException("Configuration required");
        }
        
        String jobTitle = taskProperties.get("jobTitle");
        if (StringUtils.isEmpty(jobTitle)) {
            throw new InvalidInputException("Job Title required");
        }
    }

	public static void required(String fieldName, String fieldValue) {

		if (StringUtils.isEmpty(fieldValue)) {
			final String msg = "%s is required.";
			// For example, required("Name", null) throws with the message "Name is required.".
			throw new InvalidInputException(String.format(msg, fieldName));
		}
	}

	public static String convertToJSONString(final Object requestBody) {
		// A new mapper is built on each call, so no mapper state is shared between calls.
		final ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.writeValueAsString(requestBody);
		} catch (final JsonProcessingException e) {
			// The Jackson error is logged, then rethrown as InvalidInputException carrying only
			// its message.
			logger.error("A problem occurred while converting the request body:{} to JSON string: {}", requestBody,
					e.getMessage());
			throw new InvalidInputException(
					"A problem occurred while converting the request body to JSON string: " + e.getMessage());
		}
	}

	/**
	 * fieldId is the lookup key in the context; fieldName appears only in the log line. The caught
	 * exception is rethrown unchanged, so callers see the message built by ValidatorUtils.
	 */
	public static String getKey(final Map<String, SerializablePair> pluginServiceContext, final String fieldName,
			final String fieldId) {
		try {
			return ValidatorUtils.getAndValidateParameter(pluginServiceContext, fieldId);
		} catch (final InvalidInputException iie) {
			logger.error("Key is not found for field '{}' in service context.", fieldName);
			throw iie;
		}
	}

}
