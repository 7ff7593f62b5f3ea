/*
 * Runs FormatControl end to end, through main and executerTest, and checks the XML report that
 * FormatControlCase captures from the standard output. rapport() returns what was printed and
 * clears the buffer, so each check sees only the runs since the last read. Each test builds its
 * NetCDF file with netcdf and its rules files with regles in the temporary folder. It then checks
 * the report's tags, its error counts and the verdict, and for executerTest runs also the returned
 * MessageErrorManager. setUp names the project's application.properties again before each test, so
 * a test that swaps the properties file changes only itself.
 */
package oco.tests.junits;

import java.io.File;
import java.nio.file.Files;

import oco.FormatControl;
import oco.erreur.MessageErrorManager;
import oco.traitement.OperationFichier;

/**
 * The runs of the program : version, a named rules file, the rules files chosen by the NetCDF
 * file, the rules files rejected and the usage errors.
 */
public class TestFormatControl extends FormatControlCase
{
    public void testVersion() throws Exception
    {
      // The report of the version run is expected to close without a verdict, as end(true) of
      // MessageErrorManager does.
      FormatControl.main(new String[] {"applicationVersion"});
      String rapport = rapport();
      // The expected version is read from the same properties file that setUp names, so the test
      // follows that file instead of holding a fixed number.
      String version = OperationFichier.chargerFichierProperties("PROPERTIES/application.properties").getProperty("application.version");
      assertTrue(rapport, rapport.contains("<application_version>" + version + "</application_version>"));
      assertFalse(rapport, rapport.contains("<verdict>"));
    }

    public void testFichierConforme() throws Exception
    {
      // Both APPLICABLE_IF conditions match the file that netcdf writes: title "Test file" and
      // DATA_TYPE "OceanSIT". Each MANDATORY rule holds too: time has length 3, "CF-1.4" matches
      // CF-.*, and TEMP is float with depth second and units degree_Celsius.
      String regles = regles("conforme.xml", "<APPLICABLE_IF><GLOBAL_ATTRIBUTE NAME=\"title\" VALUE=\"Test file\"/>"
          + "<VARIABLE NAME=\"DATA_TYPE\" VALUE=\"OceanSIT\"/></APPLICABLE_IF>"
          + "<MANDATORY><DIMENSION NAME=\"time\" VALUE=\"3\"/><GLOBAL_ATTRIBUTE NAME=\"Conventions\" PATTERN=\"CF-.*\"/>"
          + "<VARIABLE><IDENTIFY><NAME VALUE=\"TEMP\"/></IDENTIFY><MUST_VERIFY><TYPE VALUE=\"float\"/>"
          + "<DIMENSION NAME=\"depth\" RANK=\"2\"/><ATTRIBUTE NAME=\"units\" VALUE=\"degree_Celsius\"/></MUST_VERIFY></VARIABLE>"
          + "</MANDATORY>");
      // A fill value of 99999 lies outside valid_min -5 and valid_max 100, so no fill value
      // warning is added, unlike the 50 of TestRegles.testFillValue.
      MessageErrorManager report = FormatControl.executerTest(netcdf(99999f), regles);
      String rapport = rapport();
      assertTrue(rapport, report.isCompliant());
      // The rules file is named without its folder, and each APPLICABLE_IF value is printed under
      // the lowercased name of its attribute or variable.
      assertTrue(rapport, rapport.contains("<rules_file>conforme.xml</rules_file>"));
      assertTrue(rapport, rapport.contains("<title>Test file</title>"));
      assertTrue(rapport, rapport.contains("<data_type>OceanSIT</data_type>"));
      // Counting "_error" catches application, rules file and NetCDF file errors at once.
      assertEquals(rapport, 0, nombre(rapport, "_error"));
      assertTrue(rapport, rapport.trim().endsWith("<verdict>COMPLIANT</verdict>\n</report>"));
    }

    /**
     * The rules directory of an application.properties of the test : the files are tried in
     * name order, and the first one that applies runs.
     */
    public void testReglesChoisiesParLeFichier() throws Exception
    {
      String netcdf = netcdf(99999f);
      Files.copy(new File("RULES/rules.xsd").toPath(), new File(dossier, "rules.xsd").toPath());
      // Only the rules directory and the schema name point into the temporary folder; the error
      // texts still come from the project's PROPERTIES files.
      System.setProperty("application.properties", ecrire("application.properties",
          "error=PROPERTIES/error.properties\nerror.file=PROPERTIES/error_file.properties\n"
          + "file.xsd=rules.xsd\nrules.directory=" + dossier.getPath() + "\n"));
      // a.xml leaves APPLICABLE_IF unclosed and is reported then skipped. b.xml asks for another
      // title and does not apply. c.xml is the first, in name order, that applies, so d.xml is not
      // reached.
      regles("a.xml", "<APPLICABLE_IF>");
      regles("b.xml", "<APPLICABLE_IF><GLOBAL_ATTRIBUTE NAME=\"title\" VALUE=\"Other\"/></APPLICABLE_IF>");
      regles("c.xml", "<APPLICABLE_IF><VARIABLE NAME=\"DATA_TYPE\" VALUE=\"OceanSIT\"/></APPLICABLE_IF>"
          + "<MANDATORY><DIMENSION NAME=\"lat\"/></MANDATORY>");
      regles("d.xml", "<APPLICABLE_IF><GLOBAL_ATTRIBUTE NAME=\"Conventions\" PATTERN=\"CF-.*\"/></APPLICABLE_IF>");

      FormatControl.main(new String[] {netcdf});
      String rapport = rapport();
      assertTrue(rapport, rapport.contains("<rules_file_error>The rules file is not well formed : a.xml : line "));
      // b.xml's title condition failed, so no value of it reaches the report.
      assertFalse(rapport, rapport.contains("<title>"));
      assertTrue(rapport, rapport.contains("<rules_file>c.xml</rules_file>\n  <data_type>OceanSIT</data_type>"));
      assertTrue(rapport, rapport.contains("Mandatory dimension lat is missing"));

      // Without c.xml, d.xml is the first file that applies. Its condition value is printed as the
      // pattern CF-.*, not as the attribute's value.
      new File(dossier, "c.xml").delete();
      FormatControl.main(new String[] {netcdf});
      rapport = rapport();
      assertTrue(rapport, rapport.contains("<rules_file>d.xml</rules_file>\n  <conventions>CF-.*</conventions>"));
      assertTrue(rapport, rapport.contains("<verdict>COMPLIANT</verdict>"));

      // With only a.xml and b.xml left, no file applies. That is an application error, so the
      // verdict is NOT_COMPLIANT.
      new File(dossier, "d.xml").delete();
      FormatControl.main(new String[] {netcdf});
      rapport = rapport();
      assertTrue(rapport, rapport.contains("<application_error>No rules file applies to the NetCDF file</application_error>"));
      assertTrue(rapport, rapport.contains("<verdict>NOT_COMPLIANT</verdict>"));
    }

    /**
     * The three runs print into one capture, so the counts below add up the three reports.
     */
    public void testReglesRejetees() throws Exception
    {
      String netcdf = netcdf(99999f);
      String absent = new File(dossier, "absent.xml").getPath();
      FormatControl.executerTest(netcdf, regles("mal.xml", "<APPLICABLE_IF>"));
      // FOO is not in the schema's MANDATORY, and DIMENSION lacks NAME: two schema errors, which
      // with mal.xml make three rules file errors.
      FormatControl.executerTest(netcdf, regles("schema.xml", "<APPLICABLE_IF/><MANDATORY FOO=\"1\"><DIMENSION/></MANDATORY>"));
      MessageErrorManager report = FormatControl.executerTest(netcdf, absent);
      String rapport = rapport();
      assertFalse(report.isCompliant());
      assertTrue(rapport, rapport.contains("<rules_file_error>The rules file is not well formed : mal.xml : line 2 column "));
      // Each schema violation is its own error25.
      assertEquals(rapport, 3, nombre(rapport, "<rules_file_error>"));
      assertTrue(rapport, rapport.contains("<rules_file_error>The rules file does not comply with the schema : schema.xml : rules.xsd : "
          + "line 2 column 43 : cvc-complex-type.3.2.2: Attribute 'FOO' is not allowed to appear in element 'MANDATORY'.</rules_file_error>"));
      assertTrue(rapport, rapport.contains("<rules_file_error>The rules file does not comply with the schema : schema.xml : rules.xsd : "
          + "line 2 column 55 : cvc-complex-type.4: Attribute 'NAME' must appear on element 'DIMENSION'.</rules_file_error>"));
      // A missing rules file is printed in a test tag, not as a rules file error, so the count of
      // three holds.
      assertTrue(rapport, rapport.contains("<test>The rules file doesn't exist : " + absent + "</test>"));
      // Each run ends with this application error, because none of the three rules files could be
      // used.
      assertEquals(rapport, 3, nombre(rapport, "<application_error>No rules file applies to the NetCDF file</application_error>"));
    }

    public void testErreursUsage() throws Exception
    {
      // No argument, a NetCDF file that doesn't exist, then a properties file that doesn't exist:
      // three application errors, each closing its own report.
      FormatControl.main(new String[0]);
      String absent = new File(dossier, "absent.nc").getPath();
      FormatControl.executerTest(absent, regles("regles.xml", "<APPLICABLE_IF/>"));
      System.setProperty("application.properties", "absent.properties");
      // The properties file fails to load, so the empty rules path is not reached.
      MessageErrorManager report = FormatControl.executerTest(absent, "");
      String rapport = rapport();
      assertFalse(report.isCompliant());
      assertTrue(rapport, rapport.contains("<application_error>No argument : FILE.nc [RULES.xml] or applicationVersion is expected</application_error>"));
      assertTrue(rapport, rapport.contains("<application_error>The NetCDF file can't be opened : " + absent + "</application_error>"));
      assertTrue(rapport, rapport.contains("<application_error>Can't load the properties file : absent.properties</application_error>"));
      // Each application error sets compliant to false before its report closes with a verdict, so
      // each of the three reports ends NOT_COMPLIANT.
      assertEquals(rapport, 3, nombre(rapport, "<verdict>NOT_COMPLIANT</verdict>"));
    }
}
