/*
 * Checks that DashboardTransformer.transform applies cockpittransform.xsl to cockpit.xml in the
 * given directory and writes the text result to data.json, with each test using a fresh temporary
 * folder.
 */
package org.caldavan.dashboard.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DashboardTransformerTest {

	/**
	 * Text output wraps each k element's text in brackets, so three k elements yield exactly
	 * [a][b][c].
	 */
	private static final String XSL = "<xsl:stylesheet version=\"1.0\""
			+ " xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:output method=\"text\"/>"
			+ "<xsl:template match=\"k\">[<xsl:value-of select=\".\"/>]</xsl:template></xsl:stylesheet>";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private void write(String name, String text) throws Exception {
		Files.write(new File(dir.getRoot(), name).toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void transformReplacesDataJson() throws Exception {
		write("cockpit.xml", "<c><k>a</k><k>b</k><k>c</k></c>");
		write("cockpittransform.xsl", XSL);
		File data = new File(dir.getRoot(), "data.json");
		// The null entry runs with no existing data.json; the longer old content would leave
		// trailing bytes if the output did not fully replace it.
		for (String old : new String[] { null, "{\"old\":1,\"longer\":true}" }) {
			if (old != null) {
				write("data.json", old);
			}
			DashboardTransformer.transform(dir.getRoot().getPath());
			assertEquals("[a][b][c]", new String(Files.readAllBytes(data.toPath()), "UTF-8"));
		}
	}

	@Test(expected = RuntimeException.class)
	public void missingCockpitThrowsAndLeavesNoDataJson() throws Exception {
		write("cockpittransform.xsl", XSL);
		try {
			DashboardTransformer.transform(dir.getRoot().getPath());
		} finally {
			// Runs while the exception propagates; a count of 1 means only the stylesheet exists
			// and no data.json was created.
			assertEquals(1, dir.getRoot().list().length);
		}
	}
}
