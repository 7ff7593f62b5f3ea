package oco.tests.junits;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import junit.framework.TestCase;

import ucar.ma2.ArrayChar;
import ucar.ma2.DataType;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFileWriteable;

/**
 * Runs FormatControl as the program runs, from the project's root, in a temporary folder that
 * holds the NetCDF and rules files of the test, and keeps what it prints.
 */
public abstract class FormatControlCase extends TestCase
{
    protected File dossier;
    private PrintStream sortie;
    private ByteArrayOutputStream rapport;

    protected void setUp() throws Exception
    {
      super.setUp();
      // The path is relative, so the tests must run from the project's root.
      System.setProperty("application.properties","PROPERTIES/application.properties");
      dossier = Files.createTempDirectory("formatcontrol").toFile();
      sortie = System.out;
      rapport = new ByteArrayOutputStream();
      // Reports that end prints go into rapport instead of the console.
      System.setOut(new PrintStream(rapport, true));
    }

    protected void tearDown() throws Exception
    {
      System.setOut(sortie);
      // Only files are deleted, so the folder must stay flat or dossier.delete fails.
      for (File fichier : dossier.listFiles()) fichier.delete();
      dossier.delete();
      super.tearDown();
    }

    /**
     * What the runs printed since the last call.
     */
    protected String rapport()
    {
      String texte = new String(rapport.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
      // Reset so that each call returns only what was printed since the previous call.
      rapport.reset();
      return texte;
    }

    protected static int nombre(String rapport, String texte)
    {
      // Limit -1 keeps trailing empty pieces, so a match at the very end is counted: "a_b_" split
      // on "_" gives 3 pieces, which is 2 matches.
      return rapport.split(java.util.regex.Pattern.quote(texte), -1).length - 1;
    }

    /**
     * The report holds these NetCDF file errors, of level ERROR, and no other.
     */
    protected static void verifierErreurs(String rapport, String... messages)
    {
      for (String message : messages)
        assertTrue(message + "\n" + rapport, rapport.contains("<netcdf_file_error level=\"ERROR\">" + message + "</netcdf_file_error>"));
      // The count catches any extra error, of either level.
      assertEquals(rapport, messages.length, nombre(rapport, "<netcdf_file_error"));
    }

    protected String ecrire(String nom, String texte) throws IOException
    {
      File fichier = new File(dossier, nom);
      Files.write(fichier.toPath(), texte.getBytes("UTF-8"));
      return fichier.getPath();
    }

    /**
     * A rules file holding the given APPLICABLE_IF and blocks.
     */
    protected String regles(String nom, String contenu) throws IOException
    {
      return ecrire(nom, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<RULES>" + contenu + "</RULES>\n");
    }

    /**
     * Dimensions time(3), depth(2), string8(8); global attributes Conventions "CF-1.4", title
     * "Test file", version 1.4f; variables time(time) double with units, TEMP(time, depth) float
     * with units, _FillValue, valid_min -5 and valid_max 100, DATA_TYPE(string8) char "OceanSIT",
     * PLATFORM int without dimension.
     */
    protected String netcdf(float fillValue) throws Exception
    {
      String nom = new File(dossier, "fichier.nc").getPath();
      NetcdfFileWriteable fichier = NetcdfFileWriteable.createNew(nom, false);
      Dimension time = fichier.addDimension("time", 3);
      Dimension depth = fichier.addDimension("depth", 2);
      Dimension string8 = fichier.addDimension("string8", 8);
      fichier.addGlobalAttribute("Conventions", "CF-1.4");
      fichier.addGlobalAttribute("title", "Test file");
      fichier.addGlobalAttribute("version", new Float(1.4f));
      fichier.addVariable("time", DataType.DOUBLE, new Dimension[] {time});
      fichier.addVariableAttribute("time", "units", "days since 1950-01-01");
      fichier.addVariable("TEMP", DataType.FLOAT, new Dimension[] {time, depth});
      fichier.addVariableAttribute("TEMP", "units", "degree_Celsius");
      // The test chooses the fill value: 99999 lies outside valid_min..valid_max (-5..100), while
      // 50 lies inside.
      fichier.addVariableAttribute("TEMP", "_FillValue", new Float(fillValue));
      fichier.addVariableAttribute("TEMP", "valid_min", new Float(-5f));
      fichier.addVariableAttribute("TEMP", "valid_max", new Float(100f));
      fichier.addVariable("DATA_TYPE", DataType.CHAR, new Dimension[] {string8});
      fichier.addVariable("PLATFORM", DataType.INT, new Dimension[0]);
      // Ends define mode. Values can only be written after create.
      fichier.create();
      ArrayChar.D1 valeur = new ArrayChar.D1(8);
      valeur.setString("OceanSIT");
      fichier.write("DATA_TYPE", valeur);
      fichier.close();
      return nom;
    }
}
