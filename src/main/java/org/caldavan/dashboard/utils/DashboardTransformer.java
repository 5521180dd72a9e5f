/*
 * Rebuilds data.json in the given directory by applying cockpittransform.xsl there to cockpit.xml,
 * removing any old output first and any partial output on failure.
 */
package org.caldavan.dashboard.utils;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

public class DashboardTransformer {
	
	public static void transform(String filePath) {
		try {
			File file = new File(filePath, "data.json");
			Logger log = Logger.getLogger(DashboardTransformer.class);
			// delete also returns false when no earlier file exists; the run continues either way.
			if (file.delete()) {
				log.info(file.getAbsolutePath() + " is deleted!");
			} else {
				log.error("Delete operation is failed.");
			}
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer(new StreamSource(
					new File(filePath,"cockpittransform.xsl")));

			try (FileOutputStream out = new FileOutputStream(
					new File(filePath, "data.json"))) {
				transformer.transform(new StreamSource(new File(filePath,"cockpit.xml")),
						new StreamResult(out));
			}
		} catch (Exception e) {
			// Removes half-written output, then rethrows unchecked, wrapping checked transform and
			// I/O errors.
			new File(filePath, "data.json").delete();
			throw new RuntimeException(e);
		}

	}
}
