package ixvevo.ms.quantitation.isobaric;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.stream.DoubleStream;

import ixvevo.common.MScanException;
import ixvevo.math.MathFun;
import ixvevo.ms.exp.SampleTools;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ms.msms.dbengines.mascot.io.MascotDatFileReader;
import ixvevo.ms.msms.io.MsMsScanConfig;
import ixvevo.ms.quantitation.itraq.iTraqConfig;
import ixvevo.ms.quantitation.itraq.iTraqResult;

import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

/*************************************************************************************************//**
* Program for iTRAQ quantitation on proteins rather than peptides.
* Queries from one file are read and ratios for proteins are computed.
* Algorithm:
* 1. For each query compute ratios
* 2. For each peptide compute average of ratios in logarithmic form
* 3. For each protein compute average of peptide ratios in logarithmic form
*
****************************************************************************************************/

public class ITraqProteinsKK
{
	/**
	 * Does all the work at construction: reads the file and writes one id line and one ratio line
	 * per protein to out_proteinsKK.txt, then restores the console stream.
	 */
	public ITraqProteinsKK(String filename)
	{
		System.out.println("File: " + filename);

		// 1. Read queries from file and compute quantitation
		MsMsQuery[] queries = null;
		if((queries = readQueries(filename)) != null)
		{
			// Redirect output to file
			PrintStream out = System.out;
			PrintStream fileStream = null;
			// If the output file cannot be created, printing silently continues to the console.
			try
			{
				fileStream = new PrintStream(new File("out_proteinsKK.txt"));
				System.setOut(fileStream);
			}
			catch(Exception e)
			{}
			
			try
			{
				// Sorted hashes
				LinkedHashMap<String, MsMsPeptideHit> peptidesHash = new LinkedHashMap<>();
				LinkedHashMap<String, MsMsProteinHit> proteinsHash = new LinkedHashMap<>();
				// Linked maps keep insertion order, so proteins are printed in the order they are
				// added here.
				SampleTools.createHashes(queries, peptidesHash, proteinsHash, null, 0., 0.);

				for(MsMsProteinHit p : proteinsHash.values())
				{
					if(!p.isNA())
					{
						printProtein(p);
					}
				}
			}
			finally
			{
				// Restores the stream saved before the redirect so that "Done" reaches the console,
				// and closes the file.
				System.setOut(out);
				if(fileStream != null)
				{
					fileStream.close();
				}
			}
		}
		
		System.out.println("Done");
	}

	/**
	 * Compute protein ratios from peptide ratios, set and print them
	 * @param protein Protein to be printed
	 */
	private void printProtein(MsMsProteinHit protein)
	{
		if(protein!=null)
		{
			MsMsPeptideHit peptide;
			ArrayList<double[]> proteinRatiosList = new ArrayList<>();
			ArrayList<double[]> peptideRatiosList = new ArrayList<>();
			
			// For each peptide
			for(Iterator<MsMsPeptideHit> iter = protein.getPeptides().values().iterator(); iter.hasNext();)
			{
				peptide = iter.next();
				
				// For each query
				for(MsMsQuery query : peptide.getQueriesList())
				{
					double[] itraq = null;
					if(query.isSignificant() && (itraq = query.getITraq())!=null)
					{
						// Every ratio divides by the 114 channel, so queries with no raw 114
						// signal are skipped.
						if(itraq[0] != 0) // isotag 114 intensity
						{
							// 1. Compute ratios
							double[] correctedItraq = correctITraq(itraq);
							double[] ratios = computeRatios(correctedItraq);
							
							// 2. Convert to log and add to log list
							double[] logRatiosK = new double[3];
							// computeRatios always returns three values, matching the three slots
							// here.
							int i = 0;

							for(double ratio : ratios)
							{
								// A zero ratio gives -Infinity and a negative one gives NaN, and
								// either carries into the averages below.
								logRatiosK[i] = Math.log10(ratio);
								i++;
							}
							peptideRatiosList.add(logRatiosK);
						}						
					}
				}
			
				// 3. Get average of the logarithmic ratios on peptide level
				if(!peptideRatiosList.isEmpty())
				{
					// Averaging logs and raising 10 to the mean gives a geometric mean, e.g.
					// ratios 2 and 0.5 give logs 0.301 and -0.301, mean 0, result 1.
					double peptRatios[] = new double[3];
					double peptRatiosSum[] = new double[3];
					int n = 0;
					
					// Sum
					for(double[] ratio : peptideRatiosList)
					{
						for(int i = 0; i < 3; i++)
						{
							peptRatiosSum[i] += ratio[i];
						}
						
						n++;
					}
					
					// Average
					for(int i = 0; i < 3; i++)
					{
						peptRatios[i] = Math.pow(10., peptRatiosSum[i]/n);
					}
					
					// Add to list and clear log list
					proteinRatiosList.add(peptRatios);
					// Cleared so that each peptide is averaged only over its own queries; a
					// peptide with no usable query adds nothing.
					peptideRatiosList.clear();
				}
			}
		
			// 4. Get average of the logarithmic ratios on protein level
			if(!proteinRatiosList.isEmpty())
			{
				// Each peptide counts once here, whatever its query count, so the protein ratio is
				// a geometric mean of peptide geometric means.
				double protRatios[] = new double[3];
				double protRatiosSum[] = new double[3];
				int n = 0;
				
				// Sum
				for(double[] ratio : proteinRatiosList)
				{
					for(int i = 0; i < 3; i++)
					{
						protRatiosSum[i] += Math.log10(ratio[i]);
					}
					
					n++;
				}
				
				// Average
				for(int i = 0; i < 3; i++)
				{
					protRatios[i] = Math.pow(10., protRatiosSum[i]/n);
				}
				
				// Set protein ratios
				iTraqResult result = new iTraqResult(4);
				result.setRatios(protRatios);
				protein.setITraq(result);
				System.out.println(protein.getId());
				System.out.println(Arrays.toString(protRatios));
			}
		}
	}
	
	/**
	 * Normalize iTRAQ intensities to sum up 1
	 * @param correctedItraq Original iTRAQ intensities
	 * @return iTRAQ intensities with new normalized values
	 */
	private double[] normalizeITraq(double[] correctedItraq)
	{
		double sum = DoubleStream.of(correctedItraq).sum();
		
		double[] normItraq = new double[4];
		for(int i = 0; i < 4; i++)
		{
			normItraq[i] = correctedItraq[i]/sum;
		}
		
		return normItraq;
	}
	
	
	/**
	 * Compute itraq ratios
	 * @param cItraq Corrected iTRAQ intensities
	 * @return cRatios Vector of ratios: 115/114, 116/114, 117/114
	 */
	private double[] computeRatios(double[] cItraq)
	{
	    double[] cRatios = new double[3];
	    
	    for(int i = 1; i < 4; i++)
	    {
	      // Position 0 (114) is the denominator, so output slot i-1 holds tag i over 114: 115/114,
	      // 116/114, 117/114.
	      cRatios[i - 1] = MathFun.toPrecision(cItraq[i] / cItraq[0], 4);
	    }
	    
	    return cRatios;
	}


	/**
	 * Compute corrected iTRAQ intensities, according to table:
	 *          113 114(-) 115(+) 116(-) 117(+) in %
		  114C	   0 92.9     2     0     0
		  115C	 5.9 92.3     3   0.1     0
		  116D	 0.2  5.6  92.4     4     0
		  116E	   0  0.1   4.5  92.3     0
		  where - means loss, + means gain
	 */
	private double[] correctITraq(double[] orgItraq)
	{
		// Same values as the ITRAQ4PLEX purity table, written in percent and scaled by 0.01 below.
		double[][] correctionVals = new double[][]{{92.9,	2,		 0,	   0}, 
													{5.9,	92.3,	 3,	  0.1},
													{0.2,	  5.6,  92.4,	4},
													{0,		  0.1,	4.5,	92.3}};
		RealMatrix c = MatrixUtils.createRealMatrix(correctionVals);
		c = c.scalarMultiply(0.01); // Divide by 100
		
		RealMatrix a = MatrixUtils.createColumnRealMatrix(orgItraq);
		
		// Observed = C x true, so true = C⁻¹ x observed; an observed channel smaller than its
		// neighbours' spill-over can come out zero or negative.
		RealMatrix cInverse = new LUDecomposition(c).getSolver().getInverse();
		RealMatrix solution = cInverse.multiply(a); // Result is a column matrix
		
		// Converts the column matrix to a vector
		return solution.getColumnVector(0).toArray();
	}
	
	
	 /**
	 * Read queries from file.
	 * This is Mascot-specific.
	 * @param filename File to read
	 */
	private MsMsQuery[] readQueries(String filename)
	{
		// Returns null if the reader throws MScanException, in which case the constructor prints
		// only "Done".
		MsMsQuery[] queries = null;
		MsMsScanConfig scanConfig = null;
		ArrayList<String> msg = null;

		// Read queries
		scanConfig = new MsMsScanConfig();
		scanConfig.mReadSpectra = true;
		scanConfig.mGetITraq = true;
		// Four tags, matching the 4x4 correction matrix and the three ratios used here.
		scanConfig.mITraqConfig = new iTraqConfig(4);
		
		try
		{
			// Read queries
			System.out.print("Reading... ");
			MascotDatFileReader fileReader = new MascotDatFileReader(filename, scanConfig);
			fileReader.readFile();
			queries = fileReader.getQueries();
			System.out.println(queries.length + " queries.");
						
			if((msg = fileReader.getErrors()) != null && msg.size() > 0)
			{
				for(int i = 0; i < msg.size(); i++)
				{
					System.out.println(msg.get(i));
				}
			}

			if((msg = fileReader.getWarnings()) != null && msg.size() > 0)
			{
				for(int i = 0; i < msg.size(); i++)
				{
					System.out.println(msg.get(i));
				}
			}
		}
		catch(MScanException mse)
		{
			System.out.println(mse.toString());
		}
		
		return queries;
	}


	/**
	 * Main function.
	 * @param args Command line parameters - the first one is the dat file.
	 */
	public static void main(String[] args)
	{
		if(args != null && args.length > 0)
		{
			new ITraqProteinsKK(args[0]);
		}
		else
		{
			// Fallback input path used when no argument is given.
			new ITraqProteinsKK("e:\\F017933_itraq_std.dat");
		}
	}
}
