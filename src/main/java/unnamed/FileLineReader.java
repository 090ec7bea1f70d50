package unnamed;

import java.io.File;
import java.util.ArrayList;

public class FileLineReader
{
	private File file;
	
	/**
	 * Instantiate the reader with the name of the file you wish to read.
	 * 
	 * @param fileName
	 */
	public FileLineReader(String fileName){
		file = new File(fileName);
	}
	
	/**
	 * Returns the String contents of the specified line, as an array index that starts from zero.
	 * 
	 * @param line
	 * @return
	 */
	public String getLine(int line){
		// The file is parsed again on every call. An index outside the list throws rather than
		// returning an empty string.
		HostListParser parser = new HostListParser();
		XmlLoader.load(file, parser);
		ArrayList lines = parser.getHosts();
		String result = (String)lines.get(line);
		if(result != null){
			return result;
		}else{
			return "";
		}
	}

}
