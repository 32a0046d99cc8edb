package com.ca.cdd.tdm_plugin.services;

import com.ca.rp.plugins.dto.model.ExternalTaskInputs;
import com.ca.rp.plugins.dto.model.ExternalTaskResult;

/**
 * Run Job service
 */
public interface RunJobService {
    /**
     * Run job
     */
    ExternalTaskResult execute(ExternalTaskInputs inputs);
}
