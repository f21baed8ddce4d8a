/*
 * Writes lines of text to a file, either plain or gzip-compressed, through one BufferedWriter. The
 * call order is openFile, then writeLine calls, then closeFile. Until openFile succeeds,
 * writeLine(String) quietly does nothing because the buffer is null. Each written line adds its
 * length plus the separator length to a running count. Failures to open or close come back as
 * MScanException with a default or caller-supplied message.
 */
package ixvevo.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPOutputStream;

import ixvevo.common.MScanException;

/******************************************* 
* Class for writing text files
*
* Depends on:	MScanException
*******************************************
*/ 
public class MScanTextFileWriter extends MScanFile {

	/******************************
	* Protected Data Members *
	******************************/
	protected BufferedWriter		mBuffer = null;
	/**
	 * Counts chars, not encoded bytes: writing "abc" with a "\n" separator adds 4, which matches
	 * the file size only for single-byte encodings and never for gzip output.
	 */
	protected long							mBytesWritten = 0;
	protected int								mCurrentLine = 0;
	
	protected String					mSeparator = null;
	protected long						mSeparatorLength = 0;

	/*******************
	* Constructor *
	*******************/
	public MScanTextFileWriter(String filename) throws MScanException {
		super(filename);

		// Uses the platform separator, so a line ends with "\r\n" (length 2) on Windows and "\n"
		// (length 1) elsewhere.
		setLineSeparator(System.getProperty("line.separator"));
	}

	/**********************************
	* Methods *
	**********************************/

	protected void setLineSeparator(String separator) {
		mSeparator = separator;
		mSeparatorLength = mSeparator.length();
	}
	
	public void openFile(boolean append) throws MScanException {
		openFile(append, false, null);
	}

	public void openFile(boolean append, String errorMessage) throws MScanException {
		openFile(append, false, errorMessage);
	}

	public void openFile(boolean append, boolean gzip, String errorMessage) throws MScanException {
		try {
			if (gzip) {
				// GZipped output ignores the append flag and overwrites the file
				OutputStream gzipStream = new GZIPOutputStream(new FileOutputStream(mFilename));
				mBuffer = new BufferedWriter(new OutputStreamWriter(gzipStream));
			} else {
				mBuffer = new BufferedWriter(new FileWriter(new File(mFilename), append));
			}
		} catch (IOException ioe) {
			// The IOException's own text is not passed on; only this message reaches the caller.
			if (errorMessage == null)		errorMessage = new StringBuilder("Error while opening file:\n ").append(mFilename).toString();
			throw new MScanException(errorMessage);
		}
	}
	
	public void closeFile() throws MScanException {
		closeFile(null);
	}
	
	public void closeFile(String errorMessage) throws MScanException {
		try {
			// Closing flushes buffered text to disk. The null check lets closeFile run before
			// openFile without error. mBuffer is not cleared, so writeLine after a close gets an
			// IOException from the closed writer.
			if (mBuffer != null)		mBuffer.close();
		} catch (IOException ioe) {
			if (errorMessage == null)		errorMessage = new StringBuilder("Error while closing file:\n ").append(mFilename).toString();
			throw new MScanException(errorMessage);
		}
	}

	public void writeLine(String line) throws IOException {
		if (mBuffer != null) {
			mBuffer.write(line);
			mBuffer.write(mSeparator);
			mBytesWritten += line.length() + mSeparatorLength;
		}
	}

	/**
	 * Writes to a caller-supplied writer but still adds to this object's count.
	 */
	public void writeLine(BufferedWriter buffer, String line) throws IOException {
		buffer.write(line);
		buffer.write(mSeparator);
		mBytesWritten += line.length() + mSeparatorLength;
	}

}
