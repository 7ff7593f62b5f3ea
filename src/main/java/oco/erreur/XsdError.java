package oco.erreur;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XsdError implements ErrorHandler {

	/**
	 * Messages from every callback accumulate in one buffer, each ended by a line break, so
	 * that each error can be told apart.
	 */
	StringBuffer message = null;
	
	public XsdError() {
		message = new StringBuffer();
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException exception) throws SAXException {
		// Validation errors are recorded, not thrown, so parsing continues and later errors are
		// collected too.
		message.append("line ").append(exception.getLineNumber()).
				append(" column ").append(exception.getColumnNumber()).
				append(" : ").append(exception.getMessage()).append("\n");
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
	 */
	public void warning(SAXParseException exception) throws SAXException {
		message.append("warning : line ").append(exception.getLineNumber()).
				append(" column ").append(exception.getColumnNumber()).
				append(" : ").append(exception.getMessage()).append("\n");
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
	 */
	public void fatalError(SAXParseException exception) throws SAXException {
		// Prefixed with "FATAL" so it can be told apart from ordinary errors in the combined text.
		message.append("FATAL : line ").append(exception.getLineNumber()).
				append(" column ").append(exception.getColumnNumber()).
				append(" : ").append(exception.getMessage()).append("\n");

	}
	
	/**
	 * True once any callback, warnings included, has appended text.
	 */
	public boolean hasErrorMessage() {
		if ( message.length() > 0 )
			return true;
		return false;
	}
	
	public String getMessage() {
		return message.toString();
	}

}
