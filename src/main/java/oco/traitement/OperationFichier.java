package oco.traitement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import oco.erreur.RessourceException;

/**
 * File operations : properties files, rules files and the schema, read relative to the working
 * directory.
 */
public class OperationFichier
{
	/**
	 * Charge un fichier de properties.
	 * 
	 * @param fileName nom du fichier
	 * @return les properties du fichier
	 * @throws RessourceException si le fichier ne peut etre lu
	 */
	public static Properties chargerFichierProperties(String fileName) throws RessourceException
	{
		// A null name is treated like a file that can't be read.
		if (fileName == null)
			throw new RessourceException();
		Properties properties = new Properties();
		try
		{
			InputStream stream = new FileInputStream(fileName);
			try
			{
				properties.load(stream);
			}
			finally
			{
				stream.close();
			}
		}
		catch(IOException e)
		{
			// Any read failure, including a missing file, becomes a RessourceException with no
			// message.
			throw new RessourceException();
		}
		return properties;
	}

	/**
	 * Retourne les fichiers d'un repertoire dont le nom finit par l'extension, tries par nom.
	 * 
	 * @param directory repertoire
	 * @param extension extension, ".xml" par exemple
	 * @return la liste des fichiers, vide si aucun
	 */
	public static ArrayList<File> recupererDesFichiers(String directory, String extension)
	{
		ArrayList<File> fileList = new ArrayList<File>();
		// listFiles gives null for a missing or unreadable directory; both cases give an empty
		// list.
		File[] files = (directory == null) ? null : new File(directory).listFiles();
		if (files != null)
		{
			// Sorting fixes the order in which files are returned: by path name, so a.xml comes
			// before b.xml.
			Arrays.sort(files);
			for (File file : files)
			{
				if (file.isFile() && file.getName().endsWith(extension))
					fileList.add(file);
			}
		}
		return fileList;
	}

	/**
	 * Retourne un fichier d'un repertoire.
	 * 
	 * @param directory repertoire
	 * @param fileName nom du fichier
	 * @return le fichier, null s'il n'existe pas
	 */
	public static File recupererUnFichier(String directory, String fileName)
	{
		if (fileName == null)
			return null;
		File file = new File(directory, fileName);
		// A directory with that name is not a file and gives null.
		return file.isFile() ? file : null;
	}
}
