/*
 * Downloads random data from a local HttpServer through MultiThreadDownloader and checks the
 * merged file, the number of ranged requests and the error code from a failing server. serve
 * starts the server for the given status and returns its URL. download points the downloader's
 * parts at a temporary subdirectory, records the listener's result code in an array, and returns
 * whatever that array holds once download() returns.
 */
package com.huawei.mtd.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MultiThreadDownloaderTest {

	/**
	 * 300 × 1024 + 7 = 307207 bytes, filled from a Random seeded with 7 so every run serves the
	 * same content.
	 */
	private static final byte[] DATA = new byte[300 * 1024 + 7];

	static {
		new Random(7).nextBytes(DATA);
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;

	/**
	 * Counts only requests that carry a Range header, and is atomic because the cached thread pool
	 * can handle requests on several threads at once.
	 */
	private final AtomicInteger rangeRequests = new AtomicInteger();

	/** Serves DATA at /f, honouring "Range: bytes=a-b" with a 206; status other than 200 is sent bare. */
	private URL serve(final int status) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/f", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			// With no Range header, the whole file from 0 to DATA.length - 1 is sent with status
			// 200.
			int from = 0;
			int to = DATA.length - 1;
			// A non-200 status is sent with length -1, meaning no body, before any Range handling.
			if (status != 200) {
				ex.sendResponseHeaders(status, -1);
				ex.close();
				return;
			}
			if (range != null) {
				// Parses "bytes=a-b" into inclusive bounds. For example, "bytes=0-99" sends 100
				// bytes with a 206 and Content-Range "bytes 0-99/307207".
				String[] r = range.substring("bytes=".length()).split("-");
				from = Integer.parseInt(r[0]);
				to = Integer.parseInt(r[1]);
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + DATA.length);
				rangeRequests.incrementAndGet();
			}
			ex.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(DATA, from, to - from + 1);
			}
		});
		server.start();
		return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/f");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private int download(URL url, File target) {
		// Starts at Integer.MIN_VALUE, so a listener that never fires leaves that value for the
		// caller's comparison.
		final int[] code = { Integer.MIN_VALUE };
		MultiThreadDownloader downloader = new MultiThreadDownloader(url, target);
		downloader.setTempDir(new File(tmp.getRoot(), "parts").getPath());
		downloader.setMListener((d, result, error) -> code[0] = result);
		downloader.download();
		return code[0];
	}

	@Test
	public void downloadsFileInRangesAndMergesParts() throws Exception {
		File target = new File(tmp.getRoot(), "out.bin");
		// Success means the bytes match DATA, four ranged requests were made, and the parts
		// directory is empty after the merge.
		assertEquals(MultiDownloadListener.MDC_ERRCODE_SUCCESSFULL, download(serve(200), target));
		assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
		assertEquals("size probe + 3 ranges", 4, rangeRequests.get());
		assertEquals(0, new File(tmp.getRoot(), "parts").list().length);
	}

	@Test
	public void failingServerGivesErrorCode() throws Exception {
		assertEquals(MultiDownloadListener.MDC_ERRCODE_EXCEPTION,
				download(serve(500), new File(tmp.getRoot(), "out.bin")));
	}
}
