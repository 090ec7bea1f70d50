/*
 * Serves the trailer feed from memory. The constructor builds every clip once from the seeded
 * Random and fills the clips, chunks and paddingMaps maps, keyed by clip id; it starts the server
 * only after that, so request handlers only read those maps. handle routes each request by its
 * path, and featureData picks its answer from the action attribute of the feature element, which
 * it finds with the regex helpers attribute and element. Every FeatureData answer, errors
 * included, is sent with HTTP 200 and puts its outcome in the statusCode id of the api wrapper,
 * which is 100 on success; paths that match nothing get 404, and any exception gets 500. GetNext
 * returns the first TRAILERS offset not named in the guide or previousGuide offsets, and once both
 * have been named it returns 0 with streamOffset 0. Each log line is also kept in requests, and
 * each ReportStats body in reports, for tests to read.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * A small working replacement of the BD-Live FeatureData service (the studio's server cannot be
 * had). It listens on loopback at the port of the setting bdlive.port (default 8089) and answers
 * POST /BDLiveServices/service.asmx/FeatureData (xmlString=<api ...>) for GenerateGuid, GetGuide,
 * GetNext, ReportStats and CheckAbort, and GETs of the resource list, manifests, chunks and padding
 * maps it names. Its trailers are made at start from a fixed seed: clips of 192-byte source packets
 * with runs of null packets; a chunk is its clip with the null packets taken out, and the padding
 * map says where they go. Settings: bdlive.userops (guide user-op flags, default 3),
 * bdlive.chunk.delay (ms before each chunk is sent, default 0), bdlive.max.rebuffer.events
 * (default 3), bdlive.max.rebuffer.duration (seconds, default 2), bdlive.fail (an action it then
 * answers with status 500), bdlive.omit.padding (a clip id whose padding map the manifest leaves
 * out). It prints one line per request.
 */
public class BdLiveServer implements HttpHandler {
    public static final int PACKET = 192;
    public static final int ATC_DELTA = 1200;
    /** Trailer guide offset, its disc playlist, and its clip ids (two seconds each). */
    public static final Object[][] TRAILERS = {
        {Integer.valueOf(1), Integer.valueOf(10), new String[] {"10001", "10002"}},
        {Integer.valueOf(2), Integer.valueOf(20), new String[] {"20001", "20002", "20003"}},
    };
    public static final String FEED_ID = "PrerollFeed1";

    private final HttpServer server;
    private final String base;
    private final Map clips = new LinkedHashMap();
    private final Map chunks = new LinkedHashMap();
    private final Map paddingMaps = new LinkedHashMap();
    private final List reports = Collections.synchronizedList(new ArrayList());
    private final List requests = Collections.synchronizedList(new ArrayList());

    public BdLiveServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        Random random = new Random(20261217L);
        for (int t = 0; t < TRAILERS.length; t++) {
            String[] ids = (String[]) TRAILERS[t][2];
            for (int c = 0; c < ids.length; c++) {
                makeClip(ids[c], 300 + random.nextInt(200), random);
            }
        }
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws Exception {
        BdLiveServer server = new BdLiveServer(Integer.getInteger("bdlive.port", 8089).intValue());
        System.out.println("bdlive: listening at " + server.base);
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The full clip, as a disc would hold it. */
    public byte[] fullClip(String id) {
        return (byte[]) clips.get(id);
    }

    /** The bodies of the ReportStats requests received, in order. */
    public List getReports() {
        return reports;
    }

    /** One line per request answered, as printed. */
    public List getRequests() {
        return requests;
    }

    /**
     * A clip whose source packets carry arrival times a fixed delta apart; runs of null packets
     * stand between runs of data packets.
     */
    private void makeClip(String id, int packets, Random random) {
        ByteArrayOutputStream full = new ByteArrayOutputStream();
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        StringBuffer map = new StringBuffer();
        long atc = random.nextInt(1 << 20);
        int blocks = 0;
        int k = 0;
        while (k < packets) {
            boolean nulls = k > 0 && random.nextInt(3) == 0;
            int run = Math.min(packets - k, 1 + random.nextInt(nulls ? 12 : 40));
            if (nulls) {
                map.append("<null pos=\"").append(full.size()).append("\" count=\"").append(run)
                        .append("\" atc=\"").append(atc & 0x3FFFFFFF).append("\"/>");
                blocks++;
            }
            for (int i = 0; i < run; i++, k++, atc += ATC_DELTA) {
                byte[] packet = packet(atc, nulls, k, random);
                if (!nulls) {
                    chunk.write(packet, 0, PACKET);
                }
                full.write(packet, 0, PACKET);
            }
        }
        clips.put(id, full.toByteArray());
        chunks.put(id, chunk.toByteArray());
        paddingMaps.put(id, "<?xml version=\"1.0\" encoding=\"utf-8\"?><paddingMap atcDelta=\"" + ATC_DELTA + "\" numBlocks=\""
                + blocks + "\">" + map + "</paddingMap>");
    }

    /**
     * One source packet arriving at atc: a TS null packet, or data packet k with a random payload.
     */
    public static byte[] packet(long atc, boolean nulls, int k, Random random) {
        byte[] packet = new byte[PACKET];
        long ats = atc & 0x3FFFFFFF;
        packet[0] = (byte) (ats >> 24);
        packet[1] = (byte) (ats >> 16);
        packet[2] = (byte) (ats >> 8);
        packet[3] = (byte) ats;
        packet[4] = 0x47;
        if (nulls) {
            packet[5] = 0x1F;
            packet[6] = (byte) 0xFF;
            packet[7] = 0x10;
            for (int j = 8; j < PACKET; j++) {
                packet[j] = (byte) 0xFF;
            }
        } else {
            packet[5] = 0x10;
            packet[6] = (byte) 0x11;
            packet[7] = (byte) (0x10 | (k & 0x0F));
            for (int j = 8; j < PACKET; j++) {
                packet[j] = (byte) random.nextInt(256);
            }
        }
        return packet;
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST") && path.equals("/BDLiveServices/service.asmx/FeatureData")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                featureData(exchange, body.startsWith("xmlString=") ? body.substring(10) : body);
            } else if (path.equals("/preroll/resources.xml")) {
                log("GET resource list");
                send(exchange, 200, resourceList().getBytes("UTF-8"));
            } else if (path.startsWith("/preroll/manifest/")) {
                int offset = Integer.parseInt(path.substring(18, path.length() - 4));
                log("GET manifest guideOffset=" + offset);
                send(exchange, 200, manifest(trailer(offset)).getBytes("UTF-8"));
            } else if (path.startsWith("/preroll/chunk/") && chunks.containsKey(path.substring(15))) {
                String id = path.substring(15);
                log("GET chunk clip=" + id);
                Thread.sleep(Long.getLong("bdlive.chunk.delay", 0).longValue());
                send(exchange, 200, (byte[]) chunks.get(id));
            } else if (path.startsWith("/preroll/padding/") && paddingMaps.containsKey(path.substring(17))) {
                log("GET padding map clip=" + path.substring(17));
                send(exchange, 200, ((String) paddingMaps.get(path.substring(17))).getBytes("UTF-8"));
            } else {
                log("GET " + path + ": not found");
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            log("error " + e);
            send(exchange, 500, new byte[0]);
        } finally {
            exchange.close();
        }
    }

    private void featureData(HttpExchange exchange, String xml) throws IOException {
        String action = attribute(xml, "feature", "action");
        String cookie = exchange.getRequestHeaders().getFirst("Studio-Cookie");
        String answer;
        if (action != null && action.equals(System.getProperty("bdlive.fail"))) {
            log(action + ": answered with an error (bdlive.fail)");
            sendXml(exchange, 500, "Error", "Service failure", "");
            return;
        } else if ("GenerateGuid".equals(action)) {
            String guid = UUID.randomUUID().toString();
            log("GenerateGuid -> " + guid);
            answer = "<guid id=\"" + guid + "\"/>";
        } else if ("GetGuide".equals(action)) {
            log("GetGuide type=" + attribute(xml, "mfeed", "type") + " cookie=" + cookie);
            answer = "<mfeed id=\"" + FEED_ID + "\"><guide version=\"1\"><resourceFile uri=\"" + base
                    + "/preroll/resources.xml\" fileSizeInBytes=\"" + resourceList().length() + "\" localStorage=\"resources.xml\"/>"
                    + "<contentViewCount>" + TRAILERS.length + "</contentViewCount>"
                    + "<maxRebufferEvents>" + Integer.getInteger("bdlive.max.rebuffer.events", 3) + "</maxRebufferEvents>"
                    + "<maxRebufferDuration>" + Integer.getInteger("bdlive.max.rebuffer.duration", 2) + "</maxRebufferDuration>"
                    + "<userOps>" + Integer.getInteger("bdlive.userops", 3) + "</userOps></guide></mfeed>";
        } else if ("GetNext".equals(action)) {
            List had = new ArrayList();
            had.add(attribute(xml, "guide", "guideOffset"));
            Matcher m = Pattern.compile("<previousGuide guideOffset=\"(\\d+)\"").matcher(xml);
            while (m.find()) {
                had.add(m.group(1));
            }
            int next = 0;
            for (int t = 0; t < TRAILERS.length && next == 0; t++) {
                if (!had.contains(String.valueOf(TRAILERS[t][0]))) {
                    next = ((Integer) TRAILERS[t][0]).intValue();
                }
            }
            log("GetNext had=" + had + " skip=" + attribute(xml, "mfeed", "skip") + " freeSpace="
                    + element(xml, "freeSpace") + " cookie=" + cookie + " -> guideOffset=" + next);
            answer = "<mfeed id=\"" + FEED_ID + "\" startOfContent=\"true\"><guide guideOffset=\"" + next
                    + "\" streamOffset=\"" + (next == 0 ? 0 : 1) + "\"/></mfeed>";
        } else if ("ReportStats".equals(action)) {
            reports.add(xml);
            log("ReportStats trailerPosition=" + attribute(xml, "guide", "trailerPosition") + " guideOffset="
                    + attribute(xml, "guide", "guideOffset") + " percentViewed=" + attribute(xml, "guide", "percentViewed")
                    + " aborted=" + attribute(xml, "guide", "aborted") + " dataStarved=" + element(xml, "dataStarvedEventCount")
                    + " errorCode=" + element(xml, "errorCode"));
            answer = "<mfeed id=\"" + attribute(xml, "mfeed", "id") + "\"/>";
        } else if ("CheckAbort".equals(action)) {
            log("CheckAbort guideOffset=" + attribute(xml, "guide", "guideOffset"));
            answer = "<mfeed id=\"" + attribute(xml, "mfeed", "id") + "\"><result abort=\"false\" bufferSecs=\"0\"/></mfeed>";
        } else {
            log("FeatureData action=" + action + ": not served");
            sendXml(exchange, 300, "Error", "Unknown action " + action, "");
            return;
        }
        sendXml(exchange, 100, "OK", "Success", answer);
    }

    private void sendXml(HttpExchange exchange, int status, String type, String text, String body) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><api type=\"FeatureData\" typeId=\"50\" messageType=\"Response\">"
                + "<statusCode id=\"" + status + "\" type=\"" + type + "\">" + text + "</statusCode>" + body + "</api>";
        send(exchange, 200, xml.getBytes("UTF-8"));
    }

    private String resourceList() {
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?><mfeed id=\"" + FEED_ID + "\"><guide version=\"1\">");
        for (int t = 0; t < TRAILERS.length; t++) {
            xml.append("<resourceFile guideOffset=\"").append(TRAILERS[t][0]).append("\" uri=\"").append(base)
                    .append("/preroll/manifest/").append(TRAILERS[t][0]).append(".xml\" fileSizeInBytes=\"0\"/>");
        }
        return xml.append("</guide></mfeed>").toString();
    }

    private Object[] trailer(int offset) {
        for (int t = 0; t < TRAILERS.length; t++) {
            if (((Integer) TRAILERS[t][0]).intValue() == offset) {
                return TRAILERS[t];
            }
        }
        throw new IllegalArgumentException("no trailer " + offset);
    }

    /**
     * Attributes in the order the parsers need them: order before type, the duration before the
     * stream offset.
     */
    private String manifest(Object[] trailer) {
        String[] ids = (String[]) trailer[2];
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?><mfeed id=\"" + FEED_ID + "\"><guide version=\"1\" guideOffset=\""
                + trailer[0] + "\"/><streams videoTimeDuration=\"" + (2 * ids.length) + ".0\"><stream offset=\"1\" playList=\""
                + trailer[1] + "\" resolution=\"Res1080p\">");
        for (int c = 0; c < ids.length; c++) {
            xml.append("<resourceFile order=\"").append(c).append("\" type=\"AudioVideoProgressive\" clipi=\"").append(ids[c])
                    .append("\" uri=\"").append(base).append("/preroll/chunk/").append(ids[c])
                    .append("\" fileSizeInBytes=\"").append(((byte[]) chunks.get(ids[c])).length)
                    .append("\" fileSizeInBytesFull=\"").append(((byte[]) clips.get(ids[c])).length)
                    .append("\" localStorage=\"trailers/").append(ids[c]).append(".m2ts\" videoTimeDuration=\"2.0\" startTimeCode=\"0\"/>");
            if (ids[c].equals(System.getProperty("bdlive.omit.padding"))) {
                continue;
            }
            xml.append("<resourceFile order=\"").append(c).append("\" type=\"PaddingMap\" uri=\"").append(base)
                    .append("/preroll/padding/").append(ids[c]).append("\" fileSizeInBytes=\"")
                    .append(((String) paddingMaps.get(ids[c])).length()).append("\" localStorage=\"trailers/")
                    .append(ids[c]).append(".xml\"/>");
        }
        return xml.append("</stream></streams></mfeed>").toString();
    }

    private static String attribute(String xml, String element, String name) {
        Matcher m = Pattern.compile("<" + element + "\\b[^>]*?\\s" + name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private void log(String line) {
        requests.add(line);
        System.out.println("bdlive: " + line);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
