package com.ca.cdd.tdm_plugin.utils;

import com.ca.cdd.tdm_plugin.exceptions.InvalidInputException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends one request to the TDM server and hands the response to the given handler, which maps it
 * to the result. Login sends the credentials as basic authentication; every other request carries
 * the token that login gave as a bearer token.
 */
public class RestClient {
    private static final Logger logger = LoggerFactory.getLogger(RestClient.class);

    private RestClient() {}

    /**
     * Posts to the login url with username and password.
     */
    public static <T> T executeRequest(String url, String username, String password, boolean trustAnySSLCertificate,
                                       ResponseHandler<T> handler) {
        HttpPost request = new HttpPost(url);
        String credentials = username + ":" + password;
        request.setHeader(HttpHeaders.AUTHORIZATION,
                "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        return execute(request, trustAnySSLCertificate, handler);
    }

    public static <T> T executeGet(String url, String token, boolean trustAnySSLCertificate, ResponseHandler<T> handler) {
        return executeGet(url, token, trustAnySSLCertificate, Collections.emptyMap(), handler);
    }

    /**
     * The request params are sent as query parameters.
     */
    public static <T> T executeGet(String url, String token, boolean trustAnySSLCertificate,
                                   Map<String, String> requestParams, ResponseHandler<T> handler) {
        try {
            URIBuilder uriBuilder = new URIBuilder(url);
            requestParams.forEach(uriBuilder::addParameter);
            HttpGet request = new HttpGet(uriBuilder.build());
            request.setHeader(HttpHeaders.AUTHORIZATION, "Bearer " + token);
            return execute(request, trustAnySSLCertificate, handler);
        } catch (URISyntaxException e) {
            logger.error("Failed to build url '{}' due to = '{}'", url, e.getMessage(), e);
            throw new InvalidInputException(e.getMessage());
        }
    }

    /**
     * The body is sent as JSON.
     */
    public static <T> T executePost(String url, String token, boolean trustAnySSLCertificate, HttpEntity body,
                                    ResponseHandler<T> handler) {
        HttpPost request = new HttpPost(url);
        request.setHeader(HttpHeaders.AUTHORIZATION, "Bearer " + token);
        request.setHeader(HttpHeaders.CONTENT_TYPE, "application/json");
        request.setEntity(body);
        return execute(request, trustAnySSLCertificate, handler);
    }

    /**
     * A failure to reach the server, or to read its answer, becomes a RuntimeException whose
     * message names the url and what failed. Exceptions from the handler pass unchanged.
     */
    private static <T> T execute(HttpUriRequest request, boolean trustAnySSLCertificate, ResponseHandler<T> handler) {
        try (CloseableHttpClient httpClient = createHttpClient(trustAnySSLCertificate)) {
            return httpClient.execute(request, handler);
        } catch (IOException e) {
            logger.error("Failed to connect to '{}' due to = '{}'", request.getURI(), e.getMessage(), e);
            throw new RuntimeException("Failed to connect to TDM server [" + request.getURI() + "]: " + e.getMessage(), e);
        }
    }

    /**
     * With trustAnySSLCertificate every certificate and host name is accepted; otherwise the
     * default checks apply.
     */
    private static CloseableHttpClient createHttpClient(boolean trustAnySSLCertificate) {
        if (!trustAnySSLCertificate) {
            return HttpClients.createDefault();
        }
        try {
            return HttpClients.custom()
                    .setSSLContext(SSLContextBuilder.create().loadTrustMaterial(TrustAllStrategy.INSTANCE).build())
                    .setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE)
                    .build();
        } catch (GeneralSecurityException e) {
            logger.error("Failed to create SSL context due to = '{}'", e.getMessage(), e);
            throw new RuntimeException("Failed to create SSL context: " + e.getMessage(), e);
        }
    }
}
