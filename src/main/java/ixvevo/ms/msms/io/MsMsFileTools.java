/*
 * Keeps a fixed registry of MS/MS result and spectrum file formats, and turns format choices into
 * readers and file-chooser filters. The static block fills a name-keyed LinkedHashMap, and then a
 * list copied from its values, before any method runs, so list position i holds the format whose
 * id is i. Lookups go by id, by exact name, or by engine plus extension. getFileFormats filters
 * the registry by engine and two tri-state flags, and the name, extension, chooser and lookup
 * helpers build on that filter. getFileReader picks a reader class by format id after first
 * writing the engine and format id into the caller's scan config.
 */
package ixvevo.ms.msms.io;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ixvevo.common.MScanException;
import ixvevo.ms.msms.dbengines.DbEngineScoring;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReader;
import ixvevo.ms.msms.dbengines.mascot.io.MascotHtmlFileReader;
import ixvevo.ms.msms.dbengines.mascot.io.MascotMgfFileReader;
import ixvevo.ms.msms.dbengines.mscandb.io.MScanDbOutFileReader;
import ixvevo.ms.msms.dbengines.pepatlas.io.PepAtlasHtmlFileReader;
import ixvevo.ms.msms.dbengines.sequest.io.SequestOutFileReader;
import ixvevo.ms.msms.dbengines.sequest.io.SequestSqtFileReader;
import ixvevo.ms.msms.dbengines.xtandem.io.XTandemFileReader;
import ixvevo.ms.msms.io.mzidentml.MzIdentFileReader;
import ixvevo.ms.msms.io.pepxml.PepXMLFileReader;
import ixvevo.ms.msparky.io.MSparkyListFileReader;
import ixvevo.ms.msparky.io.MSparkySaveFileReader;
import ixvevo.ui.io.MScanJFileChooser;
import ixvevo.ui.io.MScanJFileFilter;

public final class MsMsFileTools {

	/**
	 * Wildcard engine value for getFileFormats and getFileChooser, and also the default format id
	 * in MsMsScanConfig. It fails checkFormat, so it never names a registered format.
	 */
	public static final int FORMAT_ANY = -1;

	/**
	 * Format ids run from 0 to 20 without gaps and also serve as positions in mFileFormatsList,
	 * because init registers the formats in exactly this order. A new format needs the next id and
	 * must be put last in init, or index lookups return the wrong entry.
	 */
	public static final int FORMAT_MASCOT_DAT = 0;
	public static final int FORMAT_MASCOT_MZIDENTML = 1;
	public static final int FORMAT_MASCOT_PEPXML = 2;
	public static final int FORMAT_MASCOT_HTML = 3;
	public static final int FORMAT_MASCOT_MGF = 4;

	public static final int FORMAT_XTANDEM_XML = 5;
	public static final int FORMAT_XTANDEM_MZIDENTML = 6;
	public static final int FORMAT_XTANDEM_PEPXML = 7;

	public static final int FORMAT_SEQUEST_OUT = 8;
	public static final int FORMAT_SEQUEST_SQT = 9;
	public static final int FORMAT_SEQUEST_MZIDENTML = 10;
	public static final int FORMAT_SEQUEST_PEPXML = 11;
	
	public static final int FORMAT_MSGF_MZIDENTML = 12;

	public static final int FORMAT_MSCANDB_OUT = 13;
	public static final int FORMAT_MSCANDB_MZIDENTML = 14;
	
	public static final int FORMAT_GENERIC_PEPXML = 15;
	public static final int FORMAT_GENERIC_MZIDENTML = 16;

	public static final int FORMAT_PEPTIDEATLAS_HTML = 17;
	
	public static final int FORMAT_MSPARKY_LIST = 18;
	public static final int FORMAT_MSPARKY_SAVE = 19;
	
	public static final int FORMAT_GENERIC_MZML = 20;

	/**
	 * Tri-state filter for the spectra flag in getFileFormats: ANY ignores the flag, TRUE keeps
	 * formats whose hasSpectra() is true, and FALSE keeps those where it is false. Any other value
	 * matches nothing.
	 */
	public static final int SPECTRA_ANY = 0;
	public static final int SPECTRA_TRUE = 1;
	public static final int SPECTRA_FALSE = 2;

	/**
	 * Same tri-state scheme as the SPECTRA constants, applied to hasSequences().
	 */
	public static final int SEQUENCES_ANY = 0;
	public static final int SEQUENCES_TRUE = 1;
	public static final int SEQUENCES_FALSE = 2;

	/**
	 * Registry keyed by display name. LinkedHashMap keeps insertion order, which is what lets
	 * values() line up with the format ids; a repeated key would replace the earlier entry and
	 * shift every later position.
	 */
	private static LinkedHashMap<String, MsMsFileFormat> mFileFormatsHash = null;
	/**
	 * Values of mFileFormatsHash in id order, used for index lookups and ordered scans.
	 */
	private static ArrayList<MsMsFileFormat> mFileFormatsList = null;

	static {
		// Runs once when the class loads, so both collections are filled before any public method
		// can read them.
		MsMsFileTools.init();
	}

	private MsMsFileTools() {
		// prevent instantiation
	}

	// Database engine indices: 0 Mascot, 1 X!Tandem, 2 Sequest, 3 MS-GF+, 4 MScanDb, 5 generic
	private static void init() {
		// The capacity of 13 is only a starting size; the map grows to hold all 21 entries.
		mFileFormatsHash = new LinkedHashMap<String, MsMsFileFormat>(13);
		mFileFormatsHash.put("Mascot DAT", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MASCOT_DAT,
				0, "Mascot DAT", new String[] {
						".dat", ".datp" }, true, true));
		mFileFormatsHash.put("Mascot mzIdentML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MASCOT_MZIDENTML,
				0, "Mascot mzIdentML", new String[] { ".mzid" },
				true, false));
		mFileFormatsHash.put("Mascot pepXML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MASCOT_PEPXML,
				0, "Mascot pepXML", new String[] { ".pepXML" },
				true, false));
		mFileFormatsHash.put("Mascot HTML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MASCOT_HTML, 0,
				"Mascot HTML", new String[] { ".htm", ".html" }, true, false));
		mFileFormatsHash.put("Mascot MGF", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MASCOT_MGF, 0,
				"Mascot MGF", new String[] { ".mgf" }, false, true));
		mFileFormatsHash.put("X!Tandem XML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_XTANDEM_XML,
				1, "X!Tandem XML", new String[] { ".xml" },
				true, true));
		mFileFormatsHash.put("X!Tandem mzIdentML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_XTANDEM_MZIDENTML,
				1, "X!Tandem mzIdentML",
				new String[] { ".mzid" }, true, false));
		mFileFormatsHash.put("X!Tandem pepXML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_XTANDEM_PEPXML,
				1, "X!Tandem pepXML",
				new String[] { ".pepXML" }, true, false));
		mFileFormatsHash.put("Sequest OUT", new MsMsFileFormat(
				MsMsFileTools.FORMAT_SEQUEST_OUT, 2,
				"Sequest OUT", new String[] { ".out" }, true, false));
		mFileFormatsHash.put("Sequest SQT", new MsMsFileFormat(
				MsMsFileTools.FORMAT_SEQUEST_SQT, 2,
				"Sequest SQT", new String[] { ".sqt" }, true, false));
		mFileFormatsHash.put("Sequest mzIdentML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_SEQUEST_MZIDENTML,
				2, "Sequest mzIdentML",
				new String[] { ".mzid" }, true, false));
		mFileFormatsHash.put("Sequest pepXML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_SEQUEST_PEPXML,
				2, "Sequest pepXML",
				new String[] { ".pepXML" }, true, false));
		mFileFormatsHash.put("MS-GF+ mzIdentML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MSGF_MZIDENTML,
				3, "MS-GF+ mzIdentML",
				new String[] { ".mzid" }, true, false));
		mFileFormatsHash.put("MScanDb OUT", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MSCANDB_OUT, 4,
				"MScanDb OUT", new String[] { ".out" }, true, true));
		mFileFormatsHash.put("MScanDb mzIdentML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MSCANDB_MZIDENTML,
				4, "MScanDb mzIdentML",
				new String[] { ".mzid" }, true, false));
		mFileFormatsHash.put("Generic pepXML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_GENERIC_PEPXML,
				5, "Generic pepXML",
				new String[] { ".pepXML" }, true, false));
		mFileFormatsHash.put("Generic mzIdentML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_GENERIC_MZIDENTML,
				5, "Generic mzIdentML",
				new String[] { ".mzid" }, true, false));
		mFileFormatsHash.put("PepAtlas HTML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_PEPTIDEATLAS_HTML,
				5, "PepAtlas HTML",
				new String[] { ".html" }, true, false));
		mFileFormatsHash.put("MSparky LIST", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MSPARKY_LIST,
				5, "MSparky LIST",
				new String[] { ".list" }, true, false));
		mFileFormatsHash.put("MSparky SAVE", new MsMsFileFormat(
				MsMsFileTools.FORMAT_MSPARKY_SAVE,
				5, "MSparky SAVE",
				new String[] { ".save" }, true, false));
		mFileFormatsHash.put("Generic mzML", new MsMsFileFormat(
				MsMsFileTools.FORMAT_GENERIC_MZML,
				5, "Generic mzML",
				new String[] { ".mzml" }, false, true));
		// Snapshot taken after the last put, so later changes to the map would not reach this
		// list. Position i holds the entry with id i.
		mFileFormatsList = new ArrayList<MsMsFileFormat>(
				mFileFormatsHash.values());
	}

	public static boolean checkFormat(int format) {
		// Valid ids are 0 to size-1, that is 0 to 20. FORMAT_ANY and anything past the last format
		// return false.
		if (format < 0 || format >= MsMsFileTools.mFileFormatsHash.size()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns null for an id that fails checkFormat instead of throwing.
	 */
	public static MsMsFileFormat getFileFormat(int formatIndex) {
		MsMsFileFormat format = null;

		if (MsMsFileTools.checkFormat(formatIndex)) {
			format = MsMsFileTools.mFileFormatsList.get(formatIndex);
		}

		return format;
	}

	/**
	 * Exact, case-sensitive match on the display name, such as "Sequest SQT"; returns null when no
	 * entry has that name.
	 */
	public static MsMsFileFormat getFileFormat(String formatName) {
		return MsMsFileTools.mFileFormatsHash.get(formatName);
	}

	public static MsMsFileFormat getFileFormat(int dbEngine, int sequences,
			int spectra, String extension) {
		ArrayList<MsMsFileFormat> fileFormats = null;
		MsMsFileFormat format = null;
		String[] formatExt = null;

		// Lets callers pass either "mzid" or ".mzid". A null extension throws NullPointerException
		// here.
		if (!extension.startsWith(".")) {
			extension = "." + extension;
		}

		fileFormats = MsMsFileTools
				.getFileFormats(dbEngine, sequences, spectra);
		// The break leaves only the inner loop, so scanning continues and the last matching format
		// in id order wins. Example: engine FORMAT_ANY with "html" matches Mascot HTML (3) and
		// PepAtlas HTML (17) and gives 17, while engine 0 with "html" gives Mascot HTML. "mzid"
		// with FORMAT_ANY ends on Generic mzIdentML (16).
		for (int i = 0; i < fileFormats.size(); i++) {
			formatExt = fileFormats.get(i).getExtenstion();
			for (int j = 0; j < formatExt.length; j++) {
				// Both sides are lower-cased, so ".pepXML" matches "PEPXML" or "pepxml".
				if (formatExt[j].toLowerCase().equals(
						extension.toLowerCase())) {
					format = fileFormats.get(i);
					break;
				}
			}
		}

		return format;
	}

	/**
	 * Matches on engine and extension only, with both flags left open.
	 */
	public static MsMsFileFormat getFileFormat(int dbEngine, String extension) {
		return MsMsFileTools
				.getFileFormat(dbEngine,
						MsMsFileTools.SEQUENCES_ANY,
						MsMsFileTools.SPECTRA_ANY, extension);
	}

	/**
	 * Turns the engine name into an index through DbEngineScoring before the extension search.
	 */
	public static MsMsFileFormat getFileFormat(String dbEngine, String extension) {
		return MsMsFileTools.getFileFormat(
				DbEngineScoring.getDbEngineIndex(dbEngine), extension);
	}

	/**
	 * Returns the id of the registered format whose name equals this format's name, or -1 when no
	 * such name is registered. A null format throws NullPointerException.
	 */
	public static int getFileFormatId(MsMsFileFormat format) {
		// Normalize format
		int id = -1;

		// Reassigns the parameter to the registry's own entry, so the id comes from the registered
		// object rather than the one passed in.
		if ((format = MsMsFileTools.mFileFormatsHash.get(format.getName())) != null) {
			id = format.getId();
		}

		return id;
	}

	public static ArrayList<MsMsFileFormat> getFileFormats(int dbEngine,
			int sequences, int spectra) {
		ArrayList<MsMsFileFormat> fileFormats = null;
		MsMsFileFormat format = null;

		// A new list is built on every call; it is empty rather than null when nothing matches.
		fileFormats = new ArrayList<MsMsFileFormat>();
		for (int i = 0; i < MsMsFileTools.mFileFormatsList.size(); i++) {
			format = MsMsFileTools.mFileFormatsList.get(i);
			// && binds tighter than ||, so each flag test reads: ANY, or TRUE and the flag set, or
			// FALSE and the flag clear. Example: engine 2 with both flags ANY keeps ids 8 to 11,
			// in id order.
			if ((dbEngine == MsMsFileTools.FORMAT_ANY || format.getDbEngine() == dbEngine)
					&& (sequences == MsMsFileTools.SEQUENCES_ANY
							|| sequences == MsMsFileTools.SEQUENCES_TRUE
							&& format.hasSequences() || sequences == MsMsFileTools.SEQUENCES_FALSE
							&& !format.hasSequences())
					&& (spectra == MsMsFileTools.SPECTRA_ANY
							|| spectra == MsMsFileTools.SPECTRA_TRUE
							&& format.hasSpectra() || spectra == MsMsFileTools.SPECTRA_FALSE
							&& !format.hasSpectra())) {
				fileFormats.add(format);
			}
		}

		return fileFormats;
	}

	public static ArrayList<String> getExtensionsList(
			ArrayList<MsMsFileFormat> fileFormats) {
		String[] ext = null;
		ArrayList<String> extList = null;

		// Extensions are appended in format order and duplicates stay, so a list holding several
		// mzIdentML formats yields ".mzid" once for each.
		extList = new ArrayList<String>(fileFormats.size());
		for (int i = 0; i < fileFormats.size(); i++) {
			ext = fileFormats.get(i).getExtenstion();
			for (int j = 0; j < ext.length; j++) {
				extList.add(ext[j]);
			}
		}
		return extList;
	}

	public static String[] getExtensions(ArrayList<MsMsFileFormat> fileFormats) {
		String[] ext = null;
		ArrayList<String> extList = null;

		extList = MsMsFileTools.getExtensionsList(fileFormats);
		// Same order and duplicates as getExtensionsList, returned as an array.
		ext = extList.toArray(new String[extList.size()]);

		return ext;
	}

	public static MsMsFileFormat getDefaultFileFormat() {
		// Uses engine 0, so the default is Mascot DAT.
		return MsMsFileTools.getFileFormat(MsMsFileTools
				.getDefaultFileFormatIndex(0));
	}

	public static MsMsFileFormat getDefaultFileFormat(int dbEngine) {
		return MsMsFileTools.getFileFormat(MsMsFileTools
				.getDefaultFileFormatIndex(dbEngine));
	}

	public static int getDefaultFileFormatIndex(int dbEngine) {
		int defaultFormat = -1;

		// Engines 0 to 4 map to their own default. Every other value, including 5 and FORMAT_ANY,
		// falls back to Generic mzIdentML (16). All results pass checkFormat, so the
		// getDefaultFileFormat wrappers never get null.
		switch (dbEngine) {
		case 0:
			defaultFormat = MsMsFileTools.FORMAT_MASCOT_DAT;
			break;
		case 2:
			defaultFormat = MsMsFileTools.FORMAT_SEQUEST_SQT;
			break;
		case 1:
			defaultFormat = MsMsFileTools.FORMAT_XTANDEM_XML;
			break;
		case 3:
			defaultFormat = MsMsFileTools.FORMAT_MSGF_MZIDENTML;
			break;
		case 4:
			defaultFormat = MsMsFileTools.FORMAT_MSCANDB_OUT;
			break;
		default:
			defaultFormat = MsMsFileTools.FORMAT_GENERIC_MZIDENTML;
			break;
		}

		return defaultFormat;
	}

	public static String getFormatName(int formatIndex) {
		String name = null;
		MsMsFileFormat format = MsMsFileTools.getFileFormat(formatIndex);

		// Covers both an id outside 0 to 20 and a registered format whose name is null.
		if (format == null || (name = format.getName()) == null) {
			name = "Unknown format";
		}

		return name;
	}

	public static String[] getFileFormatNames(int dbEngine, int sequences,
			int spectra, boolean addAllEntry) {
		String[] names = null;
		ArrayList<MsMsFileFormat> fileFormats = null;

		fileFormats = MsMsFileTools.getFileFormats(dbEngine, sequences,
				spectra);

		// Returns null, not an empty array, when no format matches the filter.
		if (fileFormats.size() > 0) {
			// With addAllEntry, one extra last slot gets the engine-wide label. Example: engine 4
			// with both flags ANY and true gives the two MScanDb names followed by "All " + the
			// engine name + " formats", for a length of 3.
			names = new String[addAllEntry ? fileFormats.size() + 1
					: fileFormats.size()];

			for (int i = 0; i < fileFormats.size(); i++) {
				names[i] = fileFormats.get(i).getName();
			}

			if (addAllEntry) {
				names[fileFormats.size()] = "All "
						+ DbEngineScoring.getDbEngineName(dbEngine)
						+ " formats";
			}
		}

		return names;
	}

	/**
	 * Result formats are those passing SEQUENCES_TRUE; spectra are not filtered.
	 */
	public static String[] getResultFileFormatNames(int dbEngine,
			boolean addAllEntry) {
		return MsMsFileTools.getFileFormatNames(dbEngine,
				MsMsFileTools.SEQUENCES_TRUE, MsMsFileTools.SPECTRA_ANY, addAllEntry);
	}

	public static String[] getResultFileFormatNames(int dbEngine) {
		return MsMsFileTools.getFileFormatNames(dbEngine,
				MsMsFileTools.SEQUENCES_TRUE, MsMsFileTools.SPECTRA_ANY, false);
	}

	public static String[] getResultFileFormatNames(String dbEngineName) {
		return MsMsFileTools.getFileFormatNames(DbEngineScoring
				.getDbEngineIndex(dbEngineName),
				MsMsFileTools.SEQUENCES_TRUE, MsMsFileTools.SPECTRA_ANY, false);
	}

	public static MsMsFileReader getFileReader(int formatIndex,
			String filename, MsMsScanConfig scanConfig) throws MScanException {
		MsMsFileReader reader = null;
		MsMsFileFormat format = null;

		// An id outside 0 to 20 yields null here, and the next line then throws
		// NullPointerException before any reader is built.
		format = MsMsFileTools.getFileFormat(formatIndex);
		// Writes into the caller's config before the reader is constructed, so every reader
		// receives a config that already carries this engine and format id. The change persists
		// after the call.
		scanConfig.mDbEngine = format.getDbEngine();
		scanConfig.mDbEngineFileFormat = formatIndex;

		switch (formatIndex) {
		case MsMsFileTools.FORMAT_MASCOT_DAT:
			reader = new MascotDatFileReader(filename, scanConfig);
			break;

		// Every pepXML id shares one reader, whatever engine produced the file.
		case MsMsFileTools.FORMAT_MASCOT_PEPXML:
		case MsMsFileTools.FORMAT_XTANDEM_PEPXML:
		case MsMsFileTools.FORMAT_SEQUEST_PEPXML:
		case MsMsFileTools.FORMAT_GENERIC_PEPXML:
			reader = new PepXMLFileReader(filename, scanConfig);
			break;

		case MsMsFileTools.FORMAT_MASCOT_HTML:
			reader = new MascotHtmlFileReader(filename, scanConfig);
			break;

		case MsMsFileTools.FORMAT_MASCOT_MGF:
			reader = new MascotMgfFileReader(filename, scanConfig);
			break;

		case MsMsFileTools.FORMAT_XTANDEM_XML:
			reader = new XTandemFileReader(filename, scanConfig);
			break;

		// Likewise, all six mzIdentML ids share MzIdentFileReader.
		case MsMsFileTools.FORMAT_MASCOT_MZIDENTML:			
		case MsMsFileTools.FORMAT_XTANDEM_MZIDENTML:
		case MsMsFileTools.FORMAT_SEQUEST_MZIDENTML:
		case MsMsFileTools.FORMAT_MSGF_MZIDENTML:
		case MsMsFileTools.FORMAT_MSCANDB_MZIDENTML:
		case MsMsFileTools.FORMAT_GENERIC_MZIDENTML:
			reader = new MzIdentFileReader(filename, scanConfig);
			break;
			
		case MsMsFileTools.FORMAT_SEQUEST_OUT:
			reader = new SequestOutFileReader(filename, scanConfig, false);
			break;

		case MsMsFileTools.FORMAT_SEQUEST_SQT:
			reader = new SequestSqtFileReader(filename, scanConfig);
			break;

		case MsMsFileTools.FORMAT_MSCANDB_OUT:
			reader = new MScanDbOutFileReader(filename, scanConfig);
			break;

		case MsMsFileTools.FORMAT_PEPTIDEATLAS_HTML:
			reader = new PepAtlasHtmlFileReader(filename, scanConfig);
			break;

		case MsMsFileTools.FORMAT_MSPARKY_LIST:
			reader = new MSparkyListFileReader(filename, scanConfig);
			break;

		case MsMsFileTools.FORMAT_MSPARKY_SAVE:
			reader = new MSparkySaveFileReader(filename, scanConfig);
			break;

		// Ids without a case, such as Generic mzML (20), return null after the config has already
		// been updated.
		default:
			break;
		}

		return reader;
	}

	/**
	 * Dispatches on the format's own id, so the format object must carry one of the FORMAT_
	 * constants.
	 */
	public static MsMsFileReader getFileReader(MsMsFileFormat fileFormat,
			String filename, MsMsScanConfig scanConfig) throws MScanException {
		return MsMsFileTools.getFileReader(fileFormat.getId(), filename,
				scanConfig);
	}

	public static MScanJFileChooser getFileChooser(int dbEngine,
			int sequences, int spectra, String dir) {
		MScanJFileChooser fileChooser = new MScanJFileChooser(dir);
		ArrayList<MsMsFileFormat> fileFormats = null;
		MsMsFileFormat format = null;

		// Turns off the chooser's accept-all filter, so only the filters added below are offered.
		fileChooser.setAcceptAllFileFilterUsed(false);

		fileFormats = MsMsFileTools.getFileFormats(dbEngine,
				sequences, spectra);

		// the "all formats" filter is labelled after the engine unless any engine is allowed
		if (dbEngine == MsMsFileTools.FORMAT_ANY) {
			fileChooser.addChoosableFileFilter(new MScanJFileFilter(MsMsFileTools
					.getExtensions(fileFormats), "All supperted formats", true));
		} else {
			fileChooser.addChoosableFileFilter(new MScanJFileFilter(MsMsFileTools
					.getExtensions(fileFormats), "All "
					+ DbEngineScoring.getDbEngineName(dbEngine)
					+ " formats", true));
		}

		// i counts down while size - i - 1 counts up, so the per-format filters are added in id
		// order after the combined one. Example with three formats: i = 2, 1, 0 reads positions 0,
		// 1, 2.
		for (int i = fileFormats.size() - 1; i >= 0; i--) {
			format = fileFormats.get(fileFormats.size() - i - 1);
			fileChooser.addChoosableFileFilter(new MScanJFileFilter(format
					.getExtenstion(), format.getName(), true));
		}

		return fileChooser;
	}

}
