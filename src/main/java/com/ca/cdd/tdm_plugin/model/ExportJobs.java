/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.ca.cdd.tdm_plugin.model;

public class ExportJobs
{

}
