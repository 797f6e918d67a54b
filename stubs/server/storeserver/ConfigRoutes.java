// Stand-in for the shop's back end (see StoreServer): 9000/1 the upload token, and the Qiniu upload
// host the app's UploadHelper posts files to (its store.upload.host setting names this server).
package storeserver;

import static storeserver.Store.obj;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * 9000/1: a Qiniu-shaped upload token "ak:sign:policy". POST / (multipart token, key, file) keeps the
 * file under its key and answers {"key", "hash" (hex SHA-1)} like Qiniu. GET /files/<key> serves an
 * upload, or a plain picture for a seeded "seed/..." key.
 */
final class ConfigRoutes {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private ConfigRoutes() {
    }

    static void register(StoreServer s) {
        Store st = s.store();
        s.post("9000/1", r -> {
            long deadline = System.currentTimeMillis() / 1000 + 3600;
            String policy = Base64.getUrlEncoder().encodeToString(
                    obj("scope", "store", "deadline", deadline).toJSONString().getBytes(StandardCharsets.UTF_8));
            // The sign is the hex SHA-1 of the policy alone, with no secret key. Qiniu signs with
            // HMAC-SHA1 under the access secret and URL-safe Base64.
            String token = "storeserver:" + sha1(policy.getBytes(StandardCharsets.UTF_8)) + ":" + policy;
            st.uploadTokens.add(token);
            return token;
        });
        s.raw("/", ex -> {
            Map<String, byte[]> form = multipart(ex);
            byte[] file = form.get("file");
            String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
            synchronized (st) {
                // Only membership in uploadTokens is checked. The policy's deadline and scope are
                // never read, so a token still works after its hour. Qiniu refuses an expired
                // token.
                if (!st.uploadTokens.contains(token)) {
                    qiniuAnswer(ex, 401, obj("error", "bad token"));
                } else if (file == null || file.length == 0) {
                    qiniuAnswer(ex, 400, obj("error", "file is empty"));
                } else {
                    String hash = sha1(file);
                    String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
                    st.uploads.put(key, file);
                    qiniuAnswer(ex, 200, obj("key", key, "hash", hash));
                }
            }
        });
        s.raw("/files/", ex -> {
            String key = ex.getRequestURI().getPath().substring("/files/".length());
            byte[] bytes;
            synchronized (st) {
                bytes = st.uploads.get(key);
                // Seed pictures are made on first request and then cached in uploads like a real
                // upload.
                if (bytes == null && key.startsWith("seed/")) {
                    bytes = picture(key);
                    st.uploads.put(key, bytes);
                }
            }
            if (bytes == null) {
                StoreServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            StoreServer.send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
        });
    }

    /** Qiniu's SDK takes an answer for its own only with an X-Reqid header. */
    private static void qiniuAnswer(HttpExchange ex, int status, Object json) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        StoreServer.sendJson(ex, status, json);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0 && !text.startsWith("--", start + boundary.length())) {
            int head = text.indexOf("\r\n\r\n", start);
            int next = head < 0 ? -1 : text.indexOf("\r\n" + boundary, head);
            if (next < 0) {
                break;
            }
            Matcher m = NAME.matcher(text.substring(start, head));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, head + 4, next));
            }
            start = next + 2;
        }
        return parts;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-colour PNG, the colour taken from the key. */
    private static byte[] picture(String key) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
