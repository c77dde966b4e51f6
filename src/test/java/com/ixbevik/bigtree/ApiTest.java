/*
 * Points a Retrofit client at a local MockWebServer, asks for page 2 with limit 10 through
 * getCommodityList, and checks both the request that reached the server and the parsed answer. The
 * server returns one canned JSON body with two items, so the test expects success true and two
 * entries in data.
 */
package com.ixbevik.bigtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.model.Result;
import com.ixbevik.bigtree.model.api.ApiDefine;
import com.ixbevik.bigtree.model.api.ApiRequestInterceptor;
import com.ixbevik.bigtree.model.api.ApiService;
import com.ixbevik.bigtree.util.gson.GsonWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/** J15: the topics API, served here by a local server in place of the public endpoint. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void topicsAreRequestedWithHeadersAndParsed() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[{\"id\":\"a\"},{\"id\":\"b\"}]}"));
            server.start();
            // GsonWrapper's Gson and ApiRequestInterceptor are plugged in, so the header and
            // parsing checks below test them.
            ApiService service = new RestAdapter.Builder()
                    .setEndpoint(server.url("/api").toString())
                    .setConverter(new GsonConverter(GsonWrapper.gson))
                    .setRequestInterceptor(new ApiRequestInterceptor())
                    .build()
                    .create(ApiService.class);

            // Holds the answer the callback receives, read later on the test thread.
            final AtomicReference<Result<List<Commodity>>> answer = new AtomicReference<>();
            service.getCommodityList(2, 10, new Callback<Result<List<Commodity>>>() {
                @Override
                public void success(Result<List<Commodity>> result, Response response) {
                    answer.set(result);
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request is rethrown rather than leaving the answer empty.
                    throw error;
                }
            });
            // takeRequest blocks until the request arrives, so these checks do not race the call.
            RecordedRequest request = server.takeRequest();
            // The endpoint "/api" plus the service path give this full path, with page and limit
            // as query parameters.
            assertEquals("/api/v1/topics?page=2&limit=10", request.getPath());
            assertEquals(ApiDefine.USER_AGENT, request.getHeader("User-Agent"));
            assertEquals("application/json", request.getHeader("Accept"));
            // The callback runs on the main looper, which Robolectric runs only when idled; up to
            // 100 rounds of 20 ms allow about 2 seconds before the asserts.
            for (int i = 0; i < 100 && answer.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // If no answer came in time, answer.get() is null here and the test fails.
            assertTrue(answer.get().success);
            assertEquals(2, answer.get().data.size());
        }
    }
}
