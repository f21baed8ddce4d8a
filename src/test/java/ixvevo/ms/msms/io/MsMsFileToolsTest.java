/*
 * Checks MsMsFileTools, the registry of MS/MS result file formats. It looks formats up by id, by
 * name and by engine plus extension, lists format names per engine, and maps each format id to its
 * reader class, which also stamps the format id and engine onto the MsMsScanConfig passed in. It
 * also checks the file-chooser filters built for one engine and for all engines.
 */
package ixvevo.ms.msms.io;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.junit.Test;

import ixvevo.ms.msms.dbengines.mascot.io.*;
import ixvevo.ms.msms.dbengines.mscandb.io.MScanDbOutFileReader;
import ixvevo.ms.msms.dbengines.pepatlas.io.PepAtlasHtmlFileReader;
import ixvevo.ms.msms.dbengines.sequest.io.*;
import ixvevo.ms.msms.dbengines.xtandem.io.XTandemFileReader;
import ixvevo.ms.msms.io.mzidentml.MzIdentFileReader;
import ixvevo.ms.msms.io.pepxml.PepXMLFileReader;
import ixvevo.ms.msparky.io.*;
import ixvevo.ui.io.MScanJFileChooser;
import ixvevo.ui.io.MScanJFileFilter;

public class MsMsFileToolsTest {

	@Test
	public void formatLookUps() {
		assertEquals("Mascot DAT", MsMsFileTools.getFileFormat(MsMsFileTools.FORMAT_MASCOT_DAT).getName());
		assertEquals(MsMsFileTools.FORMAT_SEQUEST_SQT, MsMsFileTools.getFileFormat("Sequest SQT").getId());
		// Lookup by engine name and extension.
		assertEquals("Mascot DAT", MsMsFileTools.getFileFormat("Mascot", "DATP").getName());
		assertEquals("X!Tandem XML", MsMsFileTools.getFileFormat("X!Tandem", ".xml").getName());
		assertEquals("Generic mzIdentML", MsMsFileTools.getFileFormat(MsMsFileTools.FORMAT_ANY, ".mzid").getName());
		// Null when the engine has no format with that extension.
		assertNull(MsMsFileTools.getFileFormat("Mascot", ".out"));
		// The id is found from the format's name; the object's own id of −7 is not used.
		assertEquals(MsMsFileTools.FORMAT_MSCANDB_OUT, MsMsFileTools.getFileFormatId(new MsMsFileFormat(-7, 0, "MScanDb OUT", null, true, true)));
		assertArrayEquals(new String[] {"Mascot DAT", "Mascot mzIdentML", "Mascot pepXML", "Mascot HTML"}, MsMsFileTools.getResultFileFormatNames("Mascot"));
		// Mascot formats that carry spectra; the true flag appends an "All Mascot formats" entry.
		assertArrayEquals(new String[] {"Mascot DAT", "Mascot MGF", "All Mascot formats"},
				MsMsFileTools.getFileFormatNames(0, MsMsFileTools.SEQUENCES_ANY, MsMsFileTools.SPECTRA_TRUE, true));
		assertArrayEquals(new String[] {"MS-GF+ mzIdentML", "All MS-GF+ formats"}, MsMsFileTools.getResultFileFormatNames(3, true));
		// Null when no format matches the filters.
		assertNull(MsMsFileTools.getFileFormatNames(MsMsFileTools.FORMAT_ANY, MsMsFileTools.SEQUENCES_FALSE, MsMsFileTools.SPECTRA_FALSE, false));
		assertEquals("Mascot DAT", MsMsFileTools.getDefaultFileFormat().getName());
		assertEquals("Sequest SQT", MsMsFileTools.getDefaultFileFormat(2).getName());
		assertEquals("Generic mzIdentML", MsMsFileTools.getDefaultFileFormat(MsMsFileTools.FORMAT_ANY).getName());
		// 21 is one past the highest id in the reader table below, and it gets the fallback name.
		assertEquals("Unknown format", MsMsFileTools.getFormatName(21));
	}

	@Test
	public void fileReaderOfEachFormat() throws Exception {
		// Listed by format id 0 to 20; id 20 has no reader, so getFileReader must return null
		// there.
		Class<?>[] readers = {MascotDatFileReader.class, MzIdentFileReader.class, PepXMLFileReader.class, MascotHtmlFileReader.class,
				MascotMgfFileReader.class, XTandemFileReader.class, MzIdentFileReader.class, PepXMLFileReader.class, SequestOutFileReader.class,
				SequestSqtFileReader.class, MzIdentFileReader.class, PepXMLFileReader.class, MzIdentFileReader.class, MScanDbOutFileReader.class,
				MzIdentFileReader.class, PepXMLFileReader.class, MzIdentFileReader.class, PepAtlasHtmlFileReader.class,
				MSparkyListFileReader.class, MSparkySaveFileReader.class, null};
		for (int id = 0; id < readers.length; id++) {
			MsMsScanConfig config = new MsMsScanConfig();
			// Besides building the reader, getFileReader writes the format id and its engine into
			// config, which the next two lines check.
			MsMsFileReader reader = MsMsFileTools.getFileReader(id, "f", config);
			assertEquals(readers[id], reader == null ? null : reader.getClass());
			assertEquals(id, config.mDbEngineFileFormat);
			assertEquals(MsMsFileTools.getFileFormat(id).getDbEngine(), config.mDbEngine);
		}
	}

	@Test
	public void fileChooserFilters() {
		MScanJFileChooser chooser = MsMsFileTools.getFileChooser(2, MsMsFileTools.SEQUENCES_ANY, MsMsFileTools.SPECTRA_ANY, null);
		FileFilter[] filters = chooser.getChoosableFileFilters();
		// One combined filter for all Sequest formats, then one filter for each of its four
		// formats.
		assertEquals(5, filters.length);
		assertEquals("All Sequest formats", filters[0].getDescription());
		// The combined filter carries the extensions of all four Sequest formats.
		assertArrayEquals(new String[] {"out", "sqt", "mzid", "pepXML"}, ((MScanJFileFilter) filters[0]).getExtensions());
		assertEquals("Sequest OUT", filters[1].getDescription());
		assertEquals("Sequest pepXML", filters[4].getDescription());
		// Extension matching ignores case, and the SQT filter rejects an .out file.
		assertTrue(filters[2].accept(new File("a.SQT")));
		assertFalse(filters[2].accept(new File("a.out")));
		filters = MsMsFileTools.getFileChooser(MsMsFileTools.FORMAT_ANY, MsMsFileTools.SEQUENCES_FALSE, MsMsFileTools.SPECTRA_ANY, null)
				.getChoosableFileFilters();
		// With FORMAT_ANY the combined filter covers every format that matches the filters.
		assertEquals("All supperted formats", filters[0].getDescription());
		assertEquals("Mascot MGF", filters[1].getDescription());
		assertEquals("Generic mzML", filters[2].getDescription());
	}
}
