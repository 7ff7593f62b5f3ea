/*
 * Holds the string keys the program passes around in place of settings and message texts. In
 * CoNetcdfFile, for example, error13 goes to addAppError and checkFillValue goes to addFileError.
 * Interface fields are implicitly public static final, so the modifiers written here add nothing,
 * and other classes refer to the fields as ConstantesProperties.name.
 */
package oco.traitement;

public interface ConstantesProperties 
{
    /**
     * The same string that the JUnit setUp methods use as a system property name, pointing it at
     * PROPERTIES/application.properties.
     */
    final static String applicationProperties = "application.properties";
    final static String applicationVersion = "application.version";
    final static String xsdFile = "file.xsd";
    final static String rulesDirectory = "rules.directory";
    final static String fileErrorProperties = "error.file";
    final static String appErrorProperties = "error";
    /**
     * Each rule key is the field name in lower case with a dot before "rule"; for example,
     * mandatoryRule1 gives "mandatory.rule1" and atLeastRule3 gives "atleast.rule3". This group
     * has 18 keys, and any new field needs a matching entry wherever these keys are resolved.
     */
    final static String mandatoryRule1 = "mandatory.rule1";
    final static String mandatoryRule2 = "mandatory.rule2";
    final static String mandatoryRule3 = "mandatory.rule3";
    final static String mandatoryRule4 = "mandatory.rule4";
    final static String mandatoryRule5 = "mandatory.rule5";
    final static String mandatoryRule6 = "mandatory.rule6";
    final static String mandatoryRule7 = "mandatory.rule7";
    final static String mandatoryRule8 = "mandatory.rule8";
    final static String mandatoryRule9 = "mandatory.rule9";
    final static String mandatoryRule10 = "mandatory.rule10";
    final static String mandatoryRule11 = "mandatory.rule11";
    final static String mandatoryRule12 = "mandatory.rule12";
    final static String mandatoryRule13 = "mandatory.rule13";
    final static String mandatoryRule14 = "mandatory.rule14";
    final static String mandatoryRule15 = "mandatory.rule15";
    final static String mandatoryRule16 = "mandatory.rule16";
    final static String mandatoryRule17 = "mandatory.rule17";
    final static String mandatoryRule18 = "mandatory.rule18";
    /**
     * Fourteen optional keys, built the same way as the mandatory ones.
     */
    final static String optionalRule1 = "optional.rule1";
    final static String optionalRule2 = "optional.rule2";
    final static String optionalRule3 = "optional.rule3";
    final static String optionalRule4 = "optional.rule4";
    final static String optionalRule5 = "optional.rule5";
    final static String optionalRule6 = "optional.rule6";
    final static String optionalRule7 = "optional.rule7";
    final static String optionalRule8 = "optional.rule8";
    final static String optionalRule9 = "optional.rule9";
    final static String optionalRule10 = "optional.rule10";
    final static String optionalRule11 = "optional.rule11";
    final static String optionalRule12 = "optional.rule12";
    final static String optionalRule13 = "optional.rule13";
    final static String optionalRule14 = "optional.rule14";
    /**
     * Ten keys; the capital L in the field name is dropped, so the key is "atleast".
     */
    final static String atLeastRule1 = "atleast.rule1";
    final static String atLeastRule2 = "atleast.rule2";
    final static String atLeastRule3 = "atleast.rule3";
    final static String atLeastRule4 = "atleast.rule4";
    final static String atLeastRule5 = "atleast.rule5";
    final static String atLeastRule6 = "atleast.rule6";
    final static String atLeastRule7 = "atleast.rule7";
    final static String atLeastRule8 = "atleast.rule8";
    final static String atLeastRule9 = "atleast.rule9";
    final static String atLeastRule10 = "atleast.rule10";
    /**
     * Four keys under the "noother" prefix.
     */
    final static String nootherRule1 = "noother.rule1";
    final static String nootherRule2 = "noother.rule2";
    final static String nootherRule3 = "noother.rule3";
    final static String nootherRule4 = "noother.rule4";
    /**
     * The key CoNetcdfFile.checkMinMaxForFillValue reports with, with the variable's name as {0}.
     */
    final static String checkFillValue = "checkFillValue";
    final static String noMessage = "noMessage";
    /**
     * error0 to error29 use the field name itself as the key; CoNetcdfFile passes error13 when
     * reading char data fails.
     */
    final static String error0 = "error0";
    final static String error1 = "error1";
    final static String error2 = "error2";
    final static String error3 = "error3";
    final static String error4 = "error4";
    final static String error5 = "error5";
    final static String error6 = "error6";
    final static String error7 = "error7";
    final static String error8 = "error8";
    final static String error9 = "error9";
    final static String error10 = "error10";
    final static String error11 = "error11";
    final static String error12 = "error12";
    final static String error13 = "error13";
    final static String error14 = "error14";
    final static String error15 = "error15";
    final static String error16 = "error16";
    final static String error17 = "error17";
    final static String error18 = "error18";
    final static String error19 = "error19";
    final static String error20 = "error20";
    final static String error21 = "error21";
    final static String error22 = "error22";
    final static String error23 = "error23";
    final static String error24 = "error24";
    final static String error25 = "error25";
    final static String error26 = "error26";
    final static String error27 = "error27";
    final static String error28 = "error28";
    final static String error29 = "error29";
}
