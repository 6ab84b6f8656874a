/*
 * Checks that LogoApplication's Base64-encoded getters decode to addresses on the stub
 * ContentServer, and that one of those addresses answers a form POST with the expected category.
 * Each test starts the server itself, and the @After hook stops it so the next test gets a fresh
 * one.
 */
package com.melrarix.logomaker;

import static org.junit.Assert.assertEquals;

import android.util.Base64;
import com.google.gson.Gson;
import com.melrarix.logomaker.model.PosterDataList;
import com.melrarix.logomaker.model.PosterWithList;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.InputStreamReader;
import java.io.OutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LogoApplicationKeysTest {

    @After
    public void stop() {
        ContentServer.stop();
    }

    /**
     * Decodes a getter's value with Android's Base64 decoder, which Robolectric runs, and turns
     * the bytes into a String in the platform charset.
     */
    private static String decode(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT));
    }

    @Test
    public void gettersNameTheContentServer() throws Exception {
        // start() returns the server's base address, and every decoded getter must begin with it.
        String base = ContentServer.start();
        LogoApplication app = (LogoApplication) RuntimeEnvironment.getApplication();
        assertEquals(base + "/api/templates/0", decode(app.getNative2()));
        assertEquals(base + "/api/template/3", decode(app.getNative33()));
        assertEquals(base + "/st/2/", decode(app.getNative42()));
        assertEquals(base + "/api/fonts", decode(app.getNativeFontU()));
        assertEquals(base + "/ai/", decode(app.getAip()));
    }

    @Test
    public void templateListOfAModeAnswersTheCategorysTemplates() throws Exception {
        ContentServer.start();
        LogoApplication app = (LogoApplication) RuntimeEnvironment.getApplication();
        // mode 1 (Poster), category 2: "Music" in stubs/server/data/templates.json, posts 203 and 204
        HttpURLConnection c = (HttpURLConnection) new URL(decode(app.getNative21())).openConnection();
        // setDoOutput turns the request into a POST. The form fields must be written before
        // getInputStream, because that call sends the request and opens the JSON reply.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("key=k&device=1&cat_id=2&ratio=0&".getBytes("UTF-8"));
        }
        // Gson maps the reply onto PosterWithList. The checks expect exactly one category, and its
        // second poster's thumbnail must be the decoded getNative4 address plus templates/204.png.
        PosterWithList list = new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), PosterWithList.class);
        assertEquals(1, list.getData().size());
        PosterDataList category = list.getData().get(0);
        assertEquals("Music", category.getCat_name());
        assertEquals(203, category.getPoster_list().get(0).getPost_id());
        assertEquals(204, category.getPoster_list().get(1).getPost_id());
        assertEquals(decode(app.getNative4()) + "templates/204.png", category.getPoster_list().get(1).getPost_thumb());
    }
}
