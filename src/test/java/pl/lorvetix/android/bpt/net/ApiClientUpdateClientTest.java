/*
 * Checks that fields posted with updateClient come back merged with the unchanged ones, and that a
 * later getClient returns the same stored values. The helper sends either request, waits until the
 * callback has set an answer, and returns the parsed Client.
 */
package pl.lorvetix.android.bpt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.android.volley.VolleyError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.model.Client;

@RunWith(RobolectricTestRunner.class)
public class ApiClientUpdateClientTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void postedFieldsAreStoredAndReturnedByTheNextGetClient() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", "600999888");
        params.put("city", "Gdańsk");

        // Only phone and city are sent; the name from the stored record must still be there.
        Client updated = call(params);
        assertEquals("600999888", updated.getPhone());
        assertEquals("Gdańsk", updated.getCity());
        assertEquals("Jan", updated.getName());

        // A null map makes the helper call getClient, which reads the record back.
        Client read = call(null);
        assertEquals("600999888", read.getPhone());
        assertEquals("Gdańsk", read.getCity());
    }

    /** updateClient with the params, or getClient when they are null; the answer once it came. */
    private static Client call(Map<String, String> params) {
        // A one-element array lets the anonymous callback hand the answer out; the wait ends once
        // it is non-null.
        final Client[] answer = new Client[1];
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(ApiRequest request, Object response) {
                answer[0] = (Client) response;
            }

            @Override
            public void onError(ApiRequest request, VolleyError error) {
                // Any error fails the test at once instead of waiting for an answer that never
                // comes.
                fail(String.valueOf(error));
            }
        };
        if (params != null) {
            ApiClient.getInstance().updateClient(params, callback);
        } else {
            ApiClient.getInstance().getClient(callback);
        }
        Screens.waitUntil(() -> answer[0] != null);
        return answer[0];
    }
}
