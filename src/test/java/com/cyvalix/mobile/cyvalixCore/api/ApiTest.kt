/*
 * Runs the real API client against a JDK HttpServer on loopback, with one path per outcome: a 200
 * JSON body, a 400 whose body carries a message, and a 401 with no body. setUp starts the server,
 * points the stored base URL at its port and sets the auth token before any call, so every request
 * carries the session header. tearDown stops the server after each test. A failed call comes back
 * as ResponseWrapper.Error, and a 401 is posted as ErrorEventHandling on the default EventBus.
 */
package com.cyvalix.mobile.cyvalixCore.api

import org.robolectric.RuntimeEnvironment
import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixCore.util.ErrorEventHandling
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    private lateinit var server: HttpServer
    /**
     * The handler adds to this list on the server's own thread while the test reads it, so the
     * list is synchronized.
     */
    private val authHeaders = Collections.synchronizedList(mutableListOf<String?>())

    class ErrorEvents {
        val codes: MutableList<Int> = Collections.synchronizedList(mutableListOf())

        @Subscribe
        fun onError(event: ErrorEventHandling) {
            codes.add(event.errorCodeValue)
        }
    }

    @Before
    fun setUp() {
        CoreDelegate.context = RuntimeEnvironment.getApplication()
        // Port 0 lets the OS choose a free port. The chosen port is read back from server.address
        // when the base URL is built.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/client/api/records") { exchange ->
            authHeaders.add(exchange.requestHeaders.getFirst("Authorization"))
            val body = """{"responseCode":0,"result":{"id":7}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/client/api/broken") { exchange ->
            val body = """{"message":"Field name is required"}""".toByteArray()
            exchange.sendResponseHeaders(400, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/client/api/private") { exchange ->
            exchange.sendResponseHeaders(401, -1)
            exchange.close()
        }
        server.start()
        CyvalixUtil.getInstance().getPreference().baseUrl = "http://127.0.0.1:${server.address.port}"
        KeyStoreHelper.authToken = "session-token"
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun successBodyComesBackWithTheSessionHeader() = runBlocking {
        val response = API.newApiSource().get("/client/api/records")

        assertTrue(response is ResponseWrapper.Success)
        assertEquals("""{"responseCode":0,"result":{"id":7}}""", (response as ResponseWrapper.Success).body.string())
        // The header is "Bearer Cyvalix " followed by KeyStoreHelper.authToken. single() also
        // fails if the server saw anything other than exactly one request.
        assertEquals("Bearer Cyvalix session-token", authHeaders.single())
    }

    @Test
    fun errorBodyBecomesAnError() = runBlocking {
        val response = API.newApiSource().get("/client/api/broken")

        assertTrue(response is ResponseWrapper.Error)
        val error = (response as ResponseWrapper.Error).error
        assertEquals(Type.API, error.type)
        // The error message is taken from the "message" field of the 400 body.
        assertEquals("Field name is required", error.message)
    }

    @Test
    fun unauthorizedReplyIsPostedForTheApp() = runBlocking {
        val events = ErrorEvents()
        EventBus.getDefault().register(events)
        try {
            // The call itself never completes: the app is told through the event and ends the
            // session.
            val response = withTimeoutOrNull(3000) { API.newApiSource().get("/client/api/private") }

            assertNull(response)
            assertEquals(listOf(401), events.codes.toList())
        } finally {
            // Unregistering in finally stops the subscriber from staying on the shared default bus
            // and collecting events from later tests.
            EventBus.getDefault().unregister(events)
        }
    }
}
