/*
 * Parses a Mascot DAT result file into a header, fixed and variable PTMs, proteins and ranked
 * queries for the generic MS/MS reader. readFile first splits the MIME parts into one key=value
 * map per section. It then builds, in this order, the header from parameters, the PTMs from
 * masses, and the queries from summary, peptides and queryN, since later steps read fields that
 * earlier ones set. Assignments naming the same accession share one protein hit through a map
 * keyed by accession. Runtime parse errors are wrapped into an MScanException naming the file.
 */
package ixvevo.ms.msms.dbengines.mascot.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMTools;
import ixvevo.ms.msms.MsMsAssignment;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.io.MsMsFileHeader;
import ixvevo.ms.msms.io.MsMsFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;
import ixvevo.ms.msms.spectrum.MsMsSpectrum;
import ixvevo.ms.quantitation.isobaric.IsobaricMethod;
import ixvevo.ms.quantitation.isobaric.IsobaricTools;
import ixvevo.ms.quantitation.isobaric.IsobaricTools2;

/*****************************************
 * Reader of Mascot DAT result files (MIME multipart, one part per section of key=value lines):
 * sections parameters, masses, summary, peptides and queryN
 *****************************************/
public class MascotDatFileReader extends MsMsFileReader {
	/**
	 * Matches a part header line; the quoted name becomes the section key, e.g. name="summary"
	 * gives summary.
	 */
	private static final Pattern PART_PATTERN = Pattern.compile("Content-Type: application/x-Mascot; name=\"(.*)\"");
	/**
	 * Captures each quoted accession followed by a colon in the protein list after the semicolon
	 * of a peptides line.
	 */
	private static final Pattern PROTEIN_PATTERN = Pattern.compile("\"([^\"]*)\":");
	private static final double REPORTER_MMD = 0.05d; //Da
	private static final int REPORTER_MMD_UNIT = 1; //Da in MassTools.MMD_UNITS

	/**************************
	 * Protected Data Members *
	 **************************/
	protected HashMap<String, HashMap<String, String>> mSections = null;
	protected PTM[] mFixedPTMs = null;
	/**
	 * Keyed by the number N of the masses key deltaN, which is also the digit a peptide's varmods
	 * string uses for that PTM.
	 */
	protected HashMap<Integer, PTM> mVariablePTMs = null; //by deltaN index
	protected HashMap<String, MsMsProteinHit> mProteins = null;

	/***************
	 * Constructor *
	 ***************/
	public MascotDatFileReader(String filename, MsMsScanConfig scanConfig) {
		super(filename, scanConfig);
	}

	/*****************
	 * Reading *
	 *****************/
	/**Reads the header (search parameters) and the queries with their assignments
	 * @throws MScanException naming the file when it cannot be read or is not a DAT file
	 */
	@Override
	public void readFile() throws MScanException {
		readSections();
		// Both sections are required because readHeader and readQueries use them without null
		// checks.
		if(!mSections.containsKey("parameters") || !mSections.containsKey("summary")) {
			throw new MScanException("Not a Mascot DAT file (no parameters or summary section): " + mFilename);
		}
		try {
			readHeader();
			// Must follow readHeader, since it stores the PTMs into the mHeader that readHeader
			// creates.
			readMasses();
			// A fresh map per read, so protein hits from an earlier readFile call are not shared
			// with this one.
			mProteins = new HashMap<String, MsMsProteinHit>();
			readQueries();
		}
		catch(RuntimeException e) {
			// Number format, index and null errors from malformed values all end here as a checked
			// exception.
			throw new MScanException("Wrong Mascot DAT file " + mFilename + ": " + e);
		}
	}

	/**Reads all parts into key=value maps by section name
	 */
	private void readSections() throws MScanException {
		HashMap<String, String> section = null;
		String boundary = null;
		String line = null;
		Matcher matcher = null;
		int index = -1;

		mSections = new HashMap<String, HashMap<String, String>>();
		try(BufferedReader reader = new BufferedReader(new FileReader(mFilename))) {
			while((line = reader.readLine())!=null) {
				// Until a boundary is found the lines are MIME header; a part start seen first
				// stops the scan, and the boundary check after the loop then rejects the file.
				if(boundary==null) {
					//MIME header: the boundary comes before the first part
					if((index = line.indexOf("boundary="))!=-1) {
						// Quotes are removed and the "--" prefix of separator lines is added:
						// boundary="abc" gives --abc, which also matches the closing --abc--.
						boundary = "--" + line.substring(index + 9).replace("\"", "").trim();
					}
					else if(line.startsWith("--") || line.startsWith("Content-Type: application/x-Mascot")) {
						break;
					}
				}
				else if(line.startsWith(boundary)) {
					// A separator closes the current part; the next Content-Type line opens the
					// following section.
					section = null;
				}
				else if(section==null && (matcher = PART_PATTERN.matcher(line)).matches()) {
					section = new HashMap<String, String>();
					mSections.put(matcher.group(1), section);
				}
				else if(section!=null && (index = line.indexOf('='))>0) {
					section.put(line.substring(0, index), line.substring(index + 1));
				}
			}
		}
		catch(IOException e) {
			throw new MScanException("Cannot read file " + mFilename + ": " + e.getMessage());
		}
		if(boundary==null) {
			throw new MScanException("Not a Mascot DAT file (no MIME boundary): " + mFilename);
		}
	}

	/**Header from the parameters section
	 */
	private void readHeader() {
		HashMap<String, String> params = mSections.get("parameters");

		mHeader = new MsMsFileHeader();
		mHeader.setEnzymeName(params.get("CLE"));
		// -1 marks the missed cleavages as absent.
		mHeader.setMissedCleavages(params.containsKey("PFA") ? Integer.parseInt(params.get("PFA").trim()) : -1);
		mHeader.setParentMassValues(params.get("MASS"));
		// The single MASS value sets both the precursor and the fragment mass type.
		mHeader.setFragmentMassValues(params.get("MASS"));
		if(params.containsKey("TOL")) {
			// TOL is one symmetric tolerance, so it fills both the negative and the positive side.
			mHeader.setParentNegMMD(Double.parseDouble(params.get("TOL")));
			mHeader.setParentPosMMD(Double.parseDouble(params.get("TOL")));
		}
		mHeader.setParentMMDUnitName(params.get("TOLU"));
		if(params.containsKey("ITOL")) {
			mHeader.setFragmentNegMMD(Double.parseDouble(params.get("ITOL")));
			mHeader.setFragmentPosMMD(Double.parseDouble(params.get("ITOL")));
		}
		mHeader.setFragmentMMDUnitName(params.get("ITOLU"));
		mHeader.setCharges(params.get("CHARGE"));
		if(params.get("INSTRUMENT")!=null) {
			mHeader.setInstrumentName(params.get("INSTRUMENT"));
		}
		mHeader.setQuantitation(params.get("QUANTITATION")!=null ? params.get("QUANTITATION") : "");
	}

	/**PTMs of the masses section (deltaN variable, FixedModN fixed), named in the header
	 */
	private void readMasses() {
		HashMap<String, String> masses = mSections.get("masses");
		Vector<PTM> fixed = new Vector<PTM>();
		String value = null;

		mVariablePTMs = new HashMap<Integer, PTM>();
		// Keys are read from 1 up to the first missing number, so delta1 and delta3 without delta2
		// yield only delta1; without a masses section no PTMs are made.
		for(int i=1; masses!=null && (value = masses.get("delta" + i))!=null; i++) {
			mVariablePTMs.put(i, createPTM(value, false));
		}
		for(int i=1; masses!=null && (value = masses.get("FixedMod" + i))!=null; i++) {
			fixed.add(createPTM(value, true));
		}
		mFixedPTMs = fixed.toArray(new PTM[fixed.size()]);
		mHeader.setFixedPTMs(mFixedPTMs);
		mHeader.setVariablePTMs(mVariablePTMs.values().toArray(new PTM[mVariablePTMs.size()]));
	}

	/**PTM from a "mass,name" value: the common one of the name, else a new one of the mass
	 */
	private static PTM createPTM(String value, boolean fixed) {
		// Splits at the first comma: "15.994915,Oxidation (M)" gives the name Oxidation (M), found
		// in the common table, so its mass text is not parsed.
		int index = value.indexOf(',');
		String name = value.substring(index + 1);
		PTM ptm = PTMTools.getPTM(name, fixed);

		return (ptm!=null ? ptm : new PTM(name, Double.parseDouble(value.substring(0, index)), fixed, null));
	}

	/**Queries from the summary, peptides and queryN sections
	 */
	private void readQueries() {
		HashMap<String, String> summary = mSections.get("summary");
		HashMap<String, String> peptides = mSections.get("peptides");
		HashMap<String, String> section = null;
		Vector<MsMsQuery> queries = new Vector<MsMsQuery>();
		MsMsQuery query = null;
		MsMsSpectrum spectrum = null;
		// Chosen once before the loop, as it depends only on the header and the scan
		// configuration.
		IsobaricMethod method = (mScanConfig.mGetITraq ? getITraqMethod() : null);
		String[] qexp = null;
		String value = null;
		int matches = 0;
		int charge = 0;

		// Queries are numbered from 1 up to the first missing qexpN key; the second comma field of
		// that value is the charge.
		for(int n=1; (value = summary.get("qexp" + n))!=null; n++) {
			//precursor
			qexp = value.split(",");
			section = mSections.get("query" + n);
			// A charge in the queryN section takes precedence over the summary one.
			value = (section!=null && section.get("charge")!=null ? section.get("charge") : qexp[1]);
			charge = Integer.parseInt(value.replace("+", "").replace("-", "").trim());
			// Signs are stripped for parsing and restored from a trailing minus: "2-" gives -2,
			// "3+" gives 3.
			query = new MsMsQuery(n, (value.endsWith("-") ? -charge : charge));
			matches = Integer.parseInt(summary.get("qmatch" + n));
			// Identity threshold is 10*log10(20*matches) with matches at least 1, e.g. 50 matches
			// give 10*log10(1000) = 30; qplughole, when present, is the homology threshold, else 0
			// for none.
			query.setThresholds(matches, 10.0d*Math.log10(20.0d*Math.max(matches, 1)),
					(summary.get("qplughole" + n)!=null ? Double.parseDouble(summary.get("qplughole" + n)) : 0.0d));
			//assignments by rank
			for(int m=1; peptides!=null && (value = peptides.get("q" + n + "_p" + m))!=null && !value.equals("-1"); m++) {
				query.addAssignment(createAssignment(n, value));
				if(mScanConfig.mOnlyFirstAssignment) {
					break;
				}
			}
			//spectrum and iTRAQ values
			spectrum = (section!=null && section.get("Ions1")!=null ? createSpectrum(section.get("Ions1")) : null);
			if(mScanConfig.mReadSpectra) {
				query.setSpectrum(spectrum);
			}
			if(mScanConfig.mGetITraq) {
				query.setITraq(getITraq(spectrum, method));
			}
			queries.add(query);
		}
		mQueries = queries.toArray(new MsMsQuery[queries.size()]);
	}

	/**Assignment from a peptides line:
	 * missed,Mr,delta,ions,SEQUENCE,peaks,varmods,score,...;"ACC":frame:start:end:multiplicity,...
	 */
	private MsMsAssignment createAssignment(int queryNr, String value) {
		int index = value.indexOf(';');
		// Comma fields before the semicolon: fields[4] is the sequence, fields[6] the varmods
		// string and fields[7] the score.
		String[] fields = (index!=-1 ? value.substring(0, index) : value).split(",");
		AminoAcidSequence sequence = new AminoAcidSequence(fields[4]);
		Vector<MsMsProteinHit> proteins = new Vector<MsMsProteinHit>();
		MsMsProteinHit protein = null;
		Matcher matcher = null;
		int digit = 0;
		int position = 0;

		//fixed PTMs: on the residues or the terminus of their name
		for(PTM ptm : mFixedPTMs) {
			for(int i=0; i<sequence.length(); i++) {
				if(ptm.isAllowed(fields[4].charAt(i), i, sequence.length())) {
					sequence.setPTM(i, ptm);
				}
			}
		}
		//variable PTMs: one digit per position, first and last for the termini
		for(int i=0; i<fields[6].length(); i++) {
			// One base-36 character per position, so modification numbers above 9 use letters ('A'
			// is 10); 0 means unmodified.
			if((digit = Character.digit(fields[6].charAt(i), 36))>0) {
				// Varmods has one extra character at each end for the termini: for PEPTIDE with 9
				// characters, index 0 and 1 map to residue 0 and index 8 maps to residue 6.
				position = Math.min(Math.max(i - 1, 0), sequence.length() - 1);
				// An unknown number is logged and skipped; the assignment is still created.
				if(mVariablePTMs.get(digit)==null) {
					mWarnings.add("Query " + queryNr + ": unknown modification " + digit + " in " + fields[4]);
					continue;
				}
				sequence.setPTM(position, mVariablePTMs.get(digit));
			}
		}
		//proteins
		matcher = PROTEIN_PATTERN.matcher(index!=-1 ? value.substring(index + 1) : "");
		while(matcher.find()) {
			if((protein = mProteins.get(matcher.group(1)))==null) {
				protein = new MsMsProteinHit(matcher.group(1));
				mProteins.put(protein.getId(), protein);
			}
			proteins.add(protein);
		}

		return new MsMsAssignment(sequence, Double.parseDouble(fields[7]), proteins);
	}

	/**Spectrum from an Ions1 line: mz:intensity,...
	 */
	private static MsMsSpectrum createSpectrum(String ions) {
		// Each peak is split at its first colon: "145.1:230" gives m/z 145.1 and intensity 230;
		// the spectrum is sized to the peak count.
		String[] peaks = ions.split(",");
		MsMsSpectrum spectrum = new MsMsSpectrum(peaks.length);
		int index = -1;

		for(int i=0; i<peaks.length; i++) {
			index = peaks[i].indexOf(':');
			spectrum.setPeak(i, Double.parseDouble(peaks[i].substring(0, index)), Double.parseDouble(peaks[i].substring(index + 1)));
		}
		return spectrum;
	}

	/**4 or 8 plex by the iTRAQ configuration or else the quantitation parameter; null when neither gives one
	 */
	private IsobaricMethod getITraqMethod() {
		int tags = 0;

		// Without an iTRAQ configuration the method comes from the header, so readHeader must have
		// run.
		if(mScanConfig.mITraqConfig==null) {
			return IsobaricTools2.getIsobaricMethod(mHeader);
		}
		for(int[] tagsClass : mScanConfig.mITraqConfig.mClasses) {
			for(int tag : tagsClass) {
				// The plex size is one more than the largest tag index in any class, so any tag
				// index of 4 or more selects 8plex.
				tags = Math.max(tags, tag + 1);
			}
		}
		return (tags>4 ? IsobaricMethod.ITRAQ8PLEX : IsobaricMethod.ITRAQ4PLEX);
	}

	/**Reporter ions intensities matched in the spectrum (0 where absent); null without a method
	 */
	private static double[] getITraq(MsMsSpectrum spectrum, IsobaricMethod method) {
		List<MsMsIonPeak> peaks = null;
		double[] values = null;

		if(method==null) {
			return null;
		}

		values = new double[method.getTagCount()];
		// With no reporter peak list all values stay 0; otherwise list entry i gives the intensity
		// of tag i.
		if((peaks = IsobaricTools.getReporterIonPeaks(spectrum, method, REPORTER_MMD, REPORTER_MMD_UNIT))!=null) {
			for(int i=0; i<values.length; i++) {
				values[i] = (peaks.get(i)!=null ? peaks.get(i).getIntensity() : 0.0d);
			}
		}
		return values;
	}
}
