package com.nordebex.utilites;

import com.nordebex.main.PartyBombReload;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the latest version, as plain text, from the URL in the config key UpdateURL.
 */
public class Updater {

	private String latestVersion;

	/**
	 * currentVersion starts with "v", and so may the version read; a failed read throws.
	 */
	public void checkUpdate(String currentVersion) throws IOException {
		try (InputStream in = new URL(PartyBombReload.getInstance().getConfig().getString("UpdateURL")).openStream()) {
			String version = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().replaceFirst("^v", "");
			latestVersion = currentVersion.equals("v" + version) ? null : version;
		}
	}

	/**
	 * The latest version without the "v", or null when it is the current one.
	 */
	public String getLatestVersion() {
		return latestVersion;
	}

}
