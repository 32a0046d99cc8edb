/*
 * Tests the connectivity check against the local TDM server that TdmServerTest starts. Each test
 * builds a ConnectivityInput from endpoint properties through connectivityTest and checks both the
 * success flag and the message. The cases are right credentials, a wrong password, a port with
 * nothing listening, and an empty username.
 */
package com.ca.cdd.tdm_plugin.controllers;

import com.ca.rp.plugins.dto.model.ConnectivityInput;
import com.ca.rp.plugins.dto.model.ConnectivityResult;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConnectivityControllerTest extends TdmServerTest {

    private final ConnectivityController controller = new ConnectivityController();

    private ConnectivityResult connectivityTest(Map<String, String> endpoint) {
        ConnectivityInput input = new ConnectivityInput();
        input.setEndPointProperties(endpoint);
        return controller.connectivityTest(input);
    }

    @Test
    void rightCredentialsSucceed() {
        ConnectivityResult result = connectivityTest(endpoint());
        assertTrue(result.isSuccess());
        assertEquals("Success", result.getMessage());
    }

    @Test
    void wrongPasswordFailsAsUnauthorized() {
        // The right url with a wrong password, so the server itself rejects the login and the
        // result is expected to say Unauthorized.
        ConnectivityResult result = connectivityTest(endpoint(tdmServer.getUrl(), "tdmadmin", "wrong"));
        assertFalse(result.isSuccess());
        assertEquals("Unauthorized", result.getMessage());
    }

    @Test
    void closedPortFailsWithTheReason() throws IOException {
        // Binding port 0 lets the system pick a free port; closing the socket at the end of the
        // try leaves that port with no listener, so the connect is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ConnectivityResult result = connectivityTest(endpoint("http://localhost:" + closedPort, "tdmadmin", "tdm-secret"));
        assertFalse(result.isSuccess());
        // The message must name the host and port that failed and the refusal reason, not just
        // report a failure.
        assertTrue(result.getMessage().contains("localhost:" + closedPort), result.getMessage());
        assertTrue(result.getMessage().contains("Connection refused"), result.getMessage());
    }

    @Test
    void emptyUsernameFailsBeforeAnyCall() {
        // The url and password are valid, so the failure can only come from the empty username,
        // with its own message.
        ConnectivityResult result = connectivityTest(endpoint(tdmServer.getUrl(), "", "tdm-secret"));
        assertFalse(result.isSuccess());
        assertEquals("Username is empty.", result.getMessage());
    }
}
