/*
 * Checks each kind of rule block against the fixed NetCDF file of FormatControlCase.netcdf,
 * reading the messages from the captured report. Most rules files open with an empty
 * APPLICABLE_IF, which applies here, so their blocks run on that file. verifierErreurs asserts
 * each expected ERROR message and also the total count of NetCDF file errors, so a missing or
 * extra error fails the test. The error level tests check isCompliant instead, as warnings leave
 * the verdict COMPLIANT.
 */
package oco.tests.junits;

import oco.FormatControl;
import oco.erreur.MessageErrorManager;

/**
 * The rule blocks, the error levels and the fill value check, each run on the NetCDF file of
 * FormatControlCase.netcdf : one error for each failed rule, with its message text.
 */
public class TestRegles extends FormatControlCase
{
    /**
     * This opens a variable rule identified by the name TEMP; each use appends its own MUST_VERIFY
     * and the closing VARIABLE.
     */
    private static final String TEMP = "<VARIABLE><IDENTIFY><NAME VALUE=\"TEMP\"/></IDENTIFY>";

    public void testMandatory() throws Exception
    {
      // Trace of the file: time has length 3, not 4; lat and history are absent; PSAL and DOX.*
      // match no variable. No variable has rank 2 depth with three dimensions, so that rule
      // reports a missing variable. The next rule identifies TEMP by two dimensions, then fails
      // each MUST_VERIFY line: TEMP is float, has no lat or lon and no long_name, its units are
      // degree_Celsius and it holds _FillValue. time and depth are both present, so the MUTEX
      // fails as well.
      FormatControl.executerTest(netcdf(99999f), regles("mandatory.xml", "<APPLICABLE_IF/><MANDATORY>"
          + "<DIMENSION NAME=\"time\" VALUE=\"4\"/><DIMENSION NAME=\"lat\"/><GLOBAL_ATTRIBUTE NAME=\"history\"/>"
          + "<GLOBAL_ATTRIBUTE NAME=\"version\" VALUE=\"1.4\"/><GLOBAL_ATTRIBUTE NAME=\"version\" VALUE_LIST=\"1.4,2\"/>"
          + "<GLOBAL_ATTRIBUTE NAME=\"title\" VALUE=\"Other\"/>"
          + "<GLOBAL_ATTRIBUTE NAME=\"title\" VALUE_LIST=\"A,B\"/><GLOBAL_ATTRIBUTE NAME=\"Conventions\" PATTERN=\"CF-2.*\"/>"
          + "<VARIABLE><IDENTIFY><NAME VALUE=\"PSAL\"/></IDENTIFY></VARIABLE>"
          + "<VARIABLE><IDENTIFY><NAME PATTERN=\"DOX.*\"/></IDENTIFY></VARIABLE>"
          + "<VARIABLE><IDENTIFY><DIMENSION NAME=\"depth\" RANK=\"2\"/><DIMENSION_COUNT VALUE=\"3\"/></IDENTIFY></VARIABLE>"
          + "<VARIABLE><IDENTIFY><DIMENSION NAME=\"depth\" RANK=\"2\"/><DIMENSION_COUNT VALUE=\"2\"/></IDENTIFY>"
          + "<MUST_VERIFY><TYPE VALUE=\"double\"/><DIMENSION NAME=\"lat\" RANK=\"2\"/><DIMENSION NAME=\"lon\"/>"
          + "<DIMENSION_COUNT VALUE=\"3\"/><ATTRIBUTE NAME=\"long_name\"/><ATTRIBUTE NAME=\"units\" VALUE=\"K\"/>"
          + "<NO_ATTRIBUTE NAME=\"_FillValue\"/></MUST_VERIFY></VARIABLE>"
          + "<MUTEX><DIMENSION NAME=\"time\"/><DIMENSION NAME=\"depth\"/></MUTEX></MANDATORY>"));
      String rapport = rapport();
      // The float global attribute version is 1.4, as the first rule wants, and not the list 1.4,2.
      verifierErreurs(rapport, "Dimension time must have the value 4", "Mandatory dimension lat is missing",
          "Mandatory global attribute history is missing", "Global attribute version does not match 1.4,2",
          "Global attribute title does not match Other",
          "Global attribute title does not match A,B", "Global attribute Conventions does not match CF-2.*",
          "Mandatory variable is missing : name PSAL", "Mandatory variable is missing : pattern DOX.*",
          "Mandatory variable is missing : dimension_count 3, dimension depth rank 2",
          "Variable TEMP must be of type double", "Variable TEMP : dimension lat is missing (rank 2)",
          // a dimension without RANK has no rank, whatever the dimension before it
          "Variable TEMP : dimension lon is missing (rank )",
          "Variable TEMP has 2 dimensions instead of 3", "Variable TEMP : mandatory attribute long_name is missing",
          "Variable TEMP : attribute units does not match K", "Variable TEMP : attribute _FillValue is not authorized",
          "Only one of the dimensions time,depth may be present");
      assertTrue(rapport, rapport.contains("<verdict>NOT_COMPLIANT</verdict>"));
    }

    public void testOptional() throws Exception
    {
      // Absent optional items raise nothing: lat, history and PSAL are missing, and PSAL's units
      // check is never run. Present items are still checked: time is 3, not 5, title is not Other,
      // and TEMP has no long_name.
      FormatControl.executerTest(netcdf(99999f), regles("optional.xml", "<APPLICABLE_IF/><OPTIONAL>"
          + "<DIMENSION NAME=\"lat\"/><DIMENSION NAME=\"time\" VALUE=\"5\"/><GLOBAL_ATTRIBUTE NAME=\"history\"/>"
          + "<GLOBAL_ATTRIBUTE NAME=\"title\" VALUE=\"Other\"/>"
          + "<VARIABLE><IDENTIFY><NAME VALUE=\"PSAL\"/></IDENTIFY><MUST_VERIFY><ATTRIBUTE NAME=\"units\"/></MUST_VERIFY></VARIABLE>"
          + TEMP + "<MUST_VERIFY><ATTRIBUTE NAME=\"long_name\"/></MUST_VERIFY></VARIABLE></OPTIONAL>"));
      String rapport = rapport();
      verifierErreurs(rapport, "Optional dimension time must have the value 5", "Optional global attribute title does not match Other",
          "Optional variable TEMP : attribute long_name is missing");
    }

    public void testAtLeast() throws Exception
    {
      // The first group has neither PSAL nor DOXY and gives one error naming both. The second
      // group is met by TEMP, yet TEMP's own MUST_VERIFY still fails on its float type.
      FormatControl.executerTest(netcdf(99999f), regles("atleast.xml", "<APPLICABLE_IF/>"
          + "<AT_LEAST><VARIABLE><IDENTIFY><NAME VALUE=\"PSAL\"/></IDENTIFY></VARIABLE>"
          + "<VARIABLE><IDENTIFY><NAME VALUE=\"DOXY\"/></IDENTIFY></VARIABLE></AT_LEAST>"
          + "<AT_LEAST><VARIABLE><IDENTIFY><NAME VALUE=\"PSAL\"/></IDENTIFY></VARIABLE>"
          + TEMP + "<MUST_VERIFY><TYPE VALUE=\"double\"/></MUST_VERIFY></VARIABLE></AT_LEAST>"));
      String rapport = rapport();
      verifierErreurs(rapport, "At least one of these variables must be present : name PSAL, name DOXY",
          "Variable TEMP must be of type double");
    }

    /**
     * TEMP, identified by its name, a mutex group and its dimension count, authorizes units alone;
     * its dimension depth is in no group, so TEMP itself is not authorized. PLATFORM, which has no
     * dimension, is not the PLATFORM of the rules, which has one.
     */
    public void testNoOther() throws Exception
    {
      // An empty DIMENSION, GLOBAL_ATTRIBUTE or VARIABLE in NO_OTHER rejects each one the rules
      // don't name. time and title are named, so depth, string8, Conventions, version and every
      // variable are reported. NO_OTHER_ATTRIBUTE leaves only units to TEMP, so _FillValue,
      // valid_min and valid_max are rejected.
      FormatControl.executerTest(netcdf(99999f), regles("noother.xml", "<APPLICABLE_IF/><MANDATORY>"
          + "<DIMENSION NAME=\"time\"/><GLOBAL_ATTRIBUTE NAME=\"title\"/>"
          + "<VARIABLE><IDENTIFY><NAME VALUE=\"TEMP\"/><MUTEX><DIMENSION NAME=\"time\" RANK=\"1\"/><DIMENSION NAME=\"lat\" RANK=\"1\"/></MUTEX>"
          + "<DIMENSION_COUNT VALUE=\"2\"/></IDENTIFY><MUST_VERIFY><OPTIONAL_ATTRIBUTE NAME=\"units\"/><NO_OTHER_ATTRIBUTE/></MUST_VERIFY></VARIABLE>"
          + "</MANDATORY><OPTIONAL><VARIABLE><IDENTIFY><NAME VALUE=\"PLATFORM\"/><DIMENSION NAME=\"time\" RANK=\"1\"/>"
          + "<DIMENSION_COUNT VALUE=\"0\"/></IDENTIFY></VARIABLE></OPTIONAL><NO_OTHER><DIMENSION/><GLOBAL_ATTRIBUTE/><VARIABLE/></NO_OTHER>"));
      String rapport = rapport();
      verifierErreurs(rapport, "Variable TEMP : attribute _FillValue is not authorized", "Variable TEMP : attribute valid_min is not authorized",
          "Variable TEMP : attribute valid_max is not authorized", "Dimension depth is not authorized", "Dimension string8 is not authorized",
          "Global attribute Conventions is not authorized", "Global attribute version is not authorized",
          "Variable time is not authorized", "Variable TEMP is not authorized", "Variable DATA_TYPE is not authorized",
          "Variable PLATFORM is not authorized");
    }

    public void testNiveauxErreur() throws Exception
    {
      // ERROR_LEVEL on a block sets the level of its rules, and on a single rule that rule's
      // level. Only ERROR sets compliant to false, so both warnings leave the report compliant.
      MessageErrorManager report = FormatControl.executerTest(netcdf(99999f), regles("warning.xml", "<APPLICABLE_IF/>"
          + "<MANDATORY ERROR_LEVEL=\"WARNING\"><DIMENSION NAME=\"lat\"/></MANDATORY>"
          + "<MANDATORY><GLOBAL_ATTRIBUTE NAME=\"history\" ERROR_LEVEL=\"WARNING\"/></MANDATORY>"));
      String rapport = rapport();
      assertTrue(rapport, report.isCompliant());
      assertTrue(rapport, rapport.contains("<netcdf_file_error level=\"WARNING\">Mandatory dimension lat is missing<"));
      assertTrue(rapport, rapport.contains("<netcdf_file_error level=\"WARNING\">Mandatory global attribute history is missing<"));
      assertTrue(rapport, rapport.contains("<verdict>COMPLIANT</verdict>"));
    }

    public void testFillValue() throws Exception
    {
      // 50 lies between valid_min -5 and valid_max 100. With an empty MANDATORY block, the fill
      // value check alone adds this warning.
      MessageErrorManager report = FormatControl.executerTest(netcdf(50f), regles("fill.xml", "<APPLICABLE_IF/><MANDATORY/>"));
      String rapport = rapport();
      assertTrue(rapport, report.isCompliant());
      assertTrue(rapport, rapport.contains("<netcdf_file_error level=\"WARNING\">Variable TEMP : _FillValue lies between valid_min and valid_max<"));
      assertTrue(rapport, rapport.contains("<verdict>COMPLIANT</verdict>"));
    }
}
