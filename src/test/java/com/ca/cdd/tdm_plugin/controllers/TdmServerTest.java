package com.ca.cdd.tdm_plugin.controllers;

import com.ca.cdd.tdm_plugin.stubs.TdmServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the TDM server stand-in on a free localhost port for the tests of a controller.
 */
abstract class TdmServerTest {

    static TdmServer tdmServer;

    @BeforeAll
    static void startTdmServer() throws IOException {
        tdmServer = new TdmServer(0);
        tdmServer.start();
    }

    @AfterAll
    static void stopTdmServer() {
        tdmServer.stop();
    }

    /**
     * The endpoint properties of the stand-in's user.
     */
    static Map<String, String> endpoint() {
        return endpoint(tdmServer.getUrl(), "tdmadmin", "tdm-secret");
    }

    static Map<String, String> endpoint(String url, String username, String password) {
        Map<String, String> endpoint = new HashMap<>();
        endpoint.put("url", url);
        endpoint.put("username", username);
        endpoint.put("password", password);
        endpoint.put("trustAnySSLCertificate", "false");
        return endpoint;
    }
}
