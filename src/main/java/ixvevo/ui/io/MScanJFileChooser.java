package ixvevo.ui.io;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/*******************************************************************************************
 * File chooser that can add the active filter's extension to the chosen file.
 */
public class MScanJFileChooser extends JFileChooser {

	public MScanJFileChooser(String dir) {

		super(dir);
	}

	/*******************************************************************************************
	 * With an MScanJFileFilter active, a name it does not accept gets the filter's first
	 * extension: "list" becomes "list.txt".
	 */
	public File getSelectedFileWithExt() {

		File file = getSelectedFile();
		FileFilter filter = getFileFilter();

		if ((file != null) && (filter instanceof MScanJFileFilter) && !filter.accept(file))
			file = new File(file.getPath() + "." + ((MScanJFileFilter)filter).getExtensions()[0]);

		return(file);
	}
}
