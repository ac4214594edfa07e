package ir.melvono.chi24;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ir.melvono.chi24.functions.Preferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

// Starts the news server stand-in (stubs/newsserver) on a copy of its data file and points the app at it.
class StandIn {
	final Process process;
	final int port;
	final File data;
	/**
	 * Synchronized because the reader thread appends while the test thread reads; printed also
	 * holds the list's lock while it iterates, as synchronizedList requires.
	 */
	final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

	StandIn(int port) throws Exception {
		// A port of zero or less means pick a free one.
		this.port = port > 0 ? port : freePort();
		data = File.createTempFile("news", ".xml");
		Files.copy(new File("stubs/newsserver/news.xml").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Given a .java file, the java launcher runs it in single-file source mode; stderr is
		// merged so that a startup error becomes the first line quoted in the exception.
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/newsserver/NewsServer.java",
				String.valueOf(this.port), data.getPath()).redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		String first = out.readLine();
		// null means the process ended before printing anything.
		if (first == null || !first.contains("listening"))
			throw new IllegalStateException("news server did not start: " + first);
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null;)
					lines.add(line);
			} catch (Exception e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	void pointApp(Context context) {
		Preferences.setValue(context, "Server", "http://127.0.0.1:" + port + "/api/");
	}

	// replaces text in the server's data file (it re-reads the file when it changes)
	void edit(String from, String to) throws Exception {
		String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
		Files.write(data.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		// Moves the timestamp two seconds ahead so it differs from the earlier value even when the
		// write falls within the same coarse file-system tick.
		data.setLastModified(System.currentTimeMillis() + 2000);
	}

	boolean printed(String start) {
		synchronized (lines) {
			for (String line : lines)
				if (line.startsWith(start))
					return true;
		}
		return false;
	}

	void stop() {
		process.destroy();
		data.delete();
	}

	// runs the main looper until the background work the app started has done what the test waits for
	static void await(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A last idle runs the tasks posted as the condition became true; for await(() -> true) it
		// is the only idle.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
