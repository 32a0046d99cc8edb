package com.ca.cdd.tdm_plugin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The error body of a failed request, {"errors": [{"message": ...}]}. Unknown JSON fields are
 * skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Errors {

    private List<ErrorMessage> errors;

    public List<ErrorMessage> getErrors() {
        return errors;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ErrorMessage {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
