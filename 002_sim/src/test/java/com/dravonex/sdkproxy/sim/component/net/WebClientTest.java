/*
 * Tests WebClient against an in-process SimServer on a free loopback port, started before and
 * stopped after each test. Every completion callback appends one line to mHeard, so each assertion
 * checks both what was reported and how many callbacks fired. The cases cover a body split over
 * several streams, a request body that throws partway, and a POST sent through an HTTP proxy that
 * refuses the connection.
 */
package com.dravonex.sdkproxy.sim.component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import simserver.SimServer;

public class WebClientTest {
	private SimServer mServer;
	private String mHost;
	private final List<String> mHeard = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the OS pick a free port; getPort reads it back to build mHost.
		mServer = new SimServer(0, null).start();
		mHost = "http://127.0.0.1:" + mServer.getPort() + "/";
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	private static InputStream text(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	private WebClient.WebClientListener listener(final String name) {
		return new WebClient.WebClientListener() {
			public void OnCompleted(WebClient.ResponseState state, WebClient.ResponseData data) {
				try {
					// On OK the line holds the whole body as text; on any other state it holds the
					// response code. An IOException while reading is recorded in place of the
					// body.
					mHeard.add(name + " " + state + " " + (state == WebClient.ResponseState.OK
							? new String(ResponseDataEx.readAll(data), StandardCharsets.UTF_8) : data.getCode()));
				} catch (IOException e) {
					mHeard.add(name + " " + e);
				}
			}
		};
	}

	@Test
	public void readAllReadsPastWhatIsAvailable() throws Exception {
		// A SequenceInputStream reports as available only what its current part holds, so a reader
		// that stops when nothing is available would return just the first part.
		InputStream body = new SequenceInputStream(text("{\"Code\":"), text("200}"));
		assertEquals("{\"Code\":200}", new String(IOManager.ReadAll(body), StandardCharsets.UTF_8));
	}

	@Test
	public void aBodyThatFailsMidwayIsReportedAsPutDataError() {
		// The first part is read normally, then the next read throws.
		InputStream failing = new SequenceInputStream(text("{\"Ordercode\":"), new InputStream() {
			public int read() throws IOException {
				throw new IOException("read error");
			}
		});
		new WebClient().postSyncTask(mHost + "simuPay/SIMULATION", WebClientDataEx.stream(failing), listener("pay")).request();
		// Exactly one callback is expected: Error with Error_PutData.
		assertEquals("[pay Error " + WebClient.Error_PutData + "]", mHeard.toString());
	}

	@Test
	public void aPostTheProxyRefusesIsResentDirectlyToItsOwnListener() throws Exception {
		// A port that was bound and then closed most likely has no listener, so connecting to the
		// proxy is refused.
		ServerSocket closed = new ServerSocket(0);
		final int deadPort = closed.getLocalPort();
		closed.close();
		WebClient client = WebClient.create(() -> new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", deadPort)));
		WebClient.HttpTask pay = client.postSyncTask(mHost + "simuPay/SIMULATION",
				WebClientDataEx.stream(text("{\"Ordercode\":\"CPP0931\",\"Amount\":100}")), listener("pay"));
		// The check task is never requested; the single entry must be pay's, so the direct resend
		// reports to its own listener.
		client.getSyncTask(mHost + "check", listener("check"));
		pay.request();
		assertEquals(1, mHeard.size());
		assertTrue(mHeard.get(0), mHeard.get(0).startsWith("pay OK {\"Code\":200,"));
	}
}
