/*
 * String constants that name rule-file elements and parameters, together with source and severity
 * tags; as interface fields they are implicitly public static final and are referred to as
 * ConstantesXml.name.
 */
package oco.traitement;

/**
 * xml tag and parameters
 */

public interface ConstantesXml 
{
  final static String CO = "CO";
  final static String APPLICABLE_IF = "APPLICABLE_IF";
  final static String MANDATORY = "MANDATORY";
  final static String OPTIONAL = "OPTIONAL";
  final static String AT_LEAST = "AT_LEAST";
  final static String NO_OTHER = "NO_OTHER";
  final static String DIMENSION = "DIMENSION";
  final static String GLOBAL_ATTRIBUTE = "GLOBAL_ATTRIBUTE";
  final static String VARIABLE = "VARIABLE";
  final static String ATTRIBUTE = "ATTRIBUTE";
  final static String OPTIONAL_ATTRIBUTE = "OPTIONAL_ATTRIBUTE";
  final static String IDENTIFY = "IDENTIFY";
  final static String MUST_VERIFY = "MUST_VERIFY";
  final static String NO_ATTRIBUTE = "NO_ATTRIBUTE";
  final static String NO_OTHER_ATTRIBUTE = "NO_OTHER_ATTRIBUTE";
  final static String MUTEX = "MUTEX";
  final static String DIMENSION_COUNT = "DIMENSION_COUNT";
  final static String NAME = "NAME";
  final static String PATTERN = "PATTERN";
  final static String VALUE = "VALUE";
  final static String VALUE_LIST = "VALUE_LIST";
  final static String TYPE = "TYPE";
  final static String RANK = "RANK";
  /**
   * CoNetcdfFile sets NETCDFSRC as the source on every dimension, attribute, variable and
   * criterion it builds; XMLSRC is the other source value.
   */
  final static String NETCDFSRC = "NETCDFSRC";
  final static String XMLSRC = "XMLSRC";
  final static String ERROR_LEVEL = "ERROR_LEVEL";
  final static String ERROR = "ERROR";
  /**
   * The level CoNetcdfFile passes with its fill-value warnings.
   */
  final static String WARNING = "WARNING";
  /**
   * XPath of the APPLICABLE_IF block of a rules file.
   */
  final static String XPATH_QUERY = "/RULES/APPLICABLE_IF";
}
