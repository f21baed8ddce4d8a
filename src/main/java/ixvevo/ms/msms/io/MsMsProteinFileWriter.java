/*
 * Declares an empty public class in this package; it has no fields or methods.
 */
package ixvevo.ms.msms.io;

public class MsMsProteinFileWriter {

}
