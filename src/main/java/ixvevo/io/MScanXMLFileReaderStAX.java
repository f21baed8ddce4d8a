package ixvevo.io;

/***************************************** 
 * Class for reading XML files (StAX version)
 * 
 * Depends on:	nothing
 ***************************************** 
 */ 
public class MScanXMLFileReaderStAX {

}
