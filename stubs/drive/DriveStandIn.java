package drive;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for Google Drive, a server that can't be reached here. Installed as the https handler,
 * it answers the folder listing of www.googleapis.com and the downloads of drive.google.com from
 * the files under stubs/drive/files: a folder for each Drive folder id, and a file's id is its
 * name without the extension. Any other host is unknown, so nothing leaves this machine.
 * Plain Java only: the JVM keeps the first handler installed for every later Robolectric sandbox.
 */
public class DriveStandIn extends URLStreamHandler {
    public static final File ROOT = new File(System.getProperty("drive.root", "stubs/drive/files"));

    /** Once per JVM: a later call finds the handler already there. */
    public static void install() {
        try {
            // Java allows only one factory per JVM and throws an Error on a second call.
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new DriveStandIn() : null);
        } catch (Error alreadyInstalled) {
            // the first sandbox's handler serves this one too
        }
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!url.getHost().equals("www.googleapis.com") && !url.getHost().equals("drive.google.com"))
            throw new UnknownHostException(url.getHost());
        return new Connection(url);
    }

    private static String param(URL url, String name) throws UnsupportedEncodingException {
        for (String pair : String.valueOf(url.getQuery()).split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        }
        return "";
    }

    /** {"files":[{"id":..,"name":..}]} for the folder named in q = "'ID' in parents", or null. */
    private static byte[] listFolder(String query) {
        String[] quoted = query.split("'");
        File[] files = quoted.length > 1 ? new File(ROOT, quoted[1]).listFiles() : null;
        if (files == null) return null;
        Arrays.sort(files);
        // This gives a single page with only id and name. The real Drive v3 listing can split
        // results with nextPageToken.
        StringBuilder json = new StringBuilder("{\"files\":[");
        for (File file : files) {
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"id\":\"").append(baseName(file)).append("\",\"name\":\"").append(file.getName()).append("\"}");
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] download(File dir, String id) throws IOException {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            // The search is depth-first, so an id that occurs twice gives the first match in
            // unsorted listFiles order. Real Drive ids are unique.
            byte[] found = file.isDirectory() ? download(file, id)
                    : baseName(file).equals(id) ? Files.readAllBytes(file.toPath()) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static String baseName(File file) {
        String name = file.getName();
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    private static class Connection extends HttpURLConnection {
        private byte[] body;

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (connected) return;
            if (url.getHost().equals("drive.google.com"))
                body = url.getPath().equals("/uc") ? download(ROOT, param(url, "id")) : null;
            else
                body = url.getPath().equals("/drive/v3/files") ? listFolder(param(url, "q")) : null;
            responseCode = body == null ? HTTP_NOT_FOUND : HTTP_OK;
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            if (body == null) throw new FileNotFoundException(url.toString());
            return new ByteArrayInputStream(body);
        }

        @Override
        public int getContentLength() {
            return body == null ? -1 : body.length;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
