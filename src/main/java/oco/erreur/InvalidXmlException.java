package oco.erreur;

/**
 * Raised when a rules file is not well formed or does not comply with the schema; the errors are
 * already in the report when it is thrown.
 */
public class InvalidXmlException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message, because the errors are already in the report when it is thrown.
	 */
	public InvalidXmlException() {
		super();
	}
}
