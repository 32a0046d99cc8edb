/*
 * Tests the lookup endpoints of DynamicValuesController against the local TDM server. Each test
 * builds an input whose service context holds the selections made in earlier fields as key and
 * value pairs, calls a lookup with a filter and 0, and compares the returned pairs as "key=value"
 * strings in the server's order. Beyond plain listing, it covers case-sensitive filtering, lookup
 * by name when a key is empty, missing selections, and a not-found answer from the server.
 */
package com.ca.cdd.tdm_plugin.controllers;

import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;
import com.ca.rp.plugins.dto.model.DynamicValuesInput;
import com.ca.rp.plugins.dto.model.DynamicValuesOutput;
import com.ca.rp.plugins.dto.model.SerializablePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DynamicValuesControllerTest extends TdmServerTest {

    private final DynamicValuesController controller = new DynamicValuesController();

    /**
     * An input whose service context holds the given field, key and value triples.
     */
    private static DynamicValuesInput input(String... selections) {
        Map<String, SerializablePair> context = new HashMap<>();
        // Arguments are read in steps of three: field name, key, value. For example
        // input("projectName", "1", "Retail Banking") gives one entry, projectName to the pair 1
        // and Retail Banking. A count not divisible by three ends in an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < selections.length; i += 3) {
            context.put(selections[i], new SerializablePair(selections[i + 1], selections[i + 2]));
        }
        DynamicValuesInput input = new DynamicValuesInput();
        input.setEndPointProperties(endpoint());
        input.setPluginServiceContext(context);
        return input;
    }

    /**
     * The pairs as "key=value", after checking that numOfResults counts them.
     */
    private static List<String> pairs(DynamicValuesOutput output) {
        // numOfResults must match the list size, so a wrong count fails before the contents are
        // compared.
        assertEquals(output.getValues().size(), output.getNumOfResults());
        return output.getValues().stream().map(pair -> pair.getKey() + "=" + pair.getValue()).collect(Collectors.toList());
    }

    @Test
    void listsProjects() {
        assertEquals(List.of("1=Retail Banking", "2=Insurance Claims", "3=Banking Archive"),
                pairs(controller.getProjects(input(), "", 0)));
    }

    @Test
    void listsVersionsOfTheSelectedProject() {
        assertEquals(List.of("11=1.0", "12=2.0"),
                pairs(controller.getVersions(input("projectName", "1", "Retail Banking"), "", 0)));
    }

    @Test
    void listsGeneratorsOfTheSelectedVersion() {
        assertEquals(List.of("101=Customers", "102=Accounts"), pairs(controller.getGenerators(
                input("projectName", "1", "Retail Banking", "projectVersion", "11", "1.0"), "", 0)));
    }

    @Test
    void listsConfigurationsOfTheSelectedGenerator() {
        // Only the keys are given and the names are empty, so each earlier selection is resolved
        // by its id.
        assertEquals(List.of("1001=QA Database", "1002=QA Flat Files"), pairs(controller.getConfiguration(
                input("projectName", "1", "", "projectVersion", "11", "", "generator", "101", ""), "", 0)));
    }

    @Test
    void listsConnectionProfiles() {
        // Connection profiles have no id, so the name serves as both key and value.
        assertEquals(List.of("QA-Oracle=QA-Oracle", "UAT-Postgres=UAT-Postgres"),
                pairs(controller.getConnectionProfiles(input(), "", 0)));
    }

    @Test
    void listsSchemasOfTheSelectedProfile() {
        assertEquals(List.of("BANK=BANK", "BANK_ARCHIVE=BANK_ARCHIVE", "AUDIT=AUDIT"),
                pairs(controller.getSchemas(input("dataTargetProfile", "QA-Oracle", "QA-Oracle"), "", 0)));
    }

    @Test
    void filterKeepsTheNamesThatContainItCaseSensitively() {
        // "Bank" keeps the two names containing it, while "bank" keeps none, so the filter is a
        // case-sensitive substring match.
        assertEquals(List.of("1=Retail Banking", "3=Banking Archive"), pairs(controller.getProjects(input(), "Bank", 0)));
        assertEquals(List.of(), pairs(controller.getProjects(input(), "bank", 0)));
    }

    @Test
    void emptyKeyIsLookedUpByName() {
        // With every key empty the chain resolves Retail Banking, then version 2.0, then Customers
        // by name, giving 1004, not the version 1.0 configurations.
        assertEquals(List.of("1004=UAT Database"), pairs(controller.getConfiguration(
                input("projectName", "", "Retail Banking", "projectVersion", "", "2.0", "generator", "", "Customers"), "", 0)));
        assertEquals(List.of("public=public", "claims=claims"),
                pairs(controller.getSchemas(input("dataTargetProfile", "", "UAT-Postgres"), "", 0)));
    }

    @Test
    void missingSelectionEndsInItsMessage() {
        // Each lookup checks its nearest prerequisite: getGenerators with only a project selected
        // fails on the version.
        assertEquals("Project is empty", assertThrows(RuntimeException.class,
                () -> controller.getVersions(input(), "", 0)).getMessage());
        assertEquals("Version is empty", assertThrows(RuntimeException.class,
                () -> controller.getGenerators(input("projectName", "1", ""), "", 0)).getMessage());
        assertEquals("Generator is empty", assertThrows(RuntimeException.class,
                () -> controller.getConfiguration(input("projectName", "1", "", "projectVersion", "11", ""), "", 0)).getMessage());
        assertEquals("data target profile is empty", assertThrows(RuntimeException.class,
                () -> controller.getSchemas(input(), "", 0)).getMessage());
    }

    @Test
    void notFoundFromTheServerArrivesWithItsMessage() {
        // The server's not-found message reaches the caller unchanged, inside an
        // InvalidInputException.
        assertEquals("Project 99 not found", assertThrows(InvalidInputException.class,
                () -> controller.getVersions(input("projectName", "99", ""), "", 0)).getMessage());
    }
}
