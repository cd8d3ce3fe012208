/*
 * Stand-in for the ad SDK's ad server, which can't be had here. It is not the real service: it
 * answers the SDK's URLs as written (api.adservice.example, api.adsdk.example,
 * d.adservice.example), reached through the JVM's http.proxyHost/http.proxyPort pointed at it on
 * this machine. From its data file (stubs/adserver.xml) it serves ad spaces of the requested
 * type with its settings, push messages, detail pages and files to download; it records the
 * reports whose checksum is right, computed as AdManager computes it, and counts the others.
 *
 * Run alone: java stubs/adserver/AdServer.java [port] [data file]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public final class AdServer {

  private static final List<String> REPORTS = Arrays.asList("/show.ashx", "/click.ashx",
      "/secondclick.ashx", "/down.ashx", "/install.ashx", "/adpush/down.ashx",
      "/adpush/install.ashx", "/adpush/click.ashx");

  /** The settings sent in each ad-space reply; a test may change them. */
  public final Map<String, String> settings = new LinkedHashMap<>();
  private final List<Element> ads = new ArrayList<>();
  private final List<Element> messages = new ArrayList<>();
  private final Map<String, Integer> files = new LinkedHashMap<>();
  private final Map<String, Integer> delays = new LinkedHashMap<>();
  private final List<String> reports = new ArrayList<>();
  private int rejected = 0;
  private final HttpServer server;

  public AdServer(int port, File data) throws Exception {
    final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data)
        .getDocumentElement();
    final NamedNodeMap config = ((Element) root.getElementsByTagName("config").item(0)).getAttributes();
    for (int i = 0; i < config.getLength(); i++) {
      settings.put(config.item(i).getNodeName(), config.item(i).getNodeValue());
    }
    elements(root, "ad", ads);
    elements(root, "message", messages);
    final List<Element> fileList = new ArrayList<>();
    elements(root, "file", fileList);
    for (Element file : fileList) {
      files.put(file.getAttribute("path"), Integer.valueOf(file.getAttribute("size")));
      delays.put(file.getAttribute("path"), file.hasAttribute("delay") ? Integer.valueOf(file.getAttribute("delay")) : 0);
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.setExecutor(Executors.newCachedThreadPool());
    server.start();
  }

  private static void elements(Element root, String tag, List<Element> into) {
    final NodeList list = root.getElementsByTagName(tag);
    for (int i = 0; i < list.getLength(); i++) {
      into.add((Element) list.item(i));
    }
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** The queries of the reports recorded at a path such as "/show.ashx", in order. */
  public synchronized List<String> reports(String path) {
    final List<String> found = new ArrayList<>();
    for (String report : reports) {
      if (report.startsWith(path + "?")) {
        found.add(report.substring(path.length() + 1));
      }
    }
    return found;
  }

  /** How many requests came with a wrong or missing checksum. */
  public synchronized int rejected() {
    return rejected;
  }

  static long checksum(String text) {
    long chk = 0;
    for (int i = 0; i < text.length(); i++) {
      chk += (chk << 5) - 6 + text.charAt(i);
    }
    return chk;
  }

  /**
   * The checksum covers the query before "&checksum="; a push link's also covers its "?".
   */
  static boolean checksumValid(String query) {
    final int at = query == null ? -1 : query.indexOf("&checksum=");
    if (at < 0) {
      return false;
    }
    final int end = query.indexOf('&', at + 1);
    final String given = query.substring(at + 10, end < 0 ? query.length() : end);
    final String body = query.substring(0, at);
    return given.equals(Long.toString(checksum(body))) || given.equals(Long.toString(checksum("?" + body)));
  }

  static String param(String query, String name) {
    for (String pair : query == null ? new String[0] : query.split("&")) {
      if (pair.startsWith(name + "=")) {
        return pair.substring(name.length() + 1);
      }
    }
    return "";
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static String attributes(NamedNodeMap attrs, String skip) {
    final StringBuilder sb = new StringBuilder();
    for (int i = 0; i < attrs.getLength(); i++) {
      if (!attrs.item(i).getNodeName().equals(skip)) {
        sb.append(' ').append(attrs.item(i).getNodeName()).append("=\"")
            .append(escape(attrs.item(i).getNodeValue())).append('"');
      }
    }
    return sb.toString();
  }

  private Element find(List<Element> list, String id) {
    for (Element e : list) {
      if (e.getAttribute("id").equals(id)) {
        return e;
      }
    }
    return null;
  }

  private void handle(HttpExchange exchange) throws IOException {
    final String path = exchange.getRequestURI().getPath();
    final String query = exchange.getRequestURI().getRawQuery();
    int status = 200;
    String type = "text/xml; charset=utf-8";
    byte[] body;
    synchronized (this) {
      if (REPORTS.contains(path) || path.equals("/getadspace.ashx") || path.equals("/push.ashx")) {
        if (!checksumValid(query)) {
          rejected++;
          status = 400;
        } else if (REPORTS.contains(path)) {
          reports.add(path + "?" + query);
        }
      }
      final StringBuilder sb = new StringBuilder();
      if (status != 200) {
        sb.append("bad checksum");
      } else if (path.equals("/getadspace.ashx")) {
        sb.append("<adspace><config");
        for (Map.Entry<String, String> s : settings.entrySet()) {
          sb.append(' ').append(s.getKey()).append("=\"").append(escape(s.getValue())).append('"');
        }
        sb.append("/>");
        for (Element ad : ads) {
          if (ad.getAttribute("space").equals(param(query, "type"))) {
            sb.append("<ad").append(attributes(ad.getAttributes(), "space")).append("/>");
          }
        }
        sb.append("</adspace>");
      } else if (path.equals("/push.ashx")) {
        sb.append("<messages>");
        for (Element message : messages) {
          sb.append("<message").append(attributes(message.getAttributes(), null)).append("/>");
        }
        sb.append("</messages>");
      } else if (path.equals("/pushdetail.aspx") || path.equals("/ads/downdetail.aspx")) {
        final Element item = path.equals("/pushdetail.aspx")
            ? find(messages, param(query, "adid")) : find(ads, param(query, "adid"));
        type = "text/html; charset=utf-8";
        if (item == null) {
          status = 404;
        } else {
          final String name = item.hasAttribute("title") ? item.getAttribute("title") : item.getAttribute("name");
          sb.append("<html><body><h1>").append(escape(name)).append("</h1><p>")
              .append(escape(item.hasAttribute("content") ? item.getAttribute("content") : item.getAttribute("htext")))
              .append("</p><a href=\"").append(escape(item.getAttribute("link"))).append("#install|")
              .append(escape(name)).append('|').append(item.getAttribute("cid")).append('|')
              .append(item.getAttribute("id")).append("\">下载</a></body></html>");
        }
      } else if (files.containsKey(path)) {
        type = "application/vnd.android.package-archive";
      } else {
        status = 404;
      }
      body = sb.toString().getBytes(StandardCharsets.UTF_8);
      if (status == 200 && files.containsKey(path)) {
        body = new byte[files.get(path)];
        for (int i = 0; i < body.length; i++) {
          body[i] = (byte) (i * 31 + path.length());
        }
      }
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    final int delay = delays.containsKey(path) ? delays.get(path) : 0;
    try (OutputStream out = exchange.getResponseBody()) {
      for (int at = 0; at < body.length; at += 4096) {
        if (delay > 0) {
          try {
            Thread.sleep(delay);
          } catch (InterruptedException e) {
            return;
          }
        }
        out.write(body, at, Math.min(4096, body.length - at));
        out.flush();
      }
    }
  }

  public static void main(String[] args) throws Exception {
    final AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
        new File(args.length > 1 ? args[1] : "stubs/adserver.xml"));
    System.out.println("ad server stand-in on 127.0.0.1:" + server.port());
  }
}
