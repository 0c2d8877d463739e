/*
 * Checks that the configuration decoded from packaged raw resources when the app starts holds the
 * expected values. The stored key must equal the text of the key resource, and each ApiConfig
 * field must hold its expected string. The base URL is checked by decoding its own resource again
 * with decodePayload rather than by reading the field.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

public class XorDecoderTest extends AppTest {

    /** The shipped key and config resources, as StatusApp decoded them at start, give ApiConfig's placeholders. */
    @Test
    public void shippedConfigDecodesToThePlaceholders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reading the key resource as UTF-8 and comparing it shows the stored key is that file's
        // text, unchanged.
        assertEquals(new String(raw(app, R.raw.key), "utf-8"), XorDecoder.key);
        assertEquals("http://api.sampleapp.example/comment", ApiConfig.commentUrl);
        assertEquals("sampleapp", ApiConfig.appName);
        assertEquals("/netherlands", ApiConfig.countryPath);
        assertEquals("/submitplay", ApiConfig.submitPlayPath);
        assertEquals("/submitdo", ApiConfig.submitDoPath);
        assertEquals("View_category", ApiConfig.viewCategoryName);
        assertEquals("abc_list", ApiConfig.abcListKey);
        assertEquals("txt", ApiConfig.txtExtension);
        assertEquals("abc_list", ApiConfig.abcListCacheKey);
        assertEquals("acs", ApiConfig.acsKey);
        assertEquals("http://stats.sampleapp.example", ApiConfig.statsUrl);
        // baseUrl has since been pointed at the stand-in: its resource is decoded again.
        assertEquals("http://api.sampleapp.example", XorDecoder.decodePayload(raw(app, R.raw.config_base)));
    }

    /**
     * Reads a whole raw resource into a byte array; try-with-resources closes the stream even if
     * the read throws.
     */
    static byte[] raw(Context context, int id) throws Exception {
        try (InputStream in = context.getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }
}
