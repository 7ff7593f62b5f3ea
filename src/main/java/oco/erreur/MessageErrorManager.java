package oco.erreur;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Report of one run. Values and errors are kept in the order they are added, and the report is
 * printed on the standard output as one XML document when it closes :
 * <br>&lt;report&gt;
 * <br>&lt;netcdf_file&gt;file.nc&lt;/netcdf_file&gt;
 * <br>&lt;application_error&gt;text&lt;/application_error&gt;
 * <br>&lt;rules_file_error&gt;text&lt;/rules_file_error&gt;
 * <br>&lt;netcdf_file_error level="WARNING"&gt;text&lt;/netcdf_file_error&gt;
 * <br>&lt;verdict&gt;COMPLIANT&lt;/verdict&gt; or NOT_COMPLIANT
 * <br>&lt;/report&gt;
 */
public class MessageErrorManager {

	/**
	 * A "{n}" of a message text.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\d+\\}");

	/**
	 * Texts of the application and rules file errors; null for a bare manager, whose keys are
	 * their own texts.
	 */
	private Properties appMessages = null;
	/**
	 * Texts of the netcdf file errors.
	 */
	private Properties fileMessages = null;
	/**
	 * Null until begin runs, so begin must come before any value or error is added.
	 */
	private StringBuffer content = null;
	private boolean compliant = true;
	private boolean closed = false;

	public MessageErrorManager() {
	}

	public MessageErrorManager(Properties p_appMessages, Properties p_fileMessages) {
		appMessages = p_appMessages;
		fileMessages = p_fileMessages;
	}

	/**
	 * Starts a report; nothing is printed before it closes.
	 */
	public void begin() {
		content = new StringBuffer();
		compliant = true;
		closed = false;
	}

	public void addValue(String p_tag, String p_value) {
		content.append("  <").append(p_tag).append(">").append(escape(p_value))
				.append("</").append(p_tag).append(">\n");
	}

	/**
	 * An application error closes the report at once.
	 */
	public void addAppError(String p_key) {
		addAppError(p_key, null);
	}

	public void addAppError(String p_key, String p_value) {
		// This is set before end runs, so the verdict that end prints is NOT_COMPLIANT.
		compliant = false;
		addError("application_error", null, getText(appMessages, p_key, "{0}", p_value));
		end();
	}

	public void addRuleError(String p_key, String p_value) {
		addError("rules_file_error", null, getText(appMessages, p_key, "{0}", p_value));
	}

	/**
	 * @param p_key message key, null for a code that the rule maps to nothing
	 * @param p_values value of each "{n}" of the text
	 * @param p_level ERROR or WARNING, in any case
	 */
	public void addFileError(String p_key, HashMap p_values, String p_level) {
		// A null level counts as ERROR. Only ERROR clears compliant; WARNING or any other level
		// leaves the verdict as it was.
		String level = (p_level == null) ? "ERROR" : p_level.toUpperCase();
		if (level.equals("ERROR"))
			compliant = false;
		String text = getText(fileMessages, (p_key == null) ? "noMessage" : p_key, null, null);
		// One pass, so a value holding "{n}", a pattern for example, is not replaced again.
		StringBuffer message = new StringBuffer();
		Matcher match = PLACEHOLDER.matcher(text);
		while (match.find()) {
			// A "{n}" with no value stays as written. For example, the values {"{0}" -> "TEMP"}
			// turn "Variable {0} must be of type {1}" into "Variable TEMP must be of type {1}".
			String value = p_values.containsKey(match.group()) ? String.valueOf(p_values.get(match.group())) : match.group();
			match.appendReplacement(message, Matcher.quoteReplacement(value));
		}
		match.appendTail(message);
		addError("netcdf_file_error", level, message.toString());
	}

	public void end() {
		end(false);
	}

	/**
	 * Closes the report and prints it; a report closes once.
	 * @param p_withoutVerdict true to close it with no verdict
	 */
	public void end(boolean p_withoutVerdict) {
		// A later call prints nothing more, such as the end that follows an application error.
		if (closed)
			return;
		closed = true;
		StringBuffer report = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<report>\n");
		report.append(content);
		if (!p_withoutVerdict)
			report.append("  <verdict>").append(compliant ? "COMPLIANT" : "NOT_COMPLIANT").append("</verdict>\n");
		report.append("</report>\n");
		// The bytes are encoded in UTF-8 to match the declaration, whatever the platform charset
		// is.
		byte[] bytes = report.toString().getBytes(StandardCharsets.UTF_8);
		System.out.write(bytes, 0, bytes.length);
		System.out.flush();
	}

	public boolean isCompliant() {
		return compliant;
	}

	private void addError(String p_tag, String p_level, String p_text) {
		// Errors added after the report is printed are dropped.
		if (closed)
			return;
		content.append("  <").append(p_tag);
		if (p_level != null)
			content.append(" level=\"").append(p_level).append("\"");
		content.append(">").append(escape(p_text)).append("</").append(p_tag).append(">\n");
	}

	private static String getText(Properties p_messages, String p_key, String p_name, String p_value) {
		// A key with no text stands as its own text.
		String text = (p_messages == null) ? p_key : p_messages.getProperty(p_key, p_key);
		// Every occurrence of the name is replaced. A null value leaves the name as written.
		if (p_name != null && p_value != null)
			text = text.replace(p_name, p_value);
		return text;
	}

	/**
	 * Escapes the markup characters and drops the characters that XML can't hold.
	 */
	private static String escape(String p_text) {
		StringBuffer text = new StringBuffer();
		String value = (p_text == null) ? "" : p_text;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': text.append("&amp;"); break;
			case '<': text.append("&lt;"); break;
			case '>': text.append("&gt;"); break;
			case '"': text.append("&quot;"); break;
			default:
				// Keeps tab, newline, carriage return and every char from space upward. Other
				// control characters are dropped.
				if (c >= ' ' || c == '\t' || c == '\n' || c == '\r')
					text.append(c);
			}
		}
		return text.toString();
	}
}
