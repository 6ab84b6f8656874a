/*
 * Starts the content server for each test instance and stops it after each test; post sends a
 * UTF-8 form and returns the status and body, read from the error stream for codes 400 and above.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;

public class ContentServerTest {
    private final String base = startServer();

    private static String startServer() {
        try {
            return ContentServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stop() {
        ContentServer.stop();
    }

    /** POSTs a form; returns the HTTP status and the body. */
    static Object[] post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        return new Object[] {code, body.toString("UTF-8")};
    }

    @Test
    public void unknownTemplateOrMissingFieldIsAnError() throws Exception {
        // post 103 is in category 2 of mode 0, not in category 1
        Object[] unknown = post(base + "/api/template/0", "key=k&device=1&cat_id=1&post_id=103&");
        assertEquals(404, unknown[0]);
        Object[] missing = post(base + "/api/templates/0", "key=k&device=1&ratio=0&");
        assertEquals(400, missing[0]);
        assertEquals("missing field cat_id", JsonParser.parseString((String) missing[1]).getAsJsonObject().get("error").getAsString());
    }

    @Test
    public void aiDrawsThePromptIntoAPngOfTheAskedSize() throws Exception {
        Object[] answer = post(base + "/api/ai", "api_key=a&prompt=logo+coffee+shop+logo&negative_prompt=&width=320&height=200");
        JsonObject json = JsonParser.parseString((String) answer[1]).getAsJsonObject();
        BufferedImage png = ImageIO.read(new URL(base + "/ai/" + json.get("data").getAsString()));
        assertEquals(320, png.getWidth());
        assertEquals(200, png.getHeight());
        // the text colour is drawn somewhere on the light background
        boolean text = false;
        for (int x = 0; x < 320 && !text; x++) {
            text = (png.getRGB(x, 100) & 0xFFFFFF) == 0x4527A0;
        }
        assertTrue(text);
    }
}
