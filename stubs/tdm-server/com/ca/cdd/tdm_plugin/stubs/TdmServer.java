/*
 * Stand-in for the TDM server, which can't be had here. A plain HTTP server (the JDK's
 * com.sun.net.httpserver) that serves the REST paths the plug-in calls, from the projects,
 * generators, connection profiles and user in tdm-data.json beside it, and runs submitted jobs
 * through their statuses without publishing anything. Tests start it in-process on a free port;
 * "mvn test-compile exec:java -Dexec.args=PORT" starts it by hand.
 */
package com.ca.cdd.tdm_plugin.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TdmServer {
    private static final Logger logger = LoggerFactory.getLogger(TdmServer.class);

    private static final String LOGIN = "/TestDataManager/user/login";
    private static final String PROJECTS = "/TDMProjectService/api/ca/v1/projects";
    private static final String GENERATORS = "/TDMGeneratorService/api/ca/v1/generators";
    private static final String PROFILES = "/TDMConnectionProfileService/api/ca/v1/connectionProfiles";
    private static final String FLOW_REQUESTS = "/TDMDataFlowService/api/ca/v1/requests";
    private static final String JOBS = "/TDMJobService/api/ca/v1/jobs";
    private static final Pattern VERSIONS = Pattern.compile(PROJECTS + "/([^/]+)/versions");
    private static final Pattern CONFIGURATIONS = Pattern.compile(GENERATORS + "/([^/]+)/publishConfigurations");
    private static final Pattern SCHEMAS = Pattern.compile(PROFILES + "/(.+)/schemas");
    private static final Pattern JOB = Pattern.compile("/TDMJobService/api/ca/v1/job/([^/]+)");
    private static final Pattern WHOLE_NUMBER = Pattern.compile("\\d+");

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final AtomicLong lastJobId = new AtomicLong(5000);

    /**
     * A job answers "Not Started" to its first poll, "Running" to its second, then "Completed",
     * or "Failed" with the reason when its request can't be carried out.
     */
    private record Job(String failure, AtomicInteger polls) {
    }

    /**
     * Thrown for an unknown path, id or name; answered with 404 and the errors body.
     */
    private static class NotFoundException extends RuntimeException {
        NotFoundException(String message) {
            super(message);
        }
    }

    public TdmServer(int port) throws IOException {
        try (InputStream in = TdmServer.class.getResourceAsStream("tdm-data.json")) {
            data = mapper.readTree(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        TdmServer tdmServer = new TdmServer(Integer.parseInt(args[0]));
        tdmServer.start();
        logger.info("TDM server stand-in listening on {}", tdmServer.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        logger.info("{}", route);
        try {
            if (route.equals("POST " + LOGIN)) {
                login(exchange);
            } else if (!tokens.contains(bearerToken(exchange))) {
                reply(exchange, 401, errors("Unauthorized"));
            } else {
                serve(exchange, route);
            }
        } catch (NotFoundException e) {
            reply(exchange, 404, errors(e.getMessage()));
        } catch (IOException | RuntimeException e) {
            logger.error("Failed to serve {}", route, e);
            reply(exchange, 400, errors(e.getMessage()));
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String expected = data.path("user").path("username").asText() + ":" + data.path("user").path("password").asText();
        if (header == null || !header.startsWith("Basic ")
                || !expected.equals(new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8))) {
            reply(exchange, 401, errors("Invalid username or password"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        reply(exchange, 200, mapper.createObjectNode().put("token", token));
    }

    private void serve(HttpExchange exchange, String route) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher matcher;
        if (route.equals("GET " + PROJECTS)) {
            reply(exchange, 200, summaries(data.path("projects"), "id", "name"));
        } else if (route.startsWith("GET ") && (matcher = VERSIONS.matcher(path)).matches()) {
            reply(exchange, 200, summaries(project(matcher.group(1)).path("versions"), "id", "name"));
        } else if (route.equals("GET " + GENERATORS)) {
            Map<String, String> query = query(exchange);
            JsonNode version = version(project(query.get("projectId")), query.get("versionId"));
            ObjectNode generators = mapper.createObjectNode();
            generators.set("elements", summaries(version.path("generators"), "generatorId", "name"));
            reply(exchange, 200, generators);
        } else if (route.startsWith("GET ") && (matcher = CONFIGURATIONS.matcher(path)).matches()) {
            reply(exchange, 200, generator(matcher.group(1)).path("publishConfigurations"));
        } else if (route.equals("GET " + PROFILES)) {
            reply(exchange, 200, summaries(data.path("connectionProfiles"), "name"));
        } else if (route.startsWith("GET ") && (matcher = SCHEMAS.matcher(path)).matches()) {
            reply(exchange, 200, find(data.path("connectionProfiles"), "name", matcher.group(1), "Connection profile").path("schemas"));
        } else if (route.equals("POST " + FLOW_REQUESTS)) {
            submitFlow(exchange);
        } else if (route.equals("POST " + JOBS)) {
            submitJob(exchange);
        } else if (route.startsWith("GET ") && (matcher = JOB.matcher(path)).matches()) {
            reply(exchange, 200, poll(matcher.group(1)));
        } else {
            throw new NotFoundException("No resource at " + route);
        }
    }

    /**
     * A data generation flow request names project, version, generator and configuration; each
     * must exist.
     */
    private void submitFlow(HttpExchange exchange) throws IOException {
        JsonNode request = mapper.readTree(exchange.getRequestBody());
        JsonNode version = version(project(request.path("dataDesign").path("projectID").asText()),
                request.path("dataDesign").path("versionID").asText());
        for (JsonNode publishJob : request.path("jobPubParams").path("publishJobs")) {
            JsonNode generator = find(version.path("generators"), "generatorId", publishJob.path("levelID").asText(), "Generator");
            find(generator.path("publishConfigurations"), "configId", publishJob.path("configurationId").asText(), "Configuration");
        }
        String jobId = createJob(null);
        reply(exchange, 201, mapper.createObjectNode().put("jobId", Long.parseLong(jobId))
                .put("message", "Data generation flow submitted as job " + jobId));
    }

    /**
     * A publish job names project, version and generator, which must exist; a repeat count that
     * is not a whole number makes the job fail.
     */
    private void submitJob(HttpExchange exchange) throws IOException {
        JsonNode request = mapper.readTree(exchange.getRequestBody());
        JsonNode parameters = request.path("parameters");
        JsonNode version = version(project(request.path("projectId").asText()), request.path("versionId").asText());
        find(version.path("generators"), "generatorId", parameters.path("generatorId").asText(), "Generator");
        String repeatCount = parameters.path("repeatCount").asText();
        String failure = WHOLE_NUMBER.matcher(repeatCount).matches() ? null
                : "Repeat count '" + repeatCount + "' is not a whole number";
        String jobId = createJob(failure);
        reply(exchange, 201, mapper.createObjectNode().put("jobId", Long.parseLong(jobId)));
    }

    private String createJob(String failure) {
        String jobId = String.valueOf(lastJobId.incrementAndGet());
        jobs.put(jobId, new Job(failure, new AtomicInteger()));
        return jobId;
    }

    private ObjectNode poll(String jobId) {
        Job job = jobs.get(jobId);
        if (job == null) {
            throw new NotFoundException("Job " + jobId + " not found");
        }
        int polls = job.polls().incrementAndGet();
        ObjectNode status = mapper.createObjectNode();
        if (polls == 1) {
            status.put("status", "Not Started").put("statusMessage", "Waiting in the queue");
        } else if (polls == 2) {
            status.put("status", "Running").put("statusMessage", "Publishing");
        } else if (job.failure() == null) {
            status.put("status", "Completed").put("statusMessage", "Published");
        } else {
            status.put("status", "Failed").put("statusMessage", job.failure());
        }
        return status;
    }

    private JsonNode project(String id) {
        return find(data.path("projects"), "id", id, "Project");
    }

    private JsonNode version(JsonNode project, String id) {
        return find(project.path("versions"), "id", id, "Version");
    }

    private JsonNode generator(String id) {
        for (JsonNode project : data.path("projects")) {
            for (JsonNode version : project.path("versions")) {
                for (JsonNode generator : version.path("generators")) {
                    if (generator.path("generatorId").asText().equals(id)) {
                        return generator;
                    }
                }
            }
        }
        throw new NotFoundException("Generator " + id + " not found");
    }

    private static JsonNode find(JsonNode items, String field, String value, String what) {
        for (JsonNode item : items) {
            if (item.path(field).asText().equals(value)) {
                return item;
            }
        }
        throw new NotFoundException(what + " " + value + " not found");
    }

    /**
     * The items with only the named fields, as the lists show them.
     */
    private ArrayNode summaries(JsonNode items, String... fields) {
        ArrayNode summaries = mapper.createArrayNode();
        for (JsonNode item : items) {
            summaries.add(((ObjectNode) item).deepCopy().retain(fields));
        }
        return summaries;
    }

    private ObjectNode errors(String message) {
        ObjectNode body = mapper.createObjectNode();
        body.putArray("errors").addObject().put("message", message);
        return body;
    }

    private static String bearerToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String parameter : rawQuery.split("&")) {
                String[] nameAndValue = parameter.split("=", 2);
                query.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                        nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private void reply(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
