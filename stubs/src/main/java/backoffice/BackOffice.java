/*
 * Stand-in for the back-office server that the on-board unit talks to (the real one can't be had
 * here). On 127.0.0.1 only:
 *
 * HTTP (JDK HttpServer), from the data files in stubs/data/ (on the class path as backoffice/data/):
 *   GET  /OBU/Obus/Init/<IMEI>       the unit's record from obus.json (bus number, language, IO
 *                                    configuration); an IMEI not in it gets a copy of "default"
 *   PUT  /OBU/Obus/CheckUpdate/      keeps the reported sim and versions in the unit's record
 *   PUT  /OBU/Obus/Mapping/          sets the unit's Registration_number
 *   PUT  /OBU/Obus/UpdateConfig/     sets the unit's IO configuration (EDD_Trigger and LED_Trigger
 *                                    are the baud rates EDD_baud_rate and LED_baud_rate)
 *   GET  /OBU/Trips/, /OBU/Drivers/, /OBU/Vehicles/, /OBU/Routes/
 *                                    trips.json, drivers.json, vehicles.json, routes.json
 *                                    ("<port>" in routes.json becomes this server's port)
 *   POST /OBU/Events/                login (Event_type_id 2) is OK for a driver_code of drivers.json,
 *                                    FAIL otherwise; every other event (journey end too) is OK
 *   POST /OBU/Events/JourneyStart/   OK with a fresh trip_id
 *   POST /OBU/Bus_status/            OK
 *   GET  /Update/Version.txt         update/Version.txt ("<port>" filled in), naming the APK
 *   GET  /Update/<file>              the file from update/
 *   GET  /Audio/<file>               the announcement audio file from audio/
 * Every request is recorded (method, path, body) and printed on stdout, one line each.
 *
 * FTP (Apache FtpServer): the user and password that the app's log upload logs in with, with
 * write permission; uploads are stored under the given folder.
 *
 * Not a validator: it checks nothing the app doesn't need. Started by main: [httpPort] [ftpPort]
 * [ftpFolder], default 8080, 21 and target/ftp; it runs until killed.
 */
package backoffice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackOffice {
    /** The user and password that ClassThread's log upload logs in with. */
    public static final String FTP_USER = "Sample-Web\\ftp";
    public static final String FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

    private static final String DATA = "/backoffice/data/";
    private static final String OK = "{\"Result\":\"OK\"}";
    private static final String FAIL = "{\"Result\":\"FAIL\"}";
    // the unit's record keeps its null fields, as the app reads every one
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final FtpServer ftp;
    private final int ftpPort;

    private final Map<String, Map<String, Object>> units = new LinkedHashMap<>();
    private final List<String> driverCodes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int tripCount = 0;

    /**
     * Starts the HTTP side on 127.0.0.1:httpPort and the FTP side on 127.0.0.1:ftpPort (0 = any
     * free port); FTP uploads go to ftpFolder.
     */
    public static BackOffice start(int httpPort, int ftpPort, File ftpFolder) throws IOException {
        return new BackOffice(httpPort, ftpPort, ftpFolder);
    }

    @SuppressWarnings("unchecked")
    private BackOffice(int httpPort, int ftpPort, File ftpFolder) throws IOException {
        Map<String, Object> obus = GSON.fromJson(text("obus.json"), Map.class);
        for (Map.Entry<String, Object> e : obus.entrySet())
            units.put(e.getKey(), (Map<String, Object>) e.getValue());
        for (Object driver : (List<Object>) GSON.fromJson(text("drivers.json"), List.class))
            driverCodes.add((String) ((Map<String, Object>) driver).get("driver_code"));

        ftpFolder.mkdirs();
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(ftpPort);
        DataConnectionConfigurationFactory dataFactory = new DataConnectionConfigurationFactory();
        dataFactory.setPassiveAddress("127.0.0.1");
        listenerFactory.setDataConnectionConfiguration(dataFactory.createDataConnectionConfiguration());
        serverFactory.addListener("default", listenerFactory.createListener());
        UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(FTP_USER);
        user.setPassword(FTP_PASSWORD);
        user.setHomeDirectory(ftpFolder.getAbsolutePath());
        List<Authority> authorities = new ArrayList<>();
        authorities.add(new WritePermission());
        authorities.add(new ConcurrentLoginPermission(0, 0));
        authorities.add(new TransferRatePermission(0, 0));
        user.setAuthorities(authorities);
        try {
            userManager.save(user);
        } catch (FtpException e) {
            throw new IOException(e);
        }
        serverFactory.setUserManager(userManager);
        ftp = serverFactory.createServer();
        try {
            ftp.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
        Listener listener = serverFactory.getListener("default");
        this.ftpPort = listener.getPort();

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backoffice");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The HTTP port. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The FTP port. */
    public int ftpPort() {
        return ftpPort;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        ftp.stop();
    }

    /** Every HTTP request so far, in order, each as "METHOD path body". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The unit's record as Init answers it now (with what the PUTs changed), or null. */
    public synchronized Map<String, Object> unit(String imei) {
        Map<String, Object> unit = units.get(imei);
        return unit == null ? null : new LinkedHashMap<>(unit);
    }

    /** A form-encoded body as its fields, in order. */
    public static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body.isEmpty())
            return fields;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String line = method + " " + path + (body.isEmpty() ? "" : " " + body);
            synchronized (this) {
                requests.add(line);
            }
            System.out.println("[backoffice] " + line);

            String route = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            if (method.equals("GET") && route.startsWith("/OBU/Obus/Init/"))
                reply(exchange, 200, "application/json; charset=utf-8", init(route.substring("/OBU/Obus/Init/".length())));
            else if (method.equals("PUT") && route.startsWith("/OBU/Obus/"))
                reply(exchange, 200, "application/json; charset=utf-8", put(route.substring("/OBU/Obus/".length()), form(body)));
            else if (method.equals("GET") && route.equals("/OBU/Trips"))
                reply(exchange, 200, "application/json; charset=utf-8", text("trips.json"));
            else if (method.equals("GET") && route.equals("/OBU/Drivers"))
                reply(exchange, 200, "application/json; charset=utf-8", text("drivers.json"));
            else if (method.equals("GET") && route.equals("/OBU/Vehicles"))
                reply(exchange, 200, "application/json; charset=utf-8", text("vehicles.json"));
            else if (method.equals("GET") && route.equals("/OBU/Routes"))
                reply(exchange, 200, "application/json; charset=utf-8", withPort(text("routes.json")));
            else if (method.equals("POST") && route.equals("/OBU/Events"))
                reply(exchange, 200, "application/json; charset=utf-8", event(form(body)));
            else if (method.equals("POST") && route.equals("/OBU/Events/JourneyStart"))
                reply(exchange, 200, "application/json; charset=utf-8", journeyStart());
            else if (method.equals("POST") && route.equals("/OBU/Bus_status"))
                reply(exchange, 200, "application/json; charset=utf-8", OK);
            else if (method.equals("GET") && route.equals("/Update/Version.txt"))
                reply(exchange, 200, "text/plain; charset=utf-8", withPort(text("update/Version.txt")));
            else if (method.equals("GET") && route.startsWith("/Update/"))
                file(exchange, "update/" + route.substring("/Update/".length()), "application/vnd.android.package-archive");
            else if (method.equals("GET") && route.startsWith("/Audio/"))
                file(exchange, "audio/" + route.substring("/Audio/".length()), "audio/wav");
            else
                reply(exchange, 404, "text/plain; charset=utf-8", "Not found");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain; charset=utf-8", e.toString());
        } finally {
            exchange.close();
        }
    }

    private synchronized String init(String imei) {
        return GSON.toJson(unitOf(imei));
    }

    private synchronized String put(String what, Map<String, String> fields) {
        Map<String, Object> unit = unitOf(fields.get("communication_id"));
        if (what.equals("Mapping")) {
            unit.put("Registration_number", fields.get("registration_number"));
        } else if (what.equals("UpdateConfig")) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                String key = e.getKey();
                if (key.equals("communication_id") || key.equals("registration_number"))
                    continue;
                if (key.equals("EDD_Trigger"))
                    key = "EDD_baud_rate";
                else if (key.equals("LED_Trigger"))
                    key = "LED_baud_rate";
                unit.put(key, e.getValue());
            }
        } else if (what.equals("CheckUpdate")) {
            for (Map.Entry<String, String> e : fields.entrySet())
                if (!e.getKey().equals("communication_id"))
                    unit.put(e.getKey(), e.getValue());
        }
        return OK;
    }

    private Map<String, Object> unitOf(String imei) {
        Map<String, Object> unit = units.get(imei);
        if (unit == null) {
            unit = new LinkedHashMap<>(units.get("default"));
            units.put(imei, unit);
        }
        return unit;
    }

    private String event(Map<String, String> fields) {
        if ("2".equals(fields.get("Event_type_id")))
            return driverCodes.contains(fields.get("Driver_code")) ? OK : FAIL;
        return OK;
    }

    private synchronized String journeyStart() {
        tripCount++;
        return "{\"Result\":\"OK\",\"trip_id\":\"" + String.format("J%04d", tripCount) + "\"}";
    }

    private String withPort(String text) {
        return text.replace("<port>", String.valueOf(port()));
    }

    private static String text(String name) throws IOException {
        try (InputStream in = BackOffice.class.getResourceAsStream(DATA + name)) {
            if (in == null)
                throw new IOException("no data file " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void file(HttpExchange exchange, String name, String type) throws IOException {
        try (InputStream in = BackOffice.class.getResourceAsStream(DATA + name)) {
            if (in == null) {
                reply(exchange, 404, "text/plain; charset=utf-8", "Not found");
                return;
            }
            byte[] bytes = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int ftpPort = args.length > 1 ? Integer.parseInt(args[1]) : 21;
        File ftpFolder = new File(args.length > 2 ? args[2] : "target/ftp").getAbsoluteFile();
        BackOffice server = start(httpPort, ftpPort, ftpFolder);
        System.out.println("[backoffice] HTTP on 127.0.0.1:" + server.port() + ", FTP on 127.0.0.1:"
                + server.ftpPort() + " storing uploads in " + ftpFolder);
        Thread.currentThread().join();
    }
}
