package ixvevo.ms.msms;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ixvevo.ms.mass.AminoAcid;
import ixvevo.ms.mass.AminoAcidSequence;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.NeutralLoss;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.msms.spectrum.MsMsIonPeak;

/**
 * Contains methods for MS/MS fragmentation references.<br>
 * See: Roepstorff, P., & Fohlman, J. (1984). Proposal for a common nomenclature
 * for sequence ions in mass spectra of peptides. Biomedical mass spectrometry, 11(11), 601.
 */
public class MsMsFragmentationTools {
	
	/** The default colors used for the fragmentation ions.
	 *  The a-ions are red, the b-ions are green, the c-ions are cyan, the x-ions are yellow, 
	 *  the y-ions are blue, the z-derived ions are magenta, and the precursor ions are orange.
	 */
	public static final Color[] ION_COLORS = new Color[14];
	/** The default labels for the fragmentation ions. */
	public static final String[] ION_LABELS = {"a", "b", "c", "x", "y", "z", "(z+1)", "(z+2)", "p", "r", "i", "i(yb)", "i(ya)"};
	
	/** Type identifier for a "a" fragmentation ion. */
	public static final int A_ION = 0;
	/** Type identifier for a "b" fragmentation ion. */
	public static final int B_ION = 1;
	/** Type identifier for a "c" fragmentation ion. */
	public static final int C_ION = 2;
	/** Type identifier for a "x" fragmentation ion. */
	public static final int X_ION = 3;
	/** Type identifier for a "y" fragmentation ion. */
	public static final int Y_ION = 4;
	/** Type identifier for a "z" fragmentation ion. */
	public static final int Z_ION = 5;
	/** Type identifier for a "(z+1)" fragmentation ion. */
	public static final int Z1_ION = 6;
	/** Type identifier for a "(z+2)" fragmentation ion. */
	public static final int Z2_ION = 7;
	/** Type identifier for a precursor ion. */
	public static final int PRECURSOR_ION = 8;
	/** Type identifier for a reporter ion (Itraq). */
	public static final int REPORTER_ION = 9;
	/** Type identifier for an immonium ion. */
	public static final int IMMONIUM_ION = 10;
	/** Type identifier for an internal y-b ion. */
	public static final int INTERNAL_YB_ION = 11;
	/** Type identifier for an internal y-a ion. */
	public static final int INTERNAL_YA_ION = 12;
	
	
	static {		
			/*a*/		ION_COLORS[0] = new Color(1.0f, 0.0f, 0.0f);
			/*b*/		ION_COLORS[1] = new Color(0.0f, 1.0f, 0.0f);
			/*c*/		ION_COLORS[2] = new Color(0.0f, 1.0f, 1.0f);
			/*x*/		ION_COLORS[3] = new Color(1.0f, 1.0f, 0.0f);
			/*y*/		ION_COLORS[4] = new Color(0.0f, 0.0f, 1.0f);
			/*z*/		ION_COLORS[5] = new Color(1.0f, 0.0f, 1.0f); 
			/*(z+1)*/ ION_COLORS[6] = ION_COLORS[5];
			/*(z+2)*/ ION_COLORS[7] = ION_COLORS[5];
			/*p*/		ION_COLORS[8] = Color.ORANGE;
	}
	
	/** Not instantiable. */
	private MsMsFragmentationTools() {}
	
	/**
	 * Computes the list of fragment ions and their associated mass(es) values given an amino acid sequence. 
	 * The fragment types, charges and neutral losses are taken from the configuration. Precursor ions
	 * and their neutral loss variants can be optionally added.
	 * @param sequence  The amino acid sequence modeled by an AminoAcidSequence object.
	 * @param precursorCharge The charge state of the precursor ion.
	 * @param config The fragmentation configuration.
	 * @return A Vector of MsMsIonPeak objects.
	 */
	public static Vector<MsMsIonPeak> getIonsList(AminoAcidSequence sequence, int precursorCharge, MsMsFragmentationConfig config){
			
				Vector<MsMsIonPeak> peaksList = null;
				Vector<Integer> charges = null;
				
				// Fragment charge states
				charges = new Vector<Integer>();
					// Charge 1 is added on its own, and the loop skips it so it is not added
					// twice. Higher charges are used only for precursors at or above the
					// configured threshold, and never above the precursor charge. For example,
					// with configured {1,2,3}, precursor 2 and threshold 2, the result is [1,2].
					if(config.getCharges().contains(1)) {charges.add(1);}
					if(precursorCharge>= config.getMinChargeForDouble()) {
						for(Integer charge :config.getCharges()) {
							if(charge!=1 && charge<=precursorCharge){
								charges.add(charge);
							}
						}
					}
					
				// Fragment ions
					peaksList = getFragmentIonsList(
							sequence, config.getIonTypes(), 
							charges, config.getFragmentNLs(), 
							config.getFragmentNLMaxCharge(), 
							config.isFullPeaksInfo()
							);
					// Precursor ions
					if(config.hasPrecursorPeak() || config.hasPrecursorNLPeaks()){
						if(peaksList == null) {peaksList = new Vector<MsMsIonPeak>();}
						peaksList.addAll(getPrecursorIons(
								sequence, precursorCharge, 
								config.hasPrecursorPeak(), 
								config.hasPrecursorNLPeaks(), 
								config.isFullPeaksInfo())
								);
					}					
			return peaksList;
	}
	
	/**
	 * Computes the fragment ions and their associated mass(es) values given an amino acid sequence and a list of fragment types (e.g., A, Y...). 
	 * Ions with neutral losses can be optionally specified. 
	 * @param sequence The amino acid sequence modeled by an AminoAcidSequence object.
	 * @param fragmentTypes The different fragment types to model (e.g., A, Y...)
	 * @param fragmentCharges The charges of the different fragment types.
	 * @param fragmentNLs Ions with optional neutral losses (e.g., water, ammonia...).
	 * @param fragmentNLsMaxCharge Neutral loss ions are only considered if their charge state is not greater than this parameter.
	 * Set to -1 to consider all charge states.
	 * @param fullInfo Set to true to associate the fragmentation peaks with their corresponding sub-sequence (N or C sides).
	 * @return A Vector of MsMsIonPeak objects.
	 */
	public static Vector<MsMsIonPeak> getFragmentIonsList(AminoAcidSequence sequence, Collection<Integer> fragmentTypes, Collection<Integer> fragmentCharges, Map<Integer, HashSet<NeutralLoss>> fragmentNLs, int fragmentNLsMaxCharge, boolean fullInfo) {
		Vector<MsMsIonPeak> peaksList = null;
		Vector<MsMsIonPeak> ionTypePeaksList = null;
		HashSet<NeutralLoss> ionTypeNLs = null;
		
		// Returns null, not an empty Vector, for a null sequence, one shorter than two residues,
		// or no fragment types.
		if(sequence != null && sequence.length()>1 && fragmentTypes != null && fragmentTypes.size()>0){
			
			peaksList = new Vector<MsMsIonPeak>();
			
			for(Integer ionType : fragmentTypes){
				for(Integer ionCharge : fragmentCharges){
					
					// Fragments without neutral loss
					if((ionTypePeaksList = getFragmentIonsList(sequence, ionType, ionCharge, null, fullInfo)) != null){
						peaksList.addAll(ionTypePeaksList);
					}
					
					// Fragments with neutral loss
					if(fragmentNLs != null && (fragmentNLsMaxCharge <=0 || (ionCharge <= fragmentNLsMaxCharge))){
						if((ionTypeNLs = fragmentNLs.get(ionType)) != null){							
								for(NeutralLoss ionNL : ionTypeNLs){									
									if((ionTypePeaksList = getFragmentIonsList(sequence, ionType, ionCharge, ionNL, fullInfo)) != null){
										peaksList.addAll(ionTypePeaksList);
									}
								}
						}
					}					
				}
			}
			
		}
				
	return peaksList;	
	}
	
	/**
	 * Computes the fragment ions and their associated mass(es) values given an amino acid sequence and a list of fragment types (e.g., A, Y...). 
	 * Ions with neutral losses can be optionally specified. 
	 * @param sequence The amino acid sequence modeled by an AminoAcidSequence object.
	 * @param fragmentTypes The different fragment types to model (e.g., A, Y...)
	 * @param fragmentCharges The charges of the different fragment types.
	 * @param fragmentNLs Ions with optional neutral losses (e.g., water, ammonia...).
	 * @param fullInfo Set to true to associate the fragmentation peaks with their corresponding sub-sequence (N or C sides).
	 * @return A Vector of MsMsIonPeak objects.
	 */
	public static Vector<MsMsIonPeak> getFragmentIonsList(AminoAcidSequence sequence, Collection<Integer> fragmentTypes, Collection<Integer> fragmentCharges, Map<Integer, HashSet<NeutralLoss>> fragmentNLs, boolean fullInfo) {
	// A cap of -1 means neutral-loss ions are generated for all charges.
	return getFragmentIonsList(sequence, fragmentTypes, fragmentCharges, fragmentNLs, -1, fullInfo);
	}
	
	/**
	 * Computes the fragment ions and their associated mass(es) values given an amino acid sequence and a list of fragment types (e.g., A, Y...). 
	 * @param sequence The amino acid sequence modeled by an AminoAcidSequence object.
	 * @param fragmentTypes The different fragment types to model (e.g., A, Y...)
	 * @param fragmentCharges The charges of the different fragment types.
	 * @param fullInfo Set to true to associate the fragmentation peaks with their corresponding sub-sequence (N or C sides).
	 * @return A Vector of MsMsIonPeak objects.
	 */
	public static Vector<MsMsIonPeak> getFragmentIonsList(AminoAcidSequence sequence, Collection<Integer> fragmentTypes, Collection<Integer> fragmentCharges, boolean fullInfo) {
	// Passing no loss map produces only ions without neutral losses.
	return getFragmentIonsList(sequence, fragmentTypes, fragmentCharges, null, -1, fullInfo);
	}
	
	/**
	 * Computes the fragment ions and their associated mass(es) values given an amino acid sequence and a fragmentation type (e.g., A, Y...). 
	 * @param sequence The amino acid sequence modeled by an AminoAcidSequence object.
	 * @param fragmentType The fragment type to model (e.g., A, Y...)
	 * @param fragmentCharge The charge of the fragment type.
	 * @param fragmentNL The neutral loss to consider.
	 * @param fullInfo Add the fragment sequence and neutral loss charges.
	 * @return A Vector of MsMsIonPeak objects.
	 */
	public static Vector<MsMsIonPeak> getFragmentIonsList(AminoAcidSequence sequence, int fragmentType, int fragmentCharge, NeutralLoss fragmentNL, boolean fullInfo){
		Vector<MsMsIonPeak> peaksList = null;
		
		// Types outside a/b/c/x/y/z fall through with peaksList left null.
		if(MsMsFragmentationTools.getIonTypeSide(fragmentType) == 'C'){
			// C-term ions
			peaksList = getCTermIonsList(sequence, fragmentType, fragmentCharge, fragmentNL, fullInfo);
		}else if(MsMsFragmentationTools.getIonTypeSide(fragmentType) == 'N'){
			// N-term ions
			peaksList = getNTermIonsList(sequence, fragmentType, fragmentCharge, fragmentNL, fullInfo);
		}else if(MsMsFragmentationTools.getIonTypeSide(fragmentType) == 'I'){
			// Internal ions are not computed
		}
		
		return peaksList;
	}
	
	/**
	 * Computes the m/z values of N-terminal fragmentation ions type A/B/C.
	 * @param sequence The amino acid sequence modeled by an AminoAcidSequence object (e.g., PEPTIDER).
	 * @param fragmentType The fragment type to model (e.g., A, Y...)
	 * @param fragmentCharge The charge of the fragment type.
	 * @param fragmentNL The neutral loss to consider.
	 * @param fullInfo Add the fragment sequence and neutral loss charges.
	 * @return A list of MsMsIonPeak objects.
	 */
	private static Vector<MsMsIonPeak> getNTermIonsList(AminoAcidSequence sequence, int fragmentType, int fragmentCharge, NeutralLoss fragmentNL, boolean fullInfo){
		Vector<MsMsIonPeak> peaksList = null;
		MsMsIonPeak peak = null;
		AminoAcid[] aminoacids = null;
		PTM[] ptm = null;
		String sequenceStr = null;
		double startMass = 0;
		double nlMass = 0;
		int peaksCount = -1;
		boolean skipIon = false;
				
		if(sequence != null && sequence.length()>0){				
			
			aminoacids = sequence.getAminoAcids();
			ptm = sequence.getPTMs();
			// The full-length fragment is left out, so a sequence of n residues gives at most n-1
			// ions. For example, PEPTIDER gives b1 to b7, and a single residue gives none.
			peaksCount = sequence.length()-1;
			peaksList = null;
			
			if(fullInfo){
				sequenceStr = sequence.getSequence();
			}
			
			// Starting mass
			if(fragmentType == A_ION){
				startMass = -27.994914;
			}
			if(fragmentType == C_ION){
				startMass = 17.026549;
			}
			
			// peaksCount is at least 0 here because length is above 0, so the capacity is valid.
			peaksList = new Vector<MsMsIonPeak>(peaksCount);
			
			// Construct fragment masses
			for(int i=0; i<peaksCount;i++){				
				
				// The aminoacids and PTM arrays are indexed per residue, so a PTM array must be at
				// least as long as the amino acid array.
				startMass += aminoacids[i].getMonoMass();
		
				if(ptm != null && ptm[i] != null ){
					startMass += ptm[i].getMonoMass();
				}
								
				// N-term
				if(fragmentNL != null){
					// The loss mass is latched at the first residue that carries it and kept for
					// every longer fragment. Fragments before that residue are skipped. A loss
					// whose mass is exactly 0.0 is never latched, so every ion for it is skipped.
					if(nlMass == 0.0){
						if(fragmentNL.hasResidue(aminoacids[i].getSymbol())){
							nlMass = fragmentNL.getMonoMass();
						}
						// Neutral loss not applied at the specified position in the sequence
						skipIon=(nlMass == 0.0);
					}
				}
				
		
				// Add peak
				if(!skipIon){
					if(fullInfo) {						
						// The substring from 0 to i+1 is exactly the residues summed into
						// startMass.
						peak = new MsMsIonPeak(MassTools.getMz(startMass+nlMass, fragmentCharge), 1.0, fragmentType, (i+1), fragmentCharge, sequenceStr.substring(0,i+1), fragmentNL, true);
					}else{
						peak = new MsMsIonPeak(MassTools.getMz(startMass+nlMass, fragmentCharge), 1.0, fragmentType, (i+1), fragmentCharge, fragmentNL);								
					}
					peaksList.add(peak);
				}
			}
		}
		return peaksList;
	}
	
	/**
	 * Computes the m/z values of C-terminal fragmentation ions type X/Y/Z.
	 * @param sequence The amino acid sequence modeled by an AminoAcidSequence object (e.g., PEPTIDER).
	 * @param fragmentType The fragment type to model (e.g., A, Y...)
	 * @param fragmentCharge The charge of the fragment type.
	 * @param fragmentNL The neutral loss to consider.
	 * @param fullInfo Add the fragment sequence and neutral loss charges.
	 * @return A list of MsMsIonPeak objects.
	 */
	private static Vector<MsMsIonPeak> getCTermIonsList(AminoAcidSequence sequence, int fragmentType, int fragmentCharge, NeutralLoss fragmentNL, boolean fullInfo){
		Vector<MsMsIonPeak> peaksList = null;
		MsMsIonPeak peak = null;
		AminoAcid[] aminoacids = null;
		PTM[] ptm = null;
		String sequenceStr = null;
		double startMass = 0.0;
		double nlMass = 0.0;
		int peaksCount = -1;
		boolean skipIon = false;		
		
		if(sequence != null && sequence.length()>0){
			aminoacids = sequence.getAminoAcids();
			ptm = sequence.getPTMs();
			peaksCount = sequence.length()-1;
			peaksList = null;
			
			if(fullInfo){sequenceStr = sequence.getSequence();}
			
			// Starting mass
			if(fragmentType == X_ION){
				startMass = 43.989828700000004;
			}else if(fragmentType == Y_ION){
				startMass = 18.0105647;
			}else if(fragmentType == Z_ION){
				startMass = 0.9840157000000005;
			}
			
			// peaksCount is at least 0 here because length is above 0, so the capacity is valid.
			peaksList = new Vector<MsMsIonPeak>(peaksCount);
			
			// Construct peaks list
			for(int i=peaksCount-1; i>=0; i--){							
				
				startMass += aminoacids[i+1].getMonoMass();
				
				if(ptm != null && ptm[i+1] != null ){
					startMass += ptm[i+1].getMonoMass();
				}
				
					// C-term
					if(fragmentNL != null){
						// Same latching as the N-terminal side, but walking from the C-terminus,
						// so only fragments that already contain a residue carrying the loss are
						// emitted.
						if(nlMass == 0.0){
							if(fragmentNL.hasResidue(aminoacids[i+1].getSymbol())){
								nlMass = fragmentNL.getMonoMass();
							}
							// Neutral loss not applied at the specified position in the sequence
							skipIon=(nlMass == 0.0);
						}								
					}
					
					// Add peak
					if(!skipIon){
						if(fullInfo){
							// The substring from i+1 to the end is exactly the residues summed so
							// far.
							peak = new MsMsIonPeak(MassTools.getMz(startMass + nlMass, fragmentCharge), 1.0, fragmentType, (peaksCount-i), fragmentCharge, sequenceStr.substring((i+1),sequence.length()), fragmentNL, true);
						}else{
							peak = new MsMsIonPeak(MassTools.getMz(startMass + nlMass, fragmentCharge), 1.0, fragmentType, (peaksCount-i), fragmentCharge, fragmentNL);							
						}
						peaksList.add(peak);
					}
			}
		}
		return peaksList;
	}
	
	/**
	 * Computes the m/z values of fragmentation internal ions.
	 * @param sequence The amino acid sequence modeled by an AminoAcidSequence object (e.g., PEPTIDER).
	 * @param fragmentType The fragment type to model (e.g., A, Y...)
	 * @param fragmentCharge The charge of the fragment type.
	 * @param fragmentNL The neutral loss to consider.
	 * @return A list of MsMsIonPeak objects.
	 */
	private Vector<MsMsIonPeak> getInternalIonsList(AminoAcidSequence sequence, int fragmentType, int fragmentCharge, NeutralLoss fragmentNL){
		Vector<MsMsIonPeak> peaksList = null;
		MsMsIonPeak peak = null;
		PTM ptm = null;		
		String sequenceStr = null;
		double startMass = 0.0;
		double nlMass = 0.0;
		int peaksCount = -1;
		boolean skipIon = false;
		
		if(sequence != null){
			peaksCount = sequence.length()-1;
		}
		
		return peaksList;
	}

	/**
	 * Returns the list of precursor ions and their neutral loss variants.
	 * @param sequence The AminoAcidSequence object corresponding to the ion sequence.
	 * @param precursorCharge The charge state of the precursor.
	 * @param precursor Set to true to include the precursor ion peak.
	 * @param precursorNl Set to true to include the precursor ion neutral loss variants.
	 * @param fullInfo Associate the precursor peaks with their internal sequence.
	 * @return The list of precursor ions and their neutral loss variants.
	 */
	public static Vector<MsMsIonPeak> getPrecursorIons(AminoAcidSequence sequence, int precursorCharge, boolean precursor, boolean precursorNl, boolean fullInfo){
		ArrayList<LinkedHashMap<Integer, NeutralLoss>> nlVariants = null;
		Vector<MsMsIonPeak> peaksList = null;
		MsMsIonPeak peak = null;
		String sequenceStr = null;
		// With fullInfo, the sequence must not be null because its string is read before anything
		// else.
		if(fullInfo){sequenceStr = sequence.getSequence();	}
		peaksList = new Vector<MsMsIonPeak>();		
		
		// Peak of the precursor ion
		if(precursor){
			if(fullInfo) {
				// Precursor peaks use ion number 0, since they are not part of a numbered series.
				peak = new MsMsIonPeak(
						MassTools.getMz(sequence.getMonoMass(), precursorCharge), 
						1.0, MsMsFragmentationTools.PRECURSOR_ION, 0, precursorCharge, 
						sequenceStr, (NeutralLoss)null, true);				
			}else{
				peak = new MsMsIonPeak(
						MassTools.getMz(sequence.getMonoMass(), precursorCharge), 
						1.0, MsMsFragmentationTools.PRECURSOR_ION, 
						0, 
						precursorCharge, (NeutralLoss)null);
			}
			peaksList.add(peak);
		}
				
		// Loss variants are built only for modified sequences. Each variant's losses are summed
		// into a single peak, so one variant gives one peak.
		if(precursorNl && sequence.isModified(false) && (nlVariants = NeutralLoss.getPrecursorNlVariants(sequence)) != null) {
			for(LinkedHashMap<Integer, NeutralLoss> v : nlVariants ) {
				double mass = sequence.getMonoMass();
				Collection<NeutralLoss> nls = v.values();
				for(NeutralLoss nl : nls){
					mass += nl.getMonoMass();			
				}
					if(fullInfo) {
						peak = new MsMsIonPeak(MassTools.getMz(mass, precursorCharge), 1.0, MsMsFragmentationTools.PRECURSOR_ION, 0, precursorCharge, sequenceStr, nls, true);						
					}else{
						peak = new MsMsIonPeak(MassTools.getMz(mass, precursorCharge), 1.0, MsMsFragmentationTools.PRECURSOR_ION, 0, precursorCharge, nls);						
					}
					peaksList.add(peak);			
			}
		}
		
		return peaksList;			
	}
	
	/**
	 * Separate the list of peaks into ions series. Each list of ions is defined according to its label (e.g., y, x++).
	 * @param peaksList A Vector of MsMsIonPeaks objects.
	 * @return A Map of MsMsIonPeak objects (relationship between the ions label and the corresponding ion series list of peaks).
	 * @see #getIonLabel(MsMsIonPeak)
	 */
	public static LinkedHashMap<String, Vector<MsMsIonPeak>> getIonSeries(Vector<MsMsIonPeak> peaksList) {
		// Insertion order keeps the series in the order their labels first appear in peaksList.
		LinkedHashMap<String, Vector<MsMsIonPeak>> ionSeriesHash = null;
		String ionType = null;
		Vector<MsMsIonPeak> ionTypePeaks = null;
		MsMsIonPeak peak = null;		
		
		if(peaksList != null){
			// Create HashMap of ion types.
			ionSeriesHash = new LinkedHashMap<String, Vector<MsMsIonPeak>>();
			
			// Iterate peaks
			for(int i=0; i<peaksList.size(); i++){
				// Null entries in peaksList are skipped rather than grouped.
				if((peak = peaksList.get(i)) != null){
					// The label includes the loss and charge suffix, so b, bH2O-style variants and
					// b++ end up as separate series.
					ionType = MsMsFragmentationTools.getIonLabel(peak);
					if((ionTypePeaks = ionSeriesHash.get(ionType)) == null){
						ionTypePeaks = new Vector<MsMsIonPeak>();
					}
					ionTypePeaks.add(peak);
					// Putting an existing list again only replaces it with itself, so the order of
					// first insertion is unchanged.
					ionSeriesHash.put(ionType, ionTypePeaks);
				}
			}			
		}
		return ionSeriesHash;
	}
	
	/**
	 * Returns the side of the given ion type: 'N' for a/b/c ions, 'C' for x/y/z ions, 'I' otherwise.
	 * @param ionType The ion type (e.g., Y_ION, A_ION...)
	 * @return the side of the given ion type.
	 */
	public static char getIonTypeSide(int ionType){
		// Anything that is not a/b/c or x/y/z, including precursor and reporter types, is reported
		// as 'I'.
		char side = 'I';
		if(ionType == A_ION || ionType == B_ION || ionType == C_ION){
			side='N';
		}
		if(ionType == X_ION || ionType == Y_ION || ionType == Z_ION){
			side='C';
		}
		return side;
	}
	
	/**
	 * Returns the default color of the given ion type.
	 * @param ionType The ion type (e.g., Y_ION, A_ION...)
	 * @param nl Ion neutral losses.
	 * @param charge The ion charge.
	 * @return the default color of the given ion type.
	 */
	public static Color getIonColor(int ionType, List<NeutralLoss> nl, int charge){
		   
		   Color color = Color.BLACK;
		   float alpha = 255f;
		   
		   // Only slots 0 to 8 of ION_COLORS are filled, so reporter, immonium and internal types,
		   // and indexes out of range, come back black.
		   if(ionType>=0 && ionType<MsMsFragmentationTools.ION_COLORS.length && MsMsFragmentationTools.ION_COLORS[ionType] != null){
			   color = MsMsFragmentationTools.ION_COLORS[ionType];
			   // Darker colors for multiply charged ions and ions with neutral losses
         if(ionType != PRECURSOR_ION && ionType != REPORTER_ION ){
				if(charge >1){alpha *= 2;}
				// Any non-null list darkens the color, even an empty one.
				if(nl != null){alpha *= 2;}
         }
         // Color channels from getRed() and the others run 0 to 255, so dividing by alpha scales
         // them into the 0 to 1 float range. Alpha 255 keeps full intensity, 510 halves it and
         // 1020 quarters it. For example, a doubly charged b-ion with a loss gives green 255/1020
         // = 0.25.
         color = new Color(color.getRed()/alpha,color.getGreen()/alpha,color.getBlue()/alpha);
			}
					 
		   return color;
	   }
	
	/**
	 * Returns the default color of the given ion type.
	 * @param peak The ion peak.
	 * @return the default color of the given ion type.
	 */
	public static Color getIonColor(MsMsIonPeak peak){
		return getIonColor(peak.getIonType(), peak.getNeutralLosses(), peak.getCharge());
	}
	
	/**
	 * Returns the default label of the given ion type.
	 * @param ionType The ion type (e.g., Y_ION, A_ION...)
	 * @return the default label of the given ion type.
	 */
	public static String getIonLabel(int ionType){
		String label = "";
		
		// Unknown or out-of-range types give an empty label rather than an exception.
		if(ionType>=0 && ionType<MsMsFragmentationTools.ION_LABELS.length && MsMsFragmentationTools.ION_LABELS[ionType] != null){
	           label = MsMsFragmentationTools.ION_LABELS[ionType];						
		}
		
		return label;
	}
	
	/**
	 * Returns the full label (ion type, neutral loss, and charge) of the given ion type.
	 * @param ionType The ion type (e.g., Y_ION, A_ION...)
	 * @param nlList Ion neutral losses.
	 * @param charge The ion charge.
	 * @return the full label of the given ion type.
	 */
	public static String getIonLabel(int ionType, Collection<NeutralLoss> nlList, int charge){		
		StringBuffer str = new StringBuffer("");
		
		// Ion type
		str.append(MsMsFragmentationTools.getIonLabel(ionType));
		
		// Neutral loss labels
		if(nlList != null){
			for(NeutralLoss nl : nlList){
				str.append(nl.getLabel());
			}
		}
		
		// Ion fragmentation charge
		if(ionType !=  MsMsFragmentationTools.PRECURSOR_ION && 
				ionType !=  MsMsFragmentationTools.REPORTER_ION && 
				charge>1){
			str.append("++");
		}	
		
		return str.toString();
	}
	
	/**
	 * Returns the full label (ion type, neutral loss, and charge) of the given ion type.
	 * @param ionType The ion type (e.g., Y_ION, A_ION...)
	 * @param nl Ion neutral loss.
	 * @param charge The ion charge.
	 * @return the full label of the given ion type.
	 */
	public static String getIonLabel(int ionType, NeutralLoss nl, int charge){		
		StringBuffer str = new StringBuffer("");
		
		// Ion type
		str.append(MsMsFragmentationTools.getIonLabel(ionType));
		
		// Neutral loss label
		if(nl != null){str.append(nl.getLabel());}
		
		// Ion fragmentation charge
		if(ionType !=  MsMsFragmentationTools.PRECURSOR_ION && 
				ionType !=  MsMsFragmentationTools.REPORTER_ION && 
				charge>1){	
			str.append("++");
		}
		
		return str.toString();
	}
	
	/**
	 * Returns the full label (ion type, neutral loss, and charge) of the given ion.
	 * @param peak The ion peak.
	 * @return the full label of the given ion type.
	 */
	public static String getIonLabel(MsMsIonPeak peak){
		return getIonLabel(peak.getIonType(), peak.getNeutralLosses(), peak.getCharge());
	}	
}
