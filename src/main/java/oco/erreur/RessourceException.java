package oco.erreur;

/**
 * Raised when a resource (properties file, rules file, schema, netcdf variable) can't be used; the
 * reason is already in the report when it is thrown.
 */
public class RessourceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries no message, because the reason is already in the report when it is thrown.
	 */
	public RessourceException() {
		super();
	}
}
